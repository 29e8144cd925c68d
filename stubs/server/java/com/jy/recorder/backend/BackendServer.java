// Stands in for the app's backend (the *.example hosts of http/ApiManage, UpdateManager, UpdateService)
// and for Aliyun OSS (oss-cn-beijing.aliyuncs.com): one loopback HTTP server reached as the JVM's
// http.proxyHost/http.proxyPort (https hosts through https.proxyHost/https.proxyPort). State lives in memory; everything returned comes from what was stored.
package com.jy.recorder.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class BackendServer {
    static final Gson GSON = new Gson();
    static final int PAGE = 10;
    // The plans an operator's backend holds until seeded: month, quarter, year (type 1-3), Alipay and WeChat prices.
    static final String PLANS = "[{\"aliprice\":15,\"pricename\":\"month\",\"type\":1,\"wxprice\":15},"
            + "{\"aliprice\":38,\"pricename\":\"quarter\",\"type\":2,\"wxprice\":38},{\"aliprice\":128,\"pricename\":\"year\",\"type\":3,\"wxprice\":128}]";
    static final String CONTINUE_PLANS = "[{\"aliprice\":12,\"pricename\":\"month\",\"type\":1,\"wxprice\":12},"
            + "{\"aliprice\":30,\"pricename\":\"quarter\",\"type\":2,\"wxprice\":30},{\"aliprice\":98,\"pricename\":\"year\",\"type\":3,\"wxprice\":98}]";

    final Map<String, JsonObject> users = new LinkedHashMap<>();   // uid -> account and profile
    final Map<String, String> codes = new HashMap<>();             // mobile -> last verification code
    final Set<String> inviteCodes = new HashSet<>();               // registered, unused invite codes
    final Set<String> vipDevices = new HashSet<>();
    final List<JsonObject> videos = new ArrayList<>();
    final Map<String, Set<String>> stars = new HashMap<>();         // filekey -> uids
    final List<JsonObject> comments = new ArrayList<>();
    final Set<String> follows = new HashSet<>();                    // "fan>followed"
    final List<JsonObject> reports = new ArrayList<>();
    final Map<String, Integer> queries = new HashMap<>();           // search term -> count
    final Map<String, JsonElement> seeded = new HashMap<>();        // ads, banners, prices, agreement, release ...
    final Map<String, byte[]> objects = new HashMap<>();           // "bucket/key" -> bytes
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend on 127.0.0.1:" + s.port() + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
    }

    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        try { if (tls != null) tls.close(); } catch (IOException ignored) { }
    }

    /** Points the JVM's HTTP proxy at this server, so the app's hosts reach it; and its HTTPS proxy at
     *  a CONNECT port that ends TLS with a certificate for the app's https hosts (trusted through
     *  javax.net.ssl.trustStore) and passes the requests on to this server. */
    public BackendServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        try {
            SSLContext ssl = SSLContext.getInstance("TLS");
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
            keys.init(keyStore(), PASS.toCharArray());
            ssl.init(keys.getKeyManagers(), null, null);
            ServerSocket proxy = tls = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
            System.setProperty("javax.net.ssl.trustStore", keyFile.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASS);
            daemon(() -> {
                while (true) {
                    Socket s = proxy.accept();
                    daemon(() -> tunnel(s, ssl));
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    interface Job { void run() throws Exception; }

    private static void daemon(Job job) {
        Thread t = new Thread(() -> { try { job.run(); } catch (Exception ignored) { } });
        t.setDaemon(true);
        t.start();
    }

    private static final String PASS = "backend";
    private static File keyFile;
    private ServerSocket tls;

    /** A self-signed key for the https hosts, made once with the JDK's keytool. */
    private static synchronized KeyStore keyStore() throws Exception {
        if (keyFile == null) {
            File f = File.createTempFile("backend", ".p12");
            f.delete();
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA", "-alias", "backend",
                    "-dname", "CN=fw.acme.example", "-ext", "SAN=dns:fw.acme.example,dns:wsv2.example,dns:oss-cn-beijing.aliyuncs.com,dns:*.oss-cn-beijing.aliyuncs.com", "-validity", "30",
                    "-keystore", f.getPath(), "-storepass", PASS).redirectErrorStream(true).start().waitFor();
            keyFile = f;
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyFile.toPath())) {
            store.load(in, PASS.toCharArray());
        }
        return store;
    }

    /** Answers one CONNECT, ends its TLS and pipes the plain requests to this server. */
    private void tunnel(Socket client, SSLContext ssl) throws Exception {
        try (Socket c = client; Socket plain = new Socket(InetAddress.getLoopbackAddress(), port())) {
            InputStream in = c.getInputStream();
            for (int n = 0, b; n < 4 && (b = in.read()) >= 0; ) n = b == '\r' || b == '\n' ? n + 1 : 0;
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket t = (SSLSocket) ssl.getSocketFactory().createSocket(c, "localhost", c.getPort(), false);
            t.setUseClientMode(false);
            daemon(() -> { t.getInputStream().transferTo(plain.getOutputStream()); plain.shutdownOutput(); });
            plain.getInputStream().transferTo(t.getOutputStream());
        }
    }

    // ---- seeding and inspection (what an operator or a test does outside the app) ----
    public synchronized void seed(String name, String json) { seeded.put(name, JsonParser.parseString(json)); }
    public synchronized void registerInviteCode(String code) { inviteCodes.add(code); }
    public synchronized void setVip(String uid, boolean vip) { user(uid).addProperty("vip", vip); }
    public synchronized String code(String mobile) { return codes.get(mobile); }
    public synchronized void moderate(String filekey, int status) { video(filekey).addProperty("status", status); }
    public synchronized byte[] object(String bucket, String key) { return objects.get(bucket + "/" + key); }
    public synchronized JsonObject user(String uid) {
        return users.computeIfAbsent(uid, u -> obj("uid", u, "name", "", "iconurl", "", "gender", 1, "md5", "", "vip", false));
    }

    // ---- HTTP plumbing ----
    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        int code = 200;
        String type = "application/json; charset=utf-8";
        try {
            String host = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getHost() : ex.getRequestHeaders().getFirst("Host").replaceAll(":.*", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            Object r;
            synchronized (this) {
                r = host.endsWith("aliyuncs.com") ? oss(ex, host, body) : api(ex, body);
            }
            if (r instanceof byte[]) {
                out = (byte[]) r;
                type = ex.getRequestURI().getRawQuery() != null && ex.getRequestURI().getRawQuery().contains("snapshot") ? "image/jpeg" : "application/octet-stream";
            } else if (r == null) {
                code = 404;
                // A missing object or a failed snapshot gets this JSON 404, where OSS answers a
                // missing key with an XML NoSuchKey error.
                out = "{\"Status\":0,\"Message\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                out = (r instanceof String ? (String) r : GSON.toJson(r)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // No kept-alive connections: a client must not reach a server stopped or replaced since.
        ex.getResponseHeaders().set("Connection", "close");
        // The ETag is sent only on 200 octet-stream answers and is a hex Java hash of the bytes,
        // unlike OSS, which sends an ETag (for a plain PUT, the MD5 of the content) on object GET
        // and PUT responses.
        if (code == 200 && type.endsWith("octet-stream")) ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(out)) + "\"");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : out.length);
        if (!head) ex.getResponseBody().write(out);
        ex.close();
    }

    // ---- OSS: objects under a bucket, presigned GETs, video/snapshot covers ----
    private Object oss(HttpExchange ex, String host, byte[] body) throws Exception {
        String path = ex.getRequestURI().getPath().substring(1);
        String bucket = host.contains(".oss-") ? host.substring(0, host.indexOf(".oss-")) : path.substring(0, path.indexOf('/'));
        String key = host.contains(".oss-") ? path : path.substring(bucket.length() + 1);
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        // Only Expires is checked, and an expired URL gets 404; OSS also verifies the Signature
        // and access key and answers an expired request with 403 AccessDenied.
        if (q.containsKey("Expires") && Long.parseLong(q.get("Expires")) * 1000 < System.currentTimeMillis()) return null;
        switch (ex.getRequestMethod()) {
            // Any PUT or DELETE is accepted without an Authorization header or signature, where
            // OSS refuses unsigned writes to a private bucket.
            case "PUT": objects.put(bucket + "/" + key, body); return "";
            case "DELETE": objects.remove(bucket + "/" + key); return "";
        }
        byte[] data = objects.get(bucket + "/" + key);
        String process = q.get("x-oss-process");
        if (data == null || process == null || !process.startsWith("video/snapshot")) return data;
        long ms = 0;
        // Only the t_ option is read, so width, height, mode and format options are ignored and
        // the frame is always JPEG, where OSS also honours w_, h_, m_ and f_.
        for (String p : process.split(",")) if (p.startsWith("t_")) ms = Long.parseLong(p.substring(2));
        File in = File.createTempFile("oss", ".mp4"), jpg = File.createTempFile("oss", ".jpg");
        try {
            Files.write(in.toPath(), data);
            Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-ss", String.format(Locale.ROOT, "%.3f", ms / 1000.0),
                    "-i", in.getPath(), "-frames:v", "1", "-f", "image2", jpg.getPath()).redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            return p.waitFor() == 0 && jpg.length() > 0 ? Files.readAllBytes(jpg.toPath()) : null;
        } finally {
            in.delete();
            jpg.delete();
        }
    }

    // ---- backend API: dispatched on the last path segment ----
    private Object api(HttpExchange ex, byte[] body) throws Exception {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, Object> form = ct.startsWith("multipart/") ? multipart(body, ct.substring(ct.indexOf("boundary=") + 9)) : null;
        JsonObject j = form != null || body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Object r = accounts(name, j, form, q);
        if (r == null) r = feeds(name, j);
        if (r == null) r = social(name, j, form);
        if (r == null) r = other(name, j, q);
        return r;
    }

    /** Sign-in, profiles, verification codes, VIP state, invite codes. */
    private Object accounts(String name, JsonObject j, Map<String, Object> form, Map<String, String> q) {
        switch (name) {
            case "logins": {
                JsonObject u = user(s(j, "uid"));
                u.addProperty("name", s(j, "name"));
                u.addProperty("iconurl", s(j, "iconurl"));
                u.addProperty("gender", "女".equals(s(j, "gender")) ? 2 : 1);
                u.addProperty("city", s(j, "city"));
                u.addProperty("province", s(j, "province"));
                u.addProperty("md5", UUID.randomUUID().toString().replace("-", ""));
                return obj("state", 0, "md5", s(u, "md5"));
            }
            case "VerificationCode": {
                String code = String.format(Locale.ROOT, "%06d", new Random().nextInt(1000000));
                codes.put(s(j, "Mobile"), code);
                System.out.println("backend: verification code for " + s(j, "Mobile") + " is " + code);
                return status(1, "");
            }
            case "WxBindMobile": {
                JsonObject u = users.get(s(j, "UnionId"));
                if (u == null || !s(u, "md5").equals(s(j, "Token"))) return status(0, "请先登录");
                if (!s(j, "SmsCode").equals(codes.get(s(j, "Mobile")))) return status(0, "验证码错误");
                codes.remove(s(j, "Mobile"));
                u.addProperty("mobile", s(j, "Mobile"));
                u.addProperty("password", s(j, "Password"));
                return status(1, "绑定成功");
            }
            case "MobileLogin": {
                for (JsonObject u : users.values())
                    if (s(j, "UserName").equals(s(u, "mobile")) && s(j, "Password").equals(s(u, "password"))) {
                        u.addProperty("md5", UUID.randomUUID().toString().replace("-", ""));
                        return obj("Status", 1, "Message", "", "UserUnionId", s(u, "uid"), "NickName", s(u, "name"), "UserHead", s(u, "iconurl"),
                                "Mobile", s(u, "mobile"), "City", s(u, "city"), "Province", s(u, "province"), "Token", s(u, "md5"),
                                "sex", u.get("gender").getAsInt(), "birthday", s(u, "birthday"), "signature", s(u, "desc"), "IsBindingWechat", 1);
                    }
                return status(0, "手机号或密码错误");
            }
            case "UpdateUserPassword": {
                String m = s(j, "PhoneNumber");
                if (!s(j, "SmsCode").equals(codes.get(m))) return status(0, "验证码错误");
                for (JsonObject u : users.values())
                    if (m.equals(s(u, "mobile"))) {
                        codes.remove(m);
                        u.addProperty("password", s(j, "NewPassword"));
                        return status(1, "修改成功");
                    }
                return status(0, "该手机号未注册");
            }
            case "FetchUserProfile": {
                JsonObject u = users.get(s(j, "UserUnionId"));
                if (u == null) return null;
                String me = s(j, "QueryUnionId"), uid = s(u, "uid");
                return obj("UserUnionId", uid, "NickName", s(u, "name"), "HeadUrl", s(u, "iconurl"), "Sex", u.get("gender").getAsInt(),
                        "Birthday", s(u, "birthday"), "UserCommit", s(u, "desc"),
                        "StarCount", videos.stream().filter(v -> uid.equals(s(v, "UserUnionId"))).mapToInt(v -> stars(v).size()).sum(),
                        "UploadVideoCount", videosOf(uid).size(), "FansCount", fans(uid).size(), "FollowCount", followed(uid).size(),
                        "QueryUserIsFollow", follows.contains(me + ">" + uid), "QueryUserIsFollowEach", follows.contains(me + ">" + uid) && follows.contains(uid + ">" + me));
            }
            case "ModifyUserProfile": {
                JsonObject u = users.get(String.valueOf(form.get("UserUnionId")));
                if (u == null || !s(u, "md5").equals(form.get("Md5"))) return status(0, "请先登录");
                u.addProperty("name", (String) form.get("NickName"));
                u.addProperty("gender", Integer.parseInt((String) form.get("Sex")));
                u.addProperty("birthday", (String) form.get("Birthday"));
                u.addProperty("desc", (String) form.get("UserCommit"));
                Object head = form.get("HeadUrl") == null ? null : form.get(form.get("HeadUrl") + "#file");
                if (head != null) {
                    String key = "head-" + s(u, "uid") + "-" + form.get("HeadUrl");
                    objects.put("screen-recording/" + key, (byte[]) head);
                    u.addProperty("iconurl", "http://screen-recording.oss-cn-beijing.aliyuncs.com/" + key);
                }
                return status(1, "修改成功");
            }
            case "IsVipDataV2": {
                JsonObject u = users.get(s(j, "uid"));
                boolean other = u != null && !s(j, "md5").equals(s(u, "md5"));
                boolean vip = u != null && u.get("vip").getAsBoolean() || vipDevices.contains(s(j, "uniqueid"));
                return obj("isothlogo", other ? 99 : 0, "islogo", u == null ? 0 : 1, "isVip", vip, "mfday", 0, "smfday", vip ? "" : "-1",
                        "prices", seeded("prices", PLANS), "ContinuePrices", seeded("continuePrices", CONTINUE_PLANS),
                        "IsBindMobile", u != null && u.has("mobile") ? 1 : 0, "ShareCode", u == null ? "" : s(u, "uid"));
            }
            case "SetFocodeV2": {
                if (!inviteCodes.remove(s(j, "fcode"))) return obj("status", "1");
                if (users.containsKey(s(j, "uid"))) setVip(s(j, "uid"), true);
                else vipDevices.add(s(j, "uniqueid"));
                return obj("status", "0");
            }
        }
        return null;
    }

    /** Publishing and the video lists. */
    private Object feeds(String name, JsonObject j) {
        String viewer = s(j, j.has("userUnionId") ? "userUnionId" : j.has("CurrentUserUnionId") ? "CurrentUserUnionId" : j.has("UserUnionId") ? "UserUnionId" : "uid");
        List<JsonObject> approved = videos.stream().filter(v -> v.get("status").getAsInt() == 1).collect(Collectors.toList());
        Comparator<JsonObject> hot = Comparator.comparingInt(v -> -(stars(v).size() * 2 + v.get("playcount").getAsInt() + v.get("clickcount").getAsInt()));
        switch (name) {
            case "SaveVideoV2": {
                JsonObject u = users.get(s(j, "uid"));
                if (u == null || !s(u, "md5").equals(s(j, "md5"))) return status(0, "请先登录");
                if (!objects.containsKey("screen-recording/" + s(j, "playurl"))) return status(0, "视频未上传");
                videos.add(0, obj("filekey", s(j, "playurl"), "commitcontent", s(j, "commitcontent"), "tagname", s(j, "tagname"),
                        "UserUnionId", s(u, "uid"), "Width", j.get("width").getAsFloat(), "Height", j.get("height").getAsFloat(),
                        "status", j.get("status").getAsInt(), "playcount", 0, "clickcount", 0, "ProductId", 25));
                return status(1, "发布成功");
            }
            case "DlVideo": {
                JsonObject u = users.get(s(j, "uid"));
                boolean ok = u != null && s(u, "md5").equals(s(j, "md5")) && videos.removeIf(v -> s(v, "filekey").equals(s(j, "id")) && s(v, "UserUnionId").equals(s(u, "uid")));
                return ok ? "0" : "1";
            }
            case "GetVdsLib": {
                String tag = s(j, "tagename");
                List<JsonObject> l = approved.stream().filter(v -> tag.isEmpty() || Arrays.asList(s(v, "tagname").split(",")).contains(tag)).collect(Collectors.toList());
                if (j.get("tageorder").getAsInt() == 2) l.sort(hot);
                return page(l, j.get("pageindex").getAsInt(), PAGE, viewer);
            }
            case "GetVdsHottest":
                approved.sort(hot);
                return page(approved, j.get("pageindex").getAsInt(), PAGE, viewer);
            case "GetVdsRecommend":
            case "GetFirstVideoRecommend":
                Collections.shuffle(approved);
                return page(approved, 1, 3, viewer);
            case "GetOtherUserVideoV2":
                return page(videosOf(s(j, "uid")).stream().filter(approved::contains).collect(Collectors.toList()), j.get("CurrentPageIndex").getAsInt(), PAGE, viewer);
            case "GetWoVdsV3": {
                JsonObject u = users.get(s(j, "uid"));
                if (u == null || !s(u, "md5").equals(s(j, "md5"))) return status(0, "请先登录");
                return page(videosOf(s(u, "uid")), j.get("CurrentPageIndex").getAsInt(), PAGE, viewer);
            }
            case "ListStarVideo": {
                List<JsonObject> l = approved.stream().filter(v -> stars(v).contains(viewer)).collect(Collectors.toList());
                return obj("Status", 1, "FullVideoItems", page(l, j.get("CurrentPageIndex").getAsInt(), j.get("ItemPerPage").getAsInt(), viewer));
            }
            case "SearchVideo": {
                String term = s(j, "QueryString").trim();
                if (!term.isEmpty()) queries.merge(term, 1, Integer::sum);
                Predicate<JsonObject> hit = v -> (s(v, "commitcontent") + " " + s(v, "tagname") + " " + s(user(s(v, "UserUnionId")), "name")).contains(term);
                return obj("Status", 1, "FullVideoItems", page(approved.stream().filter(hit).collect(Collectors.toList()), j.get("PageIndex").getAsInt(), PAGE, viewer));
            }
            case "HotestQuerString":
                return obj("Status", 1, "Message", "", "Tags", queries.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                        .limit(10).map(Map.Entry::getKey).collect(Collectors.toList()));
            case "GetTagList":
            case "ListTags":
                return videos.stream().flatMap(v -> Arrays.stream(s(v, "tagname").split(","))).filter(t -> !t.isEmpty()).distinct()
                        .map(t -> obj("TagName", t)).collect(Collectors.toList());
        }
        return null;
    }

    /** Likes, plays, shares, comments, follows, reports. */
    private Object social(String name, JsonObject j, Map<String, Object> form) {
        switch (name) {
            case "VideoAddStar":
                if (s(j, "UserUnionId").isEmpty()) return status(0, "请先登录");
                if (j.get("IsStar").getAsInt() == 1) stars(video(s(j, "VideoKey"))).add(s(j, "UserUnionId"));
                else stars(video(s(j, "VideoKey"))).remove(s(j, "UserUnionId"));
                return status(1, "");
            case "VideoAddPlay":
            case "VideoAddClick": {
                String f = name.endsWith("Play") ? "playcount" : "clickcount";
                JsonObject v = video(s(j, "VideoKey"));
                v.addProperty(f, v.get(f).getAsInt() + 1);
                return status(1, "");
            }
            case "AddCommit": {
                video(s(j, "VideoKey"));
                int reply = j.get("ReplyId").getAsInt();
                JsonObject c = obj("Id", comments.size() + 1, "UserUnionId", s(j, "UserUnionId"), "UserNikeName", s(j, "UserNikeName"),
                        "UserHeadImg", s(j, "UserHeadImg"), "CommitContent", s(j, "CommitContent"), "VideoKey", s(j, "VideoKey"),
                        "ReplyId", reply, "UserProductId", j.get("CommitProductId").getAsInt(),
                        "Committime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
                if (reply > 0 && reply <= comments.size()) {
                    JsonObject to = comments.get(reply - 1);
                    c.addProperty("ReplyUserUnionId", s(to, "UserUnionId"));
                    c.addProperty("ReplyUserNikeName", s(to, "UserNikeName"));
                    c.addProperty("ReplyUserHeadImg", s(to, "UserHeadImg"));
                    c.addProperty("ReplyCommitContent", s(to, "CommitContent"));
                }
                comments.add(c);
                return status(1, "评论成功");
            }
            case "VideoCommitList": {
                List<JsonObject> l = comments.stream().filter(c -> s(c, "VideoKey").equals(s(j, "VideoKey"))).collect(Collectors.toList());
                Collections.reverse(l);
                return slice(l, j.get("CurrentPageIndex").getAsInt(), j.get("ItemPerPage").getAsInt());
            }
            case "FollowUser":
            case "UnFollowUser": {
                JsonObject me = users.get(s(j, "MeUserUnionId"));
                if (me == null || !s(me, "md5").equals(s(j, "Md5")) || !users.containsKey(s(j, "FollowUserUnionId"))) return status(0, "关注失败");
                String edge = s(me, "uid") + ">" + s(j, "FollowUserUnionId");
                if (name.startsWith("Un")) follows.remove(edge);
                else follows.add(edge);
                return status(1, name.startsWith("Un") ? "已取消关注" : "关注成功");
            }
            case "ListUserFansV2":
            case "ListUserFollowHeV2": {
                String me = s(j, "CurrentUserUnionId"), uid = s(j, "UserUnionId");
                List<String> l = name.contains("Fans") ? fans(uid) : followed(uid);
                return obj("ListUserFansItems", l.stream().map(this::user).map(u -> obj("UserUnionId", s(u, "uid"), "NickName", s(u, "name"),
                        "UserHeadeImg", s(u, "iconurl"), "UserCommit", s(u, "desc"), "ProductId", 25,
                        "CurrentUserIsFollow", follows.contains(me + ">" + s(u, "uid")) ? 1 : 0,
                        "IsFollowEachOther", follows.contains(me + ">" + s(u, "uid")) && follows.contains(s(u, "uid") + ">" + me) ? 1 : 0)).collect(Collectors.toList()));
            }
            case "ReportAbuse": {
                JsonObject r = new JsonObject();
                form.forEach((k, v) -> { if (v instanceof String) r.addProperty(k, (String) v); });
                reports.add(r);
                return status(1, "提交成功");
            }
        }
        return null;
    }

    /** Ads, banners, agreement, prices, pay types, releases, orders. */
    private Object other(String name, JsonObject j, Map<String, String> q) {
        // The seeded release's package file, at its url: 64 KiB standing for the APK.
        if (name.endsWith(".apk")) return seeded.containsKey("release") && s(seeded.get("release").getAsJsonObject(), "url").endsWith("/" + name) ? new byte[64 * 1024] : null;
        switch (name) {
            case "ListAdvs": return seeded("ads", "[]");
            case "ListHeaderBanner": return seeded("banners", "[]");
            case "GoolePriceItems": return seeded("usPrices", "[]");
            case "NewPaytype": return seeded("payType", "{\"Status\":1}");
            case "ProductAgreement": return seeded("agreement", "{\"agreement\":\"\",\"protocolurl\":\"\",\"protocolVer\":1}");
            case "ContinuePerOrder": return status(0, "未支付");
            case "GetMessageInfo2":
            case "AppUpgrade": {
                JsonObject rel = seeded.containsKey("release") ? seeded.get("release").getAsJsonObject() : null;
                String ver = name.equals("AppUpgrade") ? s(j, "ver") : q.getOrDefault("appver", "");
                int state = rel != null && !s(rel, "ver").equals(ver) ? (rel.has("state") ? rel.get("state").getAsInt() : 1) : 0;
                if (name.equals("AppUpgrade")) return obj("state", state, "ver", rel == null ? ver : s(rel, "ver"), "vercode", rel == null ? 0 : rel.get("vercode").getAsInt(),
                        "updatetime", rel == null ? "" : s(rel, "updatetime"), "updatecontent", rel == null ? "" : s(rel, "updatecontent"), "url", rel == null ? "" : s(rel, "url"));
                return obj("state", state, "title", rel == null ? "" : s(rel, "title"), "messageinfo", rel == null ? "" : s(rel, "updatecontent"), "url", rel == null ? "" : s(rel, "url"));
            }
        }
        return null;
    }

    // ---- helpers ----
    private JsonArray page(List<JsonObject> l, int page, int size, String viewer) {
        JsonArray a = new JsonArray();
        for (JsonObject v : slice(l, page, size)) {
            JsonObject o = v.deepCopy();
            JsonObject u = user(s(v, "UserUnionId"));
            o.addProperty("nickname", s(u, "name"));
            o.addProperty("headurl", s(u, "iconurl"));
            o.addProperty("isvip", u.get("vip").getAsBoolean() ? 1 : 0);
            o.addProperty("starcount", stars(v).size());
            o.addProperty("IsStar", stars(v).contains(viewer) ? 1 : 0);
            o.addProperty("CommitCount", comments.stream().filter(c -> s(c, "VideoKey").equals(s(v, "filekey"))).count());
            o.addProperty("IsFollowHe", follows.contains(viewer + ">" + s(v, "UserUnionId")));
            a.add(o);
        }
        return a;
    }

    private static <T> List<T> slice(List<T> l, int page, int size) {
        int from = Math.max(0, page - 1) * size;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    private JsonObject video(String key) {
        return videos.stream().filter(v -> s(v, "filekey").equals(key)).findFirst().orElseThrow(() -> new NoSuchElementException(key));
    }

    private Set<String> stars(JsonObject v) { return stars.computeIfAbsent(s(v, "filekey"), k -> new LinkedHashSet<>()); }

    private List<JsonObject> videosOf(String uid) {
        return videos.stream().filter(v -> uid.equals(s(v, "UserUnionId"))).collect(Collectors.toList());
    }

    private List<String> fans(String uid) {
        return follows.stream().filter(e -> e.endsWith(">" + uid)).map(e -> e.substring(0, e.indexOf('>'))).sorted().collect(Collectors.toList());
    }

    private List<String> followed(String uid) {
        return follows.stream().filter(e -> e.startsWith(uid + ">")).map(e -> e.substring(e.indexOf('>') + 1)).sorted().collect(Collectors.toList());
    }

    private JsonElement seeded(String name, String empty) { return seeded.getOrDefault(name, JsonParser.parseString(empty)); }

    static String s(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    static JsonObject status(int status, String msg) { return obj("Status", status, "Message", msg); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            String[] kv = p.split("=", 2);
            m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    /** Form fields as strings; a file part is stored as bytes under "name#file". */
    static Map<String, Object> multipart(byte[] body, String boundary) {
        Map<String, Object> m = new HashMap<>();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) m.put(name + "#file", value);
            else m.put(name, new String(value, StandardCharsets.UTF_8));
        }
        return m;
    }
}
