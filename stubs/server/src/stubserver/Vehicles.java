/*
 * Stand-in for the app's server: my vehicles (/v2/bind/*) and the brand catalogue (/v2/brand/*).
 * Seeded from vehicles.json: "binds" (one row a bound vehicle, keyed by Serial and Id, Content =
 * plate type + plate), "brands" → "brandItems" (Keyw) → "pailiangs" (ProductID) → "carYears" (Key).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Vehicles {
    private static final String[] BIND_FIELDS = {"Content", "ContentSecret", "Cjh", "Cclzrq", "Bxdqrq", "Scrq",
            "LogoUrl", "BrandItem", "CarYear", "Pailiang", "BrandImg"};

    private final StubServer server;

    Vehicles(StubServer server) {
        this.server = server;
        server.load("vehicles.json");
        server.route("/v2/bind/all", this::all);
        server.route("/v2/bind/bindcontent", this::bindContent);
        server.route("/v2/bind/bindall", this::bindAll);
        server.route("/v2/bind/updatebrand", this::updateBrand);
        server.route("/v2/bind/updatedate", this::updateDate);
        server.route("/v2/bind/delete", this::delete);
        server.route("/v2/brand/lst", call -> catalogue(call, "brands", null));
        server.route("/v2/brand/itemlst", call -> catalogue(call, "brandItems", "Keyw"));
        server.route("/v2/brand/pailianglst", call -> catalogue(call, "pailiangs", "ProductID"));
        server.route("/v2/brand/caryearlst", call -> catalogue(call, "carYears", "Key"));
    }

    // The account's bound vehicles in the order they were bound.
    private JSONObject all(Call call) {
        if (server.user(call) == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        JSONArray result = new JSONArray();
        for (Object row : server.table("binds")) {
            if (call.get("serial").equals(((JSONObject) row).getString("Serial"))) {
                JSONObject bind = ((JSONObject) row).clone();
                bind.remove("Serial");
                result.add(bind);
            }
        }
        return StubServer.reply(0, result);
    }

    // Binds a plate with its engine and frame numbers; an already bound plate gets the new numbers.
    private JSONObject bindContent(Call call) {
        if (server.user(call) == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        if (!plate(call.get("content"))) {
            return StubServer.reply(1, "Parameter error!");
        }
        JSONObject bind = find(call.get("serial"), "Content", call.get("content"));
        if (bind == null) {
            bind = add(call.get("serial"), call.get("content"));
        }
        bind.put("ContentSecret", call.get("contentsecret"));
        bind.put("Cjh", call.get("cjh"));
        return StubServer.reply(0, bind.getString("Id"));
    }

    // Rewrites every field of the account's record with this id.
    private JSONObject bindAll(Call call) {
        if (server.user(call) == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        JSONObject bind = find(call.get("serial"), "Id", call.get("id"));
        if (bind == null || !plate(call.get("content"))) {
            return StubServer.reply(1, "Parameter error!");
        }
        bind.put("Content", call.get("content"));
        bind.put("ContentSecret", call.get("contentsecret"));
        bind.put("Cjh", call.get("cjh"));
        bind.put("Cclzrq", date(call.get("cclzrq")));
        bind.put("Bxdqrq", date(call.get("bxdqrq")));
        bind.put("Scrq", date(call.get("scrq")));
        bind.put("LogoUrl", call.get("logourl"));
        bind.put("BrandItem", call.get("branditem"));
        bind.put("CarYear", call.get("caryear"));
        bind.put("Pailiang", call.get("pailiang"));
        bind.put("BrandImg", call.get("brandimg"));
        return StubServer.reply(0, bind.getString("Id"));
    }

    // Sets brand, model, year and displacement of the bound plate; a new plate, or none (""), adds
    // a vehicle whose logo is the brand's.
    private JSONObject updateBrand(Call call) {
        if (server.user(call) == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        String content = call.get("content");
        if (!content.isEmpty() && !plate(content) || !call.get("branditem").contains("!")) {
            return StubServer.reply(1, "Parameter error!");
        }
        JSONObject bind = content.isEmpty() ? null : find(call.get("serial"), "Content", content);
        if (bind == null) {
            bind = add(call.get("serial"), content);
            bind.put("LogoUrl", call.get("brandimg"));
        }
        bind.put("BrandItem", call.get("branditem"));
        bind.put("BrandImg", call.get("brandimg"));
        bind.put("CarYear", call.get("caryear"));
        bind.put("Pailiang", call.get("pailiang"));
        return StubServer.reply(0, bind.getString("Id"));
    }

    // Logo and dates of the bound plate; a blank date clears it.
    private JSONObject updateDate(Call call) {
        if (server.user(call) == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        JSONObject bind = find(call.get("serial"), "Content", call.get("content"));
        if (bind == null) {
            return StubServer.reply(1, "Not found!");
        }
        bind.put("LogoUrl", call.get("logo_url"));
        bind.put("Cclzrq", date(call.get("cclzrq")));
        bind.put("Bxdqrq", date(call.get("bxdqrq")));
        bind.put("Scrq", date(call.get("scrq")));
        return StubServer.reply(0, bind.getString("Id"));
    }

    private JSONObject delete(Call call) {
        if (server.user(call) == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        JSONObject bind = find(call.get("serial"), "Id", call.get("id"));
        if (bind == null) {
            return StubServer.reply(1, "Not found!");
        }
        server.table("binds").remove(bind);
        return StubServer.reply(0, call.get("id"));
    }

    // One page of a catalogue table, only the rows under the sent key (the brand list has none).
    private JSONObject catalogue(Call call, String table, String keyField) {
        if (server.user(call) == null) {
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
        JSONArray result = new JSONArray();
        int skip = page * size;
        for (Object row : server.table(table)) {
            JSONObject item = (JSONObject) row;
            if (keyField != null && !call.get("key").equals(item.getString(keyField))) {
                continue;
            }
            if (skip-- > 0) {
                continue;
            }
            if (result.size() == size) {
                break;
            }
            result.add(item.clone());
        }
        return StubServer.reply(0, result);
    }

    private JSONObject find(String serial, String field, String value) {
        for (Object row : server.table("binds")) {
            JSONObject bind = (JSONObject) row;
            if (serial.equals(bind.getString("Serial")) && value.equals(bind.getString(field))) {
                return bind;
            }
        }
        return null;
    }

    // A new record with the next free Id, its dates unset.
    private JSONObject add(String serial, String content) {
        int id = 0;
        for (Object row : server.table("binds")) {
            id = Math.max(id, ((JSONObject) row).getIntValue("Id"));
        }
        JSONObject bind = new JSONObject(true);
        bind.put("Id", String.valueOf(id + 1));
        bind.put("Serial", serial);
        for (String field : BIND_FIELDS) {
            bind.put(field, field.endsWith("rq") ? date("") : "");
        }
        bind.put("Content", content);
        server.table("binds").add(bind);
        return bind;
    }

    // Plate type (2 digits) + 7-character plate.
    private static boolean plate(String content) {
        return content.matches("0[12].{7}");
    }

    // yyyy-MM-dd is kept as a .NET-style time; blank is the unset date.
    private static String date(String sent) {
        String date = sent.trim();
        return date.isEmpty() ? "0000-00-00T00:00:00" : date.length() == 10 ? date + "T00:00:00" : date;
    }
}
