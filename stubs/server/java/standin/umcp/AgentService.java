/*
 * Stand-in for the UMCP platform's agent services (served by AxisStandIn): authentication (tokens),
 * SMS and image verify codes, SMS balances, paid-SMS permits and pay types, on UmcpPlatform's state.
 * (Axis reads this class' bytecode: no lambdas.)
 */
package standin.umcp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.fentalio.umcp.agent.sms.quota.service.UserQueryUMBalanceRequest;
import com.fentalio.umcp.agent.sms.quota.service.UserQueryUMBalanceResponse;
import com.fentalio.umcp.agent.sms.quota.service.UserSMAccountBalanceEntry;
import com.fentalio.umcp.agent.user_open.service.UserPermitOpenRequest;
import com.fentalio.umcp.agent.user_open.service.UserPermitOpenResponse;
import com.fentalio.umcp.agent.user_query.service.UserPermitQueryRequest;
import com.fentalio.umcp.agent.user_query.service.UserPermitQueryResponse;
import com.fentalio.umcp.agent.user_queryType.service.UserQueryPayTypeRequest;
import com.fentalio.umcp.agent.user_queryType.service.UserQueryPayTypeResponse;
import com.fentalio.umcp.agent.verifycode.image.service.GetImageVerifyCodeRequest;
import com.fentalio.umcp.agent.verifycode.image.service.GetImageVerifyCodeResponse;
import com.fentalio.umcp.agent.verifycode.image.service.UserImageVerifyCodeActiveRequest;
import com.fentalio.umcp.agent.verifycode.image.service.UserImageVerifyCodeActiveResponse;
import com.fentalio.umcp.agent.verifycode.sms.service.GetSMVerifyCodeRequest;
import com.fentalio.umcp.agent.verifycode.sms.service.GetSMVerifyCodeResponse;
import com.fentalio.umcp.agent.verifycode.sms.service.UserSMVerifyCodeActiveRequest;
import com.fentalio.umcp.agent.verifycode.sms.service.UserSMVerifyCodeActiveResponse;
import com.fentalio.umcp.proxy.authen.service.AuthentificationRequest;
import com.fentalio.umcp.proxy.authen.service.AuthentificationResponse;

public class AgentService
{
    static final int OK = 0, BAD_TOKEN = 1, WRONG_CODE = 2, CODE_EXPIRED = 3, ALREADY_OPEN = 6;

    static final String[] DESCRIPTIONS = { "成功", "令牌无效", "验证码错误", "验证码已失效", "用户未确权", "短信余额不足", "用户已开通" };

    private final Random random = new Random();

    public AuthentificationResponse authentification(AuthentificationRequest request)
    {
        // Any request gets a new token, because this stub reads nothing from the request and so
        // checks no credentials, unlike a real authentication service.
        AuthentificationResponse response = new AuthentificationResponse();
        response.setRequestToken(UmcpPlatform.newSecret());
        UmcpPlatform.tokens.add(response.getRequestToken());
        return response;
    }

    public GetSMVerifyCodeResponse getSMVerifyCode(String requestToken, GetSMVerifyCodeRequest request)
    {
        GetSMVerifyCodeResponse response = new GetSMVerifyCodeResponse();
        response.setResult(checkToken(requestToken));
        if (response.getResult() == OK)
        {
            response.setSecretData(issue(request.getPuserId(), "SMS to " + request.getPassport()));
        }
        response.setErrorDescription(DESCRIPTIONS[response.getResult()]);
        return response;
    }

    public UserSMVerifyCodeActiveResponse userSMVerifyCodeActive(String requestToken,
        UserSMVerifyCodeActiveRequest request)
    {
        UserSMVerifyCodeActiveResponse response = new UserSMVerifyCodeActiveResponse();
        response.setResult(activate(requestToken, request.getPuserId(), request.getSecretData(),
            request.getVerifyCode()));
        if (response.getResult() == OK)
        {
            UmcpPlatform.authorised.add(request.getPuserId());
        }
        response.setErrorDescription(DESCRIPTIONS[response.getResult()]);
        return response;
    }

    public GetImageVerifyCodeResponse getImageVerifyCode(String requestToken, GetImageVerifyCodeRequest request)
    {
        GetImageVerifyCodeResponse response = new GetImageVerifyCodeResponse();
        response.setResult(checkToken(requestToken));
        if (response.getResult() == OK)
        {
            response.setSecretData(issue(request.getPuserID(),
                "image " + request.getImageWidth() + "x" + request.getImageHeight()));
        }
        response.setErrorDescription(DESCRIPTIONS[response.getResult()]);
        return response;
    }

    public UserImageVerifyCodeActiveResponse userImageVerifyCodeActive(String requestToken,
        UserImageVerifyCodeActiveRequest request)
    {
        UserImageVerifyCodeActiveResponse response = new UserImageVerifyCodeActiveResponse();
        response.setResult(activate(requestToken, request.getPuserID(), request.getSecretData(),
            request.getVerifyCode()));
        response.setErrorDescription(DESCRIPTIONS[response.getResult()]);
        return response;
    }

    public UserQueryUMBalanceResponse userQueryUMBalance(String requestToken, UserQueryUMBalanceRequest request)
    {
        UserQueryUMBalanceResponse response = new UserQueryUMBalanceResponse();
        response.setResult(checkToken(requestToken));
        List<UserSMAccountBalanceEntry> entries = new ArrayList<UserSMAccountBalanceEntry>();
        if (response.getResult() == OK)
        {
            for (Map.Entry<String, Integer> b : UmcpPlatform.balances(request.getPuserID()).entrySet())
            {
                UserSMAccountBalanceEntry entry = new UserSMAccountBalanceEntry();
                entry.setAccountType(b.getKey());
                entry.setQuota(UmcpPlatform.QUOTAS.get(b.getKey()));
                entry.setBalance(b.getValue());
                entries.add(entry);
            }
        }
        response.setUserSMAccountBalanceSummary(entries.toArray(new UserSMAccountBalanceEntry[entries.size()]));
        response.setErrorDescription(DESCRIPTIONS[response.getResult()]);
        return response;
    }

    public UserPermitQueryResponse queryPermit(String requestToken, UserPermitQueryRequest request)
    {
        UserPermitQueryResponse response = new UserPermitQueryResponse();
        response.setResultCode(checkToken(requestToken));
        if (response.getResultCode() == OK)
        {
            response.setReturnVal(permit(request.getPuserId()));
        }
        response.setErrorDescription(DESCRIPTIONS[response.getResultCode()]);
        return response;
    }

    public UserQueryPayTypeResponse queryUserPayType(String requestToken, UserQueryPayTypeRequest request)
    {
        UserQueryPayTypeResponse response = new UserQueryPayTypeResponse();
        response.setResultCode(checkToken(requestToken));
        if (response.getResultCode() == OK)
        {
            String payType = UmcpPlatform.payTypes.get(request.getPuserId());
            response.setPayType(payType == null ? "0" : payType);
        }
        response.setErrorDescription(DESCRIPTIONS[response.getResultCode()]);
        return response;
    }

    public UserPermitOpenResponse openPermit(String requestToken, UserPermitOpenRequest request)
    {
        UserPermitOpenResponse response = new UserPermitOpenResponse();
        response.setResultCode(checkToken(requestToken));
        if (response.getResultCode() == OK)
        {
            synchronized (UmcpPlatform.permits)
            {
                if ("Y".equals(permit(request.getPuserId())))
                {
                    response.setResultCode(ALREADY_OPEN);
                }
                UmcpPlatform.permits.put(request.getPuserId(), "Y");
            }
            response.setReturnVal("Y");
        }
        response.setErrorDescription(DESCRIPTIONS[response.getResultCode()]);
        return response;
    }

    static int checkToken(String requestToken)
    {
        return requestToken != null && UmcpPlatform.tokens.contains(requestToken) ? OK : BAD_TOKEN;
    }

    private static String permit(String puserId)
    {
        String permit = UmcpPlatform.permits.get(puserId);
        return permit == null ? "N" : permit;
    }

    /** Issues a code to the user and prints it, as the user's SMS (or image) would show it. */
    private String issue(String puserId, String how)
    {
        String code = String.valueOf(100000 + random.nextInt(900000));
        String secret = UmcpPlatform.newSecret();
        UmcpPlatform.codes.put(secret, new UmcpPlatform.IssuedCode(puserId, code));
        System.out.println("UMCP stand-in: verify code " + code + " for user " + puserId + " (" + how + ")");
        return secret;
    }

    /** Checks a code against the one issued with the secret data, and uses it. */
    private static int activate(String requestToken, String puserId, String secretData, String verifyCode)
    {
        if (checkToken(requestToken) != OK)
        {
            return BAD_TOKEN;
        }
        UmcpPlatform.IssuedCode issued = secretData == null ? null : UmcpPlatform.codes.get(secretData);
        if (issued == null || !issued.puserId.equals(puserId) || !issued.code.equals(verifyCode))
        {
            return WRONG_CODE;
        }
        synchronized (issued)
        {
            if (issued.used || System.currentTimeMillis() - issued.issuedAt > UmcpPlatform.CODE_VALIDITY_MILLIS)
            {
                return CODE_EXPIRED;
            }
            issued.used = true;
        }
        return OK;
    }
}
