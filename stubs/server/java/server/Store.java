// Replacement of the app's backend server, for tests and local runs: the in-memory state, seeded from /seed.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** All state of the replacement. Callers hold the lock on this object. */
public class Store {
    static final long DAY = 24L * 3600 * 1000;
    static final long CODE_TTL = 10 * 60 * 1000;
    final SecureRandom random = new SecureRandom();

    JSONObject seed;
    List<String> grades = new ArrayList<>();
    JSONArray subjects, versions, provinces, banners;
    final Map<Integer, JSONObject> teachers = new LinkedHashMap<>();
    final Map<Integer, Course> courses = new LinkedHashMap<>();
    final Map<Integer, Video> videos = new HashMap<>();
    final Map<Integer, JSONObject> favourables = new LinkedHashMap<>();
    final Map<Integer, JSONObject> combos = new LinkedHashMap<>();
    final Map<String, JSONObject> cards = new HashMap<>();
    public JSONObject version;
    JSONObject scholarship;

    final Map<Integer, User> users = new HashMap<>();
    final Map<String, User> byPhone = new HashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final Set<String> kicked = new HashSet<>();
    final Map<String, User> thirdParty = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    int nextUserId = 1000, nextOrderId = 1, nextMsgId = 1;

    static final class Course {
        int id, teacherId, gradeId, subjectId, versionId, validityTime, playCount, collectCount, purchaseCount;
        String name, detail, suitableObject, learnTarget, discountVal, discountTime;
        long originalPrice, discountPrice; // cents; originalPrice < 0 hides it
        boolean frozen;
        final List<JSONObject> chapters = new ArrayList<>(); // {id, name}
        final List<Video> videos = new ArrayList<>();

        String src() {
            return "/media/course/" + id + ".png";
        }
    }

    static final class Video {
        int id, courseId, chapterId, duration, pdfSize;
        String name, chapterName, pdf;
        boolean free;
    }

    static final class Code {
        String code;
        long expires;
    }

    static final class Owned {
        long expires;
        int lastVideoId, lastSaved;
        final Map<Integer, Integer> watched = new HashMap<>();
    }

    static final class Msg {
        int id, pushType, type;
        String name, content;
        long time;
        JSONObject detail;
    }

    static final class User {
        int id, gender, gradeId, provinceId = 1, cityId = 101;
        String phone, password, nickName, avatar = "/media/avatar/default.png", school = "", token;
        long birth, charge, present; // money in cents
        final List<JSONObject> history = new ArrayList<>(); // newest first
        final Map<Integer, Owned> owned = new LinkedHashMap<>();
        final Set<Integer> combos = new HashSet<>();
        final LinkedHashSet<Integer> collects = new LinkedHashSet<>();
        final List<Msg> pushes = new ArrayList<>();
        final Set<String> deleted = new HashSet<>();
        int lastMsgId, lastUserPushMsgId;
        final List<JSONObject> cashback = new ArrayList<>();
    }

    static final class Order {
        int id, userId, type, itemId, state;
        String number, name, img, subjectName;
        long time, price;
    }

    static final class Comment {
        int courseId, userId, star;
        String content, name, photo;
        long time;
    }

    final List<Msg> broadcasts = new ArrayList<>();

    static Store load() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json is not on the class path");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        in.close();
        Store s = new Store();
        s.seed(JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
        return s;
    }

    private void seed(JSONObject j) {
        seed = j;
        grades = j.getJSONArray("grades").toJavaList(String.class);
        subjects = j.getJSONArray("subjects");
        versions = j.getJSONArray("versions");
        provinces = j.getJSONArray("provinces");
        banners = j.getJSONArray("banners");
        for (JSONObject t : list(j, "teachers")) {
            t.put("teacherAvatar", "/media/teacher/" + t.getIntValue("teacherId") + ".png");
            teachers.put(t.getIntValue("teacherId"), t);
        }
        for (JSONObject c : list(j, "courses")) {
            addCourse(c);
        }
        JSONObject more = j.getJSONObject("moreCourses");
        for (int k = 0; k < more.getIntValue("count"); k++) {
            JSONObject c = new JSONObject();
            c.put("id", more.getIntValue("firstId") + k);
            c.put("name", String.format(more.getString("name"), k + 1));
            c.put("teacherId", more.get("teacherId"));
            c.put("gradeId", more.get("gradeId"));
            c.put("subjectId", k % 2 == 0 ? 2 : 3);
            c.put("versionId", 1 + k % 3);
            c.put("originalPrice", -1);
            c.put("discountPrice", more.get("price"));
            c.put("validityTime", 365);
            addCourse(c);
        }
        for (JSONObject f : list(j, "favourables")) {
            favourables.put(f.getIntValue("id"), f);
        }
        JSONObject mf = j.getJSONObject("moreFavourables");
        for (int k = 0; k < mf.getIntValue("count"); k++) {
            JSONObject f = new JSONObject();
            f.put("id", mf.getIntValue("firstId") + k);
            f.put("name", String.format(mf.getString("name"), k + 1));
            f.put("detail", "每周精选课程特价。");
            f.put("state", 1);
            f.put("courseIds", mf.get("courseIds"));
            favourables.put(f.getIntValue("id"), f);
        }
        for (JSONObject c : list(j, "combos")) {
            combos.put(c.getIntValue("id"), c);
        }
        for (JSONObject c : list(j, "studyCards")) {
            cards.put(c.getString("cardId"), c);
        }
        version = j.getJSONObject("version");
        scholarship = j.getJSONObject("scholarship");
        seedDemo(j.getJSONObject("demo"));
    }

    private static List<JSONObject> list(JSONObject j, String key) {
        return j.getJSONArray(key).toJavaList(JSONObject.class);
    }

    private void addCourse(JSONObject c) {
        Course course = new Course();
        course.id = c.getIntValue("id");
        course.name = c.getString("name");
        course.teacherId = c.getIntValue("teacherId");
        course.gradeId = c.getIntValue("gradeId");
        course.subjectId = c.getIntValue("subjectId");
        course.versionId = c.getIntValue("versionId");
        course.originalPrice = Math.round(c.getDoubleValue("originalPrice") * 100);
        course.discountPrice = Math.round(c.getDoubleValue("discountPrice") * 100);
        course.validityTime = c.getIntValue("validityTime");
        course.frozen = c.getBooleanValue("frozen");
        course.discountVal = c.getString("discountVal");
        course.discountTime = c.getString("discountTime");
        course.detail = "《" + course.name + "》由" + teachers.get(course.teacherId).getString("teacherName") + "老师主讲，紧扣教材，讲练结合。";
        course.suitableObject = grades.get(course.gradeId - 1) + "学生";
        course.learnTarget = "掌握本册重点知识，提升解题能力。";
        course.playCount = 100 + course.id * 37;
        course.purchaseCount = 20 + course.id * 3;
        JSONArray chapters = c.getJSONArray("chapters");
        if (chapters == null) {
            chapters = JSON.parseArray("[{\"name\":\"第一章 基础知识\",\"lessons\":[\"知识点梳理\",\"典型例题\",\"课后练习\"]},"
                    + "{\"name\":\"第二章 能力提升\",\"lessons\":[\"综合应用\",\"易错题解析\"]}]");
        }
        int vid = course.id * 100 + 1;
        for (int ci = 0; ci < chapters.size(); ci++) {
            JSONObject ch = chapters.getJSONObject(ci);
            JSONObject node = new JSONObject();
            node.put("id", 900000 + course.id * 100 + ci + 1);
            node.put("name", ch.getString("name"));
            course.chapters.add(node);
            JSONArray lessons = ch.getJSONArray("lessons");
            for (int li = 0; li < lessons.size(); li++) {
                Video v = new Video();
                v.id = vid++;
                v.courseId = course.id;
                v.chapterId = node.getIntValue("id");
                v.chapterName = node.getString("name");
                v.name = "第" + (li + 1) + "节 " + lessons.getString(li);
                v.duration = 600 + 60 * (v.id % 7);
                v.free = ci == 0 && li == 0;
                if (li < lessons.size() - 1) {
                    v.pdf = "/media/pdf/" + v.id + ".pdf";
                    v.pdfSize = 1024 * (1 + v.id % 3) + 45 * (v.id % 9); // KB; the app shows it /1024 as M
                }
                course.videos.add(v);
                videos.put(v.id, v);
            }
        }
        courses.put(course.id, course);
    }

    private void seedDemo(JSONObject d) {
        User u = newUser(d.getString("phone"), d.getString("password"));
        u.nickName = d.getString("nickName");
        u.gender = d.getIntValue("gender");
        u.birth = d.getLongValue("birth");
        u.gradeId = d.getIntValue("gradeId");
        u.school = d.getString("school");
        u.provinceId = d.getIntValue("provinceId");
        u.cityId = d.getIntValue("cityId");
        long now = System.currentTimeMillis();
        credit(u, Math.round(d.getDoubleValue("charge") * 100), 0, "账户充值", now - 30 * DAY);
        credit(u, 0, Math.round(d.getDoubleValue("present") * 100), "系统赠送", now - 29 * DAY);
        for (int k = 0; k < 10; k++) {
            credit(u, 0, 100, "奖学金返现", now - (28 - k) * DAY);
        }
        for (Object id : d.getJSONArray("owned")) {
            own(u, (Integer) id, now - 10 * DAY);
        }
        for (Object id : d.getJSONArray("collects")) {
            u.collects.add((Integer) id);
            courses.get(id).collectCount++;
        }
        JSONArray ords = d.getJSONArray("orders");
        for (int k = 0; k < ords.size(); k++) {
            JSONArray o = ords.getJSONArray(k);
            Order order = newOrder(u, o.getIntValue(0), o.getIntValue(1));
            order.state = o.getIntValue(2);
            order.time = now - (ords.size() - k) * DAY;
            if (order.state == 2 || order.state == 5 || order.state == 9 || order.state == 10) {
                ownItem(u, order, order.time);
            }
        }
        List<JSONObject> msgs = list(d, "messages");
        int more = d.getIntValue("moreMessages");
        for (int k = more - 1; k >= 0; k--) {
            JSONObject m = new JSONObject();
            m.put("type", 5);
            m.put("name", "每日学习小贴士 " + (k + 1));
            m.put("content", "坚持每天复习二十分钟，效果更好。");
            m.put("detail", JSON.parseObject("{\"text\":\"复习要及时，错题要整理。\",\"photoUrls\":[\"/media/news/" + (k + 3) + ".png\"]}"));
            msgs.add(0, m);
        }
        for (int k = 0; k < msgs.size(); k++) {
            JSONObject m = msgs.get(k);
            Msg msg = new Msg();
            msg.id = nextMsgId++;
            msg.type = m.getIntValue("type");
            msg.name = m.getString("name");
            msg.content = m.getString("content");
            msg.detail = m.getJSONObject("detail");
            msg.time = now - (msgs.size() - k) * 3600 * 1000L;
            msg.pushType = k % 2 == 0 ? 1 : 2; // 1 broadcast, 2 a push to this user
            if (msg.pushType == 1) {
                broadcasts.add(msg);
            } else {
                u.pushes.add(msg);
            }
        }
        String[] phones = {"138****1234", "139****5678", "137****2468", "136****1357"};
        for (int k = 0; k < d.getIntValue("cashback"); k++) {
            JSONObject c = new JSONObject(true);
            c.put("data", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(now - (k + 1) * DAY)));
            c.put("phone", phones[k % phones.length]);
            c.put("money", (k % 3 + 1) * 5 + ".00");
            u.cashback.add(c);
        }
        JSONArray texts = seed.getJSONArray("comments");
        JSONArray names = seed.getJSONArray("commenters");
        int[] stars = {5, 4, 5, 3, 2, 5, 1, 4, 5, 3, 4, 5};
        for (int k = 0; k < stars.length; k++) {
            Comment c = new Comment();
            c.courseId = 1;
            c.star = stars[k];
            c.content = texts.getString(stars[k] >= 4 ? k % 2 : stars[k] == 3 ? 2 + k % 2 : 4);
            c.name = names.getString(k % names.size());
            c.photo = "/media/avatar/default.png";
            c.time = now - (k + 1) * DAY;
            comments.add(c);
        }
    }

    User newUser(String phone, String password) {
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.password = password;
        u.nickName = phone == null ? "优学用户" + u.id : "用户" + phone.substring(Math.max(0, phone.length() - 4));
        users.put(u.id, u);
        if (phone != null) {
            byPhone.put(phone, u);
        }
        return u;
    }

    /** A new token for the user; the old one is kicked. */
    String issueToken(User u) {
        if (u.token != null) {
            byToken.remove(u.token);
            kicked.add(u.token);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(u.token, u);
        return u.token;
    }

    String newCode(String phone, int type) {
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expires = System.currentTimeMillis() + CODE_TTL;
        codes.put(phone + "#" + type, c);
        lastCodes.put(phone, c.code);
        return c.code;
    }

    synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Checks the code for (phone, type); consumes it when asked. */
    void checkCode(String phone, int type, String code, boolean consume) {
        Code c = codes.get(phone + "#" + type);
        if (c == null || code == null || !c.code.equals(code.trim())) {
            throw new Backend.Fail("验证码错误");
        }
        if (c.expires < System.currentTimeMillis()) {
            codes.remove(phone + "#" + type);
            throw new Backend.Fail("验证码已过期，请重新获取");
        }
        if (consume) {
            codes.remove(phone + "#" + type);
        }
    }

    void credit(User u, long charge, long present, String what, long time) {
        u.charge += charge;
        u.present += present;
        history(u, what, charge + present, time);
    }

    void history(User u, String what, long amount, long time) {
        JSONObject h = new JSONObject(true);
        h.put("detailTime", time);
        h.put("detailType", what);
        h.put("detailPay", (amount >= 0 ? "+" : "-") + yuan(Math.abs(amount)));
        h.put("detailBalance", yuan(u.charge + u.present));
        u.history.add(0, h);
    }

    static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    static double num(long cents) {
        return cents / 100.0;
    }

    Owned own(User u, int courseId, long from) {
        Owned o = u.owned.get(courseId);
        Course c = courses.get(courseId);
        if (o == null) {
            o = new Owned();
            o.expires = from + c.validityTime * DAY;
            u.owned.put(courseId, o);
            c.purchaseCount++;
        }
        return o;
    }

    /** Gives the user what the order bought: the course, or the combo and each of its courses. */
    void ownItem(User u, Order o, long from) {
        if (o.type == 1) {
            own(u, o.itemId, from);
        } else {
            u.combos.add(o.itemId);
            for (Object id : combos.get(o.itemId).getJSONArray("courseIds")) {
                own(u, (Integer) id, from);
            }
        }
    }

    boolean owns(User u, int courseId) {
        return u != null && u.owned.containsKey(courseId);
    }

    /** Percentage of the course's video time watched. */
    double ratio(User u, Course c) {
        Owned o = u == null ? null : u.owned.get(c.id);
        if (o == null) {
            return 0;
        }
        long total = 0, seen = 0;
        for (Video v : c.videos) {
            total += v.duration;
            Integer w = o.watched.get(v.id);
            seen += w == null ? 0 : Math.min(w, v.duration);
        }
        return total == 0 ? 0 : Math.round(seen * 1000.0 / total) / 10.0;
    }

    Order newOrder(User u, int type, int itemId) {
        Order o = new Order();
        o.id = nextOrderId++;
        o.userId = u.id;
        o.type = type;
        o.itemId = itemId;
        o.state = 1;
        o.time = System.currentTimeMillis();
        o.number = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(o.time)) + String.format("%04d", o.id);
        if (type == 1) {
            Course c = courses.get(itemId);
            o.name = c.name;
            o.img = c.src();
            o.price = c.discountPrice;
            o.subjectName = teachers.get(c.teacherId).getString("teacherName");
        } else {
            JSONObject c = combos.get(itemId);
            o.name = c.getString("name");
            o.img = "/media/combo/" + itemId + ".png";
            o.price = Math.round(c.getDoubleValue("price") * 100);
            o.subjectName = c.getJSONArray("courseIds").size() + "门课程";
        }
        orders.put(o.id, o);
        return o;
    }

    String gradeName(int gradeId) {
        return gradeId >= 1 && gradeId <= grades.size() ? grades.get(gradeId - 1) : "";
    }

    JSONObject province(int id) {
        for (int k = 0; k < provinces.size(); k++) {
            if (provinces.getJSONObject(k).getIntValue("value") == id) {
                return provinces.getJSONObject(k);
            }
        }
        return null;
    }

    JSONObject city(JSONObject province, int id) {
        JSONArray cs = province == null ? new JSONArray() : province.getJSONArray("cities");
        for (int k = 0; k < cs.size(); k++) {
            if (cs.getJSONObject(k).getIntValue("value") == id) {
                return cs.getJSONObject(k);
            }
        }
        return null;
    }
}
