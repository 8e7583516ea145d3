/*
 * Stand-in for the app's server: /v2/actlog/add keeps each log row it is sent, with the time it
 * came, in the "actlogs" table (read back with StubServer.rows("actlogs")).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class ActLogs {
    private final StubServer server;

    ActLogs(StubServer server) {
        this.server = server;
        server.route("/v2/actlog/add", this::add);
    }

    // No token is sent: serial may be "游客". act names the screen and is required (1 without it).
    private JSONObject add(Call call) {
        if (call.get("act").isEmpty()) {
            return StubServer.reply(1, "Parameter error!");
        }
        JSONArray rows = server.table("actlogs");
        JSONObject row = new JSONObject(true);
        row.put("Id", rows.size() + 1);
        for (String name : new String[]{"platform", "version", "act", "data", "serial"}) {
            row.put(name, call.get(name));
        }
        row.put("Createtime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        rows.add(row);
        return StubServer.reply(0, row.getIntValue("Id"));
    }
}
