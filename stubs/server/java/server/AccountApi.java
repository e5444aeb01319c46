// Replacement of the app's backend server, for tests and local runs: SMS, register, login, passwords, third party, profile.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import server.Backend.Fail;
import server.Backend.Handler;
import server.Backend.Req;
import server.Store.User;

/** notes/api.md 2.1-2.3 and 2.11. */
final class AccountApi {
    static final String UPDATED = "信息修改成功";

    private AccountApi() {
    }

    static void register(Backend b) {
        final Store s = b.store;
        b.route("/common/verifyPhoneNum", new Handler() {
            public Object handle(Req r) {
                String phone = phone(r);
                int type = r.i("type", 0);
                checkPurpose(s, phone, type);
                return Backend.ok(null, "手机号可用");
            }
        });
        b.route("/common/sendSms", new Handler() {
            public Object handle(Req r) {
                String phone = phone(r);
                int type = r.i("type", 0);
                checkPurpose(s, phone, type);
                String code = s.newCode(phone, type);
                // No SMS is sent; the code is only printed to standard output, which is where a
                // local run or a test reads it.
                System.out.println("SMS to " + phone + " (type " + type + "): 验证码 " + code);
                return Backend.ok(null, "验证码已发送");
            }
        });
        b.route("/register/checkPasswordCode", new Handler() {
            public Object handle(Req r) {
                String phone = phone(r);
                checkPurpose(s, phone, 1);
                password(r, "password");
                s.checkCode(phone, 1, r.s("testCode"), false);
                return Backend.ok(null, "验证成功");
            }
        });
        b.route("/register/register", new Handler() {
            public Object handle(Req r) {
                String phone = phone(r);
                checkPurpose(s, phone, 1);
                String pw = password(r, "password");
                s.checkCode(phone, 1, r.s("testCode"), true);
                User u = s.newUser(phone, pw);
                u.gradeId = r.i("gradeId", 0);
                u.school = r.s("schoolName") == null ? "" : r.s("schoolName");
                JSONObject d = new JSONObject(true);
                d.put("userId", u.id);
                d.put("accessToken", s.issueToken(u));
                d.put("userAvatar", r.url(u.avatar));
                return Backend.ok(d, "注册成功");
            }
        });
        b.route("/user/login", new Handler() {
            public Object handle(Req r) {
                String name = r.need("userName", "请输入账号");
                String pw = password(r, "userPassword");
                User u = s.byPhone.get(name);
                if (u == null) {
                    throw new Fail("账号不存在");
                }
                if (!pw.equals(u.password)) {
                    throw new Fail("密码错误");
                }
                s.issueToken(u);
                return Backend.ok(user(s, r, u), "登录成功");
            }
        });
        b.route("/common/judgeTestCode", new Handler() {
            public Object handle(Req r) {
                String phone = phone(r);
                checkPurpose(s, phone, 2);
                s.checkCode(phone, 2, r.s("testCode"), false);
                return Backend.ok(null, "验证成功");
            }
        });
        b.route("/user/forgotPassword", new Handler() {
            public Object handle(Req r) {
                String phone = phone(r);
                checkPurpose(s, phone, 2);
                String pw = password(r, "password");
                s.checkCode(phone, 2, r.s("testCode"), true);
                s.byPhone.get(phone).password = pw;
                return Backend.ok(null, "密码重置成功");
            }
        });
        b.route("/account/updatePassword", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                String old = r.need("oldPassword", "请输入原密码");
                String pw = r.need("newPassword", "请输入新密码");
                if (!old.equals(u.password)) {
                    throw new Fail("原密码错误");
                }
                u.password = pw;
                return Backend.ok(null, UPDATED);
            }
        });
        thirdParty(b, s);
        profile(b, s);
    }

    private static void thirdParty(Backend b, final Store s) {
        b.route("/thirdparty/login", new Handler() {
            public Object handle(Req r) {
                String openId = r.need("openId", "授权信息缺失");
                int type = r.i("type", 2);
                User u = s.thirdParty.get(type + ":" + openId);
                if (u != null) {
                    s.issueToken(u);
                    return Backend.ok(user(s, r, u), "登录成功");
                }
                JSONObject t = new JSONObject(true);
                t.put("openId", openId);
                t.put("type", type);
                t.put("accesstoken", r.s("accessToken"));
                t.put("nickName", r.s("nickName"));
                t.put("avatar", r.s("avatar"));
                JSONObject d = new JSONObject(true);
                d.put("userThirdParty", t);
                d.put("redirectToBinding", true);
                return Backend.ok(d, "请绑定手机号");
            }
        });
        b.route("/thirdparty/bindingAccount", new Handler() {
            public Object handle(Req r) {
                String openId = r.need("openId", "授权信息缺失");
                String phone = r.need("phone", "请输入手机号");
                String pw = r.need("password", "请输入密码");
                User u = s.byPhone.get(phone);
                if (u == null) {
                    throw new Fail("账号不存在");
                }
                if (!pw.equals(u.password)) {
                    throw new Fail("密码错误");
                }
                s.thirdParty.put(r.i("type", 2) + ":" + openId, u);
                s.issueToken(u);
                return Backend.ok(user(s, r, u), "绑定成功");
            }
        });
        b.route("/thirdparty/bindingNewAccount", new Handler() {
            public Object handle(Req r) {
                String openId = r.need("openId", "授权信息缺失");
                String phone = r.need("phone", "请输入手机号");
                int smsType = r.i("smsType", 11);
                checkPurpose(s, phone, smsType);
                s.checkCode(phone, smsType, r.s("smsCode"), true);
                User u = s.newUser(phone, null);
                s.thirdParty.put(r.i("type", 2) + ":" + openId, u);
                s.issueToken(u);
                return Backend.ok(user(s, r, u), "绑定成功");
            }
        });
    }

    private static void profile(Backend b, final Store s) {
        b.route("/account/updateAvatar", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                String str = r.need("base64Str", "请选择头像");
                int comma = str.indexOf(',');
                byte[] img;
                try {
                    img = Base64.getMimeDecoder().decode(str.substring(comma + 1));
                } catch (IllegalArgumentException e) {
                    throw new Fail("图片格式错误");
                }
                if (img.length == 0) {
                    throw new Fail("图片格式错误");
                }
                String path = "/media/upload/" + u.id + "_" + System.currentTimeMillis() + ".jpg";
                s.uploads.put(path, img);
                u.avatar = path;
                return Backend.ok(r.url(path), "上传成功");
            }
        });
        b.route("/account/updateNickName", new Handler() {
            public Object handle(Req r) {
                r.login().nickName = r.need("value", "昵称不能为空");
                return Backend.ok(null, UPDATED);
            }
        });
        b.route("/account/updateSchoolName", new Handler() {
            public Object handle(Req r) {
                r.login().school = r.need("value", "学校不能为空");
                return Backend.ok(null, UPDATED);
            }
        });
        b.route("/account/updateBirth", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                String v = r.need("value", "请选择生日");
                try {
                    u.birth = Long.parseLong(v);
                } catch (NumberFormatException e) {
                    throw new Fail("生日格式错误");
                }
                return Backend.ok(null, UPDATED);
            }
        });
        b.route("/account/updateGender", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                int g = r.i("value", -1);
                if (g != 0 && g != 1) {
                    throw new Fail("性别错误");
                }
                u.gender = g;
                return Backend.ok(null, UPDATED);
            }
        });
        b.route("/account/updateAddress", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                JSONObject p = s.province(r.i("provinceId", 0));
                if (p == null || s.city(p, r.i("cityId", 0)) == null) {
                    throw new Fail("请选择正确的地区");
                }
                u.provinceId = p.getIntValue("value");
                u.cityId = r.i("cityId", 0);
                return Backend.ok(null, UPDATED);
            }
        });
        b.route("/account/updateGrade", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                int g = r.i("value", 0);
                if (g < 1 || g > s.grades.size()) {
                    throw new Fail("请选择年级");
                }
                u.gradeId = g;
                return Backend.ok(null, UPDATED);
            }
        });
        b.route("/account/getProvince", new Handler() {
            public Object handle(Req r) {
                JSONArray out = new JSONArray();
                for (int k = 0; k < s.provinces.size(); k++) {
                    JSONObject p = s.provinces.getJSONObject(k);
                    out.add(filter(p.getString("text"), p.getIntValue("value")));
                }
                return out;
            }
        });
        b.route("/account/getCity", new Handler() {
            public Object handle(Req r) {
                JSONObject p = s.province(r.i("provinceId", 0));
                if (p == null) {
                    throw new Fail("省份不存在");
                }
                return p.getJSONArray("cities");
            }
        });
        b.route("/account/checkVersion", new Handler() {
            public Object handle(Req r) {
                JSONObject v = new JSONObject(true);
                v.putAll(s.version);
                v.put("apkUrl", r.url(s.version.getString("apkUrl")));
                return v;
            }
        });
    }

    static JSONObject filter(String text, int value) {
        JSONObject o = new JSONObject(true);
        o.put("text", text);
        o.put("value", value);
        return o;
    }

    private static String phone(Req r) {
        String p = r.s("phoneNumber");
        if (p == null || !p.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        return p;
    }

    /** Purposes 1, 6 and 11 need a free phone, 2 a registered one. */
    private static void checkPurpose(Store s, String phone, int type) {
        boolean taken = s.byPhone.containsKey(phone);
        if ((type == 1 || type == 6 || type == 11) && taken) {
            throw new Fail("账号已存在，请直接登陆");
        }
        if (type == 2 && !taken) {
            throw new Fail("手机号未注册");
        }
        if (type != 1 && type != 2 && type != 6 && type != 11) {
            throw new Fail("验证码类型错误");
        }
    }

    /** A base64-encoded password from the body, decoded. */
    static String password(Req r, String key) {
        String v = r.need(key, "请输入密码");
        try {
            String pw = new String(Base64.getMimeDecoder().decode(v.replaceAll("\\s", "")), StandardCharsets.UTF_8).trim();
            if (pw.isEmpty()) {
                throw new Fail("请输入密码");
            }
            return pw;
        } catch (IllegalArgumentException e) {
            throw new Fail("密码格式错误");
        }
    }

    /** The User object of api.md 7, with the current token. */
    static JSONObject user(Store s, Req r, User u) {
        JSONObject o = new JSONObject(true);
        o.put("userId", u.id);
        o.put("userName", u.phone == null ? "" : u.phone);
        o.put("nickName", u.nickName);
        o.put("phoneNumber", u.phone);
        o.put("phoneNumView", u.phone == null ? "" : u.phone.substring(0, 3) + "****" + u.phone.substring(7));
        o.put("headPortrait", r.url(u.avatar));
        o.put("birth", u.birth);
        o.put("gender", u.gender);
        o.put("genderVal", u.gender == 1 ? "女" : "男");
        o.put("gradeId", u.gradeId);
        o.put("gradeVal", s.gradeName(u.gradeId));
        o.put("school", u.school);
        JSONObject p = s.province(u.provinceId);
        JSONObject c = s.city(p, u.cityId);
        o.put("allCityName", p.getString("text") + "," + c.getString("text"));
        JSONObject region = new JSONObject(true);
        region.put("provinceId", u.provinceId);
        region.put("provinceName", p.getString("text"));
        region.put("cityId", u.cityId);
        region.put("cityName", c.getString("text"));
        o.put("regionVo", region);
        o.put("accessToken", u.token);
        return o;
    }
}
