// Stands in for the recommendation server that WeiterempfehlenFragment posts to at
// http://www.server.example/ (the maker's server, which cannot be had). It answers the three
// form-encoded POST requests the way that fragment reads the answers, and keeps users and
// recommendations in memory only.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RecommendationServer {
    private final HttpServer httpServer;
    private final Random random = new Random();
    /** User id by device id. */
    private final Map<String, String> users = new HashMap<>();
    /** Recommender's user id (from_id) by the id of the user who entered it (to_id). */
    private final Map<String, String> recommendations = new HashMap<>();

    public RecommendationServer(InetSocketAddress address) throws IOException {
        httpServer = HttpServer.create(address, 0);
        httpServer.createContext("/new_user.php", exchange ->
                answer(exchange, newUser(readForm(exchange).getOrDefault("device_id", ""))));
        httpServer.createContext("/new_recommendation.php", exchange -> {
            Map<String, String> form = readForm(exchange);
            answer(exchange, newRecommendation(form.getOrDefault("from_id", ""), form.getOrDefault("to_id", "")));
        });
        httpServer.createContext("/number_of_recommends.php", exchange ->
                answer(exchange, numberOfRecommends(readForm(exchange).getOrDefault("user_id", ""))));
    }

    public void start() {
        httpServer.start();
    }

    public void stop() {
        httpServer.stop(0);
    }

    /** A known device gets its id at the very end of the answer, a new one a new 5-digit id alone. */
    private synchronized String newUser(String deviceId) {
        String userId = users.get(deviceId);
        if (userId != null)
            return "already in database " + userId;
        do {
            userId = String.valueOf(10000 + random.nextInt(90000));
        } while (users.containsValue(userId));
        users.put(deviceId, userId);
        return userId;
    }

    private synchronized String newRecommendation(String fromId, String toId) {
        if (!users.containsValue(fromId))
            return "Es gibt keinen User mit dieser ID";
        String recommender = recommendations.get(toId);
        if (recommender != null)
            return "already recommended " + recommender;
        recommendations.put(toId, fromId);
        return "success";
    }

    private synchronized String numberOfRecommends(String userId) {
        int count = 0;
        for (String fromId : recommendations.values()) {
            if (fromId.equals(userId))
                count++;
        }
        return String.valueOf(count);
    }

    /** The form-encoded body as trimmed values by name. */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals < 0)
                continue;
            String name = URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8);
            String value = URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            form.put(name.trim(), value.trim());
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }

    /** Runs the server on 127.0.0.1 and the port in args[0] (80 if none) until the process ends. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        RecommendationServer server = new RecommendationServer(new InetSocketAddress("127.0.0.1", port));
        server.start();
        System.out.println("RecommendationServer läuft auf 127.0.0.1:" + port);
    }
}
