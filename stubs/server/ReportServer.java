package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small working replacement of the app's report server, on the JDK's own HTTP server. A POSTed
 * report is answered by its code: 10001 with config reply 20001, 10007 with server list reply
 * 20007, 10002 with proxy reply 30001; GET /config answers with the config text. What it answers
 * comes from its data file (see report-data.properties). Run: java ReportServer.java PORT DATAFILE
 */
public class ReportServer {
    private static final Pattern CODE = Pattern.compile("\"code\"\\s*:\\s*\"?(\\d+)");
    private static final Pattern DEVICE_HASH = Pattern.compile("\"deviceHash\"\\s*:\\s*\"([^\"]*)\"");

    private final Properties data = new Properties();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("report server on port " + server.getAddress().getPort());
    }

    /** Starts the server on port (0 picks a free one) with the replies of dataFile. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        ReportServer reports = new ReportServer();
        try (InputStream in = new FileInputStream(dataFile)) {
            reports.data.load(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config", exchange -> reply(exchange, reports.data.getProperty("config")));
        server.createContext("/", exchange -> reply(exchange, reports.answer(exchange)));
        server.start();
        return server;
    }

    private String answer(HttpExchange exchange) throws IOException {
        String report = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher code = CODE.matcher(report);
        if (!code.find()) {
            return "{}";
        }
        switch (code.group(1)) {
            case "10001":
                Matcher hash = DEVICE_HASH.matcher(report);
                String deviceHash = hash.find() ? hash.group(1) : "";
                String token = tokens.computeIfAbsent(deviceHash, key -> UUID.randomUUID().toString());
                String configUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/config";
                return "{\"code\":\"20001\",\"token\":" + quote(token)
                        + ",\"countryCode\":" + quote(data.getProperty("countryCode"))
                        + ",\"version\":" + quote(data.getProperty("version"))
                        + ",\"configUrl\":" + quote(configUrl) + "}";
            case "10007":
                String[] nodes = data.getProperty("nodes").split(",");
                StringBuilder list = new StringBuilder();
                for (String node : nodes) {
                    list.append(list.length() == 0 ? "" : ",").append(node(node));
                }
                return "{\"code\":\"20007\",\"nodes\":[" + list + "],\"currentNode\":" + node(nodes[0]) + "}";
            case "10002":
                return "{\"code\":\"30001\",\"countryMulVal\":" + Integer.parseInt(data.getProperty("countryMulVal")) + "}";
            default:
                return "{}";
        }
    }

    /** A node of the data file, written ip:port:country:city. */
    private static String node(String entry) {
        String[] part = entry.trim().split(":");
        return "{\"ip\":" + quote(part[0]) + ",\"port\":" + Integer.parseInt(part[1])
                + ",\"countryName\":" + quote(part[2]) + ",\"cityName\":" + quote(part[3]) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
