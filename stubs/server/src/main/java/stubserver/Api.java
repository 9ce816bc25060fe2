// Stand-in for the app's backend server (the real one cannot be had): the /v1/<path> endpoints,
// each computed from the request and the stored state, plus the HTML pages whose URLs it hands out.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.StubServer.Upload;
import stubserver.Store.Baby;
import stubserver.Store.Feed;
import stubserver.Store.Msg;
import stubserver.Store.Rec;
import stubserver.Store.Report;
import stubserver.Store.User;

import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

final class Api {
    private interface H { Object run(Req r); }

    private record Route(boolean open, H h) { }

    static final DateTimeFormatter CN = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter REC = DateTimeFormatter.ofPattern("yyyy-MM-dd~HH:mm");
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int PAGE = 10;
    private static final String[] PLATFORMS = {"wechat", "qq", "sina"};

    private final Map<String, Route> routes = new HashMap<>();
    private final Store s;
    private final Growth g;
    private final String base;
    private final SecureRandom rnd = new SecureRandom();

    Api(Store store, Growth growth, String baseUrl) {
        s = store;
        g = growth;
        base = baseUrl;
        // accounts
        open("user/send", this::sendSms);
        open("user/login", this::login);
        open("user/register/phone", r -> register(r, null));
        for (String p : PLATFORMS) open("user/register/" + p, r -> register(r, p));
        open("user/forget", this::forget);
        auth("user/logout", r -> { s.tokens.remove(r.token); return baseEntity(r.user); });
        auth("user/updateBindPhone", this::bindPhone);
        auth("user/changePassword", this::changePassword);
        auth("user/changeUsername", r -> { r.user.username = r.need("username"); return baseEntity(r.user); });
        auth("user/changeIcon", this::changeIcon);
        auth("userInfo/logoutUser", r -> { s.removeUser(r.user); return ""; });
        auth("user/getAppVersion", this::appVersion);
        auth("user/updataMobRegistrationID", r -> { r.user.regId = r.need("mobRegistrationId"); return null; });
        // babies and growth records
        auth("user/bindBaby", this::bindBaby);
        auth("baby/updateBabyData", this::updateBaby);
        auth("user/baby/list", r -> map(s.babiesOf(r.user), this::babyMap));
        auth("baby/babyDataAndRecord", r -> latest(baby(r)));
        auth("baby/selectBaby", r -> { r.user.currentBaby = baby(r).id; return baseEntity(r.user); });
        auth("user/unbindBaby", r -> { s.removeBaby(baby(r)); return baseEntity(r.user); });
        auth("baby/height", r -> measure(r, "height"));
        auth("baby/weight", r -> measure(r, "weight"));
        auth("baby/headSize", r -> measure(r, "headSize"));
        auth("baby/history/add", this::historyAdd);
        auth("baby/record/type_month/list", r -> history(r, false));
        auth("baby/record/type_monthNum/list", r -> history(r, true));
        auth("comment/interval7/getInterval", r -> g.interval(r.need("type"), r.need("gender"), r.need("item"), r.d("babyAge"), r.d("value")));
        auth("comment/get", this::doctorComment);
        auth("baby/pic/WithProperlyRecord/sharePicWithRecord", this::shareBackground);
        // doctor-advice reports
        auth("doctorAdvice/addAdivce", this::addReport);
        auth("doctorAdvice/queryDoctorAdviceByBabyList", this::reportCounts);
        auth("doctorAdvice/queryDoctorAdvice", r -> map(s.babiesOf(r.user), b -> m("id", b.id, "name", b.name,
                "babyBirthday", b.birthday, "doctorAdviceList", map(reportsOf(b), this::reportMap))));
        auth("doctorAdvice/updateReaded", r -> {
            Report p = report(r);
            p.readed = true;
            p.updatedAt = java.time.Instant.now().toEpochMilli();
            return reportMap(p);
        });
        auth("doctorAdvice/deleteById", r -> { s.reports.remove(report(r).id); return m("id", r.l("id")); });
        auth("doctorAdvice/downLoadPic", r -> r.has("id") ? url("img/report_" + report(r).uuid + ".png")
                : url("img/growth_" + baby(r).id + "_" + range(r.i("pdfType"), 1, 4, "pdfType") + ".png"));
        // articles and tips
        auth("article/listOld", r -> page(search(s.seedList("articles"), null), r, this::articleMap));
        auth("article/searchOld", r -> page(search(s.seedList("articles"), r.need("searchKey")), r, this::articleMap));
        auth("article/hasCollect", r -> m("hasPsd", hasPsd(r.user), "hasCollect", collects(r.user).contains(article(r.l("articleId")))));
        auth("article/collect", r -> { collects(r.user).add(article(r.l("articleId"))); return baseEntity(r.user); });
        auth("article/quitCollect", r -> { collects(r.user).remove(article(r.l("articleId"))); return baseEntity(r.user); });
        auth("article/collectionList", this::collectionList);
        auth("tips/listOld", r -> page(search(s.seedList("tips"), null), r, this::tipMap));
        auth("tips/searchOld", r -> page(search(s.seedList("tips"), r.need("searchKey")), r, this::tipMap));
        // vaccines
        auth("childcaremilestones/listVaccinationAll", this::vaccineAll);
        auth("childcaremilestones/getChildcareMilestones", this::vaccineInfo);
        auth("childcaremilestones/cmRecordDateHandle", this::vaccineRecord);
        auth("childcaremilestones/listVaccinationTwoMonth", this::vaccineNext);
        // feeding
        String fm = "feedMilk/feed-milk-record/";
        auth(fm + "add", r -> saveFeed(r, new Feed()));
        auth(fm + "edit", r -> saveFeed(r, feed(r)));
        auth(fm + "remove", this::removeFeed);
        auth(fm + "getLastRecord", this::lastFeed);
        auth(fm + "getCircleCountData", this::circleData);
        auth(fm + "listByRecordDateInterval", this::feedDetails);
        auth(fm + "groupbyFeedTypeList", this::feedDay);
        auth("feedMilk/feed-milk-count-day/groupbyFeedTypeList", this::feedWeekOrMonth);
        auth("feedMilk/feed-milk-count-day/getYearGroupbyFeedTypeList", this::feedYear);
        // devices, explain videos, help topics, feedback, QR codes, key clicks
        auth("device/list", r -> map(devices(r.user).values(), d -> m("macAddress", d.address, "deviceName", d.name, "uuid", d.uuid)));
        auth("device/add", this::addDevice);
        auth("device/del", r -> {
            if (devices(r.user).remove(r.need("address")) == null) throw new Fail(40020, "设备不存在");
            return baseEntity(r.user);
        });
        auth("introduce/listAll", r -> page(s.seedList("explainVideos"), r, this::videoMap));
        auth("introduce/listAll_AllData", r -> m("list", map(s.seedList("helpTopics"),
                t -> m("title", str(t, "title"), "contentImage", imagesJson(t)))));
        auth("advice/addAdvice", this::addAdvice);
        auth("advice/pageListByUserId", this::messages);
        auth("advice/countUserNotRead", r -> String.valueOf(unread(r.user).size()));
        auth("advice/batchReadedByUserId", r -> {
            List<Msg> list = unread(r.user);
            list.forEach(x -> x.read = true);
            return String.valueOf(list.size());
        });
        auth("usedrQrcode/addUserQrcode", r -> s.qrCodes.putIfAbsent(r.need("qrCodeId"), r.user.id) == null);
        auth("keyclick/add", this::keyClick);
    }

    private void open(String path, H h) { routes.put(path, new Route(true, h)); }

    private void auth(String path, H h) { routes.put(path, new Route(false, h)); }

    /** Routes a /v1 call: known path, sign (except keyclick/add, which carries a fixed one), token. */
    Object call(Req r, Consumer<Req> signCheck) {
        Route route = routes.get(r.path);
        if (route == null) throw new Fail(40400, "未知接口: " + r.path);
        if (!"keyclick/add".equals(r.path)) signCheck.accept(r);
        if (!route.open) {
            Long id = r.has("token") ? s.tokens.get(r.s("token")) : null;
            if (id == null || !s.users.containsKey(id)) throw new Fail(40004, "登录已失效，请重新登录");
            r.user = s.users.get(id);
            r.token = r.s("token");
        }
        return route.h.run(r);
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    private static <T> List<Object> map(Collection<T> items, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : items) out.add(f.apply(t));
        return out;
    }

    private static <T> Map<String, Object> page(List<T> items, Req r, Function<T, Object> f) {
        int page = Math.max(1, r.oi("page", 1));
        int from = Math.min(items.size(), (page - 1) * PAGE);
        return m("list", map(items.subList(from, Math.min(items.size(), from + PAGE)), f), "page", page, "total", items.size());
    }

    private String url(String rel) { return rel == null || rel.isEmpty() || rel.startsWith("http") ? rel : base + rel; }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int range(int v, int lo, int hi, String name) {
        if (v < lo || v > hi) throw new Fail(40002, "参数 " + name + " 超出范围");
        return v;
    }

    private static LocalDate date(String v, DateTimeFormatter f, String name) {
        try {
            return LocalDate.parse(v.trim(), f);
        } catch (DateTimeParseException e) {
            throw new Fail(40002, "参数 " + name + " 日期格式错误: " + v);
        }
    }

    private static LocalDate birth(Baby b) { return LocalDate.parse(b.birthday, CN); }

    /** Age in whole months at the given date. */
    private static int months(Baby b, LocalDate at) { return (int) Period.between(birth(b), at).toTotalMonths(); }

    private static long millis(LocalDateTime t) { return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(); }

    private static int hasPsd(User u) { return u != null && u.pwdHash != null ? 1 : 0; }

    private static Map<String, Object> baseEntity(User u) { return m("hasPsd", hasPsd(u), "hasCollect", false); }

    private static String hash(String pwd) { return StubServer.md5("stub-salt:" + pwd); }

    private String storeFile(Upload u) {
        String name = u.filename();
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        String id = UUID.randomUUID().toString().replace("-", "") + ext.replaceAll("[^.A-Za-z0-9]", "");
        s.files.put(id, u);
        return url("files/" + id);
    }

    // ---------------------------------------------------------------- accounts

    private Object sendSms(Req r) {
        String phone = r.need("phone");
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        s.sms.put(phone, code);
        s.smsLog.put(phone, code);
        System.out.println("[SMS] +" + (r.has("zone") ? r.s("zone") : "86") + " " + phone + " verification code: " + code);
        return baseEntity(s.userByPhone(phone));
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(s.sms.get(phone))) throw new Fail(40011, "验证码错误 (wrong SMS code)");
        s.sms.remove(phone);
    }

    private Object login(Req r) {
        User u = null;
        String platform = null;
        for (String p : PLATFORMS) if (r.has(p + "Uid")) platform = p;
        if (platform != null) {
            u = s.userByUid(platform, r.s(platform + "Uid"));
            if (u == null) throw new Fail(40003, "该第三方账号未注册，请先注册");
        } else {
            u = s.userByPhone(r.need("phone"));
            String pwd = r.need("pwd");
            if (u == null) throw new Fail(40010, "该手机号未注册 (unknown phone)");
            if (u.pwdHash == null || !u.pwdHash.equals(hash(pwd))) throw new Fail(40012, "密码错误 (wrong password)");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.id);
        return userData(u, token);
    }

    private Map<String, Object> userData(User u, String token) {
        Baby cur = s.babies.get(u.currentBaby);
        return m("phoneNumber", u.phone, "gender", u.gender, "icon", u.icon, "type", u.type, "accessToken", token,
                "babyNum", s.babiesOf(u).size(), "tubNum", devices(u).size(), "enable", s.qrCodes.containsValue(u.id),
                "mykodaId", u.mykodaId, "shareurl", url("share/" + u.mykodaId), "VIP", 0, "username", u.username,
                "isAnswer", 0, "city", u.city, "babys", cur == null ? null : babyMap(cur));
    }

    /** Phone registration (platform null) or third-party registration; both confirm the phone by SMS code. */
    private Object register(Req r, String platform) {
        String phone = r.need("phone");
        String code = r.need("code");
        User u = s.userByPhone(phone);
        if (platform == null) {
            String pwd = r.need("pwd");
            if (u != null) throw new Fail(40013, "该手机号已注册 (phone already registered)");
            checkCode(phone, code);
            u = newUser(phone, 2);
            u.pwdHash = hash(pwd);
        } else {
            String uid = r.need(platform + "Uid");
            if (s.userByUid(platform, uid) != null) throw new Fail(40013, "该第三方账号已注册");
            if (u != null && u.uids.containsKey(platform)) throw new Fail(40013, "该手机号已绑定其他" + platform + "账号");
            checkCode(phone, code);
            if (u == null) u = newUser(phone, platform.equals("wechat") ? 3 : platform.equals("qq") ? 4 : 5);
            u.uids.put(platform, uid);
            if (u.icon.isEmpty() && r.has("icon")) u.icon = r.s("icon");
            if (r.has("province")) u.province = r.s("province");
            if (r.has("city")) u.city = r.s("city");
            if (r.has("gender")) u.gender = r.oi("gender", 0);
        }
        if (r.has("username")) u.username = r.s("username");
        else if (r.has("nickname")) u.username = r.s("nickname");
        return baseEntity(u);
    }

    private User newUser(String phone, int type) {
        User u = new User();
        u.id = s.next();
        u.phone = phone;
        u.type = type;
        u.username = phone;
        u.mykodaId = String.format("MY%06d", u.id);
        s.users.put(u.id, u);
        return u;
    }

    private Object forget(Req r) {
        User u = s.userByPhone(r.need("phone"));
        String pwd = r.need("pwd");
        if (u == null) throw new Fail(40010, "该手机号未注册 (unknown phone)");
        checkCode(u.phone, r.need("code"));
        u.pwdHash = hash(pwd);
        return baseEntity(u);
    }

    private Object bindPhone(Req r) {
        String phone = r.need("phone");
        User other = s.userByPhone(phone);
        if (other != null && other != r.user) throw new Fail(40013, "该手机号已被其他账号绑定");
        checkCode(phone, r.need("code"));
        r.user.phone = phone;
        return baseEntity(r.user);
    }

    private Object changePassword(Req r) {
        String pwd = r.need("pwd");
        if (r.user.pwdHash != null && !r.user.pwdHash.equals(hash(r.need("oldPwd")))) throw new Fail(40012, "原密码错误 (wrong old password)");
        r.user.pwdHash = hash(pwd);
        return baseEntity(r.user);
    }

    private Object changeIcon(Req r) {
        List<Upload> f = r.files("iconFile");
        if (f.isEmpty()) throw new Fail(40002, "缺少头像文件 iconFile");
        r.user.icon = storeFile(f.get(0));
        return userData(r.user, r.token);
    }

    private Object appVersion(Req r) {
        JsonObject v = s.seed.getAsJsonObject("appVersion");
        return m("appVersion", str(v, "appVersion"), "androidApkUrl", url(str(v, "androidApkUrl")),
                "forcedUpdates", v.has("forcedUpdates") && v.get("forcedUpdates").getAsBoolean());
    }

    // ---------------------------------------------------------------- babies and growth

    private Baby baby(Req r) {
        Baby b = s.babies.get(r.l("babyId"));
        if (b == null || b.userId != r.user.id) throw new Fail(40020, "宝宝不存在 (no such baby)");
        return b;
    }

    private Map<String, Object> babyMap(Baby b) {
        return m("id", b.id, "babyName", b.name, "babyGender", b.gender, "babyBirthday", b.birthday, "babyWeight", b.weight,
                "babyHeight", b.height, "babyHeadSize", b.headSize, "icon", b.icon, "role", b.role);
    }

    /** The baby with the latest recorded value of each measure (its own value where none is recorded). */
    private Map<String, Object> latest(Baby b) {
        Map<String, Object> out = babyMap(b);
        for (Rec x : s.recordsOf(b.id).values()) {
            if (x.weight != null) out.put("babyWeight", x.weight);
            if (x.height != null) out.put("babyHeight", x.height);
            if (x.head != null) out.put("babyHeadSize", x.head);
        }
        return out;
    }

    /** Records one measure for the given day; a value of the birthday is also the baby's value at birth. */
    private void record(Baby b, LocalDate day, String key, Double v) {
        if (v == null || v <= 0) return;
        Rec x = s.recordsOf(b.id).computeIfAbsent(day, d -> new Rec());
        switch (key) {
            case "weight" -> { x.weight = v; if (day.equals(birth(b))) b.weight = v; }
            case "height" -> { x.height = v; if (day.equals(birth(b))) b.height = v; }
            default -> { x.head = v; if (day.equals(birth(b))) b.headSize = v; }
        }
    }

    /** The form's weight and height are the values at birth: recorded on the birthday, which an edit may move. */
    private void fillBaby(Baby b, Req r) {
        if (r.has("name")) b.name = r.s("name");
        if (r.has("birthday")) {
            String v = r.s("birthday");
            LocalDate old = b.birthday == null ? null : birth(b);
            b.birthday = (v.contains("年") ? date(v, CN, "birthday") : date(v, DateTimeFormatter.ISO_LOCAL_DATE, "birthday")).format(CN);
            Rec moved = old == null || old.equals(birth(b)) ? null : s.recordsOf(b.id).remove(old);
            if (moved != null) s.recordsOf(b.id).putIfAbsent(birth(b), moved);
        }
        if (r.has("gender")) b.gender = r.i("gender");
        if (r.has("role")) b.role = r.s("role");
        if (!r.files("iconFile").isEmpty()) b.icon = storeFile(r.files("iconFile").get(0));
        record(b, birth(b), "weight", r.od("weight"));
        record(b, birth(b), "height", r.od("height"));
    }

    private Object bindBaby(Req r) {
        r.need("name");
        r.need("birthday");
        Baby b = new Baby();
        b.id = s.next();
        b.userId = r.user.id;
        fillBaby(b, r);
        s.babies.put(b.id, b);
        r.user.currentBaby = b.id;
        return babyMap(b);
    }

    private Object updateBaby(Req r) {
        Baby b = baby(r);
        fillBaby(b, r);
        return babyMap(b);
    }

    private Object measure(Req r, String key) {
        Baby b = baby(r);
        double v = r.d(key);
        if (v <= 0) throw new Fail(40002, "参数 " + key + " 必须大于 0");
        record(b, LocalDate.now(), key, v);
        return baseEntity(r.user);
    }

    private Object historyAdd(Req r) {
        Baby b = baby(r);
        LocalDate day = date(r.need("historyDate"), DateTimeFormatter.ISO_LOCAL_DATE, "historyDate");
        for (String k : new String[]{"weight", "height", "headSize"}) record(b, day, k, r.od(k));
        return baseEntity(r.user);
    }

    private static Double value(Rec x, int type) {
        return switch (type) {
            case 1 -> x.height;
            case 2 -> x.weight;
            case 3 -> x.head;
            default -> x.weight == null || x.height == null ? null
                    : Math.round(x.weight / Math.pow(x.height / 100, 2) * 100) / 100.0;
        };
    }

    /** type 1 height, 2 weight, 3 head, 4 BMI; per month the latest record, or every record of month monthNum. */
    private Object history(Req r, boolean oneMonth) {
        Baby b = baby(r);
        int type = range(r.i("type"), 1, 4, "type");
        Integer month = oneMonth ? r.i("monthNum") : null;
        Map<Integer, Object> perMonth = new LinkedHashMap<>();
        List<Object> all = new ArrayList<>();
        for (Map.Entry<LocalDate, Rec> e : s.recordsOf(b.id).entrySet()) {
            Rec x = e.getValue();
            int mn = months(b, e.getKey());
            if (value(x, type) == null || (month != null && mn != month)) continue;
            Object row = m("monthNum", mn, "babyHeight", x.height == null ? 0 : x.height, "babyWeight", x.weight == null ? 0 : x.weight,
                    "babyHeadSize", x.head == null ? 0 : x.head, "BMI", value(x, 4) == null ? 0 : value(x, 4), "recordeDate", e.getKey().toString());
            all.add(row);
            perMonth.put(mn, row);
        }
        return m("list", oneMonth ? all : new ArrayList<>(perMonth.values()));
    }

    private Object doctorComment(Req r) {
        String band = g.interval(r.need("type"), r.need("gender"), r.need("item"), r.d("babyAge"), r.d("value"));
        JsonObject dc = s.seed.getAsJsonObject("doctorComments");
        JsonArray out = new JsonArray();
        if (!band.isEmpty() && dc.getAsJsonObject("bands").has(band)) {
            String itemName = str(dc.getAsJsonObject("items"), r.s("item"));
            for (JsonElement e : dc.getAsJsonObject("bands").getAsJsonArray(band)) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("text", str(c, "text").replace("{item}", itemName).replace("{value}", r.s("value")));
                out.add(c);
            }
        }
        return StubServer.GSON.toJson(out);
    }

    private Object shareBackground(Req r) {
        Baby b = baby(r);
        int pdf = range(r.i("pdfType"), 1, 3, "pdfType");
        int band = Growth.BANDS.indexOf(r.need("interval"));
        if (band < 0) throw new Fail(40002, "参数 interval 无效: " + r.s("interval"));
        String item = pdf == 1 ? "height" : pdf == 2 ? "weight" : "headSize";
        double v = ((Number) latest(b).get(pdf == 1 ? "babyHeight" : pdf == 2 ? "babyWeight" : "babyHeadSize")).doubleValue();
        Double[] lim = g.limits(true, b.gender == 0 ? "male" : "female", item, months(b, LocalDate.now()));
        double p = Growth.percent(v > 0 ? lim : new Double[5], v, band);
        return m("path", url("img/share_" + pdf + "_" + band + ".png"), "precentStr", String.format(Locale.ROOT, "%.1f%%", p));
    }

    // ---------------------------------------------------------------- doctor-advice reports

    private List<Report> reportsOf(Baby b) {
        List<Report> out = new ArrayList<>();
        for (Report p : s.reports.values()) if (p.babyId == b.id) out.add(0, p);
        return out;
    }

    private Report report(Req r) {
        Report p = s.reports.get(r.l("id"));
        Baby b = p == null ? null : s.babies.get(p.babyId);
        if (b == null || b.userId != r.user.id) throw new Fail(40020, "报告不存在 (no such report)");
        return p;
    }

    private Map<String, Object> reportMap(Report p) {
        return m("id", p.id, "babyId", p.babyId, "uuidCode", p.uuid, "readed", p.readed, "createdAt", p.createdAt,
                "updatedAt", String.valueOf(p.updatedAt), "adviceContent", "", "adviceDate", "", "doctorName", "", "isSubmit", false);
    }

    private Object addReport(Req r) {
        Baby b = baby(r);
        Report p = new Report();
        p.id = s.next();
        p.babyId = b.id;
        p.uuid = UUID.randomUUID().toString().replace("-", "");
        p.createdAt = p.updatedAt = java.time.Instant.now().toEpochMilli();
        s.reports.put(p.id, p);
        return m("shareDate", p.createdAt, "doctorAdviceId", p.id, "babyName", b.name,
                "babyBirthday", millis(birth(b).atStartOfDay()), "shareUrl", "/doctorAdvice/" + p.uuid + "/");
    }

    private Object reportCounts(Req r) {
        int total = 0;
        List<Object> list = new ArrayList<>();
        for (Baby b : s.babiesOf(r.user)) {
            int n = (int) reportsOf(b).stream().filter(p -> !p.readed).count();
            total += n;
            list.add(m("id", b.id, "name", b.name, "notReadedNum", n));
        }
        return m("totalNum", total, "doctorAdviceByBabyList", list);
    }

    // ---------------------------------------------------------------- articles, tips, videos, help

    private static List<JsonObject> search(List<JsonObject> items, String key) {
        if (key == null) return items;
        String k = key.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            if ((str(o, "title") + "\n" + str(o, "content") + "\n" + str(o, "text")).toLowerCase(Locale.ROOT).contains(k)) out.add(o);
        }
        return out;
    }

    private long article(long id) {
        for (JsonObject a : s.seedList("articles")) if (a.get("id").getAsLong() == id) return id;
        throw new Fail(40020, "文章不存在 (no such article)");
    }

    private LinkedHashSet<Long> collects(User u) { return s.collects.computeIfAbsent(u.id, k -> new LinkedHashSet<>()); }

    private Object articleMap(JsonObject a) {
        return m("id", a.get("id").getAsLong(), "title", str(a, "title"), "content", str(a, "content"), "createDate", str(a, "createDate"),
                "writer", str(a, "writer"), "writerIcon", url(str(a, "writerIcon")), "articleLink", url("article/" + a.get("id").getAsLong()));
    }

    private Object collectionList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        List<Long> ids = new ArrayList<>(collects(r.user));
        for (int i = ids.size() - 1; i >= 0; i--) {
            for (JsonObject a : s.seedList("articles")) if (a.get("id").getAsLong() == ids.get(i)) out.add(a);
        }
        return page(out, r, this::articleMap);
    }

    private Object tipMap(JsonObject t) {
        return m("id", t.get("id").getAsLong(), "title", str(t, "title"), "text", str(t, "text"),
                "content", StubServer.GSON.toJson(t.get("content")), "createDate", str(t, "createDate"));
    }

    private String imagesJson(JsonObject o) {
        List<String> urls = new ArrayList<>();
        if (o.has("images")) for (JsonElement e : o.getAsJsonArray("images")) urls.add(url(e.getAsString()));
        return StubServer.GSON.toJson(m("contentImage", urls));
    }

    private Object videoMap(JsonObject v) {
        return m("title", str(v, "title"), "viewImage", url(str(v, "viewImage")), "contentVideo", url(str(v, "contentVideo")),
                "postUrl", url(str(v, "postUrl")), "contentImage", imagesJson(v));
    }

    // ---------------------------------------------------------------- vaccines

    private Baby current(User u, boolean required) {
        Baby b = s.babies.get(u.currentBaby);
        if (b == null && required) throw new Fail(40020, "请先添加宝宝 (no current baby)");
        return b;
    }

    private JsonObject vaccine(long id) {
        for (JsonObject v : s.seedList("vaccines")) if (v.get("id").getAsLong() == id) return v;
        throw new Fail(40020, "疫苗不存在 (no such vaccine)");
    }

    private Map<String, Object> vaccineMap(JsonObject v, Baby b) {
        long id = v.get("id").getAsLong();
        int month = v.get("monthAge").getAsInt();
        LocalDate est = birth(b).plusMonths(month);
        String rec = s.vaccineDates.getOrDefault(b.id, Map.of()).getOrDefault(id, "");
        long over = rec.isEmpty() && LocalDate.now().isAfter(est) ? ChronoUnit.DAYS.between(est, LocalDate.now()) : 0;
        return m("id", id, "title", str(v, "title"), "brief", str(v, "brief"), "estimatedTime", est.toString(), "recordDate", rec,
                "isFree", v.get("isFree").getAsInt(), "monthAge", month, "exceedingTime", over, "orderNum", v.get("orderNum").getAsInt(),
                "tag", str(v, "tag"), "age", str(v, "age"));
    }

    private Object vaccineAll(Req r) {
        Baby b = current(r.user, true);
        Map<Integer, Map<String, Object>> byMonth = new java.util.TreeMap<>();
        for (JsonObject v : s.seedList("vaccines")) {
            int month = v.get("monthAge").getAsInt();
            Map<String, Object> group = byMonth.computeIfAbsent(month, k -> m("monthAge", k, "free", new ArrayList<>(), "notFree", new ArrayList<>()));
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) group.get(v.get("isFree").getAsInt() == 0 ? "free" : "notFree");
            list.add(vaccineMap(v, b));
        }
        return new ArrayList<>(byMonth.values());
    }

    private Object vaccineInfo(Req r) {
        JsonObject v = vaccine(r.l("id"));
        Baby b = current(r.user, false);
        return m("id", v.get("id").getAsLong(), "title", str(v, "title"), "brief", str(v, "brief"),
                "content", StubServer.GSON.toJson(v.get("content")), "estimatedTime", b == null ? "" : vaccineMap(v, b).get("estimatedTime"));
    }

    private Object vaccineRecord(Req r) {
        Baby b = current(r.user, true);
        long id = vaccine(r.l("id")).get("id").getAsLong();
        String day = r.s("date");
        Map<Long, String> dates = s.vaccineDates.computeIfAbsent(b.id, k -> new HashMap<>());
        if (day == null || day.isEmpty()) dates.remove(id);
        else dates.put(id, date(day, DateTimeFormatter.ISO_LOCAL_DATE, "date").toString());
        return m();
    }

    /** The current baby's age in months and the unrecorded vaccines due within it and the next two months. */
    private Object vaccineNext(Req r) {
        Baby b = current(r.user, false);
        if (b == null) return null;
        int age = months(b, LocalDate.now());
        List<Map<String, Object>> due = new ArrayList<>();
        for (JsonObject v : s.seedList("vaccines")) {
            Map<String, Object> x = vaccineMap(v, b);
            int month = (int) x.get("monthAge");
            if (month >= age && month <= age + 2 && ((String) x.get("recordDate")).isEmpty()) due.add(x);
        }
        due.sort(Comparator.comparingInt((Map<String, Object> x) -> (int) x.get("monthAge")).thenComparingInt(x -> (int) x.get("orderNum")));
        return m("monthNum", age, "cmList", map(due, x -> m("id", x.get("id"), "title", x.get("title"),
                "estimatedTime", x.get("estimatedTime"), "exceedingTime", x.get("exceedingTime"))));
    }

    // ---------------------------------------------------------------- feeding records

    private Feed feed(Req r) {
        Feed f = s.feeds.get(r.l("id"));
        if (f == null || f.userId != r.user.id) throw new Fail(40020, "记录不存在 (no such record)");
        return f;
    }

    private Object saveFeed(Req r, Feed f) {
        Baby b = baby(r);
        f.type = range(r.i("feedType"), 0, 2, "feedType");
        f.amount = r.i("amount");
        if (f.amount <= 0) throw new Fail(40002, "参数 amount 必须大于 0");
        try {
            f.at = LocalDateTime.parse(r.need("recordDate"), REC);
        } catch (DateTimeParseException e) {
            throw new Fail(40002, "参数 recordDate 应为 yyyy-MM-dd~HH:mm");
        }
        if (f.id == 0) f.id = s.next();
        f.babyId = b.id;
        f.userId = r.user.id;
        s.feeds.put(f.id, f);
        return String.valueOf(f.id);
    }

    private Object removeFeed(Req r) {
        Feed f = s.feeds.get(r.l("id"));
        if (f == null || f.userId != r.user.id) return false;
        s.feeds.remove(f.id);
        return true;
    }

    private List<Feed> feedsOf(Baby b) {
        List<Feed> out = new ArrayList<>();
        for (Feed f : s.feeds.values()) if (f.babyId == b.id) out.add(f);
        out.sort(Comparator.comparing((Feed f) -> f.at).thenComparingLong(f -> f.id));
        return out;
    }

    private static Feed last(List<Feed> feeds, int type) {
        Feed out = null;
        for (Feed f : feeds) if (type < 0 || f.type == type || (type == 3 && f.type != 0)) out = f;
        return out;
    }

    private Object lastFeed(Req r) {
        Baby b = baby(r);
        Feed f = last(feedsOf(b), -1);
        if (f == null) return m("id", null, "babyId", b.id, "feedType", -1, "amount", 0, "recordTime", "", "recordDate", null);
        return m("id", f.id, "babyId", b.id, "feedType", f.type, "amount", f.amount, "recordTime", f.at.format(HM),
                "recordDate", millis(f.at), "year", f.at.getYear(), "month", f.at.getMonthValue(), "day", f.at.getDayOfMonth(),
                "ymd", Integer.parseInt(f.at.format(YMD)), "del", 0);
    }

    /** Today's records (pie), the last bottle/formula amount, today's ml total and the last record of each type. */
    private Object circleData(Req r) {
        Baby b = baby(r);
        List<Feed> all = feedsOf(b);
        List<Object> today = new ArrayList<>();
        int todayMl = 0;
        for (Feed f : all) {
            if (!f.at.toLocalDate().equals(LocalDate.now())) continue;
            today.add(m("id", f.id, "babyId", b.id, "feedType", f.type, "amount", f.amount, "recordTime", f.at.format(HM)));
            if (f.type != 0) todayMl += f.amount;
        }
        List<Object> lastAny = new ArrayList<>();
        for (int t = 0; t < 3; t++) {
            Feed f = last(all, t);
            if (f != null) lastAny.add(m("id", f.id, "feedType", t, "amount", f.amount, "recordTime", f.at.format(HM), "recordDate", millis(f.at)));
        }
        Feed lastMl = last(all, 3);
        return m("lastFeedAmount", lastMl == null ? 0 : lastMl.amount, "todayFeedAmount", todayMl, "cricleDataList", today, "lastAnyWay", lastAny);
    }

    /** Records of one type in [beginDate, endDate), grouped by day (an object keyed by yyyy-MM-dd). */
    private Object feedDetails(Req r) {
        Baby b = baby(r);
        int type = range(r.i("feedType"), 0, 2, "feedType");
        LocalDate from = date(r.need("beginDate"), DateTimeFormatter.ISO_LOCAL_DATE, "beginDate");
        LocalDate to = date(r.need("endDate"), DateTimeFormatter.ISO_LOCAL_DATE, "endDate");
        Map<String, List<Object>> out = new LinkedHashMap<>();
        for (Feed f : feedsOf(b)) {
            LocalDate d = f.at.toLocalDate();
            if (f.type != type || d.isBefore(from) || !d.isBefore(to)) continue;
            out.computeIfAbsent(d.toString(), k -> new ArrayList<>()).add(m("id", f.id, "babyId", b.id, "feedType", f.type,
                    "amount", f.amount, "recordDate", d.toString(), "recordTime", f.at.format(HM)));
        }
        return m("recordList", out);
    }

    private Map<String, Object> statRow(Req r, Baby b, int type, int amount, LocalDate d, int monthAge, String time) {
        return m("amount", amount, "babyId", b.id, "userId", r.user.id, "feedType", type, "year", d.getYear(),
                "month", d.getMonthValue(), "day", d.getDayOfMonth(), "monthAge", monthAge, "recordTime", time);
    }

    private static Map<String, Object> stat(List<List<Object>> byType, LocalDate from, LocalDate to) {
        return m("dateStr", from.format(CN) + "-" + to.minusDays(1).format(CN), "dateArrStr", from + "~" + to,
                "selfFeedList", byType.get(0), "bottleFeedList", byType.get(1), "milkPowderList", byType.get(2));
    }

    private static List<List<Object>> three() { return List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>()); }

    /** One day's records by type (selectDate yyyyMMdd). */
    private Object feedDay(Req r) {
        Baby b = baby(r);
        LocalDate day = date(r.need("selectDate"), YMD, "selectDate");
        List<List<Object>> byType = three();
        for (Feed f : feedsOf(b)) {
            if (f.at.toLocalDate().equals(day)) byType.get(f.type).add(statRow(r, b, f.type, f.amount, day, months(b, day), f.at.format(HM)));
        }
        Map<String, Object> out = stat(byType, day, day.plusDays(1));
        out.put("dateStr", day.format(CN));
        return out;
    }

    /** Sums per type for each period [bounds[i], bounds[i+1]); firstMonthAge &ge; 0 labels the periods as months of age. */
    private Map<String, Object> sums(Req r, Baby b, List<LocalDate> bounds, int firstMonthAge) {
        List<Feed> feeds = feedsOf(b);
        List<List<Object>> byType = three();
        for (int i = 0; i + 1 < bounds.size(); i++) {
            LocalDate d = bounds.get(i), end = bounds.get(i + 1);
            int[] sum = new int[3];
            for (Feed f : feeds) {
                LocalDate fd = f.at.toLocalDate();
                if (!fd.isBefore(d) && fd.isBefore(end)) sum[f.type] += f.amount;
            }
            int monthAge = firstMonthAge >= 0 ? firstMonthAge + i : months(b, d);
            for (int t = 0; t < 3; t++) byType.get(t).add(statRow(r, b, t, sum[t], d, monthAge, null));
        }
        return stat(byType, bounds.get(0), bounds.get(bounds.size() - 1));
    }

    private static List<LocalDate> days(LocalDate from, LocalDate to) {
        List<LocalDate> out = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) out.add(d);
        return out;
    }

    /** type 1: the Monday-to-Sunday week of selectDate; type 2: month of age monthAge. Daily sums. */
    private Object feedWeekOrMonth(Req r) {
        Baby b = baby(r);
        if (range(r.i("type"), 1, 2, "type") == 1) {
            String v = r.need("selectDate");
            LocalDate day = v.contains("-") ? date(v, DateTimeFormatter.ISO_LOCAL_DATE, "selectDate") : date(v, YMD, "selectDate");
            LocalDate monday = day.with(DayOfWeek.MONDAY);
            return sums(r, b, days(monday, monday.plusDays(7)), -1);
        }
        int n = r.i("monthAge");
        if (n < 0) throw new Fail(40002, "参数 monthAge 不能为负数");
        return sums(r, b, days(birth(b).plusMonths(n), birth(b).plusMonths(n + 1)), -1);
    }

    /** Year of age yearAge: sums per month of age. */
    private Object feedYear(Req r) {
        Baby b = baby(r);
        int n = r.i("yearAge");
        if (n < 0) throw new Fail(40002, "参数 yearAge 不能为负数");
        List<LocalDate> bounds = new ArrayList<>();
        for (int k = 0; k <= 12; k++) bounds.add(birth(b).plusMonths(12L * n + k));
        return sums(r, b, bounds, 12 * n);
    }

    // ---------------------------------------------------------------- devices, feedback, key clicks

    private LinkedHashMap<String, Store.Device> devices(User u) { return s.devices.computeIfAbsent(u.id, k -> new LinkedHashMap<>()); }

    private Object addDevice(Req r) {
        Store.Device d = new Store.Device();
        d.address = r.need("address");
        d.name = r.has("name") ? r.s("name") : "";
        d.uuid = r.has("uuid") ? r.s("uuid") : "";
        devices(r.user).put(d.address, d);
        return baseEntity(r.user);
    }

    private Msg message(User u, String type, String content, String imgs) {
        Msg x = new Msg();
        x.id = s.next();
        x.userId = u.id;
        x.type = type;
        x.content = content;
        x.imgs = imgs;
        x.at = LocalDateTime.now();
        x.read = "0".equals(type);
        s.msgs.put(x.id, x);
        return x;
    }

    /** The user's text and each image become messages; the service desk answers with a receipt (unread). */
    private Object addAdvice(Req r) {
        String content = r.has("content") ? r.s("content").trim() : "";
        List<Upload> images = r.files("files");
        if (content.isEmpty() && images.isEmpty()) throw new Fail(40002, "反馈内容为空 (empty feedback)");
        if (!content.isEmpty()) message(r.user, "0", content, "[]");
        for (Upload u : images) message(r.user, "0", "", StubServer.GSON.toJson(List.of(storeFile(u))));
        JsonObject fb = s.seed.getAsJsonObject("feedback");
        message(r.user, "1", str(fb, "reply"), "[]");
        return baseEntity(r.user);
    }

    private List<Msg> unread(User u) {
        List<Msg> out = new ArrayList<>();
        for (Msg x : s.msgs.values()) if (x.userId == u.id && !x.read) out.add(x);
        return out;
    }

    private Object messages(Req r) {
        List<Msg> mine = new ArrayList<>();
        for (Msg x : s.msgs.values()) if (x.userId == r.user.id) mine.add(x);
        int size = Math.max(1, r.oi("size", 20));
        mine = mine.subList(Math.max(0, mine.size() - size), mine.size());
        String desk = str(s.seed.getAsJsonObject("feedback"), "deskName");
        return m("dataList", map(mine, x -> m("id", String.valueOf(x.id), "updatedAt", x.at.format(TS), "userId", String.valueOf(x.userId),
                "userName", "0".equals(x.type) ? r.user.username : desk, "content", x.content, "type", x.type, "imgs", x.imgs,
                "createdDate", x.at.format(TS))));
    }

    private Object keyClick(Req r) {
        String key = r.need("action");
        if (r.has("ext")) {
            try {
                JsonObject ext = JsonParser.parseString(r.s("ext")).getAsJsonObject();
                if (ext.has("type")) key += ":" + ext.get("type").getAsString();
            } catch (RuntimeException e) {
                throw new Fail(40002, "参数 ext 不是 JSON 对象");
            }
        }
        int n = s.clicks.merge(key, 1, Integer::sum);
        return m("action", key, "count", n);
    }

    // ---------------------------------------------------------------- pages

    private static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    /** GET /article/<id>, /doctorAdvice/<uuid>/, /share/<mykodaId>; null when there is no such page. */
    String page(String kind, String name) {
        switch (kind) {
            case "article" -> {
                for (JsonObject a : s.seedList("articles")) {
                    if (!a.get("id").getAsString().equals(name)) continue;
                    StringBuilder b = new StringBuilder("<p>" + esc(str(a, "writer")) + " · " + esc(str(a, "createDate")) + "</p>");
                    for (JsonElement p : a.getAsJsonArray("body")) b.append("<p>").append(esc(p.getAsString())).append("</p>");
                    return html(str(a, "title"), b.toString());
                }
            }
            case "doctorAdvice" -> {
                for (Report p : s.reports.values()) {
                    Baby b = s.babies.get(p.babyId);
                    if (!p.uuid.equals(name) || b == null) continue;
                    StringBuilder t = new StringBuilder("<p>" + esc(b.name) + " · 出生日期 " + esc(b.birthday) + " · 报告时间 "
                            + esc(LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(p.createdAt), ZoneId.systemDefault()).format(TS))
                            + "</p><table border=\"1\"><tr><th>日期</th><th>月龄</th><th>身高(cm)</th><th>体重(kg)</th><th>头围(cm)</th></tr>");
                    for (Map.Entry<LocalDate, Rec> e : s.recordsOf(b.id).entrySet()) {
                        Rec x = e.getValue();
                        t.append("<tr><td>").append(e.getKey()).append("</td><td>").append(months(b, e.getKey())).append("</td><td>")
                                .append(x.height == null ? "-" : x.height).append("</td><td>").append(x.weight == null ? "-" : x.weight)
                                .append("</td><td>").append(x.head == null ? "-" : x.head).append("</td></tr>");
                    }
                    return html("生长曲线报告", t.append("</table>").toString());
                }
            }
            case "wenzhang" -> {
                return html("隐私政策", "<p>我们仅为提供宝宝成长记录服务收集必要的信息（手机号、宝宝资料、测量与喂养记录），"
                        + "不会向第三方出售，您可以随时注销账号删除全部数据。</p>");
            }
            case "share" -> {
                for (User u : s.users.values()) {
                    if (u.mykodaId.equals(name)) return html("体验卡", "<p>" + esc(u.username) + " 邀请您体验宝宝成长记录。</p>");
                }
            }
            default -> { }
        }
        return null;
    }
}
