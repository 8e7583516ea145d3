/*
 * Stand-in for the app's server: /v2/messages/* (the message centre). Messages live in "messages"
 * (Id, Serial, Type, Title, Content, Createtime), newest first per account.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Messages {
    private final StubServer server;

    Messages(StubServer server) {
        this.server = server;
        server.load("messages.json");
        server.route("/v2/messages/pagination", this::pagination);
        server.route("/v2/messages/delete", this::delete);
    }

    // 2: session invalid; 0: page `page` (from 0) of `size` of the account's messages.
    private JSONObject pagination(Call call) {
        JSONObject account = server.user(call);
        if (account == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        int page;
        int size;
        try {
            page = Integer.parseInt(call.get("page"));
            size = Integer.parseInt(call.get("size"));
        } catch (NumberFormatException e) {
            return StubServer.reply(1, "Parameter error!");
        }
        List<JSONObject> mine = new ArrayList<>();
        for (Object row : server.table("messages")) {
            if (account.getString("Serial").equals(((JSONObject) row).getString("Serial"))) {
                mine.add((JSONObject) row);
            }
        }
        mine.sort((a, b) -> b.getString("Createtime").compareTo(a.getString("Createtime")));
        JSONArray result = new JSONArray();
        for (int i = page * size; i >= 0 && i < mine.size() && i < (page + 1) * size; i++) {
            result.add(mine.get(i));
        }
        return StubServer.reply(0, result);
    }

    // 2: session invalid, 1: no such message of this account; 0: deleted.
    private JSONObject delete(Call call) {
        JSONObject account = server.user(call);
        if (account == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        JSONArray messages = server.table("messages");
        for (int i = 0; i < messages.size(); i++) {
            JSONObject message = messages.getJSONObject(i);
            if (call.get("id").equals(message.getString("Id")) && account.getString("Serial").equals(message.getString("Serial"))) {
                messages.remove(i);
                return StubServer.reply(0, "Deleted!");
            }
        }
        return StubServer.reply(1, "Resource not found!");
    }
}
