/*
 * Stand-in for the app's server: a small HTTP server on a loopback port. It routes on the path
 * alone, whatever the host, and answers from state kept in memory (one JSON object, seeded from
 * data.json beside this package's classes). Each area class registers its paths into one table.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    // A reply: a JSON object or array, a String (an HTML page), or null (no such item: 404).
    interface Handler {
        Object handle(Call call);
    }

    // A call answered with other content than JSON (an XML file, a download): {type, body}.
    interface RawHandler {
        Object[] handle(Call call);
    }

    final JSONObject data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, RawHandler> rawRoutes = new HashMap<>();
    private HttpServer http;

    private StubServer(JSONObject data) {
        this.data = data;
        new Accounts(this);
        new Violations(this);
        new Vehicles(this);
        new ActLogs(this);
        new OldMembers(this);
        new OtherLogins(this);
        new Messages(this);
        new Support(this);
        new Consult(this);
        new OldViolations(this);
        new Orders(this);
        new Cms(this);
        new Ksts(this);
        new OpenApi(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(seed("data.json"));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.createContext("/avatar/", exchange -> Accounts.avatarFile(server, exchange));
        server.http.createContext("/open/jktp/", exchange -> OldViolations.cameraPicture(server, exchange));
        server.http.start();
        return server;
    }

    // A seed file beside data.json (an area may keep its own): its tables join the state.
    static JSONObject seed(String file) {
        try {
            return JSON.parseObject(new String(readAll(StubServer.class.getResourceAsStream(file)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void load(String file) {
        data.putAll(seed(file));
    }

    // The stand-in's own picture (picture.png beside data.json: one small plain square), served
    // for every picture path it holds nothing else for.
    static byte[] picture() {
        try {
            return readAll(StubServer.class.getResourceAsStream("picture.png"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // GET of a picture: the image as PNG, or 404 for null.
    static void sendPicture(HttpExchange exchange, byte[] image) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
        if (image != null) {
            exchange.getResponseBody().write(image);
        }
        exchange.close();
    }

    // Adds a row to one table of the state, as the tests make what the seed leaves out.
    public synchronized void add(String table, JSONObject row) {
        table(table).add(row);
    }

    // Empties one table of the state, as the tests take away what the seed or a run put in.
    public synchronized void clear(String table) {
        table(table).clear();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // A copy of one table of the state, e.g. rows("actlogs") or rows("accounts").
    public synchronized List<JSONObject> rows(String table) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : table(table)) {
            rows.add(((JSONObject) row).clone());
        }
        return rows;
    }

    // The access token the account with this serial holds now, or null.
    public synchronized String token(String serial) {
        return data.getJSONObject("tokens").getString(serial);
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    void rawRoute(String path, RawHandler handler) {
        rawRoutes.put(path, handler);
    }

    JSONArray table(String name) {
        JSONArray rows = data.getJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            data.put(name, rows);
        }
        return rows;
    }

    // The account whose serial and access_token the call sends, or null (session invalid).
    JSONObject user(Call call) {
        String serial = call.get("serial");
        if (serial.isEmpty() || !call.get("access_token").equals(token(serial))) {
            return null;
        }
        for (Object account : table("accounts")) {
            if (serial.equals(((JSONObject) account).getString("Serial"))) {
                return (JSONObject) account;
            }
        }
        return null;
    }

    // The last SMS code sent to this phone and not yet used, or null.
    public synchronized String smsCode(String phone) {
        return data.getJSONObject("smscodes").getString(phone);
    }

    // Issues a fresh token for the account; any token it held before stops working.
    String newToken(String serial) {
        String token = UUID.randomUUID().toString().replace("-", "");
        data.getJSONObject("tokens").put(serial, token);
        return token;
    }

    static JSONObject reply(int code, Object result) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("result", result);
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        String type;
        int status = 200;
        synchronized (this) {
            RawHandler raw = rawRoutes.get(path);
            Handler handler = routes.get(path);
            if (handler == null) {
                // A route ending in "/" takes every path below it (paths that carry their query).
                handler = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
            }
            // A picture path with no route of its own: the stand-in's own picture.
            if (raw == null && handler == null && path.matches("(?i).*\\.(png|jpe?g|gif)")) {
                raw = call -> new Object[]{"image/png", picture()};
            }
            if (raw != null) {
                Object[] answer = raw.handle(Call.read(exchange));
                type = (String) answer[0];
                out = (byte[]) answer[1];
            } else {
                Object body = handler == null ? null : handler.handle(Call.read(exchange));
                if (body == null) {
                    status = 404;
                    out = ("no such call: " + path).getBytes(StandardCharsets.UTF_8);
                } else {
                    out = (body instanceof String ? (String) body : JSON.toJSONString(body)).getBytes(StandardCharsets.UTF_8);
                }
                type = (status != 200 ? "text/plain" : body instanceof String ? "text/html" : "application/json") + "; charset=utf-8";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.url());
    }
}
