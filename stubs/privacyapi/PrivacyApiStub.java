/*
 * Stand-in for the privacy SDK's server (the privacy API), for tests and local runs; not the real
 * service. A loopback HTTP server with the three endpoints the SDK calls (POST /v1/terms_conditions/,
 * /v1/consent/, /v1/consent/convert). Every request must carry the SDK's token (HMAC-SHA512 of the
 * time with the app's secret), else 401. Its catalogue of purposes, features and vendors is
 * catalogue.json; the consent it hands out (the "tm string") is its own signed format, and the IAB
 * v1.1 string is built with consent-string-sdk-java, the library the app decodes with.
 * Run alone: see README.md.
 */
package privacyapi;

import com.iab.gdpr.consent.VendorConsent;
import com.iab.gdpr.consent.VendorConsentEncoder;
import com.iab.gdpr.consent.implementation.v1.VendorConsentBuilder;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class PrivacyApiStub {
    public static final String CATALOGUE = "stubs/privacyapi/catalogue.json";
    private static final long TOKEN_WINDOW_SECONDS = 300;

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final Map<String, Object> catalogue;
    private final int appId;
    private final byte[] secret;
    private HttpServer server;

    /** A request the stand-in refuses, with its HTTP status. */
    private static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    @SuppressWarnings("unchecked")
    public PrivacyApiStub(int appId, String appSecret) throws IOException {
        this.appId = appId;
        this.secret = appSecret.getBytes(StandardCharsets.UTF_8);
        catalogue = (Map<String, Object>) json.fromJson(
                new String(Files.readAllBytes(Paths.get(CATALOGUE)), StandardCharsets.UTF_8));
    }

    /** Listens on the loopback address; port 0 picks a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/terms_conditions/", exchange -> handle(exchange, this::terms));
        server.createContext("/v1/consent/", exchange -> handle(exchange, this::consent));
        server.createContext("/v1/consent/convert", exchange -> handle(exchange, this::convert));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: [port [appId appSecret]]; by default those of the app's manifest. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        PrivacyApiStub stub = args.length > 2
                ? new PrivacyApiStub(Integer.parseInt(args[1]), args[2])
                : new PrivacyApiStub(1, "local-stand-in-secret");
        System.out.println("Privacy API stand-in on http://localhost:" + stub.start(port) + "/");
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange exchange, Function<Map<String, Object>, Map<String, Object>> endpoint)
            throws IOException {
        int status = 200;
        byte[] answer = new byte[0];
        try {
            if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
                throw new Refused(401, "bad token");
            }
            Object body = json.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer = json.toJson(endpoint.apply((Map<String, Object>) body)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        } catch (Refused e) {
            status = e.status;
        } catch (IOException | RuntimeException e) {
            status = 400;
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** "Token <id>/<base64 of 8 bytes of time, little-endian, and the first 16 bytes of their HMAC>". */
    private boolean authorized(String header) {
        if (header == null || !header.startsWith("Token ")) {
            return false;
        }
        String[] parts = header.substring(6).split("/", 2);
        if (parts.length != 2 || !parts[0].equals(String.valueOf(appId))) {
            return false;
        }
        byte[] token;
        try {
            token = Base64.getDecoder().decode(parts[1]);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (token.length != 24) {
            return false;
        }
        byte[] time = Arrays.copyOf(token, 8);
        long seconds = ByteBuffer.wrap(time).order(ByteOrder.LITTLE_ENDIAN).getLong();
        byte[] mac = Arrays.copyOf(hmac("HmacSHA512", time), 16);
        return MessageDigest.isEqual(mac, Arrays.copyOfRange(token, 8, 24))
                && Math.abs(Instant.now().getEpochSecond() - seconds) <= TOKEN_WINDOW_SECONDS;
    }

    private byte[] hmac(String algorithm, byte[] data) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(secret, algorithm));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The catalogue's terms, each purpose and vendor with its status in the posted tm string. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> terms(Map<String, Object> body) {
        Object tmString = body.get("tm_string");
        Map<String, Object> consent = tmString == null || "".equals(tmString) ? null : decodeTm((String) tmString);
        if (consent != null && !(number(consent.get("id")) == termsId() && number(consent.get("version")) == termsVersion())) {
            consent = null; // given for other terms: undecided again
        }
        Map<String, Object> terms = new LinkedHashMap<>(catalogue);
        terms.put("purposes", withStatus("purposes", consent));
        terms.put("vendors", withStatus("vendors", consent));
        return terms;
    }

    @SuppressWarnings("unchecked")
    private List<Object> withStatus(String key, Map<String, Object> consent) {
        List<Object> items = new ArrayList<>();
        for (Object item : (List<Object>) catalogue.get(key)) {
            Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) item);
            int status = consent == null ? 0 : ids(consent.get(key)).contains(number(copy.get("id"))) ? 1 : 2;
            copy.put("status", status);
            items.add(copy);
        }
        return items;
    }

    /** Stores nothing: the answer is the consent itself, as a tm string signed with the app's secret. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> consent(Map<String, Object> body) {
        Map<String, Object> policy = (Map<String, Object>) body.get("policy");
        Set<Integer> purposes = ids(policy.get("purposes"));
        Set<Integer> vendors = ids(policy.get("vendors"));
        Map<String, Object> tm = new LinkedHashMap<>();
        tm.put("id", termsId());
        tm.put("version", termsVersion());
        tm.put("purposes", new ArrayList<>(purposes));
        tm.put("vendors", new ArrayList<>(vendors));
        tm.put("device_id", body.get("device_id"));
        tm.put("created", Instant.now().toEpochMilli());
        byte[] payload = json.toJson(tm).getBytes(StandardCharsets.UTF_8);
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("consent_data", base64.encodeToString(payload) + "."
                + base64.encodeToString(Arrays.copyOf(hmac("HmacSHA256", payload), 16)));
        return answer;
    }

    /** The IAB TCF v1.1 consent string of a tm string (format 1), last updated now. */
    private Map<String, Object> convert(Map<String, Object> body) {
        Map<String, Object> tm = decodeTm((String) body.get("tm_string"));
        if (tm == null) {
            throw new Refused(400, "bad tm string");
        }
        int maxVendorId = 0;
        for (int id : ids(catalogueIds("vendors"))) {
            maxVendorId = Math.max(maxVendorId, id);
        }
        VendorConsent consent = new VendorConsentBuilder()
                .withConsentRecordCreatedOn(Instant.ofEpochMilli(((Number) tm.get("created")).longValue()))
                .withConsentRecordLastUpdatedOn(Instant.now())
                .withCmpID(1)
                .withCmpVersion(1)
                .withConsentScreenID(1)
                .withConsentLanguage("EN")
                .withVendorListVersion(number(tm.get("version")))
                .withAllowedPurposeIds(ids(tm.get("purposes")))
                .withMaxVendorId(maxVendorId)
                .withVendorEncodingType(0)
                .withBitField(ids(tm.get("vendors")))
                .build();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("output_data", VendorConsentEncoder.toBase64String(consent));
        return answer;
    }

    /** The tm string's content, or null when it is not one this stand-in signed. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> decodeTm(String tmString) {
        String[] parts = tmString == null ? new String[0] : tmString.split("\\.");
        if (parts.length != 2) {
            return null;
        }
        try {
            byte[] payload = Base64.getUrlDecoder().decode(parts[0]);
            byte[] mac = Base64.getUrlDecoder().decode(parts[1]);
            if (!MessageDigest.isEqual(mac, Arrays.copyOf(hmac("HmacSHA256", payload), 16))) {
                return null;
            }
            return (Map<String, Object>) json.fromJson(new String(payload, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private List<Object> catalogueIds(String key) {
        List<Object> ids = new ArrayList<>();
        for (Object item : (List<Object>) catalogue.get(key)) {
            ids.add(((Map<String, Object>) item).get("id"));
        }
        return ids;
    }

    private Set<Integer> ids(Object list) {
        Set<Integer> ids = new HashSet<>();
        for (Object id : (List<?>) list) {
            ids.add(number(id));
        }
        return ids;
    }

    private int termsId() {
        return number(catalogue.get("id"));
    }

    private int termsVersion() {
        return number(catalogue.get("version"));
    }

    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : -1;
    }
}
