/*
 * Stand-in for the vendor's sync server, which can't be had. Plain JDK, started on this machine as
 *   java stubs/sync-server/SyncServer.java PORT
 * An export (action=APW_export) keeps the posted records in memory under the e-mail and makes a
 * numeric secret code, which it prints, standing in for the message that the PC side gets. An
 * import (action=APW_import) answers a status: 0 and the stored records for that e-mail and code,
 * 1 for a wrong code, 3 where nothing is stored for the e-mail.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class SyncServer {
    static final Map<String, byte[]> records = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final Random random = new Random();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", SyncServer::handle);
        server.start();
        System.out.println("sync server on port " + args[0]);
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        String email = query.getOrDefault("email", "");
        byte[] body = exchange.getRequestBody().readAllBytes();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(answer);
        if ("APW_export".equals(query.get("action"))) {
            String code = String.valueOf(100000 + random.nextInt(900000));
            records.put(email, body);
            codes.put(email, code);
            System.out.println("secret code for " + email + ": " + code);
        } else if (!records.containsKey(email)) {
            out.writeInt(3);
        } else if (!codes.get(email).equals(query.get("code"))) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.write(records.get(email));
        }
        exchange.sendResponseHeaders(200, answer.size());
        try (OutputStream response = exchange.getResponseBody()) {
            answer.writeTo(response);
        }
    }
}
