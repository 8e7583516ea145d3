/*
 * Stand-in for the app's server: feedback (/v2/feedback/add, kept in "feedbacks"), the help page's
 * static JSON (/cxwy_help_json/apphelp.json, from "apphelp") and the latest app version per device
 * (/v2/version/version, from "versions": Id, Device, Version, Url, Description).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class Support {
    private final StubServer server;

    Support(StubServer server) {
        this.server = server;
        server.load("support.json");
        server.route("/v2/feedback/add", this::feedback);
        server.route("/cxwy_help_json/apphelp.json", call -> server.data.getJSONObject("apphelp"));
        server.route("/v2/version/version", this::version);
    }

    // 1: no description; 0: kept with the sender's phone (may be "") and the Base64 image (may be "").
    private JSONObject feedback(Call call) {
        if (call.get("description").trim().isEmpty()) {
            return StubServer.reply(1, "Parameter error!");
        }
        JSONObject row = new JSONObject(true);
        row.put("Id", server.table("feedbacks").size() + 1);
        row.put("Description", call.get("description"));
        row.put("Phone", call.get("phone"));
        row.put("Image", call.get("feedbackimg"));
        row.put("Createtime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        server.table("feedbacks").add(row);
        return StubServer.reply(0, row.getIntValue("Id"));
    }

    // 1: no version for this device; 0: the highest version listed for it.
    private JSONObject version(Call call) {
        JSONObject latest = null;
        for (Object row : server.table("versions")) {
            JSONObject version = (JSONObject) row;
            if (version.getString("Device").equalsIgnoreCase(call.get("device"))
                    && (latest == null || version.getString("Version").compareTo(latest.getString("Version")) > 0)) {
                latest = version;
            }
        }
        return latest == null ? StubServer.reply(1, "Resource not found!") : StubServer.reply(0, latest);
    }
}
