// Replacement of the app's backend server, for tests and local runs (contract: notes/api.md, API-extra.md).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/** The HTTP side: routing, request parameters, the envelope. Both app hosts (P and CDP) point here. */
public class Backend {
    public static final int DEFAULT_PORT = 18080;
    static final String KICK = "您的账号已在其他设备上登录，如果不是本人操作，请及时修改密码";

    interface Handler {
        Object handle(Req r);
    }

    private static volatile Backend last;
    private final HttpServer http;
    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();

    private Backend(int port) throws IOException {
        store = Store.load();
        AccountApi.register(this);
        CatalogApi.register(this);
        UserApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    public static Backend start(int port) throws IOException {
        Backend b = new Backend(port);
        b.http.start();
        last = b;
        System.out.println("backend replacement listening on http://127.0.0.1:" + port);
        return b;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The last SMS code sent to this phone by the last started server, or null. */
    public static String lastCode(String phone) {
        Backend b = last;
        return b == null ? null : b.store.lastCode(phone);
    }

    /** The last started server, so that a test can change its state. */
    public static Backend running() {
        return last;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/media/")) {
                Media.serve(this, ex, path);
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Reply reply;
            try {
                Req r;
                try {
                    r = new Req(ex, store);
                } catch (com.alibaba.fastjson.JSONException e) {
                    throw new Fail("请求格式错误");
                }
                Object o;
                synchronized (store) {
                    o = h.handle(r);
                }
                reply = o instanceof Reply ? (Reply) o : new Reply(0, o, "成功");
            } catch (Fail f) {
                reply = new Reply(f.status, null, f.getMessage());
            }
            JSONObject env = new JSONObject(true);
            env.put("Status", reply.status);
            env.put("Data", reply.data);
            env.put("Message", reply.message == null ? "" : reply.message);
            env.put("Errors", "");
            env.put("isShowErr", "");
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status + " " + reply.message);
            send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** What a handler answers besides plain Data (Status 0, Message "成功"). */
    static final class Reply {
        final int status;
        final Object data;
        final String message;

        Reply(int status, Object data, String message) {
            this.status = status;
            this.data = data;
            this.message = message;
        }
    }

    static Reply ok(Object data, String message) {
        return new Reply(0, data, message);
    }

    /** A refusal: Status 1 (or the given one) with a readable Message. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(String message) {
            this(1, message);
        }

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: query parameters and the JSON body merged, the token header, the host for URLs. */
    static final class Req {
        final JSONObject params = new JSONObject();
        final String token;
        final String base;
        private final Store store;

        Req(HttpExchange ex, Store store) throws IOException {
            this.store = store;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) {
                        params.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
                    }
                }
            }
            String body = read(ex.getRequestBody());
            if (body.trim().startsWith("{")) {
                params.putAll(JSON.parseObject(body));
            }
            String t = ex.getRequestHeaders().getFirst("token");
            token = t == null || t.trim().isEmpty() || "null".equals(t.trim()) ? null : t.trim();
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        }

        private static String dec(String s) throws IOException {
            return URLDecoder.decode(s, "UTF-8");
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }

        String s(String k) {
            Object v = params.get(k);
            return v == null ? null : v.toString().trim();
        }

        int i(String k, int def) {
            String v = s(k);
            if (v == null || v.isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail("参数错误：" + k);
            }
        }

        String need(String k, String what) {
            String v = s(k);
            if (v == null || v.isEmpty()) {
                throw new Fail(what);
            }
            return v;
        }

        /** An absolute URL for a stored path ("/media/..."); other values pass unchanged. */
        String url(String path) {
            return path != null && path.startsWith("/") ? base + path : path;
        }

        /** The token's user, or null when anonymous; a replaced token gets the kick text. */
        Store.User user() {
            if (token == null) {
                return null;
            }
            Store.User u = store.byToken.get(token);
            if (u == null && store.kicked.contains(token)) {
                throw new Fail(KICK);
            }
            return u;
        }

        Store.User login() {
            Store.User u = user();
            if (u == null) {
                throw new Fail("请先登录");
            }
            return u;
        }
    }

    /** A page as {TotalPageCount, CurrentPageIndex, Items: [...]}. */
    static JSONObject itemsPage(java.util.List<?> all, Req r) {
        return page(all, r, "TotalPageCount", "CurrentPageIndex", "Items");
    }

    /** A page as {totalPage, pageIndex, <key>: [...]}. */
    static JSONObject page(java.util.List<?> all, Req r, String key) {
        return page(all, r, "totalPage", "pageIndex", key);
    }

    private static JSONObject page(java.util.List<?> all, Req r, String totalKey, String indexKey, String itemsKey) {
        int size = Math.max(1, r.i("pageSize", 10));
        int idx = Math.max(1, r.i("pageIndex", 1));
        java.util.List<Object> items = new java.util.ArrayList<>();
        for (int k = (idx - 1) * size; k < all.size() && k < idx * size; k++) {
            items.add(all.get(k));
        }
        JSONObject o = new JSONObject(true);
        o.put(totalKey, (all.size() + size - 1) / size);
        o.put(indexKey, idx);
        o.put(itemsKey, items);
        return o;
    }
}
