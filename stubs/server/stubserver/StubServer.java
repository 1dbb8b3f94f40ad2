// Stands in for the canteen backend (and Qiniu's form upload) for tests and local runs.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * An in-memory backend: users, SMS codes, tokens, enterprises, goods (from /seed.json), orders,
 * pay orders, feedback, push tokens, uploads and the latest version. State methods run under
 * this object's lock.
 */
public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final List<String> MEALS = Arrays.asList("breakfast", "lunch", "dinner");
    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};
    private static final String APK_PATH = "download/app-latest.apk";

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JsonObject seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>(); // access token -> user id
    private final Map<String, String> codes = new HashMap<>(); // phone -> unused SMS code
    private final Map<String, String> lastCodes = new HashMap<>(); // phone -> last code made
    private final List<Order> orders = new ArrayList<>();
    private final List<String> advices = new ArrayList<>();
    private final Map<String, String> pushTokens = new LinkedHashMap<>(); // user id -> token
    private final Map<String, String> uploadTokens = new HashMap<>(); // upload token -> key
    private final Map<String, byte[]> files = new HashMap<>();
    private String versionName = "9.9.9";
    private boolean forceUpdate;
    private long orderExpiryMillis = 15 * 60 * 1000L;
    private final Map<String, String> answers = new HashMap<>(); // "METHOD /path" -> JSON answered as is
    private int userSeq = 20000;
    private int orderSeq;

    static class User {
        String id, phone, nickname, avatar, enterprise;
        int gender;
    }

    static class Order {
        String id, orderNo, user, enterprise, canteenName, goods, explain, state, payType;
        long created, payTime;
        int payFee, goodsAmount, days;
        String startDate, endDate;
    }

    /** A failure answered as a ResponseModel (HTTP 200 unless http says otherwise). */
    static class Fail extends RuntimeException {
        final int http;
        final String code;

        Fail(int http, String code, String message) {
            super(message);
            this.http = http;
            this.code = code;
        }
    }

    /** One request: method, path, query and form fields, raw body. */
    static class Req {
        HttpExchange ex;
        String method, path, base;
        Map<String, String> params = new HashMap<>();
        byte[] body;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }
    }

    /** Sent as is: a status, a content type and bytes. */
    static class Raw {
        final int http;
        final String type;
        final byte[] data;

        Raw(int http, String type, byte[] data) {
            this.http = http;
            this.type = type;
            this.data = data;
        }
    }

    public StubServer(int port) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json is not on the class path");
        }
        try {
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } finally {
            in.close();
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = str(o, "id");
            u.phone = str(o, "phone");
            u.nickname = str(o, "nickname");
            u.enterprise = str(o, "enterprise");
            u.gender = o.get("gender").getAsInt();
            users.put(u.id, u);
        }
        int i = 0;
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            files.put(picture(e.getAsJsonObject()), png(Color.getHSBColor(i++ / 12f, 0.5f, 0.9f)));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The last SMS code made for the phone, used or not; null when none was made. */
    public synchronized String lastSmsCode(String phone) {
        return lastCodes.get(phone);
    }

    public synchronized List<String> getAdvices() {
        return new ArrayList<>(advices);
    }

    /** Push tokens by user id. */
    public synchronized Map<String, String> getPushTokens() {
        return new LinkedHashMap<>(pushTokens);
    }

    public synchronized void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public synchronized void setForceUpdate(boolean force) {
        this.forceUpdate = force;
    }

    public synchronized void setOrderExpiryMillis(long millis) {
        this.orderExpiryMillis = millis;
    }

    /** For tests only: marks a CREATED order paid (with the pay type last asked for). */
    public synchronized boolean markPaid(String orderNo) {
        for (Order o : orders) {
            if (o.orderNo.equals(orderNo) && "CREATED".equals(state(o))) {
                o.state = "PAID";
                o.payTime = System.currentTimeMillis();
                if (o.payType == null) {
                    o.payType = "ALIPAY";
                }
                return true;
            }
        }
        return false;
    }

    /**
     * For tests only: answers the route ("METHOD /path") with this JSON as is. A null JSON answers
     * the route as the server does again, a null route all routes.
     */
    public synchronized void answer(String route, String json) {
        if (route == null) {
            answers.clear();
        } else if (json == null) {
            answers.remove(route);
        } else {
            answers.put(route, json);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("Stub server at http://127.0.0.1:" + s.getPort() + "/");
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
            r.body = readAll(ex.getRequestBody());
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            String ctype = r.header("Content-Type");
            if (ctype.startsWith("application/x-www-form-urlencoded")) {
                parseForm(r.text(), r.params);
            }
            synchronized (this) {
                out = route(r);
            }
            out = out instanceof Raw ? out : json(200, map("status", "SUCCESS", "result", out));
        } catch (Fail f) {
            out = json(f.http, map("status", "FAIL", "errorCode", f.code, "errorMessage", f.getMessage()));
        } catch (JsonParseException | IllegalStateException | ClassCastException | UnsupportedOperationException | NumberFormatException e) {
            out = json(200, map("status", "FAIL", "errorCode", "1001", "errorMessage", "请求参数错误"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = json(500, map("status", "FAIL", "errorCode", "500", "errorMessage", "服务器错误"));
        }
        Raw raw = (Raw) out;
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.http, raw.data.length == 0 ? -1 : raw.data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.data);
        }
    }

    private Object route(Req r) {
        if (answers.containsKey(r.method + " " + r.path)) {
            return new Raw(200, "application/json; charset=utf-8", answers.get(r.method + " " + r.path).getBytes(StandardCharsets.UTF_8));
        }
        switch (r.method + " " + r.path) {
            case "POST /admin/member_v2/sms":
                return loginSms(r);
            case "POST /admin/new/sms/member/other":
                return bindSms(r);
            case "POST /auth/oauth/member/mobile":
                return login(r);
            case "POST /enterprise/member/register":
                return register(r);
            case "GET /enterprise/data/enterprise":
                return enterpriseList();
            case "GET /enterprise/data/home":
                return home(r);
            case "GET /enterprise/data/date":
                return dates(r);
            case "GET /enterprise/data/goods":
                return goods(r);
            case "GET /enterprise/member":
                return userJson(user(r));
            case "PUT /enterprise/member/name":
            case "PUT /enterprise/member/gender":
            case "PUT /enterprise/member/head":
                return setField(r);
            case "PUT /data/user/phone":
                return changePhone(r);
            case "POST /enterprise/order/submit":
                return submit(r);
            case "GET /enterprise/order/page":
                return orderPage(r);
            case "GET /enterprise/order":
                return orderJson(order(user(r), r.p("orderNo")));
            case "POST /enterprise/order/pay":
                return pay(r);
            case "POST /data/user/opinion":
                return advice(r);
            case "POST /data/huawei/token":
                return pushToken(r, true);
            case "PUT /data/huawei/token":
                return pushToken(r, false);
            case "GET /apiAdmin/qiniu/token":
                return uploadToken(r);
            case "GET /enterprise/admin/version":
                return version(r);
            case "GET /" + APK_PATH:
                return new Raw(200, "application/vnd.android.package-archive", apk());
            case "POST /":
                return upload(r);
            default:
                byte[] data = "GET".equals(r.method) ? files.get(r.path.substring(1)) : null;
                failIf(data == null, 404, "404", "接口不存在");
                return new Raw(200, data[0] == (byte) 0x89 ? "image/png" : "image/jpeg", data);
        }
    }

    // ---- SMS, login, registration ----

    /** Checks the SMS request's headers (sign, nonce, signature over {phone, timestamp}) and the phone. */
    private String signedPhone(Req r, String field) {
        String phone = r.p(field);
        Map<String, String> signed = new HashMap<>();
        signed.put("phone", phone);
        signed.put("timestamp", r.header("timestamp"));
        failIf(!"true".equals(r.header("sign")) || r.header("nonce").isEmpty() || r.header("timestamp").isEmpty()
                || !signContent(signed).equals(r.header("signature")), "签名校验失败");
        failIf(!PHONE.matcher(phone).matches(), "手机号格式不正确");
        return phone;
    }

    private void sendCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, code);
        lastCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
    }

    /** Keys sorted, empty values left out, "k=v" joined with "&". */
    static String signContent(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private Object loginSms(Req r) {
        String phone = signedPhone(r, "phone");
        sendCode(phone);
        return byPhone(phone) != null;
    }

    private Object bindSms(Req r) {
        String phone = signedPhone(r, "mobile");
        failIf(byPhone(phone) != null, "该手机号已被绑定");
        sendCode(phone);
        return true;
    }

    private void checkCode(String phone, String code, int http) {
        failIf(code.isEmpty() || !code.equals(codes.get(phone)), http, http == 200 ? "1001" : "400", "验证码错误");
    }

    private Object login(Req r) {
        String phone = r.p("mobile");
        checkCode(phone, r.p("code"), 400);
        User u = byPhone(phone);
        failIf(u == null, 400, "400", "用户未注册");
        codes.remove(phone);
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.id);
        return json(200, map("access_token", token, "jti", UUID.randomUUID().toString(), "license", "stub server",
                "refresh_token", UUID.randomUUID().toString(), "scope", "server", "token_type", "bearer",
                "user_info", userJson(u), "x-label", "MEMBER", "x-user-id", u.id, "x-user-name", name(u),
                "x-user-permission", "member", "x-user-role", "MEMBER"));
    }

    /** Body keys as in UserRegisterInfo: phone, code, school (the enterprise id), nickname, gender. */
    private Object register(Req r) {
        JsonObject b = body(r);
        String phone = str(b, "phone");
        failIf(!PHONE.matcher(phone).matches(), "手机号格式不正确");
        checkCode(phone, str(b, "code"), 200);
        failIf(byPhone(phone) != null, "该手机号已注册");
        failIf(enterprise(str(b, "school")) == null, "请选择所在企业");
        User u = new User();
        u.id = String.valueOf(++userSeq);
        u.phone = phone;
        u.nickname = str(b, "nickname");
        u.enterprise = str(b, "school");
        u.gender = "2".equals(str(b, "gender")) ? 2 : 1;
        users.put(u.id, u);
        return userJson(u);
    }

    private User user(Req r) {
        String[] auth = r.header("Authorization").trim().split("\\s+");
        String id = auth.length == 2 && "bearer".equalsIgnoreCase(auth[0]) ? tokens.get(auth[1]) : null;
        failIf(id == null || !users.containsKey(id), 401, "401", "登录已过期，请重新登录");
        return users.get(id);
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private static String name(User u) {
        return u.nickname == null || u.nickname.isEmpty() ? u.phone : u.nickname;
    }

    /** The UserInfo shape; school is the enterprise id. */
    private Map<String, Object> userJson(User u) {
        return map("id", u.id, "username", name(u), "phone", u.phone, "nickname", u.nickname, "avatar", u.avatar,
                "school", u.enterprise, "schoolName", str(enterprise(u.enterprise), "name"), "gender", u.gender, "schoolModify", 0);
    }

    /** PUT /enterprise/member/{name,gender,head}. */
    private Object setField(Req r) {
        User u = user(r);
        if (r.path.endsWith("name")) {
            failIf(r.p("name").isEmpty() || r.p("name").length() > 20, "昵称长度应为1-20个字符");
            u.nickname = r.p("name");
        } else if (r.path.endsWith("gender")) {
            failIf(!"1".equals(r.p("gender")) && !"2".equals(r.p("gender")), "性别参数错误");
            u.gender = Integer.parseInt(r.p("gender"));
        } else {
            failIf(r.p("headPath").isEmpty(), "头像地址不能为空");
            u.avatar = r.p("headPath");
        }
        return userJson(u);
    }

    private Object changePhone(Req r) {
        User u = user(r);
        String phone = r.p("phone");
        failIf(!PHONE.matcher(phone).matches(), "手机号格式不正确");
        checkCode(phone, r.p("code"), 200);
        failIf(byPhone(phone) != null, "该手机号已被绑定");
        codes.remove(phone);
        u.phone = phone;
        return userJson(u);
    }

    // ---- enterprises, dates, goods ----

    private JsonObject enterprise(String id) {
        for (JsonElement e : seed.getAsJsonArray("enterprises")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, Object> enterpriseJson(JsonObject e) {
        return map("id", str(e, "id"), "name", str(e, "name"), "notice", str(e, "notice"), "payTypes", str(e, "payTypes"));
    }

    private Object enterpriseList() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("enterprises")) {
            list.add(enterpriseJson(e.getAsJsonObject()));
        }
        return list;
    }

    private Object home(Req r) {
        JsonObject e = enterprise(r.p("enterprise"));
        failIf(e == null, "企业不存在");
        return map("enterprise", enterpriseJson(e), "canteen", e.getAsJsonArray("canteens"));
    }

    /** The canteen and, as "enterprise", its enterprise id. */
    private JsonObject canteen(String id) {
        for (JsonElement e : seed.getAsJsonArray("enterprises")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("canteens")) {
                if (str(c.getAsJsonObject(), "id").equals(id)) {
                    JsonObject copy = c.getAsJsonObject().deepCopy();
                    copy.addProperty("enterprise", str(e.getAsJsonObject(), "id"));
                    return copy;
                }
            }
        }
        throw new Fail(200, "1001", "食堂不存在");
    }

    private static boolean listed(String csv, int value) {
        return Arrays.asList(csv.split(",")).contains(String.valueOf(value));
    }

    /** A date the canteen takes orders for: from today, within its "day" days, on its weekdays. */
    private static LocalDate orderDate(JsonObject canteen, String text) {
        LocalDate d;
        try {
            d = LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            throw new Fail(200, "1001", "日期格式错误");
        }
        LocalDate today = LocalDate.now();
        failIf(d.isBefore(today) || !d.isBefore(today.plusDays(canteen.get("day").getAsInt()))
                || !listed(str(canteen, "week"), d.getDayOfWeek().getValue()), "所选日期不可订餐");
        return d;
    }

    private Object dates(Req r) {
        JsonObject c = canteen(r.p("canteen"));
        List<Object> list = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < c.get("day").getAsInt(); i++) {
            LocalDate d = today.plusDays(i);
            int w = d.getDayOfWeek().getValue();
            if (listed(str(c, "week"), w)) {
                list.add(map("id", d.toString(), "date", d.toString(), "week_k", w, "week_v", WEEK_NAMES[w - 1],
                        "date_day", d.format(DateTimeFormatter.ofPattern("MM-dd"))));
            }
        }
        return list;
    }

    private Object goods(Req r) {
        JsonObject c = canteen(r.p("canteen"));
        String meal = r.p("meal");
        failIf(!MEALS.contains(meal), "餐别错误");
        LocalDate d = orderDate(c, r.p("choiceDate"));
        int week = d.getDayOfWeek().getValue();
        Map<String, List<Object>> byClassify = new LinkedHashMap<>();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "canteen").equals(str(c, "id")) && str(g, "meal").equals(meal) && listed(str(g, "weeks"), week)) {
                found.add(g);
            }
        }
        found.sort((a, b) -> a.get("sort").getAsInt() - b.get("sort").getAsInt());
        for (JsonObject g : found) {
            JsonObject f = g.deepCopy();
            f.remove("weeks");
            f.addProperty("enterprise", str(c, "enterprise"));
            f.addProperty("choiceDate", d.toString());
            f.addProperty("week", String.valueOf(week));
            f.addProperty("picture", r.base + picture(g));
            byClassify.computeIfAbsent(str(g, "classify"), k -> new ArrayList<>()).add(f);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byClassify.entrySet()) {
            list.add(map("classify", e.getKey(), "goods", e.getValue()));
        }
        return list;
    }

    private static String picture(JsonObject good) {
        return "food/" + str(good, "id") + ".png";
    }

    // ---- orders and payment ----

    /** OrderParamsV: the server prices every food from its own goods. */
    private Object submit(Req r) {
        User u = user(r);
        JsonObject b = body(r);
        JsonArray items = !b.has("goods") || b.get("goods").isJsonNull() ? null : b.getAsJsonArray("goods");
        failIf(items == null || items.size() == 0, "订单中没有商品");
        JsonObject c = canteen(str(b, "canteen"));
        failIf(!str(c, "enterprise").equals(u.enterprise), "食堂不存在");
        // date|meal -> food id -> [good, amount]
        Map<String, Map<String, Object[]>> meals = new TreeMap<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String meal = str(item, "meal");
            JsonObject good = null;
            for (JsonElement ge : seed.getAsJsonArray("goods")) {
                JsonObject g = ge.getAsJsonObject();
                if (str(g, "id").equals(str(item, "id")) && str(g, "canteen").equals(str(c, "id")) && str(g, "meal").equals(meal)) {
                    good = g;
                }
            }
            failIf(good == null, "商品不存在或已下架");
            int amount = item.has("amount") ? item.get("amount").getAsInt() : 0;
            failIf(amount < 1 || amount > 99, "商品数量错误");
            LocalDate d = orderDate(c, str(item, "choiceDate"));
            failIf(!listed(str(good, "weeks"), d.getDayOfWeek().getValue()), str(good, "name") + "在所选日期不供应");
            Object[] line = meals.computeIfAbsent(d + "|" + MEALS.indexOf(meal), k -> new LinkedHashMap<>())
                    .computeIfAbsent(str(good, "id"), k -> new Object[]{null, 0});
            line[0] = good;
            line[1] = (Integer) line[1] + amount;
        }
        Order o = new Order();
        List<Object> mealList = new ArrayList<>();
        List<String> explain = new ArrayList<>();
        TreeSet<String> dates = new TreeSet<>();
        for (Map.Entry<String, Map<String, Object[]>> e : meals.entrySet()) {
            String date = e.getKey().substring(0, 10);
            int mealAmount = 0;
            List<Object> foods = new ArrayList<>();
            for (Object[] line : e.getValue().values()) {
                JsonObject g = (JsonObject) line[0];
                int amount = (Integer) line[1];
                foods.add(map("amount", amount, "id", str(g, "id"), "name", str(g, "name"),
                        "price", g.get("price").getAsInt(), "picture", r.base + picture(g)));
                mealAmount += amount;
                o.payFee += amount * g.get("price").getAsInt();
                explain.add(str(g, "name") + "x" + amount);
            }
            mealList.add(map("amount", mealAmount, "date", date, "meal", MEALS.get(e.getKey().charAt(11) - '0'),
                    "week", String.valueOf(LocalDate.parse(date).getDayOfWeek().getValue()), "goods", foods));
            o.goodsAmount += mealAmount;
            dates.add(date);
        }
        o.id = String.valueOf(++orderSeq);
        o.created = System.currentTimeMillis();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.created)) + String.format("%04d", orderSeq % 10000);
        o.user = u.id;
        o.enterprise = u.enterprise;
        o.canteenName = str(c, "name");
        o.goods = GSON.toJson(mealList);
        o.explain = String.join(",", explain);
        o.state = "CREATED";
        o.days = dates.size();
        o.startDate = dates.first();
        o.endDate = dates.last();
        orders.add(o);
        return orderJson(o);
    }

    /** A CREATED order not paid in time reads as ORDER_INVALID from then on. */
    private String state(Order o) {
        if ("CREATED".equals(o.state) && System.currentTimeMillis() - o.created >= orderExpiryMillis) {
            o.state = "ORDER_INVALID";
        }
        return o.state;
    }

    private Order order(User u, String orderNo) {
        for (Order o : orders) {
            if (o.orderNo.equals(orderNo) && o.user.equals(u.id)) {
                return o;
            }
        }
        throw new Fail(200, "1001", "订单不存在");
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The OrderDetailInfo shape; goods is a JSON string of OrderMealInfo, expireTime in seconds. */
    private Map<String, Object> orderJson(Order o) {
        String state = state(o);
        boolean paid = "PAID".equals(state);
        return map("id", o.id, "orderNo", o.orderNo, "state", state, "user", o.user, "phone", users.get(o.user).phone,
                "name", o.canteenName, "enterprise", o.enterprise, "createdDate", time(o.created), "createdTime", time(o.created),
                "startTime", o.startDate, "endTime", o.endDate, "days", o.days, "goods", o.goods, "goodsExplain", o.explain,
                "goodsAmount", o.goodsAmount, "payFee", o.payFee, "totalFee", o.payFee,
                "expireTime", "CREATED".equals(state) ? (int) ((o.created + orderExpiryMillis - System.currentTimeMillis()) / 1000) : 0,
                "payType", paid ? o.payType : null, "payTime", paid ? time(o.payTime) : null);
    }

    /** A ListResponseModel page of the user's orders, newest first. */
    private Object orderPage(Req r) {
        User u = user(r);
        int page = r.p("page").isEmpty() ? 1 : Integer.parseInt(r.p("page"));
        int limit = r.p("limit").isEmpty() ? 10 : Integer.parseInt(r.p("limit"));
        failIf(page < 1 || limit < 1 || limit > 100, "分页参数错误");
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) {
            if (o.user.equals(u.id)) {
                mine.add(o);
            }
        }
        Collections.reverse(mine);
        List<Object> records = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(mine.size(), page * limit); i++) {
            records.add(orderJson(mine.get(i)));
        }
        return map("records", records, "total", mine.size(), "size", limit, "current", page, "pages", (mine.size() + limit - 1) / limit);
    }

    /** PayParams (orderNo, pay_type, appId, device) -> what each pay type's launch needs; the order stays unpaid. */
    private Object pay(Req r) {
        User u = user(r);
        JsonObject b = body(r);
        Order o = order(u, str(b, "orderNo"));
        String type = str(b, "pay_type");
        String state = state(o);
        failIf("ORDER_INVALID".equals(state), "订单已过期");
        failIf(!"CREATED".equals(state), "订单状态不可支付");
        failIf(type.isEmpty() || !Arrays.asList(str(enterprise(o.enterprise), "payTypes").split(",")).contains(type), "不支持的支付方式");
        o.payType = type;
        String yuan = String.format("%d.%02d", o.payFee / 100, o.payFee % 100);
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String appId = str(b, "appId").isEmpty() ? "wxstubappid" : str(b, "appId");
        String prepayId = "wx" + nonce.substring(0, 20);
        // The Alipay order string here has only three fields, and its sign is a SHA-256 hex
        // digest. An order string for the Alipay SDK also carries fields such as app_id, method
        // and biz_content, and its sign is an RSA signature.
        String ali = "out_trade_no=" + o.orderNo + "&timestamp=" + stamp + "&total_amount=" + yuan;
        // The sign made from this string is a lowercase SHA-256 hex of it. WeChat Pay's app sign
        // is computed over these fields with the merchant's API key appended, and it is an
        // uppercase MD5 or HMAC-SHA256 value.
        String wx = "appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000001&prepayid=" + prepayId
                + "&timestamp=" + stamp;
        String boc = "orderNo=" + o.orderNo + "&curCode=001&orderAmount=" + yuan + "&orderTime="
                + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        return map("orderNo", o.orderNo, "payType", type, "orderInfo", ali + "&sign=" + sha256(ali), "appId", appId,
                "partnerId", "1900000001", "prepayId", prepayId, "packageValue", "Sign=WXPay", "nonceStr", nonce,
                "timeStamp", stamp, "sign", sha256(wx), "requestData", boc + "&signData=" + sha256(boc));
    }

    // ---- feedback, push, upload, version ----

    private Object advice(Req r) {
        user(r);
        String text = str(body(r), "textContent").trim();
        failIf(text.isEmpty(), "请输入反馈内容");
        failIf(text.length() > 500, "反馈内容不能超过500字");
        advices.add(text);
        return true;
    }

    /** HmsNotifyParams: kept (or removed) under the signed-in user. */
    private Object pushToken(Req r, boolean keep) {
        User u = user(r);
        String token = str(body(r), "token");
        failIf(token.isEmpty(), "推送令牌不能为空");
        if (keep) {
            pushTokens.put(u.id, token);
        } else if (token.equals(pushTokens.get(u.id))) {
            pushTokens.remove(u.id);
        }
        return true;
    }

    /** An upload token (the form "<ak>:<sign>:<base64url policy>") bound to the key asked for. */
    private Object uploadToken(Req r) {
        user(r);
        String key = r.p("id");
        failIf(key.isEmpty(), "文件名不能为空");
        Base64.Encoder b64 = Base64.getUrlEncoder();
        String policy = b64.encodeToString(("{\"scope\":\"canteen:" + key + "\",\"deadline\":"
                + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8));
        // The middle part is base64 of a random UUID, not the HMAC-SHA1 of the encoded policy that
        // a Qiniu token carries. So the token is only honoured by this server's own upload route,
        // through the uploadTokens map.
        String token = "stub:" + b64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8)) + ":" + policy;
        uploadTokens.put(token, key);
        return token;
    }

    /** The form upload: multipart token, key, file; answers {key, hash} as the storage service does. */
    private Object upload(Req r) {
        Map<String, byte[]> parts = multipart(r.body, r.header("Content-Type"));
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : "";
        r.ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        // Only the binding of token to key is checked here. Qiniu also verifies the token's
        // signature and rejects it once the policy's deadline has passed. Here the deadline
        // written into the policy is never read, so a token keeps working for as long as the
        // server runs.
        if (!key.equals(uploadTokens.get(token))) {
            return json(401, map("error", "bad token"));
        }
        if (!parts.containsKey("file")) {
            return json(400, map("error", "file is empty"));
        }
        files.put(key, parts.get("file"));
        // Qiniu answers with the file's etag as hash, a 28-character URL-safe base64 value. Here
        // the hash is the first 28 hex characters of the SHA-256 digest, so it will not match an
        // etag a client computes for the same bytes.
        return json(200, map("key", key, "hash", sha256(parts.get("file")).substring(0, 28)));
    }

    private Object version(Req r) {
        return map("versionName", versionName, "versionCode", 999, "content", "1. 优化点餐体验\n2. 修复已知问题",
                "apkUrl", r.base + APK_PATH, "force", forceUpdate);
    }

    // ---- helpers ----

    private static void failIf(boolean bad, String message) {
        failIf(bad, 200, "1001", message);
    }

    private static void failIf(boolean bad, int http, String code, String message) {
        if (bad) {
            throw new Fail(http, code, message);
        }
    }

    /** The request's JSON object body. */
    private static JsonObject body(Req r) {
        JsonObject b = GSON.fromJson(r.text(), JsonObject.class);
        failIf(b == null, "请求参数错误");
        return b;
    }

    /** An ordered map from key, value pairs (null values are left out of the JSON). */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Raw json(int http, Object body) {
        return new Raw(http, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static String str(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static Map<String, byte[]> multipart(byte[] body, String ctype) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ctype);
        if (!ctype.startsWith("multipart/form-data") || !bm.find()) {
            return parts;
        }
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher nm = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            if (nm.find()) {
                parts.put(nm.group(1), Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String sha256(String s) {
        return sha256(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String sha256(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(data)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(Color color) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 16, 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A small zip made in memory, served as the latest APK. */
    private static byte[] apk() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write("latest canteen app (stub build)".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
