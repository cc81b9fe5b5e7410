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
        return act(action.getAsJsonObject(), op, params);
    }

    /** Runs one action; after a "200" its "then" action runs too, on the same post, for its effect alone; after
     * another code its "else" action answers instead. */
    private JsonObject act(JsonObject a, String op, Map<String, String> params) {
        Map<String, String> given = given(a, params);
        if (a.has("when") && !a.getAsJsonObject("when").entrySet().stream()
                .allMatch(w -> w.getValue().getAsString().equals(given.get(w.getKey())))) {
            // a follow-up that applies only to posts with the "when" values: skipped, its own "then" still runs
            return a.has("then") ? act(a.getAsJsonObject("then"), op, params) : envelope("200", new JsonPrimitive(""), "");
        }
        JsonObject answer = act1(a, op, given);
        boolean done = "200".equals(answer.get("errorCode").getAsString());
        if (done && a.has("text")) {
            // the data a done change answers: a message, or the shape its screen reads
            answer.add("data", a.get("text"));
        }
        if (done && a.has("say")) {
            answer.addProperty("errorMsg", a.get("say").getAsString());
        }
        if (a.has("top")) {
            addTop(answer, a, given);
        }
        if (a.has("codes") && a.getAsJsonObject("codes").has(answer.get("errorCode").getAsString())) {
            // a handler that writes its own codes ({ours: theirs})
            answer.add("errorCode", a.getAsJsonObject("codes").get(answer.get("errorCode").getAsString()));
        }
        if (a.has("names")) {
            // and names the envelope's fields its own way ({ours: theirs})
            for (Map.Entry<String, JsonElement> n : a.getAsJsonObject("names").entrySet()) {
                answer.add(n.getValue().getAsString(), answer.remove(n.getKey()));
            }
        }
        if (!done && a.has("else")) {
            return act(a.getAsJsonObject("else"), op, params);
        }
        if (done && a.has("then")) {
            act(a.getAsJsonObject("then"), op, params);
        }
        return answer;
    }

    /** The posted params, with each "alias" filled from the other name it gives and "defaults" where none came. */
    private static Map<String, String> given(JsonObject a, Map<String, String> posted) {
        Map<String, String> params = new LinkedHashMap<>(posted);
        for (String option : new String[]{"alias", "defaults"}) {
            if (a.has(option)) {
                for (Map.Entry<String, JsonElement> e : a.getAsJsonObject(option).entrySet()) {
                    String value = option.equals("alias") ? posted.get(e.getValue().getAsString()) : e.getValue().getAsString();
                    if ((params.get(e.getKey()) == null || params.get(e.getKey()).isEmpty()) && value != null) {
                        params.put(e.getKey(), value);
                    }
                }
            }
        }
        return params;
    }

    private JsonObject act1(JsonObject a, String op, Map<String, String> params) {
        String kind = a.get("do").getAsString();
        JsonArray table = a.has("table") ? table(a.get("table").getAsString()) : new JsonArray();
        switch (kind) {
            case "list": {
                List<JsonObject> found = matching(table, a, params);
                if (a.has("newest")) {
                    found = new ArrayList<>(found);
                    java.util.Collections.reverse(found);
                }
                JsonArray records = nest(page(found, params), a, params);
                if (!a.has("value")) {
                    return envelope(code(a), records, "");
                }
                // "value": a list of that one field's values
                JsonArray values = new JsonArray();
                records.forEach(r -> values.add(r.getAsJsonObject().get(a.get("value").getAsString())));
                return envelope(code(a), values, "");
            }
            case "first": {
                List<JsonObject> found = matching(table, a, params);
                if (found.isEmpty() && a.has("otherwise")) {
                    found = List.of(a.getAsJsonObject("otherwise"));
                }
                found = nest(asArray(found), a, params).asList().stream().map(JsonElement::getAsJsonObject).toList();
                if (found.isEmpty()) {
                    return a.has("nothing") ? envelope(a.has("missing") ? a.get("missing").getAsString() : "500", a.get("nothing"), a.get("nothing").getAsString())
                            : envelope(a.has("missing") ? a.get("missing").getAsString() : "500", JsonNull.INSTANCE, "not found");
                }
                // "one": the record itself, "value": one field of it, else a list of it
                return envelope(code(a), a.has("value") ? found.get(0).get(a.get("value").getAsString())
                        : a.has("one") ? found.get(0) : asArray(found.subList(0, 1)), "");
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
                if (a.has("unique")) {
                    // a record with the same posted value already stands: refused with the "taken" message
                    JsonObject same = new JsonObject();
                    same.add("match", a.get("unique"));
                    same.addProperty("require", true);
                    if (!matching(table, same, params).isEmpty()) {
                        String taken = a.get("taken").getAsString();
                        return envelope(a.has("takenCode") ? a.get("takenCode").getAsString() : "500", new JsonPrimitive(taken), taken);
                    }
                }
                JsonObject record = new JsonObject();
                // "key" names the new id's field, or several fields that all hold it
                JsonElement keys = a.has("key") ? a.get("key") : new JsonPrimitive("ID");
                String key = keys.isJsonArray() ? keys.getAsJsonArray().get(0).getAsString() : keys.getAsString();
                String id = String.valueOf(nextId++);
                record.addProperty(key, id);
                copyParams(params, record);
                for (JsonElement k : keys.isJsonArray() ? keys.getAsJsonArray() : asArray(List.of())) {
                    record.addProperty(k.getAsString(), id);
                }
                record.addProperty(key, id);
                fill(record, a, params);
                if (a.has("gather") && !gather(record, a.getAsJsonObject("gather"), params)) {
                    return envelope("500", new JsonPrimitive("没有选中的商品"), "没有选中的商品");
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
                    fill(record, a, params);
                }
                return changed(a, found, new JsonPrimitive(found.size()));
            }
            case "bump": {
                // adds "by" (1 unless given) to the number in "field" of each record found
                List<JsonObject> found = matching(table, a, params);
                String field = a.get("field").getAsString();
                for (JsonObject record : found) {
                    long now = record.has(field) ? parse(record.get(field).getAsString(), 0) : 0;
                    record.addProperty(field, String.valueOf(now + (a.has("by") ? a.get("by").getAsInt() : 1)));
                }
                return changed(a, found, found.isEmpty() ? null : found.get(0).get(field));
            }
            case "delete": {
                List<JsonObject> found = matching(table, a, params);
                for (JsonObject record : found) {
                    table.remove(record);
                }
                return changed(a, found, new JsonPrimitive(found.size()));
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

    /** Puts into a new record, under each name "gather" gives, the records of another table that its "match" and
     * "where" find ("move": taking them out of that table), with the totals its "sum" names ({field: [number, times]});
     * false when one that says "need" finds none. */
    private boolean gather(JsonObject record, JsonObject gather, Map<String, String> params) {
        for (Map.Entry<String, JsonElement> g : gather.entrySet()) {
            JsonObject spec = g.getValue().getAsJsonObject();
            JsonArray from = table(spec.get("table").getAsString());
            List<JsonObject> found = matching(from, spec, params);
            if (found.isEmpty() && spec.has("need")) {
                return false;
            }
            record.add(g.getKey(), asArray(found));
            if (spec.has("sum")) {
                for (Map.Entry<String, JsonElement> sum : spec.getAsJsonObject("sum").entrySet()) {
                    java.math.BigDecimal total = java.math.BigDecimal.ZERO;
                    for (JsonObject r : found) {
                        java.math.BigDecimal v = java.math.BigDecimal.ONE;
                        for (JsonElement f : sum.getValue().getAsJsonArray()) {
                            v = v.multiply(number(r.get(f.getAsString())));
                        }
                        total = total.add(v);
                    }
                    record.addProperty(sum.getKey(), total.toPlainString());
                }
            }
            if (spec.has("move")) {
                found.forEach(from::remove);
            }
        }
        return true;
    }

    /** The answer to a change of the records found: "500" when none was, else the data "answer" asks for
     * ("record": the first of them, "list": all of them) or the given one. */
    private static JsonObject changed(JsonObject action, List<JsonObject> found, JsonElement data) {
        if (found.isEmpty()) {
            // "nothing": what a change that finds no record says
            String nothing = action.has("nothing") ? action.get("nothing").getAsString() : "not found";
            return envelope("500", new JsonPrimitive(nothing), nothing);
        }
        String shape = action.has("answer") ? action.get("answer").getAsString() : "";
        return envelope("200", shape.equals("record") ? found.get(0) : shape.equals("list") ? asArray(found) : data, "");
    }

    /** Sets a record's fields from other posted names ("from": {field: param}) and from the record of another
     * table that "join" links to it (or each of several), and "stamp" names a field that takes the time; then the
     * fixed values of "set" ({"table", "link": {their field: own field}, "fields": {own field: their field}}). */
    private void fill(JsonObject record, JsonObject action, Map<String, String> params) {
        if (action.has("stamp")) {
            record.addProperty(action.get("stamp").getAsString(),
                    new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        }
        if (action.has("from")) {
            for (Map.Entry<String, JsonElement> e : action.getAsJsonObject("from").entrySet()) {
                String value = params.get(e.getValue().getAsString());
                if (value != null) {
                    record.addProperty(e.getKey(), value);
                }
            }
        }
        // several joins run in turn, so a later one may link by a field an earlier one set
        for (JsonElement each : !action.has("join") ? new JsonArray()
                : action.get("join").isJsonArray() ? action.getAsJsonArray("join") : asArray(List.of(action.getAsJsonObject("join")))) {
            JsonObject join = each.getAsJsonObject();
            JsonObject holder = new JsonObject();
            holder.add("nest", new JsonObject());
            holder.getAsJsonObject("nest").add("joined", join);
            JsonArray joined = nest(asArray(List.of(record)), holder, Map.of()).get(0).getAsJsonObject().getAsJsonArray("joined");
            if (!joined.isEmpty()) {
                JsonObject other = joined.get(0).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : join.getAsJsonObject("fields").entrySet()) {
                    if (other.has(e.getValue().getAsString())) {
                        record.add(e.getKey(), other.get(e.getValue().getAsString()));
                    }
                }
            }
        }
        if (action.has("set")) {
            for (Map.Entry<String, JsonElement> e : action.getAsJsonObject("set").entrySet()) {
                record.add(e.getKey(), e.getValue());
            }
        }
    }

    /** Copies of the records, each given under every name in "nest" the records of another table whose "link"
     * fields equal the record's own ({child field: record field}) and that its own "match" and "where" let through;
     * a record left with none where the nest says "need" is dropped. */
    private JsonArray nest(JsonArray records, JsonObject action, Map<String, String> params) {
        if (!action.has("nest")) {
            return records;
        }
        JsonArray nested = new JsonArray();
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject().deepCopy();
            for (Map.Entry<String, JsonElement> n : action.getAsJsonObject("nest").entrySet()) {
                JsonObject spec = n.getValue().getAsJsonObject();
                JsonArray children = new JsonArray();
                for (JsonElement child : table(spec.get("table").getAsString())) {
                    boolean linked = true;
                    for (Map.Entry<String, JsonElement> link : spec.getAsJsonObject("link").entrySet()) {
                        JsonElement own = record.get(link.getValue().getAsString());
                        JsonElement theirs = child.getAsJsonObject().get(link.getKey());
                        linked &= own != null && theirs != null && own.getAsString().equals(theirs.getAsString());
                    }
                    if (linked && matches(child.getAsJsonObject(), spec, params)) {
                        children.add(child);
                    }
                }
                record.add(n.getKey(), children);
                if (spec.has("need") && children.isEmpty()) {
                    record = null;
                    break;
                }
            }
            if (record != null) {
                nested.add(record);
            }
        }
        return nested;
    }

    /** Adds the envelope's fields beside data that "top" names: a field of the first record the action finds
     * (name: "field"), or the records of another table, filtered by its own "match" (name: {"table": …}),
     * wrapped in an object under "wrap" when it names one, or only their "count" or the "sum" of a field. */
    private void addTop(JsonObject answer, JsonObject action, Map<String, String> params) {
        for (Map.Entry<String, JsonElement> top : action.getAsJsonObject("top").entrySet()) {
            if (top.getValue().isJsonObject()) {
                JsonObject from = top.getValue().getAsJsonObject();
                JsonArray list = asArray(matching(table(from.get("table").getAsString()), from, params));
                if (from.has("count")) {
                    answer.addProperty(top.getKey(), String.valueOf(list.size()));
                } else if (from.has("sum")) {
                    // the total of the "sum" field over those records, each times its "times" field where one is named
                    java.math.BigDecimal total = java.math.BigDecimal.ZERO;
                    for (JsonElement e : list) {
                        JsonObject r = e.getAsJsonObject();
                        java.math.BigDecimal v = number(r.get(from.get("sum").getAsString()));
                        total = total.add(from.has("times") ? v.multiply(number(r.get(from.get("times").getAsString()))) : v);
                    }
                    answer.addProperty(top.getKey(), total.toPlainString());
                } else if (from.has("wrap")) {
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

    /** Records whose fields equal the posted values named in "match" (an empty or absent value, or one that "any"
     * lists, matches all),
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
        if (action.has("where")) {
            // fixed values the record must hold
            for (Map.Entry<String, JsonElement> w : action.getAsJsonObject("where").entrySet()) {
                JsonElement value = record.get(w.getKey());
                if (value == null || !value.getAsString().equals(w.getValue().getAsString())) {
                    return false;
                }
            }
        }
        if (action.has("match")) {
            for (Map.Entry<String, JsonElement> m : action.getAsJsonObject("match").entrySet()) {
                String posted = params.get(m.getKey());
                // a login and a change never reach every record for want of a posted value
                boolean required = action.has("require") || (action.has("do")
                        && List.of("login", "update", "delete", "bump").contains(action.get("do").getAsString()));
                if (posted != null && action.has("any") && action.getAsJsonArray("any").contains(new JsonPrimitive(posted))) {
                    continue;
                }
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

    private static java.math.BigDecimal number(JsonElement value) {
        try {
            if (value == null) {
                return java.math.BigDecimal.ZERO;
            }
            return new java.math.BigDecimal(value.getAsString());
        } catch (RuntimeException e) {
            return java.math.BigDecimal.ZERO;
        }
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
