// Stand-in for the app's HTTPS API server: answers the API hosts on 127.0.0.1:443 from in-memory state seeded by api-data.json.
package com.briratec.yuzhaiban.stub;

import com.alibaba.fastjson.*;
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

public class ApiServer {
    static final Object S = new Object();
    static final Map<String, byte[]> imgs = new HashMap<>();
    static HttpsServer server;
    static Map<String, JSONObject> users;
    static Map<String, Set<String>> follows, collects;
    static Map<String, Integer> collected;
    static Map<String, String> sessions;
    static List<JSONObject> videos, comments;

    public static synchronized void start() {
        if (server != null) return;
        reset();
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls()));
            server.createContext("/", ApiServer::handle);
            server.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** TLS with the key that the build made and the tests' JVM trusts (javax.net.ssl.trustStore). */
    public static SSLContext tls() throws IOException {
        try {
            char[] pass = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(new FileInputStream(System.getProperty("javax.net.ssl.trustStore")), pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, pass);
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(kmf.getKeyManagers(), null, null);
            return c;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static synchronized void reset() {
        JSONObject d;
        try {
            d = JSON.parseObject(Files.readAllBytes(Paths.get(System.getProperty("api.data", "stubs/server/api-data.json"))), JSONObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        synchronized (S) {
            users = new LinkedHashMap<>();
            for (Object u : d.getJSONArray("users")) users.put(((JSONObject) u).getString("uid"), (JSONObject) u);
            TypeReference<Map<String, Set<String>>> t = new TypeReference<Map<String, Set<String>>>() {};
            follows = d.getObject("follows", t);
            collects = d.getObject("collects", t);
            collected = new HashMap<>();
            for (String k : collects.keySet()) collected.put(k, collects.get(k).size());
            sessions = new HashMap<>();
            videos = d.getJSONArray("videos").toJavaList(JSONObject.class);
            comments = new ArrayList<>();
            String[][] cs = d.getObject("comments", String[][].class);
            for (String[] c : cs) comment(c[0], c[1], c[2], c[3], System.currentTimeMillis() - 3600000L * (cs.length - comments.size()));
        }
    }

    static void comment(String topic, String uid, String up, String text, long t) {
        JSONObject u = users.get(up);
        comments.add(o("id", comments.size() + 1, "cid", topic, "user_id", uid, "up_uid", u == null ? "" : up, "up_name", u == null ? "" : u.get("nickname"),
                "content", text, "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t))));
    }

    static void handle(HttpExchange x) throws IOException {
        Object r;
        try {
            Map<String, String> q = form(x.getRequestURI().getRawQuery());
            Scanner in = new Scanner(x.getRequestBody(), "UTF-8").useDelimiter("\\A");
            q.putAll(form(in.hasNext() ? in.next() : ""));
            synchronized (S) {
                r = answer(x, x.getRequestURI().getPath(), q);
            }
        } catch (Exception e) {
            r = e;
        }
        byte[] b = r == null || r instanceof Exception ? new byte[0] : r instanceof byte[] ? (byte[]) r : JSON.toJSONString(o("data", o("dataList", r))).getBytes("UTF-8");
        x.getResponseHeaders().set("Content-Type", r instanceof byte[] ? "image/png" : "application/json;charset=utf-8");
        x.sendResponseHeaders(r == null ? 404 : r instanceof Exception ? 400 : 200, b.length == 0 ? -1 : b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    static Object answer(HttpExchange x, String p, Map<String, String> q) throws IOException {
        String me = null;
        for (String c : x.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>()))
            for (String s : c.trim().split("; *")) if (s.startsWith("sid=") && sessions.containsKey(s.substring(4))) me = sessions.get(s.substring(4));
        if (p.startsWith("/img/")) {
            if (!imgs.containsKey(p)) {
                BufferedImage im = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 2304; i++) im.setRGB(i % 48, i / 48, p.hashCode() | 0x404040);
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                ImageIO.write(im, "png", o);
                imgs.put(p, o.toByteArray());
            }
            return imgs.get(p);
        }
        List<JSONObject> l = new ArrayList<>();
        switch (p) {
            case "/user/login":
                for (JSONObject u : users.values())
                    if (u.getString("username").equals(q.get("username")) && u.getString("password").equals(q.get("password"))) {
                        String t = UUID.randomUUID().toString();
                        sessions.put(t, u.getString("uid"));
                        x.getResponseHeaders().add("Set-Cookie", "sid=" + t + "; Path=/");
                        return o("status", 1, "msg", "登录成功", "user", o("uid", u.getString("uid"), "username", u.get("username"),
                                "avatar", u.get("avatar"), "sex", u.getString("sex"), "rank", u.getString("rank")));
                    }
                return o("status", 0, "msg", "用户名或密码错误");
            case "/user/finduser":
                int sex = Integer.parseInt(q.getOrDefault("sex", "0"));
                for (JSONObject u : users.values()) {
                    double k = km(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng")), u.getDoubleValue("lat"), u.getDoubleValue("lng"));
                    if (!u.getString("uid").equals(me) && k <= Double.parseDouble(q.get("distance")) && (sex == 0 || sex == u.getIntValue("sex")))
                        l.add(o("user_info", info(u, me), "locate", o("distance", Math.round(k * 100) / 100.0, "time", System.currentTimeMillis() / 1000 - u.getLongValue("fix_age"))));
                }
                l.sort(Comparator.comparingDouble(a -> a.getJSONObject("locate").getDoubleValue("distance")));
                return l;
            case "/video/view":
                JSONObject v = null;
                for (JSONObject w : videos) if (w.getString("video_id").equals(q.get("video_id"))) v = w;
                if (v == null) return null;
                v.put("view_count", v.getIntValue("view_count") + 1);
                for (JSONObject w : videos)
                    if (w != v && "Y".equals(w.get("status"))) l.add(o("video_id", w.get("video_id"), "title", w.get("title"), "cover_image", w.get("cover_image")));
                JSONObject vo = v.clone();
                vo.remove("uid");
                vo.put("collect_nums", count(collects, q.get("video_id")));
                vo.put("is_collect", has(collects, me, q.get("video_id")) ? 1 : 0);
                return o("videos", vo, "userInfo", info(users.get(v.getString("uid")), me), "otherVideos", l);
            case "/comment/list":
                for (JSONObject c : comments)
                    if (c.getString("cid").equals(q.get("topic_id"))) l.add(o("comment", c, "userInfo", info(users.get(c.getString("user_id")), me)));
                return o("datas", page(l, q));
            case "/comment/addcomment":
                String text = q.getOrDefault("content", "");
                if (me == null || text.trim().isEmpty()) return o("status", 0, "msg", me == null ? "请先登录" : "评论内容不能为空");
                comment(q.get("topic_id"), me, q.get("user_id"), text, System.currentTimeMillis());
                return o("status", 1, "msg", "评论成功");
            case "/follow/userfollow":
                if (me == null) return o("status", 0, "msg", "请先登录");
                return o("status", 1, "msg", toggle(follows, me, q.get("fid")) ? "关注成功" : "取消关注成功");
            case "/post/collect":
                if (me == null) return collect(0, "请先登录", 0, "", "0");
                if (!toggle(collects, me, q.get("cid"))) return collect(1, "取消收藏成功", -2, "", "0");
                int n = collected.merge(me, 1, Integer::sum);
                return collect(1, "收藏成功", 1, n == 1 ? "完成任务：首次收藏" : n == 3 ? "https://api.videoapp.example/img/title.png?name=收藏达人" : "", n == 1 ? "5" : "0");
            case "/follow/userfollowlist":
                for (JSONObject u : users.values()) if (has(follows, me, u.getString("uid"))) l.add(info(u, me));
                return page(l, q);
            case "/user/getusersInfo":
                for (String u : q.getOrDefault("uid", "").split(",")) if (users.containsKey(u)) l.add(info(users.get(u), me));
                return o("datas", l);
        }
        return null;
    }

    static JSONObject collect(int st, String msg, int act, String task, String exp) {
        return o("status", st, "msg", msg, "action", act, "task_status", task.isEmpty() ? 0 : 1, "task_msg", task, "task_exp", exp);
    }

    static JSONObject info(JSONObject u, String me) {
        JSONObject i = u.clone();
        for (String k : "password,lat,lng,fix_age".split(",")) i.remove(k);
        i.put("fansNum", count(follows, u.getString("uid")));
        i.put("is_follow", has(follows, me, u.getString("uid")) ? "1" : "0");
        return i;
    }

    static boolean toggle(Map<String, Set<String>> m, String k, String v) {
        Set<String> s = m.computeIfAbsent(k, z -> new LinkedHashSet<>());
        return !s.remove(v) && s.add(v);
    }

    static int count(Map<String, Set<String>> m, String v) {
        int n = 0;
        for (Set<String> s : m.values()) if (s.contains(v)) n++;
        return n;
    }

    static boolean has(Map<String, Set<String>> m, String k, String v) {
        return m.containsKey(k) && m.get(k).contains(v);
    }

    static List<JSONObject> page(List<JSONObject> l, Map<String, String> q) {
        int lim = Integer.parseInt(q.getOrDefault("limit", "12")), from = (Integer.parseInt(q.getOrDefault("page", "1")) - 1) * lim;
        return l.subList(Math.min(from, l.size()), Math.min(from + lim, l.size()));
    }

    static double km(double a, double b, double c, double d) {
        double h = Math.pow(Math.sin(Math.toRadians(c - a) / 2), 2) + Math.cos(Math.toRadians(a)) * Math.cos(Math.toRadians(c)) * Math.pow(Math.sin(Math.toRadians(d - b) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String kv : s == null ? new String[0] : s.split("&")) {
            String[] a = kv.split("=", 2);
            if (a.length == 2) m.put(URLDecoder.decode(a[0], "UTF-8"), URLDecoder.decode(a[1], "UTF-8"));
        }
        return m;
    }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }
}
