package bank;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the bank's server, which can't be had: a small HTTP server on loopback that answers
 * the older app's login, profile, version, session-check, logout and key (access key, operations
 * key, one-time key) requests, and serves its terms and registration pages, from its own data
 * (the users below) and from what each request carries. The start command and the tests bring it
 * up with start(context), at the address that the system property buzz.server gives the app.
 */
public final class BankServer {

    /**
     * The bank's data: its users, the legal terms in force, and the app versions it supports.
     */
    private static final String DATA = "{"
            + "\"termsDate\": \"2024-01-15\","
            + "\"releaseNotes\": \"<h1>Novedades</h1><p>Nuevo menú de productos.</p>\","
            + "\"versions\": {\"latest\": \"2.0.1\", \"minimum\": \"2.0.0\", \"url\": \"https://play.google.com/store\"},"
            + "\"users\": [{\"user\": \"ana\", \"password\": \"clave123\", \"name\": \"Ana Pérez\","
            + "  \"email\": \"ana@example.com\", \"sessionTimeout\": 170,"
            + "  \"families\": ["
            + "    {\"code\": \"accounts\", \"label\": \"Cuentas\", \"products\": ["
            + "      {\"type\": \"account\", \"id\": \"0102-01\", \"name\": \"Cuenta corriente\","
            + "       \"number\": \"0102-0100-01\", \"accountType\": \"CC\", \"features\": {\"ownTransfer\": true,"
            + "       \"thirdPartyTransfer\": true, \"otherTransfer\": true, \"donation\": true, \"payments\": true,"
            + "       \"thirdCardPayment\": true, \"otherBankCardPayment\": true, \"mobileCash\": true}},"
            + "      {\"type\": \"account\", \"id\": \"0102-02\", \"name\": \"Cuenta de ahorro\","
            + "       \"number\": \"0102-0200-02\", \"accountType\": \"AH\", \"features\": {\"ownTransfer\": true}},"
            + "      {\"type\": \"checkBook\", \"id\": \"CH-01\", \"name\": \"Chequera\", \"status\": \"ACTIVA\","
            + "       \"account\": {\"id\": \"0102-01\", \"number\": \"0102-0100-01\"},"
            + "       \"operations\": {\"suspend\": true, \"shapeCheck\": true, \"suspendCheck\": true}}]},"
            + "    {\"code\": \"cards\", \"label\": \"Tarjetas\", \"products\": ["
            + "      {\"type\": \"card\", \"id\": \"4540-11\", \"name\": \"Tarjeta de crédito\", \"status\": \"ACTIVE\","
            + "       \"features\": {\"cashAdvance\": true, \"changePin\": true, \"block\": true, \"limits\": true}},"
            + "      {\"type\": \"card\", \"id\": \"4540-12\", \"name\": \"Tarjeta prepago\", \"status\": \"INACTIVE\","
            + "       \"features\": {\"assignPin\": true, \"charge\": true, \"discharge\": true, \"sendMoney\": true,"
            + "       \"activation\": true}}]},"
            + "    {\"code\": \"investments\", \"label\": \"Inversiones\", \"products\": ["
            + "      {\"type\": \"fund\", \"id\": \"F-01\", \"name\": \"Fondo de renta fija\", \"contribution\": true},"
            + "      {\"type\": \"pensionPlan\", \"id\": \"PP-01\", \"name\": \"Plan de pensiones\"},"
            + "      {\"type\": \"trustFund\", \"id\": \"FI-01\", \"name\": \"Fideicomiso\","
            + "       \"status\": {\"enabled\": true, \"loan\": true, \"advance\": true}}]}]},"
            + "  {\"user\": \"luis\", \"password\": \"clave456\", \"name\": \"Luis Gómez\","
            + "  \"email\": \"luis@example.com\", \"sessionTimeout\": 170, \"families\": [],"
            + "  \"initialMessage\": \"Actualice sus datos de contacto en su agencia.\","
            + "  \"rootWarning\": \"Su dispositivo está rooteado: sus datos pueden estar en riesgo.\"},"
            + "  {\"user\": \"eva\", \"password\": \"clave789\", \"name\": \"Eva Ruiz\","
            + "  \"email\": \"eva@example.com\", \"sessionTimeout\": 170, \"families\": []}]"
            + "}";

    /** The demo user that start(context) saves on the device as its login. */
    public static final String USER = "ana";
    public static final String PASSWORD = "clave123";

    private static HttpServer server;
    private static JSONObject data;
    private static String address;
    /** The open sessions: token to user. */
    private static final Map<String, JSONObject> sessions = new HashMap<>();
    /** Each user's last login, in ms. */
    private static final Map<String, Long> lastLogins = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private BankServer() {
    }

    /**
     * Starts the server if it isn't running, and saves the demo user's login on the device, as
     * after an earlier login there.
     */
    public static synchronized void start(Context context) throws IOException, JSONException {
        if (server == null) {
            data = new JSONObject(DATA);
            URI uri = URI.create(System.getProperty("buzz.server", "http://localhost:8765/"));
            address = uri.toString().endsWith("/") ? uri.toString() : uri + "/";
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort()), 0);
            server.createContext("/", BankServer::handle);
            server.start();
        }
        context.getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putString("user", USER).putString("password", PASSWORD).commit();
    }

    /**
     * Ends every open session, as the bank does when they time out.
     */
    public static synchronized void expireSessions() {
        sessions.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int code;
        String body;
        String type = "application/json";
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            JSONObject request = exchange.getRequestMethod().equals("POST") ? new JSONObject(read(exchange)) : null;
            JSONObject user = userOf(exchange);
            JSONObject answer = new JSONObject();
            code = 200;
            synchronized (BankServer.class) {
                switch (path) {
                    case "login":
                        JSONObject found = find(request.optString("user"));
                        if (found == null || !found.getString("password").equals(request.optString("password"))) {
                            code = 401;
                            answer.put("message", "Usuario o clave incorrectos");
                        } else {
                            String token = UUID.randomUUID().toString();
                            sessions.put(token, found);
                            answer.put("token", token);
                            Long previous = lastLogins.put(found.getString("user"), System.currentTimeMillis());
                            found.put("lastLoginDate", previous != null ? previous : System.currentTimeMillis());
                        }
                        break;
                    case "profile":
                        if (user == null) {
                            code = 401;
                            answer.put("message", "Sesión no válida");
                        } else {
                            answer = profileOf(user, tokenOf(exchange));
                        }
                        break;
                    case "version":
                        answer = versionCheck(request.optString("version"));
                        break;
                    case "session/check":
                        if (user == null) {
                            code = 401;
                        } else {
                            answer.put("status", "OK");
                        }
                        break;
                    case "logout":
                        code = sessions.remove(String.valueOf(tokenOf(exchange))) != null ? 200 : 401;
                        break;
                    case "security/access-key":
                    case "security/operations-key":
                    case "security/otp":
                        if (user == null || !user.getString("password").equals(request.optString("password"))) {
                            code = 401;
                            answer.put("message", user == null ? "Sesión no válida" : "Clave de acceso incorrecta");
                        } else if (!path.endsWith("otp") && request.optString("key").length() < 6) {
                            code = 400;
                            answer.put("message", "La nueva clave debe tener al menos 6 caracteres");
                        } else if (path.endsWith("otp")) {
                            answer.put("otp", String.format("%06d", random.nextInt(1000000))).put("validity", 60);
                        } else {
                            user.put(path.endsWith("access-key") ? "password" : "operationsKey", request.getString("key"));
                            answer.put("message", path.endsWith("access-key") ? "Su clave de acceso ha sido cambiada"
                                    : "Su clave de operaciones ha sido registrada");
                        }
                        break;
                    case "terms":
                    case "register":
                        type = "text/html; charset=utf-8";
                        answer = null;
                        break;
                    default:
                        code = 404;
                }
            }
            body = answer != null ? answer.toString() : path.equals("register")
                    ? "<html><body><h1>Registro</h1><p>Solicite su usuario de banca móvil.</p></body></html>"
                    : "<html><body><h1>Condiciones legales</h1><p>Vigentes desde "
                    + data.getString("termsDate") + ".</p></body></html>";
        } catch (JSONException | RuntimeException e) {
            code = 400;
            body = "{\"message\": \"" + e.getMessage() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject profileOf(JSONObject user, String token) throws JSONException {
        JSONObject profile = new JSONObject()
                .put("name", user.getString("name"))
                .put("email", user.getString("email"))
                .put("sessionToken", token)
                .put("lastLoginDate", user.getLong("lastLoginDate"))
                .put("sessionTimeout", user.getInt("sessionTimeout"))
                .put("termsDate", data.getString("termsDate"))
                .put("termsUrl", address + "terms")
                .put("releaseNotes", data.getString("releaseNotes"))
                .put("families", user.getJSONArray("families"));
        for (String optional : new String[]{"initialMessage", "rootWarning", "deviceTrustWarning"}) {
            if (user.has(optional)) {
                profile.put(optional, user.get(optional));
            }
        }
        return profile;
    }

    /**
     * Status 2 for a version below the minimum, 1 below the latest, 0 otherwise.
     */
    private static JSONObject versionCheck(String version) throws JSONException {
        JSONObject versions = data.getJSONObject("versions");
        String status = compare(version, versions.getString("minimum")) < 0 ? "2"
                : compare(version, versions.getString("latest")) < 0 ? "1" : "0";
        return new JSONObject().put("status", status).put("url", versions.getString("url"));
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static JSONObject find(String login) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("user").equals(login)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static String tokenOf(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
    }

    private static JSONObject userOf(HttpExchange exchange) {
        synchronized (BankServer.class) {
            return sessions.get(String.valueOf(tokenOf(exchange)));
        }
    }

    private static String read(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
