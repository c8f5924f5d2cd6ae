// 后台替身：代替应用无法取得的后台服务器（招商接口、H5 页面、文件上传与下载、银行登录），只用 JDK HttpServer 与 Gson。
// 端口：8088 接口与 H5（/dyzs/...），8085 文件（/upload/...），8080 上传（/app1.0/appUploadFile/upFile.do），9090 银行（/kfifp/api/102201.app）。
// 种子数据在 mk.server.data 目录（默认 stubs/server/data）的 JSON 文件中，启动时读入内存；应用提交的数据保存在内存，上传文件存于临时目录。
package mkstub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MKBackendServer {
    public static final int API_PORT = 8088, FILE_PORT = 8085, UPLOAD_PORT = 8080, BANK_PORT = 9090;
    private static final String[] TABLES = {"users", "enterprises", "lands", "towns", "news", "notices", "ads", "projects"};
    private static MKBackendServer current;

    private final String host;
    private final File dataDir;
    private final File uploadDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Map<String, JsonArray> tables = new HashMap<>();
    private JsonObject dict;
    private final Map<Integer, HttpServer> servers = new HashMap<>();
    private ExecutorService executor;

    private MKBackendServer(String host) throws IOException {
        this.host = host;
        dataDir = new File(System.getProperty("mk.server.data", "stubs/server/data"));
        uploadDir = Files.createTempDirectory("mkstub-upload").toFile();
        uploadDir.deleteOnExit();
        for (String t : TABLES) tables.put(t, load(t).getAsJsonArray());
        dict = load("dict").getAsJsonObject();
    }

    /** 在四个端口启动；本类加载器里已有实例时返回它（并补绑它未占的端口）；端口已被占用（别的沙箱里的实例）时跳过该端口。 */
    public static synchronized MKBackendServer start(String host) {
        try {
            if (current == null) {
                current = new MKBackendServer(host == null || host.isEmpty() ? "127.0.0.1" : host);
                current.executor = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "mkstub-server");
                    t.setDaemon(true);
                    return t;
                });
            }
            current.bind();
            return current;
        } catch (IOException e) {
            throw new IllegalStateException("后台替身启动失败", e);
        }
    }

    private synchronized void bind() throws IOException {
        for (int port : new int[]{API_PORT, FILE_PORT, UPLOAD_PORT, BANK_PORT}) {
            if (servers.containsKey(port)) continue;
            try {
                HttpServer hs = HttpServer.create(new InetSocketAddress(host, port), 0);
                hs.createContext("/", this::handle);
                hs.setExecutor(executor);
                hs.start();
                servers.put(port, hs);
            } catch (BindException e) {
                // 端口已由先前的实例占用，视为服务已在运行
            }
        }
    }

    public void stop() {
        synchronized (MKBackendServer.class) { // 与 start() 同样先锁类再锁实例
            synchronized (this) {
                for (HttpServer hs : servers.values()) hs.stop(0);
                servers.clear();
                executor.shutdownNow();
            }
            if (current == this) current = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        MKBackendServer s = start(args.length > 0 ? args[0] : "127.0.0.1");
        System.out.println("后台替身已启动：" + s.host + " 端口 8088/8085/8080/9090，数据 " + s.dataDir.getAbsolutePath());
        Thread.currentThread().join();
    }

    private JsonElement load(String name) throws IOException {
        try (Reader r = Files.newBufferedReader(new File(dataDir, name + ".json").toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r); // 宽松解析，允许文件开头的 // 注释
        }
    }

    // ==================== 请求分发 ====================

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            byte[] body = ex.getRequestBody().readAllBytes();
            parseParams(ex, body, p, files);
            int port = ex.getLocalAddress().getPort();
            if (port == FILE_PORT && path.startsWith("/upload/")) {
                serveFile(ex, path.substring("/upload/".length()));
            } else if (port == UPLOAD_PORT && path.equals("/app1.0/appUploadFile/upFile.do")) {
                if (files.isEmpty() && body.length > 0) files.put(rawName(ex), body);
                json(ex, upload(ex, files));
            } else if (port == BANK_PORT && path.equals("/kfifp/api/102201.app")) {
                json(ex, result("1", "未开通", null)); // 计费替身：未开通、不收费
            } else if (port == API_PORT && path.startsWith("/dyzs/")) {
                String sub = path.substring("/dyzs".length());
                if (sub.endsWith(".html") || sub.startsWith("/news/newdetails/") || sub.endsWith("/webview")) {
                    String html;
                    synchronized (this) {
                        html = h5(sub);
                    }
                    if (html == null) send(ex, 404, "text/html; charset=utf-8", page("404", "<p>页面不存在</p>"));
                    else send(ex, 200, "text/html; charset=utf-8", html.replace("{FILE}", fileBase(ex)));
                } else {
                    JsonObject r;
                    synchronized (this) {
                        r = api(ex, sub, p, files);
                    }
                    json(ex, r);
                }
            } else {
                send(ex, 404, "application/json; charset=utf-8", gson.toJson(result("404", "接口不存在", null)));
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "application/json; charset=utf-8", gson.toJson(result("500", "服务器异常：" + e, null)));
            } catch (IOException ignored) {
                // 应答头已发出
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject api(HttpExchange ex, String path, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        switch (path) {
            case "/user/login": {
                JsonObject u = find("users", "userName", p.get("userName"));
                if (u == null || !str(u, "password").equals(p.get("password")))
                    return result("1", "用户名或密码错误", null);
                return ok("登录成功", publicUser(u));
            }
            case "/user/getProfile": {
                JsonObject u = find("users", "userId", p.get("userId"));
                return u == null ? result("1", "用户不存在", null) : ok("查询成功", publicUser(u));
            }
            case "/user/updateProfile": {
                JsonObject u = find("users", "userId", p.get("userId"));
                if (u == null) return result("1", "用户不存在", null);
                String avatar = p.get("avatarUrl"), sex = p.get("sex");
                if (avatar != null && !avatar.isEmpty()) u.addProperty("avatar", avatar);
                if (sex != null && !sex.isEmpty()) {
                    // 应用发来的是 sys_user_sex 的字典值，资料里存其名称（男/女）
                    for (JsonElement d : dict.getAsJsonArray("sys_user_sex"))
                        if (str(d.getAsJsonObject(), "dictValue").equals(sex)) sex = str(d.getAsJsonObject(), "dictLabel");
                    u.addProperty("sex", sex);
                }
                return ok("修改成功", null);
            }
            case "/dict/getDictList":
                return ok("查询成功", dict);
            case "/enterprise/getEnterpriseList":
                return ok("查询成功", filter("enterprises", p, "industryType", "producedScale", "enterpriseScale", "rank",
                        "settledStatus", "landNature", "projectStatus", "isTopTen"));
            case "/enterprise/getEnterpriseById": {
                JsonObject e = find("enterprises", "enterpriseId", p.get("enterpriseId"));
                return e == null ? result("1", "企业不存在", null) : ok("查询成功", e);
            }
            case "/land/getLandListAll":
                return ok("查询成功", tables.get("lands"));
            case "/town/getTownListAll":
                return ok("查询成功", tables.get("towns"));
            case "/news/getNewsList":
                return ok("查询成功", filter("news", p, "newsType"));
            case "/news/updateNewsViews": {
                JsonObject n = find("news", "newsId", p.get("newsId"));
                if (n == null) return result("1", "新闻不存在", null);
                n.addProperty("newsViews", String.valueOf(num(str(n, "newsViews")) + 1));
                return ok("操作成功", null);
            }
            case "/notice/getNoticeList":
                return ok("查询成功", tables.get("notices"));
            case "/advertise/getAdvertisements":
                return ok("查询成功", tables.get("ads"));
            case "/project/getProjectList":
                return ok("查询成功", filter("projects", p, "projectStatus", "userId:leaderId"));
            case "/project/addProjectNew":
                return addProject(p);
            case "/upload/androidUpload":
                return upload(ex, files);
            default:
                return result("404", "接口不存在", null);
        }
    }

    private JsonObject addProject(Map<String, String> p) {
        String name = p.get("projectName"), leaderId = p.get("leaderId");
        if (name == null || name.trim().isEmpty()) return result("1", "项目名称不能为空", null);
        if (leaderId == null || leaderId.isEmpty()) return result("1", "请先登录", null);
        JsonArray projects = tables.get("projects");
        int id = 0;
        for (JsonElement e : projects) id = Math.max(id, num(str(e.getAsJsonObject(), "projectId")));
        JsonObject pr = new JsonObject();
        // MKProject 的其余字段先给空值（金额给 0），详情页逐项显示
        for (String k : new String[]{"projectSurvey", "fundsSource", "isInPlace", "placeFunds", "registerTime", "commencementTime",
                "productionTime", "contacts", "phone", "remark", "contractor", "totalInvestment", "foreignCapital", "registerFunds"})
            pr.addProperty(k, k.endsWith("Investment") || k.endsWith("Capital") || k.endsWith("Funds") || k.equals("isInPlace") ? "0" : "");
        pr.addProperty("isRegister", "否");
        pr.addProperty("isStart", "否");
        for (String k : new String[]{"projectName", "landId", "enterpriseName", "leader", "leaderId"}) pr.addProperty(k, p.getOrDefault(k, ""));
        String type = p.getOrDefault("enterpriseType", "");
        pr.addProperty("projectId", String.valueOf(id + 1));
        pr.addProperty("settleAddress", p.getOrDefault("landName", ""));
        pr.addProperty("projectType", type);
        pr.addProperty("projectTypeValue", label("sys_industry_type", type));
        pr.addProperty("projectCategory", "1");
        pr.addProperty("projectCategoryValue", "新建");
        pr.addProperty("signingTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        pr.addProperty("projectStatus", "1");
        pr.addProperty("projectStatusValue", "已签约");
        pr.addProperty("projectProgress", "已签约");
        projects.add(pr);
        return ok("提交成功", null);
    }

    /** 保存上传文件，经 8085 /upload/<文件名> 可取回；data 为各文件地址（逗号分隔）。 */
    private JsonObject upload(HttpExchange ex, Map<String, byte[]> files) throws IOException {
        if (files.isEmpty()) return result("1", "没有上传文件", null);
        StringBuilder urls = new StringBuilder();
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            String name = new File(f.getKey().replace('\\', '/')).getName().replaceAll("[^\\w.\\-]", "_");
            if (name.isEmpty() || name.startsWith(".")) name = "upload_" + System.nanoTime() + name;
            File out = new File(uploadDir, name);
            Files.write(out.toPath(), f.getValue());
            out.deleteOnExit();
            urls.append(urls.length() == 0 ? "" : ",").append(fileBase(ex)).append(name);
        }
        return ok("上传成功", urls.toString());
    }

    // ==================== H5 页面 ====================

    private String h5(String path) throws IOException {
        if (path.endsWith("/webview")) return page("返回", "<p>页面已关闭</p>");
        Matcher m = Pattern.compile("/news/newdetails/([^/]+)").matcher(path);
        if (m.matches()) {
            JsonObject n = find("news", "newsId", m.group(1));
            if (n == null) return null;
            String cover = str(n, "newsCoverImage");
            return page(str(n, "newsTitle"), "<p>" + esc(str(n, "newsTypeValue")) + " · " + esc(str(n, "createTime"))
                    + " · 浏览 " + esc(str(n, "newsViews")) + "</p>" + (cover.isEmpty() ? "" : "<img src=\"" + cover + "\" width=\"100%\">")
                    + "<p>" + esc(str(n, "newsContent")) + "</p>");
        }
        File f = new File(dataDir, "h5/" + path.substring(1));
        if (!path.contains("..") && f.isFile()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        m = Pattern.compile("/index-(\\d+)\\.html").matcher(path);
        if (m.matches()) {
            JsonObject t = find("towns", "pageNo", m.group(1));
            if (t == null) return null;
            return page(str(t, "townName"), "<img src=\"" + str(t, "picPath") + "\" width=\"100%\"><p>" + esc(str(t, "townIntroduction"))
                    + "</p><h3>产业概况</h3><p>" + esc(str(t, "industryProfile")) + "</p><h3>招商方向</h3><p>" + esc(str(t, "attractionDirection"))
                    + "</p><h3>服务理念</h3><p>" + esc(str(t, "servicePrincipal")) + "</p><p>可供地块：" + esc(str(t, "landNumber")) + " 块</p>");
        }
        return null;
    }

    /** 生成的页面都带一个指向 "webview" 的链接，MKWebPage 遇到它即关闭。 */
    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>"
                + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "<p><a href=\"webview\">返回</a></p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ==================== 数据工具 ====================

    private JsonObject find(String table, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : tables.get(table))
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** 按每个非空参数过滤；参数值可为逗号分隔的多个值（命中任一即可）；"参数:字段" 表示参数名与字段名不同。 */
    private JsonArray filter(String table, Map<String, String> p, String... keys) {
        JsonArray out = new JsonArray();
        rows:
        for (JsonElement e : tables.get(table)) {
            for (String k : keys) {
                String[] kf = k.split(":");
                String v = p.get(kf[0]);
                if (v == null || v.isEmpty()) continue;
                if (!Arrays.asList(v.split(",")).contains(str(e.getAsJsonObject(), kf[kf.length - 1]))) continue rows;
            }
            out.add(e);
        }
        return out;
    }

    private String label(String group, String value) {
        for (JsonElement d : dict.getAsJsonArray(group))
            if (str(d.getAsJsonObject(), "dictValue").equals(value)) return str(d.getAsJsonObject(), "dictLabel");
        return "";
    }

    private static JsonObject publicUser(JsonObject u) {
        JsonObject c = u.deepCopy();
        c.remove("password");
        return c;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject ok(String msg, Object data) {
        return result("0", msg, data);
    }

    private JsonObject result(String code, String msg, Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return r;
    }

    // ==================== HTTP 工具 ====================

    /** 参数来自查询串、表单体、JSON 体或 multipart 体（文件部分放入 files，以文件名为键）。 */
    private static void parseParams(HttpExchange ex, byte[] body, Map<String, String> p, Map<String, byte[]> files) {
        parseQuery(ex.getRequestURI().getRawQuery(), p);
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.length == 0) return;
        if (ct.startsWith("multipart/")) {
            multipart(body, ex.getRequestHeaders().getFirst("Content-Type"), p, files);
        } else if (ct.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject())
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
                    p.put(en.getKey(), en.getValue().isJsonNull() ? "" : en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : en.getValue().toString());
        } else if (ct.contains("x-www-form-urlencoded") || ct.startsWith("text/plain")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), p);
        }
    }

    private static void parseQuery(String q, Map<String, String> p) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            if (!k.isEmpty()) p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String contentType, Map<String, String> p, Map<String, byte[]> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1), sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(body, delim, 0);
        while (i >= 0) {
            int s = i + delim.length;
            if (s + 1 < body.length && body[s] == '-' && body[s + 1] == '-') break;
            int h = indexOf(body, sep, s), n = h < 0 ? -1 : indexOf(body, delim, h + 4);
            if (n < 0) break;
            String head = new String(body, s, h - s, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, h + 4, Math.max(h + 4, n - 2));
            String name = attr(head, "name"), fileName = attr(head, "filename");
            Matcher ctm = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
            boolean isFile = fileName != null || (ctm.find() && !ctm.group(1).trim().toLowerCase().startsWith("text/plain"));
            if (isFile) files.put(fileName != null && !fileName.isEmpty() ? fileName : String.valueOf(name), content);
            else if (name != null) p.put(name, new String(content, StandardCharsets.UTF_8));
            i = n;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** 非 multipart 的上传（SelectPicFragment 直接发送文件字节）：文件名取自形如 "_毫秒_序号" 的请求头值。 */
    private static String rawName(HttpExchange ex) {
        for (List<String> vs : ex.getRequestHeaders().values())
            for (String v : vs) if (v.matches("_\\d+_\\d+")) return "file" + v;
        return "file_" + System.currentTimeMillis();
    }

    /** 文件地址用客户端请求时的主机名，使返回的图片链接对客户端可达。 */
    private String fileBase(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null || h.isEmpty()) h = host;
        else h = h.startsWith("[") ? h.substring(0, h.indexOf(']') + 1) : h.replaceAll(":\\d+$", "");
        return "http://" + h + ":" + FILE_PORT + "/upload/";
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        File f = new File(uploadDir, rel);
        if (!f.isFile()) f = new File(dataDir, "upload/" + rel);
        if (rel.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "文件不存在");
            return;
        }
        String n = rel.toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private void json(HttpExchange ex, JsonObject r) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(r).replace("{FILE}", fileBase(ex)));
    }

    private static void send(HttpExchange ex, int code, String type, String s) throws IOException {
        send(ex, code, type, s.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : b.length == 0 ? -1 : b.length);
        if (!head && b.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
