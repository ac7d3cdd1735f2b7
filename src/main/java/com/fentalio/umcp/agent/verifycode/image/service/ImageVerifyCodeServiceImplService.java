package com.fentalio.umcp.agent.verifycode.image.service;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * Interface for service ImageVerifyCodeServiceImplService.
 */
public interface ImageVerifyCodeServiceImplService extends Service {
	/**
	 * Accessor for imageVerifyCodeServiceImplPort.
	 * @return endpoint address of the ImageVerifyCodeServiceImplPort.
	 */
	public java.lang.String getImageVerifyCodeServiceImplPortAddress();

	/**
	 * Returns a stub bound to the address from getImageVerifyCodeServiceImplPortAddress(). The
	 * locator returns null instead of throwing when the stub cannot be built.
	 */
	public ImageVerifyCodeService getImageVerifyCodeServiceImplPort() throws ServiceException;

	/**
	 * @param portAddress Address of ImageVerifyCodeServiceImplPort.
	 */
	public ImageVerifyCodeService getImageVerifyCodeServiceImplPort(URL portAddress)
		throws ServiceException;
}
