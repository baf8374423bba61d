/*
 * Replacement (stand-in) of the app's backend, for runs and tests; the real one is never
 * called. It answers the routes the app's ApiService uses under /api/ (contract: GUIDE.md section 4)
 * and serves images under /media/. Users, tokens, reset codes, uploads and identification history
 * live in memory; the wood library is read from woods.json next to this class. The wood classifier
 * is a digest-based stand-in (see WoodClassifier). Binds 127.0.0.1 only.
 *
 * Standalone: java stubs.backend.BackendServer [port]   (default 8000; prints the base URL)
 * In-process: BackendServer s = BackendServer.start(0); ... s.baseUrl() ... s.stop();
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private static final int PAGE_SIZE = 10;
    private static final String[] WOOD_TEXT_FIELDS = {"number", "commercial_name", "scientific_name", "family",
            "origin", "density", "durable_class", "weight_class", "iucn_status", "usage", "usage_en",
            "p92_lhk_status", "sk_163_status", "sk_164_status", "indah_level", "reference", "cover_image"};
    private static final String[] SIGNUP_FIELDS = {"email", "phone", "first_name", "last_name", "address",
            "institution_type", "institution_name", "purpose", "password"};

    /** Thrown by handlers to answer with {"error": [message]}. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class User {
        final int id;
        final String email, firstName, lastName;
        String passwordHash;
        final List<JsonObject> history = new ArrayList<>(); // newest first

        User(int id, String email, String password, String firstName, String lastName) {
            this.id = id;
            this.email = email;
            this.passwordHash = hash(password);
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    private static final class Media {
        final String type;
        final byte[] data;

        Media(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final List<JsonObject> woods; // as in woods.json, cover_image a bare file name
    private final Map<String, User> usersByEmail = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>(); // email -> code not yet confirmed
    private final Map<String, String> lastCodes = new HashMap<>();    // email -> last code issued
    private final Set<String> confirmed = new HashSet<>();            // emails allowed to change password
    private final Map<String, Media> uploads = new HashMap<>();
    private JsonObject lastSignup; // the last sign-up body received, as sent
    private int nextUserId = 1;
    private int nextIdentificationId = 1;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private BackendServer(int port) throws IOException {
        woods = loadWoods();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handleApi);
        server.createContext("/media/", this::handleMedia);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/api/", the app's Retrofit base URL. */
    public String baseUrl() {
        return origin() + "/api/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Registers a user directly, as a sign-up would. */
    public synchronized void addUser(String email, String password, String firstName, String lastName) {
        createUser(email, password, firstName, lastName);
    }

    /** The last password reset code sent to this email (what the mail would carry), or null. */
    public synchronized String lastResetCode(String email) {
        return lastCodes.get(normalize(email));
    }

    /** The body of the last sign-up request received (each form field under its JSON key), or null. */
    public synchronized JsonObject lastSignup() {
        return lastSignup == null ? null : lastSignup.deepCopy();
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println(s.baseUrl());
    }

    // ---------------------------------------------------------------- routing

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            path = path.endsWith("/") ? path : path + "/";
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String route = ex.getRequestMethod() + " " + path.replaceFirst("^library/\\d{1,9}/$", "library/ID/");
            switch (route) {
                case "POST token/":
                    reply(ex, 200, login(json(ex)));
                    break;
                case "POST register/":
                    reply(ex, 201, register(json(ex)));
                    break;
                case "POST password/reset/":
                    reply(ex, 200, requestReset(json(ex)));
                    break;
                case "POST password/reset/confirm/":
                    reply(ex, 200, confirmReset(json(ex)));
                    break;
                case "POST password/change/":
                    reply(ex, 200, changePassword(json(ex)));
                    break;
                case "GET identifications/":
                    reply(ex, 200, history(caller(ex)));
                    break;
                case "POST identifications/":
                    reply(ex, 200, identify(caller(ex), ex));
                    break;
                case "GET library/":
                    caller(ex);
                    reply(ex, 200, library(query.get("search"), query.get("page")));
                    break;
                case "GET library/ID/":
                    caller(ex);
                    reply(ex, 200, wood(Integer.parseInt(path.substring(8, path.length() - 1))));
                    break;
                default:
                    throw new ApiError(404, "Not found");
            }
        } catch (ApiError e) {
            reply(ex, e.status, error(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, error("Server error"));
        }
    }

    private void handleMedia(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/media/".length());
        Media media = null;
        if (name.matches("[A-Za-z0-9._-]+") && !name.startsWith(".")) {
            synchronized (this) {
                media = uploads.get(name);
            }
            if (media == null) {
                InputStream in = BackendServer.class.getResourceAsStream("media/" + name);
                if (in != null) {
                    byte[] data = readAll(in);
                    media = new Media(imageType(data), data);
                }
            }
        }
        if (media == null) {
            reply(ex, 404, error("Not found"));
        } else {
            send(ex, 200, media.type, media.data);
        }
    }

    // ---------------------------------------------------------------- accounts

    private synchronized JsonObject login(JsonObject body) {
        User user = usersByEmail.get(normalize(text(body, "email")));
        if (user == null || !user.passwordHash.equals(hash(text(body, "password")))) {
            throw new ApiError(401, "User not found");
        }
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.addProperty("refresh_token", UUID.randomUUID().toString());
        data.addProperty("name", (user.firstName + " " + user.lastName).trim());
        data.addProperty("role", "user");
        data.addProperty("user_id", user.id);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    private synchronized JsonObject register(JsonObject body) {
        lastSignup = body.deepCopy();
        for (String field : SIGNUP_FIELDS) {
            if (text(body, field).trim().isEmpty()) {
                throw new ApiError(400, "Field " + field + " is required");
            }
        }
        User user = createUser(text(body, "email"), text(body, "password"),
                text(body, "first_name").trim(), text(body, "last_name").trim());
        JsonObject out = message("User registered");
        out.addProperty("user_id", user.id);
        return out;
    }

    private User createUser(String email, String password, String firstName, String lastName) {
        email = normalize(email);
        if (email.isEmpty() || usersByEmail.containsKey(email)) {
            throw new ApiError(400, email.isEmpty() ? "Field email is required" : "Email already registered");
        }
        User user = new User(nextUserId++, email, password, firstName, lastName);
        usersByEmail.put(email, user);
        return user;
    }

    private synchronized JsonObject requestReset(JsonObject body) {
        String email = normalize(text(body, "email"));
        if (!usersByEmail.containsKey(email)) {
            throw new ApiError(404, "Email not found!");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(email, code);
        lastCodes.put(email, code);
        confirmed.remove(email);
        System.out.println("[backend] mail to " + email + ": your password reset code is " + code);
        System.out.flush();
        return message("A confirmation code was sent to " + email);
    }

    private synchronized JsonObject confirmReset(JsonObject body) {
        String email = normalize(text(body, "email"));
        String code = pendingCodes.get(email);
        if (code == null || !code.equals(text(body, "confirmation_code").trim())) {
            throw new ApiError(400, "Confirmation code not valid!");
        }
        pendingCodes.remove(email);
        confirmed.add(email);
        return message("Confirmation code valid");
    }

    private synchronized JsonObject changePassword(JsonObject body) {
        String email = normalize(text(body, "email"));
        String password = text(body, "password");
        if (!confirmed.contains(email)) {
            throw new ApiError(400, "Password reset not confirmed");
        }
        if (password.isEmpty()) {
            throw new ApiError(400, "Field password is required");
        }
        confirmed.remove(email);
        usersByEmail.get(email).passwordHash = hash(password);
        return message("Password changed");
    }

    private synchronized User caller(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        User user = null;
        if (header != null && header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            user = usersByToken.get(header.substring(7).trim());
        }
        if (user == null) {
            throw new ApiError(401, header == null ? "Authentication credentials were not provided"
                    : "Token is invalid or expired");
        }
        return user;
    }

    // ---------------------------------------------------------------- library

    private JsonObject library(String search, String page) {
        List<JsonObject> found = new ArrayList<>();
        String q = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        for (JsonObject w : woods) {
            if (w.get("commercial_name").getAsString().toLowerCase(Locale.ROOT).contains(q)
                    || w.get("scientific_name").getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                found.add(w);
            }
        }
        // A search without a page answers every match; otherwise pages of PAGE_SIZE.
        int from = 0, to = found.size();
        if (search == null || page != null) {
            int n;
            try {
                n = page == null ? 1 : Integer.parseInt(page.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "Invalid page");
            }
            from = (int) Math.min(found.size(), Math.max(0, (n - 1L) * PAGE_SIZE));
            to = n < 1 ? from : Math.min(found.size(), from + PAGE_SIZE);
        }
        JsonArray results = new JsonArray();
        for (JsonObject w : found.subList(from, to)) {
            results.add(present(w));
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", found.size());
        out.add("results", results);
        return out;
    }

    private JsonObject wood(int id) {
        for (JsonObject w : woods) {
            if (w.get("id").getAsInt() == id) {
                return present(w);
            }
        }
        throw new ApiError(404, "Not found");
    }

    /** A copy of the wood with cover_image as an absolute URL. */
    private JsonObject present(JsonObject wood) {
        JsonObject w = wood.deepCopy();
        w.addProperty("cover_image", origin() + "/media/" + wood.get("cover_image").getAsString());
        return w;
    }

    private static List<JsonObject> loadWoods() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("woods.json");
        if (in == null) {
            throw new IOException("woods.json is not on the class path next to " + BackendServer.class.getName());
        }
        List<JsonObject> out = new ArrayList<>();
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (JsonElement e : new JsonParser().parse(reader).getAsJsonArray()) {
                JsonObject w = e.getAsJsonObject();
                for (String field : WOOD_TEXT_FIELDS) { // absent facts are sent as empty strings
                    if (!w.has(field) || w.get(field).isJsonNull()) {
                        w.addProperty(field, "");
                    }
                }
                out.add(w);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- identification

    private JsonObject identify(User user, HttpExchange ex) throws IOException {
        String boundary = Multipart.boundary(ex.getRequestHeaders().getFirst("Content-Type"));
        if (boundary == null) {
            throw new ApiError(400, "Expected multipart/form-data");
        }
        Map<String, Multipart.Part> parts = Multipart.parse(readAll(ex.getRequestBody()), boundary);
        Multipart.Part image = parts.get("image");
        if (image == null || image.data.length == 0) {
            throw new ApiError(400, "Field image is required");
        }
        String type = imageType(image.data);
        if (type.equals("application/octet-stream") && image.contentType != null
                && image.contentType.matches("image/[a-z0-9.+-]+")) {
            type = image.contentType;
        }

        // The first guess is the answer, the others are the similar woods.
        List<WoodClassifier.Guess> guesses = WoodClassifier.classify(image.data, woods.size());
        JsonObject result = guess(guesses.get(0), false);
        JsonArray similar = new JsonArray();
        for (WoodClassifier.Guess g : guesses.subList(1, guesses.size())) {
            similar.add(guess(g, true));
        }
        result.add("similar", similar);

        JsonObject entry = new JsonObject();
        synchronized (this) {
            int id = nextIdentificationId++;
            String file = "upload-" + id + extension(type);
            uploads.put(file, new Media(type, image.data));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            entry.addProperty("created_at", format.format(new Date()));
            entry.addProperty("id", id);
            entry.addProperty("image", origin() + "/media/" + file);
            for (String key : new String[]{"label", "library_id", "score", "wood_name"}) {
                entry.add(key, result.get(key));
            }
            entry.add("similar", similar);
            for (String key : new String[]{"type", "address", "latitude", "longitude"}) { // kept, not required
                Multipart.Part p = parts.get(key);
                entry.addProperty(key, p == null ? null : p.text());
            }
            user.history.add(0, entry); // newest first
            JsonObject identify = new JsonObject();
            identify.addProperty("identification_id", id);
            for (Map.Entry<String, JsonElement> e : result.entrySet()) {
                identify.add(e.getKey(), e.getValue());
            }
            JsonObject out = new JsonObject();
            out.add("result", identify);
            return out;
        }
    }

    /** {"label","library_id",["origin",]"score","wood_name"} of one guess; no wood gives "unknown" and nulls. */
    private JsonObject guess(WoodClassifier.Guess g, boolean withOrigin) {
        JsonObject w = g.index < 0 ? null : woods.get(g.index);
        JsonObject out = new JsonObject();
        out.addProperty("label", w == null ? "unknown" : w.get("scientific_name").getAsString());
        out.addProperty("library_id", w == null ? null : w.get("id").getAsInt());
        if (withOrigin) {
            out.addProperty("origin", w == null ? null : w.get("origin").getAsString());
        }
        out.addProperty("score", g.score);
        out.addProperty("wood_name", w == null ? null : w.get("commercial_name").getAsString());
        return out;
    }

    private synchronized JsonObject history(User user) {
        JsonArray results = new JsonArray();
        for (JsonObject h : user.history) {
            results.add(h);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", user.history.size());
        out.add("results", results);
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private String origin() {
        return "http://127.0.0.1:" + port();
    }

    private static JsonObject json(HttpExchange ex) throws IOException {
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        try {
            JsonElement e = new JsonParser().parse(text);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new ApiError(400, "Expected a JSON object");
    }

    /** A string field of a JSON body, "" when absent or null. */
    private static String text(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject error(String text) {
        JsonArray messages = new JsonArray();
        messages.add(text);
        JsonObject out = new JsonObject();
        out.add("error", messages);
        return out;
    }

    private static JsonObject message(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("message", text);
        return out;
    }

    private static String normalize(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static String hash(String password) {
        return WoodClassifier.sha256Hex("woodid-stub:" + password);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                throw new ApiError(400, "Malformed query");
            }
        }
        return out;
    }

    private static String imageType(byte[] d) {
        if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return "image/png";
        } else if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        } else if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
            return "image/gif";
        } else if (d.length > 12 && d[0] == 'R' && d[1] == 'I' && d[8] == 'W' && d[9] == 'E' && d[10] == 'B') {
            return "image/webp";
        }
        return "application/octet-stream";
    }

    private static String extension(String type) {
        return !type.startsWith("image/") ? ".bin" : type.equals("image/jpeg") ? ".jpg" : "." + type.substring(6);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private void reply(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
