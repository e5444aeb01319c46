// Replacement of the app's backend server, for tests and local runs: home, offers, combos, courses, teachers, comments, collection.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.Backend.Fail;
import server.Backend.Handler;
import server.Backend.Req;
import server.Store.Comment;
import server.Store.Course;
import server.Store.Owned;
import server.Store.User;
import server.Store.Video;

/** notes/api.md 2.4-2.7 and /courseComment/addComment (API-extra.md). */
final class CatalogApi {
    private CatalogApi() {
    }

    static void register(Backend b) {
        final Store s = b.store;
        b.route("/index/getBannerList", new Handler() {
            public Object handle(Req r) {
                JSONArray out = new JSONArray();
                for (int k = 0; k < s.banners.size(); k++) {
                    JSONObject o = new JSONObject(true);
                    o.putAll(s.banners.getJSONObject(k));
                    o.put("toUrl", r.url(o.getString("toUrl")));
                    o.put("imageUrl", r.url("/media/banner/" + (k + 1) + ".png"));
                    out.add(o);
                }
                return out;
            }
        });
        b.route("/index/getFavourableCourseByTop", new Handler() {
            public Object handle(Req r) {
                List<Object> out = new ArrayList<>();
                for (JSONObject f : s.favourables.values()) {
                    if (f.getIntValue("state") == 1) {
                        for (Object id : f.getJSONArray("courseIds")) {
                            JSONObject c = course(s, r, s.courses.get((Integer) id));
                            if (!out.contains(c) && out.size() < r.i("top", 2)) {
                                out.add(c);
                            }
                        }
                    }
                }
                return out;
            }
        });
        b.route("/index/getCourseComboByTop", new Handler() {
            public Object handle(Req r) {
                List<Object> out = new ArrayList<>();
                for (JSONObject c : s.combos.values()) {
                    if (c.getIntValue("state") == 1 && out.size() < r.i("top", 2)) {
                        out.add(comboItem(r, c));
                    }
                }
                return out;
            }
        });
        b.route("/index/getFavourableCenterList", new Handler() {
            public Object handle(Req r) {
                List<Object> out = new ArrayList<>();
                for (JSONObject f : s.favourables.values()) {
                    JSONObject o = new JSONObject(true);
                    o.put("favorableTypeId", f.getIntValue("id"));
                    o.put("favorableTypeName", f.getString("name"));
                    o.put("favorableTypeSrc", r.url("/media/favourable/" + f.getIntValue("id") + ".png"));
                    o.put("favorableDetail", f.getString("detail"));
                    o.put("banner", r.url("/media/favourable/banner" + f.getIntValue("id") + ".png"));
                    o.put("activityState", f.getIntValue("state"));
                    out.add(o);
                }
                return Backend.itemsPage(out, r);
            }
        });
        b.route("/index/getFavourableCourseList", new Handler() {
            public Object handle(Req r) {
                JSONObject f = s.favourables.get(r.i("favorableTypeId", 0));
                if (f == null) {
                    throw new Fail("活动不存在");
                }
                List<Object> out = new ArrayList<>();
                for (Object id : f.getJSONArray("courseIds")) {
                    JSONObject o = course(s, r, s.courses.get((Integer) id));
                    o.put("favorableTypeName", f.getString("name"));
                    o.put("banner", r.url("/media/favourable/banner" + f.getIntValue("id") + ".png"));
                    o.put("activityState", f.getIntValue("state"));
                    out.add(o);
                }
                return Backend.itemsPage(out, r);
            }
        });
        b.route("/index/getCourseComboList", new Handler() {
            public Object handle(Req r) {
                List<Object> out = new ArrayList<>();
                for (JSONObject c : s.combos.values()) {
                    out.add(comboItem(r, c));
                }
                return Backend.itemsPage(out, r);
            }
        });
        b.route("/index/getComboInfo", new Handler() {
            public Object handle(Req r) {
                JSONObject c = combo(s, r.i("comboId", 0));
                User u = r.user();
                JSONObject o = new JSONObject(true);
                o.put("isMyCombo", u != null && u.combos.contains(c.getIntValue("id")));
                o.put("comboName", c.getString("name"));
                o.put("banner", r.url("/media/combo/banner" + c.getIntValue("id") + ".png"));
                o.put("discountPrice", c.getString("price"));
                o.put("originalPrice", c.getString("originalPrice"));
                o.put("activityState", c.getIntValue("state"));
                return o;
            }
        });
        b.route("/index/getComboInfoByComboId", new Handler() {
            public Object handle(Req r) {
                JSONObject c = combo(s, r.i("comboId", 0));
                List<Object> out = new ArrayList<>();
                for (Object id : c.getJSONArray("courseIds")) {
                    out.add(course(s, r, s.courses.get((Integer) id)));
                }
                return Backend.itemsPage(out, r);
            }
        });
        b.route("/course/getSubjectListByGradeId", new Handler() {
            public Object handle(Req r) {
                return fromGrade(s.subjects, r.i("gradeId", 0));
            }
        });
        b.route("/course/getVersionList", new Handler() {
            public Object handle(Req r) {
                return fromGrade(s.versions, r.i("gradeId", 0));
            }
        });
        b.route("/course/getCourseListByOption", new Handler() {
            public Object handle(Req r) {
                int grade = r.i("gradeId", -1024), subject = r.i("subjectId", -1024), version = r.i("versionId", -1024);
                List<Object> out = new ArrayList<>();
                for (Course c : s.courses.values()) {
                    if ((grade == -1024 || c.gradeId == grade) && (subject == -1024 || c.subjectId == subject)
                            && (version == -1024 || c.versionId == version) && !c.frozen) {
                        out.add(course(s, r, c));
                    }
                }
                return Backend.itemsPage(out, r);
            }
        });
        b.route("/teacher/getInfoById", new Handler() {
            public Object handle(Req r) {
                return teacher(s, r, r.i("id", 0));
            }
        });
        b.route("/teacher/getcourseListByTeacherId", new Handler() {
            public Object handle(Req r) {
                int id = (Integer) teacher(s, r, r.i("id", 0)).get("teacherId");
                List<Object> out = new ArrayList<>();
                for (Course c : s.courses.values()) {
                    if (c.teacherId == id && !c.frozen) {
                        out.add(course(s, r, c));
                    }
                }
                return Backend.itemsPage(out, r);
            }
        });
        courses(b, s);
        comments(b, s);
        collects(b, s);
    }

    private static void courses(Backend b, final Store s) {
        b.route("/course/getCourseInfo", new Handler() {
            public Object handle(Req r) {
                Course c = course(s, r.i("courseId", 0));
                if (c.frozen) {
                    return new Backend.Reply(417, null, "该课程已被冻结");
                }
                User u = r.user();
                Owned o = u == null ? null : u.owned.get(c.id);
                Video v = s.videos.get(r.i("videoId", 0));
                if (v == null || v.courseId != c.id) {
                    v = o != null && o.lastVideoId != 0 ? s.videos.get(o.lastVideoId) : c.videos.get(0);
                }
                JSONObject d = new JSONObject(true);
                d.put("courseName", c.name);
                d.put("playCount", c.playCount);
                d.put("discountPrice", Store.num(c.discountPrice));
                d.put("originalPrice", Store.num(c.originalPrice));
                d.put("isCollected", u != null && u.collects.contains(c.id));
                d.put("isMyComment", u != null && commented(s, u, c.id));
                d.put("isMyCourse", o != null);
                d.put("subjectUrl", urls(r, v, o != null || v.free));
                d.put("learnRatio", s.ratio(u, c));
                d.put("lastSaved", o != null && o.lastVideoId == v.id ? o.lastSaved : 0);
                d.put("videoId", v.id);
                d.put("discountVal", c.discountVal);
                d.put("discountTime", c.discountTime);
                d.put("courseDetail", c.detail);
                d.put("suitableObject", c.suitableObject);
                d.put("learnTarget", c.learnTarget);
                JSONObject info = new JSONObject(true);
                int secs = 0;
                for (Video x : c.videos) {
                    secs += x.duration;
                }
                info.put("subjectNum", c.videos.size());
                info.put("courseDuration", secs);
                info.put("courseVersion", name(s.versions, c.versionId));
                info.put("validityTime", c.validityTime);
                info.put("purchaseCount", c.purchaseCount);
                info.put("collectTheNumber", c.collectCount);
                d.put("courseInfo", info);
                d.put("teacherInfo", teacher(s, r, c.teacherId));
                return d;
            }
        });
        b.route("/course/getCourseSubjectList", new Handler() {
            public Object handle(Req r) {
                Course c = course(s, r.i("courseId", 0));
                JSONArray out = new JSONArray();
                for (JSONObject ch : c.chapters) {
                    JSONObject n = new JSONObject(true);
                    n.put("id", ch.getIntValue("id"));
                    n.put("parentId", -1);
                    n.put("name", ch.getString("name"));
                    n.put("status", false);
                    n.put("isFreeToWatch", false);
                    n.put("duration", 0);
                    n.put("videoId", 0);
                    out.add(n);
                    for (Video v : c.videos) {
                        if (v.chapterId == ch.getIntValue("id")) {
                            JSONObject l = new JSONObject(true);
                            l.put("id", v.id);
                            l.put("parentId", v.chapterId);
                            l.put("name", v.name);
                            l.put("status", true);
                            l.put("isFreeToWatch", v.free);
                            l.put("duration", v.duration);
                            l.put("videoId", v.id);
                            l.put("pdfLink", r.url(v.pdf));
                            l.put("pdfSize", v.pdfSize);
                            l.put("chapterAllNameList", chapterPath(c, v));
                            out.add(l);
                        }
                    }
                }
                return out;
            }
        });
        b.route("/course/getVideoSubjectUrl", new Handler() {
            public Object handle(Req r) {
                Course c = course(s, r.i("courseId", 0));
                Video v = s.videos.get(r.i("videoId", 0));
                if (v == null || v.courseId != c.id) {
                    throw new Fail("该视频不存在");
                }
                User u = r.user();
                if (!v.free && !s.owns(u, c.id)) {
                    throw new Fail("该视频播放需要付费");
                }
                JSONObject d = new JSONObject(true);
                d.put("text", urls(r, v, true));
                return d;
            }
        });
        b.route("/course/updatePlayCount", new Handler() {
            public Object handle(Req r) {
                Course c = course(s, r.i("courseId", 0));
                return ++c.playCount;
            }
        });
        b.route("/course/saveLearnRate", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                Course c = course(s, r.i("courseId", 0));
                Owned o = u.owned.get(c.id);
                if (o == null) {
                    throw new Fail("未购买该课程");
                }
                Video v = s.videos.get(r.i("subjectId", 0));
                if (v == null || v.courseId != c.id) {
                    throw new Fail("该视频不存在");
                }
                int t = Math.max(0, Math.min(r.i("currentTime", 0), v.duration));
                o.lastVideoId = v.id;
                o.lastSaved = t;
                Integer w = o.watched.get(v.id);
                o.watched.put(v.id, Math.max(t, w == null ? 0 : w));
                return Backend.ok(null, "保存成功");
            }
        });
        b.route("/course/getVideoPdfLink", new Handler() {
            public Object handle(Req r) {
                Video v = s.videos.get(r.i("videoId", 0));
                if (v == null) {
                    throw new Fail("该视频不存在");
                }
                return material(s, r, v);
            }
        });
        b.route("/course/getVideoLastPdfLink", new Handler() {
            public Object handle(Req r) {
                return material(s, r, step(s, r, -1, "已经是第一节了"));
            }
        });
        b.route("/course/getVideoNextPdfLink", new Handler() {
            public Object handle(Req r) {
                return material(s, r, step(s, r, 1, "已经是最后一节了"));
            }
        });
        b.route("/course/getUserCourseList", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                List<Object> out = new ArrayList<>();
                long now = System.currentTimeMillis();
                for (java.util.Map.Entry<Integer, Owned> e : u.owned.entrySet()) {
                    Course c = s.courses.get(e.getKey());
                    JSONObject o = new JSONObject(true);
                    o.put("courseId", c.id);
                    o.put("courseName", c.name);
                    o.put("coursePictureUrl", r.url(c.src()));
                    o.put("restSeconds", Math.max(0, (e.getValue().expires - now) / 1000));
                    o.put("videoPercent", s.ratio(u, c));
                    out.add(o);
                }
                Collections.reverse(out);
                return Backend.page(out, r, "result");
            }
        });
    }

    private static void comments(Backend b, final Store s) {
        b.route("/courseComment/getCourseCommentList", new Handler() {
            public Object handle(Req r) {
                int courseId = course(s, r.i("courseId", 0)).id;
                int degree = r.i("degree", 100);
                int good = 0, common = 0, bad = 0;
                List<Object> out = new ArrayList<>();
                for (Comment c : s.comments) {
                    if (c.courseId != courseId) {
                        continue;
                    }
                    int d = degree(c.star);
                    good += d == 2 ? 1 : 0;
                    common += d == 1 ? 1 : 0;
                    bad += d == 0 ? 1 : 0;
                    if (degree == 100 || degree == d) {
                        JSONObject o = new JSONObject(true);
                        o.put("star", c.star);
                        o.put("name", c.name);
                        o.put("photo", r.url(c.photo));
                        o.put("createTime", c.time);
                        o.put("content", c.content);
                        out.add(o);
                    }
                }
                JSONObject d = new JSONObject(true);
                d.put("total", good + common + bad);
                d.put("good", good);
                d.put("common", common);
                d.put("bad", bad);
                d.put("page", Backend.page(out, r, "items"));
                return d;
            }
        });
        b.route("/courseComment/addComment", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                Course c = course(s, r.i("courseId", 0));
                int star = r.i("star", 0);
                String content = r.s("content");
                if (!s.owns(u, c.id)) {
                    throw new Fail("购买课程后才能评论");
                }
                if (commented(s, u, c.id)) {
                    throw new Fail("您已评论过该课程");
                }
                if (star < 1 || star > 5) {
                    throw new Fail("请选择评分");
                }
                if (content == null || content.isEmpty()) {
                    throw new Fail("请输入评论内容");
                }
                Comment comment = new Comment();
                comment.courseId = c.id;
                comment.userId = u.id;
                comment.star = star;
                comment.content = content;
                comment.name = u.nickName;
                comment.photo = u.avatar;
                comment.time = System.currentTimeMillis();
                s.comments.add(0, comment);
                return Backend.ok(null, "评论成功");
            }
        });
    }

    private static void collects(Backend b, final Store s) {
        b.route("/collect/addCollect", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                Course c = course(s, r.i("courseId", 0));
                if (!u.collects.add(c.id)) {
                    throw new Fail("已收藏过该课程");
                }
                c.collectCount++;
                return Backend.ok(null, "已收藏");
            }
        });
        b.route("/collect/cancelCollect", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                Course c = course(s, r.i("courseId", 0));
                if (!u.collects.remove(c.id)) {
                    throw new Fail("未收藏该课程");
                }
                c.collectCount--;
                return Backend.ok(null, "已取消收藏");
            }
        });
        b.route("/collect/collectList", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                List<Object> out = new ArrayList<>();
                for (int id : u.collects) {
                    Course c = s.courses.get(id);
                    JSONObject o = new JSONObject(true);
                    o.put("collectId", c.id);
                    o.put("name", c.name);
                    o.put("price", Store.num(c.originalPrice > 0 ? c.originalPrice : c.discountPrice));
                    o.put("discountPirce", Store.num(c.originalPrice > 0 ? c.discountPrice : 0));
                    o.put("imageUrl", r.url(c.src()));
                    out.add(o);
                }
                Collections.reverse(out);
                return Backend.itemsPage(out, r);
            }
        });
    }

    /** 2 good (4-5 stars), 1 medium (3), 0 bad (1-2). */
    static int degree(int star) {
        return star >= 4 ? 2 : star == 3 ? 1 : 0;
    }

    static boolean commented(Store s, User u, int courseId) {
        for (Comment c : s.comments) {
            if (c.courseId == courseId && c.userId == u.id) {
                return true;
            }
        }
        return false;
    }

    static Course course(Store s, int id) {
        Course c = s.courses.get(id);
        if (c == null) {
            throw new Fail("课程不存在");
        }
        return c;
    }

    static JSONObject combo(Store s, int id) {
        JSONObject c = s.combos.get(id);
        if (c == null) {
            throw new Fail("套餐不存在");
        }
        return c;
    }

    /** A course row of the lists (FavourableCourse). */
    static JSONObject course(Store s, Req r, Course c) {
        JSONObject o = new JSONObject(true);
        o.put("courseId", c.id);
        o.put("courseName", c.name);
        o.put("courseDetail", c.detail);
        o.put("courseSrc", r.url(c.src()));
        o.put("discountPrice", Store.num(c.discountPrice));
        o.put("originalPrice", Store.num(c.originalPrice));
        return o;
    }

    /** A combo row, in the course row's keys (courseId = comboId). */
    static JSONObject comboItem(Req r, JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("courseId", c.getIntValue("id"));
        o.put("courseName", c.getString("name"));
        o.put("courseSrc", r.url("/media/combo/" + c.getIntValue("id") + ".png"));
        o.put("discountPrice", c.getDoubleValue("price"));
        o.put("originalPrice", c.getDoubleValue("originalPrice"));
        o.put("activityState", c.getIntValue("state"));
        return o;
    }

    static JSONObject teacher(Store s, Req r, int id) {
        JSONObject t = s.teachers.get(id);
        if (t == null) {
            throw new Fail("老师不存在");
        }
        JSONObject o = new JSONObject(true);
        o.putAll(t);
        o.put("teacherAvatar", r.url(t.getString("teacherAvatar")));
        return o;
    }

    /** The three definitions 流畅, 高清, 超清; preview URLs when the lesson may not be watched. */
    static JSONArray urls(Req r, Video v, boolean full) {
        JSONArray a = new JSONArray();
        String[] q = {"ld", "hd", "sd"};
        for (int k = 0; k < 3; k++) {
            a.add(AccountApi.filter(r.url("/media/video/" + (full ? "" : "preview/") + v.id + "_" + q[k] + ".mp4"), k));
        }
        return a;
    }

    /** The grade's subjects or versions after 全部 (-1024, any), the screen's only way back to any. */
    private static JSONArray fromGrade(JSONArray all, int grade) {
        JSONArray out = new JSONArray();
        out.add(AccountApi.filter("全部", -1024));
        for (int k = 0; k < all.size(); k++) {
            JSONObject o = all.getJSONObject(k);
            if (o.getIntValue("fromGrade") <= grade) {
                out.add(AccountApi.filter(o.getString("text"), o.getIntValue("value")));
            }
        }
        return out;
    }

    private static String name(JSONArray all, int value) {
        for (int k = 0; k < all.size(); k++) {
            if (all.getJSONObject(k).getIntValue("value") == value) {
                return all.getJSONObject(k).getString("text");
            }
        }
        return "";
    }

    private static List<String> chapterPath(Course c, Video v) {
        List<String> l = new ArrayList<>();
        l.add(c.name);
        l.add(v.chapterName);
        l.add(v.name);
        return l;
    }

    private static Video step(Store s, Req r, int by, String none) {
        Course c = course(s, r.i("courseId", 0));
        Video v = s.videos.get(r.i("videoId", 0));
        if (v == null || v.courseId != c.id) {
            throw new Fail("该视频不存在");
        }
        int k = c.videos.indexOf(v) + by;
        if (k < 0 || k >= c.videos.size()) {
            throw new Fail(none);
        }
        return c.videos.get(k);
    }

    private static JSONObject material(Store s, Req r, Video v) {
        JSONObject o = new JSONObject(true);
        o.put("name", v.name);
        o.put("pdfLink", v.pdf == null ? "" : r.url(v.pdf));
        o.put("pdfSize", v.pdfSize);
        o.put("chapterAllNameList", chapterPath(s.courses.get(v.courseId), v));
        o.put("videoId", v.id);
        return o;
    }
}
