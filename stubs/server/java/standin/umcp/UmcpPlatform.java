/*
 * Stand-in for the UMCP platform (unified message platform): its state, in memory. The services that
 * AxisStandIn serves (AgentService, SmsService) read and change it; tests read it to check what the
 * platform received.
 */
package standin.umcp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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
import com.fentalio.umcp.proxy.application.service.SendSysUMAOMTSMRequest;
import com.fentalio.umcp.proxy.application.service.SendSysUMAOMTSMResponse;
import com.fentalio.umcp.proxy.application.service.SendUMAOMTSMRequest;
import com.fentalio.umcp.proxy.application.service.SendUMAOMTSMResponse;
import com.fentalio.umcp.proxy.authen.service.AuthentificationRequest;
import com.fentalio.umcp.proxy.authen.service.AuthentificationResponse;
import com.fentalio.umcp.proxy.passport.service.SendUserAOMTSMRequest;
import com.fentalio.umcp.proxy.passport.service.SendUserAOMTSMResponse;

public class UmcpPlatform
{
    /** The beans the services exchange. */
    public static final Class[] BEANS = { AuthentificationRequest.class, AuthentificationResponse.class,
        GetSMVerifyCodeRequest.class, GetSMVerifyCodeResponse.class, UserSMVerifyCodeActiveRequest.class,
        UserSMVerifyCodeActiveResponse.class, GetImageVerifyCodeRequest.class, GetImageVerifyCodeResponse.class,
        UserImageVerifyCodeActiveRequest.class, UserImageVerifyCodeActiveResponse.class,
        UserQueryUMBalanceRequest.class, UserQueryUMBalanceResponse.class, UserSMAccountBalanceEntry.class,
        UserPermitQueryRequest.class, UserPermitQueryResponse.class, UserQueryPayTypeRequest.class,
        UserQueryPayTypeResponse.class, UserPermitOpenRequest.class, UserPermitOpenResponse.class,
        SendUMAOMTSMRequest.class, SendUMAOMTSMResponse.class, SendSysUMAOMTSMRequest.class,
        SendSysUMAOMTSMResponse.class, SendUserAOMTSMRequest.class, SendUserAOMTSMResponse.class };

    /** How long an issued verify code can be activated. */
    static final long CODE_VALIDITY_MILLIS = 10 * 60 * 1000L;

    /** The free SMS quota of a new user per account type. */
    static final Map<String, Integer> QUOTAS = new LinkedHashMap<String, Integer>();
    static
    {
        QUOTAS.put("00", 20);
        QUOTAS.put("01", 10);
    }

    /** A verify code the platform issued (and sent to the user). */
    static class IssuedCode
    {
        final String puserId;

        final String code;

        final long issuedAt = System.currentTimeMillis();

        boolean used;

        IssuedCode(String puserId, String code)
        {
            this.puserId = puserId;
            this.code = code;
        }
    }

    /** A message the platform sent. */
    public static class SentMessage
    {
        /** smsService, sysSmsService or userAOMTSMService */
        public final String service;

        public final String source;

        public final List<String> destinations;

        public final String content;

        /** the passport user charged, or null */
        public final String chargedUser;

        SentMessage(String service, String source, String[] destinations, String content, String chargedUser)
        {
            this.service = service;
            this.source = source;
            this.destinations = destinations == null ? Collections.<String> emptyList()
                : Arrays.asList(destinations);
            this.content = content;
            this.chargedUser = chargedUser;
        }
    }

    static final Set<String> tokens = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /** issued codes by their secret data */
    static final Map<String, IssuedCode> codes = new ConcurrentHashMap<String, IssuedCode>();

    /** the users who authorised paid sending with an SMS verify code */
    static final Set<String> authorised = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /** balance per user and account type */
    static final Map<String, Map<String, Integer>> balances = new ConcurrentHashMap<String, Map<String, Integer>>();

    /** permit (N or Y) per user */
    static final Map<String, String> permits = new ConcurrentHashMap<String, String>();

    /** pay type per user: 0 postpaid, 1 prepaid, 2 quasi-prepaid */
    static final Map<String, String> payTypes = new ConcurrentHashMap<String, String>();

    /** what the platform sent, oldest first */
    public static final List<SentMessage> sent = Collections.synchronizedList(new ArrayList<SentMessage>());

    static String newSecret()
    {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The balances of a user, made with the quotas when first asked. */
    static synchronized Map<String, Integer> balances(String puserId)
    {
        Map<String, Integer> b = balances.get(puserId);
        if (b == null)
        {
            b = new LinkedHashMap<String, Integer>(QUOTAS);
            balances.put(puserId, b);
        }
        return b;
    }

    /** The code last issued to a user (what the user's SMS brought), or null. */
    public static String lastCode(String puserId)
    {
        IssuedCode last = null;
        for (IssuedCode c : codes.values())
        {
            if (c.puserId.equals(puserId) && (last == null || c.issuedAt >= last.issuedAt))
            {
                last = c;
            }
        }
        return last == null ? null : last.code;
    }

    /** Sets a user's balance of an account type (as the platform's operators do). */
    public static void setBalance(String puserId, String accountType, int balance)
    {
        balances(puserId).put(accountType, balance);
    }

    /** Sets a user's pay type. */
    public static void setPayType(String puserId, String payType)
    {
        payTypes.put(puserId, payType);
    }
}
