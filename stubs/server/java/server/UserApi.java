// Replacement of the app's backend server, for tests and local runs: messages, balance, study cards, scholarship, orders, payment.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import server.Backend.Fail;
import server.Backend.Handler;
import server.Backend.Req;
import server.Store.Msg;
import server.Store.Order;
import server.Store.User;

/** notes/api.md 2.8-2.10 and the payment endpoints of API-extra.md. */
final class UserApi {
    private UserApi() {
    }

    static void register(Backend b) {
        final Store s = b.store;
        messages(b, s);
        b.route("/account/getBalance", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                JSONObject o = new JSONObject(true);
                o.put("totalBalance", Store.yuan(u.charge + u.present));
                o.put("chargeBalance", Store.yuan(u.charge));
                o.put("presentBalance", Store.yuan(u.present));
                return o;
            }
        });
        b.route("/account/getBalanceDetail", new Handler() {
            public Object handle(Req r) {
                return Backend.itemsPage(r.login().history, r);
            }
        });
        b.route("/account/checkStudyCard", new Handler() {
            public Object handle(Req r) {
                card(s, r);
                JSONObject o = new JSONObject(true);
                o.put("isRegster", r.user() == null);
                return o;
            }
        });
        b.route("/register/activeSuccess", new Handler() {
            public Object handle(Req r) {
                JSONObject card = card(s, r);
                User u = r.user();
                boolean login = false;
                if (u == null) {
                    String phone = r.s("phoneNumber");
                    if (phone == null) {
                        throw new Fail("请先登录");
                    }
                    if (s.byPhone.containsKey(phone)) {
                        throw new Fail("账号已存在，请直接登陆");
                    }
                    String pw = AccountApi.password(r, "password");
                    s.checkCode(phone, 6, r.s("testCode"), true);
                    u = s.newUser(phone, pw);
                    s.issueToken(u);
                    login = true;
                }
                if (r.s("schoolName") != null) {
                    u.school = r.s("schoolName");
                }
                if (r.i("gradeId", 0) > 0) {
                    u.gradeId = r.i("gradeId", 0);
                }
                long value = Math.round(card.getDoubleValue("value") * 100);
                card.put("used", true);
                s.credit(u, value, 0, "学习卡充值", System.currentTimeMillis());
                JSONObject o = login ? AccountApi.user(s, r, u) : new JSONObject(true);
                o.put("login", login);
                o.put("chargeMoney", Store.num(value));
                return Backend.ok(o, "激活成功");
            }
        });
        b.route("/scholarship/getScholarshipIntroduce", new Handler() {
            public Object handle(Req r) {
                User u = r.user();
                JSONObject o = new JSONObject(true);
                o.put("introduction", s.scholarship.getString("introduction"));
                o.put("shareScholarshipId", u == null ? 0 : u.id);
                o.put("money", s.scholarship.getIntValue("money"));
                return o;
            }
        });
        b.route("/scholarship/getMyCashbackList", new Handler() {
            public Object handle(Req r) {
                return Backend.page(r.login().cashback, r, "items");
            }
        });
        orders(b, s);
        pay(b, s);
    }

    private static JSONObject card(Store s, Req r) {
        String id = r.need("cardId", "请输入卡号");
        String pw = r.need("cardPassword", "请输入密码");
        JSONObject c = s.cards.get(id);
        if (c == null || !pw.equals(c.getString("cardPassword"))) {
            throw new Fail("卡号或密码错误");
        }
        if (c.getBooleanValue("used")) {
            throw new Fail("该学习卡已被使用");
        }
        return c;
    }

    private static void messages(Backend b, final Store s) {
        b.route("/notification/getUnreadMsgCount", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                int n = 0;
                for (Msg m : visible(s, u)) {
                    n += unread(u, m) ? 1 : 0;
                }
                JSONObject o = new JSONObject(true);
                o.put("count", n);
                return o;
            }
        });
        b.route("/notification/getMsgList", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                List<Object> items = new ArrayList<>();
                int lastMsg = 0, lastPush = 0;
                for (Msg m : visible(s, u)) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", m.id);
                    o.put("pushType", m.pushType);
                    o.put("type", m.type);
                    o.put("name", m.name);
                    o.put("content", m.content);
                    o.put("time", m.time);
                    o.put("read", unread(u, m) ? 1 : 0);
                    items.add(o);
                    if (m.pushType == 1) {
                        lastMsg = Math.max(lastMsg, m.id);
                    } else {
                        lastPush = Math.max(lastPush, m.id);
                    }
                }
                JSONObject d = new JSONObject(true);
                d.put("lastMsgId", lastMsg);
                d.put("lastUserPushMsgId", lastPush);
                d.put("page", Backend.page(items, r, "items"));
                return d;
            }
        });
        b.route("/notification/setLastReadMsgId", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                u.lastMsgId = Math.max(u.lastMsgId, r.i("lastMsgId", 0));
                u.lastUserPushMsgId = Math.max(u.lastUserPushMsgId, r.i("lastUserPushMsgId", 0));
                return Backend.ok(null, "成功");
            }
        });
        b.route("/notification/deleteMsgByIds", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                JSONArray ids;
                try {
                    ids = JSON.parseArray(r.need("ids", "请选择要删除的消息"));
                } catch (RuntimeException e) {
                    throw new Fail("参数错误：ids");
                }
                for (int k = 0; k < ids.size(); k++) {
                    JSONObject o = ids.getJSONObject(k);
                    u.deleted.add(o.getIntValue("pushType") + ":" + o.getIntValue("id"));
                }
                return Backend.ok(null, "删除成功");
            }
        });
        b.route("/notification/getMsgDetailById", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                int id = r.i("msgId", 0);
                for (Msg m : visible(s, u)) {
                    if (m.id == id) {
                        JSONObject d = new JSONObject(true);
                        d.putAll(m.detail == null ? new JSONObject() : m.detail);
                        if (d.containsKey("url")) {
                            d.put("url", r.url(d.getString("url")));
                        }
                        JSONArray photos = d.getJSONArray("photoUrls");
                        if (photos != null) {
                            JSONArray abs = new JSONArray();
                            for (Object p : photos) {
                                abs.add(r.url((String) p));
                            }
                            d.put("photoUrls", abs);
                        }
                        return d;
                    }
                }
                throw new Fail("消息不存在");
            }
        });
    }

    /** The user's messages, broadcasts and own pushes, newest first, without the deleted ones. */
    private static List<Msg> visible(Store s, User u) {
        List<Msg> all = new ArrayList<>(s.broadcasts);
        all.addAll(u.pushes);
        List<Msg> out = new ArrayList<>();
        for (Msg m : all) {
            if (!u.deleted.contains(m.pushType + ":" + m.id)) {
                out.add(m);
            }
        }
        out.sort((a, b) -> Long.compare(b.time, a.time));
        return out;
    }

    private static boolean unread(User u, Msg m) {
        return m.id > (m.pushType == 1 ? u.lastMsgId : u.lastUserPushMsgId);
    }

    private static void orders(Backend b, final Store s) {
        b.route("/account/getOrderList", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                int state = r.i("orderState", -1024);
                List<Object> out = new ArrayList<>();
                for (Order o : s.orders.values()) {
                    boolean match = state == -1024 || o.state == state
                            || state == 5 && (o.state == 9 || o.state == 10);
                    if (o.userId == u.id && match) {
                        out.add(0, order(r, o));
                    }
                }
                return Backend.itemsPage(out, r);
            }
        });
        b.route("/account/cancelOrder", new Handler() {
            public Object handle(Req r) {
                Order o = own(s, r.login(), r.i("value", 0));
                if (o.state != 1) {
                    throw new Fail("只能取消待支付的订单");
                }
                o.state = 3;
                return Backend.ok(null, "订单已取消");
            }
        });
        b.route("/account/getOrderInfo", new Handler() {
            public Object handle(Req r) {
                Order o = own(s, r.login(), r.i("orderId", 0));
                JSONArray list = new JSONArray();
                List<Integer> ids = new ArrayList<>();
                if (o.type == 1) {
                    ids.add(o.itemId);
                } else {
                    ids.addAll(s.combos.get(o.itemId).getJSONArray("courseIds").toJavaList(Integer.class));
                }
                for (int id : ids) {
                    Store.Course c = s.courses.get(id);
                    JSONObject x = new JSONObject(true);
                    x.put("courseId", c.id);
                    x.put("courseName", c.name);
                    x.put("introduce", c.detail);
                    x.put("price", Store.num(c.discountPrice));
                    x.put("courseUrl", r.url(c.src()));
                    list.add(x);
                }
                JSONObject d = new JSONObject(true);
                d.put("courseList", list);
                return d;
            }
        });
    }

    private static Order own(Store s, User u, int id) {
        Order o = s.orders.get(id);
        if (o == null || o.userId != u.id) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    private static JSONObject order(Req r, Order o) {
        JSONObject x = new JSONObject(true);
        x.put("orderId", o.id);
        x.put("orderNumber", o.number);
        x.put("orderTime", o.time);
        x.put("type", o.type);
        x.put("courseId", o.itemId);
        x.put("courseName", o.name);
        x.put("orderPrice", Store.num(o.price));
        x.put("orderImgSrc", r.url(o.img));
        x.put("orderState", o.state);
        x.put("subjectName", o.subjectName);
        return x;
    }

    private static void pay(Backend b, final Store s) {
        b.route("/course/getPayCourseInfo", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                int orderId = r.i("orderId", 0);
                int type, id;
                if (orderId > 0) {
                    Order o = own(s, u, orderId);
                    type = o.type;
                    id = o.itemId;
                } else {
                    type = r.i("type", 1);
                    id = r.i("id", 0);
                }
                JSONObject d = new JSONObject(true);
                d.put("id", id);
                d.put("type", type);
                if (type == 1) {
                    Store.Course c = CatalogApi.course(s, id);
                    d.put("name", c.name);
                    d.put("picUrl", r.url(c.src()));
                    d.put("price", Store.num(c.discountPrice));
                } else {
                    JSONObject c = CatalogApi.combo(s, id);
                    d.put("name", c.getString("name"));
                    d.put("picUrl", r.url("/media/combo/" + id + ".png"));
                    d.put("price", c.getDoubleValue("price"));
                }
                d.put("balance", Store.num(u.charge + u.present));
                d.put("orderId", orderId);
                return d;
            }
        });
        b.route("/pay/payOrderByBalance", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                Order o = pending(s, u, r);
                long price = o != null ? o.price : price(s, r.i("type", 1), r.i("id", 0));
                if (u.charge + u.present < price) {
                    throw new Fail("余额不足");
                }
                if (o == null) {
                    o = s.newOrder(u, r.i("type", 1), r.i("id", 0));
                }
                long fromCharge = Math.min(u.charge, o.price);
                u.charge -= fromCharge;
                u.present -= o.price - fromCharge;
                s.history(u, "购买：" + o.name, -o.price, System.currentTimeMillis());
                s.ownItem(u, o, System.currentTimeMillis());
                o.state = 2;
                JSONObject d = new JSONObject(true);
                d.put("orderId", o.id);
                d.put("balance", Store.num(u.charge + u.present));
                return Backend.ok(d, "支付成功");
            }
        });
        b.route("/pay/payOrderByOtherMethod", new Handler() {
            public Object handle(Req r) {
                User u = r.login();
                Order o = pending(s, u, r);
                if (o == null) {
                    o = s.newOrder(u, r.i("type", 1), r.i("id", 0));
                }
                // The partner id here is a fixed value and the prepay id is built locally from the
                // order number. In WeChat Pay's app flow, the prepay id instead comes back from
                // WeChat's unified-order call. The sign follows WeChat Pay's MD5 rule: the
                // parameters are sorted by key, joined as key=value with &, the merchant key is
                // appended last, and the digest is written in upper-case hex.
                TreeMap<String, String> m = new TreeMap<>();
                m.put("appid", s.seed.getString("wechatAppId"));
                m.put("partnerid", "1900000109");
                m.put("prepayid", "wx" + o.number);
                m.put("noncestr", Long.toHexString(s.random.nextLong()));
                m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                m.put("package", "Sign=WXPay");
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> e : m.entrySet()) {
                    sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
                }
                sb.append("key=").append(s.seed.getString("wechatPayKey"));
                JSONObject d = new JSONObject(true);
                d.put("orderId", o.id);
                d.put("appId", m.get("appid"));
                d.put("partnerId", m.get("partnerid"));
                d.put("prepayId", m.get("prepayid"));
                d.put("nonceStr", m.get("noncestr"));
                d.put("timeStamp", m.get("timestamp"));
                d.put("packageValue", m.get("package"));
                d.put("sign", md5(sb.toString()));
                return Backend.ok(d, "下单成功");
            }
        });
    }

    /** The order to pay: the given pending one, or the user's pending one for this item, or null for a new one. */
    private static Order pending(Store s, User u, Req r) {
        int orderId = r.i("orderId", 0);
        if (orderId > 0) {
            Order o = own(s, u, orderId);
            if (o.state != 1) {
                throw new Fail("该订单不是待支付状态");
            }
            return o;
        }
        int type = r.i("type", 1), id = r.i("id", 0);
        if (type == 1) {
            if (CatalogApi.course(s, id).frozen) {
                throw new Fail("该课程已被冻结");
            }
            if (s.owns(u, id)) {
                throw new Fail("您已购买该课程");
            }
        } else if (type == 2) {
            JSONObject c = CatalogApi.combo(s, id);
            if (c.getIntValue("state") != 1) {
                throw new Fail("该套餐当前不可购买");
            }
            if (u.combos.contains(id)) {
                throw new Fail("您已购买该套餐");
            }
        } else {
            throw new Fail("参数错误：type");
        }
        for (Order o : s.orders.values()) {
            if (o.userId == u.id && o.state == 1 && o.type == type && o.itemId == id) {
                return o;
            }
        }
        return null;
    }

    private static long price(Store s, int type, int id) {
        return type == 1 ? s.courses.get(id).discountPrice : Math.round(s.combos.get(id).getDoubleValue("price") * 100);
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
