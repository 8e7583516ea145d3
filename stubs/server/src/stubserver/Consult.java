/*
 * Stand-in for the app's server: consultation calls (answerers, follows, quick questions, chats);
 * Orders asks consulting() before an exportcost order. Tables: "accountextend" (answerer profiles by Serial, seeded),
 * "questionclassify", "follows" (Serial follows ExportSerial), "fastchats" (quick questions, To
 * set once an answerer takes one), "chats" (consultations From asker To answerer, with their
 * Messages) and "orders" (Status 0 until paid; nothing here pays them).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class Consult {
    static final String UNSET = "0001-01-01T00:00:00";
    private final StubServer server;

    Consult(StubServer server) {
        this.server = server;
        server.load("consult.json");
        server.route("/v2/accountextend/exportlst", this::exportList);
        server.route("/v2/accountextend/read", this::read);
        server.route("/v2/accountextend/updateexport", this::updateExport);
        server.route("/v2/questionclassify/lst", c -> server.user(c) == null ? StubServer.reply(2, "Invalid token!") : StubServer.reply(0, server.table("questionclassify")));
        server.route("/v2/exportfollow/add", this::follow);
        server.route("/v2/exportfollow/lst", this::followed);
        server.route("/v2/exportfollow/followlst", this::followers);
        server.route("/v2/fastchat/add", this::fastChatAdd);
        server.route("/v2/fastchat/lst", c -> withUser(c, u -> page(c, openFastChats(u))));
        server.route("/v2/fastchat/lstnum", c -> withUser(c, u -> openFastChats(u).size()));
        server.route("/v2/fastchat/mylst", c -> withUser(c, u -> page(c, chats(u, false, true, false))));
        server.route("/v2/fastchat/mylstnum", c -> withUser(c, u -> chats(u, false, true, true).size()));
        server.route("/v2/chat/add", this::chatAdd);
        server.route("/v2/chat/lst", this::chatList);
        server.route("/v2/chat/noendnum", c -> withUser(c, u -> chats(u, "from".equals(c.get("type")), !"from".equals(c.get("type")), false).size()));
    }

    interface Answer {
        Object result(JSONObject user);
    }

    private JSONObject withUser(Call call, Answer answer) {
        JSONObject user = server.user(call);
        return user == null ? StubServer.reply(2, "Invalid token!") : StubServer.reply(0, answer.result(user));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    private static JSONObject find(JSONArray rows, String field, Object value) {
        for (Object row : rows) {
            if (String.valueOf(value).equals(((JSONObject) row).getString(field))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    private JSONObject expert(String field, String value) {
        JSONObject ext = find(server.table("accountextend"), field, value);
        return ext != null && ext.getIntValue("IsExpert") == 1 ? ext : null;
    }

    private static List<Object> page(Call call, List<?> rows) {
        int size = call.get("size").isEmpty() ? rows.size() : Integer.parseInt(call.get("size"));
        int from = Math.min(rows.size(), (call.get("page").isEmpty() ? 0 : Integer.parseInt(call.get("page"))) * size);
        return new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    // The avatar and nickname of the person with this phone: an answerer profile or an account.
    private JSONObject extend(String phone) {
        JSONObject extend = new JSONObject(true);
        JSONObject ext = find(server.table("accountextend"), "Phone", phone);
        JSONObject account = find(server.table("accounts"), "Phone", phone);
        extend.put("Avatar", ext != null ? ext.getString("Avatar") : account != null ? account.getJSONObject("info").getString("Avatar") : "");
        extend.put("NickName", ext != null ? ext.getString("NickName") : account != null ? account.getString("Nickname") : phone);
        return extend;
    }

    private static JSONObject shown(JSONObject row, JSONObject extend) {
        JSONObject copy = row.clone();
        copy.put("Extend", extend.toJSONString());
        return copy;
    }

    // category (excelField) and keyword (desc) filters, "" for all.
    private JSONObject exportList(Call call) {
        return withUser(call, u -> {
            List<Object> rows = new ArrayList<>();
            for (Object row : server.table("accountextend")) {
                JSONObject ext = (JSONObject) row;
                String field = call.get("excelField"), desc = call.get("desc");
                if (ext.getIntValue("IsExpert") == 1
                        && (field.isEmpty() || ext.getString("ExcelField").contains("\"" + field + "\""))
                        && (desc.isEmpty() || ext.getString("NickName").contains(desc) || ext.getString("Desc").contains(desc))) {
                    rows.add(ext);
                }
            }
            return page(call, rows);
        });
    }

    private JSONObject read(Call call) {
        return withUser(call, u -> {
            JSONObject ext = find(server.table("accountextend"), "Serial", u.getString("Serial"));
            if (ext != null) {
                return ext;
            }
            JSONObject none = new JSONObject(true);
            none.put("IsExpert", 0);
            none.putAll(extend(u.getString("Phone")));
            none.put("ExcelField", "[]");
            none.put("Desc", "");
            none.put("ChargeStandard", "0");
            return none;
        });
    }

    // 1 unless chargestandard is a whole number without a leading 0 and excelfield a JSON array.
    private JSONObject updateExport(Call call) {
        JSONObject user = server.user(call);
        if (user == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        try {
            JSON.parseArray(call.get("excelfield"));
        } catch (Exception e) {
            return StubServer.reply(1, "Parameter error!");
        }
        if (!call.get("chargestandard").matches("[1-9][0-9]*|0") || call.get("excelfield").isEmpty()) {
            return StubServer.reply(1, "Parameter error!");
        }
        JSONArray rows = server.table("accountextend");
        JSONObject ext = find(rows, "Serial", user.getString("Serial"));
        if (ext == null) {
            ext = new JSONObject(true);
            ext.put("Id", rows.size() + 1);
            ext.put("Serial", user.getString("Serial"));
            ext.put("Phone", user.getString("Phone"));
            ext.put("Openid", "");
            ext.put("AskNum", "0");
            ext.put("GoodPercent", "100");
            ext.putAll(extend(user.getString("Phone")));
            rows.add(ext);
        }
        ext.put("IsExpert", 1);
        ext.put("Desc", call.get("desc"));
        ext.put("ExcelField", call.get("excelfield"));
        ext.put("ChargeStandard", call.get("chargestandard"));
        return StubServer.reply(0, "ok");
    }

    // Following twice keeps one row; 1 for an unknown answerer.
    private JSONObject follow(Call call) {
        JSONObject user = server.user(call);
        if (user == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        if (expert("Serial", call.get("exportserial")) == null) {
            return StubServer.reply(1, "Parameter error!");
        }
        if (followsOf(user.getString("Serial")).contains(call.get("exportserial"))) {
            return StubServer.reply(0, "ok");
        }
        JSONObject row = new JSONObject(true);
        row.put("Serial", user.getString("Serial"));
        row.put("ExportSerial", call.get("exportserial"));
        server.table("follows").add(row);
        return StubServer.reply(0, "ok");
    }

    private List<String> followsOf(String serial) {
        List<String> serials = new ArrayList<>();
        for (Object row : server.table("follows")) {
            if (serial.equals(((JSONObject) row).getString("Serial"))) {
                serials.add(((JSONObject) row).getString("ExportSerial"));
            }
        }
        return serials;
    }

    private JSONObject followed(Call call) {
        return withUser(call, u -> {
            List<Object> rows = new ArrayList<>();
            for (String serial : followsOf(u.getString("Serial"))) {
                rows.add(expert("Serial", serial));
            }
            return page(call, rows);
        });
    }

    private JSONObject followers(Call call) {
        return withUser(call, u -> {
            List<Object> rows = new ArrayList<>();
            for (Object row : server.table("follows")) {
                if (!u.getString("Serial").equals(((JSONObject) row).getString("ExportSerial"))) {
                    continue;
                }
                JSONObject account = find(server.table("accounts"), "Serial", ((JSONObject) row).getString("Serial"));
                JSONObject ext = find(server.table("accountextend"), "Serial", account.getString("Serial"));
                JSONObject person = new JSONObject(true);
                person.put("Id", rows.size() + 1);
                for (String f : new String[]{"Address", "Unionid", "Openid", "Platform", "Desc", "ExcelField", "AskNum", "GoodPercent"}) {
                    person.put(f, ext != null && ext.containsKey(f) ? ext.getString(f) : "");
                }
                person.put("Bind", "");
                for (Object bind : server.table("binds")) {
                    if (account.getString("Serial").equals(((JSONObject) bind).getString("Serial"))) {
                        person.put("Bind", ((JSONObject) bind).toJSONString());
                    }
                }
                person.put("Serial", account.getString("Serial"));
                person.put("Phone", account.getString("Phone"));
                person.putAll(extend(account.getString("Phone")));
                person.put("IsExpert", ext != null ? ext.getIntValue("IsExpert") : 0);
                person.put("ChargeStandard", ext != null ? ext.getString("ChargeStandard") : "0");
                rows.add(person);
            }
            return page(call, rows);
        });
    }

    // A free quick question to every answerer; 1 without a text.
    private JSONObject fastChatAdd(Call call) {
        JSONObject user = server.user(call);
        if (user == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        if (call.get("title").trim().isEmpty()) {
            return StubServer.reply(1, "Parameter error!");
        }
        JSONArray rows = server.table("fastchats");
        JSONObject row = new JSONObject(true);
        row.put("Id", rows.size() + 1);
        row.put("Bindid", call.get("bindid"));
        row.put("Serial", user.getString("Serial"));
        row.put("From", user.getString("Phone"));
        row.put("To", "");
        row.put("Theme", call.get("theme"));
        row.put("Title", call.get("title"));
        row.put("Begintime", UNSET);
        row.put("Endtime", UNSET);
        row.put("Createtime", now());
        rows.add(row);
        return StubServer.reply(0, row.getIntValue("Id"));
    }

    // Quick questions no answerer has taken yet, newest first, for an answerer other than the asker.
    private List<Object> openFastChats(JSONObject user) {
        List<Object> rows = new ArrayList<>();
        if (expert("Serial", user.getString("Serial")) == null) {
            return rows;
        }
        for (Object row : server.table("fastchats")) {
            JSONObject f = (JSONObject) row;
            if (f.getString("To").isEmpty() && !f.getString("From").equals(user.getString("Phone"))) {
                rows.add(0, shown(f, extend(f.getString("From"))));
            }
        }
        return rows;
    }

    // The user's consultations, newest first: asked (asFrom) and/or answered (asTo); open ones
    // only unless all, and only those not yet answered when waiting.
    private List<Object> chats(JSONObject user, boolean asFrom, boolean asTo, boolean waiting) {
        String phone = user.getString("Phone");
        List<Object> rows = new ArrayList<>();
        for (Object row : server.table("chats")) {
            JSONObject c = (JSONObject) row;
            boolean mine = asFrom && phone.equals(c.getString("From")) || asTo && phone.equals(c.getString("To"));
            if (mine && c.getString("Endtime").equals(UNSET) && (!waiting || c.getString("Begintime").equals(UNSET))) {
                rows.add(0, shown(c, extend(phone.equals(c.getString("From")) ? c.getString("To") : c.getString("From"))));
            }
        }
        return rows;
    }

    private JSONObject openChat(String a, String b) {
        JSONObject open = null;
        for (Object row : server.table("chats")) {
            JSONObject c = (JSONObject) row;
            boolean pair = a.equals(c.getString("From")) && b.equals(c.getString("To")) || b.equals(c.getString("From")) && a.equals(c.getString("To"));
            if (pair && c.getString("Endtime").equals(UNSET)) {
                open = c;
            }
        }
        return open;
    }

    private JSONObject newChat(JSONObject asker, String to, String theme, String title, String orderid) {
        JSONArray rows = server.table("chats");
        JSONObject chat = new JSONObject(true);
        chat.put("Id", rows.size() + 1);
        chat.put("Bindid", "");
        chat.put("Serial", asker.getString("Serial"));
        chat.put("From", asker.getString("Phone"));
        chat.put("To", to);
        chat.put("Theme", theme);
        chat.put("Title", title);
        chat.put("Orderid", orderid);
        chat.put("Begintime", UNSET);
        chat.put("Endtime", UNSET);
        chat.put("Createtime", now());
        chat.put("Messages", new JSONArray());
        rows.add(chat);
        JSONObject ext = expert("Phone", to);
        if (ext != null) {
            ext.put("AskNum", String.valueOf(ext.getIntValue("AskNum") + 1));
        }
        return chat;
    }

    // Opens (or finds) the consultation with `to` and adds the message `title` if any. With chatid,
    // that consultation of the user's (1 if none). With fastchatid an answerer takes that quick
    // question (3 if another did), or finds the consultation taking it opened. A paid answerer
    // needs a paid order of the asker for them (4), never used by another consultation.
    private JSONObject chatAdd(Call call) {
        JSONObject user = server.user(call);
        if (user == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        String phone = user.getString("Phone");
        JSONObject chat;
        if (!call.get("chatid").isEmpty()) {
            chat = find(server.table("chats"), "Id", call.get("chatid"));
            if (chat == null || !phone.equals(chat.getString("From")) && !phone.equals(chat.getString("To"))) {
                return StubServer.reply(1, "Parameter error!");
            }
        } else if (!call.get("fastchatid").isEmpty()) {
            JSONObject fast = find(server.table("fastchats"), "Id", call.get("fastchatid"));
            if (fast == null || expert("Serial", user.getString("Serial")) == null || fast.getString("From").equals(phone)) {
                return StubServer.reply(1, "Parameter error!");
            }
            if (!fast.getString("To").isEmpty() && !fast.getString("To").equals(phone)) {
                return StubServer.reply(3, "Taken!");
            }
            chat = find(server.table("chats"), "Fastchatid", fast.getString("Id"));
            if (fast.getString("To").isEmpty() || chat == null) {
                fast.put("To", phone);
                fast.put("Begintime", now());
                chat = newChat(find(server.table("accounts"), "Phone", fast.getString("From")), phone, fast.getString("Theme"), fast.getString("Title"), "");
                chat.put("Fastchatid", fast.getString("Id"));
            }
        } else {
            chat = openChat(phone, call.get("to"));
            if (chat == null) {
                JSONObject ext = expert("Phone", call.get("to"));
                if (ext == null || ext.getString("Phone").equals(phone)) {
                    return StubServer.reply(1, "Parameter error!");
                }
                if (ext.getIntValue("ChargeStandard") > 0 && !paidOrder(user, ext, call.get("orderid"))) {
                    return StubServer.reply(4, "Order not paid!");
                }
                chat = newChat(user, ext.getString("Phone"), call.get("theme"), call.get("title"), call.get("orderid"));
            }
        }
        if (!call.get("title").isEmpty()) {
            JSONObject message = new JSONObject(true);
            message.put("From", phone);
            message.put("Content", call.get("title"));
            message.put("Createtime", now());
            chat.getJSONArray("Messages").add(message);
            if (phone.equals(chat.getString("To")) && chat.getString("Begintime").equals(UNSET)) {
                chat.put("Begintime", now());
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("Id", chat.getIntValue("Id"));
        return StubServer.reply(0, result);
    }

    private boolean paidOrder(JSONObject user, JSONObject ext, String orderid) {
        JSONObject order = find(server.table("orders"), "Orderid", orderid);
        return order != null && order.getIntValue("Status") == 1 && "exportcost".equals(order.getString("Type"))
                && user.getString("Serial").equals(order.getString("Serial"))
                && order.getString("Detail").contains("\"" + ext.getString("Serial") + "\"")
                && find(server.table("chats"), "Orderid", orderid) == null;
    }

    // from/to filter the consultations; with both, those between the two either way round; chatid
    // picks one.
    private JSONObject chatList(Call call) {
        return withUser(call, u -> {
            String from = call.get("from"), to = call.get("to");
            List<Object> rows = new ArrayList<>();
            for (Object row : server.table("chats")) {
                JSONObject c = (JSONObject) row;
                boolean match = !call.get("chatid").isEmpty() ? call.get("chatid").equals(c.getString("Id"))
                        : !from.isEmpty() && !to.isEmpty()
                        ? openPair(c, from, to)
                        : (from.isEmpty() || from.equals(c.getString("From"))) && (to.isEmpty() || to.equals(c.getString("To")));
                boolean involved = u.getString("Phone").equals(c.getString("From")) || u.getString("Phone").equals(c.getString("To"));
                if (match && involved) {
                    rows.add(shown(c, extend(u.getString("Phone").equals(c.getString("From")) ? c.getString("To") : c.getString("From"))));
                }
            }
            Collections.reverse(rows);
            return page(call, rows);
        });
    }

    private static boolean openPair(JSONObject c, String a, String b) {
        return a.equals(c.getString("From")) && b.equals(c.getString("To")) || b.equals(c.getString("From")) && a.equals(c.getString("To"));
    }

    // Whether the user's consultation with the answerer of this serial is still open (an
    // exportcost order then gets 3).
    static boolean consulting(StubServer server, JSONObject user, String exportserial) {
        JSONObject ext = find(server.table("accountextend"), "Serial", exportserial);
        for (Object row : server.table("chats")) {
            JSONObject c = (JSONObject) row;
            if (ext != null && openPair(c, user.getString("Phone"), ext.getString("Phone")) && c.getString("Endtime").equals(UNSET)) {
                return true;
            }
        }
        return false;
    }
}
