package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Stub server: stands in for the brand's servers on a loopback port. An HTTP/1.1 server (a thread
 * per connection, each answer closes it) that routes the Firebase websocket (GET /.ws), Firebase
 * REST reads (any path ending in .json) and everything else to the REST API stub; all three share
 * one JSON tree seeded from brand.json on the class path.
 */
public final class StubServer {

    private final ServerSocket serverSocket;
    private final Tree tree;
    private final Accounts accounts;
    private final RestApiStub restApi;
    /** While non-zero, every HTTP request but the websocket is answered with this status, as servers that are down. */
    private volatile int downStatus;

    private StubServer(ServerSocket serverSocket, Tree tree) {
        this.serverSocket = serverSocket;
        this.tree = tree;
        this.accounts = new Accounts(tree);
        this.restApi = new RestApiStub(tree, accounts);
    }

    /** Starts serving on 127.0.0.1:port (0: a free port). */
    public static StubServer start(int port) throws IOException {
        ServerSocket serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        StubServer server = new StubServer(serverSocket, new Tree(loadSeed()));
        daemon(server::acceptLoop, "stub-server-" + server.port());
        return server;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Tree tree() {
        return tree;
    }

    public Accounts accounts() {
        return accounts;
    }

    /** Answers every HTTP request (REST API, pages, Firebase REST reads) with status until called with 0. */
    public void down(int status) {
        downStatus = status;
    }

    private static void daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts the server on args[0] or a free port, prints its url and serves until the process is stopped. */
    public static void main(String[] args) throws IOException, InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub server listening on " + server.url());
        new CountDownLatch(1).await();
    }

    private static JsonObject loadSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/brand.json");
        if (in == null) {
            return new JsonObject();
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement seed = JsonParser.parseReader(reader);
            return seed.isJsonObject() ? seed.getAsJsonObject() : new JsonObject();
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                daemon(() -> serve(socket), "stub-connection-" + socket.getPort());
            } catch (IOException e) {
                return; // stopped
            }
        }
    }

    /** Reads one request and answers it, or serves the websocket it upgrades to. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String[] requestLine = readLine(in).split(" ");
            if (requestLine.length < 3) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            String method = requestLine[0];
            String target = requestLine[1];
            int question = target.indexOf('?');
            String path = URLDecoder.decode((question < 0 ? target : target.substring(0, question)).replace("+", "%2B"), "UTF-8");
            Map<String, String> params = new LinkedHashMap<>();
            if (question >= 0) {
                parseForm(target.substring(question + 1), params);
            }
            if (path.equals("/.ws") && "websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                s.setSoTimeout(0);
                new FirebaseConnection(WebSocket.accept(headers, in, out), tree, accounts).run(headers.getOrDefault("host", "127.0.0.1:" + port()));
                return;
            }
            byte[] raw = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            new DataInputStream(in).readFully(raw);
            String body = new String(raw, StandardCharsets.UTF_8);
            if (headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
            Reply reply;
            try {
                reply = downStatus != 0 ? Reply.json(downStatus, "{\"error\":\"Service unavailable\"}")
                        : path.endsWith(".json") ? firebaseRead(method, path, params) : restApi.handle(method, path, params, body, headers);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Reply.json(500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
            }
            write(out, reply != null ? reply : Reply.json(404, "{\"error\":\"Not found\"}"));
        } catch (IOException e) {
            // the client went away
        }
    }

    /** GET <namespace path>/<tree path>.json?auth=<Firebase token>: the node, or null when absent. */
    private Reply firebaseRead(String method, String path, Map<String, String> params) {
        if (!method.equals("GET")) {
            return Reply.json(405, "{\"error\":\"Only reads are served\"}");
        }
        String token = params.get("auth");
        if (token == null || accounts.accountForFirebaseToken(token) == null) {
            return Reply.json(401, "{\"error\":\"Permission denied\"}");
        }
        JsonElement node = tree.get(FirebaseConnection.treePath(path.substring(0, path.length() - ".json".length())));
        return Reply.json(200, Tree.orJsonNull(node).toString());
    }

    private static void write(OutputStream out, Reply reply) throws IOException {
        byte[] body = reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
        String reason = reply.status < 300 ? "OK" : reply.status == 401 ? "Unauthorized" : reply.status == 404 ? "Not Found" : "Error";
        String head = "HTTP/1.1 " + reply.status + " " + reason + "\r\n"
                + (reply.contentType != null ? "Content-Type: " + reply.contentType + "\r\n" : "")
                + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** One CRLF-terminated header line; "" at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("ISO-8859-1");
    }

    /** Adds the URL-decoded pairs of a query string or form body. */
    private static void parseForm(String form, Map<String, String> params) throws IOException {
        for (String pair : form.split("&")) {
            if (!pair.isEmpty()) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
    }
}
