/*
 * Stand-in for the school back end's data and rules (part of the SchoolServer stand-in): accounts,
 * schools and classes, teaching settings, cookbook, points mall, ads, versions, codes and uploads,
 * kept in memory and seeded from seed.json.
 */
package com.daltaria.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The in-memory store. Every call runs under the store's lock, so the rules below see a
 * consistent state. Seed records are fastjson objects and are changed in place.
 */
final class SchoolStore {

    static final String SEED_PATH = "stubs/com/daltaria/server/seed.json";
    static final String SEED_PROPERTY = "school.server.seed";
    static final String SEED_RESOURCE = "/com/daltaria/server/seed.json";

    /** Verification codes stay valid this long. */
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    private static volatile String fixedNow;

    final JSONObject seed;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, IssuedCode> codes = new HashMap<>();
    private final Set<String> confirmedScanKeys = new HashSet<>();
    private final Random random = new Random();
    private final AttendanceBook attendance;

    SchoolStore(JSONObject seed) {
        this.seed = seed;
        JSONObject seedFiles = seed.getJSONObject("files");
        if (seedFiles != null) {
            for (String name : seedFiles.keySet()) {
                files.put(name, new StoredFile(Base64.getDecoder().decode(seedFiles.getString(name)), contentTypeOf(name)));
            }
        }
        registerRoutes();
        attendance = new AttendanceBook(this);
        attendance.registerRoutes();
    }

    // ------------------------------------------------------------------ seed, clock, plumbing

    /**
     * Reads the seed: the file named by the system property if set, else
     * stubs/com/daltaria/server/seed.json under the working directory, else the class path.
     */
    static JSONObject readSeed() throws IOException {
        String text = null;
        String property = System.getProperty(SEED_PROPERTY);
        if (property != null && !property.isEmpty()) {
            text = new String(Files.readAllBytes(new File(property).toPath()), StandardCharsets.UTF_8);
        } else if (new File(SEED_PATH).isFile()) {
            text = new String(Files.readAllBytes(new File(SEED_PATH).toPath()), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = SchoolStore.class.getResourceAsStream(SEED_RESOURCE)) {
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    text = new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
            }
        }
        if (text == null) {
            throw new IOException("seed not found: set -D" + SEED_PROPERTY + " or run from the project root");
        }
        return JSON.parseObject(text, Feature.OrderedField);
    }

    static void setNow(String dateTime) {
        if (dateTime != null) {
            parse(dateTime, "yyyy-MM-dd HH:mm:ss");
        }
        fixedNow = dateTime;
    }

    static Date now() {
        String fixed = fixedNow;
        return fixed == null ? new Date() : parse(fixed, "yyyy-MM-dd HH:mm:ss");
    }

    static String today() {
        return format(now(), "yyyy-MM-dd");
    }

    static String nowTime() {
        return format(now(), "HH:mm:ss");
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    static Date parse(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            throw new ApiError("400", "日期格式错误: " + text);
        }
    }

    /**
     * The "yyyy-MM-dd" day of a request date such as "2026-12-15" or "2026-12-15 00:00:00".
     */
    static String day(String value) {
        if (value == null || value.trim().length() < 10) {
            throw new ApiError("400", "日期不能为空");
        }
        String d = value.trim().substring(0, 10);
        return format(parse(d, "yyyy-MM-dd"), "yyyy-MM-dd");
    }

    /** ISO day of week of a "yyyy-MM-dd" day: Monday 1 to Sunday 7. */
    static int weekday(String day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(day, "yyyy-MM-dd"));
        int dow = calendar.get(Calendar.DAY_OF_WEEK);
        return dow == Calendar.SUNDAY ? 7 : dow - 1;
    }

    Object dispatch(Call call) {
        synchronized (this) {
            Route route = routes.get(call.path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                    if (call.path.startsWith(e.getKey()) && call.path.length() > e.getKey().length()) {
                        route = e.getValue();
                        call.param = call.path.substring(e.getKey().length());
                        break;
                    }
                }
            }
            if (route == null) {
                ApiError error = new ApiError("404", "接口不存在: " + call.path);
                error.unknownPath = true;
                throw error;
            }
            if (!route.open) {
                String userId = call.token == null ? null : tokens.get(call.token);
                if (userId == null) {
                    throw new ApiError("401", "登录已失效，请重新登录");
                }
                call.teacher = byId("teachers", "userId", userId);
            }
            return route.handler.handle(call);
        }
    }

    void route(String path, boolean open, Handler handler) {
        routes.put(path, new Route(open, handler));
    }

    void prefixRoute(String prefix, Handler handler) {
        prefixRoutes.put(prefix, new Route(false, handler));
    }

    StoredFile file(String name) {
        synchronized (this) {
            return files.get(name);
        }
    }

    JSONArray list(String key) {
        JSONArray array = seed.getJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            seed.put(key, array);
        }
        return array;
    }

    List<JSONObject> objects(String key) {
        List<JSONObject> result = new ArrayList<>();
        for (int i = 0; i < list(key).size(); i++) {
            result.add(list(key).getJSONObject(i));
        }
        return result;
    }

    JSONObject byId(String key, String idField, String id) {
        if (id == null) {
            return null;
        }
        for (JSONObject o : objects(key)) {
            if (id.equals(o.getString(idField))) {
                return o;
            }
        }
        return null;
    }

    static String text(JSONObject body, String key) {
        String value = body.getString(key);
        return value == null ? "" : value.trim();
    }

    static String required(JSONObject body, String key, String message) {
        String value = text(body, key);
        if (value.isEmpty()) {
            throw new ApiError("400", message);
        }
        return value;
    }

    static JSONObject object(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    static List<String> strings(JSONArray array) {
        List<String> result = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                result.add(array.getString(i));
            }
        }
        return result;
    }

    /** When the body names a teacherId, it must be the signed-in teacher. */
    static void checkTeacherId(Call call) {
        String teacherId = text(call.body, "teacherId");
        if (!teacherId.isEmpty() && !teacherId.equals(call.teacher.getString("userId"))) {
            throw new ApiError("403", "无权操作其他老师的数据");
        }
    }

    /** The school, which must be one the signed-in teacher belongs to. */
    JSONObject teacherSchool(Call call, String schoolId) {
        if (schoolId == null || schoolId.isEmpty()) {
            throw new ApiError("400", "学校不能为空");
        }
        JSONObject school = byId("schools", "schoolId", schoolId);
        if (school == null) {
            throw new ApiError("404", "学校不存在");
        }
        if (!strings(call.teacher.getJSONArray("schools")).contains(schoolId)) {
            throw new ApiError("403", "您不在该学校任教");
        }
        return school;
    }

    JSONObject teacherClass(String teacherId, String classId) {
        for (JSONObject tc : objects("teacherClasses")) {
            if (teacherId.equals(tc.getString("teacherId")) && classId.equals(tc.getString("classId"))) {
                return tc;
            }
        }
        return null;
    }

    String regionName(String id) {
        JSONObject region = byId("regions", "id", id);
        return region == null ? "" : region.getString("name");
    }

    String subjectName(String subjectId) {
        JSONObject subject = byId("subjects", "subjectId", subjectId);
        return subject == null ? "" : subject.getString("subjectName");
    }

    // ------------------------------------------------------------------ routes

    private void registerRoutes() {
        route("teach/userinfo/doLogin", true, this::login);
        route("teach/userinfo/resetPassword", true, this::resetPassword);
        route("teach/captcha/sendSmsCaptcha", true, this::sendCode);
        route("teach/captcha/sendVoiceCaptcha", true, this::sendCode);
        route("teach/version/getVersion", true, this::version);
        route("teach/userinfo/updateUserRegistrationId", false, this::registrationId);
        route("teach/userinfo/saveLoginInfo", false, this::saveLoginInfo);

        route("teach/advert/getFullScreenAdvert", false, this::fullScreenAdvert);
        route("teach/advert/getShopAdvert", false, this::shopAdvert);
        route("teach/advert/advertClick", false, this::advertClick);

        route("teach/personal/getSchoolWithClassList", false, this::schoolWithClassList);
        route("teach/personal/info", false, call -> personalInfo(call.teacher));
        route("teach/personal/changeName", false, this::changeName);
        route("teach/personal/changePassword", false, this::changePassword);
        route("teach/personal/changePayPassword", false, this::changePayPassword);
        route("teach/personal/changeAdress", false, this::changeAddress);
        route("teach/personal/changeHead", false, this::changeHead);

        route("teach/setting/selectTeacherClassInfo", false, this::teacherClassInfo);
        route("teach/setting/getGradeBySchoolId", false, this::gradeBySchool);
        route("teach/setting/getClassByGrade", false, this::classByGrade);
        route("teach/setting/getSubjectBySchoolId", false, this::subjectBySchool);
        route("teach/setting/saveTeacherClass", false, this::saveTeacherClass);
        route("teach/setting/removeTeacherClassInfo", false, this::removeTeacherClass);
        route("teach/setting/settingClassTeachingSubject", false, this::settingClassSubject);
        route("teach/setting/getSubjectInfo", false, this::subjectInfo);
        route("teach/setting/getAlreadyAddedSubjectInfo", false, this::addedSubjects);
        route("teach/setting/getGradeInfo", false, this::gradeInfo);
        route("teach/homework/getMaterialVersions", false, this::materialVersions);
        route("teach/setting/getTextbookName", false, this::textbookNames);
        route("teach/setting/saveMaterialInfo", false, this::saveMaterial);
        route("teach/setting/queryAllAddedTextbookInfo", false, this::addedTextbooks);
        route("teach/setting/selectUseMaterial", false, this::selectUseMaterial);
        route("teach/setting/removeMaterialInfo", false, this::removeMaterial);
        route("teach/setting/scanCodeAuthentication", false, this::scanCodeLogin);

        route("teach/cookbook/getCookbookDetail", false, this::cookbook);
        route("teach/sanjiehe/getParentUrl", false, this::parentUrl);

        route("teach/integral/getUserSignInfo", false, this::signInfo);
        route("teach/integral/sign", false, this::sign);
        route("teach/integral/getIntegral", false, call -> object("integral", call.teacher.getIntValue("integral")));
        route("teach/integral/getGiftList", false, this::giftList);
        route("teach/integral/getXunZhangList", false, this::medalList);
        route("teach/integral/exchange", false, this::exchange);
        route("teach/integral/getProductDetail", false, this::productDetail);
        route("teach/integral/sendGift", false, this::sendGift);

        route("teach/upload/uploadFile", false, call -> upload(call).get(0));
        route("teach/upload/uploadCrashFile", false, this::upload);
    }

    // ------------------------------------------------------------------ accounts

    private Object login(Call call) {
        String username = required(call.body, "username", "请输入账号");
        String password = text(call.body, "password");
        JSONObject teacher = null;
        for (JSONObject t : objects("teachers")) {
            if (username.equals(t.getString("sPhone")) || username.equals(t.getString("sExueCode"))) {
                teacher = t;
            }
        }
        if (teacher == null || !password.equals(teacher.getString("password"))) {
            throw new ApiError("400", "账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, teacher.getString("userId"));
        teacher.put("loginTime", format(now(), "yyyy-MM-dd HH:mm:ss"));
        teacher.put("deviceType", text(call.body, "deviceType"));
        JSONObject data = object(
                "userId", teacher.getString("userId"),
                "accessToken", token,
                "sExueCode", teacher.getString("sExueCode"),
                "sPhone", teacher.getString("sPhone"),
                "sName", teacher.getString("sName"),
                "sCertificateType", teacher.getString("sCertificateType"),
                "sCertificateNumber", teacher.getString("sCertificateNumber"),
                "sBirth", teacher.getString("sBirth"),
                "sMaritalStatus", teacher.getString("sMaritalStatus"),
                "sProvinceName", regionName(teacher.getString("provinceId")),
                "provinceId", teacher.getString("provinceId"),
                "sCityName", regionName(teacher.getString("cityId")),
                "cityId", teacher.getString("cityId"),
                "sAreaName", regionName(teacher.getString("areaId")),
                "areaId", teacher.getString("areaId"),
                "sPic", teacher.getString("sPic"),
                "sQrCode", teacher.getString("sQrCode"),
                "loginTime", teacher.getString("loginTime"),
                "ssex", teacher.getString("ssex"),
                "isFirstLogin", teacher.getString("isFirstLogin"));
        return data;
    }

    private Object personalInfo(JSONObject teacher) {
        return object(
                "pId", teacher.getString("userId"),
                "sExueCode", teacher.getString("sExueCode"),
                "sPhone", teacher.getString("sPhone"),
                "sType", teacher.getString("sType"),
                "sName", teacher.getString("sName"),
                "Ssex", teacher.getString("ssex"),
                "sCertificateType", teacher.getString("sCertificateType"),
                "sCertificateNumber", teacher.getString("sCertificateNumber"),
                "sBirth", teacher.getString("sBirth"),
                "sMaitalStatus", teacher.getString("sMaritalStatus"),
                "sProvinceName", regionName(teacher.getString("provinceId")),
                "sCityName", regionName(teacher.getString("cityId")),
                "sAreaName", regionName(teacher.getString("areaId")),
                "sPic", teacher.getString("sPic"),
                "sQrCode", teacher.getString("sQrCode"),
                "loginTime", teacher.getString("loginTime"),
                "accessToken", "");
    }

    private JSONObject teacherByPhone(String phone) {
        for (JSONObject t : objects("teachers")) {
            if (phone.equals(t.getString("sPhone"))) {
                return t;
            }
        }
        return null;
    }

    /**
     * Makes a six-digit code for a registered phone ("flag" 1). The same code is answered for the
     * text message and the voice call.
     */
    private Object sendCode(Call call) {
        String phone = required(call.body, "phone", "手机号码不能为空");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("400", "手机号码格式不正确");
        }
        if (teacherByPhone(phone) == null) {
            throw new ApiError("404", "该手机号未注册");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(phone, new IssuedCode(code, now().getTime()));
        return object("sCaptcha", code, "sUserPhone", phone);
    }

    /** The code issued to the phone, if still valid; consumed by the caller on success. */
    private IssuedCode validCode(String phone) {
        IssuedCode issued = codes.get(phone);
        if (issued == null || now().getTime() - issued.time > CODE_LIFETIME_MS) {
            return null;
        }
        return issued;
    }

    private Object resetPassword(Call call) {
        String phone = required(call.body, "phone", "手机号码不能为空");
        String password = required(call.body, "password", "请输入新密码");
        if (!password.equals(text(call.body, "confirmPassword"))) {
            throw new ApiError("400", "两次输入的密码不一致");
        }
        if (password.length() < 6) {
            throw new ApiError("400", "密码长度不能少于6位");
        }
        JSONObject teacher = teacherByPhone(phone);
        if (teacher == null) {
            throw new ApiError("404", "该手机号未注册");
        }
        if (validCode(phone) == null) {
            throw new ApiError("400", "请先获取验证码");
        }
        codes.remove(phone);
        teacher.put("password", password);
        return object("content", "重置密码成功");
    }

    private Object changePassword(Call call) {
        String password = required(call.body, "accountPassword", "请输入新密码");
        if (password.length() < 6) {
            throw new ApiError("400", "密码长度不能少于6位");
        }
        if (call.body.containsKey("oldAccountPassword")
                && !text(call.body, "oldAccountPassword").equals(call.teacher.getString("password"))) {
            throw new ApiError("400", "原密码错误");
        }
        call.teacher.put("password", password);
        call.teacher.put("isFirstLogin", "0");
        return "修改成功";
    }

    private Object changePayPassword(Call call) {
        String phone = required(call.body, "phone", "手机号码为空");
        String payPassword = required(call.body, "payPassword", "请输入支付密码");
        String code = required(call.body, "code", "请输入验证码");
        if (!phone.equals(call.teacher.getString("sPhone"))) {
            throw new ApiError("400", "手机号码与账号不符");
        }
        IssuedCode issued = validCode(phone);
        if (issued == null || !issued.code.equals(code)) {
            throw new ApiError("400", "验证码错误或已过期");
        }
        codes.remove(phone);
        call.teacher.put("payPassword", payPassword);
        return "修改成功";
    }

    private Object changeName(Call call) {
        String name = required(call.body, "userName", "姓名不能为空");
        call.teacher.put("sName", name);
        return "修改成功";
    }

    private Object changeAddress(Call call) {
        String provinceId = required(call.body, "provinceId", "请选择省份");
        String cityId = required(call.body, "cityId", "请选择城市");
        String areaId = required(call.body, "areaId", "请选择区县");
        JSONObject province = byId("regions", "id", provinceId);
        JSONObject city = byId("regions", "id", cityId);
        JSONObject area = byId("regions", "id", areaId);
        if (province == null || city == null || area == null
                || !provinceId.equals(city.getString("parentId")) || !cityId.equals(area.getString("parentId"))) {
            throw new ApiError("400", "所选地区不存在");
        }
        call.teacher.put("provinceId", provinceId);
        call.teacher.put("cityId", cityId);
        call.teacher.put("areaId", areaId);
        return "修改成功";
    }

    private Object changeHead(Call call) {
        String picture = required(call.body, "headPicture", "头像地址不能为空");
        call.teacher.put("sPic", picture);
        return "修改成功";
    }

    private Object registrationId(Call call) {
        call.teacher.put("registrationId", text(call.body, "registrationId"));
        return "";
    }

    private Object saveLoginInfo(Call call) {
        call.teacher.put("lastLocation", object(
                "sProvinceName", text(call.body, "sProvinceName"),
                "sCityName", text(call.body, "sCityName"),
                "sAreaName", text(call.body, "sAreaName"),
                "sLng", text(call.body, "sLng"),
                "sLat", text(call.body, "sLat"),
                "time", format(now(), "yyyy-MM-dd HH:mm:ss")));
        return "";
    }

    private Object version(Call call) {
        String source = required(call.body, "source", "缺少来源");
        for (JSONObject v : objects("appVersions")) {
            if (source.equals(v.getString("source"))) {
                return object("sVersion", v.getString("sVersion"), "sMinVersion", v.getString("sMinVersion"),
                        "sUrl", v.getString("sUrl"));
            }
        }
        throw new ApiError("404", "没有该应用的版本信息");
    }

    private Object parentUrl(Call call) {
        List<String> regions = new ArrayList<>();
        regions.add(call.teacher.getString("areaId"));
        regions.add(call.teacher.getString("cityId"));
        regions.add(call.teacher.getString("provinceId"));
        JSONArray result = new JSONArray();
        for (JSONObject s : objects("sanJieHe")) {
            if (regions.contains(s.getString("regionId"))) {
                result.add(object("url", s.getString("url")));
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ ads

    private boolean adRunsToday(JSONObject ad) {
        String day = today();
        return day.compareTo(ad.getString("startDate")) >= 0 && day.compareTo(ad.getString("endDate")) <= 0;
    }

    private boolean adReachesTeacher(JSONObject ad, JSONObject teacher) {
        String scope = ad.getString("scope");
        String region = ad.getString("regionId");
        if ("province".equals(scope)) {
            return region.equals(teacher.getString("provinceId"));
        }
        if ("city".equals(scope)) {
            return region.equals(teacher.getString("cityId"));
        }
        if ("area".equals(scope)) {
            return region.equals(teacher.getString("areaId"));
        }
        return true;
    }

    private Object fullScreenAdvert(Call call) {
        for (JSONObject ad : objects("ads")) {
            if ("fullscreen".equals(ad.getString("position")) && adRunsToday(ad) && adReachesTeacher(ad, call.teacher)) {
                return object("advertId", ad.getString("advertId"), "androidAdvertPic", ad.getString("pic"),
                        "advertUrl", ad.getString("advertUrl"), "showTime", ad.getIntValue("showTime"));
            }
        }
        throw new ApiError("404", "暂无广告");
    }

    private Object shopAdvert(Call call) {
        JSONObject result = object("headQuartersAdv", new JSONArray(), "provinceAdv", new JSONArray(),
                "cityAdv", new JSONArray(), "areaAdv", new JSONArray());
        for (JSONObject ad : objects("ads")) {
            if ("shop".equals(ad.getString("position")) && adRunsToday(ad) && adReachesTeacher(ad, call.teacher)) {
                String scope = ad.getString("scope");
                String key = "province".equals(scope) ? "provinceAdv" : "city".equals(scope) ? "cityAdv"
                        : "area".equals(scope) ? "areaAdv" : "headQuartersAdv";
                result.getJSONArray(key).add(object("advertId", ad.getString("advertId"), "advertPic", ad.getString("pic"),
                        "advertUrl", ad.getString("advertUrl"), "title", ad.getString("title")));
            }
        }
        return result;
    }

    private Object advertClick(Call call) {
        JSONObject ad = byId("ads", "advertId", required(call.body, "advertId", "广告不能为空"));
        if (ad == null) {
            throw new ApiError("404", "广告不存在");
        }
        ad.put("clicks", ad.getIntValue("clicks") + 1);
        return "";
    }

    // ------------------------------------------------------------------ schools and classes

    private Object schoolWithClassList(Call call) {
        String teacherId = call.teacher.getString("userId");
        JSONArray result = new JSONArray();
        for (String schoolId : strings(call.teacher.getJSONArray("schools"))) {
            JSONObject school = byId("schools", "schoolId", schoolId);
            if (school == null) {
                continue;
            }
            JSONArray classes = new JSONArray();
            for (JSONObject tc : objects("teacherClasses")) {
                JSONObject clazz = byId("classes", "classId", tc.getString("classId"));
                if (teacherId.equals(tc.getString("teacherId")) && clazz != null && schoolId.equals(clazz.getString("schoolId"))) {
                    classes.add(object("classId", clazz.getString("classId"), "classCode", clazz.getString("classCode"),
                            "className", clazz.getString("className"), "type", tc.getString("head"),
                            "status", clazz.getString("status")));
                }
            }
            result.add(object("schoolId", schoolId, "schoolName", school.getString("schoolName"),
                    "schoolType", school.getString("schoolType"), "classList", classes));
        }
        return result;
    }

    private Object teacherClassInfo(Call call) {
        checkTeacherId(call);
        String schoolId = teacherSchool(call, text(call.body, "schoolId")).getString("schoolId");
        String teacherId = call.teacher.getString("userId");
        JSONArray result = new JSONArray();
        for (JSONObject tc : objects("teacherClasses")) {
            JSONObject clazz = byId("classes", "classId", tc.getString("classId"));
            if (!teacherId.equals(tc.getString("teacherId")) || clazz == null || !schoolId.equals(clazz.getString("schoolId"))) {
                continue;
            }
            JSONObject grade = byId("grades", "gradeId", clazz.getString("gradeId"));
            JSONArray names = new JSONArray();
            List<String> ids = strings(tc.getJSONArray("subjectIds"));
            for (String id : ids) {
                names.add(subjectName(id));
            }
            result.add(object("classId", clazz.getString("classId"), "className", clazz.getString("className"),
                    "teacherSubjectType", tc.getString("head"), "grade", grade == null ? "" : grade.getString("gradeName"),
                    "subjectIdList", new JSONArray(new ArrayList<Object>(ids)), "subjectNameList", names));
        }
        return result;
    }

    /**
     * A school ("0") answers its grades; an institution answers its classes in the same shape.
     */
    private Object gradeBySchool(Call call) {
        JSONObject school = teacherSchool(call, text(call.body, "schoolId"));
        String schoolId = school.getString("schoolId");
        String type = school.getString("schoolType");
        JSONArray result = new JSONArray();
        if ("0".equals(type)) {
            for (JSONObject g : objects("grades")) {
                if (schoolId.equals(g.getString("schoolId"))) {
                    result.add(object("gradeId", g.getString("gradeId"), "gradeName", g.getString("gradeName"),
                            "classId", "", "className", "", "schoolType", type));
                }
            }
        } else {
            for (JSONObject c : objects("classes")) {
                if (schoolId.equals(c.getString("schoolId"))) {
                    result.add(object("gradeId", "", "gradeName", "", "classId", c.getString("classId"),
                            "className", c.getString("className"), "schoolType", type));
                }
            }
        }
        return result;
    }

    private Object classByGrade(Call call) {
        String schoolId = teacherSchool(call, text(call.body, "schoolId")).getString("schoolId");
        String gradeId = required(call.body, "gradeId", "请选择年级");
        JSONArray result = new JSONArray();
        for (JSONObject c : objects("classes")) {
            if (schoolId.equals(c.getString("schoolId")) && gradeId.equals(c.getString("gradeId"))) {
                result.add(object("classId", c.getString("classId"), "classNum", c.getString("classNum"),
                        "classNickName", c.getString("className")));
            }
        }
        return result;
    }

    private Object subjectBySchool(Call call) {
        JSONObject school = teacherSchool(call, text(call.body, "schoolId"));
        JSONArray result = new JSONArray();
        for (String id : strings(school.getJSONArray("subjectIds"))) {
            result.add(object("subjectId", id, "subjectName", subjectName(id)));
        }
        return result;
    }

    private List<String> schoolSubjects(JSONObject school, List<String> ids) {
        List<String> allowed = strings(school.getJSONArray("subjectIds"));
        if (ids.isEmpty()) {
            throw new ApiError("400", "请选择科目");
        }
        for (String id : ids) {
            if (!allowed.contains(id)) {
                throw new ApiError("400", "该学校没有此科目");
            }
        }
        return ids;
    }

    private JSONObject schoolClass(JSONObject school, String classId) {
        JSONObject clazz = byId("classes", "classId", classId);
        if (clazz == null || !school.getString("schoolId").equals(clazz.getString("schoolId"))) {
            throw new ApiError("404", "班级不存在");
        }
        return clazz;
    }

    private Object saveTeacherClass(Call call) {
        checkTeacherId(call);
        JSONObject school = teacherSchool(call, text(call.body, "schoolId"));
        JSONObject clazz = schoolClass(school, required(call.body, "classId", "请选择班级"));
        List<String> subjects = schoolSubjects(school, strings(call.body.getJSONArray("subjectIds")));
        String teacherId = call.teacher.getString("userId");
        if (teacherClass(teacherId, clazz.getString("classId")) != null) {
            throw new ApiError("400", "您已添加过该班级");
        }
        list("teacherClasses").add(object("teacherId", teacherId, "classId", clazz.getString("classId"), "head", "0",
                "subjectIds", new JSONArray(new ArrayList<Object>(subjects))));
        return "添加成功";
    }

    private Object removeTeacherClass(Call call) {
        checkTeacherId(call);
        JSONObject school = teacherSchool(call, text(call.body, "schoolId"));
        JSONObject clazz = schoolClass(school, required(call.body, "classId", "请选择班级"));
        JSONObject tc = teacherClass(call.teacher.getString("userId"), clazz.getString("classId"));
        if (tc == null) {
            throw new ApiError("404", "您没有任教该班级");
        }
        if (!"0".equals(tc.getString("head"))) {
            throw new ApiError("400", "您是班主任，不可删除本班级");
        }
        list("teacherClasses").remove(tc);
        return "删除成功";
    }

    private Object settingClassSubject(Call call) {
        checkTeacherId(call);
        JSONObject school = teacherSchool(call, text(call.body, "schoolId"));
        JSONObject clazz = schoolClass(school, required(call.body, "classId", "请选择班级"));
        JSONObject tc = teacherClass(call.teacher.getString("userId"), clazz.getString("classId"));
        if (tc == null) {
            throw new ApiError("404", "您没有任教该班级");
        }
        List<String> ids = new ArrayList<>();
        for (String id : text(call.body, "subjectId").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        tc.put("subjectIds", new JSONArray(new ArrayList<Object>(schoolSubjects(school, ids))));
        return "设置成功";
    }

    // ------------------------------------------------------------------ textbooks

    private Object subjectInfo(Call call) {
        JSONObject school = teacherSchool(call, text(call.body, "schoolId"));
        JSONArray result = new JSONArray();
        for (String id : strings(school.getJSONArray("subjectIds"))) {
            result.add(object("summaryCode", id, "summaryName", subjectName(id)));
        }
        return result;
    }

    private JSONObject version(String sId) {
        return byId("textbookVersions", "sId", sId);
    }

    private List<JSONObject> teacherTextbooks(String teacherId, String schoolId) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject tt : objects("teacherTextbooks")) {
            if (teacherId.equals(tt.getString("teacherId")) && schoolId.equals(tt.getString("schoolId"))) {
                result.add(tt);
            }
        }
        return result;
    }

    private String textbookSubject(String materialId) {
        JSONObject book = byId("textbooks", "materialId", materialId);
        JSONObject v = book == null ? null : version(book.getString("sId"));
        return v == null ? "" : v.getString("subjectId");
    }

    private Object addedSubjects(Call call) {
        checkTeacherId(call);
        String schoolId = teacherSchool(call, text(call.body, "schoolId")).getString("schoolId");
        List<String> seen = new ArrayList<>();
        JSONArray result = new JSONArray();
        for (JSONObject tt : teacherTextbooks(call.teacher.getString("userId"), schoolId)) {
            String subjectId = textbookSubject(tt.getString("materialId"));
            if (!subjectId.isEmpty() && !seen.contains(subjectId)) {
                seen.add(subjectId);
                result.add(object("summaryCode", subjectId, "summaryName", subjectName(subjectId)));
            }
        }
        return result;
    }

    /**
     * Textbook grades: for a school the grades it has, for an institution all of them.
     */
    private Object gradeInfo(Call call) {
        JSONObject school = teacherSchool(call, text(call.body, "schoolId"));
        List<String> codes = new ArrayList<>();
        if ("0".equals(school.getString("schoolType"))) {
            for (JSONObject g : objects("grades")) {
                if (school.getString("schoolId").equals(g.getString("schoolId"))) {
                    codes.add(g.getString("gradeCode"));
                }
            }
        }
        JSONArray result = new JSONArray();
        for (JSONObject g : objects("materialGrades")) {
            if (codes.isEmpty() || codes.contains(g.getString("code"))) {
                result.add(object("code", g.getString("code"), "name", g.getString("name")));
            }
        }
        return result;
    }

    private Object materialVersions(Call call) {
        teacherSchool(call, text(call.body, "schoolId"));
        String subjectId = required(call.body, "subjectId", "请先选择学科");
        String gradeId = required(call.body, "gradeId", "请先选择年级");
        JSONArray result = new JSONArray();
        for (JSONObject v : objects("textbookVersions")) {
            if (subjectId.equals(v.getString("subjectId")) && gradeId.equals(v.getString("gradeCode"))) {
                result.add(object("sId", v.getString("sId"), "pressName", v.getString("pressName"),
                        "editionName", v.getString("editionName"), "allVersionName", v.getString("allVersionName")));
            }
        }
        return result;
    }

    private Object textbookNames(Call call) {
        String sId = required(call.body, "sId", "请先选择教材版本");
        JSONObject v = version(sId);
        if (v == null || !v.getString("subjectId").equals(text(call.body, "subjectId"))
                || !v.getString("gradeCode").equals(text(call.body, "gradeId"))) {
            throw new ApiError("404", "教材版本不存在");
        }
        JSONArray result = new JSONArray();
        for (JSONObject book : objects("textbooks")) {
            if (sId.equals(book.getString("sId"))) {
                result.add(object("materialId", book.getString("materialId"), "materialName", book.getString("materialName")));
            }
        }
        return result;
    }

    private Object saveMaterial(Call call) {
        checkTeacherId(call);
        String schoolId = teacherSchool(call, text(call.body, "schoolId")).getString("schoolId");
        String materialId = required(call.body, "materialId", "请选择课本");
        if (byId("textbooks", "materialId", materialId) == null) {
            throw new ApiError("404", "课本不存在");
        }
        String teacherId = call.teacher.getString("userId");
        List<JSONObject> added = teacherTextbooks(teacherId, schoolId);
        boolean anyInUse = false;
        for (JSONObject tt : added) {
            if (materialId.equals(tt.getString("materialId"))) {
                throw new ApiError("400", "您已添加过该教材");
            }
            anyInUse |= "1".equals(tt.getString("useType"));
        }
        list("teacherTextbooks").add(object("teacherId", teacherId, "schoolId", schoolId, "materialId", materialId,
                "useType", anyInUse ? "0" : "1"));
        return "保存成功";
    }

    private Object addedTextbooks(Call call) {
        checkTeacherId(call);
        String schoolId = teacherSchool(call, text(call.body, "schoolId")).getString("schoolId");
        String subjectId = text(call.body, "subjectId");
        JSONArray result = new JSONArray();
        for (JSONObject tt : teacherTextbooks(call.teacher.getString("userId"), schoolId)) {
            JSONObject book = byId("textbooks", "materialId", tt.getString("materialId"));
            String bookSubject = textbookSubject(tt.getString("materialId"));
            if (book == null || (!subjectId.isEmpty() && !subjectId.equals(bookSubject))) {
                continue;
            }
            result.add(object("materialId", book.getString("materialId"), "materialName", book.getString("materialName"),
                    "subjectName", subjectName(bookSubject), "useType", tt.getString("useType")));
        }
        return result;
    }

    private Object selectUseMaterial(Call call) {
        checkTeacherId(call);
        String schoolId = teacherSchool(call, text(call.body, "schoolId")).getString("schoolId");
        String use = required(call.body, "useMaterialId", "请选择教材");
        List<JSONObject> added = teacherTextbooks(call.teacher.getString("userId"), schoolId);
        JSONObject chosen = null;
        for (JSONObject tt : added) {
            if (use.equals(tt.getString("materialId"))) {
                chosen = tt;
            }
        }
        if (chosen == null) {
            throw new ApiError("404", "您没有添加该教材");
        }
        for (JSONObject tt : added) {
            tt.put("useType", tt == chosen ? "1" : "0");
        }
        return "切换成功";
    }

    private Object removeMaterial(Call call) {
        checkTeacherId(call);
        String schoolId = teacherSchool(call, text(call.body, "schoolId")).getString("schoolId");
        String materialId = required(call.body, "materialId", "请选择教材");
        for (JSONObject tt : teacherTextbooks(call.teacher.getString("userId"), schoolId)) {
            if (materialId.equals(tt.getString("materialId"))) {
                list("teacherTextbooks").remove(tt);
                return "删除成功";
            }
        }
        throw new ApiError("404", "您没有添加该教材");
    }

    /** Confirms a web sign-in shown as a QR code; each key can be confirmed once. */
    private Object scanCodeLogin(Call call) {
        checkTeacherId(call);
        String key = required(call.body, "key", "二维码无效");
        if (!confirmedScanKeys.add(key)) {
            throw new ApiError("400", "二维码已失效");
        }
        return "登录成功";
    }

    // ------------------------------------------------------------------ cookbook

    /**
     * The cookbook of the school that covers the asked day (the latest starting one if several
     * do), with only that day's meals.
     */
    private Object cookbook(Call call) {
        JSONObject school = teacherSchool(call, text(call.body, "fSchoolId"));
        String day = day(text(call.body, "time"));
        String weekdayName = "周" + "一二三四五六日".charAt(weekday(day) - 1);
        JSONObject chosen = null;
        for (JSONObject cb : objects("cookbooks")) {
            if (school.getString("schoolId").equals(cb.getString("fSchoolId"))
                    && day.compareTo(cb.getString("startDate")) >= 0 && day.compareTo(cb.getString("endDate")) <= 0
                    && (chosen == null || cb.getString("startDate").compareTo(chosen.getString("startDate")) > 0)) {
                chosen = cb;
            }
        }
        JSONArray result = new JSONArray();
        if (chosen == null) {
            return result;
        }
        JSONArray details = new JSONArray();
        for (int i = 0; i < chosen.getJSONArray("days").size(); i++) {
            JSONObject d = chosen.getJSONArray("days").getJSONObject(i);
            if (weekdayName.equals(d.getString("sWeekday"))) {
                JSONObject detail = object("pId", d.getString("pId"), "fCookbookId", chosen.getString("pId"));
                for (String key : d.keySet()) {
                    if (!"pId".equals(key)) {
                        detail.put(key, d.getString(key));
                    }
                }
                details.add(detail);
            }
        }
        if (details.isEmpty()) {
            return result;
        }
        result.add(object("pId", chosen.getString("pId"), "schoolName", school.getString("schoolName"),
                "creatorName", chosen.getString("creatorName"), "createTime", chosen.getString("createTime"),
                "suitTime", chosen.getString("startDate") + "至" + chosen.getString("endDate"),
                "cookbookDetails", details));
        return result;
    }

    // ------------------------------------------------------------------ points mall

    private Object signInfo(Call call) {
        if (!today().equals(call.teacher.getString("lastSignDate"))) {
            return null;
        }
        return object("sSignDate", today(), "integral", seed.getIntValue("signPoints"));
    }

    private Object sign(Call call) {
        if (today().equals(call.teacher.getString("lastSignDate"))) {
            throw new ApiError("400", "今日已签到");
        }
        int points = seed.getIntValue("signPoints");
        call.teacher.put("lastSignDate", today());
        call.teacher.put("integral", call.teacher.getIntValue("integral") + points);
        return object("integral", points, "total", call.teacher.getIntValue("integral"));
    }

    private Object giftList(Call call) {
        String type = required(call.body, "sType", "缺少类型");
        int page = call.body.getIntValue("page");
        int rows = call.body.getIntValue("rows");
        if (page < 1 || rows < 1) {
            throw new ApiError("400", "分页参数错误");
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : objects("shopItems")) {
            if (type.equals(item.getString("sType"))) {
                items.add(item);
            }
        }
        JSONArray pageItems = new JSONArray();
        for (int i = (page - 1) * rows; i < Math.min(items.size(), page * rows); i++) {
            JSONObject item = items.get(i);
            pageItems.add(object("pId", item.getString("pId"), "sName", item.getString("sName"),
                    "sTagTxt", item.getString("sTagTxt"), "sImgs", item.getString("sImgs"),
                    "sNewCash", item.getString("sNewCash"), "sOldCash", item.getString("sOldCash"),
                    "sPrice", item.getIntValue("sPrice"), "sRemainCount", item.getIntValue("sRemainCount")));
        }
        return object("list", pageItems, "pagination", object("page", page, "total", items.size()));
    }

    private Object medalList(Call call) {
        JSONArray result = new JSONArray();
        for (JSONObject item : objects("shopItems")) {
            if ("1".equals(item.getString("sType"))) {
                result.add(object("pId", item.getString("pId"), "sName", item.getString("sName"),
                        "sImgs", item.getString("sImgs"), "sPrice", item.getIntValue("sPrice"),
                        "sRemainCount", item.getIntValue("sRemainCount"), "sBonusPrice", item.getString("sBonusPrice")));
            }
        }
        return result;
    }

    /**
     * Exchanges points for sCount pieces of the item pId: refused beyond the stock or the
     * teacher's balance.
     */
    private Object exchange(Call call) {
        spend(call, required(call.body, "pId", "请选择商品"));
        return "兑换成功";
    }

    private JSONObject shopItem(String pId) {
        JSONObject item = byId("shopItems", "pId", pId);
        if (item == null) {
            throw new ApiError("404", "商品不存在");
        }
        return item;
    }

    /**
     * Takes sCount pieces of the item pId and their points from the teacher; refused beyond the
     * stock or the balance.
     */
    private void spend(Call call, String pId) {
        JSONObject item = shopItem(pId);
        int count = call.body.getIntValue("sCount");
        if (count < 1) {
            throw new ApiError("400", "兑换数量不正确");
        }
        if (count > item.getIntValue("sRemainCount")) {
            throw new ApiError("400", "库存不足");
        }
        int cost = item.getIntValue("sPrice") * count;
        int balance = call.teacher.getIntValue("integral");
        if (cost > balance) {
            throw new ApiError("400", "积分不足，无法兑换");
        }
        call.teacher.put("integral", balance - cost);
        item.put("sRemainCount", item.getIntValue("sRemainCount") - count);
    }

    /**
     * One item with its "commodity" and "sendgift" lists of {pic, content}.
     */
    private Object productDetail(Call call) {
        JSONObject item = shopItem(required(call.body, "pId", "请选择商品"));
        return object("pId", item.getString("pId"), "sName", item.getString("sName"), "sImgs", item.getString("sImgs"),
                "sPrice", item.getIntValue("sPrice"), "sRemainCount", item.getIntValue("sRemainCount"),
                "commodity", item.containsKey("commodity") ? item.get("commodity") : new JSONArray(),
                "sendgift", item.containsKey("sendgift") ? item.get("sendgift") : new JSONArray());
    }

    /**
     * Gives sCount pieces of the gift fProductId to the friend friendId, paid like an exchange,
     * and records the gift.
     */
    private Object sendGift(Call call) {
        String friendId = required(call.body, "friendId", "请选择好友");
        String pId = required(call.body, "fProductId", "请选择礼物");
        spend(call, pId);
        list("givenGifts").add(object("teacherId", call.teacher.getString("userId"), "friendId", friendId,
                "pId", pId, "sCount", call.body.getIntValue("sCount"), "time", format(now(), "yyyy-MM-dd HH:mm:ss")));
        return "赠送成功";
    }

    // ------------------------------------------------------------------ uploads

    private List<Object> upload(Call call) {
        List<Object> result = new ArrayList<>();
        if (call.parts != null) {
            for (Part part : call.parts) {
                if (part.fileName == null) {
                    continue;
                }
                String original = new File(part.fileName.replace('\\', '/')).getName();
                int dot = original.lastIndexOf('.');
                String extension = dot >= 0 ? original.substring(dot).toLowerCase(Locale.ROOT) : "";
                String stored = format(now(), "yyyyMMddHHmmssSSS") + "_" + Integer.toHexString(random.nextInt()) + extension;
                String type = contentTypeOf(stored);
                if ("application/octet-stream".equals(type) && part.contentType != null && !part.contentType.isEmpty()) {
                    type = part.contentType;
                }
                files.put(stored, new StoredFile(part.data, type));
                result.add(object("accessUrl", "{base}files/" + stored, "fileName", original));
            }
        }
        if (result.isEmpty()) {
            throw new ApiError("400", "没有上传文件");
        }
        return result;
    }

    static String contentTypeOf(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".gif")) {
            return "image/gif";
        }
        if (lower.endsWith(".txt")) {
            return "text/plain; charset=UTF-8";
        }
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ types

    interface Handler {
        Object handle(Call call);
    }

    static final class Route {
        final boolean open;
        final Handler handler;

        Route(boolean open, Handler handler) {
            this.open = open;
            this.handler = handler;
        }
    }

    /** One request: normalised path, JSON body, multipart parts, token and the signed-in teacher. */
    static final class Call {
        final String path;
        final String base;
        final String token;
        JSONObject body = new JSONObject();
        List<Part> parts;
        String param;
        JSONObject teacher;

        Call(String path, String base, String token) {
            this.path = path;
            this.base = base;
            this.token = token;
        }
    }

    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] data;
    }

    static final class StoredFile {
        final byte[] data;
        final String contentType;

        StoredFile(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    private static final class IssuedCode {
        final String code;
        final long time;

        IssuedCode(String code, long time) {
            this.code = code;
            this.time = time;
        }
    }

    /** An answer with a non-200 status and its errorMsg. */
    static final class ApiError extends RuntimeException {
        final String status;
        boolean unknownPath;

        ApiError(String status, String message) {
            super(message);
            this.status = status;
        }
    }
}
