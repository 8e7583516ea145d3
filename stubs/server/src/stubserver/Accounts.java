/*
 * Stand-in for the app's server: /v2/account/* calls. Accounts live in the "accounts" table
 * (Serial, Phone, Password, ...); each account's current token lives in "tokens" (serial -> token).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

class Accounts {
    private final StubServer server;

    Accounts(StubServer server) {
        this.server = server;
        server.route("/v2/account/login", this::login);
        server.route("/v2/account/refreshtoken", this::refreshToken);
    }

    // 1: unknown phone or missing field, 7: wrong password; 0 hands back the account and a new token.
    private JSONObject login(Call call) {
        String phone = call.get("account");
        String password = call.get("password");
        JSONObject account = null;
        for (Object row : server.table("accounts")) {
            if (!phone.isEmpty() && phone.equals(((JSONObject) row).getString("Phone"))) {
                account = (JSONObject) row;
            }
        }
        if (account == null || password.isEmpty()) {
            return StubServer.reply(1, "Phone or password error!");
        }
        if (!password.equals(account.getString("Password"))) {
            return StubServer.reply(7, "Password mismatch!");
        }
        JSONObject reply = StubServer.reply(0, account);
        reply.put("access_token", server.newToken(account.getString("Serial")));
        return reply;
    }

    // A valid serial + token is swapped for a new token; anything else is session invalid (2).
    private JSONObject refreshToken(Call call) {
        JSONObject account = server.user(call);
        if (account == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        JSONObject reply = StubServer.reply(0, account.getString("Serial"));
        reply.put("access_token", server.newToken(account.getString("Serial")));
        return reply;
    }
}
