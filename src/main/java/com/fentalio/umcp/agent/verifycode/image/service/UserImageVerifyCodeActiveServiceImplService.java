package com.fentalio.umcp.agent.verifycode.image.service;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * Interface for service UserImageVerifyCodeActiveServiceImplService.
 */
public interface UserImageVerifyCodeActiveServiceImplService extends Service {
	/**
	 * Accessor for userImageVerifyCodeActiveServiceImplPort.
	 * @return endpoint address of the UserImageVerifyCodeActiveServiceImplPort.
	 */
	public java.lang.String getUserImageVerifyCodeActiveServiceImplPortAddress();

	/**
	 * Returns a stub bound to the address from
	 * getUserImageVerifyCodeActiveServiceImplPortAddress(). The locator returns null instead of
	 * throwing when the stub cannot be built.
	 */
	public UserImageVerifyCodeActiveService getUserImageVerifyCodeActiveServiceImplPort() throws ServiceException;

	/**
	 * @param portAddress Address of UserImageVerifyCodeActiveServiceImplPort.
	 */
	public UserImageVerifyCodeActiveService getUserImageVerifyCodeActiveServiceImplPort(URL portAddress)
		throws ServiceException;
}
