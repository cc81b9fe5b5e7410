// Stand-in for the app's server, which can't be had: a JDK HttpServer on a free loopback port, in memory,
// seeded from seed.json beside this file. It answers the app's form and multipart posts on any handler path,
// dispatching on the posted OP (or op, act, Method) to the action seed.json names for it, and answers the
// envelope the app parses: {"errorCode":"200","data":…,"errorMsg":…}. An OP it doesn't know answers "404".
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {
    /** Fields every post carries (NetModelImpl adds them); they are not stored in records. */
    private static final String[] COMMON = {"OP", "op", "act", "Method", "user_Group_ID", "Account_ID", "lang",
            "APPType", "PlantType", "MachineVersion", "version", "CurrentIndex", "PageSize", "Token"};

    private final HttpServer http;
    private final Map<String, JsonArray> tables = new ConcurrentHashMap<>();
    private final JsonObject ops;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private int nextId = 1000;

    private StubServer(JsonObject seed) throws IOException {
        for (Map.Entry<String, JsonElement> table : seed.getAsJsonObject("tables").entrySet()) {
            tables.put(table.getKey(), table.getValue().getAsJsonArray());
        }
        ops = seed.getAsJsonObject("ops");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a server seeded from seed.json on a free loopback port. */
    public static StubServer start() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            StubServer server = new StubServer(JsonParser.parseReader(
                    new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            server.http.start();
            return server;
        }
    }

    /** The address to store in the app's "baseurl" preference (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/") && files.containsKey(path)) {
            reply(exchange, 200, files.get(path), "application/octet-stream");
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        JsonObject answer = answer(path.substring(path.lastIndexOf('/') + 1), params);
        // Seed values name this server's own address as {base} (its port is only known once started).
        String json = gson.toJson(answer).replace("{base}", baseUrl());
        reply(exchange, 200, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void reply(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers one post: the action seed.json names for "handler:OP" or for OP alone. */
    synchronized JsonObject answer(String handler, Map<String, String> params) {
        String op = first(params, "OP", "op", "act", "Method");
        JsonElement action = ops.get(handler + ":" + op);
        if (action == null) {
            action = ops.get(op);
        }
        if (action == null) {
            System.err.println("stubserver: unknown OP " + op + " at " + handler);
            return envelope("404", JsonNull.INSTANCE, "unknown OP: " + op);
        }
        JsonObject a = action.getAsJsonObject();
        JsonObject answer = act(a, op, params);
        if (a.has("top")) {
            addTop(answer, a, params);
        }
        return answer;
    }

    private JsonObject act(JsonObject a, String op, Map<String, String> params) {
        String kind = a.get("do").getAsString();
        JsonArray table = a.has("table") ? table(a.get("table").getAsString()) : new JsonArray();
        switch (kind) {
            case "list":
                return envelope(code(a), page(matching(table, a, params), params), "");
            case "first": {
                List<JsonObject> found = matching(table, a, params);
                if (found.isEmpty()) {
                    return envelope(a.has("missing") ? a.get("missing").getAsString() : "500", JsonNull.INSTANCE, "not found");
                }
                return envelope(code(a), a.has("one") ? found.get(0) : asArray(found.subList(0, 1)), "");
            }
            case "count": {
                JsonPrimitive count = new JsonPrimitive(String.valueOf(matching(table, a, params).size()));
                if (!a.has("as")) {
                    return envelope("200", count, "");
                }
                JsonObject named = new JsonObject();
                named.add(a.get("as").getAsString(), count);
                return envelope("200", asArray(List.of(named)), "");
            }
            case "ok":
                return envelope(code(a), a.has("data") ? a.get("data") : new JsonPrimitive(""), "");
            case "login": {
                List<JsonObject> found = matching(table, a, params);
                if (found.isEmpty()) {
                    return envelope("500", JsonNull.INSTANCE, "账号或密码错误");
                }
                return envelope("200", a.has("one") ? found.get(0) : asArray(found), "");
            }
            case "add": {
                JsonObject record = new JsonObject();
                String key = a.has("key") ? a.get("key").getAsString() : "ID";
                record.addProperty(key, String.valueOf(nextId++));
                copyParams(params, record);
                if (a.has("set")) {
                    for (Map.Entry<String, JsonElement> e : a.getAsJsonObject("set").entrySet()) {
                        record.add(e.getKey(), e.getValue());
                    }
                }
                table.add(record);
                String shape = a.has("answer") ? a.get("answer").getAsString() : "";
                return envelope("200", shape.equals("record") ? record
                        : shape.equals("list") ? asArray(List.of(record)) : record.get(key), "");
            }
            case "update": {
                List<JsonObject> found = matching(table, a, params);
                for (JsonObject record : found) {
                    copyParams(params, record);
                }
                return envelope(found.isEmpty() ? "500" : "200", new JsonPrimitive(found.size()), found.isEmpty() ? "not found" : "");
            }
            case "delete": {
                List<JsonObject> found = matching(table, a, params);
                for (JsonObject record : found) {
                    table.remove(record);
                }
                return envelope(found.isEmpty() ? "500" : "200", new JsonPrimitive(found.size()), found.isEmpty() ? "not found" : "");
            }
            case "upload": {
                String name = "/files/" + (nextId++) + "_" + params.getOrDefault("@filename", "upload");
                files.put(name, params.getOrDefault("@file", "").getBytes(StandardCharsets.ISO_8859_1));
                return envelope("200", new JsonPrimitive(baseUrl() + name), "");
            }
            default:
                return envelope("404", JsonNull.INSTANCE, "unknown action " + kind + " for OP: " + op);
        }
    }

    /** Adds the envelope's fields beside data that "top" names: a field of the first record the action finds
     * (name: "field"), or the records of another table, filtered by its own "match" (name: {"table": …}),
     * wrapped in an object under "wrap" when it names one. */
    private void addTop(JsonObject answer, JsonObject action, Map<String, String> params) {
        for (Map.Entry<String, JsonElement> top : action.getAsJsonObject("top").entrySet()) {
            if (top.getValue().isJsonObject()) {
                JsonObject from = top.getValue().getAsJsonObject();
                JsonArray list = asArray(matching(table(from.get("table").getAsString()), from, params));
                if (from.has("wrap")) {
                    // an object: the "with" fields and the list under the name "wrap" gives
                    JsonObject wrapped = from.has("with") ? from.getAsJsonObject("with").deepCopy() : new JsonObject();
                    wrapped.add(from.get("wrap").getAsString(), list);
                    answer.add(top.getKey(), wrapped);
                } else {
                    answer.add(top.getKey(), list);
                }
            } else {
                List<JsonObject> found = matching(table(action.get("table").getAsString()), action, params);
                if (!found.isEmpty() && found.get(0).has(top.getValue().getAsString())) {
                    answer.add(top.getKey(), found.get(0).get(top.getValue().getAsString()));
                }
            }
        }
    }

    /** Records whose fields equal the posted values named in "match" (an empty or absent value matches all),
     * and whose "search" fields contain the posted keyword. */
    private static List<JsonObject> matching(JsonArray table, JsonObject action, Map<String, String> params) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : table) {
            JsonObject record = element.getAsJsonObject();
            if (matches(record, action, params)) {
                found.add(record);
            }
        }
        return found;
    }

    private static boolean matches(JsonObject record, JsonObject action, Map<String, String> params) {
        if (action.has("match")) {
            for (Map.Entry<String, JsonElement> m : action.getAsJsonObject("match").entrySet()) {
                String posted = params.get(m.getKey());
                boolean required = action.has("require") || (action.has("do") && "login".equals(action.get("do").getAsString()));
                if (posted == null || posted.isEmpty()) {
                    if (required) {
                        return false;
                    }
                    continue;
                }
                JsonElement value = record.get(m.getValue().getAsString());
                if (value == null || value.isJsonNull() || !posted.equals(value.getAsString())) {
                    return false;
                }
            }
        }
        if (action.has("search")) {
            JsonObject search = action.getAsJsonObject("search");
            String keyword = params.get(search.get("param").getAsString());
            if (keyword != null && !keyword.isEmpty()) {
                for (JsonElement field : search.getAsJsonArray("fields")) {
                    JsonElement value = record.get(field.getAsString());
                    if (value != null && !value.isJsonNull() && value.getAsString().contains(keyword)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    /** The page CurrentIndex (from 1) of PageSize records; all of them when no PageSize is posted. */
    private static JsonArray page(List<JsonObject> found, Map<String, String> params) {
        int size = parse(params.get("PageSize"), found.size());
        int index = Math.max(1, parse(params.get("CurrentIndex"), 1));
        int from = Math.min(found.size(), (index - 1) * size);
        return asArray(found.subList(from, Math.min(found.size(), from + size)));
    }

    private static JsonArray asArray(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        records.forEach(array::add);
        return array;
    }

    private static void copyParams(Map<String, String> params, JsonObject record) {
        outer:
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().startsWith("@")) {
                continue;
            }
            for (String common : COMMON) {
                if (common.equals(e.getKey())) {
                    continue outer;
                }
            }
            record.addProperty(e.getKey(), e.getValue());
        }
    }

    /** The errorCode of a found answer: "200" unless the action names another (CheckVersion answers "404"). */
    private static String code(JsonObject action) {
        return action.has("code") ? action.get("code").getAsString() : "200";
    }

    private static JsonObject envelope(String code, JsonElement data, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        answer.add("data", data);
        answer.addProperty("errorMsg", message);
        return answer;
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String first(Map<String, String> params, String... names) {
        for (String name : names) {
            if (params.get(name) != null) {
                return params.get(name);
            }
        }
        return "";
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Text parts become params; a file part is kept as "@file" (its bytes as ISO-8859-1) and "@filename". */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename != null) {
                params.put("@filename", filename);
                params.put("@file", value);
            } else if (name != null) {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        StubServer server = start();
        System.out.println("stub server at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
