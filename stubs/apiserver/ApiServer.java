// Stand-in for the app's API server, on this machine's loopback: answers getvideo,
// getrandomvideo and getadsapp from a data file, for a secure_token_key equal to the token under
// "users" in the Firebase stand-in's data.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    public static final String PATH = "/statsapp/api/operations_update/";

    /** Fields that name a file under the server's media path. */
    private static final List<String> MEDIA_FIELDS = Arrays.asList("video_thumbnail", "video_name", "icon");

    private final HttpServer server;
    private final JSONObject data;
    private final String token;

    public ApiServer(File dataFile, File firebaseFile) throws IOException, JSONException {
        data = new JSONObject(read(dataFile));
        token = new JSONObject(read(firebaseFile)).getJSONObject("users").getString("token");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The base URL that Api.baseurl takes, ending in "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        int status = 200;
        try {
            Map<String, String> form = parseForm(read(exchange));
            String operation = exchange.getRequestURI().getPath().substring(PATH.length());
            String media = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/statsapp/media/";
            if (!token.equals(form.get("secure_token_key"))) {
                reply.put("message", "Invalid secure_token_key");
            } else if (operation.equals("getvideo") || operation.equals("getrandomvideo")) {
                List<JSONObject> videos = select("videos", "category", form.get("category_name"));
                Collections.sort(videos, (a, b) -> b.optString("date").compareTo(a.optString("date")));
                if (operation.equals("getrandomvideo")) {
                    Collections.shuffle(videos);
                }
                reply.put("data", toArray(videos, media, "video_disp_name", "video_thumbnail", "video_name"));
            } else if (operation.equals("getadsapp")) {
                List<JSONObject> apps = select("apps", "application_id", form.get("application_id"));
                reply.put("data", toArray(apps, media, "name", "store_link", "icon"));
            } else {
                status = 404;
                reply.put("message", "Unknown operation " + operation);
            }
        } catch (JSONException e) {
            status = 500;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The entries of the data file's list whose key has the given value. */
    private List<JSONObject> select(String list, String key, String value) throws JSONException {
        List<JSONObject> selected = new ArrayList<>();
        JSONArray entries = data.getJSONArray(list);
        for (int i = 0; i < entries.length(); i++) {
            if (entries.getJSONObject(i).getString(key).equals(value)) {
                selected.add(entries.getJSONObject(i));
            }
        }
        return selected;
    }

    /** The entries with just the reply's fields; media files become URLs. */
    private static JSONArray toArray(List<JSONObject> entries, String media, String... fields) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject entry : entries) {
            JSONObject item = new JSONObject();
            for (String field : fields) {
                item.put(field, (MEDIA_FIELDS.contains(field) ? media : "") + entry.getString(field));
            }
            array.put(item);
        }
        return array;
    }
}
