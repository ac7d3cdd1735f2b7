/*
 * Stand-in for the UMCP platform's sending services (served by AxisStandIn): the application's own
 * numbers (smsService), the whole network (sysSmsService) and SMS charged to a passport user
 * (userAOMTSMService), which needs the user's authorisation by an activated SMS verify code and uses up
 * the user's balance of the charged account type. Every message sent is kept in UmcpPlatform.sent.
 * (Axis reads this class' bytecode: no lambdas.)
 */
package standin.umcp;

import java.util.Map;

import com.fentalio.umcp.proxy.application.service.SendSysUMAOMTSMRequest;
import com.fentalio.umcp.proxy.application.service.SendSysUMAOMTSMResponse;
import com.fentalio.umcp.proxy.application.service.SendUMAOMTSMRequest;
import com.fentalio.umcp.proxy.application.service.SendUMAOMTSMResponse;
import com.fentalio.umcp.proxy.passport.service.SendUserAOMTSMRequest;
import com.fentalio.umcp.proxy.passport.service.SendUserAOMTSMResponse;

public class SmsService
{
    static final int NOT_AUTHORISED = 4, NO_BALANCE = 5;

    public SendUMAOMTSMResponse sendUMAOMTSM(String requestToken, SendUMAOMTSMRequest request)
    {
        SendUMAOMTSMResponse response = new SendUMAOMTSMResponse();
        response.setResult(AgentService.checkToken(requestToken));
        if (response.getResult() == AgentService.OK)
        {
            String[] to = request.getDestTermMDN();
            String[] ids = new String[to == null ? 0 : to.length];
            for (int i = 0; i < ids.length; i++)
            {
                ids[i] = UmcpPlatform.newSecret();
            }
            response.setSmRequestsList(ids);
            // Nothing is delivered to any handset, unlike a real sending service. The message is
            // only recorded in UmcpPlatform.sent, and each destination gets a fresh secret as its
            // identifier.
            UmcpPlatform.sent.add(new UmcpPlatform.SentMessage("smsService", request.getSourceTermMDN(), to,
                request.getMessageContent(), null));
        }
        response.setErrorDescription(AgentService.DESCRIPTIONS[response.getResult()]);
        return response;
    }

    public SendSysUMAOMTSMResponse sendSysUMAOMTSM(String requestToken, SendSysUMAOMTSMRequest request)
    {
        SendSysUMAOMTSMResponse response = new SendSysUMAOMTSMResponse();
        response.setResult(AgentService.checkToken(requestToken));
        if (response.getResult() == AgentService.OK)
        {
            UmcpPlatform.sent.add(new UmcpPlatform.SentMessage("sysSmsService", request.getSourceTermMDN(),
                request.getDestTermMDN(), request.getMessageContent(), null));
        }
        response.setErrorDescription(AgentService.DESCRIPTIONS[response.getResult()]);
        return response;
    }

    public SendUserAOMTSMResponse sendUserUMAOMTSM(String token, SendUserAOMTSMRequest request)
    {
        SendUserAOMTSMResponse response = new SendUserAOMTSMResponse();
        response.setResult(AgentService.checkToken(token));
        String user = request.getChargePUserID();
        if (response.getResult() == AgentService.OK && !UmcpPlatform.authorised.contains(user))
        {
            response.setResult(NOT_AUTHORISED);
        }
        if (response.getResult() == AgentService.OK)
        {
            int count = request.getDestTermMDN() == null ? 0 : request.getDestTermMDN().length;
            Map<String, Integer> balances = UmcpPlatform.balances(user);
            synchronized (balances)
            {
                Integer balance = balances.get(request.getChargeAccountType());
                if (balance == null || balance < count)
                {
                    response.setResult(NO_BALANCE);
                }
                else
                {
                    balances.put(request.getChargeAccountType(), balance - count);
                    UmcpPlatform.sent.add(new UmcpPlatform.SentMessage("userAOMTSMService", request.getSourceSMDN(),
                        request.getDestTermMDN(), request.getMessageContent(), user));
                }
            }
        }
        response.setErrorDescription(AgentService.DESCRIPTIONS[response.getResult()]);
        return response;
    }
}
