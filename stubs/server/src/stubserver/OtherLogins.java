/*
 * Stand-in for the app's server: /v2/otherlogin/* (sign-in through QQ, Weibo or WeChat, then
 * binding a phone). Third-party identities live in "otherlogins" (Platform, Openid, Unionid,
 * NickName, Avatar, Serial); Serial is "" until a phone is bound. The stand-in cannot ask QQ,
 * Weibo or WeChat who a token belongs to, so it takes the openid as sent (for WeChat, the code).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

class OtherLogins {
    private final StubServer server;

    OtherLogins(StubServer server) {
        this.server = server;
        server.load("otherlogins.json");
        server.route("/v2/otherlogin/qqlogin", call -> login("QQ", call.get("access_token").isEmpty() ? "" : call.get("openid")));
        server.route("/v2/otherlogin/wblogin", call -> login("Sina", call.get("access_token").isEmpty() ? "" : call.get("openid")));
        server.route("/v2/otherlogin/wxlogin", call -> login("WeChat", call.get("code")));
        server.route("/v2/otherlogin/sendSms", this::sendSms);
        server.route("/v2/otherlogin/bindphone", this::bindPhone);
    }

    // 1: no identity sent. 0: the identity (first seen: kept, unbound); a bound one also gets a token.
    private JSONObject login(String platform, String openid) {
        if (openid.isEmpty()) {
            return StubServer.reply(1, "Parameter error!");
        }
        JSONObject identity = null;
        for (Object row : server.table("otherlogins")) {
            JSONObject r = (JSONObject) row;
            if (platform.equals(r.getString("Platform")) && openid.equals(r.getString("Openid"))) {
                identity = r;
            }
        }
        if (identity == null) {
            identity = new JSONObject(true);
            identity.put("Platform", platform);
            identity.put("Openid", openid);
            identity.put("Unionid", platform + "-" + openid);
            identity.put("NickName", "");
            identity.put("Avatar", "");
            identity.put("Serial", "");
            server.table("otherlogins").add(identity);
        }
        JSONObject account = account(identity.getString("Serial"));
        JSONObject result = new JSONObject(true);
        result.put("Serial", account == null ? "" : account.getString("Serial"));
        result.put("Avatar", identity.getString("Avatar"));
        result.put("NickName", identity.getString("NickName"));
        result.put("Phone", account == null ? "" : account.getString("Phone"));
        result.put("Unionid", identity.getString("Unionid"));
        JSONObject reply = StubServer.reply(0, result);
        if (account != null) {
            reply.put("access_token", server.newToken(account.getString("Serial")));
        }
        return reply;
    }

    private JSONObject sendSms(Call call) {
        if (!call.get("phone").matches(Accounts.PHONE)) {
            return StubServer.reply(1, "Parameter error!");
        }
        Accounts.sendSms(server, call.get("phone"));
        return StubServer.reply(0, "Sms sent!");
    }

    // 1: unknown identity, bad phone or wrong SMS code (the app shows result). 8: the phone's account
    // already has a third-party sign-in (result.Platform). 0: bound (a new account if the phone had none).
    private JSONObject bindPhone(Call call) {
        String phone = call.get("phone");
        JSONObject identity = null;
        for (Object row : server.table("otherlogins")) {
            if (call.get("unionid").equals(((JSONObject) row).getString("Unionid"))) {
                identity = (JSONObject) row;
            }
        }
        if (identity == null || !phone.matches(Accounts.PHONE)) {
            return StubServer.reply(1, "参数错误");
        }
        if (!Accounts.checkSms(server, phone, call.get("smscode"))) {
            return StubServer.reply(1, "短信验证码错误");
        }
        JSONObject account = Accounts.byPhone(server, phone);
        if (account != null) {
            for (Object row : server.table("otherlogins")) {
                JSONObject other = (JSONObject) row;
                if (other != identity && account.getString("Serial").equals(other.getString("Serial"))) {
                    JSONObject result = new JSONObject();
                    result.put("Platform", other.getString("Platform"));
                    return StubServer.reply(8, result);
                }
            }
        } else {
            String nickname = call.get("nickname");
            account = Accounts.create(server, phone, "", Accounts.nicknameFree(server, nickname, "") ? nickname : "", call.get("avatar"));
        }
        identity.put("Serial", account.getString("Serial"));
        identity.put("NickName", call.get("nickname"));
        identity.put("Avatar", call.get("avatar"));
        JSONObject result = new JSONObject(true);
        result.put("Serial", account.getString("Serial"));
        result.put("NickName", account.getString("Nickname"));
        result.put("Avatar", account.getJSONObject("info").getString("Avatar"));
        JSONObject reply = StubServer.reply(0, result);
        reply.put("access_token", server.newToken(account.getString("Serial")));
        return reply;
    }

    private JSONObject account(String serial) {
        for (Object row : server.table("accounts")) {
            if (!serial.isEmpty() && serial.equals(((JSONObject) row).getString("Serial"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }
}
