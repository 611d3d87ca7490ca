// Stand-in for the driving school's backend: the router table of SchoolBackend, one handler per path the app calls
// (paths and parameter names as the app's request classes give them), each doing its work on SchoolBackend.db.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stub.backend.SchoolBackend.*;

class Routes {
    /**
     * register joins one of these prefixes with a file name to make each route key, so "login.htm"
     * is served at W + "login.htm".
     */
    static final String W = "interface/weSchoolAction!";
    static final String I = "interface/";
    /**
     * Index 0 is left empty so DayOfWeek.getValue() (1 for Monday to 7 for Sunday) and the subject
     * numbers 1 to 4 index the arrays directly: Wednesday gives WEEK[3] "周三", subject "2" gives
     * "科目二".
     */
    static final String[] WEEK = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    static final String[] SUBJECT = {"", "科目一", "科目二", "科目三", "科目四"};

    final SchoolBackend b;

    Routes(SchoolBackend b) {
        this.b = b;
    }

    /**
     * One Routes instance serves every handler; each lambda or method reference gets the parameter
     * map p of one request. Map.put means a later entry for the same key replaces an earlier one.
     */
    static void register(SchoolBackend b) {
        Routes r = new Routes(b);
        Map<String, Handler> m = b.routes;
        // app start, session, settings
        m.put(I + "common/appConfig.jsp", p -> obj("state", true, "message", "", "dataResult", b.db.get("appConfig")));
        m.put(W + "versionInfo.htm", r::versionInfo);
        m.put(W + "login.htm", r::login);
        m.put(W + "verifyCode.htm", r::verifyCode);
        m.put(W + "register.htm", r::register);
        m.put(W + "forgetPassword.htm", r::forgetPassword);
        m.put(W + "modifyPassword.htm", r::modifyPassword);
        m.put(W + "schoolList.htm", p -> obj("dataResult", r.schools()));
        m.put(W + "viewInfo.htm", p -> obj("viewInfo", r.school(r.student(p)).get("viewInfo")));
        m.put(W + "bannerInfo.htm", r::banners);
        m.put(W + "serverCurrentTime.htm", p -> obj("dataResult", b.now()));
        // The xgToken parameter is stored on the student as pushToken; set answers with an empty
        // object.
        m.put(W + "updateToken.htm", p -> set(r.student(p), "pushToken", p.get("xgToken")));
        // bookings and lessons
        m.put(W + "bookingList.htm", r::bookingList);
        m.put(W + "bookingCoaches.htm", r::bookingCoaches);
        m.put(W + "bookingCoachList.htm", r::coachMonth);
        m.put(W + "bookingDetail.htm", r::coachDay);
        m.put(W + "bookingSubmit.htm", r::submit);
        m.put(W + "cancelDriving.htm", r::cancel);
        m.put(W + "checkInInfo.htm", r::checkInInfo);
        m.put(W + "signIn.htm", r::signIn);
        m.put(W + "exitTraining.htm", r::exit);
        m.put(W + "trainRecord.htm", p -> obj("trainRecordList", r.records(r.lesson(p))));
        m.put(W + "trainDetail.htm", p -> obj("trainDetail", r.trainDetail(r.lesson(p))));
        m.put(W + "trainCommentView.htm", r::commentView);
        m.put(W + "submitTrainComment.htm", r::comment);
        // the student's pages
        m.put(W + "coachInfo.htm", p -> obj("coach", r.coach(r.student(p))));
        // deepCopy keeps the stored school's custom object unchanged while headPic is turned into
        // a full URL for this answer.
        m.put(W + "customInfo.htm", p -> {
            JsonObject c = r.school(r.student(p)).getAsJsonObject("custom").deepCopy();
            c.addProperty("headPic", b.url(str(c, "headPic")));
            return obj("custom", c);
        });
        m.put(W + "schedule.htm", p -> obj("scheduleList", r.mine("schedules", p)));
        m.put(W + "payment.htm", p -> obj("paymentList", r.mine("payments", p)));
        m.put(W + "stuIdCard.htm", r::idCard);
        m.put(W + "studyTime.htm", r::studyTime);
        m.put(W + "schoolPage.htm", r::schoolPage);
        m.put(W + "suggestion.htm", p -> b.add("suggestions", obj("studentId", r.student(p).get("studentId"),
                "content", p.get("content"), "realName", p.get("realName"), "time", b.now())));
        m.put(W + "notice.htm", r::notices);
        // notice(p) checks that the notice belongs to the given student before it is marked read
        // or removed.
        m.put(W + "readNotice.htm", p -> set(r.notice(p), "readStatus", "1"));
        m.put(W + "delNotice.htm", p -> {
            b.db.getAsJsonArray("notices").remove(r.notice(p));
            return new JsonObject();
        });
        m.put(W + "schoolNewsList.htm", r::news);
        m.put(I + "share!coachShare.htm", r::share);
        m.put(I + "share!schoolShare.htm", r::share);
        m.put(I + "classInfoAction!getClassInfoBySchool.htm", p -> obj("dataResult",
                b.where("classes", c -> p.get("schoolId").equals(str(c, "schoolId")))));
        m.put(I + "stuPotentialAction!introStutent.htm", r::introduce);
        // Lists the introductions whose introduceId is the given studentId, paged by pageOf when
        // pageNo is sent.
        m.put(W + "introduceStudentRecord.htm", p -> obj("recordList", pageOf(b.where("introductions",
                o -> str(o, "introduceId").equals(p.get("studentId"))), p)));
        m.put(I + "stusim!add.htm", p -> b.add("examResults", row(p)));
        m.put(W + "probeLog.htm", p -> b.add("probeLogs", row(p)));
        // files, web pages, the map service
        m.put("static/resource.zip", p -> resourceZip());
        m.put("location/ip", r::locationByIp);
        m.put("telematics/v3/weather", r::weather);
        // The key is the apkPath that versionInfo and session turn into downloadUrl and appUrl, so
        // the download the app is told about is served here.
        m.put(str(b.db.getAsJsonObject("version"), "apkPath"), p -> resourceZip());
        // The coach is looked up by coachAesId from the coachIdstr parameter, the same value
        // shareOf puts into a coach page link.
        m.put("mobile/coachInfo!entry.htm", p -> page(str(b.need("coaches", "coachAesId", p.get("coachIdstr"), "102"), "name"), "教练主页"));
        m.put("home/front!newsInfo.htm", p -> {
            JsonObject n = b.need("news", "newsId", p.get("newsId"), "1");
            return page(str(n, "title"), str(n, "content"));
        });
        m.put("home/front!schoolInfo.htm", p -> r.schoolHtml(p.get("schoolId")));
        m.put("mobile/front.htm", p -> r.schoolHtml(p.get("schoolId")));
        m.put("mobile/index.html", p -> r.schoolHtml(p.get("schoolId")));
        m.put("mobile/front!examShare.htm", p -> page("模拟考试成绩", "科目" + p.get("subjectType") + "：" + p.get("score") + "分"));
    }

    /**
     * Writes the value onto the row and answers with an empty object, for handlers that only
     * change data.
     */
    static Object set(JsonObject o, String key, String value) {
        o.addProperty(key, value);
        return new JsonObject();
    }

    /**
     * Turns the request's parameters into a row with the same keys and string values, so a request
     * can be stored as it came.
     */
    static JsonObject row(Map<String, String> p) {
        return GSON.toJsonTree(p).getAsJsonObject();
    }

    static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
                + body + "</p></body></html>";
    }

    // ---- look-ups ----

    JsonObject student(Map<String, String> p) {
        // Requests name their student by the studentId parameter; "103" is the code passed to need
        // for this look-up.
        return b.need("students", "studentId", p.get("studentId"), "103");
    }

    JsonObject school(JsonObject student) {
        return b.need("schools", "schoolId", str(student, "schoolId"), "1");
    }

    JsonObject lesson(Map<String, String> p) {
        return b.need("lessons", "trainId", p.get("trainId"), "1");
    }

    JsonObject coachOf(JsonObject lesson) {
        return b.find("coaches", "coachId", str(lesson, "coachId"));
    }

    /**
     * A notice that exists but belongs to another student gives Fail "1", so read and delete act
     * only on the caller's own notices.
     */
    JsonObject notice(Map<String, String> p) {
        JsonObject n = b.need("notices", "noticeId", p.get("noticeId"), "1");
        if (!str(n, "studentId").equals(p.get("studentId"))) {
            throw new Fail("1");
        }
        return n;
    }

    /**
     * student(p) runs first, so an unknown student fails before the table is filtered; the result
     * holds every row of the table with that studentId.
     */
    List<JsonObject> mine(String table, Map<String, String> p) {
        String id = str(student(p), "studentId");
        return b.where(table, o -> id.equals(str(o, "studentId")));
    }

    /**
     * Only the picked fields go to the app, with headImg made into a full URL; a student with no
     * matching coach gives null.
     */
    JsonObject coach(JsonObject student) {
        JsonObject c = b.find("coaches", "coachId", str(student, "coachId"));
        if (c == null) {
            return null;
        }
        JsonObject out = pick(c, "coachId", "coachAesId", "name", "mobile", "star");
        out.addProperty("headImg", b.url(str(c, "headImg")));
        return out;
    }

    List<JsonObject> schools() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : b.all("schools")) {
            list.add(pick(s, "schoolId", "shortName", "schoolName", "position", "address"));
        }
        return list;
    }

    /**
     * A student without a class gets an empty object, so callers can read fields from it without a
     * null check (get then gives null).
     */
    JsonObject classOf(JsonObject student) {
        JsonObject c = b.find("classes", "id", str(student, "classId"));
        return c == null ? new JsonObject() : c;
    }

    // ---- session ----

    Object versionInfo(Map<String, String> p) {
        JsonObject v = b.db.getAsJsonObject("version");
        JsonObject out = pick(v, "version", "packageSize", "releaseDate", "notes");
        boolean newer = compare(str(v, "version"), p.get("versionName")) > 0;
        boolean withdrawn = false;
        for (JsonElement w : v.getAsJsonArray("withdrawn")) {
            withdrawn |= compare(w.getAsString(), p.get("versionName")) == 0;
        }
        out.addProperty("isVersionError", withdrawn ? "1" : "0");
        out.addProperty("isForceUpdate", newer ? str(v, "isForceUpdate") : "0");
        out.addProperty("downloadUrl", b.url(str(v, "apkPath")));
        return out;
    }

    /** Compares dotted version numbers; text after "_" is a build tag and does not count. */
    static int compare(String a, String c) {
        String[] x = (a == null ? "0" : a).split("_")[0].split("\\.");
        String[] y = (c == null ? "0" : c).split("_")[0].split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /**
     * A part that isn't a whole number, such as "3a" or "", counts as 0; surrounding spaces are
     * trimmed first.
     */
    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * loginName is looked up as the phone number. The password is checked before the school's
     * systemOpen flag, so only a caller with the right password learns that the system is closed.
     */
    Object login(Map<String, String> p) {
        JsonObject s = b.need("students", "phoneNum", p.get("loginName"), "102");
        if (!str(s, "password").equals(p.get("password"))) {
            throw new Fail("101");
        }
        // the school's system is closed: LoginManager.SYSTEM_CLOSED
        if ("0".equals(str(school(s), "systemOpen"))) {
            throw new Fail("104");
        }
        // Each login stores a new random accessToken on the student row in place of the last one.
        s.addProperty("accessToken", Long.toHexString(b.random.nextLong()));
        JsonObject out = session(s);
        // The app logs in with this build's school; a student of another school is told which one it is.
        if (!str(s, "schoolId").equals(p.get("schoolId"))) {
            out.add("appVersionInfo", obj("appVersionType", str(s, "schoolId")));
        }
        return out;
    }

    /** The Student the app keeps as its session. */
    JsonObject session(JsonObject s) {
        JsonObject out = pick(s, "studentId", "studentAesId", "name", "phoneNum", "cardNo", "address", "cityName",
                "schoolId", "coachId", "versionType", "currentSubject", "currentSubjectName", "accessToken", "isStuSubCoa",
                "isStudyAnytime", "isForceSign", "isAllowSubOverTime", "maxBookTimes");
        out.addProperty("id", str(s, "studentId"));
        out.addProperty("mainPic", b.url(str(s, "mainPic")));
        JsonObject school = school(s);
        out.add("schoolName", school.get("schoolName"));
        out.addProperty("schoolLogo", b.url(str(school, "logo")));
        for (String k : new String[]{"bizPhoneNum", "conPhoneNum", "zsPhoneNum"}) {
            out.add(k, school.get(k));
        }
        JsonObject coach = b.find("coaches", "coachId", str(s, "coachId"));
        if (coach != null) {
            out.add("coachAesId", coach.get("coachAesId"));
            out.add("coach", coach.get("name"));
            out.add("coachPhoneNum", coach.get("mobile"));
        }
        boolean toRate = false;
        for (JsonObject l : b.where("lessons", l -> str(s, "studentId").equals(str(l, "studentId")))) {
            toRate |= status(l) == 6;
        }
        out.addProperty("isForceComment", "1".equals(str(school, "isForceComment")) && toRate ? "1" : "0");
        out.addProperty("remainBookTimes", remain(s));
        out.addProperty("appUrl", b.url(str(b.db.getAsJsonObject("version"), "apkPath")));
        return out;
    }

    Object verifyCode(Map<String, String> p) {
        String phone = p.get("phoneNum");
        // The phone must be "1" followed by ten digits, eleven digits in all, else Fail "211".
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail("211");
        }
        // Zero-padded to four digits: nextInt giving 42 stores "0042". The code replaces any
        // earlier one for that phone and is not part of the answer.
        String code = String.format("%04d", b.random.nextInt(10000));
        b.db.getAsJsonObject("verifyCodes").addProperty(phone, code);
        return new JsonObject();
    }

    /** Takes the code last sent to the phone, refusing a code that isn't it. */
    void useVerifyCode(String phone, String given) {
        JsonElement code = b.db.getAsJsonObject("verifyCodes").get(phone);
        if (code == null || !code.getAsString().equals(given)) {
            throw new Fail("201");
        }
        // Removing the code lets each code be used once; a wrong code leaves it in place for
        // another try.
        b.db.getAsJsonObject("verifyCodes").remove(phone);
    }

    /**
     * The checks run in order: phone format (211), phone not yet registered (212), then the verify
     * code, so the code is used up only when the first two pass.
     */
    Object register(Map<String, String> p) {
        String phone = p.get("phoneNum");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail("211");
        }
        if (b.find("students", "phoneNum", phone) != null) {
            throw new Fail("212");
        }
        useVerifyCode(phone, p.get("verifyCode"));
        String schoolId = b.need("schools", "schoolId", p.get("schoolId"), "1").get("schoolId").getAsString();
        String id = b.nextId("students", "studentId", 1000);
        // The new student starts with the phone number as name, subject 1, four bookable hours and
        // subjects 2 and 3 open for booking.
        b.add("students", obj("studentId", id, "studentAesId", "s" + id + "aes", "password", p.get("password"),
                "name", phone, "phoneNum", phone, "schoolId", schoolId, "versionType", "0",
                "currentSubject", "1", "currentSubjectName", SUBJECT[1], "isStuSubCoa", "0", "isStudyAnytime", "0",
                "isForceSign", "0", "isAllowSubOverTime", "0", "maxBookTimes", 4, "stageOpenType", 1, "bookStatus", 1,
                "openBookSubject", "2,3", "stuStatusName", "新学员", "stuSignTime", LocalDate.now().format(DAY),
                "pushToken", p.get("pushToken")));
        return new JsonObject();
    }

    /** Sets a forgotten password once the code sent to the phone is given back. */
    Object forgetPassword(Map<String, String> p) {
        String phone = p.get("phoneNum");
        // An unknown phone fails with "102" before the code is checked, so the code is not used
        // up.
        JsonObject s = b.need("students", "phoneNum", phone, "102");
        useVerifyCode(phone, p.get("verifyCode"));
        s.addProperty("password", p.get("newPassword"));
        return new JsonObject();
    }

    Object modifyPassword(Map<String, String> p) {
        JsonObject s = student(p);
        // The old password must match before the new one is stored, else Fail "101".
        if (!str(s, "password").equals(p.get("oldPassword"))) {
            throw new Fail("101");
        }
        s.addProperty("password", p.get("newPassword"));
        return new JsonObject();
    }

    Object banners(Map<String, String> p) {
        String schoolId = str(student(p), "schoolId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : b.where("banners", o -> schoolId.equals(str(o, "schoolId")))) {
            JsonObject out = pick(o, "title", "imgDesc");
            out.addProperty("imgUrl", b.url(str(o, "imgUrl")));
            // A banner with an empty sourceUrl links to the backend's base URL.
            out.addProperty("sourceUrl", str(o, "sourceUrl").isEmpty() ? b.baseUrl() : str(o, "sourceUrl"));
            list.add(out);
        }
        return obj("bannerList", list);
    }

    // ---- lessons: state booked -> signed -> exited -> commented, or booked -> cancelled ----

    static LocalDateTime start(JsonObject l) {
        return LocalDate.parse(str(l, "date"), DAY).atTime(first(l), 0);
    }

    static LocalDateTime end(JsonObject l) {
        return LocalDate.parse(str(l, "date"), DAY).atTime(last(l), 0).plusHours(1);
    }

    /** recordStatus as DrivingRecordVO reads it. */
    static int status(JsonObject l) {
        LocalDateTime now = LocalDateTime.now();
        switch (str(l, "state")) {
            case "booked":
                return now.isAfter(end(l)) ? 10 : now.isBefore(start(l).minusMinutes(30)) ? 3 : 4;
            case "signed":
                return 8;
            case "exited":
                return LocalDate.now().isAfter(LocalDate.parse(str(l, "date"), DAY)) ? 6 : 5;
            case "commented":
                return 7;
            default:
                return 9;
        }
    }

    /**
     * Joins the booked hours with commas: [9,10] gives "9,10".
     */
    String hours(JsonObject l) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement h : l.getAsJsonArray("hours")) {
            sb.append(sb.length() > 0 ? "," : "").append(h.getAsInt());
        }
        return sb.toString();
    }

    /** A lesson as a BookingCoachBean (also the fields of StuCheckInfoBean). */
    JsonObject bean(JsonObject l) {
        JsonObject c = coachOf(l);
        JsonObject s = b.find("students", "studentId", str(l, "studentId"));
        JsonObject cls = classOf(s);
        LocalDate d = LocalDate.parse(str(l, "date"), DAY);
        int h = first(l);
        return obj("trainId", str(l, "trainId"), "coachId", str(c, "coachId"), "coachName", str(c, "name"),
                "headImg", b.url(str(c, "headImg")), "mainPic", b.url(str(c, "mainPic")), "mobile", str(c, "mobile"),
                "coachSart", str(c, "star"), "bookTime", str(l, "date"), "bookTimePoint", hours(l),
                "week", WEEK[d.getDayOfWeek().getValue()], "period", h < 12 ? "1" : h < 18 ? "2" : "3",
                "status", String.valueOf(status(l)), "bookNote", str(l, "bookNote"),
                "subjectName", SUBJECT[num(str(l, "subject"))], "cancelPerson", str(l, "cancelPerson"),
                "cancelReason", str(l, "cancelReason"), "addTime", str(l, "addTime"), "className", str(cls, "name"),
                "subClassName", str(cls, "subClassName"));
    }

    /**
     * Newest start first; checkInInfo relies on this order for ties.
     */
    List<JsonObject> lessonsOf(JsonObject s) {
        List<JsonObject> list = b.where("lessons", l -> str(s, "studentId").equals(str(l, "studentId")));
        list.sort(Comparator.comparing(Routes::start).reversed());
        return list;
    }

    /**
     * isCheckIn is 1 when any of the student's lessons is signed (status 8), whatever the filter;
     * with isSearchCanComment=1 only lessons with status 6 are listed.
     */
    Object bookingList(Map<String, String> p) {
        JsonObject s = student(p);
        boolean toRate = "1".equals(p.get("isSearchCanComment"));
        List<JsonObject> list = new ArrayList<>();
        int checkedIn = 0;
        for (JsonObject l : lessonsOf(s)) {
            if (status(l) == 8) {
                checkedIn = 1;
            }
            if (!toRate || status(l) == 6) {
                list.add(bean(l));
            }
        }
        return obj("isCheckIn", checkedIn, "bookingCoachList", list);
    }

    /** Hours the student has booked and not yet had. */
    int remain(JsonObject s) {
        // Only booked lessons whose end hasn't passed count. Example: maxBookTimes 4 and one
        // two-hour lesson booked for tomorrow leave 2; the result never drops below 0.
        int used = 0;
        for (JsonObject l : lessonsOf(s)) {
            if ("booked".equals(str(l, "state")) && status(l) != 10) {
                used += l.getAsJsonArray("hours").size();
            }
        }
        return Math.max(0, s.get("maxBookTimes").getAsInt() - used);
    }

    /**
     * Lists every coach of the student's school; coachNum is sent as a string.
     */
    Object bookingCoaches(Map<String, String> p) {
        JsonObject s = student(p);
        JsonObject cls = classOf(s);
        List<JsonObject> coaches = new ArrayList<>();
        for (JsonObject c : b.where("coaches", c -> str(s, "schoolId").equals(str(c, "schoolId")))) {
            JsonObject out = pick(c, "coachId", "name", "isChiefCoach", "star", "mobile");
            out.addProperty("headImg", b.url(str(c, "headImg")));
            coaches.add(out);
        }
        JsonObject out = pick(s, "bookStatus", "stageOpenType", "openBookSubject");
        out.add("className", cls.get("name"));
        out.add("subClassName", cls.get("subClassName"));
        out.addProperty("coachNum", String.valueOf(coaches.size()));
        out.add("coachList", GSON.toJsonTree(coaches));
        return out;
    }

    /** Students booked on the coach at that hour (cancelled lessons excluded). */
    int bookedAt(String coachId, LocalDate d, int hour, String studentId) {
        int n = 0;
        for (JsonObject l : b.where("lessons", l -> coachId.equals(str(l, "coachId")) && d.format(DAY).equals(str(l, "date"))
                && !"cancelled".equals(str(l, "state")) && (studentId == null || studentId.equals(str(l, "studentId"))))) {
            for (JsonElement h : l.getAsJsonArray("hours")) {
                if (h.getAsInt() == hour) {
                    n++;
                }
            }
        }
        return n;
    }

    /** bookStatus of one hour: 1 not open, 2 some booked, 3 full, 4 free. */
    int hourStatus(JsonObject c, LocalDate d, int hour, int capacity) {
        boolean rest = false;
        for (JsonElement w : c.getAsJsonArray("restWeekdays")) {
            rest |= w.getAsInt() == d.getDayOfWeek().getValue();
        }
        if (rest || d.atTime(hour, 0).isBefore(LocalDateTime.now())) {
            return 1;
        }
        int n = bookedAt(str(c, "coachId"), d, hour, null);
        return n == 0 ? 4 : n < capacity ? 2 : 3;
    }

    JsonObject bookingCoach(Map<String, String> p) {
        JsonObject c = b.need("coaches", "coachId", p.get("coachId"), "1");
        String subject = p.get("subjectType");
        // Wrapping both in commas matches whole entries: subjects "2,3" becomes ",2,3," and
        // contains ",3,", while "1" would not match inside "12". No subjectType skips the check.
        if (subject != null && !("," + str(c, "subjects") + ",").contains("," + subject + ",")) {
            throw new Fail("1");
        }
        return c;
    }

    /** A coach who doesn't teach the subject has the month not open (each day closed). */
    Object coachMonth(Map<String, String> p) {
        JsonObject s = student(p);
        JsonObject c = b.need("coaches", "coachId", p.get("coachId"), "1");
        boolean teaches = p.get("subjectType") == null || ("," + str(c, "subjects") + ",").contains("," + p.get("subjectType") + ",");
        int capacity = school(s).get("hourCapacity").getAsInt();
        // Starts on the first of the month and steps one day at a time until the month changes.
        LocalDate d = LocalDate.of(num(p.get("year")), num(p.get("month")), 1);
        List<JsonObject> days = new ArrayList<>();
        for (; d.getMonthValue() == num(p.get("month")); d = d.plusDays(1)) {
            int[] period = new int[3];
            // count[k][s] counts, for morning, noon or night k, the coach's hours with hourStatus
            // s (1 to 4).
            int[][] count = new int[3][5];
            for (JsonElement h : c.getAsJsonArray("hours")) {
                int hour = h.getAsInt();
                int k = hour < 12 ? 0 : hour < 18 ? 1 : 2;
                count[k][hourStatus(c, d, hour, capacity)]++;
            }
            for (int k = 0; k < 3; k++) {
                int open = count[k][2] + count[k][3] + count[k][4];
                // 1 when the coach doesn't teach the subject or no hour in the period is open; 3
                // when every open hour is full; 4 when every open hour is free; else 2. Example:
                // morning statuses 4, 4, 3 give open 3, full 1, free 2, so 2.
                period[k] = !teaches || open == 0 ? 1 : count[k][3] == open ? 3 : count[k][4] == open ? 4 : 2;
            }
            days.add(obj("year", String.valueOf(d.getYear()), "month", String.valueOf(d.getMonthValue()),
                    "day", String.valueOf(d.getDayOfMonth()), "week", String.valueOf(d.getDayOfWeek().getValue()),
                    "morning", period[0], "noon", period[1], "night", period[2]));
        }
        return obj("stuBookingList", days);
    }

    /**
     * For each of the coach's hours: hasBooked says whether this student already has it,
     * bookedPerson counts all students, bookStatus comes from hourStatus. Unlike coachMonth, a
     * subject the coach doesn't teach fails here through bookingCoach.
     */
    Object coachDay(Map<String, String> p) {
        JsonObject s = student(p);
        JsonObject c = bookingCoach(p);
        JsonObject school = school(s);
        LocalDate d = LocalDate.of(num(p.get("year")), num(p.get("month")), num(p.get("day")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement h : c.getAsJsonArray("hours")) {
            int hour = h.getAsInt();
            list.add(obj("bookTime", hour, "hasBooked", bookedAt(str(c, "coachId"), d, hour, str(s, "studentId")) > 0 ? 1 : 0,
                    "bookedPerson", bookedAt(str(c, "coachId"), d, hour, null),
                    "bookStatus", hourStatus(c, d, hour, school.get("hourCapacity").getAsInt())));
        }
        return obj("maxBookTimes", s.get("maxBookTimes").getAsInt(), "remainBookTimes", remain(s),
                "bookTimeLength", str(school, "bookTimeLength"), "bookingList", list);
    }

    Object submit(Map<String, String> p) {
        JsonObject s = student(p);
        JsonObject c = bookingCoach(p);
        JsonObject school = school(s);
        LocalDate d = LocalDate.of(num(p.get("year")), num(p.get("month")), num(p.get("day")));
        JsonArray hours = new JsonArray();
        // Each hour must be one of the coach's hours, not closed or full and not already booked by
        // this student, else Fail "301".
        for (String h : p.get("bookTimes").split(",")) {
            int hour = num(h);
            if (!c.getAsJsonArray("hours").contains(GSON.toJsonTree(hour))) {
                throw new Fail("301");
            }
            int st = hourStatus(c, d, hour, school.get("hourCapacity").getAsInt());
            if (st == 1 || st == 3 || bookedAt(str(c, "coachId"), d, hour, str(s, "studentId")) > 0) {
                throw new Fail("301");
            }
            hours.add(hour);
        }
        // Then the count must be 1 to bookTimeLength (else "1") and within the hours left (else
        // "302"). Every check runs before the add, so a refused request stores nothing.
        if (hours.size() == 0 || hours.size() > num(str(school, "bookTimeLength"))) {
            throw new Fail("1");
        }
        if (hours.size() > remain(s)) {
            throw new Fail("302");
        }
        b.add("lessons", obj("trainId", b.nextId("lessons", "trainId", 5000), "studentId", str(s, "studentId"),
                "coachId", str(c, "coachId"), "subject", p.get("subjectType"), "date", d.format(DAY), "hours", hours,
                "state", "booked", "bookNote", "", "addTime", b.now(), "accurateBook", p.get("accurateBook")));
        // Example: remain 3 and bookTimes "9,10" store a two-hour lesson and answer canBookTimes
        // 1.
        return obj("canBookTimes", remain(s));
    }

    Object cancel(Map<String, String> p) {
        JsonObject l = lesson(p);
        // Only a booked lesson that hasn't started yet can be cancelled, else Fail "303".
        if (!"booked".equals(str(l, "state")) || !LocalDateTime.now().isBefore(start(l))) {
            throw new Fail("303");
        }
        JsonObject s = b.find("students", "studentId", str(l, "studentId"));
        l.addProperty("state", "cancelled");
        // cancelPerson is the coach's name when isCoach is "1", else the student's.
        l.addProperty("cancelPerson", "1".equals(p.get("isCoach")) ? str(coachOf(l), "name") : str(s, "name"));
        l.addProperty("cancelReason", p.get("reason"));
        return new JsonObject();
    }

    /** The lesson the student is in or about to have today, as StuCheckInfoBean (signStatus 0/1/2/4). */
    Object checkInInfo(Map<String, String> p) {
        JsonObject s = student(p);
        JsonObject current = null;
        int best = 0;
        for (JsonObject l : lessonsOf(s)) {
            if (!LocalDate.now().format(DAY).equals(str(l, "date"))) {
                continue;
            }
            int st = status(l);
            // Only today's lessons count, ranked signed (8) 4, in window (4) 3, upcoming (3) 2,
            // exited today (5) 1. A tie keeps the first found, the latest start, as lessonsOf
            // sorts. Example: an exited morning lesson and a booked one in its window give the
            // booked one, signStatus "1".
            int rank = st == 8 ? 4 : st == 4 ? 3 : st == 3 ? 2 : st == 5 ? 1 : 0;
            if (rank > best) {
                best = rank;
                current = l;
            }
        }
        if (current == null) {
            return obj("checkInfo", null);
        }
        JsonObject info = bean(current);
        // Maps rank to signStatus: 4 gives "2", 3 "1", 2 "0", 1 "4".
        info.addProperty("signStatus", new String[]{"", "4", "0", "1", "2"}[best]);
        return obj("checkInfo", info);
    }

    Object signIn(Map<String, String> p) {
        JsonObject l = lesson(p);
        // The app can sign in only inside the window (status 4), else Fail "401".
        if (status(l) != 4) {
            throw new Fail("401");
        }
        signIn(l);
        return new JsonObject();
    }

    /**
     * Called without the window check by the handler above and by ImServer's any-time scan;
     * records is created on the first sign-in and gets record "1".
     */
    void signIn(JsonObject l) {
        l.addProperty("state", "signed");
        l.addProperty("checkInTime", b.now());
        if (!l.has("records")) {
            l.add("records", new JsonArray());
        }
        l.getAsJsonArray("records").add(record("1", b.now()));
    }

    /** Train records: "1" signed in, "2" the coach starts the training (at the booked hour), "3" training ended. */
    JsonArray records(JsonObject l) {
        JsonArray records = l.getAsJsonArray("records");
        // Record "2" is added when records are read: only while signed, with just record "1" so
        // far, and once start is reached. Its time is the later of check-in and start: in at 08:40
        // for 09:00, read at 09:05, gives 09:00.
        if ("signed".equals(str(l, "state")) && records.size() == 1 && !LocalDateTime.now().isBefore(start(l))) {
            LocalDateTime in = LocalDateTime.parse(str(l, "checkInTime"), TIME);
            records.add(record("2", (in.isAfter(start(l)) ? in : start(l)).format(TIME)));
        }
        return records;
    }

    Object exit(Map<String, String> p) {
        JsonObject l = lesson(p);
        // Only a signed lesson can be exited, else Fail "1".
        if (!"signed".equals(str(l, "state"))) {
            throw new Fail("1");
        }
        l.addProperty("state", "exited");
        // records(l) runs before record "3" is added, so record "2" is put in first when start has
        // been reached.
        records(l).add(record("3", b.now()));
        l.addProperty("checkOutTime", b.now());
        return new JsonObject();
    }

    /** Minutes from sign-in to sign-out (or to now while the lesson runs); 0 before sign-in. */
    static long minutes(JsonObject l) {
        if (!l.has("checkInTime")) {
            return 0;
        }
        String out = str(l, "checkOutTime");
        // Example: in at 09:00, out at 10:45 gives 105.
        return Duration.between(LocalDateTime.parse(str(l, "checkInTime"), TIME),
                out == null ? LocalDateTime.now() : LocalDateTime.parse(out, TIME)).toMinutes();
    }

    /** The lesson's detail once signed out, else null. */
    JsonObject trainDetail(JsonObject l) {
        if (!l.has("checkOutTime")) {
            return null;
        }
        // Example: 105 minutes gives trainTime "1小时45分钟".
        Duration d = Duration.ofMinutes(minutes(l));
        return obj("checkInTime", str(l, "checkInTime"), "checkOutTime", str(l, "checkOutTime"),
                "trainTime", d.toHours() + "小时" + d.toMinutes() % 60 + "分钟", "bookTime", str(l, "date") + " " + hours(l),
                "subjectName", SUBJECT[num(str(l, "subject"))], "coachName", str(coachOf(l), "name"));
    }

    /** Where a rated lesson is shared, the coach's page for 5 stars ("0"), else the school's ("1"), and its coach. */
    JsonObject shareOf(JsonObject l) {
        JsonObject c = coachOf(l);
        // star is compared as text, so only the string "5" counts as five stars.
        boolean five = "5".equals(str(l, "star"));
        JsonObject out = obj("appShareType", five ? "0" : "1", "appShareUrl", five
                ? b.baseUrl() + "mobile/coachInfo!entry.htm?coachIdstr=" + str(c, "coachAesId")
                : b.baseUrl() + "mobile/front.htm?schoolId=" + str(c, "schoolId"));
        out.add("coachId", c.get("coachId"));
        out.add("coachAesId", c.get("coachAesId"));
        return out;
    }

    Object commentView(Map<String, String> p) {
        JsonObject l = lesson(p);
        JsonObject comment = null;
        // trainComment is filled only once a star has been stored, that is after comment.
        if (l.has("star")) {
            comment = shareOf(l);
            comment.add("star", l.get("star"));
        }
        return obj("trainDetail", trainDetail(l), "trainComment", comment);
    }

    Object comment(Map<String, String> p) {
        JsonObject l = lesson(p);
        // Only exited lessons (status 5 or 6) can be rated; the state becomes commented (status
        // 7), so a second rating gets Fail "1".
        if (status(l) != 6 && status(l) != 5) {
            throw new Fail("1");
        }
        int star = num(p.get("star"));
        if (star < 1 || star > 5) {
            throw new Fail("1");
        }
        l.addProperty("state", "commented");
        for (String k : new String[]{"star", "content", "good", "kind", "enthusiastic", "helpful"}) {
            // The star and the four rating fields are stored as the request gives them.
            l.addProperty(k, p.get(k));
        }
        return shareOf(l);
    }

    // ---- the student's pages ----

    Object idCard(Map<String, String> p) {
        JsonObject s = student(p);
        JsonObject school = school(s);
        JsonObject cls = classOf(s);
        return obj("stuIdCard", obj("companyIcon", b.url(str(school, "logo")), "mainPic", b.url(str(s, "mainPic")),
                "companyName", str(school, "schoolName"), "stuName", str(s, "name"), "stuStatusName", str(s, "stuStatusName"),
                "stuSignTime", str(s, "stuSignTime"), "examDateAccept", str(s, "examDateAccept"),
                "className", str(cls, "name"), "subClassName", str(cls, "subClassName")));
    }

    /** Hours trained per subject, from the lessons that were signed in. */
    Object studyTime(Map<String, String> p) {
        // The student is found by cardNo and the name must match, both failing with "102".
        JsonObject s = b.need("students", "cardNo", p.get("cardNo"), "102");
        if (!str(s, "name").equals(p.get("name"))) {
            throw new Fail("102");
        }
        long[] minutes = new long[5];
        for (JsonObject l : lessonsOf(s)) {
            // Minutes add up per subject index; lessons never signed in add 0. Hours use integer
            // division: 170 minutes gives "2小时".
            minutes[num(str(l, "subject"))] += minutes(l);
        }
        return obj("dataResult", obj("car_type", str(classOf(s), "carType"), "join_data", str(s, "stuSignTime"), "study_status", str(s, "stuStatusName"),
                "frist_study", minutes[1] / 60 + "小时", "second_study", minutes[2] / 60 + "小时", "thrid_study", minutes[3] / 60 + "小时"));
    }

    Object schoolPage(Map<String, String> p) {
        JsonObject school = school(student(p));
        boolean open = "1".equals(str(school, "siteOpen"));
        // code is "0" when siteOpen is "1", else "10020"; webUrl is sent either way.
        return obj("code", open ? "0" : "10020", "webUrl", b.baseUrl() + "mobile/front.htm?schoolId=" + str(school, "schoolId"));
    }

    String schoolHtml(String schoolId) {
        JsonObject s = b.need("schools", "schoolId", schoolId, "1");
        return page(str(s, "schoolName"), str(s, "intro") + " 地址：" + str(s, "address"));
    }

    Object notices(Map<String, String> p) {
        List<JsonObject> list = mine("notices", p);
        // noticeTime is compared as text, newest first.
        list.sort(Comparator.comparing((JsonObject n) -> str(n, "noticeTime")).reversed());
        return obj("noticeList", pageOf(list, p));
    }

    static List<JsonObject> pageOf(List<JsonObject> list, Map<String, String> p) {
        if (!p.containsKey("pageNo")) {
            return list;
        }
        // Pages hold 10 items and a pageNo below 1 counts as 1. Example: 23 items, page 3 gives
        // items 20 to 22, page 4 an empty list.
        int page = Math.max(1, num(p.get("pageNo")));
        int size = 10;
        return list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size));
    }

    Object news(Map<String, String> p) {
        String schoolId = p.get("schoolId");
        List<JsonObject> list = new ArrayList<>();
        // isNew is "1" when pbTime sorts, as text in the TIME format, after the start of the day
        // seven days ago.
        String week = LocalDate.now().minusDays(7).atStartOfDay().format(TIME);
        for (JsonObject n : b.where("news", n -> str(n, "schoolId").equals(schoolId))) {
            JsonObject out = pick(n, "newsId", "title", "intro", "isShare", "pbTime", "columnName");
            out.addProperty("photo", b.url(str(n, "photo")));
            out.addProperty("isNew", str(n, "pbTime").compareTo(week) > 0 ? "1" : "0");
            list.add(out);
        }
        list.sort(Comparator.comparing((JsonObject n) -> str(n, "pbTime")).reversed());
        return obj("newsList", pageOf(list, p));
    }

    Object share(Map<String, String> p) {
        JsonObject t = b.db.getAsJsonObject("shares").getAsJsonObject(p.get("shareKey"));
        if (t == null) {
            throw new Fail("1");
        }
        JsonObject school = b.need("schools", "schoolId", p.get("schoolId"), "1");
        // coachId is tried as a coachAesId first, then as a plain coachId; no match leaves the
        // coach name empty.
        JsonObject c = b.find("coaches", "coachAesId", p.get("coachId"));
        if (c == null) {
            c = b.find("coaches", "coachId", p.get("coachId"));
        }
        String coach = c == null ? "" : str(c, "name");
        String name = str(school, "schoolName");
        // The template's first %s gets the coach name and the second the school name.
        return obj("dataResult", obj("title", String.format(str(t, "title"), coach, name),
                "description", String.format(str(t, "description"), coach, name), "imgUrl", b.url(str(t, "imgUrl"))));
    }

    Object introduce(Map<String, String> p) {
        if (p.get("mobile") == null || !p.get("mobile").matches("1\\d{10}")) {
            throw new Fail("211");
        }
        // The school must exist before the introduction is stored with its time and status "1".
        b.need("schools", "schoolId", p.get("schoolId"), "1");
        JsonObject o = row(p);
        o.addProperty("introduceTime", b.now());
        o.addProperty("status", "1");
        return b.add("introductions", o);
    }

    // ---- the map service (location by IP, weather) ----

    Object locationByIp(Map<String, String> p) {
        // The request's parameters are not read: the answer gives the first school's city, with a
        // fixed province.
        JsonObject school = b.all("schools").get(0);
        return obj("status", 0, "content", obj("address", str(school, "city"), "address_detail",
                obj("province", "山东省", "city", str(school, "city") + "市")));
    }

    Object weather(Map<String, String> p) {
        String city = p.getOrDefault("location", "").replace("市", "");
        JsonObject school = null;
        for (JsonObject s : b.all("schools")) {
            // The location, with 市 removed, is compared to each school's city; the last match
            // wins, and none gives error -3.
            if (str(s, "city").equals(city)) {
                school = s;
            }
        }
        if (school == null) {
            return obj("error", -3, "status", "No result available");
        }
        LocalDate d = LocalDate.now();
        DayOfWeek w = d.getDayOfWeek();
        // Example: a Monday 5 March with temperature "12℃" gives "周一 03月05日 (实时：12℃)".
        String date = WEEK[w.getValue()] + " " + String.format("%02d月%02d日", d.getMonthValue(), d.getDayOfMonth())
                + " (实时：" + str(school, "temperature") + ")";
        return obj("error", 0, "status", "success", "results", List.of(obj("currentCity", city, "weather_data",
                List.of(obj("date", date, "weather", str(school, "weather"), "temperature", str(school, "temperature"))))));
    }
}
