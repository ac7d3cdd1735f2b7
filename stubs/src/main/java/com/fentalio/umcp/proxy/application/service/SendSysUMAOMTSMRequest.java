/*
 * Stands in for the generated UMCP web-service client: the request bean SendSysUMAOMTSMRequest, with the
 * same fields as SendUMAOMTSMRequest (serialized by Axis' bean serializer, see com.fentalio.umcp.UmcpSoapStub).
 */
package com.fentalio.umcp.proxy.application.service;

public class SendSysUMAOMTSMRequest extends SendUMAOMTSMRequest {
}
