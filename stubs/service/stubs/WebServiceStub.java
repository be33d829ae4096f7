// Stand-in for the web service that the app calls at http://<host>/webservice/WebServices.asmx/<Method>
// (Login, BazbiniEvlavoList, EvlavoInfo, GetBazbiniEvlavo), which cannot be had here. It runs on this
// machine's loopback; the app's hard-coded URLs reach it through the JVM's proxy setting. Every answer
// is computed from the request and the data in data.json beside this file. Replies are UTF-8 JSON
// whose Content-Type names no charset, as the app expects of the real service.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WebServiceStub {
    private static final Gson GSON = new Gson();
    private static WebServiceStub running;

    private final List<Map<String, String>> users;
    private final List<Map<String, Object>> orders;
    private final Map<String, Map<String, String>> assets;
    /** The accepted visits, by order id: the last submission of each. */
    public final Map<String, JsonObject> submissions = new HashMap<>();

    private WebServiceStub() {
        JsonObject data = GSON.fromJson(new InputStreamReader(
                WebServiceStub.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8), JsonObject.class);
        users = GSON.fromJson(data.get("users"), new TypeToken<List<Map<String, String>>>() {}.getType());
        orders = GSON.fromJson(data.get("orders"), new TypeToken<List<Map<String, Object>>>() {}.getType());
        assets = GSON.fromJson(data.get("assets"), new TypeToken<Map<String, Map<String, String>>>() {}.getType());
    }

    /** Starts the service once on 127.0.0.1 and points the JVM's HTTP proxy at it. */
    public static synchronized WebServiceStub startWithProxy() {
        if (running == null) {
            try {
                WebServiceStub service = new WebServiceStub();
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/webservice/WebServices.asmx/", service::handle);
                server.start();
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
                running = service;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Object reply;
        switch (method) {
            case "Login": reply = login(form.get("Username"), form.get("Password")); break;
            case "BazbiniEvlavoList": reply = orders; break;
            case "EvlavoInfo": reply = evlavoInfo(form.get("Code")); break;
            case "GetBazbiniEvlavo": reply = getBazbiniEvlavo(GSON.fromJson(form.get("jsonString"), JsonObject.class)); break;
            default: reply = null;
        }
        byte[] body = (reply == null ? "Unknown web method " + method : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply == null ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(reply == null ? 500 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private JsonObject login(String username, String password) {
        for (Map<String, String> user : users) {
            if (user.get("Username").equals(username) && user.get("Password").equals(password)) {
                JsonObject dataText = new JsonObject();
                dataText.addProperty("Username", username);
                dataText.addProperty("Name", user.get("Name"));
                return reply(false, 0, "", dataText.toString());
            }
        }
        return reply(true, 0, "نام کاربری یا رمز عبور اشتباه است", null);
    }

    private Map<String, String> evlavoInfo(String code) {
        Map<String, String> asset = assets.get(code);
        return asset != null ? asset : new HashMap<>();
    }

    private synchronized JsonObject getBazbiniEvlavo(JsonObject visit) {
        String id = visit.get("Id").getAsString();
        if (orders.stream().noneMatch(order -> id.equals(order.get("Id")))) {
            return reply(true, 2, "دستور بازبینی " + id + " یافت نشد", null);
        }
        JsonArray unknown = new JsonArray();
        for (com.google.gson.JsonElement code : visit.getAsJsonArray("Codes")) {
            if (!assets.containsKey(code.getAsString())) {
                unknown.add(code);
            }
        }
        if (unknown.size() > 0) {
            return reply(true, 1, "این کدها در سامانه ثبت نشده اند", unknown.toString());
        }
        submissions.put(id, visit);
        return reply(false, 0, "", null);
    }

    private static JsonObject reply(boolean error, int errorCode, String errorMessage, String dataText) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Error", error);
        if (errorCode != 0) {
            reply.addProperty("ErrorCode", errorCode);
        }
        reply.addProperty("ErrorMessage", errorMessage);
        reply.addProperty("DataText", dataText);
        return reply;
    }
}
