package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the fish3d plugin's game server and CDN (the maker's servers, not to be had): one
 * small HTTP server on 127.0.0.1:18080, where the fish3d_server_url and fish3d_cdnUrl settings
 * point. It answers from each request's own parameters: guest accounts per uuid (creategt), accounts
 * per snsId (LoginBySnsIdNoVerify), logins by the tokens it handed out (lbtoken), and orders for the
 * products listed in products.json (ode). It is also the log server: /log keeps and prints each
 * report it is sent and answers with the upload time and log level of log.json. It serves the files
 * under cdn/ at /cdn/. It checks no signature: the platform's request signing is itself a stand-in.
 */
public class GameServer {
    public static final int PORT = 18080;
    private static final String RUNNING = "standin.server.running";

    private final File root;
    private final Gson gson = new Gson();
    private final Map<String, Map<String, Object>> products = new HashMap<>();
    private final Map<String, Account> byUuid = new HashMap<>();
    private final Map<String, Account> bySnsId = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<Integer, Account> byUserId = new HashMap<>();
    private final JsonObject logSettings;
    private final List<Map<String, String>> reports = new ArrayList<>();
    private int nextUserId = 10001;
    private int nextOrder = 1;

    static class Account {
        int userId;
        String userName;
        String token;
    }

    /**
     * Starts the server once per process; root holds products.json, log.json and cdn/. When another
     * process already holds the port, its server answers instead.
     */
    public static synchronized void start(File root) throws IOException {
        if (System.getProperty(RUNNING) != null) {
            return;
        }
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            System.out.println("game server stand-in: port " + PORT + " is taken, using the server there");
            return;
        }
        GameServer game = new GameServer(root);
        server.createContext("/", game::handle);
        server.setExecutor(Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "game-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.setProperty(RUNNING, "1");
    }

    GameServer(File root) throws IOException {
        this.root = root;
        String text = new String(Files.readAllBytes(new File(root, "products.json").toPath()), StandardCharsets.UTF_8);
        List<Map<String, Object>> list = gson.fromJson(text, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        for (Map<String, Object> product : list) {
            products.put(product.get("id").toString(), product);
        }
        text = new String(Files.readAllBytes(new File(root, "log.json").toPath()), StandardCharsets.UTF_8);
        logSettings = gson.fromJson(text, JsonObject.class);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/cdn/")) {
                serveFile(exchange, path.substring("/cdn/".length()));
                return;
            }
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                if (path.equals("/open/v4/user/ios/creategt")) {
                    createGuest(exchange, q);
                } else if (path.equals("/open/v4/user/ios/lbtoken")) {
                    loginByToken(exchange, q);
                } else if (path.equals("/open/v6/user/LoginBySnsIdNoVerify")) {
                    loginBySnsId(exchange, q);
                } else if (path.equals("/open/v4/sk/ios/ode")) {
                    order(exchange, q);
                } else if (path.equals("/log")) {
                    log(exchange, q);
                } else {
                    error(exchange, 404, "no such endpoint: " + path);
                }
            }
        } catch (RuntimeException e) {
            error(exchange, 400, e.toString());
        }
    }

    private void createGuest(HttpExchange exchange, Map<String, String> q) throws IOException {
        String uuid = q.get("uuid");
        if (uuid == null || uuid.isEmpty()) {
            error(exchange, 400, "uuid is missing");
            return;
        }
        boolean isCreate = !byUuid.containsKey(uuid);
        Account account = isCreate ? newAccount("guest") : byUuid.get(uuid);
        byUuid.put(uuid, account);
        Map<String, Object> result = result(account, isCreate);
        answer(exchange, 200, map("result", result));
    }

    private void loginByToken(HttpExchange exchange, Map<String, String> q) throws IOException {
        Account account = byToken.get(q.get("token"));
        if (account == null) {
            error(exchange, 401, "unknown token");
            return;
        }
        answer(exchange, 200, map("result", result(account, false)));
    }

    private void loginBySnsId(HttpExchange exchange, Map<String, String> q) throws IOException {
        String snsId = q.get("snsId");
        int colon = snsId == null ? -1 : snsId.indexOf(':');
        if (colon < 0 || colon == snsId.length() - 1) {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("code", 1);
            result.put("info", "snsId has no account id: " + snsId);
            answer(exchange, 200, map("result", result));
            return;
        }
        boolean isCreate = !bySnsId.containsKey(snsId);
        Account account = isCreate ? newAccount(q.containsKey("cps_type") ? q.get("cps_type") : "sns") : bySnsId.get(snsId);
        bySnsId.put(snsId, account);
        answer(exchange, 200, map("result", result(account, isCreate)));
    }

    private void order(HttpExchange exchange, Map<String, String> q) throws IOException {
        Map<String, Object> product = products.get(q.get("prodId"));
        if (product == null) {
            error(exchange, 404, "unknown product: " + q.get("prodId"));
            return;
        }
        if (q.get("userId") == null || !byUserId.containsKey((int) Double.parseDouble(q.get("userId")))) {
            error(exchange, 403, "unknown user: " + q.get("userId"));
            return;
        }
        int count = (int) Double.parseDouble(q.get("prodCount"));
        int price = (int) Double.parseDouble(product.get("price").toString());
        Map<String, Object> chargeInfo = new LinkedHashMap<>();
        chargeInfo.put("platformOrderId", String.format("PO%06d", nextOrder++));
        chargeInfo.put("prodOrderId", q.get("prodOrderId"));
        chargeInfo.put("diamondId", product.get("id"));
        chargeInfo.put("diamondName", product.get("name"));
        chargeInfo.put("diamondCount", count);
        chargeInfo.put("diamondPrice", String.valueOf(price * count));
        answer(exchange, 200, map("result", map("chargeInfo", chargeInfo)));
    }

    private void log(HttpExchange exchange, Map<String, String> q) throws IOException {
        reports.add(q);
        System.out.println("log server stand-in: report " + reports.size() + " " + q);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("ok", 1);
        result.put("uploadtime", logSettings.get("uploadtime"));
        result.put("loglevel", logSettings.get("loglevel"));
        answer(exchange, 200, map("result", result));
    }

    private Account newAccount(String kind) {
        Account account = new Account();
        account.userId = nextUserId++;
        account.userName = kind + account.userId;
        account.token = "token" + account.userId;
        byToken.put(account.token, account);
        byUserId.put(account.userId, account);
        return account;
    }

    private static Map<String, Object> result(Account account, boolean isCreate) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", 0);
        result.put("userId", account.userId);
        result.put("userName", account.userName);
        result.put("isCreate", isCreate ? 1 : 0);
        result.put("token", account.token);
        return result;
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        File base = new File(root, "cdn").getCanonicalFile();
        File file = new File(base, name).getCanonicalFile();
        if (!file.toPath().startsWith(base.toPath()) || !file.isFile()) {
            error(exchange, 404, "no such file: " + name);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void error(HttpExchange exchange, int status, String info) throws IOException {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", status);
        error.put("info", info);
        answer(exchange, status, map("error", error));
    }

    private void answer(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return q;
    }
}
