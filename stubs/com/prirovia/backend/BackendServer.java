/*
 * Stand-in for the app's backend server, which can't be had. A small HTTP server on 127.0.0.1
 * (a free port) that keeps its data in memory and answers every route the app calls:
 * POST api/<method> (JSON or form body; the app's SealAction), the approve/appr_* forms, the
 * multipart uploads (Technician/..., Project/uploadFile), the uploaded files (files/...), plain
 * placeholder pictures (img/<rrggbb>.png) and small web pages (about/..., login/invite).
 * Its state starts from a few seed users, categories, cities and hot keywords on every start().
 */
package com.prirovia.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class BackendServer {

    /** One-click sign-in: the sign-in stand-in hands the app this token for a phone number. */
    public static String oneClickToken(String phone) {
        return "gy:" + phone;
    }

    static final double VIP_PRICE = 298, RADAR_PRICE = 99, CHAT_PRICE = 9.9, WX_PRICE = 20, IMPORTANT_PRICE = 19.9;
    static final int FREE_MESSAGES = 3, APP_VERSION_CODE = 1;
    static final String APP_VERSION = "1.0";
    static final String KEFU = "0";
    static final String[] GOLD_BONDS = {"52", "99", "199", "520", "999", "1314"};
    static final String[] RECHARGES = {"50", "100", "200", "500"};
    static final String[] HOT_CITIES = {"北京", "上海", "广州", "深圳", "杭州", "成都"};
    static final String[] CITIES = {"北京", "上海", "广州", "深圳", "杭州", "成都", "重庆", "武汉", "西安", "南京",
            "苏州", "天津", "长沙", "郑州", "青岛", "厦门", "合肥", "昆明", "大连", "宁波"};
    static final String[] HOT_KEYS = {"本科", "上海", "教师", "已购房", "硕士"};
    static final String[][] TABS = {{"1", "推荐"}, {"2", "同城"}, {"3", "新人"}, {"4", "已认证"}};
    static final String[] SERVICE_TAGS = {"聊天、 陪伴", "旅行、 摄影", "运动、 健身", "美食、 探店"};
    /** The verifications of the approve screen: key (appr_<key>), field of ApproveResponse, icon colour. */
    static final String[][] APPROVALS = {{"identity", "Identity", "4caf50"}, {"education", "Education", "2196f3"},
            {"estate", "Estate", "ff9800"}, {"car", "Car", "795548"}, {"institution", "Institution", "9c27b0"},
            {"deposit", "Deposit", "f44336"}, {"height", "Height", "00bcd4"}, {"company", "Company", "3f51b5"},
            {"assets", "Assets", "607d8b"}};
    /** The questionnaire: per type (1 base, 2 important, 3 partner requirements) key, label, options. */
    static final String[][][] QUESTIONS = {{
            {"gender", "性别", "男|女"},
            {"marital_status", "婚姻状况", "未婚|离异|丧偶"},
            {"education", "学历", "高中及以下|大专|本科|硕士|博士"},
            {"occupation", "职业", "企业职员|公务员|教师|医生|自由职业|个体经营"},
            {"length", "身高", "155cm以下|155-165cm|165-175cm|175-185cm|185cm以上"},
            {"shape", "体型", "偏瘦|匀称|健壮|偏胖"},
            {"income", "月收入", "5千以下|5千-1万|1万-2万|2万-5万|5万以上"},
            {"house", "住房", "已购房|租房|与父母同住"},
            {"car", "购车", "已购车|未购车"}}, {
            {"bust", "胸围", "80cm以下|80-90cm|90-100cm|100cm以上"},
            {"waist", "腰围", "60cm以下|60-70cm|70-80cm|80cm以上"},
            {"hipline", "臀围", "80cm以下|80-90cm|90-100cm|100cm以上"},
            {"deposit", "存款", "10万以下|10-50万|50-100万|100万以上"},
            {"expenses", "月消费", "3千以下|3千-1万|1万以上"},
            {"personal_net_assets", "个人净资产", "50万以下|50-200万|200-500万|500万以上"},
            {"house_net_assets", "房产净值", "无|100万以下|100-300万|300万以上"},
            {"father_zy", "父亲职业", "企业职员|公务员|教师|医生|个体经营|已退休"},
            {"mother_zy", "母亲职业", "企业职员|公务员|教师|医生|个体经营|已退休"},
            {"house_count", "房产数量", "0套|1套|2套|3套及以上"},
            {"car_price", "车辆价值", "无车|10万以下|10-30万|30万以上"},
            {"love_times", "恋爱次数", "0次|1-2次|3-5次|5次以上"},
            {"single_time", "单身时长", "1年以内|1-3年|3年以上"},
            {"is_mind_married", "是否介意对方有婚史", "介意|不介意"}}, {
            {"yq_car", "对方购车", "不限|已购车"},
            {"yq_house", "对方住房", "不限|已购房"},
            {"yq_marital", "对方婚史", "不限|未婚|离异"},
            {"yq_age", "对方年龄", "不限|18-25岁|26-30岁|31-35岁|36岁以上"},
            {"yq_length", "对方身高", "不限|155cm以上|165cm以上|175cm以上"},
            {"yq_shape", "对方体型", "不限|偏瘦|匀称|健壮"},
            {"yq_income", "对方收入", "不限|5千以上|1万以上|2万以上"},
            {"yq_education", "对方学历", "不限|大专及以上|本科及以上|硕士及以上"},
            {"yq_live", "对方居住地", "不限|同城|同省"}}};
    static final String[] TYPE_NAMES = {"基本资料", "详细资料", "择偶要求"};
    /** Radar match options: key, title, options. */
    static final String[][] RADAR = {{"sex", "性别", "不限|男|女"}, {"age", "年龄", "不限|18-25|26-30|31-35|36-45"},
            {"city", "城市", "不限|同城"}, {"education", "学历", "不限|本科及以上|硕士及以上"}};
    static final String[][] PAGES = {
            {"about", "关于我们", "一个帮助单身人士认识彼此、约见交友的平台。"},
            {"service.html", "服务协议", "使用本服务即表示你同意如实填写资料、文明交流，并对自己的约见行为负责。"},
            {"privacy.html", "隐私协议", "我们只在提供服务所需的范围内使用你的资料；你可以随时在账户安全中关闭资料展示或注销账户。"},
            {"gzh.html", "公众号", "关注公众号，获取活动与约见提醒。"},
            {"activity", "用户协议与隐私政策", "请阅读《服务协议》与《隐私协议》。同意后我们才会开始收集位置等信息。"},
            {"matching.html", "匹配说明", "开始雷达匹配需支付押金" + fmt(RADAR_PRICE) + "元；匹配成功前可随时申请退回到余额。"}};

    interface Route {
        Object run(JSONObject p);
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class User {
        final String id;
        String phone, token = "", nickname = "", sex = "", age = "", birthday = "", chunId = "", avatar = "", desc = "",
                city = "", wechat = "", idName = "", idNumber = "", invitedBy = "", closeReason = "", device = "", password = "";
        boolean hasPhoto, faceAuth, hidden, cleared, online, matching, radarPaid;
        int hello, greetings;
        long created = System.currentTimeMillis(), vipUntil;
        double balance;
        final Map<String, String> answers = new HashMap<>(), radar = new HashMap<>();
        final Map<String, JSONObject> approve = new LinkedHashMap<>();
        final Set<String> collect = new LinkedHashSet<>(), unlocked = new HashSet<>();
        final LinkedList<String> history = new LinkedList<>(), viewers = new LinkedList<>(), searches = new LinkedList<>();
        final List<JSONObject> addresses = new ArrayList<>(), services = new ArrayList<>(), ledger = new ArrayList<>();
        final String[] photos = new String[4];

        User(String id, String phone) {
            this.id = id;
            this.phone = phone;
        }

        boolean vip() {
            return vipUntil > System.currentTimeMillis();
        }
    }

    static final class Conv {
        final String id, a, b;
        final List<JSONObject> msgs = new ArrayList<>();
        final Set<String> deleted = new HashSet<>(), wxPaid = new HashSet<>(), present = new HashSet<>();
        final Map<String, Integer> unread = new HashMap<>();
        String meetTime = "";
        JSONObject address, wx;
        boolean unlocked;
        int kefuType;

        Conv(String id, String a, String b) {
            this.id = id;
            this.a = a;
            this.b = b;
        }

        String other(String uid) {
            return uid.equals(a) ? b : a;
        }
    }

    /** Anything to be paid. Meeting orders (kind "meet") also go through the stages 1..5 of the order lists. */
    static final class Order {
        final String id, kind, user, title;
        final int type;
        String target = "", im = "", serveTime = "", syBy = "", syResult = "", comment = "";
        double price, amount;
        boolean gold, paid, read;
        int stage = 1, number = 1, star;
        JSONObject address;
        final Set<String> deleted = new HashSet<>();

        Order(String id, String kind, int type, String user, String title, double price) {
            this.id = id;
            this.kind = kind;
            this.type = type;
            this.user = user;
            this.title = title;
            this.price = price;
            this.amount = price;
        }
    }

    /** Everything the server holds; a fresh one on every start(). */
    static final class State {
        int releaseCode = APP_VERSION_CODE;
        String release = APP_VERSION;
        final Map<String, User> users = new LinkedHashMap<>();
        final Map<String, String> sms = new HashMap<>();
        final Map<String, Conv> convs = new LinkedHashMap<>();
        final Map<String, Order> orders = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final LinkedList<String> events = new LinkedList<>();
        final List<JSONObject> reports = new ArrayList<>();
        final Map<String, String> answers = new HashMap<>();
        int seq = 100, userSeq = 10000;
        String lastOrder;
    }

    private static final Map<String, Route> API = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static HttpServer server;
    private static String base = "";
    static State s = new State();

    private BackendServer() {
    }

    // ---------------------------------------------------------------- for the tests and the start command

    /** Starts the server with fresh seed data on 127.0.0.1 and a free port; returns its base URL ("http://127.0.0.1:port/"). */
    public static synchronized String start() {
        if (server != null) return base;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", BackendServer::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        s = new State();
        seed();
        return base;
    }

    public static void stop() {
        // Not under the class lock: HttpServer.stop waits for its dispatcher, which may be waiting for that lock in handle().
        HttpServer running;
        synchronized (BackendServer.class) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    public static synchronized String url() {
        return base;
    }

    /** The last SMS code "sent" to phone (null if none). */
    public static synchronized String lastSmsCode(String phone) {
        return s.sms.get(phone);
    }

    /** The id of the last order made (any kind, e.g. the recharge order an Alipay request made). */
    public static synchronized String lastOrderId() {
        return s.lastOrder;
    }

    /** Whether the user is in the chat im_id: read it since last telling the server that they left it. */
    public static synchronized boolean inChat(String imId, String userId) {
        Conv c = s.convs.get(imId);
        return c != null && c.present.contains(userId);
    }

    /** Marks an order paid as Alipay or WeChat would report it (the amount sent with that request). */
    public static synchronized boolean markPaid(String orderId) {
        Order o = s.orders.get(orderId);
        if (o == null || o.paid) return false;
        settle(o, "在线支付");
        return true;
    }

    /** Publishes a newer app version (what checkAppVersion answers) until the next start(). */
    public static synchronized void releaseVersion(int code, String name) {
        s.releaseCode = code;
        s.release = name;
    }

    /** The next request to path (e.g. "api/radarIndex") gets json as its answer instead, once (null: it fails with HTTP 500); until the next start(). */
    public static synchronized void answerOnce(String path, String json) {
        s.answers.put(path, json);
    }

    /** Whether the user is on line (logged in and not gone off line through exitUser). */
    public static synchronized boolean isOnline(String userId) {
        User u = s.users.get(userId);
        return u != null && u.online;
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        int status = 200;
        String type = "application/json; charset=utf-8";
        Object out;
        synchronized (BackendServer.class) {
            try {
                if (s.answers.containsKey(path)) {
                    out = s.answers.remove(path);
                    if (out == null) {
                        status = 500;
                        out = r(0, "failed as asked");
                    }
                } else if (path.startsWith("api/") && API.containsKey(path.substring(4))) {
                    out = API.get(path.substring(4)).run(params(ex, body, ct));
                } else if (path.startsWith("approve/appr_")) {
                    out = approve(path.substring(13), params(ex, body, ct));
                } else if (path.startsWith("Technician/") || path.equals("Project/uploadFile")) {
                    out = upload(path, multipart(body, ct));
                } else if (path.startsWith("files/") && s.files.containsKey(path)) {
                    type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                    out = s.files.get(path);
                } else if (path.matches("img/[0-9a-f]{6}\\.png")) {
                    type = "image/png";
                    out = png(path.substring(4, 10));
                } else if (path.startsWith("about/") || path.equals("login/invite")) {
                    type = "text/html; charset=utf-8";
                    out = page(path, params(ex, body, ct));
                } else {
                    status = 404;
                    out = r(0, "no such route: " + path);
                }
            } catch (Fail f) {
                out = r(f.code, f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                out = r(0, String.valueOf(e));
            }
        }
        byte[] bytes = out instanceof byte[] ? (byte[]) out
                : (out instanceof String ? (String) out : JSON.toJSONString(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** The query string, plus a JSON or form body. */
    private static JSONObject params(HttpExchange ex, byte[] body, String ct) {
        JSONObject p = new JSONObject();
        form(ex.getRequestURI().getRawQuery(), p);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            p.putAll(JSON.parseObject(text));
        } else if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
            form(text, p);
        }
        return p;
    }

    private static void form(String text, JSONObject p) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String kv : text.split("&")) {
            int i = kv.indexOf('=');
            try {
                p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** A multipart/form-data body: text fields as strings, the file part as "file" (bytes) and "filename". */
    private static Map<String, Object> multipart(byte[] body, String ct) {
        Map<String, Object> parts = new HashMap<>();
        deny(ct == null || !ct.contains("boundary="), "需要 multipart/form-data");
        byte[] sep = ("--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename != null) {
                parts.put("filename", filename);
                parts.put(name, content);
            } else if (name != null) {
                parts.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return parts;
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + name + "=\"");
        }
        return i < 0 ? null : head.substring(i + name.length() + 3, head.indexOf('"', i + name.length() + 3));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A plain one-colour picture. */
    private static byte[] png(String rgb) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(Integer.parseInt(rgb, 16)));
        g.fillRect(0, 0, 96, 96);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    private static String page(String path, JSONObject p) {
        String title = "", text = "";
        if (path.equals("login/invite")) {
            User inviter = s.users.get(p.getString("uid"));
            deny(inviter == null, "邀请人不存在");
            title = "邀请注册";
            text = (inviter.nickname.isEmpty() ? "你的朋友" : esc(inviter.nickname)) + " 邀请你加入。";
            String phone = p.getString("phone");
            if (phone != null && isMobile(phone) && !byPhone(phone).isPresent()) {
                User u = newUser(phone);
                u.invitedBy = inviter.id;
                text = "注册成功，请用手机号 " + phone + " 登录 App。";
            } else {
                text += "<form method=\"post\" action=\"invite?uid=" + inviter.id + "\">手机号 <input name=\"phone\"> <button>注册</button></form>"
                        + (phone != null ? "<p>手机号无效或已注册</p>" : "");
            }
        } else {
            for (String[] pg : PAGES) {
                if (path.equals("about/" + pg[0])) {
                    title = pg[1];
                    text = pg[2];
                }
            }
            deny(title.isEmpty(), "no such page: " + path);
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
    }

    // ---------------------------------------------------------------- helpers

    /** Refuses the request (code 0, msg) when cond holds. */
    static void deny(boolean cond, String msg) {
        if (cond) {
            throw new Fail(0, msg);
        }
    }

    static JSONObject r(int code, String msg) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg);
    }

    static JSONObject ok(Object data) {
        return r(1, "").fluentPut("data", data);
    }

    /** {k1: v1, k2: v2, ...} */
    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            j.put((String) kv[i], kv[i + 1]);
        }
        return j;
    }

    static String str(JSONObject p, String key) {
        String v = p.getString(key);
        return v == null ? "" : v.trim();
    }

    static int num(JSONObject p, String key) {
        try {
            return Integer.parseInt(str(p, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double money(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String fmt(double money) {
        return String.format("%.2f", money);
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String next() {
        return String.valueOf(++s.seq);
    }

    static boolean isMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static java.util.Optional<User> byPhone(String phone) {
        return s.users.values().stream().filter(u -> phone.equals(u.phone) && !u.cleared).findFirst();
    }

    static String img(String rgb) {
        return base + "img/" + rgb + ".png";
    }

    /** The user named by user_id; fails with failCode when there is none. */
    static User me(JSONObject p, int failCode) {
        User u = s.users.get(str(p, "user_id"));
        if (u == null || u.cleared) throw new Fail(failCode, "请先登录");
        return u;
    }

    static User me(JSONObject p) {
        return me(p, 0);
    }

    static User user(String id, int failCode) {
        User u = s.users.get(id);
        if (u == null || u.cleared) throw new Fail(failCode, "用户不存在");
        return u;
    }

    /** The conversation im_id that user u takes part in. */
    static Conv conv(User u, JSONObject p) {
        Conv c = s.convs.get(str(p, "im_id"));
        deny(c == null || !(c.a.equals(u.id) || c.b.equals(u.id)), "会话不存在");
        return c;
    }

    static Conv convBetween(String x, String y) {
        for (Conv c : s.convs.values()) {
            if ((c.a.equals(x) && c.b.equals(y)) || (c.a.equals(y) && c.b.equals(x))) return c;
        }
        return null;
    }

    static JSONObject say(Conv c, String author, String type, String content) {
        JSONObject m = o("id", next(), "im_id", c.id, "user_a", author, "type", type, "content", content, "time", now());
        c.msgs.add(m);
        for (String uid : new String[]{c.a, c.b}) {
            if (!uid.equals(author)) {
                c.unread.merge(uid, 1, Integer::sum);
            }
            c.deleted.remove(uid);
        }
        return m;
    }

    static void event(String text) {
        s.events.addFirst(text);
        if (s.events.size() > 10) {
            s.events.removeLast();
        }
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        size = size > 0 ? size : 10;
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static String[] question(int type, String key) {
        if (type < 1 || type > 3) return null;
        for (String[] q : QUESTIONS[type - 1]) {
            if (q[0].equals(key)) return q;
        }
        return null;
    }

    static String answer(User u, String key) {
        return u.answers.getOrDefault(key, "");
    }

    /** The answers of one part of the questionnaire (type 1..3), all keys present. */
    static JSONObject answers(User u, int type) {
        JSONObject j = o("id", u.id, "user_id", u.id);
        for (String[] q : QUESTIONS[type - 1]) {
            j.put(q[0], answer(u, q[0]));
        }
        return j;
    }

    static boolean filled(User u, int type) {
        return Arrays.stream(QUESTIONS[type - 1]).allMatch(q -> !answer(u, q[0]).isEmpty());
    }

    static String avatar(User u) {
        return u.avatar.isEmpty() ? img("9e9e9e") : u.avatar;
    }

    static int age(User u) {
        String text = u.birthday.isEmpty() ? u.age : u.birthday;
        if (text.matches("\\d{4}-.*")) return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(text.substring(0, 4));
        return text.matches("\\d{1,3}") ? Integer.parseInt(text) : 0;
    }

    static List<String> tips(User u) {
        List<String> tips = new ArrayList<>();
        if (age(u) > 0) {
            tips.add(String.valueOf(age(u)));
        }
        for (String key : new String[]{"education", "length", "occupation"}) {
            if (!answer(u, key).isEmpty()) {
                tips.add(answer(u, key));
            }
        }
        return tips;
    }

    static List<String> authList(User u) {
        List<String> list = new ArrayList<>();
        for (String[] a : APPROVALS) {
            if (u.approve.containsKey(a[0])) {
                list.add(img(a[2]));
            }
        }
        return list;
    }

    static List<String> photos(User u) {
        List<String> list = Arrays.stream(u.photos).filter(x -> x != null).map(x -> base + x).collect(Collectors.toList());
        if (list.isEmpty()) {
            list.add(avatar(u));
        }
        return list;
    }

    /** Users shown to others: with a name, not hidden by their own choice. */
    static List<User> people(User viewer, Predicate<User> filter) {
        return s.users.values().stream().filter(u -> !u.hidden && !u.cleared && !u.nickname.isEmpty()
                && (viewer == null || !u.id.equals(viewer.id)) && filter.test(u)).collect(Collectors.toList());
    }

    static List<User> ids(List<String> ids) {
        return ids.stream().map(s.users::get).filter(u -> u != null && !u.cleared).collect(Collectors.toList());
    }

    static JSONObject entity(User u, User viewer) {
        return o("id", u.id, "project_id", u.id, "head_face", avatar(u), "name", u.nickname, "desc", u.desc, "title", u.nickname,
                "category", answer(u, "occupation"), "price", servicePrice(u), "distance", "", "authList", authList(u), "tips", tips(u));
    }

    /** What a meeting with the person costs: their first service's price, else the second gold bond. */
    static String servicePrice(User u) {
        return u.services.isEmpty() ? GOLD_BONDS[1] : u.services.get(0).getString("price");
    }

    static User newUser(String phone) {
        User u = new User(String.valueOf(++s.userSeq), phone);
        s.users.put(u.id, u);
        return u;
    }

    /** Logs a user in (made on first login): a new token each time. */
    static JSONObject login(User u) {
        u.token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        u.online = true;
        return ok(o("qdtoken", u.token, "image", u.hasPhoto ? "1" : "0", "user_id", u.id, "id", u.id, "phone", u.phone,
                "nickname", u.nickname, "sex", u.sex, "age", u.age, "chun_id", u.chunId, "password", u.token,
                "approve", u.approve.isEmpty() ? "0" : "1", "advert_image", "", "url", "", "title", "")).fluentPut("msg", "登录成功");
    }

    /** The user of phone whose token (or last SMS code) is token. */
    static User checkToken(String phone, String token) {
        User u = byPhone(phone).orElse(null);
        boolean sms = !token.isEmpty() && token.equals(s.sms.get(phone));
        if (sms) {
            s.sms.remove(phone);
            return u != null ? u : newUser(phone);
        }
        deny(s.sms.containsKey(phone) && (u == null || !token.equals(u.token)), "验证码错误");
        deny(u == null || token.isEmpty() || !token.equals(u.token), "登录已失效，请重新登录");
        return u;
    }

    // ---------------------------------------------------------------- payments

    static Order order(String kind, int type, User u, String title, double price) {
        Order o = new Order("P" + next(), kind, type, u.id, title, price);
        s.orders.put(o.id, o);
        s.lastOrder = o.id;
        return o;
    }

    static Order unpaid(User u, String kind, String target) {
        for (Order o : s.orders.values()) {
            if (!o.paid && o.kind.equals(kind) && o.user.equals(u.id) && o.target.equals(target)) return o;
        }
        return null;
    }

    /** The order to pay: the order id, or without one a recharge (type 3) of money or a membership. */
    static Order payable(User u, String id, int type, String money, boolean create) {
        if (!id.isEmpty()) {
            Order o = s.orders.get(id);
            deny(o == null || !o.user.equals(u.id), "订单不存在");
            deny(o.paid, "订单已支付");
            if (create && o.gold) {
                deny(!Arrays.asList(GOLD_BONDS).contains(money.replaceAll("\\.0+$", "")), "请选择金额");
                o.amount = money(money);
            }
            return o;
        }
        if (type == 3) {
            deny(create && money(money) <= 0, "请选择充值金额");
            return create ? order("recharge", 3, u, "余额充值", money(money)) : new Order("", "recharge", 3, u.id, "余额充值", 0);
        }
        Order o = unpaid(u, "vip", "");
        return o != null ? o : create ? order("vip", 4, u, "开通会员", VIP_PRICE) : new Order("", "vip", 4, u.id, "开通会员", VIP_PRICE);
    }

    static void ledger(User u, String orderId, double money, String type) {
        u.ledger.add(0, o("orderid", orderId, "price", fmt(money), "status", "已完成", "time", now(), "type", type));
    }

    /** The order was paid (by the balance or through a payment channel): it takes effect. */
    static void settle(Order o, String how) {
        User u = s.users.get(o.user);
        o.paid = true;
        if (o.kind.equals("recharge")) {
            u.balance += o.amount;
            ledger(u, o.id, o.amount, "充值");
            return;
        }
        ledger(u, o.id, o.amount, "支出");
        Conv c = s.convs.get(o.im);
        switch (o.kind) {
            case "vip":
                u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + 365L * 24 * 3600 * 1000;
                event((u.nickname.isEmpty() ? "新用户" : u.nickname) + " 开通了会员");
                break;
            case "meet":
                o.price = o.amount;
                o.stage = 2;
                User t = s.users.get(o.target);
                t.balance += o.amount;
                ledger(t, o.id, o.amount, "收入");
                if (c != null) {
                    say(c, o.user, "3", u.nickname + " 已支付约见订单（" + fmt(o.amount) + "元，" + how + "）");
                }
                break;
            case "chat":
                if (c != null) {
                    c.unlocked = true;
                }
                break;
            case "wx":
                if (c != null) {
                    c.wxPaid.add(u.id);
                }
                break;
            case "important":
                u.unlocked.add(o.target);
                break;
            case "radar":
                u.radarPaid = true;
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- orders (meetings) in the order lists

    static final String[] STAGES = {"", "待支付", "待约见", "已约见", "爽约/退赔", "已完成"};

    static List<Order> myOrders(User u, int status) {
        List<Order> list = s.orders.values().stream().filter(o -> o.kind.equals("meet") && !o.deleted.contains(u.id)
                && (o.user.equals(u.id) || o.target.equals(u.id)) && (status == 0 || o.stage == status)).collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    static Order myOrder(User u, JSONObject p) {
        Order o = s.orders.get(str(p, "order_id"));
        deny(o == null || !o.kind.equals("meet") || !(o.user.equals(u.id) || o.target.equals(u.id)), "订单不存在");
        return o;
    }

    static String statusText(Order o) {
        if (o.stage == 4) return o.syResult.isEmpty() ? "爽约申请处理中" : o.syResult;
        return STAGES[o.stage];
    }

    static List<String> actions(Order o, User u) {
        boolean buyer = o.user.equals(u.id);
        switch (o.stage) {
            case 1:
                return buyer ? Collections.singletonList("立即支付") : Collections.<String>emptyList();
            case 2:
                return buyer ? Arrays.asList("申请对方爽约", "完成约见") : Collections.singletonList("申请对方爽约");
            case 3:
                return buyer && o.star == 0 ? Collections.singletonList("立即评价") : Collections.<String>emptyList();
            case 4:
                return o.syResult.isEmpty() && !o.syBy.equals(u.id) ? Arrays.asList("接受爽约", "拒绝爽约") : Collections.<String>emptyList();
            default:
                return Collections.emptyList();
        }
    }

    static JSONObject address(JSONObject a) {
        return a == null ? o("address", "", "number", "", "linkman", "", "sex", "0") : o("address", a.getString("address"),
                "number", a.getString("number"), "linkman", a.getString("linkman"), "sex", "0");
    }

    // ---------------------------------------------------------------- uploads and verification forms

    private static Object upload(String path, Map<String, Object> parts) {
        User u = user(String.valueOf(parts.get("user_id")), 0);
        byte[] file = (byte[]) parts.get("file");
        deny(file == null || file.length == 0, "请选择文件");
        String name = "files/" + next() + "_" + String.valueOf(parts.get("filename")).replaceAll("[^A-Za-z0-9._-]", "_");
        s.files.put(name, file);
        String type = String.valueOf(parts.get("type"));
        switch (path) {
            case "Technician/authRealName":
                u.faceAuth = true;
                return r(1, "人脸认证已通过").fluentPut("data", name);
            case "Technician/uploadQualification":
                return r(1, "证件照已上传").fluentPut("data", name).fluentPut("rz", u.faceAuth ? 1 : 0);
            case "Technician/uploadFile":
                if (type.equals("1")) {
                    u.avatar = base + name;
                    u.hasPhoto = true;
                    return r(1, "头像已上传").fluentPut("data", name);
                } else if (type.matches("[6-9]")) {
                    u.photos[type.charAt(0) - '6'] = name;
                    return r(1, "照片已上传").fluentPut("data", name);
                }
                return r(0, "未知的图片类型");
            default:
                return r(1, "上传成功").fluentPut("data", name);
        }
    }

    private static Object approve(String key, JSONObject p) {
        User u = me(p);
        deny(Arrays.stream(APPROVALS).noneMatch(a -> a[0].equals(key)), "未知的认证");
        deny(str(p, "name").isEmpty() || str(p, "image").isEmpty(), "请填写完整并上传照片");
        if (key.equals("identity")) {
            deny(!str(p, "idnumber").matches("\\d{17}[\\dXx]"), "证件号格式不正确");
            u.idName = str(p, "name");
            u.idNumber = str(p, "idnumber");
        }
        JSONObject data = new JSONObject(p);
        data.remove("image");
        u.approve.put(key, data);
        return r(1, "认证已通过");
    }

    // ---------------------------------------------------------------- seed data

    private static void seed() {
        User kefu = new User(KEFU, "");
        kefu.nickname = "客服";
        kefu.avatar = img("03a9f4");
        kefu.hidden = true;
        s.users.put(KEFU, kefu);
        String[][] seeds = {
                {"13800000001", "林晓", "2", "1997", "上海", "喜欢旅行和摄影，周末常去看展。", "e91e63", "本科", "165-175cm", "自由职业"},
                {"13800000002", "陈雨", "2", "1994", "北京", "在读博士，爱好读书和跑步。", "9c27b0", "硕士", "155-165cm", "教师"},
                {"13800000003", "王磊", "1", "1992", "上海", "工程师，喜欢户外和做饭。", "3f51b5", "本科", "175-185cm", "企业职员"},
                {"13800000004", "赵敏", "2", "1999", "杭州", "小学老师，养了一只猫。", "ff5722", "大专", "155-165cm", "教师"},
                {"13800000005", "周杰", "1", "1995", "北京", "创业中，喜欢篮球和音乐。", "009688", "博士", "175-185cm", "个体经营"}};
        for (int i = 0; i < seeds.length; i++) {
            String[] d = seeds[i];
            User u = newUser(d[0]);
            u.nickname = d[1];
            u.sex = d[2];
            u.birthday = d[3] + "-06-01";
            u.age = String.valueOf(age(u));
            u.city = d[4];
            u.desc = d[5];
            u.avatar = img(d[6]);
            u.hasPhoto = true;
            u.wechat = "wx_" + d[0].substring(7);
            u.created -= (seeds.length - i) * 86400000L;
            u.photos[0] = "img/" + d[6] + ".png";
            u.photos[1] = "img/" + (i % 2 == 0 ? "ffc107" : "8bc34a") + ".png";
            for (int t = 0; t < 3; t++) {
                for (int k = 0; k < QUESTIONS[t].length; k++) {
                    String[] options = QUESTIONS[t][k][2].split("\\|");
                    u.answers.put(QUESTIONS[t][k][0], options[(i + k) % options.length]);
                }
            }
            u.answers.put("gender", u.sex.equals("1") ? "男" : "女");
            u.answers.put("education", d[7]);
            u.answers.put("length", d[8]);
            u.answers.put("occupation", d[9]);
            if (i < 3) {
                u.approve.put("identity", o("name", d[1]));
                u.approve.put("education", o("name", d[1], "educationid", "E2020" + i));
                u.services.add(o("id", next(), "title", "周末" + SERVICE_TAGS[i].replace("、 ", "和"), "price", String.valueOf(99 + 100 * i),
                        "flow", "线上沟通后约定时间地点", "desc", "一起" + SERVICE_TAGS[i].replace("、 ", "、"), "images", "img/" + d[6] + ".png", "tag", SERVICE_TAGS[i]));
            }
            u.addresses.add(o("id", next(), "address", u.city + "市中心广场", "number", "星巴克", "linkman", d[1],
                    "latitude", i % 2 == 0 ? "31.2304" : "39.9042", "longitude", i % 2 == 0 ? "121.4737" : "116.4074", "is_default", "1"));
            event(d[1] + " 加入了");
        }
    }

    // ---------------------------------------------------------------- the api routes

    static void api(String name, Route route) {
        API.put(name, route);
    }

    static {
        // ---- login
        api("sendCode", p -> {
            String phone = str(p, "phone");
            deny(!isMobile(phone), "请输入正确的手机号");
            // This stub only keeps the six-digit code in memory, where lastSmsCode and checkToken
            // read it, and sends no text message. A verification-code route that signs users in by
            // phone delivers the code to that phone.
            s.sms.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return r(1, "验证码已发送");
        });
        api("autoLogin", p -> login(checkToken(str(p, "phone"), str(p, "token"))));
        api("loginByPassword", p -> login(checkToken(str(p, "phone"), str(p, "token"))));
        api("oneClick", p -> {
            String token = str(p, "token");
            String phone = token.startsWith(oneClickToken("")) ? token.substring(oneClickToken("").length()) : "";
            deny(!isMobile(phone), "一键登录失败，请使用验证码登录");
            return login(byPhone(phone).orElseGet(() -> newUser(phone)));
        });
        api("getToken", p -> r(me(p).token.isEmpty() ? 0 : 1, ""));
        api("exitUser", p -> {
            me(p).online = false;
            return r(1, "");
        });
        api("clearAccount", p -> {
            User u = me(p);
            u.cleared = true;
            u.token = "";
            u.closeReason = str(p, "reason");
            return r(1, "账户已注销");
        });
        api("checkAppVersion", p -> r(num(p, "version_code") < s.releaseCode ? 1 : 0, "")
                .fluentPut("data", o("version", s.release, "content", "修复了一些问题", "url", base + "about/about")));

        // ---- own profile
        api("addPersonal", p -> {
            User u = me(p);
            deny(str(p, "nickname").isEmpty(), "请填写昵称");
            u.nickname = str(p, "nickname");
            u.chunId = str(p, "chun_id");
            u.birthday = str(p, "birthday");
            u.age = String.valueOf(age(u));
            if (str(p, "sex").matches("[12]")) {
                u.sex = str(p, "sex");
                u.answers.put("gender", u.sex.equals("1") ? "男" : "女");
            }
            return r(1, "资料已保存");
        });
        api("setName", p -> {
            deny(str(p, "nickname").isEmpty(), "请填写昵称");
            me(p).nickname = str(p, "nickname");
            return r(1, "昵称已保存");
        });
        api("updateUserGender", p -> {
            String sex = str(p, "sex");
            deny(!sex.equals("男") && !sex.equals("女"), "请选择性别");
            User u = me(p);
            u.sex = sex.equals("男") ? "1" : "2";
            u.answers.put("gender", sex);
            return r(1, "性别已保存");
        });
        api("setPortrait", p -> {
            User u = me(p);
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(str(p, "image"));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            deny(image.length == 0, "图片无效");
            String name = "files/" + next() + "_portrait.jpg";
            s.files.put(name, image);
            u.avatar = base + name;
            u.hasPhoto = true;
            return r(1, "头像已保存").fluentPut("data", u.avatar);
        });
        api("editDesc", p -> {
            me(p).desc = str(p, "desc");
            return r(1, "简介已保存");
        });
        api("saveLoginCity", p -> {
            String city = str(p, "city").replaceAll("市$", "");
            deny(city.isEmpty(), "请选择城市");
            me(p).city = city;
            return r(1, "已切换到" + city);
        });
        api("submitInfo", p -> {
            User u = me(p);
            u.device = str(p, "device_id");
            if (!str(p, "city").isEmpty()) {
                u.city = str(p, "city").replaceAll("市$", "");
            }
            return r(1, "");
        });
        api("getUserInfo", p -> {
            User u = me(p);
            return ok(o("image", avatar(u), "image1", u.hasPhoto ? "1" : "0", "nickname", u.nickname, "sex", u.sex));
        });
        api("getTechnicianInfo", p -> {
            User u = me(p, 1);
            return r(0, "").fluentPut("data", o("auth_name", u.idName, "face_auth", u.faceAuth ? "1" : "0"));
        });
        api("addIdCard", p -> {
            User u = me(p);
            deny(str(p, "name").isEmpty() || !str(p, "id_number").matches("\\d{17}[\\dXx]"), "请填写正确的姓名和身份证号");
            u.idName = str(p, "name");
            u.idNumber = str(p, "id_number");
            u.approve.put("identity", o("name", u.idName, "idnumber", u.idNumber));
            return r(1, "身份信息已提交");
        });
        api("getApproveData", p -> {
            User u = me(p);
            JSONObject data = new JSONObject(true);
            for (String[] a : APPROVALS) {
                data.put(a[1], u.approve.containsKey(a[0]) ? "已通过" : "未认证");
            }
            return ok(data);
        });
        api("setpFanpai", p -> {
            User u = user(str(p, "user_id"), 0);
            Map<String, String> d = new HashMap<>();
            u.approve.values().forEach(a -> a.forEach((k, v) -> d.put(k, String.valueOf(v))));
            String id = u.idNumber.length() > 8 ? u.idNumber.substring(0, 4) + "**********" + u.idNumber.substring(u.idNumber.length() - 4) : "";
            String[][] fields = {{"education", "educationid"}, {"estate", "estateid"}, {"car", "carid"}, {"institution", "number"},
                    {"deposit", "number"}, {"height", "height"}, {"weight", "weight"}, {"bust", "bwh_1"}, {"waistline", "bwh_2"},
                    {"hip", "bwh_3"}, {"company", "company"}, {"place", "place"}, {"assets", "assets"}};
            JSONObject data = o("id_number", id);
            for (String[] f : fields) {
                JSONObject a = u.approve.get(f[0]);
                data.put(f[0], a != null && a.containsKey(f[1]) ? a.getString(f[1]) : d.getOrDefault(f[1], ""));
            }
            return ok(data);
        });

        // ---- questionnaire
        api("getUserData", p -> {
            int type = num(p, "type");
            return ok(answers(me(p), type >= 1 && type <= 3 ? type : 1));
        });
        api("getUserDataAll", p -> {
            User u = me(p);
            boolean labels = p.getBooleanValue("labels");
            JSONObject data = new JSONObject(true);
            String[] parts = {"base", "important", "zoyq"};
            for (int t = 0; t < 3; t++) {
                JSONArray list = new JSONArray();
                for (String[] q : QUESTIONS[t]) {
                    list.add(o("key", q[0], "value", labels ? q[1] + "：" + answer(u, q[0]) : answer(u, q[0])));
                }
                data.put(parts[t], list);
            }
            return ok(data);
        });
        api("getUserQuestionData", p -> {
            me(p);
            String[] q = question(num(p, "type"), str(p, "key"));
            deny(q == null, "没有这个问题");
            List<String> data = new ArrayList<>();
            data.add((num(p, "type") == 3 ? "你希望" : "你的") + q[1] + "是？");
            data.add(TYPE_NAMES[num(p, "type") - 1] + (num(p, "type") == 2 ? "，仅对解锁的用户展示" : ""));
            data.addAll(Arrays.asList(q[2].split("\\|")));
            return ok(data);
        });
        api("updateUserData", p -> {
            User u = me(p);
            String[] q = question(num(p, "type"), str(p, "key"));
            deny(q == null || !Arrays.asList(q[2].split("\\|")).contains(str(p, "value")), "请选择一个选项");
            u.answers.put(q[0], str(p, "value"));
            if (q[0].equals("gender")) {
                u.sex = str(p, "value").equals("男") ? "1" : "2";
            }
            return r(1, "已保存");
        });

        // ---- lists of people
        api("getTabsContent", p -> {
            JSONArray tabs = new JSONArray();
            for (String[] t : TABS) {
                tabs.add(o("id", t[0], "name", t[1]));
            }
            return ok(tabs);
        });
        api("getThemAndCate", p -> {
            JSONArray cate = new JSONArray(), theme = new JSONArray();
            for (String[] t : TABS) {
                cate.add(o("id", t[0], "name", t[1]));
            }
            for (int i = 0; i < SERVICE_TAGS.length; i++) {
                theme.add(o("id", String.valueOf(i + 1), "name", SERVICE_TAGS[i]));
            }
            return r(1, "").fluentPut("cate", cate).fluentPut("theme", theme);
        });
        api("getPeopleContent", p -> {
            User u = me(p);
            String cate = str(p, "cate_id");
            List<User> list = people(u, x -> !cate.equals("2") || x.city.equals(u.city));
            if (cate.equals("3")) {
                list.sort((x, y) -> Long.compare(y.created, x.created));
            } else if (cate.equals("4")) {
                list.removeIf(x -> x.approve.isEmpty());
            } else if (cate.equals("1") || cate.isEmpty()) {
                list.sort((x, y) -> Boolean.compare(x.sex.equals(u.sex), y.sex.equals(u.sex)));
            }
            return ok(page(list, num(p, "page"), p.containsKey("size") ? num(p, "size") : 10).stream().map(x -> o("head_face", avatar(x),
                    "name", x.nickname, "desc", x.desc, "project_id", x.id, "authList", authList(x), "tips", tips(x))).collect(Collectors.toList()));
        });
        api("getPeople", p -> {
            User u = me(p);
            String key = str(p, "key");
            List<User> list;
            switch (str(p, "list")) {
                case "collect":
                    list = ids(new ArrayList<>(u.collect));
                    Collections.reverse(list);
                    break;
                case "history":
                    list = ids(u.history);
                    break;
                case "viewers":
                    list = ids(u.viewers);
                    break;
                case "recommend":
                case "new":
                    List<JSONObject> services = new ArrayList<>();
                    for (User x : people(u, x -> !x.services.isEmpty())) {
                        for (JSONObject sv : x.services) {
                            services.add(entity(x, u).fluentPut("title", sv.getString("title")).fluentPut("category", sv.getString("tag"))
                                    .fluentPut("price", sv.getString("price")).fluentPut("desc", sv.getString("desc")));
                        }
                    }
                    if (str(p, "list").equals("new")) {
                        Collections.reverse(services);
                    }
                    return ok(page(services, num(p, "page"), num(p, "size")));
                default:
                    if (!key.isEmpty() && num(p, "page") <= 1) {
                        u.searches.remove(key);
                        u.searches.addFirst(key);
                    }
                    list = people(u, x -> key.isEmpty() || (x.nickname + x.desc + x.city + String.join("", tips(x)) + x.answers.values()).contains(key));
                    break;
            }
            return ok(page(list, num(p, "page"), num(p, "size")).stream().map(x -> entity(x, u)).collect(Collectors.toList()));
        });
        api("getHotSearchKey", p -> ok(Arrays.stream(HOT_KEYS).map(k -> o("keyword", k)).collect(Collectors.toList())));
        api("getHistorySearchKey", p -> ok(me(p).searches.stream().map(k -> o("keyword", k)).collect(Collectors.toList())));
        api("delHistorySearch", p -> {
            me(p).searches.clear();
            return r(1, "搜索记录已清空");
        });
        api("getHotCityList", p -> ok(Arrays.stream(HOT_CITIES).map(c -> o("city", c)).collect(Collectors.toList())));
        api("getCityList", p -> ok(Arrays.stream(CITIES).map(c -> o("city", c)).collect(Collectors.toList())));
        api("postHistoryLook", p -> {
            User u = me(p);
            User t = user(str(p, "project_id"), 0);
            if (!t.id.equals(u.id)) {
                u.history.remove(t.id);
                u.history.addFirst(t.id);
                t.viewers.remove(u.id);
                t.viewers.addFirst(u.id);
            }
            return r(1, "");
        });
        api("delfriend", p -> me(p).viewers.remove(str(p, "project_id")) ? r(1, "已删除") : r(0, "记录不存在"));
        api("collectProject", p -> {
            User u = me(p);
            User t = user(str(p, "collect_id"), 0);
            if (u.collect.remove(t.id)) return r(1, "已取消收藏");
            u.collect.add(t.id);
            return r(1, "收藏成功");
        });
        api("getProjectDetail", p -> {
            User u = me(p, 1);
            User t = user(str(p, "project_id"), 1);
            int type = num(p, "type");
            List<User> list = type == 7 ? ids(new ArrayList<>(u.collect)) : type == 6 ? ids(u.viewers) : people(u, x -> true);
            int i = list.indexOf(t);
            User next = list.isEmpty() ? t : list.get((i + 1) % list.size());
            boolean show = t.id.equals(u.id) || u.vip() || u.unlocked.contains(t.id);
            int status = !filled(t, 2) ? -1 : show ? 1 : !filled(u, 2) ? 2 : 3;
            JSONObject important = answers(t, 2);
            if (status != 1) {
                important.keySet().forEach(k -> important.put(k, ""));
            }
            Conv c = convBetween(u.id, t.id);
            List<JSONObject> tags = new ArrayList<>();
            String[] colors = {"#E91E63", "#3F51B5", "#009688"};
            String[] keys = {"education", "occupation", "income"};
            for (int k = 0; k < keys.length; k++) {
                if (!answer(t, keys[k]).isEmpty()) {
                    tags.add(o("color", colors[k], "value", answer(t, keys[k])));
                }
            }
            return r(0, "").fluentPut("data", o("user_id", t.id, "name", t.nickname, "city", t.city, "desc", t.desc, "photos", photos(t),
                    "next_photos", photos(next), "next_user_id", next.id, "tips", tips(t), "tag", tags, "authList", authList(t),
                    "base", answers(t, 1), "important", important, "zoyq", answers(t, 3), "collect", u.collect.contains(t.id) ? 1 : 0,
                    "im_id", c == null ? "0" : c.id, "seeimportant", o("count", filled(t, 2) ? QUESTIONS[1].length + "项" : "", "status", status,
                            "msg", status == 2 ? "完善你的详细资料后可查看" : "解锁后可查看TA的详细资料")));
        });
        api("getProjectIMData", p -> {
            User u = me(p);
            User t = user(str(p, "project_id"), 1);
            deny(!filled(u, 2), "请先完善你的详细资料");
            if (u.vip() || u.unlocked.contains(t.id)) return r(1, "已解锁");
            Order o = unpaid(u, "important", t.id);
            if (o == null) {
                o = order("important", 6, u, "解锁详细资料", IMPORTANT_PRICE);
                o.target = t.id;
            }
            return r(-1, "支付后查看").fluentPut("data", o("orderid", o.id, "type", o.type));
        });
        api("getShare", p -> {
            User u = me(p);
            User t = p.containsKey("project_id") ? user(str(p, "project_id"), 0) : u;
            return r(1, "").fluentPut("title", (t.nickname.isEmpty() ? "有人" : t.nickname) + "邀请你来认识新朋友")
                    .fluentPut("url", base + "login/invite?uid=" + u.id).fluentPut("image", avatar(t));
        });
        api("getInvitation", p -> {
            User u = me(p);
            List<User> invited = s.users.values().stream().filter(x -> x.invitedBy.equals(u.id)).collect(Collectors.toList());
            long vips = invited.stream().filter(User::vip).count();
            List<JSONObject> detail = page(invited, num(p, "page"), 10).stream().map(x -> o("orderid", x.id, "price", x.vip() ? "20.00" : "0.00",
                    "phone", x.phone.substring(0, 3) + "****" + x.phone.substring(7), "time", time(x.created), "vip", x.vip() ? "2" : "1"))
                    .collect(Collectors.toList());
            return ok(o("money", fmt(vips * 20), "total", String.valueOf(invited.size()), "vipNum", String.valueOf(vips), "detail", detail));
        });

        // ---- own account settings
        api("closeUser", p -> {
            User u = me(p);
            u.hidden = !str(p, "reason").isEmpty();
            u.closeReason = str(p, "reason");
            return r(1, u.hidden ? "已关闭资料展示" : "已开启资料展示");
        });
        api("updatePassword", p -> {
            me(p).password = str(p, "password");
            return r(1, "密码修改成功");
        });
        api("closeUserStatus", p -> ok(me(p).hidden ? 1 : 0));
        api("closeHello", p -> {
            User u = me(p);
            u.hello = num(p, "type") == 1 ? 1 : 0;
            return r(1, u.hello == 1 ? "已关闭打招呼" : "已开启打招呼");
        });
        api("closeHelloStatus", p -> ok(me(p).hello));
        api("setWeChat", p -> {
            deny(str(p, "wechat").isEmpty(), "请输入微信号");
            me(p).wechat = str(p, "wechat");
            return r(1, "微信号已保存");
        });

        // ---- addresses
        api("getUserAddress", p -> {
            User u = me(p);
            Conv c = s.convs.get(str(p, "im_id"));
            String im = c == null || c.address == null ? "" : c.address.getString("id");
            if (u.addresses.isEmpty()) return r(0, "暂无地址").fluentPut("data", new JSONArray());
            return ok(u.addresses.stream().map(a -> new JSONObject(a).fluentPut("is_im", a.getString("id").equals(im))).collect(Collectors.toList()));
        });
        Route saveAddress = p -> {
            User u = me(p);
            deny(str(p, "address").isEmpty() || money(str(p, "latitude")) == -1 || money(str(p, "longitude")) == -1, "请选择地址");
            JSONObject a = u.addresses.stream().filter(x -> x.getString("id").equals(str(p, "address_id"))).findFirst().orElse(null);
            if (a == null) {
                deny(p.containsKey("address_id"), "地址不存在");
                a = o("id", next(), "is_default", u.addresses.isEmpty() ? "1" : "0");
                u.addresses.add(a);
            }
            for (String k : new String[]{"address", "number", "latitude", "longitude", "linkman"}) {
                a.put(k, str(p, k));
            }
            return r(1, "地址已保存");
        };
        api("addUserAddressNew", saveAddress);
        api("editUserAddressNew", saveAddress);
        api("delAddress", p -> me(p).addresses.removeIf(a -> a.getString("id").equals(str(p, "address_id")))
                ? r(1, "地址已删除") : r(0, "地址不存在"));

        // ---- services
        api("getServiceList", p -> ok(me(p).services));
        api("getServiceCategory", p -> r(0, "").fluentPut("data", Arrays.asList(SERVICE_TAGS)));
        api("editServiceData", p -> {
            User u = me(p);
            deny(str(p, "title").isEmpty() || money(str(p, "price")) < 0, "请填写服务名称和价格");
            JSONObject sv = u.services.stream().filter(x -> x.getString("id").equals(str(p, "service_id"))).findFirst().orElse(null);
            if (sv == null) {
                deny(p.containsKey("service_id"), "服务不存在");
                deny(u.services.size() >= 8, "最多添加8个服务");
                sv = o("id", next(), "tag", str(p, "tag"));
                u.services.add(sv);
            }
            for (String k : new String[]{"title", "flow", "desc", "price"}) {
                sv.put(k, str(p, k));
            }
            sv.put("images", str(p, "image"));
            return r(1, "服务已保存");
        });
        api("getNotice", p -> {
            Map<String, String> notices = new HashMap<>();
            notices.put("auth", "请正对镜头，保持光线充足，拍摄清晰的正脸照片。");
            notices.put("icon", "请上传本人清晰的正脸照片作为头像。");
            notices.put("really", "请上传4张本人近期的真实生活照。");
            notices.put("service", "约见前请确认时间与地点，注意人身与财产安全。");
            notices.put("serviceRoute", "1. 线上沟通 2. 约定时间地点 3. 见面 4. 完成并评价");
            notices.put("serviceDetail", "请介绍你能提供的服务内容。");
            String text = notices.get(str(p, "name"));
            return text == null ? r(0, "没有这条说明") : ok(o("content", text));
        });

        // ---- chats
        api("sayHi", p -> {
            User u = me(p);
            User t = user(str(p, "project_id"), 0);
            deny(t.id.equals(u.id), "不能和自己打招呼");
            deny(t.hello == 1, "对方已关闭打招呼");
            Conv c = convBetween(u.id, t.id);
            if (c == null) {
                c = new Conv(next(), u.id, t.id);
                s.convs.put(c.id, c);
            }
            say(c, u.id, "1", "你好，很高兴认识你~");
            u.greetings++;
            return r(1, "打招呼成功");
        });
        api("getMessageList", p -> {
            User u = me(p);
            int unread = 0;
            JSONArray list = new JSONArray();
            for (Conv c : s.convs.values()) {
                if ((c.a.equals(u.id) || c.b.equals(u.id)) && !c.b.equals(KEFU) && !c.deleted.contains(u.id) && !c.msgs.isEmpty()) {
                    User t = s.users.get(c.other(u.id));
                    JSONObject last = c.msgs.get(c.msgs.size() - 1);
                    int n = c.unread.getOrDefault(u.id, 0);
                    unread += n;
                    list.add(0, o("im_id", c.id, "project_id", t.id, "user_id", t.id, "name", t.nickname, "headface", avatar(t),
                            "im_content", last.getString("content").replaceAll("<[^>]*>", ""), "im_time", last.getString("time"), "not_read_count", String.valueOf(n)));
                }
            }
            long orders = s.orders.values().stream().filter(o -> o.kind.equals("meet") && !o.read && o.target.equals(u.id)).count();
            return ok(list).fluentPut("not_read_count", unread).fluentPut("order_count", orders);
        });
        api("getUserMessageList", p -> {
            User u = me(p);
            Conv c = conv(u, p);
            c.unread.put(u.id, 0);
            c.present.add(u.id);
            List<JSONObject> msgs = c.msgs.stream().filter(m -> !c.deleted.contains(u.id + ":" + m.getString("id"))).collect(Collectors.toList());
            Collections.reverse(msgs);
            JSONArray users = new JSONArray();
            for (String id : new String[]{c.a, c.b}) {
                users.add(o("user_id", id, "headface", avatar(s.users.get(id))));
            }
            return r(1, "").fluentPut("user", users).fluentPut("data", msgs).fluentPut("other", o("meet_time", c.meetTime,
                    "address", c.address == null ? null : o("number", c.address.getString("number"), "address", c.address.getString("address")), "wx", c.wx));
        });
        api("sendMessage", p -> {
            User u = me(p);
            Conv c = conv(u, p);
            String content = str(p, "content");
            deny(content.isEmpty(), "请输入消息内容");
            if (c.b.equals(KEFU)) {
                say(c, u.id, "1", esc(content));
                say(c, KEFU, "1", c.kefuType == 1 ? "人工客服已收到你的消息：“" + esc(content) + "”，会尽快回复你。"
                        : content.contains("退款") ? "押金可在雷达匹配页申请退回到余额。" : content.contains("会员") ? "会员" + fmt(VIP_PRICE)
                        + "元/年，可免费查看详细资料与微信。" : "已收到你的问题：“" + esc(content) + "”，如需帮助请切换人工客服。");
                return r(1, "");
            }
            if (u.idNumber.isEmpty()) {
                return r(-1, "请先完成实名认证").fluentPut("type", 0).fluentPut("status", 0).fluentPut("data", o("order_number", ""));
            }
            long sent = c.msgs.stream().filter(m -> m.getString("user_a").equals(u.id) && m.getString("type").equals("1")).count();
            if (!u.vip() && !c.unlocked && sent >= FREE_MESSAGES) {
                Order o = unpaid(u, "chat", c.id);
                if (o == null) {
                    o = order("chat", 2, u, "解锁聊天", CHAT_PRICE);
                    o.target = c.id;
                    o.im = c.id;
                }
                return r(-2, "免费消息已用完，解锁后继续聊天").fluentPut("type", o.type).fluentPut("status", -1).fluentPut("data", o("order_number", o.id));
            }
            say(c, u.id, "1", esc(content));
            return r(1, "").fluentPut("type", 0).fluentPut("status", 0).fluentPut("data", o("order_number", ""));
        });
        api("deleteMsg", p -> {
            User u = me(p);
            conv(u, p).deleted.add(u.id + ":" + str(p, "msg_id"));
            return r(1, "消息已删除");
        });
        api("deleteFriend", p -> {
            User u = me(p);
            conv(u, p).deleted.add(u.id);
            return r(1, "会话已删除");
        });
        api("notOnline", p -> {
            conv(me(p), p).present.remove(str(p, "user_id"));
            me(p).online = false;
            return r(1, "");
        });
        api("getImService", p -> {
            User u = me(p);
            Conv c = convBetween(u.id, KEFU);
            if (c == null) {
                c = new Conv(next(), u.id, KEFU);
                s.convs.put(c.id, c);
                say(c, KEFU, "1", "你好，我是智能客服，有什么可以帮你？");
            }
            return r(1, c.kefuType == 1 ? "人工客服" : "智能客服").fluentPut("im_data", o("im_id", c.id));
        });
        api("changeService", p -> {
            Conv c = conv(me(p), p);
            c.kefuType = num(p, "kefu_type") == 1 ? 1 : 0;
            say(c, KEFU, "3", c.kefuType == 1 ? "已为你转接人工客服" : "已切换到智能客服");
            return r(1, c.kefuType == 1 ? "人工客服" : "智能客服");
        });
        api("complain", p -> {
            User u = me(p);
            deny(str(p, "content").isEmpty(), "请填写投诉内容");
            s.reports.add(o("user_id", u.id, "im_id", str(p, "im_id"), "project_id", str(p, "project_id"), "content", str(p, "content")));
            return r(1, "投诉已提交");
        });
        api("commitFeedback", p -> {
            User u = me(p);
            deny(str(p, "content").isEmpty(), "请选择举报内容");
            s.reports.add(o("user_id", u.id, "group_id", str(p, "group_id"), "content", str(p, "content")));
            return r(1, "举报已提交");
        });
        api("getExtMenu", p -> {
            User u = me(p);
            Conv c = conv(u, p);
            String[] labels = {"", "约见时间", "约见地址", "发起约见", "交换微信", "查看资料", "导航", "", "拨打电话"};
            String[] colors = {"", "ff9800", "4caf50", "e91e63", "8bc34a", "2196f3", "009688", "", "673ab7"};
            JSONArray menu = new JSONArray();
            boolean paid = s.orders.values().stream().anyMatch(o -> o.kind.equals("meet") && o.paid && o.im.equals(c.id));
            for (int t = 1; t < labels.length; t++) {
                if (labels[t].isEmpty() || (t == 6 && c.address == null) || (t == 8 && !paid)) continue;
                menu.add(o("type", t, "msg", labels[t], "image", img(colors[t]), "data", t != 6 ? null
                        : o("latitude", c.address.getString("latitude"), "longitude", c.address.getString("longitude"))));
            }
            return ok(menu);
        });
        api("callPhone", p -> {
            User u = me(p);
            Conv c = conv(u, p);
            boolean paid = s.orders.values().stream().anyMatch(o -> o.kind.equals("meet") && o.paid && o.im.equals(c.id));
            return paid ? ok(s.users.get(c.other(u.id)).phone) : r(0, "约见订单支付后才能拨打电话");
        });
        Route checkMeet = p -> {
            User u = me(p);
            Conv c = conv(u, p);
            if (p.containsKey("address_id")) {
                JSONObject a = u.addresses.stream().filter(x -> x.getString("id").equals(str(p, "address_id"))).findFirst().orElse(null);
                deny(a == null, "地址不存在");
                c.address = new JSONObject(a);
                say(c, u.id, "3", u.nickname + " 设置了见面地址：" + esc(a.getString("address") + " " + a.getString("number")));
            }
            if (p.containsKey("meet_time")) {
                deny(str(p, "meet_time").isEmpty(), "请选择见面时间");
                c.meetTime = str(p, "meet_time");
                say(c, u.id, "3", u.nickname + " 设置了见面时间：" + esc(c.meetTime));
            }
            if (c.address == null) return r(1, "请先设置见面地址").fluentPut("data", -1);
            if (c.meetTime.isEmpty()) return r(1, "请先设置见面时间").fluentPut("data", 0);
            return r(1, "确定于" + c.meetTime + "在" + c.address.getString("address") + "（" + c.address.getString("number") + "）见面？")
                    .fluentPut("data", 1);
        };
        api("checkMeet", checkMeet);
        api("setMeet", checkMeet);
        api("addMeetOrder", p -> {
            User u = me(p);
            Conv c = conv(u, p);
            deny(c.address == null || c.meetTime.isEmpty(), "请先设置见面时间和地址");
            Order o = unpaid(u, "meet", c.other(u.id));
            if (o == null) {
                o = order("meet", 1, u, "约见", 0);
                o.target = c.other(u.id);
                o.im = c.id;
                o.gold = true;
            }
            o.serveTime = c.meetTime;
            o.address = c.address;
            say(c, u.id, "3", u.nickname + " 发起了约见，<a href=\"1\">去支付</a>");
            return r(1, "约见订单已创建").fluentPut("data", o("type", o.type, "order", o.id, "status", 0));
        });
        api("imButton", p -> {
            User u = me(p);
            Conv c = conv(u, p);
            deny(num(p, "type") != 1, "未知的操作");
            Order o = unpaid(u, "meet", c.other(u.id));
            deny(o == null, "没有待支付的约见订单");
            return ok(o("type", o.type, "order_number", o.id, "status", 0));
        });
        api("requestWeChat", p -> {
            User u = me(p);
            Conv c = conv(u, p);
            if (u.wechat.isEmpty()) return r(2, "请先填写你的微信号").fluentPut("data", u.phone);
            deny(c.wx != null, "已申请交换微信");
            c.wx = o("from_id", u.id, "status", "0");
            say(c, u.id, "3", u.nickname + " 申请交换微信");
            return r(1, "已发送交换微信申请");
        });
        api("responseWeChat", p -> {
            User u = me(p);
            Conv c = conv(u, p);
            int status = num(p, "status");
            deny(c.wx == null || c.wx.getString("from_id").equals(u.id) || (status != 1 && status != 2), "没有待回复的申请");
            c.wx.put("status", String.valueOf(status));
            say(c, u.id, "3", u.nickname + (status == 1 ? " 同意了交换微信" : " 拒绝了交换微信"));
            return r(1, status == 1 ? "已同意" : "已拒绝");
        });
        api("cancelWeChat", p -> {
            Conv c = conv(me(p), p);
            c.wx = null;
            return r(1, "已取消交换微信");
        });
        api("lookWeChat", p -> {
            User u = me(p);
            Conv c = conv(u, p);
            deny(c.wx == null || !"1".equals(c.wx.getString("status")), "对方还没有同意交换微信");
            if (!u.vip() && !c.wxPaid.contains(u.id)) {
                Order o = unpaid(u, "wx", c.id);
                if (o == null) {
                    o = order("wx", 5, u, "查看微信", WX_PRICE);
                    o.target = c.id;
                    o.im = c.id;
                }
                return r(-1, "支付后查看微信").fluentPut("data", o("type", o.type, "orderid", o.id, "status", -1));
            }
            User t = s.users.get(c.other(u.id));
            return ok(o("wx", t.wechat.isEmpty() ? t.phone : t.wechat));
        });

        // ---- orders
        api("addOrder", p -> {
            User u = me(p);
            User t = user(str(p, "project_id"), 0);
            deny(t.id.equals(u.id) || num(p, "number") < 1 || str(p, "serve_time").isEmpty(), "请选择时间和数量");
            double price = money(servicePrice(t));
            Order o = order("meet", 1, u, "约见", price * num(p, "number"));
            o.target = t.id;
            o.number = num(p, "number");
            o.serveTime = str(p, "serve_time");
            o.address = u.addresses.isEmpty() ? null : u.addresses.get(0);
            return r(1, "下单成功").fluentPut("data", o.id);
        });
        api("getMyOrderList", p -> {
            User u = me(p);
            return ok(page(myOrders(u, num(p, "status")), num(p, "page"), num(p, "size")).stream().map(o -> {
                User t = s.users.get(o.user.equals(u.id) ? o.target : o.user);
                return o("project_title", t.nickname, "copywriting_status", statusText(o), "serve_time", o.serveTime,
                        "price", o.gold && !o.paid ? "" : fmt(o.price), "tech_headface", avatar(t), "im_id", o.im, "project_id", t.id,
                        "order_number", o.id, "type", o.type, "paya_status", o.paid ? "1" : o.gold ? "0" : "-1",
                        "op_status", actions(o, u), "address", address(o.address));
            }).collect(Collectors.toList()));
        });
        api("getMyOrderListByStatus", p -> {
            User u = me(p);
            return ok(page(myOrders(u, num(p, "status")), num(p, "page"), num(p, "size")).stream().map(o -> {
                User t = s.users.get(o.user.equals(u.id) ? o.target : o.user);
                return o("id", o.id, "status", String.valueOf(o.stage), "pay_status", !o.paid ? "0" : o.syResult.contains("退款") ? "2" : "1", "accept_status", "1",
                        "serve_status", String.valueOf(o.stage - 1), "price", fmt(o.price), "project_title", t.nickname,
                        "project_desc", statusText(o), "tech_headface", avatar(t), "serve_time", o.serveTime, "address", address(o.address));
            }).collect(Collectors.toList()));
        });
        api("readOrder", p -> {
            User u = me(p);
            s.orders.values().stream().filter(o -> o.target.equals(u.id)).forEach(o -> o.read = true);
            return r(1, "");
        });
        api("delOrder", p -> {
            User u = me(p);
            Order o = myOrder(u, p);
            deny(o.stage == 2 || (o.stage == 4 && o.syResult.isEmpty()), "进行中的订单不能删除");
            o.deleted.add(u.id);
            return r(1, "订单已删除");
        });
        api("completeOrder", p -> {
            Order o = myOrder(me(p), p);
            // A settled no-show claim (stage 4) is closed by completing it.
            deny(o.stage != 2 && !(o.stage == 4 && !o.syResult.isEmpty()), "订单不是待约见状态");
            o.stage = o.stage == 2 ? 3 : 5;
            return r(1, "已完成约见");
        });
        api("evaluateOrder", p -> {
            User u = me(p);
            Order o = myOrder(u, p);
            if (o.stage != 3 || !o.user.equals(u.id) || num(p, "star") < 1) return r(0, num(p, "star") < 1 ? "请评分" : "现在不能评价");
            o.star = Math.min(5, num(p, "star"));
            o.comment = str(p, "content");
            o.stage = 5;
            return r(1, "评价成功");
        });
        api("requestSY", p -> {
            User u = me(p);
            Order o = myOrder(u, p);
            deny(o.stage != 2, "只有待约见的订单可以申请爽约");
            o.stage = 4;
            o.syBy = u.id;
            o.syResult = "";
            return r(1, "已提交爽约申请，等待对方处理");
        });
        api("sureOrCancelSY", p -> {
            User u = me(p);
            Order o = myOrder(u, p);
            deny(o.stage != 4 || !o.syResult.isEmpty() || o.syBy.equals(u.id), "没有待处理的爽约申请");
            if (num(p, "status") == 4) {
                o.stage = 2;
                o.syBy = "";
                return r(1, "已拒绝爽约申请");
            }
            if (o.syBy.equals(o.user)) {
                User buyer = s.users.get(o.user), t = s.users.get(o.target);
                buyer.balance += o.price;
                t.balance -= o.price;
                ledger(buyer, o.id, o.price, "退款");
                ledger(t, o.id, o.price, "支出");
                o.syResult = "爽约已确认，已退款";
            } else {
                o.syResult = "爽约已确认";
            }
            return r(1, "已接受爽约申请");
        });

        // ---- paying
        api("getPayType", p -> r(0, ""));
        api("getGoldBond", p -> ok(Arrays.stream(GOLD_BONDS).map(x -> o("price", x)).collect(Collectors.toList())));
        api("getPayMethod", p -> {
            User u = me(p);
            Order o = payable(u, str(p, "id"), num(p, "type"), "", false);
            return r(0, "").fluentPut("data", o("title", o.title, "money", o.gold ? GOLD_BONDS[1] : fmt(o.price), "balance", fmt(u.balance)));
        });
        api("getPayInfo", p -> ok(Arrays.stream(RECHARGES).map(x -> o("price", x)).collect(Collectors.toList())).fluentPut("balance", fmt(me(p).balance)));
        api("getAlipay", p -> {
            Order o = payable(me(p), str(p, "id"), num(p, "type"), str(p, "money"), true);
            // The order string this stub returns carries no signature. The Alipay SDK checks the
            // signature of an app-payment order string, so this string does not start a real
            // Alipay payment. The order is settled here only when markPaid or payByYue is called.
            return ok("app_id=stand-in&out_trade_no=" + o.id + "&total_amount=" + fmt(o.amount) + "&subject=" + o.title);
        });
        api("getWechatpay", p -> {
            Order o = payable(me(p), str(p, "id"), num(p, "type"), str(p, "money"), true);
            // This stub fills prepayid with its own order id and sign with the hash code of that
            // id. WeChat Pay's app payment needs a prepay id issued by WeChat Pay and a signature
            // over these fields, so the WeChat SDK would not accept these values.
            return r(200, "").fluentPut("data", o("appid", "stand-in", "partnerid", "stand-in", "prepayid", o.id, "noncestr", next(),
                    "timestamp", System.currentTimeMillis() / 1000, "package", "Sign=WXPay", "sign", Integer.toHexString(o.id.hashCode())));
        });
        api("payByYue", p -> {
            User u = me(p);
            deny(num(p, "type") == 3 && str(p, "id").isEmpty(), "充值不能使用余额");
            Order o = payable(u, str(p, "id"), num(p, "type"), str(p, "money"), true);
            deny(u.balance < o.amount, "余额不足");
            u.balance -= o.amount;
            settle(o, "余额支付");
            return r(1, "支付成功");
        });
        api("getYuE", p -> ok(fmt(me(p).balance)));
        api("getMaxDeposit", p -> ok(Math.max(0, me(p).balance)));
        api("getWithdraw", p -> {
            User u = me(p);
            double m = money(str(p, "money"));
            deny(m <= 0 || str(p, "alipay_account").isEmpty() || str(p, "name").isEmpty(), "请填写提现金额、支付宝账号和姓名");
            deny(m > u.balance, "余额不足");
            u.balance -= m;
            ledger(u, "W" + next(), m, "提现");
            return r(1, "提现申请已提交");
        });
        api("getInComeList", p -> {
            User u = me(p);
            double income = u.ledger.stream().filter(x -> x.getString("type").equals("收入")).mapToDouble(x -> money(x.getString("price"))).sum();
            double spending = u.ledger.stream().filter(x -> x.getString("type").equals("支出")).mapToDouble(x -> money(x.getString("price"))).sum();
            return ok(o("detail", u.ledger, "balance", o("income", fmt(income), "spending", fmt(spending))));
        });
        api("getInvoice", p -> {
            User u = me(p);
            deny(str(p, "name").isEmpty() || str(p, "number").isEmpty() || str(p, "invoice_title").isEmpty() || money(str(p, "price")) <= 0, "请填写完整的开票信息");
            s.reports.add(new JSONObject(p).fluentPut("kind", "invoice").fluentPut("user_id", u.id));
            return r(1, "开票申请已提交");
        });
        api("getVipInfo", p -> {
            User u = me(p);
            int[] quota = u.vip() ? new int[]{10, 30, 50, 3} : new int[]{1, 3, 5, 0};
            List<String> list = new ArrayList<>(Arrays.asList("无限打招呼", "免费查看详细资料", "免费查看微信", "优先推荐", "专属客服", fmt(VIP_PRICE)));
            if (u.vip()) {
                list.add("");
            }
            list.addAll(Arrays.asList(String.valueOf(quota[0]), String.valueOf(quota[1]), String.valueOf(Math.max(0, quota[2] - u.greetings)),
                    String.valueOf(quota[3]), u.vip() ? time(u.vipUntil).substring(0, 10) : "", ""));
            int type = u.vip() ? 1 : unpaid(u, "vip", "") != null ? 3 : 2;
            return ok(o("type", type, "price", fmt(VIP_PRICE))).fluentPut("list", list.subList(0, 12)).fluentPut("balance", fmt(u.balance));
        });

        // ---- radar matching
        api("getSearch", p -> {
            User u = me(p);
            JSONArray list = new JSONArray();
            for (String[] q : RADAR) {
                list.add(o("key", q[0], "title", q[1], "value", u.radar.getOrDefault(q[0], "不限"), "option", Arrays.asList(q[2].split("\\|"))));
            }
            return ok(list);
        });
        api("getKeyword", p -> {
            User u = me(p);
            String key = str(p, "key");
            if (key.isEmpty()) {
                if (u.radarPaid) return r(1, "");
                Order o = unpaid(u, "radar", "");
                o = o != null ? o : order("radar", 7, u, "雷达匹配押金", RADAR_PRICE);
                return r(-1, "开始匹配需支付押金").fluentPut("data", o("type", o.type, "orderid", o.id));
            }
            String[] q = Arrays.stream(RADAR).filter(x -> x[0].equals(key)).findFirst().orElse(null);
            deny(q == null || !Arrays.asList(q[2].split("\\|")).contains(str(p, "value")), "无效的选项");
            u.radar.put(key, str(p, "value"));
            return r(1, "已保存");
        });
        api("matchingUser", p -> {
            User u = me(p);
            deny(!u.radarPaid, "请先支付押金");
            u.matching = true;
            event((u.nickname.isEmpty() ? "新用户" : u.nickname) + " 开始了雷达匹配");
            return r(1, "开始匹配");
        });
        api("stopMatchingUser", p -> {
            me(p).matching = false;
            return r(1, "已停止匹配");
        });
        api("radarIndex", p -> {
            User u = me(p);
            List<User> matches = matches(u);
            List<String> faces = (matches.isEmpty() ? people(u, x -> true) : matches).stream().limit(6).map(BackendServer::avatar).collect(Collectors.toList());
            if (faces.isEmpty()) {
                faces.add(avatar(u));
            }
            int type = !u.matching ? 1 : matches.isEmpty() ? 2 : 3;
            List<String> message = type == 1 ? Collections.singletonList("设置匹配条件后开始匹配")
                    : type == 2 ? Arrays.asList("正在为你匹配…", "已扫描" + people(u, x -> true).size() + "位用户")
                    : matches.stream().map(x -> "已为你匹配到 " + x.nickname).collect(Collectors.toList());
            return ok(o("button", type == 1 ? "设置匹配条件" : type == 2 ? "后台匹配" : "分享给好友", "button1", type == 3 ? "查看匹配结果" : "",
                    "type", type, "message", message, "image", faces, "img", avatar(u), "up", o("pay_status", u.radarPaid ? "1" : "0")));
        });
        api("radarRefund", p -> {
            User u = me(p);
            deny(!u.radarPaid, "没有可退的押金");
            deny(u.matching && !matches(u).isEmpty(), "已匹配成功，押金不能退回");
            u.radarPaid = false;
            u.matching = false;
            u.balance += RADAR_PRICE;
            ledger(u, "R" + next(), RADAR_PRICE, "退款");
            return r(1, "押金已退回余额");
        });

        // ---- texts of screens that are not reached, kept computed from what the server holds
        api("getRollData", p -> ok(s.events.stream().map(e -> o("content", e)).collect(Collectors.toList())));
        api("getAddress", p -> o("msg", s.events.stream().map(e -> o("content", e)).collect(Collectors.toList()), "rand", 3, "randend", 8));
        api("getGroupBanner", p -> r(1, JSON.toJSONString(s.events)).fluentPut("rand", 3).fluentPut("randend", 8));
        api("getPosterContent", p -> ok(o("flop", "翻牌看看谁和你有缘")));
        api("groupPoster", p -> ok(img("ff4081")));
        api("groupShareText", p -> ok("分享群组给好友"));
        api("getSubmitGroupInfo", p -> ok(Arrays.asList(o("name", "称呼", "text", "", "option", null),
                o("name", "性别", "text", "", "option", Arrays.asList(o("name", "男"), o("name", "女"))))));
        api("submitGroupInfo", p -> {
            me(p);
            deny(str(p, "content").replace(",", "").isEmpty(), "请填写资料");
            s.reports.add(new JSONObject(p).fluentPut("kind", "group"));
            return r(1, "资料已提交");
        });
    }

    /** Radar matches: other users fitting the user's radar options. */
    static List<User> matches(User u) {
        return people(u, x -> {
            String sex = u.radar.getOrDefault("sex", "不限"), age = u.radar.getOrDefault("age", "不限");
            String city = u.radar.getOrDefault("city", "不限"), edu = u.radar.getOrDefault("education", "不限");
            int level = Arrays.asList(QUESTIONS[0][2][2].split("\\|")).indexOf(answer(x, "education"));
            return (sex.equals("不限") || x.sex.equals(sex.equals("男") ? "1" : "2"))
                    && (age.equals("不限") || (age(x) >= Integer.parseInt(age.split("-")[0]) && age(x) <= Integer.parseInt(age.split("-")[1])))
                    && (city.equals("不限") || x.city.equals(u.city))
                    && (edu.equals("不限") || level >= (edu.startsWith("本科") ? 2 : 3));
        });
    }
}
