/*
 * Stand-in for the app's server: Guiyang's 4-days-on/4-days-off day records (table "openf" of
 * ksts.json: Serial, Date yyyy-MM-dd, Type, Des, Hphm, Hpzl). addopenf upserts the page's records
 * by plate and date; halfyearopenf answers the account's records of the last half year.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

class Ksts {
    private final StubServer server;

    Ksts(StubServer server) {
        this.server = server;
        server.load("ksts.json");
        server.route("/v2/vehicle/halfyearopenf", this::halfYear);
        server.route("/v2/vehicle/addopenf", this::add);
    }

    private JSONObject halfYear(Call call) {
        if (server.user(call) == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        String from = LocalDate.now().minusMonths(6).toString();
        JSONArray result = new JSONArray();
        for (JSONObject row : server.rows("openf")) {
            if (call.get("serial").equals(row.getString("Serial")) && row.getString("Date").compareTo(from) >= 0) {
                row.remove("Serial");
                result.add(row);
            }
        }
        return StubServer.reply(0, result);
    }

    // 1 when json is no array of records with a date and a plate.
    private JSONObject add(Call call) {
        if (server.user(call) == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        JSONArray records;
        try {
            records = JSON.parseArray(call.get("json"));
        } catch (RuntimeException e) {
            records = null;
        }
        if (records == null) {
            return StubServer.reply(1, "Parameter error!");
        }
        for (int i = 0; i < records.size(); i++) {
            JSONObject r = records.getJSONObject(i);
            if (r.getString("date") == null || r.getString("hphm") == null) {
                return StubServer.reply(1, "Parameter error!");
            }
        }
        for (int i = 0; i < records.size(); i++) {
            JSONObject r = records.getJSONObject(i);
            JSONObject row = null;
            for (Object o : server.table("openf")) {
                JSONObject old = (JSONObject) o;
                if (call.get("serial").equals(old.getString("Serial")) && r.getString("date").equals(old.getString("Date"))
                        && r.getString("hphm").equals(old.getString("Hphm")) && String.valueOf(r.getString("hpzl")).equals(old.getString("Hpzl"))) {
                    row = old;
                }
            }
            if (row == null) {
                row = new JSONObject(true);
                row.put("Serial", call.get("serial"));
                row.put("Date", r.getString("date"));
                row.put("Hphm", r.getString("hphm"));
                row.put("Hpzl", String.valueOf(r.getString("hpzl")));
                server.table("openf").add(row);
            }
            row.put("Type", r.getIntValue("type"));
            row.put("Des", r.getString("des"));
        }
        return StubServer.reply(0, records.size());
    }
}
