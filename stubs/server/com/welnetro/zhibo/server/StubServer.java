// Stand-in for the app's backend, which can't be had here.
package com.welnetro.zhibo.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public class StubServer implements HttpHandler {
    public static final int PORT = 18080;
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final JsonObject data;
    private final HttpServer server;

    private StubServer(int port) throws IOException {
        data = JsonParser.parseReader(Files.newBufferedReader(Paths.get("stubs/server/data.json"))).getAsJsonObject();
        data.add("kept", new JsonArray());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static StubServer start(int port) throws IOException { return new StubServer(port); }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public JsonObject data() { return data; }

    public List<String> calls() { return calls; }

    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        calls.add(path);
        Map<String, String> p = new HashMap<>();
        Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        for (String kv : (in.hasNext() ? in.next() : "").split("&")) {
            String[] s = kv.split("=", 2);
            if (s.length == 2) p.put(URLDecoder.decode(s[0], "UTF-8"), URLDecoder.decode(s[1], "UTF-8"));
        }
        JsonObject r = new JsonObject();
        r.add("data", answer(path, p, r));
        byte[] out = r.toString().getBytes("UTF-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JsonElement answer(String path, Map<String, String> p, JsonObject r) {
        r.addProperty("code", 0);
        r.addProperty("msg", "成功");
        JsonObject u = null, d = new JsonObject();
        JsonArray users = data.getAsJsonArray("users"), list = new JsonArray();
        for (JsonElement e : users) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsString().equals(p.get("userId")) && o.get("token").getAsString().equals(p.get("token"))) u = o;
        }
        if (u == null) return fail(r, 2, "未登录");
        int auth = u.get("auth").getAsInt(), page = num(p.get("page")), n = 0;
        boolean hot = path.equals("main/hotList");
        String[] keys = {"userId", "nickName", "state", "videoUrl"};
        for (JsonElement e : users) {
            JsonObject o = e.getAsJsonObject(), item = new JsonObject();
            if ((hot ? o.get("sex").getAsInt() == num(p.get("sex")) : u.getAsJsonArray("follows").contains(o.get("userId"))) && n++ / 3 == page - 1) {
                for (int k = 0; k < (hot ? 4 : 2); k++) item.add(keys[k], o.get(keys[k]));
                list.add(item);
            }
        }
        switch (path) {
            case "user/autoLogin": return u;
            case "system/config":
                d.addProperty("showMan", auth == 2);
                d.add("logoutAds", data.get("logoutAds"));
                return d;
            case "system/update": return data.get("version");
            case "main/hotList":
                d.add("list", list);
                d.add("banners", page == 1 ? data.get("banners") : new JsonArray());
                return d;
            case "main/attenList": return list;
            case "user/authCheck":
                if ((auth == 0 || auth == 3) && !u.get("phone").getAsString().isEmpty()) {
                    u.addProperty("auth", 1);
                    return new JsonPrimitive(1);
                }
                return fail(r, 1, auth == 1 ? "正在审核中" : auth == 2 ? "已通过认证" : "请先绑定手机");
            case "user/startWaiting":
                if (auth != 2) return fail(r, 1, "未认证不能接单");
                break;
            case "av/begin":
                if (num(p.get("roomNum")) == 0) return fail(r, 1, "房间号无效");
                break;
        }
        // 其余的只记下
        d.addProperty("path", path);
        d.add("params", new Gson().toJsonTree(p));
        data.getAsJsonArray("kept").add(d);
        return null;
    }

    private static JsonElement fail(JsonObject r, int code, String msg) {
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return null;
    }

    private static int num(String s) { return s != null && s.matches("-?\\d+") ? Integer.parseInt(s) : 0; }
}
