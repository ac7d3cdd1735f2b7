/*
 * Stand-in for the 21CN account server (e.189.cn, account.example), a sign-in service: plain JSON answers.
 * - /client/login.do: signs a user in by userName (and a password) and issues an access token, kept in memory;
 * - /client/getUser.do: userId, pUserId, userName for a token it issued, an error for any other;
 * - the other /client/*.do and /api/qrcode/scan.do: result 0 with the parameters they got.
 */
package standin;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

import com._21cn.framework.util.StringUtil;
import com.sun.net.httpserver.HttpExchange;

public class AccountStandIn
{
    /** the users signed in so far, by user name */
    private static final Map<String, JSONObject> USERS = new ConcurrentHashMap<String, JSONObject>();

    /** the access tokens issued, to the user each belongs to */
    private static final Map<String, JSONObject> TOKENS = new ConcurrentHashMap<String, JSONObject>();

    private static final AtomicLong NEXT_USER_ID = new AtomicLong(10001);

    static void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(StandInServer.readAll(exchange.getRequestBody()), "UTF-8")));
        JSONObject answer;
        try
        {
            if (path.equals("/client/login.do"))
            {
                answer = login(params);
            }
            else if (path.equals("/client/getUser.do"))
            {
                answer = getUser(params);
            }
            else
            {
                answer = new JSONObject().put("result", 0).put("path", path).put("params", new JSONObject(params));
            }
        }
        catch (JSONException e)
        {
            throw new IOException(e);
        }
        StandInServer.reply(exchange, 200, "application/json; charset=UTF-8", answer.toString());
    }

    private static JSONObject login(Map<String, String> params) throws JSONException
    {
        String userName = params.get("userName");
        String password = params.get("password");
        if (StringUtil.isEmpty(userName) || StringUtil.isEmpty(password))
        {
            return new JSONObject().put("result", -1).put("msg", "userName-or-password-is-null");
        }
        JSONObject user = USERS.get(userName);
        if (user == null)
        {
            long id = NEXT_USER_ID.getAndIncrement();
            user = new JSONObject().put("userId", id).put("pUserId", id + 90000000L).put("userName", userName);
            USERS.put(userName, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, user);
        return new JSONObject().put("result", 0).put("accessToken", token).put("userId", user.getLong("userId"))
            .put("userName", userName);
    }

    private static JSONObject getUser(Map<String, String> params) throws JSONException
    {
        String token = params.get("accessToken");
        JSONObject user = token == null ? null : TOKENS.get(token);
        if (user == null)
        {
            return new JSONObject().put("result", -99999).put("msg", "accessToken-invalid");
        }
        return new JSONObject().put("result", 0).put("userId", user.getLong("userId"))
            .put("pUserId", user.getLong("pUserId")).put("userName", user.getString("userName"));
    }

    private static Map<String, String> parse(String form) throws IOException
    {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (form == null || form.length() == 0)
        {
            return map;
        }
        for (String pair : form.split("&"))
        {
            int pos = pair.indexOf('=');
            String name = URLDecoder.decode(pos < 0 ? pair : pair.substring(0, pos), "UTF-8");
            if (name.length() > 0)
            {
                map.put(name, pos < 0 ? "" : URLDecoder.decode(pair.substring(pos + 1), "UTF-8"));
            }
        }
        return map;
    }
}
