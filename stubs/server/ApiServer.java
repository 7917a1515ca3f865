/*
 * Loads the blog, job, occupation and banners lists from the data file into named in-memory
 * tables, then answers each request from those tables: paths under /api/ have their urlencoded or
 * multipart body parsed into form fields and files and are dispatched by endpoint name, and any
 * other path is looked up among uploaded pictures, then as a file inside the data folder. Every
 * table is a list of JsonObject rows whose ids add sets to the last row's id plus one, so lookups
 * and "rows after id" listings depend on that order. All API work runs under one lock, replies are
 * JSON objects with success, message and optional data, a RuntimeException becomes status 500, and
 * stop needs a prior start.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the society's API server, which can't be had here. It serves every endpoint of
 * the app's network/Api.java and the pictures uploaded to it, keeping all state in memory for
 * its lifetime. Blog posts, job circulars, occupations and banners, which only administrators
 * create, are read at start from a JSON data file; banner pictures are served from the data
 * file's folder. The app reaches it through the JVM's http.proxyHost and http.proxyPort, so
 * requests arrive in absolute form and are routed by their path alone.
 *
 * Run alone: ApiServer DATA_FILE [PORT]
 */
public class ApiServer {

    private static final String[] PROFILE = {"father_name", "mother_name", "blood_group", "last_blood_date", "blood_donor",
            "hide_mobile_number", "occupation", "religion", "married_status"};
    private static final String[] ADDRESS = {"union_name", "area_name", "permanent_address", "present_address"};
    private static final String[] EDUCATION = {"primary_title", "primary_school_name", "ssc_title", "ssc_school_name", "hsc_title",
            "hsc_college_name", "hons_title", "hons_university_name", "master_title", "master_university", "other_title", "other_description"};
    private static final String[] OPTIONAL_EDUCATION = {"master_title", "master_university", "other_title", "other_description"};
    private static final String[] JOB = {"job_title", "company_name", "company_address", "start_date"};

    private final Gson gson = new Gson();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final File dataFolder;
    private HttpServer server;

    public ApiServer(File dataFile) throws IOException {
        dataFolder = dataFile.getAbsoluteFile().getParentFile();
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            JsonObject data = gson.fromJson(reader, JsonObject.class);
            for (String table : new String[]{"blog", "job", "occupation", "banners"}) {
                for (JsonElement row : data.getAsJsonArray(table)) {
                    add(table, row.isJsonObject() ? row.getAsJsonObject() : wrap("path", row.getAsString()));
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = new ApiServer(new File(args[0]));
        int port = apiServer.start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("ApiServer listening on 127.0.0.1:" + port);
    }

    /**
     * Starts on the loopback address; port 0 takes a free one. Returns the port.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        int status = 200;
        try {
            if (path.startsWith("/api/")) {
                body = gson.toJson(api(path.substring(5), exchange)).getBytes(StandardCharsets.UTF_8);
            } else {
                body = picture(path.substring(1));
                type = "image/*";
                if (body == null) {
                    status = 404;
                    body = new byte[0];
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] picture(String path) throws IOException {
        if (pictures.containsKey(path)) {
            return pictures.get(path);
        }
        File file = new File(dataFolder, path);
        boolean inside = file.getCanonicalPath().startsWith(dataFolder.getCanonicalPath() + File.separator);
        return inside && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private synchronized JsonObject api(String endpoint, HttpExchange exchange) throws IOException {
        byte[] raw = readAll(exchange.getRequestBody());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = new HashMap<>();
        Map<String, Part> files = new HashMap<>();
        if (contentType.startsWith("multipart/form-data")) {
            parseMultipart(raw, contentType.substring(contentType.indexOf("boundary=") + 9), form, files);
        } else {
            parseForm(new String(raw, StandardCharsets.UTF_8), form);
        }
        switch (endpoint) {
            case "user/register":
                return register(form);
            case "user/login":
                return login(form);
            case "user/insertaboutme":
                return insert("aboutme", form, "about_me");
            case "user/updateaboutme":
                return update("aboutme", form, "about_me");
            case "user/insertaddress":
                return insert("address", form, ADDRESS);
            case "user/updateaddress":
                return update("address", form, ADDRESS);
            case "user/inserteducation":
                return insert("education", form, EDUCATION);
            case "user/updateeducation":
                return update("education", form, EDUCATION);
            case "user/insertjobhistory":
                return insert("job_history", form, JOB);
            case "user/updatejobhistory":
                return update("job_history", form, JOB);
            case "user/insertuserprofile":
                return profile(form, files, false);
            case "user/updateuserprofile":
                return profile(form, files, true);
            case "get/occupation":
                return list("occupation", form.get("id"));
            case "job/list":
                return list("job", form.get("id"));
            case "blog/news":
                return list("blog", form.get("id"));
            case "get/userinformation":
                return userInformation(form);
            case "get/discussionlist":
                return list("discussion", "0");
            case "get/discussioncomment":
                return comments(form);
            case "user/insertdiscussion":
                return discussion(form);
            case "user/insertdiscussioncomment":
                return comment(form);
            case "get/banners":
                return banners();
            default:
                return fail("Unknown endpoint " + endpoint);
        }
    }

    private JsonObject register(Map<String, String> form) {
        String missing = missing(form, "name", "email", "phone", "password", "role_id");
        if (missing != null) {
            return fail(missing);
        }
        if (member(form.get("phone")) != null) {
            return fail("This phone number is already registered.");
        }
        JsonObject user = new JsonObject();
        for (String key : new String[]{"name", "email", "phone", "password", "role_id"}) {
            user.addProperty(key, form.get(key));
        }
        user.addProperty("active", 1);
        add("users", user);
        return ok("Registration successful. Please sign in.", null);
    }

    private JsonObject login(Map<String, String> form) {
        String missing = missing(form, "phone", "password");
        if (missing != null) {
            return fail(missing);
        }
        JsonObject user = member(form.get("phone"));
        if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
            return fail("Phone number or password is wrong.");
        }
        return ok("Signed in.", publicUser(user));
    }

    private JsonObject insert(String table, Map<String, String> form, String... fields) {
        String missing = missing(form, required("user_id", fields));
        if (missing != null) {
            return fail(missing);
        }
        if (user(form.get("user_id")) == null) {
            return fail("No such member.");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", form.get("user_id"));
        copy(form, row, fields);
        if (table.equals("job_history")) {
            row.addProperty("end_date", form.get("end_date"));
        }
        add(table, row);
        return ok("Saved.", row);
    }

    private JsonObject update(String table, Map<String, String> form, String... fields) {
        String missing = missing(form, required("id", fields));
        if (missing != null) {
            return fail(missing);
        }
        JsonObject row = find(table, "id", form.get("id"));
        if (row == null || !row.get("user_id").getAsString().equals(form.get("user_id"))) {
            return fail("No such record of this member.");
        }
        copy(form, row, fields);
        if (table.equals("job_history")) {
            row.addProperty("end_date", form.get("end_date"));
        }
        return ok("Updated.", row);
    }

    private JsonObject profile(Map<String, String> form, Map<String, Part> files, boolean update) {
        String[] keys = update ? required("id", required("user_id", PROFILE)) : required("user_id", PROFILE);
        String missing = missing(form, keys);
        if (missing != null) {
            return fail(missing);
        }
        Part picture = files.get("profile_picture");
        if (!update && picture == null) {
            return fail("profile_picture is required.");
        }
        JsonObject row;
        if (update) {
            row = find("profile", "id", form.get("id"));
            if (row == null || !row.get("user_id").getAsString().equals(form.get("user_id"))) {
                return fail("No such record of this member.");
            }
        } else {
            if (user(form.get("user_id")) == null) {
                return fail("No such member.");
            }
            row = new JsonObject();
            row.addProperty("user_id", form.get("user_id"));
            add("profile", row);
        }
        copy(form, row, PROFILE);
        if (picture != null) {
            String path = "uploads/" + row.get("id").getAsString() + "_" + System.nanoTime() + "_" + new File(picture.filename).getName();
            pictures.put(path, picture.data);
            row.addProperty("profile_picture", path);
        }
        return ok(update ? "Updated." : "Saved.", row);
    }

    private JsonObject userInformation(Map<String, String> form) {
        JsonObject reply = ok("", null);
        reply.add("user_profile", after("profile", "id", form.get("user_profile_id")));
        reply.add("job_history", after("job_history", "id", form.get("user_job_history_id")));
        reply.add("user_address", after("address", "id", form.get("user_address_id")));
        reply.add("education", after("education", "id", form.get("user_education_id")));
        reply.add("aboutme", after("aboutme", "id", form.get("user_aboutme_id")));
        JsonArray users = new JsonArray();
        for (JsonElement user : after("users", "id", form.get("users_id"))) {
            users.add(publicUser(user.getAsJsonObject()));
        }
        reply.add("users", users);
        return reply;
    }

    private JsonObject discussion(Map<String, String> form) {
        String missing = missing(form, "user_id", "title", "details");
        if (missing != null) {
            return fail(missing);
        }
        JsonObject row = byMember(form.get("user_id"));
        if (row == null) {
            return fail("No such member.");
        }
        copy(form, row, "title", "details");
        add("discussion", row);
        return ok("Discussion posted.", null);
    }

    private JsonObject comment(Map<String, String> form) {
        String missing = missing(form, "user_id", "discussion_id", "comment");
        if (missing != null) {
            return fail(missing);
        }
        if (find("discussion", "id", form.get("discussion_id")) == null) {
            return fail("No such discussion.");
        }
        JsonObject row = byMember(form.get("user_id"));
        if (row == null) {
            return fail("No such member.");
        }
        copy(form, row, "discussion_id", "comment");
        add("comment", row);
        return ok("Comment posted.", null);
    }

    private JsonObject comments(Map<String, String> form) {
        String missing = missing(form, "discussion_id");
        if (missing != null) {
            return fail(missing);
        }
        JsonArray data = new JsonArray();
        for (JsonObject row : table("comment")) {
            if (row.get("discussion_id").getAsString().equals(form.get("discussion_id"))) {
                data.add(row);
            }
        }
        return ok("", data);
    }

    private JsonObject banners() {
        JsonArray data = new JsonArray();
        for (JsonObject row : table("banners")) {
            data.add(row.get("path"));
        }
        return ok("", data);
    }

    private JsonObject list(String table, String lastId) {
        if (lastId == null) {
            return fail("id is required.");
        }
        return ok("", after(table, "id", lastId));
    }

    /**
     * The rows whose numeric id is above lastId, in id order.
     */
    private JsonArray after(String table, String idKey, String lastId) {
        long last;
        try {
            last = Long.parseLong(lastId);
        } catch (NumberFormatException e) {
            last = 0;
        }
        JsonArray rows = new JsonArray();
        for (JsonObject row : table(table)) {
            if (row.get(idKey).getAsLong() > last) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * A new row carrying the member's name and picture and the time of now, as a discussion
     * or comment is stored.
     */
    private JsonObject byMember(String userId) {
        JsonObject user = user(userId);
        if (user == null) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("name", user.get("name").getAsString());
        JsonObject profile = find("profile", "user_id", userId);
        row.addProperty("profile_picture", profile == null ? null : profile.get("profile_picture").getAsString());
        row.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return row;
    }

    private JsonObject member(String phone) {
        return find("users", "phone", phone);
    }

    private JsonObject user(String userId) {
        return find("users", "id", userId);
    }

    private JsonObject publicUser(JsonObject user) {
        JsonObject copy = new JsonObject();
        copy.add("users_id", user.get("id"));
        for (String key : new String[]{"name", "email", "phone", "active"}) {
            copy.add(key, user.get(key));
        }
        return copy;
    }

    private JsonObject find(String table, String key, String value) {
        JsonObject found = null;
        for (JsonObject row : table(table)) {
            if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equals(value)) {
                found = row;
            }
        }
        return found;
    }

    private List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /**
     * Appends the row, giving it the next id of its table unless the data file gave one.
     */
    private void add(String table, JsonObject row) {
        List<JsonObject> rows = table(table);
        if (!row.has("id")) {
            long next = rows.isEmpty() ? 1 : rows.get(rows.size() - 1).get("id").getAsLong() + 1;
            row.addProperty("id", next);
        }
        rows.add(row);
    }

    private static String[] required(String first, String[] rest) {
        String[] keys = new String[rest.length + 1];
        keys[0] = first;
        System.arraycopy(rest, 0, keys, 1, rest.length);
        return keys;
    }

    /**
     * The message for the first key the form lacks, or null. Education's post-graduate and other
     * fields may be empty.
     */
    private static String missing(Map<String, String> form, String... keys) {
        for (String key : keys) {
            String value = form.get(key);
            boolean optional = java.util.Arrays.asList(OPTIONAL_EDUCATION).contains(key);
            if (value == null || (value.isEmpty() && !optional)) {
                return key + " is required.";
            }
        }
        return null;
    }

    private static void copy(Map<String, String> form, JsonObject row, String... keys) {
        for (String key : keys) {
            row.addProperty(key, form.get(key));
        }
    }

    private static JsonObject wrap(String key, String value) {
        JsonObject row = new JsonObject();
        row.addProperty(key, value);
        return row;
    }

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", message);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("message", message);
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        return out.toByteArray();
    }

    private static void parseForm(String body, Map<String, String> form) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static class Part {
        String filename;
        byte[] data;
    }

    /**
     * Splits a multipart body at its boundary: parts with a filename go to files, the others to
     * form as text.
     */
    private static void parseMultipart(byte[] raw, String boundary, Map<String, String> form, Map<String, Part> files) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = new byte[raw.length + 2];
        body[0] = '\r';
        body[1] = '\n';
        System.arraycopy(raw, 0, body, 2, raw.length);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 2 <= body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            int next = indexOf(body, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            Map<String, String> disposition = new LinkedHashMap<>();
            for (String item : headers.substring(headers.toLowerCase().indexOf("content-disposition:")).split("\r\n")[0].split(";")) {
                int eq = item.indexOf('=');
                if (eq > 0) {
                    disposition.put(item.substring(0, eq).trim(), item.substring(eq + 1).trim().replace("\"", ""));
                }
            }
            byte[] data = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
            if (disposition.containsKey("filename")) {
                Part part = new Part();
                part.filename = disposition.get("filename");
                part.data = data;
                files.put(disposition.get("name"), part);
            } else {
                form.put(disposition.get("name"), new String(data, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
