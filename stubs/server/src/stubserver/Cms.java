/*
 * Stand-in for the content site (/yangche/index.php/*.json: plain GETs, no envelope) and the
 * outside Q&A site's topic search and topic page. Tables of cms.json: "article_cates" {cid, name},
 * "articles" {id, cid, title, pic, hits, posttime, desc, banner, content}, "special_cates"
 * {id, cid, fid, title, key}, "specials" {id, fid, title, pic, hits, posttime, shijian, video, cid,
 * key, link, desc, banner, content}, "topics" {search_id, name, answers[]}. Serving a page counts a hit.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Cms {
    static final String[] ARTICLE = {"id", "title", "pic", "hits", "posttime", "desc"};
    static final String[] SPECIAL = {"id", "title", "pic", "hits", "posttime", "shijian", "video", "cid", "key", "link", "desc"};
    private static final Pattern SEARCH = Pattern.compile("search_type-questions__q-(.*)__page-(\\d+)__ajax-1__limit-(\\d+)");

    private final StubServer server;

    Cms(StubServer server) {
        this.server = server;
        server.load("cms.json");
        String cms = "/yangche/index.php/";
        server.route(cms + "cate.json", call -> server.table("article_cates"));
        server.route(cms + "list.json", call -> list(page(find("articles", call, "cid", "cid"), call), ARTICLE));
        server.route(cms + "banner.json", call -> list(banner(find("articles", call, "cid", "cid"), call), "title", "pic", "id", "desc"));
        server.route(cms + "spcial_cate.json", call -> list(server.rows("special_cates"), "id", "cid", "fid", "title", "key"));
        server.route(cms + "special_banner.json", call -> list(banner(find("specials", call, "fid", "fid"), call), "id", "video", "title", "desc", "pic"));
        server.route(cms + "video_list.json", call -> list(page(find("specials", call, "fid", "fid"), call), SPECIAL));
        server.route(cms + "special.json", call -> {
            JSONObject special = item("specials", "id", call.get("id"));
            return special == null ? null : pick(special, "id", "title", "video");
        });
        server.route(cms + "article.json", call -> page(item("articles", "id", call.get("id"))));
        server.route(cms + "video.json", call -> page(item("specials", "id", call.get("id"))));
        server.route(cms + "special_detail.json", call -> page(item("specials", "id", call.get("id"))));
        server.route("/search/ajax/search_result/", this::searchTopics);
        server.route("/jtb_m/index.php", call -> topic(item("topics", "search_id", call.get("id"))));
    }

    // Rows of a table whose field equals the sent parameter (when sent) and whose title or desc
    // holds the sent kw (when sent), newest first.
    private List<JSONObject> find(String table, Call call, String param, String field) {
        List<JSONObject> found = new ArrayList<>();
        String kw = call.get("kw");
        for (JSONObject row : server.rows(table)) {
            if ((call.get(param).isEmpty() || call.get(param).equals(row.getString(field)))
                    && (kw.isEmpty() || row.getString("title").contains(kw) || row.getString("desc").contains(kw))) {
                found.add(row);
            }
        }
        Collections.sort(found, (a, b) -> b.getString("posttime").compareTo(a.getString("posttime")));
        return found;
    }

    // One page: page is 1-based (1 when not sent), pagesize 20 when not sent.
    static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.min(rows.size(), Math.max(page - 1, 0) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static List<JSONObject> page(List<JSONObject> rows, Call call) {
        return page(rows, number(call.get("page"), 1), number(call.get("pagesize"), 20));
    }

    // The banner rows of a list, at most pagesize of them (4 when not sent).
    private static List<JSONObject> banner(List<JSONObject> rows, Call call) {
        List<JSONObject> banner = new ArrayList<>();
        for (JSONObject row : rows) {
            if (row.getBooleanValue("banner") && banner.size() < number(call.get("pagesize"), 4)) {
                banner.add(row);
            }
        }
        return banner;
    }

    private static JSONObject list(List<JSONObject> rows, String... fields) {
        JSONArray list = new JSONArray();
        for (JSONObject row : rows) {
            list.add(pick(row, fields));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        return reply;
    }

    private static JSONObject pick(JSONObject row, String... fields) {
        JSONObject picked = new JSONObject(true);
        for (String field : fields) {
            picked.put(field, row.getString(field) == null ? "" : row.getString(field));
        }
        return picked;
    }

    // The live row of a table whose field equals the value, or null.
    private JSONObject item(String table, String field, String value) {
        for (Object row : server.table(table)) {
            if (value.equals(((JSONObject) row).getString(field))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    // The HTML page of an article or special; each serving counts a hit.
    private static String page(JSONObject row) {
        if (row == null) {
            return null;
        }
        row.put("hits", String.valueOf(number(row.getString("hits"), 0) + 1));
        return html(row.getString("title"), "<p>" + escape(row.getString("content")) + "</p>");
    }

    // The outside Q&A site's search: the keyword, 0-based page and limit ride in the path.
    private Object searchTopics(Call call) {
        Matcher m = SEARCH.matcher(call.path.substring(call.path.lastIndexOf('/') + 1));
        if (!m.matches()) {
            return null;
        }
        JSONArray found = new JSONArray();
        for (JSONObject topic : server.rows("topics")) {
            if (topic.getString("name").contains(m.group(1))) {
                found.add(pick(topic, "name", "search_id"));
            }
        }
        int limit = Integer.parseInt(m.group(3));
        return new JSONArray(page(found, Integer.parseInt(m.group(2)) + 1, limit));
    }

    private static String topic(JSONObject topic) {
        if (topic == null) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        for (Object answer : topic.getJSONArray("answers")) {
            body.append("<p>").append(escape(answer.toString())).append("</p>");
        }
        return html(topic.getString("name"), body.toString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h3>"
                + escape(title) + "</h3>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
