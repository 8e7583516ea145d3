/*
 * Stand-in for the app's server: /v2/order/* and /v2/bind/allvip. Orders live in the "orders"
 * table (Orderid, Serial of the buyer, Type, Status 0 unpaid / 1 paid / 9 refunded, Amount,
 * Paytype, Remark, Paytime, Createtime, PayStatus "0"/"1" = answerer income not yet / already
 * settled, Detail). Orders the app creates are kept unpaid: no payment reaches this server, and
 * the seed holds no order; paid, refunded or settled ones are only added by tests. Memberships
 * come from paid member orders.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

class Orders {
    static final String TIME = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String[] LIST_FIELDS = {"Type", "Status", "Orderid", "Paytime", "Amount", "Paytype", "Remark", "PayStatus"};

    private final StubServer server;

    Orders(StubServer server) {
        this.server = server;
        server.load("orders.json");
        server.route("/v2/order/getdjfkbyjdsbh", this::paidByJdsbh);
        server.route("/v2/order/wxcreate", call -> create(call, false));
        server.route("/v2/order/create", call -> create(call, false));
        server.route("/v2/order/appcreate", call -> create(call, true));
        server.route("/v2/order/getbystatus", this::byStatus);
        server.route("/v2/order/details", this::details);
        server.route("/v2/order/exportfeelst", this::exportFees);
        server.route("/v2/bind/allvip", this::allVip);
    }

    // "true" once an order for this decision number has been paid, else "false"; 1 without one.
    private JSONObject paidByJdsbh(Call call) {
        JSONObject user = server.user(call);
        if (user == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        if (call.get("jdsbh").isEmpty()) {
            return StubServer.reply(1, "Parameter error!");
        }
        return StubServer.reply(0, String.valueOf(paid(call.get("jdsbh"))));
    }

    private boolean paid(String jdsbh) {
        for (Object row : server.table("orders")) {
            JSONObject order = (JSONObject) row;
            if (order.getIntValue("Status") == 1 && jdsbhs(order).contains(jdsbh)) {
                return true;
            }
        }
        return false;
    }

    // Decision numbers an order pays: its detail object's jdsbh, or each detail entry's.
    private static List<String> jdsbhs(JSONObject order) {
        List<String> numbers = new ArrayList<>();
        for (Object item : entries(order.get("Detail"))) {
            String jdsbh = ((JSONObject) item).getString("jdsbh");
            if (jdsbh != null && !jdsbh.isEmpty()) {
                numbers.add(jdsbh);
            }
        }
        return numbers;
    }

    // The entries of an order's detail: the object itself, or the objects of its array.
    private static JSONArray entries(Object detail) {
        JSONArray items = new JSONArray();
        for (Object item : detail instanceof JSONArray ? (JSONArray) detail : java.util.Collections.singletonList(detail)) {
            if (item instanceof JSONObject) {
                items.add(item);
            }
        }
        return items;
    }

    // Keeps a new unpaid order from what is sent and answers what the chosen pay SDK needs.
    // 1: a field missing or wrong (a member order's amount must be its membertype's price),
    // 3: a decision number in it is already paid, or the consultation with the answerer is open.
    private JSONObject create(Call call, boolean app) {
        JSONObject user = server.user(call);
        if (user == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        String type = call.get("type");
        String paytype = call.get("paytype");
        Object detail;
        double amount;
        try {
            detail = JSON.parse(call.get("detail"));
            amount = Double.parseDouble(call.get("amount"));
        } catch (RuntimeException e) {
            return StubServer.reply(1, "Parameter error!");
        }
        JSONArray items = entries(detail);
        if (type.isEmpty() || amount <= 0 || items.isEmpty() || !("alipay".equals(paytype) || "weixin".equals(paytype))) {
            return StubServer.reply(1, "Parameter error!");
        }
        if ("member".equals(type)) {
            Integer price = server.data.getJSONObject("memberPrices").getInteger(items.getJSONObject(0).getString("membertype"));
            if (price == null || price != amount) {
                return StubServer.reply(1, "Wrong amount!");
            }
        }
        if ("exportcost".equals(type) && Consult.consulting(server, user, items.getJSONObject(0).getString("exportserial"))) {
            return StubServer.reply(3, "Consultation not ended!");
        }
        JSONObject order = new JSONObject(true);
        order.put("Detail", detail);
        for (String jdsbh : jdsbhs(order)) {
            if (paid(jdsbh)) {
                return StubServer.reply(3, "Already paid!");
            }
        }
        String now = new SimpleDateFormat(TIME).format(new Date());
        order.put("Orderid", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", server.table("orders").size() + 1));
        order.put("Serial", user.getString("Serial"));
        order.put("Type", type);
        order.put("Status", 0);
        order.put("Amount", call.get("amount"));
        order.put("Paytype", paytype);
        order.put("Remark", call.get("remark"));
        order.put("Paytime", now);
        order.put("Createtime", now);
        order.put("PayStatus", "0");
        order.put("Device", call.get("device"));
        server.table("orders").add(order);
        Object payInfo = payInfo(order);
        if (!app) {
            return StubServer.reply(0, payInfo);
        }
        JSONObject result = new JSONObject(true);
        result.put("orderinfo", payInfo);
        result.put("orderid", order.getString("Orderid"));
        return StubServer.reply(0, result);
    }

    // An Alipay order string or the WeChat request fields, unsigned: no merchant key is held here.
    private static Object payInfo(JSONObject order) {
        if ("alipay".equals(order.getString("Paytype"))) {
            return "out_trade_no=\"" + order.getString("Orderid") + "\"&subject=\"" + order.getString("Remark")
                    + "\"&total_fee=\"" + order.getString("Amount") + "\"&service=\"mobile.securitypay.pay\"";
        }
        JSONObject req = new JSONObject(true);
        req.put("appid", "YOUR_WECHAT_APP_ID");
        req.put("partnerid", "");
        req.put("prepayid", "wx" + order.getString("Orderid"));
        req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.put("package", "Sign=WXPay");
        req.put("sign", "");
        return req;
    }

    // The caller's orders with the status asked for, as {List:[...]}.
    private JSONObject byStatus(Call call) {
        JSONObject user = server.user(call);
        if (user == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        int status;
        try {
            status = Integer.parseInt(call.get("status"));
        } catch (NumberFormatException e) {
            return StubServer.reply(1, "Parameter error!");
        }
        JSONArray list = new JSONArray();
        for (Object row : server.table("orders")) {
            JSONObject order = (JSONObject) row;
            if (order.getString("Serial").equals(user.getString("Serial")) && order.getIntValue("Status") == status) {
                list.add(listItem(order));
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("List", list);
        return StubServer.reply(0, result);
    }

    private static JSONObject listItem(JSONObject order) {
        JSONObject item = new JSONObject(true);
        for (String field : LIST_FIELDS) {
            item.put(field, order.get(field));
        }
        return item;
    }

    // One of the caller's orders in full; 1 for an order that is not the caller's.
    private JSONObject details(Call call) {
        JSONObject user = server.user(call);
        if (user == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        for (Object row : server.table("orders")) {
            JSONObject order = (JSONObject) row;
            if (order.getString("Orderid").equals(call.get("orderid")) && order.getString("Serial").equals(user.getString("Serial"))) {
                JSONObject result = listItem(order);
                result.put("Createtime", order.get("Createtime"));
                result.put("Detail", order.get("Detail"));
                return StubServer.reply(0, result);
            }
        }
        return StubServer.reply(1, "No such order!");
    }

    // The caller's income as an answerer: paid consultation orders naming the caller as expert.
    private JSONObject exportFees(Call call) {
        JSONObject user = server.user(call);
        if (user == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        JSONArray result = new JSONArray();
        for (Object row : server.table("orders")) {
            JSONObject order = (JSONObject) row;
            JSONArray items = entries(order.get("Detail"));
            if ("exportcost".equals(order.getString("Type")) && order.getIntValue("Status") == 1
                    && user.getString("Serial").equals(items.getJSONObject(0).getString("exportserial"))) {
                result.add(listItem(order));
            }
        }
        return StubServer.reply(0, result);
    }

    // The caller's membership: paid member orders add up their months; one paid after the time ran
    // out starts a new membership.
    private JSONObject allVip(Call call) {
        JSONObject user = server.user(call);
        if (user == null) {
            return StubServer.reply(2, "Invalid token!");
        }
        JSONArray result = new JSONArray();
        JSONObject vip = null;
        Calendar end = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat(TIME);
        try {
            for (Object row : server.table("orders")) {
                JSONObject order = (JSONObject) row;
                if (!"member".equals(order.getString("Type")) || order.getIntValue("Status") != 1
                        || !order.getString("Serial").equals(user.getString("Serial"))) {
                    continue;
                }
                Date paid = format.parse(order.getString("Paytime"));
                if (vip == null || end.getTime().before(paid)) {
                    vip = new JSONObject(true);
                    vip.put("Id", order.getString("Orderid"));
                    vip.put("AccountSerial", user.getString("Serial"));
                    vip.put("ServiceContent", "");
                    vip.put("BeginTime", order.getString("Paytime"));
                    end.setTime(paid);
                }
                String memberType = entries(order.get("Detail")).getJSONObject(0).getString("membertype");
                vip.put("MemberType", memberType);
                end.add(Calendar.MONTH, server.data.getJSONObject("memberMonths").getIntValue(memberType));
                vip.put("EndTime", format.format(end.getTime()));
            }
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        if (vip != null) {
            JSONObject binding = new JSONObject(true);
            binding.put("vip", vip);
            result.add(binding);
        }
        return StubServer.reply(0, result);
    }
}
