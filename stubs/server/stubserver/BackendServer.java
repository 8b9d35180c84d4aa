// Stand-in for the app's backend: answers every fnId APIService sends, from in-memory data seeded from seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

/**
 * 后台替身：人员、人脸模板、认证记录保存在内存中
 */
public class BackendServer {

    static class Rec {
        long batchId, identifyDate;
        int result, appealStatus;
    }

    static class Person {
        String name, idCard, sex, liveAreaName, email, telephone, liveAddr, password, template;
        long sysNo, stamp;
        List<Rec> records = new ArrayList<>();
    }

    static class Seed {
        String newestVersion, updateFile, updateContent;
        Map<String, String> operator;
        List<Person> persons;
    }

    private static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private static final Comparator<Rec> NEWEST = Comparator.comparingLong((Rec r) -> r.identifyDate)
            .thenComparingLong(r -> r.batchId).reversed();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Seed seed;
    private long nextBatch = 1;
    /** 成功应答的 respMsg，比对不通过时改为说明原因 */
    private String okMsg;
    /** 最近一次登录发出的 sessionId，以及最近一次请求 head 里带的 sessionId */
    private String issuedSessionId, lastHeadSessionId;
    private HttpServer server;

    private BackendServer(Seed seed) {
        this.seed = seed;
        for (Person p : seed.persons) {
            if (p.records == null) p.records = new ArrayList<>();
            for (Rec r : p.records) nextBatch = Math.max(nextBatch, r.batchId + 1);
        }
    }

    public static BackendServer start(int port, Path seedFile) throws IOException {
        Seed seed = new Gson().fromJson(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8), Seed.class);
        BackendServer b = new BackendServer(seed);
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void setNewestVersion(String version) {
        seed.newestVersion = version;
    }

    public synchronized String getIssuedSessionId() {
        return issuedSessionId;
    }

    public synchronized String getLastHeadSessionId() {
        return lastHeadSessionId;
    }

    /** 该身份证号人员的人脸模板图片字节，无模板时为 null */
    public synchronized byte[] templateOf(String idCard) {
        for (Person p : seed.persons) {
            if (p.idCard.equals(idCard)) return p.template == null ? null : decode(p.template);
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        System.out.println("http://127.0.0.1:" + b.getPort() + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if ("GET".equals(ex.getRequestMethod())) {
            if (ex.getRequestURI().getPath().equals("/download/" + seed.updateFile)) {
                body = seed.updateContent.getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.android.package-archive";
            } else {
                body = "not found".getBytes(StandardCharsets.UTF_8);
                status = 404;
            }
        } else {
            JsonObject req = null;
            Map<String, Object> data = new LinkedHashMap<>();
            okMsg = "成功";
            try {
                req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject();
                JsonElement d = req.get("data");
                JsonElement h = req.get("head");
                Object resp = dispatch(s(req, "fnId"), d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject(),
                        h != null && h.isJsonObject() ? h.getAsJsonObject() : new JsonObject(), ex.getRequestHeaders().getFirst("Host"));
                data.put("respCode", 0);
                data.put("respMsg", okMsg);
                data.put("respData", resp);
            } catch (Fail f) {
                data.put("respCode", 1);
                data.put("respMsg", f.getMessage());
            } catch (RuntimeException e) {
                data.put("respCode", 1);
                data.put("respMsg", "请求格式错误");
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("fnId", req == null ? null : s(req, "fnId"));
            out.put("data", data);
            body = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Object dispatch(String fnId, JsonObject d, JsonObject head, String host) {
        lastHeadSessionId = s(head, "sessionId");
        switch (String.valueOf(fnId)) {
            case "userLogin": {
                Person p = byNameId(s(d, "name"), s(d, "idCard"));
                issuedSessionId = UUID.randomUUID().toString().replace("-", "");
                return map("sessionId", issuedSessionId, "sysNo", p.sysNo, "type", 1,
                        "lastLoginTime", System.currentTimeMillis(), "needUpdatePaw", 0, "sysList", new ArrayList<>());
            }
            case "getBaseInfo": {
                Person p = byNameId(s(d, "name"), s(d, "idCard"));
                return Collections.singletonList(map("name", p.name, "idCard", p.idCard, "sysNo", p.sysNo, "sex", p.sex,
                        "liveAreaName", p.liveAreaName, "email", p.email, "telephone", p.telephone, "liveAddr", p.liveAddr,
                        "modelStatus", modelStatus(p)));
            }
            case "getModelPic": {
                Person p = bySys(s(d, "sysNo"));
                JsonArray q = d.getAsJsonArray("modelPicData");
                int limit = q == null || q.size() == 0 ? 0 : q.get(0).getAsJsonObject().get("limit").getAsInt();
                List<Object> list = new ArrayList<>();
                if (p.template != null && limit != 0) {
                    list.add(map("bioType", 11, "modelType", 111, "picData", p.template, "updateStamp", p.stamp));
                }
                return list;
            }
            case "getIdentifySuccess": {
                Person p = null;
                for (Person x : seed.persons) if (x.idCard.equals(s(d, "idCard"))) p = x;
                if (p == null) throw new Fail("用户不存在");
                Rec last = p.records.stream().filter(r -> r.result == 1).min(NEWEST)
                        .orElseThrow(() -> new Fail("暂无认证成功记录"));
                return map("identifyDate", last.identifyDate, "name", p.name, "sysNo", p.sysNo, "type", 1);
            }
            case "ifCanIdentify":
                return map("batchId", nextBatch, "modelStatus", modelStatus(bySys(s(d, "sysNo"))));
            case "api.person.identify": {
                Person p = byNameId(s(d, "name"), s(d, "idCard"));
                if (p.template == null) throw new Fail("未找到人脸模板，无法认证");
                if (!alive(d.getAsJsonObject("aliveData"))) return map("aliveResult", 0, "result", 0, "batchId", 0);
                JsonArray md = d.getAsJsonArray("modelData");
                JsonArray pics = md == null || md.size() == 0 ? null : md.get(0).getAsJsonObject().getAsJsonArray("pics");
                int result = pics != null && pics.size() > 0 && match(pics.get(0).getAsString(), p.template) ? 1 : 0;
                if (result == 0) okMsg = "人脸与模板不匹配";
                return map("aliveResult", 1, "result", result, "batchId", record(p, result).batchId);
            }
            case "appeal":
                for (Person p : seed.persons) {
                    for (Rec r : p.records) {
                        if (String.valueOf(r.batchId).equals(s(d, "batchId"))) {
                            if (r.result == 1) throw new Fail("认证成功的记录无需申诉");
                            r.appealStatus = 1;
                            return map();
                        }
                    }
                }
                throw new Fail("认证记录不存在");
            case "getIdentifyList": {
                List<Rec> list = new ArrayList<>(byNameId(s(d, "name"), s(d, "idCard")).records);
                list.sort(NEWEST);
                int no = d.has("pageNo") ? d.get("pageNo").getAsInt() : 0;
                int size = d.has("pageSize") ? d.get("pageSize").getAsInt() : 0;
                if (size > 0) {
                    int from = Math.min(list.size(), Math.max(no - 1, 0) * size);
                    list = list.subList(from, Math.min(list.size(), from + size));
                }
                return map("list", list);
            }
            case "saveOrUpdateBaseInfo": {
                Person p = byNameId(s(d, "name"), s(d, "idCard"));
                if (d.has("email")) p.email = s(d, "email");
                if (d.has("telephone")) p.telephone = s(d, "telephone");
                if (d.has("liveAddr")) p.liveAddr = s(d, "liveAddr");
                return map("sysNo", p.sysNo);
            }
            case "cancelInsurePerson":
                seed.persons.remove(byNameId(s(d, "userName"), s(d, "idCard")));
                return "注销成功";
            case "getTerminalVersion":
                return map("newestVersion", seed.newestVersion);
            case "getTerminalUpgradeInfo":
                return seed.newestVersion.equals(s(d, "localVersion")) ? new ArrayList<>()
                        : Collections.singletonList(map("url", "http://" + host + "/download/" + seed.updateFile));
            case "updatePassword": {
                Person p = byNameId(s(d, "name"), s(d, "idCard"));
                if (!p.password.equals(s(d, "oldPassword"))) throw new Fail("原密码错误");
                p.password = s(d, "newPassword");
                return map();
            }
            case "updateOperatorPassword": {
                if (!seed.operator.get("userId").equals(s(head, "userId"))) throw new Fail("操作员不存在");
                if (!seed.operator.get("password").equals(s(d, "oldPassword"))) throw new Fail("原密码错误");
                if (s(d, "newPassword") == null || !s(d, "newPassword").equals(s(d, "confirmPassword"))) {
                    throw new Fail("两次输入的新密码不一致");
                }
                seed.operator.put("password", s(d, "newPassword"));
                return map();
            }
            case "getForceIdentify": {
                String id = seed.operator.get("userId");
                if (!id.equals(s(head, "userId"))
                        || !md5(id + seed.operator.get("password") + s(head, "requestTime")).equals(s(head, "sign"))) {
                    throw new Fail("操作员校验失败");
                }
                return map("batchId", record(bySys(s(d, "sysNo")), 1).batchId);
            }
            case "appCheckIfAppoint":
                return map("appointed", bySys(s(d, "sysNo")).template != null);
            case "appCreateModel": {
                Person p = bySys(s(d, "sysNo"));
                JsonArray md = d.getAsJsonArray("modelData");
                JsonArray pics = md == null || md.size() == 0 ? null : md.get(0).getAsJsonObject().getAsJsonArray("pics");
                String pic = pics == null || pics.size() == 0 ? null : pics.get(0).getAsString();
                if (image(pic) == null) throw new Fail("建模图片无效");
                p.template = pic;
                p.stamp = System.currentTimeMillis();
                return map();
            }
            case "checkIfAlive":
                return map("aliveResult", alive(d.getAsJsonObject("aliveData")) ? 1 : 0);
            default:
                throw new Fail("未知的功能号");
        }
    }

    private Rec record(Person p, int result) {
        Rec r = new Rec();
        r.batchId = nextBatch++;
        r.identifyDate = System.currentTimeMillis();
        r.result = result;
        p.records.add(r);
        return r;
    }

    private Person byNameId(String name, String idCard) {
        for (Person p : seed.persons) {
            if (p.name.equals(name) && p.idCard.equals(idCard)) return p;
        }
        throw new Fail("用户不存在，请核对姓名和身份证号");
    }

    private Person bySys(String sysNo) {
        for (Person p : seed.persons) {
            if (String.valueOf(p.sysNo).equals(sysNo)) return p;
        }
        throw new Fail("用户不存在");
    }

    private static List<Object> modelStatus(Person p) {
        return Collections.singletonList(map("bioType", 11, "modelType", 111, "status", p.template != null ? "1" : "0"));
    }

    /** 活体替身：每张图片都能解码即为活体 */
    private static boolean alive(JsonObject aliveData) {
        JsonArray pics = aliveData == null ? null : aliveData.getAsJsonArray("pics");
        if (pics == null || pics.size() == 0) return false;
        for (JsonElement e : pics) {
            if (image(e.getAsString()) == null) return false;
        }
        return true;
    }

    /** 比对替身：8x8 灰度平均绝对差小于 24 */
    private static boolean match(String pic, String template) {
        BufferedImage a = image(pic), b = image(template);
        if (a == null || b == null) return false;
        double[] x = grey8(a), y = grey8(b);
        double diff = 0;
        for (int i = 0; i < 64; i++) diff += Math.abs(x[i] - y[i]);
        return diff / 64 < 24;
    }

    private static double[] grey8(BufferedImage im) {
        int w = im.getWidth(), h = im.getHeight();
        double[] g = new double[64];
        for (int cy = 0; cy < 8; cy++) {
            for (int cx = 0; cx < 8; cx++) {
                int x0 = cx * w / 8, x1 = Math.max(x0 + 1, (cx + 1) * w / 8);
                int y0 = cy * h / 8, y1 = Math.max(y0 + 1, (cy + 1) * h / 8);
                double sum = 0;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        int c = im.getRGB(x, y);
                        sum += ((c >> 16 & 255) * 299 + (c >> 8 & 255) * 587 + (c & 255) * 114) / 1000.0;
                    }
                }
                g[cy * 8 + cx] = sum / ((x1 - x0) * (y1 - y0));
            }
        }
        return g;
    }

    private static BufferedImage image(String base64) {
        try {
            return base64 == null ? null : ImageIO.read(new ByteArrayInputStream(decode(base64)));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static byte[] decode(String base64) {
        return Base64.getMimeDecoder().decode(base64);
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
