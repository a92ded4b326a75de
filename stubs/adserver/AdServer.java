package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's server (the real one can't be had). Run on its own, outside the app build:
 *
 *   java stubs/adserver/AdServer.java PORT BIDS.json MEDIA_DIR
 *
 * POST /api/bid?pid=ID answers with the reply that BIDS.json holds under the key ID (an object such as
 * {"code":0,"seatbid":[...]}), or {"code":1000} (no ad) when it holds none. GET /media/NAME serves
 * MEDIA_DIR/NAME. Any other request (impression, click and tracking reports, /api/ReportPush.ashx,
 * /api/ReportError.ashx) gets 200. Every request line is printed, with the body of a POST.
 *
 * It also answers the app's own advertBrowse calls (the assist mode's exit), which reach it as the
 * HTTP proxy of http://api.example and http://interface.example: a count per device id, kept in
 * memory. GET .../advertBrowse/ID gives {"code":0,"data":{"count":N,"maxCount":M}}; POST adds one to
 * the count of the form's uniqueNumber, DELETE takes one off. M is the optional fourth argument
 * (default 0; below 3 the app exits through a reward ad, from 3 on through a share).
 */
public class AdServer {
    static final String BROWSE = "/api/v1/advert/app/advertBrowse/";

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Map<String, String> bids = topLevel(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8));
        Path media = Paths.get(args[2]);
        int maxCount = args.length > 3 ? Integer.parseInt(args[3]) : 0;
        Map<String, Integer> counts = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
            if (path.equals("/api/bid")) {
                String pid = query == null ? "" : query.replaceFirst("^.*\\bpid=([^&]*).*$", "$1");
                send(exchange, 200, "application/json", bids.getOrDefault(pid, "{\"code\":1000}").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(BROWSE)) {
                String method = exchange.getRequestMethod();
                String id = path.substring(BROWSE.length());
                if (method.equals("GET")) {
                    int count;
                    synchronized (counts) {
                        count = counts.getOrDefault(id, 0);
                    }
                    send(exchange, 200, "application/json", ("{\"code\":0,\"data\":{\"count\":" + count + ",\"maxCount\":" + maxCount + "}}").getBytes(StandardCharsets.UTF_8));
                } else {
                    String number = body.replaceFirst("^(.*&)?uniqueNumber=([^&]*).*$", "$2");
                    number = URLDecoder.decode(number, StandardCharsets.UTF_8);
                    synchronized (counts) {
                        int count = counts.getOrDefault(number, 0);
                        counts.put(number, method.equals("POST") ? count + 1 : Math.max(0, count - 1));
                    }
                    send(exchange, 200, "application/json", "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/media/")) {
                Path file = media.resolve(path.substring(7)).normalize();
                if (file.startsWith(media) && Files.isRegularFile(file)) {
                    String type = Files.probeContentType(file);
                    send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            } else {
                send(exchange, 200, "text/plain", new byte[0]);
            }
        });
        server.start();
        System.out.println("ad server on http://127.0.0.1:" + port + " with " + bids.keySet());
    }

    static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** The raw JSON text of each member of the top-level object. */
    static Map<String, String> topLevel(String json) {
        Map<String, String> members = new HashMap<>();
        int i = json.indexOf('{') + 1;
        while (true) {
            int keyStart = json.indexOf('"', i);
            if (keyStart < 0) {
                return members;
            }
            int keyEnd = json.indexOf('"', keyStart + 1);
            int valueStart = json.indexOf(':', keyEnd) + 1;
            int depth = 0;
            boolean inString = false;
            int j = valueStart;
            for (; j < json.length(); j++) {
                char c = json.charAt(j);
                if (inString) {
                    if (c == '\\') {
                        j++;
                    } else if (c == '"') {
                        inString = false;
                    }
                } else if (c == '"') {
                    inString = true;
                } else if (c == '{' || c == '[') {
                    depth++;
                } else if (c == '}' || c == ']') {
                    if (depth-- == 0) {
                        break;
                    }
                } else if (c == ',' && depth == 0) {
                    break;
                }
            }
            members.put(json.substring(keyStart + 1, keyEnd), json.substring(valueStart, j).trim());
            i = j + 1;
        }
    }
}
