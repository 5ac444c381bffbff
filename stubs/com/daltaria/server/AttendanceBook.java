/*
 * Stand-in for the school back end's safe-attendance service (part of the SchoolServer
 * stand-in): periods, card swipes and leave marks from the seed, reports computed from them.
 */
package com.daltaria.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.daltaria.server.SchoolStore.ApiError;
import static com.daltaria.server.SchoolStore.Call;
import static com.daltaria.server.SchoolStore.day;
import static com.daltaria.server.SchoolStore.object;
import static com.daltaria.server.SchoolStore.required;
import static com.daltaria.server.SchoolStore.strings;
import static com.daltaria.server.SchoolStore.text;

/**
 * Attendance rules. A period has a swipe window [sStartTime, sEndTime]; with sign-out
 * (checkout "1") swipes before sMiddleTime sign in and swipes from it on sign out, otherwise every
 * swipe in the window signs in. The first sign-in swipe counts, late after sClassStartTime; the
 * last sign-out swipe counts, early before sClassEndTime. A finished period puts each student in
 * one bucket: unbound card, missing swipe, late, left early, else normal; a student marked on
 * leave counts as normal with sIsLeave "1". A period of today whose window has not closed is
 * still running: its past report answers status 4019 and the live report counts the swipes so
 * far, for sign-in or sign-out.
 */
final class AttendanceBook {

    static final String NORMAL = "0";
    static final String LATE = "1";
    static final String LEAVE = "2";
    static final String MISSING = "-1";
    static final String UNBIND = "-2";
    /** Teacher detail status of a swipe whose window is still open; the app shows no label for it. */
    private static final int PENDING = 3;

    private static final String STATUS_RUNNING = "4019";

    private final SchoolStore store;
    /** studentReportId to the day, class and period it reports on. */
    private final Map<String, String[]> reports = new HashMap<>();

    AttendanceBook(SchoolStore store) {
        this.store = store;
    }

    void registerRoutes() {
        store.prefixRoute("teach/checkinfo/getIncrementIsDredge/", this::serviceState);
        store.prefixRoute("teach/checkinfo/findTeacherCard/", this::teacherCard);
        store.route("teach/checkinfo/listStundetAttendance", false, this::studentPeriods);
        store.route("teach/checkinfo/getStudentCheckinfoReport", false, this::studentReport);
        store.route("teach/checkinfo/getCheckinAndCheckoutAuth", false, this::checkAuth);
        store.route("teach/checkinfo/getStudentCheckinfoReportNow", false, this::studentReportNow);
        store.route("teach/checkinfo/getStudentCheckinfoReportDetail", false, this::studentDetail);
        store.route("teach/checkinfo/getStudentCheckinfoReportDetailEvery", false, this::studentDetail);
        store.route("teach/checkinfo/getStudentCheckinfoReportDetailNow", false, this::studentDetailNow);
        store.route("teach/checkinfo/updateStudentCheckinfoReportDetail", false, this::markLeave);
        store.route("teach/checkinfo/listTeacherAttendance", false, this::teacherPeriods);
        store.route("teach/checkinfo/getTeacherCheckinfoReportMonth", false, this::teacherMonth);
        store.route("teach/checkinfo/getTeacherCheckinfoReportDetail", false, this::teacherDetail);
    }

    // ------------------------------------------------------------------ common rules

    private static boolean serviceOpen(JSONObject school) {
        String until = school.getString("attendanceServiceUntil");
        return until != null && !until.isEmpty() && SchoolStore.today().compareTo(until) <= 0;
    }

    /** The teacher's school, which must have the attendance service open. */
    private JSONObject school(Call call, String schoolId) {
        JSONObject school = store.teacherSchool(call, schoolId);
        if (!serviceOpen(school)) {
            throw new ApiError("403", "该校未开通平安考勤服务");
        }
        return school;
    }

    private static boolean applies(JSONObject period, String day) {
        String end = period.getString("sEndDate");
        return day.compareTo(period.getString("sStartDate")) >= 0
                && (end == null || end.isEmpty() || day.compareTo(end) <= 0)
                && strings(period.getJSONArray("weekdays")).contains(String.valueOf(SchoolStore.weekday(day)));
    }

    private List<JSONObject> periods(String schoolId, String target, String day) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject p : store.objects("attendancePeriods")) {
            if (schoolId.equals(p.getString("fSchoolId")) && target.equals(p.getString("target")) && applies(p, day)) {
                result.add(p);
            }
        }
        Collections.sort(result, (a, b) -> a.getString("sStartTime").compareTo(b.getString("sStartTime")));
        return result;
    }

    private JSONObject period(String schoolId, String target, String pId, String day) {
        JSONObject p = store.byId("attendancePeriods", "pId", pId);
        if (p == null || !schoolId.equals(p.getString("fSchoolId")) || !target.equals(p.getString("target"))) {
            throw new ApiError("404", "考勤时间段不存在");
        }
        if (day != null && !applies(p, day)) {
            throw new ApiError("404", "当前选中的日期没有设置该考勤时间段");
        }
        return p;
    }

    private static boolean withCheckout(JSONObject period) {
        return "1".equals(period.getString("checkout"));
    }

    /** True while the period of that day can still get swipes. */
    private static boolean running(JSONObject period, String day) {
        return day.equals(SchoolStore.today()) && SchoolStore.nowTime().compareTo(period.getString("sEndTime")) < 0;
    }

    /** The card's swipes of the day (those up to now for today), sorted by time. */
    private List<JSONObject> swipes(String card, String day) {
        List<JSONObject> result = new ArrayList<>();
        if (card == null || card.isEmpty()) {
            return result;
        }
        String today = SchoolStore.today();
        String nowTime = SchoolStore.nowTime();
        for (JSONObject s : store.objects("checkins")) {
            String time = s.getString("time");
            if (card.equals(s.getString("cardNo")) && time.startsWith(day + " ")) {
                String clock = time.substring(11);
                if (!day.equals(today) || clock.compareTo(nowTime) <= 0) {
                    result.add(object("time", clock, "image", s.getString("image")));
                }
            }
        }
        Collections.sort(result, (a, b) -> a.getString("time").compareTo(b.getString("time")));
        return result;
    }

    /** [sign-in swipe, sign-out swipe] of a card for one period, either may be null. */
    private JSONObject[] inAndOut(String card, String day, JSONObject period) {
        String start = period.getString("sStartTime");
        String end = period.getString("sEndTime");
        String middle = withCheckout(period) ? period.getString("sMiddleTime") : null;
        JSONObject in = null;
        JSONObject out = null;
        for (JSONObject s : swipes(card, day)) {
            String t = s.getString("time");
            if (t.compareTo(start) < 0 || t.compareTo(end) > 0) {
                continue;
            }
            if (middle == null || t.compareTo(middle) < 0) {
                if (in == null) {
                    in = s;
                }
            } else {
                out = s;
            }
        }
        return new JSONObject[]{in, out};
    }

    private boolean onLeave(String day, String periodId, String studentId) {
        for (JSONObject leave : store.objects("leaves")) {
            if (day.equals(leave.getString("date")) && periodId.equals(leave.getString("periodId"))
                    && studentId.equals(leave.getString("studentId"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The bucket of one student: mode "0" for a finished period, "1" live sign-in, "2" live
     * sign-out.
     */
    private String bucket(JSONObject student, String day, JSONObject period, JSONObject[] swipes, String mode) {
        String card = student.getString("cardNo");
        if (card == null || card.isEmpty()) {
            return UNBIND;
        }
        if (onLeave(day, period.getString("pId"), student.getString("studentId"))) {
            return NORMAL;
        }
        JSONObject in = swipes[0];
        JSONObject out = swipes[1];
        if ("1".equals(mode)) {
            if (in == null) {
                return MISSING;
            }
            return in.getString("time").compareTo(period.getString("sClassStartTime")) > 0 ? LATE : NORMAL;
        }
        if ("2".equals(mode)) {
            if (out == null) {
                return MISSING;
            }
            return out.getString("time").compareTo(period.getString("sClassEndTime")) < 0 ? LEAVE : NORMAL;
        }
        if (in == null || (withCheckout(period) && out == null)) {
            return MISSING;
        }
        if (in.getString("time").compareTo(period.getString("sClassStartTime")) > 0) {
            return LATE;
        }
        if (withCheckout(period) && out.getString("time").compareTo(period.getString("sClassEndTime")) < 0) {
            return LEAVE;
        }
        return NORMAL;
    }

    private List<JSONObject> students(String classId) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject s : store.objects("students")) {
            if (classId.equals(s.getString("classId"))) {
                result.add(s);
            }
        }
        return result;
    }

    /** The request's school, class and period, checked against the signed-in teacher. */
    private Context context(Call call, boolean pastOnly) {
        JSONObject school = school(call, text(call.body, "fSchoolId"));
        String day = day(text(call.body, "searchDate"));
        String classId = required(call.body, "fClassId", "请选择班级");
        JSONObject clazz = store.byId("classes", "classId", classId);
        if (clazz == null || !school.getString("schoolId").equals(clazz.getString("schoolId"))) {
            throw new ApiError("404", "班级不存在");
        }
        if (store.teacherClass(call.teacher.getString("userId"), classId) == null) {
            throw new ApiError("403", "您没有任教该班级");
        }
        if (day.compareTo(SchoolStore.today()) > 0) {
            throw new ApiError("400", "所选日期还没有考勤记录");
        }
        JSONObject period = period(school.getString("schoolId"), "student",
                required(call.body, "fAttendanceTime", "请选择考勤时间段"), day);
        if (pastOnly && running(period, day)) {
            throw new ApiError(STATUS_RUNNING, "考勤进行中");
        }
        String reportId = "R" + day.replace("-", "") + "-" + classId + "-" + period.getString("pId");
        reports.put(reportId, new String[]{day, classId, period.getString("pId")});
        return new Context(day, clazz, period, reportId);
    }

    private JSONObject report(Context c, String mode) {
        int[] counts = new int[5];
        for (JSONObject student : students(c.clazz.getString("classId"))) {
            String b = bucket(student, c.day, c.period, inAndOut(student.getString("cardNo"), c.day, c.period), mode);
            counts[index(b)]++;
        }
        JSONObject result = object("studentReportId", c.reportId, "total", counts[0] + counts[1] + counts[2] + counts[3] + counts[4]);
        result.put("nomal", object("num", counts[0], "checkStatus", -4));
        result.put("late", object("num", counts[1], "checkStatus", -1));
        result.put("leave", object("num", counts[2], "checkStatus", -3));
        result.put("missing", object("num", counts[3], "checkStatus", -2));
        result.put("unbind", object("num", counts[4], "checkStatus", -5));
        return result;
    }

    private static int index(String bucket) {
        switch (bucket) {
            case LATE:
                return 1;
            case LEAVE:
                return 2;
            case MISSING:
                return 3;
            case UNBIND:
                return 4;
            default:
                return 0;
        }
    }

    private JSONArray details(Context c, String mode, String wanted) {
        JSONArray result = new JSONArray();
        for (JSONObject student : students(c.clazz.getString("classId"))) {
            JSONObject[] swipes = inAndOut(student.getString("cardNo"), c.day, c.period);
            if (!wanted.equals(bucket(student, c.day, c.period, swipes, mode))) {
                continue;
            }
            boolean leave = onLeave(c.day, c.period.getString("pId"), student.getString("studentId"));
            result.add(object(
                    "pId", student.getString("studentId"),
                    "fStudentId", student.getString("studentId"),
                    "name", student.getString("name"),
                    "sIsLeave", leave ? "1" : "0",
                    "checkInTimeStr", swipes[0] == null ? "" : swipes[0].getString("time"),
                    "checkOutTimeStr", swipes[1] == null ? "" : swipes[1].getString("time"),
                    "sCheckInImg", swipes[0] == null ? "" : swipes[0].getString("image"),
                    "sCheckOutImg", swipes[1] == null ? "" : swipes[1].getString("image"),
                    "sDate", c.day.replace("-", ""),
                    "fAttendanceTime", c.period.getString("pId")));
        }
        return result;
    }

    private static String liveMode(Call call) {
        return "2".equals(text(call.body, "type")) ? "2" : "1";
    }

    // ------------------------------------------------------------------ student endpoints

    private Object serviceState(Call call) {
        JSONObject school = store.byId("schools", "schoolId", call.param);
        if (school == null) {
            throw new ApiError("404", "学校不存在");
        }
        return object("renew", serviceOpen(school) ? 1 : 0);
    }

    private Object studentPeriods(Call call) {
        JSONObject school = school(call, text(call.body, "fSchoolId"));
        String day = day(text(call.body, "date"));
        JSONArray result = new JSONArray();
        for (JSONObject p : periods(school.getString("schoolId"), "student", day)) {
            result.add(object(
                    "pId", p.getString("pId"),
                    "fSchoolId", p.getString("fSchoolId"),
                    "sType", withCheckout(p) ? "2" : "1",
                    "sStartDate", p.getString("sStartDate"),
                    "sEndDate", p.getString("sEndDate"),
                    "sPosition", p.getString("sPosition"),
                    "sStartTime", p.getString("sStartTime"),
                    "sEndTime", p.getString("sEndTime"),
                    "sClassStartTime", p.getString("sClassStartTime"),
                    "sClassEndTime", p.getString("sClassEndTime"),
                    "sMiddleTime", p.getString("sMiddleTime"),
                    "date", day,
                    "classStartTime", p.getString("sClassStartTime"),
                    "classEndTime", p.getString("sClassEndTime"),
                    "middleTime", p.getString("sMiddleTime")));
        }
        return result;
    }

    private Object studentReport(Call call) {
        return report(context(call, true), "0");
    }

    private Object studentReportNow(Call call) {
        return report(context(call, false), liveMode(call));
    }

    private Object checkAuth(Call call) {
        JSONObject school = school(call, text(call.body, "fSchoolId"));
        JSONObject period = period(school.getString("schoolId"), "student", required(call.body, "pId", "请选择考勤时间段"), null);
        String now = SchoolStore.nowTime();
        boolean checkin = now.compareTo(period.getString("sStartTime")) >= 0;
        boolean checkout = withCheckout(period) && now.compareTo(period.getString("sMiddleTime")) >= 0;
        return object("checkin", checkin ? "1" : "0", "checkout", checkout ? "1" : "0");
    }

    private Object studentDetail(Call call) {
        Context c = context(call, true);
        return details(c, "0", required(call.body, "checkStatus", "缺少考勤状态"));
    }

    /** Live lists; in sign-out mode the second tab's status "1" means left early, like "2". */
    private Object studentDetailNow(Call call) {
        Context c = context(call, false);
        String mode = liveMode(call);
        String wanted = required(call.body, "checkStatus", "缺少考勤状态");
        if ("2".equals(mode) && LATE.equals(wanted)) {
            wanted = LEAVE;
        }
        return details(c, mode, wanted);
    }

    private Object markLeave(Call call) {
        JSONObject school = school(call, text(call.body, "fSchoolId"));
        String[] report = reports.get(required(call.body, "studentReportId", "考勤报告不存在"));
        if (report == null) {
            throw new ApiError("404", "考勤报告不存在");
        }
        JSONObject clazz = store.byId("classes", "classId", report[1]);
        if (clazz == null || !school.getString("schoolId").equals(clazz.getString("schoolId"))
                || store.teacherClass(call.teacher.getString("userId"), report[1]) == null) {
            throw new ApiError("403", "您没有任教该班级");
        }
        JSONObject student = store.byId("students", "studentId", required(call.body, "pId", "请选择学生"));
        if (student == null || !report[1].equals(student.getString("classId"))) {
            throw new ApiError("404", "该班级没有这名学生");
        }
        if (!onLeave(report[0], report[2], student.getString("studentId"))) {
            store.list("leaves").add(object("date", report[0], "periodId", report[2], "studentId", student.getString("studentId")));
        }
        return "请假成功";
    }

    // ------------------------------------------------------------------ teacher endpoints

    private String teacherCardOf(Call call, String schoolId) {
        JSONObject cards = call.teacher.getJSONObject("cards");
        String card = cards == null ? null : cards.getString(schoolId);
        if (card == null || card.isEmpty()) {
            throw new ApiError("404", "未绑定教师卡");
        }
        return card;
    }

    private Object teacherCard(Call call) {
        JSONObject school = store.teacherSchool(call, call.param);
        return teacherCardOf(call, school.getString("schoolId"));
    }

    private Object teacherPeriods(Call call) {
        JSONObject school = school(call, text(call.body, "fSchoolId"));
        String day = day(text(call.body, "date"));
        JSONArray result = new JSONArray();
        for (JSONObject p : periods(school.getString("schoolId"), "teacher", day)) {
            result.add(teacherPeriod(p));
        }
        return result;
    }

    private static JSONObject teacherPeriod(JSONObject p) {
        return object(
                "pId", p.getString("pId"),
                "fSchoolId", p.getString("fSchoolId"),
                "sType", withCheckout(p) ? "2" : "1",
                "sStartDate", p.getString("sStartDate"),
                "sEndDate", p.getString("sEndDate"),
                "sPosition", p.getString("sPosition"),
                "sStartTime", p.getString("sStartTime"),
                "sEndTime", p.getString("sEndTime"),
                "sClassStartTime", p.getString("sClassStartTime"),
                "sClassEndTime", p.getString("sClassEndTime"),
                "sMiddleTime", p.getString("sMiddleTime"),
                "id", p.getString("pId"));
    }

    /** Month counts of the teacher's finished periods: normal, late, early, missing. */
    private Object teacherMonth(Call call) {
        JSONObject school = school(call, text(call.body, "schoolId"));
        String card = teacherCardOf(call, school.getString("schoolId"));
        int year;
        int month;
        try {
            year = Integer.parseInt(text(call.body, "year"));
            month = Integer.parseInt(text(call.body, "month"));
        } catch (NumberFormatException e) {
            throw new ApiError("400", "年月格式错误");
        }
        if (month < 1 || month > 12) {
            throw new ApiError("400", "年月格式错误");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int[] counts = new int[5];
        String today = SchoolStore.today();
        for (int d = 1; d <= days; d++) {
            String day = String.format("%04d-%02d-%02d", year, month, d);
            if (day.compareTo(today) > 0) {
                break;
            }
            for (JSONObject p : periods(school.getString("schoolId"), "teacher", day)) {
                if (running(p, day)) {
                    continue;
                }
                JSONObject teacherAsStudent = object("cardNo", card, "studentId", call.teacher.getString("userId"));
                counts[index(bucket(teacherAsStudent, day, p, inAndOut(card, day, p), "0"))]++;
            }
        }
        JSONObject result = object("total", counts[0] + counts[1] + counts[2] + counts[3]);
        result.put("nomal", counts[0]);
        result.put("late", counts[1]);
        result.put("leave", counts[2]);
        result.put("missing", counts[3]);
        return result;
    }

    /**
     * The teacher's periods of a day with the swipes: status -1 missing, 0 normal, 1 late,
     * 2 early, PENDING while the window for that swipe is still open.
     */
    private Object teacherDetail(Call call) {
        JSONObject school = school(call, text(call.body, "fSchoolId"));
        String card = teacherCardOf(call, school.getString("schoolId"));
        String day = day(text(call.body, "searchDate"));
        String today = SchoolStore.today();
        String now = SchoolStore.nowTime();
        JSONArray result = new JSONArray();
        if (day.compareTo(today) > 0) {
            return result;
        }
        for (JSONObject p : periods(school.getString("schoolId"), "teacher", day)) {
            JSONObject[] swipes = inAndOut(card, day, p);
            boolean checkout = withCheckout(p);
            String inClose = checkout ? p.getString("sMiddleTime") : p.getString("sEndTime");
            boolean inOpen = day.equals(today) && now.compareTo(inClose) < 0;
            boolean outOpen = day.equals(today) && now.compareTo(p.getString("sEndTime")) < 0;
            int inStatus;
            if (swipes[0] == null) {
                inStatus = inOpen ? PENDING : -1;
            } else {
                inStatus = swipes[0].getString("time").compareTo(p.getString("sClassStartTime")) > 0 ? 1 : 0;
            }
            int outStatus = 0;
            if (checkout) {
                if (swipes[1] == null) {
                    outStatus = outOpen ? PENDING : -1;
                } else {
                    outStatus = swipes[1].getString("time").compareTo(p.getString("sClassEndTime")) < 0 ? 2 : 0;
                }
            }
            JSONObject row = teacherPeriod(p);
            row.put("checkInfo", object(
                    "checkinTime", swipes[0] == null ? null : swipes[0].getString("time"),
                    "checkinStatus", inStatus,
                    "checkoutTime", swipes[1] == null ? null : swipes[1].getString("time"),
                    "checkoutStatus", outStatus));
            result.add(row);
        }
        return result;
    }

    private static final class Context {
        final String day;
        final JSONObject clazz;
        final JSONObject period;
        final String reportId;

        Context(String day, JSONObject clazz, JSONObject period, String reportId) {
            this.day = day;
            this.clazz = clazz;
            this.period = period;
            this.reportId = reportId;
        }
    }
}
