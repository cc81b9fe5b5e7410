// Stand-in for the app's server, which can't be had: a JDK HttpServer on a free loopback port, in memory,
// seeded from seed.json beside this file. It answers the app's form and multipart posts on any handler path,
// dispatching on the posted OP (or op, act, Method) to the action seed.json names for it, and answers the
// envelope the app parses: {"errorCode":"200","data":…,"errorMsg":…}. An OP it doesn't know answers "404".
//
// An action ("do") works on one "table" of records:
//   list   the records found, paged by CurrentIndex (from 1) and PageSize, each copy with SN, RecordCount, PageCount;
//          "newest": latest first; "value": only that field of each; "none": the errorCode when none is found
//          "show" {field: its field}: each answered copy gives under field the value of its other field;
//          "join" and "set" fill each answered copy as they fill an added record; "unmet" {"min", "set", "table",
//          match …, "sum", "by"}: "set" fills each answered one whose "min" field the order's amount doesn't reach,
//          that amount the total of the "sum" fields of the records found there, times the posted "by" (a coupon's
//          minimum spend); "keep" {match …}: the found ones are filled first and kept only where its own "match",
//          "where" and "pieces" find them (a shop's products by the applicant's state for each); "tally" {field: {"op",
//          "param", "counts": {name: value}}}: each answered one holds under field [{name, num}], how many records
//          that OP's action lists with param posted as each value (the counts of a screen's tabs)
//   first  the first record found as a one-element list, "one": the record itself, "value": one field of it,
//          "spread": its fields beside data and data the list it holds under that name (true: a list of the record);
//          "otherwise": the record answered when none is found, else errorCode "missing" (500) with "nothing";
//          "nearest" {param: field}: the one whose fields lie nearest the posted point (a city by its coordinates);
//          "join" fills the answered copy as it fills an added record
//   count  how many are found ("as": as [{as: count}]);  ok  only the envelope ("data" given, or an object of
//          the fields "inside" names, built as "top" builds its own)
//   login  the record whose "match" fields all equal the posted ones, else "500" and a message
//   add    stores the posted fields (the common ones aside) under a new id in "key" (a name or several), refused
//          ("taken", "takenCode") when a record with the "unique" posted values stands; "gather" moves records of
//          another table into it (before "from", "join" … fill it); answers the id, the record ("answer":
//          "record") or a list of it ("list"), and hands the id on as the param @id (to "top" and "then");
//          "each" {param: name} adds one record for each "|"-separated piece of that posted value, given as name
//          ("eachBy": another separator), answering a piece's refusal if any, else the ids joined by that separator
//   update, delete, bump (adds "by", 1 unless given, or the posted value of the param it names, to the number in
//          "field") change the records found, answer
//          "500" ("nothing") when none is, else their count, "record" or "list"; an update stores only the fields
//          the OP names ("store", "from", "set" …), never the rest of the post (NetModelImpl adds Member_ID to each);
//          "within" {field (or several), match, where}: the records of those list fields of each found one that
//          these find
//   pay    takes the sum of the found records' "amount" fields (writing each one's under the "paid" names) from the
//          "purse" {table, match, field} record's field, once the posted "key" {param: field} is the MD5 of that
//          record's field (else "500", "wrong") and the purse holds enough (else "500", "short"); then fills the
//          records as a change does. "or": the same action with other values, tried when no record is found
//   upload stores the posted file and answers its URL ("as": as [{as: URL}]), served back under /files/ (and
//          posted on to "then" as @url)
// Records are found by "match" {param: field} (an empty posted value matches all unless "require", and never for
// a change; a value "any" lists, for all params or as {param: [values]}, matches all; a posted value of a param
// "pieces" lists matches a record that shares one of its "|"-separated pieces; a param that "skip" {param: [params]}
// names, posted, stands over the params it lists, which are then not matched), fixed "where" {field: value} and
// "search" {param, fields}. "rows" names a posted param whose JSON array is the table. "alias" and
// "defaults" fill missing params ("values" translates posted values: a tab's "30" asks for the paid orders, held as
// "20", as GetNums counts them and the seller's detail ships them); "store" [params], "from" {field: param (or
// "-param", its negation)}, "join" (with "otherwise" {field: value} where it links to none), "stamp", "set" and
// "times" (less "less") fill an added or changed record;
// "slash" [fields] writes their dates yyyy/MM/dd (as their readers parse them);
// "pad" {field: template} writes an added record's id into the template's last digits (a 16-digit ticket code);
// "answer" may be {"by": param, value: shape}, the shape the posted value asks for;
// "nest" adds linked records of other tables to each answered one (or, where it says "count", how many; "has",
// whether there is one; a link field its "pieces" lists matches one of the "|"-separated pieces of the own field,
// a show's "productarr"); "top" adds fields beside data; "text" and
// "say" replace a done answer's data and message; "codes" and "names" translate the envelope for handlers that
// write their own; "when" {param: value} runs an action only for such posts, "then" runs after a "200" and
// "else" answers after another code. Seed values write this server's own address as {base}; the seed's "files"
// {path: text} are served as uploaded files are.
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
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StubServer {
    /** Fields every post carries (NetModelImpl adds them); they are not stored in records. */
    private static final String[] COMMON = {"OP", "op", "act", "Method", "user_Group_ID", "Account_ID", "lang",
            "APPType", "PlantType", "MachineVersion", "version", "CurrentIndex", "PageSize", "Token"};
    /** Actions that change records: their "match" never reaches every record for want of a posted value. */
    private static final List<String> CHANGES = List.of("login", "update", "delete", "bump");

    private final HttpServer http;
    private final Map<String, JsonArray> tables = new ConcurrentHashMap<>();
    private final JsonObject ops;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    /** New ids start above every id of the seed. */
    private int nextId = 10000;

    private StubServer(JsonObject seed) throws IOException {
        for (Map.Entry<String, JsonElement> table : seed.getAsJsonObject("tables").entrySet()) {
            tables.put(table.getKey(), table.getValue().getAsJsonArray());
        }
        ops = seed.getAsJsonObject("ops");
        // files the seed holds, served under their paths as the uploaded ones are (the update's apk)
        seed.getAsJsonObject("files").entrySet()
                .forEach(f -> files.put(f.getKey(), f.getValue().getAsString().getBytes(StandardCharsets.UTF_8)));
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
        if (path.startsWith("/files/")) {
            // an uploaded file or one of the seed's "files"; the seed's pictures have no bytes here
            byte[] file = files.get(path);
            reply(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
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
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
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

    /** Runs one action; after a "200" its "then" action runs too, on the post as this one saw it, for its effect
     * alone; after another code its "else" action answers instead. */
    private JsonObject act(JsonObject a, String op, Map<String, String> posted) {
        Map<String, String> params = given(a, posted);
        if (a.has("when") && !a.getAsJsonObject("when").entrySet().stream()
                .allMatch(w -> w.getValue().getAsString().equals(params.get(w.getKey())))) {
            // a follow-up for posts with other values: skipped, its own "then" still runs
            return a.has("then") ? act(a.getAsJsonObject("then"), op, posted) : envelope("200", new JsonPrimitive(""), "");
        }
        JsonObject answer = perform(a, op, params);
        boolean done = "200".equals(answer.get("errorCode").getAsString());
        if (done && a.has("text")) {
            // the data a done change answers: a message, or the shape its screen reads
            answer.add("data", a.get("text"));
        }
        if (done && a.has("say")) {
            answer.addProperty("errorMsg", a.get("say").getAsString());
        }
        if (a.has("top")) {
            addTop(answer, a, params);
        }
        if (!done && a.has("else")) {
            return act(a.getAsJsonObject("else"), op, posted);
        }
        if (done && a.has("then")) {
            act(a.getAsJsonObject("then"), op, params);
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
        return answer;
    }

    /** The posted params, with each "alias" filled from the other name it gives, "defaults" where none came, and
     * the posted values that "values" {param: {posted: held}} translates into the ones the records hold. */
    private static Map<String, String> given(JsonObject a, Map<String, String> posted) {
        Map<String, String> params = new LinkedHashMap<>(posted);
        if (a.has("values")) {
            a.getAsJsonObject("values").entrySet().forEach(v -> {
                JsonElement held = v.getValue().getAsJsonObject().get(params.getOrDefault(v.getKey(), ""));
                if (held != null) {
                    params.put(v.getKey(), held.getAsString());
                }
            });
        }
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

    private JsonObject perform(JsonObject a, String op, Map<String, String> params) {
        String kind = a.get("do").getAsString();
        JsonArray table = a.has("rows") ? rows(params.get(a.get("rows").getAsString()))
                : a.has("table") ? table(a.get("table").getAsString()) : new JsonArray();
        switch (kind) {
            case "list": {
                List<JsonObject> found = matching(table, a, params);
                if (a.has("keep")) {
                    // filled first, then kept by what they were filled with (a shop's products by an applicant's state)
                    found = found.stream().map(JsonObject::deepCopy).peek(r -> fill(r, a, params))
                            .filter(r -> matches(r, a.getAsJsonObject("keep"), params)).collect(Collectors.toList());
                }
                if (a.has("newest")) {
                    Collections.reverse(found);
                }
                JsonArray page = page(found, params);
                if (!a.has("keep")) {
                    // ("keep" filled them already)
                    page.forEach(r -> fill(r.getAsJsonObject(), a, params));
                }
                JsonArray records = nest(page, a, params);
                if (a.has("unmet")) {
                    // the order's amount: the total of the "sum" fields of the records "unmet" finds, times "by"
                    JsonObject unmet = a.getAsJsonObject("unmet");
                    List<JsonObject> order = matching(table(unmet.get("table").getAsString()), unmet, params);
                    BigDecimal amount = new BigDecimal(total(order, unmet.get("sum"))).multiply(!unmet.has("by")
                            ? BigDecimal.ONE : number(new JsonPrimitive(params.getOrDefault(unmet.get("by").getAsString(), "1"))));
                    for (JsonElement r : records) {
                        JsonObject coupon = r.getAsJsonObject();
                        if (amount.compareTo(number(coupon.get(unmet.get("min").getAsString()))) < 0) {
                            unmet.getAsJsonObject("set").entrySet().forEach(e -> coupon.add(e.getKey(), e.getValue()));
                        }
                    }
                }
                if (a.has("tally")) {
                    // how many records another OP lists for each of the posted values a screen's tabs post
                    for (Map.Entry<String, JsonElement> t : a.getAsJsonObject("tally").entrySet()) {
                        JsonObject tally = t.getValue().getAsJsonObject();
                        JsonArray counts = new JsonArray();
                        for (Map.Entry<String, JsonElement> tab : tally.getAsJsonObject("counts").entrySet()) {
                            Map<String, String> asked = new LinkedHashMap<>(params);
                            asked.remove("PageSize");
                            asked.remove("CurrentIndex");
                            asked.put(tally.get("param").getAsString(), tab.getValue().getAsString());
                            JsonObject count = new JsonObject();
                            count.addProperty("name", tab.getKey());
                            count.addProperty("num", act(ops.getAsJsonObject(tally.get("op").getAsString()), op, asked)
                                    .get("data").getAsJsonArray().size());
                            counts.add(count);
                        }
                        records.forEach(r -> r.getAsJsonObject().add(t.getKey(), counts));
                    }
                }
                if (a.has("show")) {
                    for (JsonElement r : records) {
                        for (Map.Entry<String, JsonElement> show : a.getAsJsonObject("show").entrySet()) {
                            r.getAsJsonObject().add(show.getKey(), r.getAsJsonObject().get(show.getValue().getAsString()));
                        }
                    }
                }
                if (records.size() == 0 && a.has("none")) {
                    return envelope(a.get("none").getAsString(), records, "");
                }
                if (!a.has("value")) {
                    return envelope(code(a), records, "");
                }
                JsonArray values = new JsonArray();
                records.forEach(r -> values.add(r.getAsJsonObject().get(a.get("value").getAsString())));
                return envelope(code(a), values, "");
            }
            case "first": {
                List<JsonObject> found = matching(table, a, params);
                if (a.has("nearest")) {
                    found.sort(Comparator.comparing(r -> distance(r, a.getAsJsonObject("nearest"), params)));
                }
                if (found.isEmpty() && a.has("otherwise")) {
                    found = List.of(a.getAsJsonObject("otherwise"));
                }
                if (found.isEmpty()) {
                    String missing = a.has("missing") ? a.get("missing").getAsString() : "500";
                    return a.has("nothing") ? envelope(missing, a.get("nothing"), a.get("nothing").getAsString())
                            : envelope(missing, JsonNull.INSTANCE, "not found");
                }
                JsonObject record = nest(asArray(found.subList(0, 1)), a, params).get(0).getAsJsonObject();
                if (a.has("join")) {
                    record = record.deepCopy();
                    join(record, a, params);
                }
                if (a.has("spread")) {
                    JsonElement spread = a.get("spread");
                    JsonObject answer = envelope(code(a), spread.getAsJsonPrimitive().isBoolean()
                            ? asArray(List.of(record)) : record.get(spread.getAsString()), "");
                    record.entrySet().forEach(e -> {
                        if (!answer.has(e.getKey())) {
                            answer.add(e.getKey(), e.getValue());
                        }
                    });
                    return answer;
                }
                return envelope(code(a), a.has("value") ? record.get(a.get("value").getAsString())
                        : a.has("one") ? record : asArray(List.of(record)), "");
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
            case "ok": {
                if (!a.has("inside")) {
                    return envelope(code(a), a.has("data") ? a.get("data") : new JsonPrimitive(""), "");
                }
                // data an object of the fields "inside" names, built as "top" builds its own
                JsonObject data = new JsonObject();
                JsonObject holder = new JsonObject();
                holder.add("top", a.get("inside"));
                addTop(data, holder, params);
                return envelope(code(a), data, "");
            }
            case "login": {
                List<JsonObject> found = matching(table, a, params);
                if (found.isEmpty()) {
                    return envelope("500", JsonNull.INSTANCE, "账号或密码错误");
                }
                return envelope("200", a.has("one") ? found.get(0) : asArray(found), "");
            }
            case "add": {
                if (a.has("each")) {
                    // one record for each "|"-separated piece of a posted value, given under the name "each" names
                    Map.Entry<String, JsonElement> each = a.getAsJsonObject("each").entrySet().iterator().next();
                    JsonObject one = a.deepCopy();
                    one.remove("each");
                    one.remove("eachBy");
                    JsonObject refused = null;
                    List<String> ids = new ArrayList<>();
                    String by = a.has("eachBy") ? a.get("eachBy").getAsString() : "|";
                    for (String piece : params.getOrDefault(each.getKey(), "").split(Pattern.quote(by))) {
                        Map<String, String> own = new LinkedHashMap<>(params);
                        own.put(each.getValue().getAsString(), piece);
                        JsonObject done = perform(one, op, own);
                        refused = "200".equals(done.get("errorCode").getAsString()) ? refused : done;
                        if (done.get("data").isJsonPrimitive()) {
                            ids.add(done.get("data").getAsString());
                        }
                    }
                    return refused != null ? refused : envelope("200", new JsonPrimitive(String.join(by, ids)), "");
                }
                if (a.has("unique")) {
                    JsonObject same = new JsonObject();
                    same.add("match", a.get("unique"));
                    same.addProperty("require", true);
                    if (!matching(table, same, params).isEmpty()) {
                        String taken = a.get("taken").getAsString();
                        return envelope(a.has("takenCode") ? a.get("takenCode").getAsString() : "500", new JsonPrimitive(taken), taken);
                    }
                }
                JsonObject record = new JsonObject();
                copyParams(params, record);
                List<String> keys = names(a.has("key") ? a.get("key") : new JsonPrimitive("ID"));
                String id = String.valueOf(nextId++);
                keys.forEach(key -> record.addProperty(key, id));
                if (a.has("pad")) {
                    a.getAsJsonObject("pad").entrySet().forEach(p -> record.addProperty(p.getKey(),
                            p.getValue().getAsString().substring(0, Math.max(0, p.getValue().getAsString().length() - id.length())) + id));
                }
                params.put("@id", id);
                if (a.has("gather") && !gather(record, a.getAsJsonObject("gather"), params)) {
                    return envelope("500", new JsonPrimitive("没有选中的商品"), "没有选中的商品");
                }
                fill(record, a, params);
                table.add(record);
                String shape = shape(a, params);
                return envelope("200", shape.equals("record") ? record
                        : shape.equals("list") ? asArray(List.of(record)) : record.get(keys.get(0)), "");
            }
            case "update": {
                List<JsonObject> found = matching(table, a, params);
                if (a.has("within")) {
                    // the records of a list that each found one holds (an order's products)
                    JsonObject within = a.getAsJsonObject("within");
                    List<JsonObject> inner = new ArrayList<>();
                    for (JsonObject record : found) {
                        for (String field : names(within.get("field"))) {
                            if (record.has(field)) {
                                matching(record.getAsJsonArray(field), within, params).stream()
                                        .filter(r -> inner.stream().noneMatch(x -> x == r)).forEach(inner::add);
                            }
                        }
                    }
                    found = inner;
                }
                for (JsonObject record : found) {
                    fill(record, a, params);
                }
                return changed(a, found, new JsonPrimitive(found.size()));
            }
            case "pay": {
                List<JsonObject> found = matching(table, a, params);
                if (found.isEmpty() && a.has("or")) {
                    JsonObject other = a.deepCopy();
                    other.remove("or");
                    a.getAsJsonObject("or").entrySet().forEach(e -> other.add(e.getKey(), e.getValue()));
                    return perform(other, op, params);
                }
                if (found.isEmpty()) {
                    return changed(a, found, null);
                }
                JsonObject spec = a.getAsJsonObject("purse");
                List<JsonObject> purses = matching(table(spec.get("table").getAsString()), spec, params);
                Map.Entry<String, JsonElement> key = spec.getAsJsonObject("key").entrySet().iterator().next();
                if (purses.isEmpty() || !md5(purses.get(0).get(key.getValue().getAsString()).getAsString())
                        .equals(params.get(key.getKey()))) {
                    return envelope("500", a.get("wrong"), a.get("wrong").getAsString());
                }
                String field = spec.get("field").getAsString();
                BigDecimal purse = number(purses.get(0).get(field));
                BigDecimal amount = new BigDecimal(sum(found, a.get("amount")));
                if (purse.compareTo(amount) < 0) {
                    return envelope("500", a.get("short"), a.get("short").getAsString());
                }
                purses.get(0).addProperty(field, purse.subtract(amount));
                for (JsonObject record : found) {
                    String paid = sum(List.of(record), a.get("amount"));
                    names(a.get("paid")).forEach(name -> record.addProperty(name, paid));
                    fill(record, a, params);
                }
                return changed(a, found, new JsonPrimitive(found.size()));
            }
            case "bump": {
                List<JsonObject> found = matching(table, a, params);
                String field = a.get("field").getAsString();
                JsonElement by = !a.has("by") ? new JsonPrimitive(1) : a.get("by").getAsJsonPrimitive().isNumber()
                        ? a.get("by") : new JsonPrimitive(String.valueOf(posted(params, a.get("by").getAsString())));
                for (JsonObject record : found) {
                    record.addProperty(field, number(record.get(field)).add(number(by)).toPlainString());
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
                params.put("@url", baseUrl() + name);
                if (!a.has("as")) {
                    return envelope("200", new JsonPrimitive(baseUrl() + name), "");
                }
                JsonObject named = new JsonObject();
                named.addProperty(a.get("as").getAsString(), baseUrl() + name);
                return envelope("200", asArray(List.of(named)), "");
            }
            default:
                return envelope("404", JsonNull.INSTANCE, "unknown action " + kind + " for OP: " + op);
        }
    }

    /** The answer to a change of the records found: "500" when none was, else the data "answer" asks for
     * ("record": the first of them, "list": all of them) or the given one. */
    private static JsonObject changed(JsonObject action, List<JsonObject> found, JsonElement data) {
        if (found.isEmpty()) {
            String nothing = action.has("nothing") ? action.get("nothing").getAsString() : "not found";
            return envelope("500", new JsonPrimitive(nothing), nothing);
        }
        String shape = shape(action, Map.of());
        return envelope("200", shape.equals("record") ? found.get(0) : shape.equals("list") ? asArray(found) : data, "");
    }

    /** The shape of a done change's data that "answer" names, or that its {"by": param, value: shape} names for the
     * posted value ("" when none: the id or count). */
    private static String shape(JsonObject action, Map<String, String> params) {
        JsonElement answer = action.get("answer");
        if (answer == null || !answer.isJsonObject()) {
            return answer == null ? "" : answer.getAsString();
        }
        JsonElement by = answer.getAsJsonObject().get(params.getOrDefault(answer.getAsJsonObject().get("by").getAsString(), ""));
        return by == null ? "" : by.getAsString();
    }

    /** Fills an added or changed record: "stamp" names a field that takes the time (as "stampFormat" writes it), or
     * gives {field: format} for several, "store" names posted values it keeps under their own names, "from" {field:
     * param} copies posted values under other names (a param written "-param" gives its negation), each "join"
     * copies fields of the record it links to, "slash" names dates it writes yyyy/MM/dd (as their readers parse them),
     * and "set" gives fixed values; "times" {field: [number fields]} then
     * gives the product of the record's own fields, less the one "less" {field: its field} names (an order's total:
     * price by quantity, less a coupon's money). */
    private void fill(JsonObject record, JsonObject action, Map<String, String> params) {
        if (action.has("stamp")) {
            JsonObject stamps = action.get("stamp").isJsonObject() ? action.getAsJsonObject("stamp") : new JsonObject();
            if (!action.get("stamp").isJsonObject()) {
                stamps.add(action.get("stamp").getAsString(),
                        action.has("stampFormat") ? action.get("stampFormat") : new JsonPrimitive("yyyy-MM-dd HH:mm:ss"));
            }
            Date now = new Date();
            stamps.entrySet().forEach(t -> record.addProperty(t.getKey(), new SimpleDateFormat(t.getValue().getAsString()).format(now)));
        }
        for (String name : names(action.has("store") ? action.get("store") : new JsonArray())) {
            if (params.get(name) != null) {
                record.addProperty(name, params.get(name));
            }
        }
        if (action.has("from")) {
            for (Map.Entry<String, JsonElement> e : action.getAsJsonObject("from").entrySet()) {
                String value = posted(params, e.getValue().getAsString());
                if (value != null) {
                    record.addProperty(e.getKey(), value);
                }
            }
        }
        join(record, action, params);
        for (String name : names(action.has("slash") ? action.get("slash") : new JsonArray())) {
            if (record.has(name) && record.get(name).isJsonPrimitive()) {
                record.addProperty(name, record.get(name).getAsString().replace('-', '/'));
            }
        }
        if (action.has("set")) {
            for (Map.Entry<String, JsonElement> e : action.getAsJsonObject("set").entrySet()) {
                record.add(e.getKey(), e.getValue());
            }
        }
        if (action.has("times")) {
            for (Map.Entry<String, JsonElement> e : action.getAsJsonObject("times").entrySet()) {
                BigDecimal less = action.has("less") && action.getAsJsonObject("less").has(e.getKey())
                        ? number(record.get(action.getAsJsonObject("less").get(e.getKey()).getAsString())) : BigDecimal.ZERO;
                record.addProperty(e.getKey(), new BigDecimal(total(List.of(record), e.getValue())).subtract(less).max(BigDecimal.ZERO).toPlainString());
            }
        }
    }

    /** Copies into the record the fields each "join" {"table", "link": {their field: own field}, "fields": {own
     * field: their field}} names of the first record it links to (in turn, so a later join may link by a field an
     * earlier one set), which the join's own "match" and "where" let through; its "otherwise" {field: value} where
     * none is. */
    private void join(JsonObject record, JsonObject action, Map<String, String> params) {
        JsonElement joins = action.has("join") ? action.get("join") : new JsonArray();
        for (JsonElement each : joins.isJsonArray() ? joins.getAsJsonArray() : asArray(List.of(joins.getAsJsonObject()))) {
            JsonObject join = each.getAsJsonObject();
            List<JsonObject> other = linked(record, join, params);
            if (!other.isEmpty()) {
                for (Map.Entry<String, JsonElement> e : join.getAsJsonObject("fields").entrySet()) {
                    if (other.get(0).has(e.getValue().getAsString())) {
                        record.add(e.getKey(), other.get(0).get(e.getValue().getAsString()));
                    }
                }
            } else if (join.has("otherwise")) {
                join.getAsJsonObject("otherwise").entrySet().forEach(e -> record.add(e.getKey(), e.getValue()));
            }
        }
    }

    /** The records of spec's table whose "link" fields ({their field: record's field}) equal the record's own (or,
     * for a field the spec's "pieces" lists, one of its "|"-separated pieces) and that the spec's own "match",
     * "where" and "search" let through. */
    private List<JsonObject> linked(JsonObject record, JsonObject spec, Map<String, String> params) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject other : matching(table(spec.get("table").getAsString()), spec, params)) {
            boolean same = true;
            for (Map.Entry<String, JsonElement> link : spec.getAsJsonObject("link").entrySet()) {
                JsonElement own = record.get(link.getValue().getAsString());
                JsonElement theirs = other.get(link.getKey());
                same &= own != null && theirs != null && (own.getAsString().equals(theirs.getAsString())
                        || shares(spec, link.getKey(), own.getAsString(), theirs.getAsString()));
            }
            if (same) {
                found.add(other);
            }
        }
        return found;
    }

    /** Copies of the records, each given under every name in "nest" its linked records of another table (copies
     * telling their place and count, as a page's do); a record left with none where the nest says "need" is dropped. */
    private JsonArray nest(JsonArray records, JsonObject action, Map<String, String> params) {
        if (!action.has("nest")) {
            return records;
        }
        JsonArray nested = new JsonArray();
        outer:
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject().deepCopy();
            for (Map.Entry<String, JsonElement> n : action.getAsJsonObject("nest").entrySet()) {
                JsonObject spec = n.getValue().getAsJsonObject();
                List<JsonObject> children = linked(record, spec, params);
                if (spec.has("need") && children.isEmpty()) {
                    continue outer;
                }
                record.add(n.getKey(), spec.has("count") ? new JsonPrimitive(children.size())
                        : spec.has("has") ? new JsonPrimitive(!children.isEmpty()) : page(children, Map.of()));
            }
            nested.add(record);
        }
        return nested;
    }

    /** Puts into a new record, under each name "gather" gives (and the names "also" gives), the records of another
     * table that its "match" and "where" find ("move": taking them out of that table), with the totals "sum" names
     * ({field: [number, times]}) and the first one's fields "lift" names ({field: its field}); false when one that
     * says "need" finds none. */
    private boolean gather(JsonObject record, JsonObject gather, Map<String, String> params) {
        for (Map.Entry<String, JsonElement> g : gather.entrySet()) {
            JsonObject spec = g.getValue().getAsJsonObject();
            JsonArray from = table(spec.get("table").getAsString());
            List<JsonObject> found = matching(from, spec, params);
            if (found.isEmpty() && spec.has("need")) {
                return false;
            }
            for (String name : names(spec.has("also") ? spec.get("also") : new JsonArray())) {
                record.add(name, asArray(found));
            }
            record.add(g.getKey(), asArray(found));
            if (spec.has("lift") && !found.isEmpty()) {
                for (Map.Entry<String, JsonElement> lift : spec.getAsJsonObject("lift").entrySet()) {
                    record.add(lift.getKey(), found.get(0).get(lift.getValue().getAsString()));
                }
            }
            if (spec.has("sum")) {
                for (Map.Entry<String, JsonElement> sum : spec.getAsJsonObject("sum").entrySet()) {
                    record.addProperty(sum.getKey(), total(found, sum.getValue()));
                }
            }
            if (spec.has("move")) {
                found.forEach(from::remove);
            }
        }
        return true;
    }

    /** Adds the envelope's fields beside data that "top" names: a field of the first record the action finds
     * (name: "field"), or the records of another table that its own "match" and "where" find (name: {"table": …}),
     * as a list, in an object under "wrap" (with the "with" fields), or only the first one's "field", their "count"
     * or the "sum" of [number, times] fields. */
    private void addTop(JsonObject answer, JsonObject action, Map<String, String> params) {
        for (Map.Entry<String, JsonElement> top : action.getAsJsonObject("top").entrySet()) {
            if (top.getValue().isJsonObject()) {
                JsonObject from = top.getValue().getAsJsonObject();
                List<JsonObject> found = matching(table(from.get("table").getAsString()), from, params);
                if (from.has("field")) {
                    if (!found.isEmpty() && found.get(0).has(from.get("field").getAsString())) {
                        answer.add(top.getKey(), found.get(0).get(from.get("field").getAsString()));
                    }
                } else if (from.has("count")) {
                    answer.addProperty(top.getKey(), String.valueOf(found.size()));
                } else if (from.has("sum")) {
                    answer.addProperty(top.getKey(), total(found, from.get("sum")));
                } else if (from.has("wrap")) {
                    JsonObject wrapped = from.has("with") ? from.getAsJsonObject("with").deepCopy() : new JsonObject();
                    wrapped.add(from.get("wrap").getAsString(), asArray(found));
                    answer.add(top.getKey(), wrapped);
                } else {
                    answer.add(top.getKey(), asArray(found));
                }
            } else {
                List<JsonObject> found = matching(table(action.get("table").getAsString()), action, params);
                if (!found.isEmpty() && found.get(0).has(top.getValue().getAsString())) {
                    answer.add(top.getKey(), found.get(0).get(top.getValue().getAsString()));
                }
            }
        }
    }

    /** The total over the records of the sum of the named fields (a number as text). */
    private static String sum(List<JsonObject> records, JsonElement fields) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject record : records) {
            for (String field : names(fields)) {
                sum = sum.add(number(record.get(field)));
            }
        }
        return sum.toPlainString();
    }

    /** The square of the distance between a record's fields and the posted point ({param: field} for each axis). */
    private static BigDecimal distance(JsonObject record, JsonObject axes, Map<String, String> params) {
        BigDecimal distance = BigDecimal.ZERO;
        for (Map.Entry<String, JsonElement> axis : axes.entrySet()) {
            BigDecimal apart = number(new JsonPrimitive(params.getOrDefault(axis.getKey(), "0")))
                    .subtract(number(record.get(axis.getValue().getAsString())));
            distance = distance.add(apart.multiply(apart));
        }
        return distance;
    }

    /** The lower-case hex MD5 of a text's UTF-8 bytes (what the app posts for a password). */
    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The total over the records of the product of the named fields (a number as text). */
    private static String total(List<JsonObject> records, JsonElement fields) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject record : records) {
            BigDecimal product = BigDecimal.ONE;
            for (String field : names(fields)) {
                product = product.multiply(number(record.get(field)));
            }
            total = total.add(product);
        }
        return total.toPlainString();
    }

    /** Records whose fields equal the posted values named in "match" (an empty or absent value matches all, unless
     * the action says "require" or changes records; a value that "any" lists matches all), that hold the "where"
     * values, and whose "search" fields contain the posted keyword. */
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
            for (Map.Entry<String, JsonElement> w : action.getAsJsonObject("where").entrySet()) {
                JsonElement value = record.get(w.getKey());
                if (value == null || !value.getAsString().equals(w.getValue().getAsString())) {
                    return false;
                }
            }
        }
        if (action.has("match")) {
            boolean required = action.has("require") || (action.has("do") && CHANGES.contains(action.get("do").getAsString()));
            List<String> skipped = new ArrayList<>();
            if (action.has("skip")) {
                for (Map.Entry<String, JsonElement> s : action.getAsJsonObject("skip").entrySet()) {
                    String over = params.get(s.getKey());
                    if (over != null && !over.isEmpty() && !any(action, s.getKey()).contains(new JsonPrimitive(over))) {
                        skipped.addAll(names(s.getValue()));
                    }
                }
            }
            for (Map.Entry<String, JsonElement> m : action.getAsJsonObject("match").entrySet()) {
                String posted = params.get(m.getKey());
                if (skipped.contains(m.getKey()) || posted != null && any(action, m.getKey()).contains(new JsonPrimitive(posted))) {
                    continue;
                }
                if (posted == null || posted.isEmpty()) {
                    if (required) {
                        return false;
                    }
                    continue;
                }
                JsonElement value = record.get(m.getValue().getAsString());
                if (value == null || value.isJsonNull() || !(posted.equals(value.getAsString())
                        || shares(action, m.getKey(), posted, value.getAsString()))) {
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

    /** The values of a param that match every record: "any" lists them for all params, or {param: [values]}. */
    private static JsonArray any(JsonObject action, String param) {
        JsonElement any = action.get("any");
        if (any == null || any.isJsonObject() && !any.getAsJsonObject().has(param)) {
            return new JsonArray();
        }
        return any.isJsonArray() ? any.getAsJsonArray() : any.getAsJsonObject().getAsJsonArray(param);
    }

    /** Whether a posted value and a record's value, of a param that "pieces" lists, share a "|"-separated piece. */
    private static boolean shares(JsonObject action, String param, String posted, String value) {
        if (!action.has("pieces") || !action.getAsJsonArray("pieces").contains(new JsonPrimitive(param))) {
            return false;
        }
        List<String> own = List.of(value.split(Pattern.quote("|")));
        return Arrays.stream(posted.split(Pattern.quote("|"))).anyMatch(own::contains);
    }

    /** The records of a posted JSON array (none when it holds none). */
    private static JsonArray rows(String posted) {
        try {
            JsonElement rows = JsonParser.parseString(posted);
            return rows.isJsonArray() ? rows.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    /** Copies of the page CurrentIndex (from 1) of PageSize records (all of them when no PageSize is posted), each
     * telling its place: SN from 1, and the RecordCount and PageCount of the whole list. */
    private static JsonArray page(List<JsonObject> found, Map<String, String> params) {
        int size = parse(params.get("PageSize"), found.size());
        int index = Math.max(1, parse(params.get("CurrentIndex"), 1));
        int from = Math.min(found.size(), (index - 1) * size);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            JsonObject record = found.get(i).deepCopy();
            record.addProperty("SN", String.valueOf(i + 1));
            record.addProperty("RecordCount", String.valueOf(found.size()));
            record.addProperty("PageCount", String.valueOf(size == 0 ? 0 : (found.size() + size - 1) / size));
            page.add(record);
        }
        return page;
    }

    private static JsonArray asArray(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        records.forEach(array::add);
        return array;
    }

    /** One name, or each of a list of names. */
    private static List<String> names(JsonElement names) {
        List<String> list = new ArrayList<>();
        if (names.isJsonArray()) {
            names.getAsJsonArray().forEach(n -> list.add(n.getAsString()));
        } else {
            list.add(names.getAsString());
        }
        return list;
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

    /** The posted value of a param; "-param" names its negation (a withdrawal's amount, taken out of the balance). */
    private static String posted(Map<String, String> params, String name) {
        String value = params.get(name.startsWith("-") ? name.substring(1) : name);
        return value == null || !name.startsWith("-") ? value
                : number(new JsonPrimitive(value)).negate().toPlainString();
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
        // ServerCallbackModel reads the message as "msg"
        answer.addProperty("msg", message);
        return answer;
    }

    private static BigDecimal number(JsonElement value) {
        try {
            return new BigDecimal(value.getAsString());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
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
