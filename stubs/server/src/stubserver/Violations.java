/*
 * Stand-in for the app's server: /v2/cxy/violations answers from the "vehicles" table (hphm, hpzl,
 * fdjh, cjh, syr, Records). Failed queries are counted per account; past the limit it answers 10.
 * /v2/cxy/condition answers from "conditions" (per plate prefix), /v2/violation/znj computes the
 * late fee and takes the service fee from "fineFees" (per authority, "*" otherwise); both seeded
 * from violations.json.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class Violations {
    static final int FAIL_LIMIT = 5;
    static final long FAIL_WINDOW = 24 * 3600 * 1000L;

    private final StubServer server;
    private final Map<String, List<Long>> failures = new HashMap<>();

    Violations(StubServer server) {
        this.server = server;
        server.load("violations.json");
        server.route("/v2/cxy/violations", this::violations);
        server.route("/v2/cxy/condition", this::condition);
        server.route("/v2/violation/znj", this::lateFee);
    }

    // 2 session invalid, 1 missing plate or unknown vehicle, 10 too many failures in 24 hours.
    // An engine, frame or owner number that does not match answers 0 with a non-blank ErrMessage.
    private JSONObject violations(Call call) {
        if (server.user(call) == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        String serial = call.get("serial");
        List<Long> failed = failures.get(serial);
        if (failed == null) {
            failed = new ArrayList<>();
            failures.put(serial, failed);
        }
        long now = System.currentTimeMillis();
        for (Iterator<Long> it = failed.iterator(); it.hasNext(); ) {
            if (now - it.next() > FAIL_WINDOW) {
                it.remove();
            }
        }
        if (failed.size() >= FAIL_LIMIT) {
            return StubServer.reply(10, "Too many failed queries!");
        }
        String hphm = call.get("hphm");
        String hpzl = call.get("hpzl");
        if (hphm.isEmpty() || hpzl.isEmpty()) {
            return StubServer.reply(1, "Parameter error!");
        }
        JSONObject vehicle = null;
        for (Object row : server.table("vehicles")) {
            JSONObject v = (JSONObject) row;
            if (hphm.equalsIgnoreCase(v.getString("hphm")) && hpzl.equals(v.getString("hpzl"))) {
                vehicle = v;
            }
        }
        if (vehicle == null) {
            failed.add(now);
            return StubServer.reply(1, "Query failed!");
        }
        JSONObject result = new JSONObject(true);
        if (matches(vehicle, call, "fdjh") && matches(vehicle, call, "cjh") && matches(vehicle, call, "syr")) {
            result.put("ErrorCode", 0);
            result.put("ErrMessage", "");
            result.put("Records", vehicle.getJSONArray("Records"));
        } else {
            failed.add(now);
            result.put("ErrorCode", 21);
            result.put("ErrMessage", "车辆信息不符，请核对发动机号、车架号或车主身份证号");
            result.put("Records", new JSONArray());
        }
        return StubServer.reply(0, result);
    }

    // A field sent blank is not asked for; otherwise it is the full number or its last characters.
    private static boolean matches(JSONObject vehicle, Call call, String field) {
        String sent = call.get(field).toUpperCase();
        String held = vehicle.getString(field);
        return sent.isEmpty() || (held != null && held.toUpperCase().endsWith(sent));
    }

    // Which of frame, engine and owner number a region asks for (0 none, 99 whole, n last n); 5
    // for a region that cannot be queried.
    private JSONObject condition(Call call) {
        if (server.user(call) == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        if (call.get("prefix").isEmpty()) {
            return StubServer.reply(1, "Parameter error!");
        }
        for (Object row : server.table("conditions")) {
            JSONObject condition = (JSONObject) row;
            if (call.get("prefix").equals(condition.getString("Prefix"))) {
                JSONObject result = condition.clone();
                result.remove("Prefix");
                return StubServer.reply(0, result);
            }
        }
        return StubServer.reply(5, "Region not supported!");
    }

    // 3% of the fine a day from the 16th day after the handling date (clsj), at most the fine.
    private JSONObject lateFee(Call call) {
        if (server.user(call) == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        BigDecimal fine;
        long days;
        try {
            fine = new BigDecimal(call.get("fkje"));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            Date handled = format.parse(call.get("clsj"));
            days = (format.parse(format.format(new Date())).getTime() - handled.getTime()) / (24 * 3600 * 1000L) - 15;
        } catch (NumberFormatException | ParseException e) {
            return StubServer.reply(1, "Parameter error!");
        }
        BigDecimal lateFee = days > 0 ? fine.multiply(new BigDecimal("0.03")).multiply(BigDecimal.valueOf(days)).min(fine) : BigDecimal.ZERO;
        JSONObject fees = server.data.getJSONObject("fineFees");
        BigDecimal fee = fees.containsKey(call.get("cljg")) ? fees.getBigDecimal(call.get("cljg")) : fees.getBigDecimal("*");
        JSONObject result = new JSONObject(true);
        result.put("fee", fee.setScale(2, BigDecimal.ROUND_HALF_UP));
        result.put("fkje", fine.setScale(2, BigDecimal.ROUND_HALF_UP));
        result.put("znj", lateFee.setScale(2, BigDecimal.ROUND_HALF_UP));
        return StubServer.reply(0, result);
    }
}
