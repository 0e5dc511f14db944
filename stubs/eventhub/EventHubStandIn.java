/*
 * STAND-IN for the Azure Event Hubs REST "send event" endpoint that the traffic data SDK's senders
 * post to (com.brilabex.traffic.utils.sender.AzureSender). Loopback only. It accepts
 * POST /<hub>/messages, checks the SharedAccessSignature (HMAC-SHA256 with its key over
 * "<sr>\n<se>", key name, expiry), answers 201, and records each accepted request (hub, headers,
 * body). failNext(count, status) makes the next requests fail with that status. Tests start it in
 * process; to run it alone see README ("Stand-ins").
 */
package eventhub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class EventHubStandIn {

    /** One accepted request. */
    public static final class Message {
        public final String hub;
        public final Map<String, String> headers;
        public final byte[] body;

        Message(String hub, Map<String, String> headers, byte[] body) {
            this.hub = hub;
            this.headers = headers;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final String keyName;
    private final String key;
    private final List<Message> messages = new ArrayList<>();
    private int requests;
    private int failCount;
    private int failStatus;

    public EventHubStandIn(int port, String keyName, String key) throws IOException {
        this.keyName = keyName;
        this.key = key;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    /** The next count requests are answered with status instead of being accepted. */
    public synchronized void failNext(int count, int status) {
        failCount = count;
        failStatus = status;
    }

    public synchronized List<Message> messages() {
        return new ArrayList<>(messages);
    }

    /** Waits up to timeoutMillis until count requests are accepted; returns those accepted. */
    public synchronized List<Message> await(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (messages.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return messages();
    }

    /** All requests seen, refused ones included. */
    public synchronized int requests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String[] path = exchange.getRequestURI().getPath().split("/");
        int status;
        synchronized (this) {
            requests++;
            if (failCount > 0) {
                failCount--;
                status = failStatus;
            } else if (!signatureValid(exchange.getRequestHeaders().getFirst("Authorization"))) {
                status = 401;
            } else {
                Map<String, String> headers = new HashMap<>();
                exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
                messages.add(new Message(path[1], headers, body));
                status = 201;
                notifyAll();
            }
        }
        exchange.sendResponseHeaders(status, -1);
        OutputStream out = exchange.getResponseBody();
        out.close();
    }

    /** "SharedAccessSignature sr=..&sig=..&se=..&skn=..": key name, expiry and HMAC must match. */
    private boolean signatureValid(String authorization) {
        String prefix = "SharedAccessSignature ";
        if (authorization == null || !authorization.startsWith(prefix)) {
            return false;
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : authorization.substring(prefix.length()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String sr = fields.get("sr");
        String sig = fields.get("sig");
        String se = fields.get("se");
        if (sr == null || sig == null || se == null || !keyName.equals(fields.get("skn"))) {
            return false;
        }
        try {
            if (Long.parseLong(se) * 1000 < System.currentTimeMillis()) {
                return false;
            }
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String expected = Base64.getEncoder().encodeToString(hmac.doFinal((sr + "\n" + se).getBytes(StandardCharsets.UTF_8)));
            return expected.equals(URLDecoder.decode(sig, "UTF-8"));
        } catch (Exception e) {
            return false;
        }
    }

    /** Arguments: [port [keyName key]]; defaults 18765, send, local-stand-in-key. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        String keyName = args.length > 2 ? args[1] : "send";
        String key = args.length > 2 ? args[2] : "local-stand-in-key";
        new EventHubStandIn(port, keyName, key);
        System.out.println("EventHubStandIn listening on 127.0.0.1:" + port);
    }
}
