/*
 * Replacement backend of the student app: one small HTTP server (JDK com.sun.net.httpserver) that
 * answers every path the app calls, whatever host the code named (the app's `server` setting points
 * every base address here). State is in memory, seeded from seed.json beside this file. Each area
 * registers its paths in its own *Routes class.
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class Backend {
    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** Runs one command of the command channel; what it returns is the cached result. */
    public interface Command {
        Reply run(Request request, JsonObject params) throws Exception;
    }

    private static Backend instance;
    /** The areas whose *Routes class registers its paths (server.<Area>Routes.register(Backend)). */
    private static final String[] AREAS = {"Command", "Catalogue", "Account", "Course", "Order", "Question",
            "Message", "Learning", "Diagnosis", "KeepMark", "Improve", "ImproveExam", "Upload", "Classroom"};

    public final Store store;
    private final HttpServer http;
    /** Path (or prefix ending in "/") to handler; the longest match wins. */
    private final TreeMap<String, Handler> handlers = new TreeMap<>();
    private final Map<String, Command> commands = new HashMap<>();

    private Backend(int port) throws IOException {
        store = Store.seeded();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        for (String area : AREAS) {
            register(area);
        }
        http.start();
    }

    private void register(String area) {
        try {
            Class.forName("server." + area + "Routes").getDeclaredMethod("register", Backend.class).invoke(null, this);
        } catch (ClassNotFoundException e) {
            // that area isn't served yet
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(area, e);
        }
    }

    /**
     * Starts the backend once per process on a free port and points the app's `server` setting at
     * it; later calls return the same address.
     */
    public static synchronized String start() {
        if (instance == null) {
            try {
                instance = new Backend(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("server", instance.address());
        }
        return instance.address();
    }

    public static Backend get() {
        start();
        return instance;
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public void command(String name, Command command) {
        commands.put(name, command);
    }

    Command command(String name) {
        return commands.get(name);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            Handler handler = find(request.path);
            reply = handler == null ? Reply.status(404) : handler.handle(request);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(500, "服务器错误: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Handler find(String path) {
        Handler exact = handlers.get(path);
        if (exact != null) {
            return exact;
        }
        String best = null;
        for (String p : handlers.keySet()) {
            if (p.endsWith("/") && path.startsWith(p) && (best == null || p.length() > best.length())) {
                best = p;
            }
        }
        return best == null ? null : handlers.get(best);
    }

    /** Starts the backend on the port given (default 8080) and keeps it running. */
    public static void main(String[] args) throws Exception {
        instance = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend at " + instance.address());
        Thread.currentThread().join();
    }
}
