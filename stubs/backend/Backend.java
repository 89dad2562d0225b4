/*
 * Runs an in-memory JSON HTTP server on the loopback address. The constructor reads the data file,
 * whose path comes from the backend.data system property, and creates the server with daemon
 * worker threads. Each area object then registers its handlers through route, and only after that
 * does start() begin accepting requests. serve looks up a handler by the exact "METHOD path" key,
 * so the query string plays no part in matching and an unregistered pair gives 404. A handler's
 * return value goes under "result". An ApiError becomes its own status with a one-entry errors
 * array, and any other runtime exception becomes 500 with only a message field. Contexts added
 * through page answer with HTML, or with a 303 and an empty body when the page throws Redirect.
 * /image/ serves an uploaded picture by the id in its last path segment, or else a 16×16 grey
 * JPEG. Payment state lives only in the paid set, which markPaid fills and isPaid reads.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's own server (the one AccountApi, OrderApi and the other Retrofit services
 * of CertificateUtils call), which can't be had. It does the work in memory and hands the HTTP on
 * to the JDK's com.sun.net.httpserver, JSON on to Gson. It listens on 127.0.0.1 only.
 * Stores, regions, menus, promos and news come from stubs/backend/data.json (see data()).
 * Each area registers its endpoints with route(); replies are {"result": ...} as the app's
 * PosBaseResponse reads them, failures a 4xx status with {"result": null, "errors": [{code, message}]}.
 * Payment processors are billing: nothing counts as paid until a test calls markPaid.
 */
public class Backend {

    /** One endpoint: returns the "result" of the reply, or throws ApiError. */
    public interface Handler {
        Object handle(Request request);
    }

    /** A refused request: HTTP status, error code (PosErrorCode names where the app has one) and message. */
    public static class ApiError extends RuntimeException {
        public final int status;
        public final String code;

        public ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** One web page (a processor's form): returns its HTML, or throws Redirect. */
    public interface Page {
        String handle(Request request);
    }

    /** A page's answer that sends the browser on to another address (303 See Other). */
    public static class Redirect extends RuntimeException {
        public final String location;

        public Redirect(String location) {
            super(location);
            this.location = location;
        }
    }

    /** The parts of an HTTP request an endpoint reads. */
    public final class Request {
        public final String method;
        public final String path;
        public final String body;
        private final byte[] bytes;
        private final Map<String, String> query;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, byte[] bytes) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = new String(bytes, StandardCharsets.UTF_8);
            this.bytes = bytes;
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
        }

        public String query(String name) {
            return query.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public JsonObject json() {
            JsonElement element = body.isEmpty() ? null : JsonParser.parseString(body);
            if (element == null || !element.isJsonObject()) {
                throw new ApiError(400, "BAD_REQUEST", "A JSON object body is required");
            }
            return element.getAsJsonObject();
        }

        public <T> T body(Class<T> type) {
            return gson.fromJson(json(), type);
        }

        /** The content of a multipart body's first part (an uploaded file), as sent. */
        public byte[] filePart() {
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            int start = text.indexOf("\r\n\r\n") + 4;
            int end = text.indexOf("\r\n--" + header("Content-Type").replaceAll(".*boundary=", ""), start);
            return Arrays.copyOfRange(bytes, start, end);
        }
    }

    public static final String DATA_FILE_PROPERTY = "backend.data";

    public final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final JsonObject data;
    private final Accounts accounts;
    private final Orders orders;
    private final Profiles profiles;
    private final Payments payments;
    private final Stores stores;

    private Backend(int port) throws IOException {
        data = readData();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::serve);
        server.createContext("/image/", this::serveImage);
        accounts = new Accounts(this);
        stores = new Stores(this);
        orders = new Orders(this);
        new Content(this);
        profiles = new Profiles(this);
        payments = new Payments(this);
        Geo.install(data);
    }

    /** Starts on a free port of 127.0.0.1. */
    public static Backend start() {
        return start(0);
    }

    public static Backend start(int port) {
        try {
            Backend backend = new Backend(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("Backend stand-in could not start", e);
        }
    }

    /** Runs the stand-in alone: {@code java -cp ... backend.Backend [port]}. */
    public static void main(String[] args) throws InterruptedException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in at " + backend.url());
        Thread.currentThread().join();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public Accounts accounts() {
        return accounts;
    }

    public Orders orders() {
        return orders;
    }

    public Profiles profiles() {
        return profiles;
    }

    Stores stores() {
        return stores;
    }

    public Payments payments() {
        return payments;
    }

    /** The contents of the data file: stores, regions, menus, promos, news. */
    public JsonObject data() {
        return data;
    }

    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** Serves web pages under the path prefix (a processor's forms the app opens in a WebView). */
    public void page(String prefix, Page page) {
        server.createContext(prefix, exchange -> {
            String html;
            int status = 200;
            try (InputStream in = exchange.getRequestBody()) {
                html = page.handle(new Request(exchange, in.readAllBytes()));
            } catch (Redirect redirect) {
                exchange.getResponseHeaders().set("Location", redirect.location);
                html = "";
                status = 303;
            }
            byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** A test's own call: the payment (an order id or a payment id) went through at the processor. */
    public void markPaid(String id) {
        paid.add(id);
    }

    public boolean isPaid(String id) {
        return id != null && paid.contains(id);
    }

    private static JsonObject readData() throws IOException {
        Path file = Paths.get(System.getProperty(DATA_FILE_PROPERTY, "stubs/backend/data.json"));
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    /** An uploaded picture (a profile photo), kept under its image id. */
    void putImage(String imageId, byte[] picture) {
        images.put(imageId, picture);
    }

    /**
     * ImageUrls asks for /image/{width}x{height}/{uuid}.jpg: an uploaded picture is served as it came,
     * every other image is a plain grey picture.
     */
    private void serveImage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] uploaded = images.get(path.substring(path.lastIndexOf('/') + 1).replace(".jpg", ""));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        if (uploaded != null) {
            jpeg.write(uploaded);
        } else {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(Color.LIGHT_GRAY);
            graphics.fillRect(0, 0, 16, 16);
            graphics.dispose();
            ImageIO.write(image, "jpg", jpeg);
        }
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, jpeg.size());
        try (OutputStream out = exchange.getResponseBody()) {
            jpeg.writeTo(out);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply = new JsonObject();
        try (InputStream in = exchange.getRequestBody()) {
            Request request = new Request(exchange, in.readAllBytes());
            Handler handler = routes.get(request.method + " " + request.path);
            if (handler == null) {
                throw new ApiError(404, "NOT_FOUND", "No endpoint " + request.method + " " + request.path);
            }
            reply.add("result", gson.toJsonTree(handler.handle(request)));
        } catch (ApiError e) {
            status = e.status;
            reply.add("result", null);
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            JsonArray errors = new JsonArray();
            errors.add(error);
            reply.add("errors", errors);
        } catch (RuntimeException e) {
            status = 500;
            reply.addProperty("message", String.valueOf(e));
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
