/*
 * Stand-in for the TongBuBao server, which can't be had here: the JDK's HttpServer on this machine
 * answering QueryMingPian, InsertMingPian and UpdateMingPian with JSON, cards kept in memory per cuid.
 */
package tongbubao;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TongBuBaoServer {
    private static final String[] FIELDS = {"chuanzhen", "company", "companyaddress", "companyip",
            "email", "tel", "xingming", "zhiwei", "style"};
    private final Map<String, List<JSONObject>> cards = new HashMap<>();
    private int nextMpid = 1;
    private HttpServer server;

    /** Listens on 127.0.0.1 at the port of the given base address, e.g. http://127.0.0.1:18080/TongBuBao/. */
    public void start(String url) throws IOException {
        URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath(), this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String action = path.substring(path.lastIndexOf('/') + 1);
        byte[] body;
        try {
            JSONObject in = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            body = answer(action, in).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(body.length == 0 ? 400 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** What the server answers to one request: {status, message[, data]}. */
    public synchronized JSONObject answer(String action, JSONObject in) throws JSONException {
        String cuid = in.optString("cuid");
        if (cuid.isEmpty()) {
            return reply(2, "请先登录");
        }
        List<JSONObject> own = cards.computeIfAbsent(cuid, k -> new ArrayList<>());
        switch (action) {
            case "QueryMingPian": {
                int offset = in.getInt("offset");
                JSONArray data = new JSONArray();
                for (int i = offset; i < own.size() && i < offset + in.getInt("limit"); i++) {
                    data.put(own.get(i));
                }
                if (data.length() == 0) {
                    return reply(0, "暂无名片");
                }
                return reply(1, "查询成功").put("data", data);
            }
            case "InsertMingPian":
                own.add(copy(in, new JSONObject().put("mpid", String.valueOf(nextMpid++))));
                return reply(1, "添加成功");
            case "UpdateMingPian":
                for (JSONObject card : own) {
                    if (card.getString("mpid").equals(in.optString("mpid"))) {
                        copy(in, card);
                        return reply(1, "修改成功");
                    }
                }
                return reply(3, "名片不存在");
            default:
                return reply(4, "未知请求");
        }
    }

    private static JSONObject copy(JSONObject from, JSONObject to) throws JSONException {
        for (String field : FIELDS) {
            to.put(field, from.opt(field));
        }
        return to;
    }

    private static JSONObject reply(int status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }
}
