/*
 * Stand-in for the app's server: /v2/account/* calls. Accounts live in the "accounts" table
 * (Serial, Phone, Password, ...); each account's current token lives in "tokens" (serial -> token).
 * SMS codes wait in "smscodes" (phone -> code); the "SMS" is a line on stderr, the stand-in for the
 * gateway. Uploaded avatars live in "avatars" (serial -> Base64 PNG), served at /avatar/{serial}.png.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Random;

class Accounts {
    static final String PHONE = "^1[3-8]\\d{9}$";
    private static final Random RANDOM = new Random();

    private final StubServer server;

    Accounts(StubServer server) {
        this.server = server;
        for (String table : new String[]{"smscodes", "avatars"}) {
            if (server.data.getJSONObject(table) == null) {
                server.data.put(table, new JSONObject());
            }
        }
        server.route("/v2/account/login", this::login);
        server.route("/v2/account/refreshtoken", this::refreshToken);
        server.route("/v2/account/registersms", this::registerSms);
        server.route("/v2/account/register", this::register);
        server.route("/v2/account/exists", this::exists);
        server.route("/v2/account/resetsms", this::resetSms);
        server.route("/v2/account/reset_password", this::resetPassword);
        server.route("/v2/account/password", this::password);
        server.route("/v2/account/update", this::update);
        server.route("/v2/account/avatar", this::avatar);
    }

    // 1: unknown phone or missing field, 7: wrong password; 0 hands back the account and a new token.
    private JSONObject login(Call call) {
        String phone = call.get("account");
        String password = call.get("password");
        JSONObject account = phone.isEmpty() ? null : byPhone(server, phone);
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

    // 1: not a phone number, 8: already registered; 0: a code is sent.
    private JSONObject registerSms(Call call) {
        String phone = call.get("account");
        if (!phone.matches(PHONE)) {
            return StubServer.reply(1, "Parameter error!");
        }
        if (byPhone(server, phone) != null) {
            return StubServer.reply(8, "Resource exists!");
        }
        sendSms(server, phone);
        return StubServer.reply(0, "Sms sent!");
    }

    // 1: bad phone or password under 6, 8: already registered, 9: SMS code wrong; 0 creates the account.
    private JSONObject register(Call call) {
        String phone = call.get("account");
        String password = call.get("password");
        if (!phone.matches(PHONE) || password.length() < 6) {
            return StubServer.reply(1, "Parameter error!");
        }
        if (byPhone(server, phone) != null) {
            return StubServer.reply(8, "Resource exists!");
        }
        if (!checkSms(server, phone, call.get("code"))) {
            return StubServer.reply(9, "Sms code error!");
        }
        return StubServer.reply(0, create(server, phone, password, "", "").getString("Serial"));
    }

    private JSONObject exists(Call call) {
        String phone = call.get("account");
        if (phone.isEmpty()) {
            return StubServer.reply(1, "Parameter error!");
        }
        return StubServer.reply(0, byPhone(server, phone) != null);
    }

    // 1: phone not registered; 0: a code is sent.
    private JSONObject resetSms(Call call) {
        String phone = call.get("account");
        if (phone.isEmpty() || byPhone(server, phone) == null) {
            return StubServer.reply(1, "Resource not found!");
        }
        sendSms(server, phone);
        return StubServer.reply(0, "Sms sent!");
    }

    // 1: unknown phone or password under 6, 9: SMS code wrong; 0 sets the password and ends the session.
    private JSONObject resetPassword(Call call) {
        String phone = call.get("account");
        JSONObject account = phone.isEmpty() ? null : byPhone(server, phone);
        if (account == null) {
            return StubServer.reply(1, "该号码暂未注册");
        }
        if (call.get("new_password").length() < 6) {
            return StubServer.reply(1, "密码不能少于6位");
        }
        if (!checkSms(server, phone, call.get("code"))) {
            return StubServer.reply(9, "Sms code error!");
        }
        account.put("Password", call.get("new_password"));
        server.data.getJSONObject("tokens").remove(account.getString("Serial"));
        return StubServer.reply(0, "Password reset!");
    }

    // 2: session invalid, 7: old password wrong, 1: new password under 6; 0 sets it and ends the session.
    private JSONObject password(Call call) {
        JSONObject account = server.user(call);
        if (account == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        if (!call.get("old_password").equals(account.getString("Password"))) {
            return StubServer.reply(7, "Password mismatch!");
        }
        if (call.get("new_password").length() < 6) {
            return StubServer.reply(1, "Parameter error!");
        }
        account.put("Password", call.get("new_password"));
        server.data.getJSONObject("tokens").remove(account.getString("Serial"));
        return StubServer.reply(0, "Password changed!");
    }

    // 2: session invalid, 14: nickname held by another account; 0 saves the profile.
    private JSONObject update(Call call) {
        JSONObject account = server.user(call);
        if (account == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        String nickname = call.get("nickname");
        if (!nickname.isEmpty() && !nicknameFree(server, nickname, account.getString("Serial"))) {
            return StubServer.reply(14, "Nickname exists!");
        }
        account.put("Nickname", nickname);
        account.put("Realname", call.get("realname"));
        account.put("Gender", call.get("gender"));
        account.put("Birthday", call.get("birthday"));
        return StubServer.reply(0, account);
    }

    // 2: session invalid, 1: no image; 0 stores it, served back at /avatar/{serial}.png.
    private JSONObject avatar(Call call) {
        JSONObject account = server.user(call);
        if (account == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        byte[] image = call.files.get("avatar");
        if (image == null || image.length == 0) {
            return StubServer.reply(1, "Parameter error!");
        }
        String serial = account.getString("Serial");
        server.data.getJSONObject("avatars").put(serial, Base64.getEncoder().encodeToString(image));
        account.getJSONObject("info").put("Avatar", "http://static.example/avatar/" + serial + ".png");
        return StubServer.reply(0, account.getJSONObject("info").getString("Avatar"));
    }

    // GET /avatar/{serial}.png: the uploaded image, else the stand-in's own picture; 404 for other names.
    static void avatarFile(StubServer server, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/avatar/".length());
        String image;
        synchronized (server) {
            image = name.endsWith(".png") ? server.data.getJSONObject("avatars").getString(name.substring(0, name.length() - 4)) : null;
        }
        StubServer.sendPicture(exchange, image != null ? Base64.getDecoder().decode(image) : name.endsWith(".png") ? StubServer.picture() : null);
    }

    static JSONObject byPhone(StubServer server, String phone) {
        for (Object row : server.table("accounts")) {
            if (phone.equals(((JSONObject) row).getString("Phone"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    static boolean nicknameFree(StubServer server, String nickname, String serial) {
        for (Object row : server.table("accounts")) {
            JSONObject account = (JSONObject) row;
            if (nickname.equals(account.getString("Nickname")) && !account.getString("Serial").equals(serial)) {
                return false;
            }
        }
        return true;
    }

    static JSONObject create(StubServer server, String phone, String password, String nickname, String avatar) {
        Date now = new Date();
        JSONObject account = new JSONObject(true);
        account.put("Serial", String.format("U%s%03d", new SimpleDateFormat("yyyyMMdd").format(now), server.table("accounts").size() + 1));
        account.put("Phone", phone);
        account.put("Password", password);
        account.put("Gender", "");
        account.put("Birthday", "");
        account.put("Createtime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(now));
        account.put("Nickname", nickname);
        JSONObject info = new JSONObject();
        info.put("Avatar", avatar);
        account.put("info", info);
        server.table("accounts").add(account);
        return account;
    }

    // Keeps a fresh 6-digit code for the phone and "sends" it: one line on stderr.
    static void sendSms(StubServer server, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        server.data.getJSONObject("smscodes").put(phone, code);
        System.err.println("SMS to " + phone + ": your code is " + code);
    }

    // The code matches the last one sent to the phone; a match uses it up.
    static boolean checkSms(StubServer server, String phone, String code) {
        JSONObject codes = server.data.getJSONObject("smscodes");
        if (code.isEmpty() || !code.equals(codes.getString(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }
}
