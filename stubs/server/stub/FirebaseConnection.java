package stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Stub server: the Firebase Realtime Database end of one client websocket, wire protocol v5 as the
 * served client 2.5.2 speaks it. Client requests are {"t":"d","d":{"r":n,"a":action,"b":body}} and
 * are answered {"t":"d","d":{"r":n,"b":{"s":status,"d":data}}}; data pushes are
 * {"t":"d","d":{"a":"d","b":{"p":path,"d":data,"t":tag}}}.
 */
final class FirebaseConnection implements Tree.Listener {

    /** The database segment that the code's Firebase URLs end in; the tree holds what lies below it. */
    static final String NAMESPACE = "brand";
    private static final Gson GSON = new Gson();

    /** One listen: the path as the client named it, its tree path, its query and tag, the data last sent. */
    private static final class Listen {
        final String wirePath;
        final String path;
        final JsonObject query;
        final JsonElement tag;
        String sent;

        Listen(String wirePath, JsonObject query, JsonElement tag) {
            this.wirePath = wirePath;
            this.path = treePath(wirePath);
            this.query = query;
            this.tag = tag;
        }
    }

    private final WebSocket ws;
    private final Tree tree;
    private final Accounts accounts;
    private final List<Listen> listens = new ArrayList<>();
    /** onDisconnect writes, in order: {action "o" or "om", tree path, data}; only the reading thread uses it. */
    private final List<Object[]> onDisconnect = new ArrayList<>();
    private volatile String authAccount;
    private final Consumer<String> onSignOut = this::signedOut;

    FirebaseConnection(WebSocket ws, Tree tree, Accounts accounts) {
        this.ws = ws;
        this.tree = tree;
        this.accounts = accounts;
    }

    /** The tree path of a client path: "/brand/users/1" -> "users/1". */
    static String treePath(String wirePath) {
        String[] keys = Tree.split(wirePath);
        int from = keys.length > 0 && keys[0].equals(NAMESPACE) ? 1 : 0;
        return String.join("/", Arrays.copyOfRange(keys, from, keys.length));
    }

    /** Serves the client until it closes; then runs its onDisconnect writes. */
    void run(String host) throws IOException {
        tree.addListener(this);
        accounts.addSignOutListener(onSignOut);
        try {
            ws.send(obj("t", "c", "d", obj("t", "h", "d", obj("ts", System.currentTimeMillis(), "v", "5",
                    "h", host, "s", UUID.randomUUID().toString()))).toString());
            String text;
            while ((text = readMessage()) != null) {
                try {
                    handle(JsonParser.parseString(text).getAsJsonObject());
                } catch (RuntimeException e) {
                    System.err.println("Firebase stub: bad message " + text + ": " + e);
                }
            }
        } finally {
            tree.removeListener(this);
            accounts.removeSignOutListener(onSignOut);
            runOnDisconnect();
        }
    }

    /** The next whole message: "0" is the client's keep-alive, a number n announces n frames of one message. */
    private String readMessage() throws IOException {
        String text = ws.read();
        while ("0".equals(text)) {
            text = ws.read();
        }
        if (text == null || !text.matches("\\d{1,6}")) {
            return text;
        }
        StringBuilder message = new StringBuilder();
        for (int frames = Integer.parseInt(text); frames > 0 && text != null; frames--) {
            text = ws.read();
            message.append(text);
        }
        return text == null ? null : message.toString();
    }

    private void handle(JsonObject message) throws IOException {
        JsonObject d = message.getAsJsonObject("d");
        if (!"d".equals(message.get("t").getAsString()) || d == null || !d.has("a")) {
            return;
        }
        String action = d.get("a").getAsString();
        JsonObject body = d.has("b") ? d.getAsJsonObject("b") : new JsonObject();
        String wirePath = body.has("p") ? body.get("p").getAsString() : "";
        JsonElement data = body.get("d");
        JsonElement answer = new JsonObject();
        String status = "ok";
        switch (action) {
            case "auth":
                String token = body.has("cred") ? body.get("cred").getAsString() : null;
                String account = token == null ? null : accounts.accountForFirebaseToken(token);
                if (account == null) {
                    status = "invalid_token";
                    answer = new JsonPrimitive("Could not parse auth token.");
                } else {
                    authAccount = account;
                    answer = obj("auth", obj("uid", account, "provider", "custom"),
                            "expires", System.currentTimeMillis() / 1000 + 24 * 3600);
                }
                break;
            case "q":
                // The one rule: a member's node is read only by that member's connection.
                String[] keys = Tree.split(treePath(wirePath));
                if (keys.length > 1 && keys[0].equals("users") && !keys[1].equals(authAccount)) {
                    status = "permission_denied";
                    answer = new JsonPrimitive("Permission denied");
                } else {
                    listen(new Listen(wirePath, body.getAsJsonObject("q"), body.get("t")));
                }
                break;
            case "n":
                unlisten(wirePath, body.get("t"));
                break;
            case "p":
                tree.set(treePath(wirePath), resolve(data, System.currentTimeMillis()));
                break;
            case "m":
                tree.update(treePath(wirePath), resolve(data, System.currentTimeMillis()).getAsJsonObject());
                break;
            case "o":
            case "om":
                onDisconnect.add(new Object[] {action, treePath(wirePath), data});
                break;
            case "oc":
                onDisconnect.removeIf(op -> isAtOrBelow((String) op[1], treePath(wirePath)));
                break;
            case "unauth":
                authAccount = null;
                break;
            case "s":
                break;
            default:
                status = "unknown_action";
                answer = new JsonPrimitive("Unknown action " + action);
        }
        if (d.has("r")) {
            ws.send(obj("t", "d", "d", obj("r", d.get("r"), "b", obj("s", status, "d", answer))).toString());
        }
    }

    /** Registers the listen and sends its current data; the "ok" answer follows. */
    private synchronized void listen(Listen listen) throws IOException {
        listens.add(listen);
        push(listen);
    }

    private synchronized void unlisten(String wirePath, JsonElement tag) {
        listens.removeIf(listen -> listen.wirePath.equals(wirePath) && Objects.equals(listen.tag, tag));
    }

    /**
     * The account's session ended (Accounts.signOut): as Firebase does when a token stops being
     * valid, the auth is revoked ("ac") and each listen under the member's node is cancelled ("c").
     */
    private synchronized void signedOut(String account) {
        if (!account.equals(authAccount)) {
            return;
        }
        authAccount = null;
        try {
            ws.send(obj("t", "d", "d", obj("a", "ac", "b", obj("s", "expired_token", "d", "The session ended."))).toString());
            for (Iterator<Listen> it = listens.iterator(); it.hasNext(); ) {
                Listen listen = it.next();
                String[] keys = Tree.split(listen.path);
                if (keys.length > 1 && keys[0].equals("users") && keys[1].equals(account)) {
                    it.remove();
                    ws.send(obj("t", "d", "d", obj("a", "c", "b", obj("p", listen.wirePath))).toString());
                }
            }
        } catch (IOException e) {
            // the socket is gone; run() ends on its own
        }
    }

    /** Tree.Listener: resends the data of every listen at, above or below the written path. */
    @Override
    public synchronized void changed(String path) {
        for (Listen listen : listens) {
            if (isAtOrBelow(listen.path, path) || isAtOrBelow(path, listen.path)) {
                try {
                    push(listen);
                } catch (IOException e) {
                    return; // the socket is gone; run() ends on its own
                }
            }
        }
    }

    /** Sends the (filtered) data at the listen's path unless it is what was sent last. */
    private void push(Listen listen) throws IOException {
        JsonElement data = Tree.orJsonNull(Query.filter(tree.get(listen.path), listen.query));
        String json = data.toString();
        if (json.equals(listen.sent)) {
            return;
        }
        listen.sent = json;
        JsonObject b = obj("p", listen.wirePath, "d", data);
        if (listen.tag != null) {
            b.add("t", listen.tag);
        }
        ws.send(obj("t", "d", "d", obj("a", "d", "b", b)).toString());
    }

    private void runOnDisconnect() {
        long now = System.currentTimeMillis();
        for (Object[] op : onDisconnect) {
            JsonElement data = resolve((JsonElement) op[2], now);
            if (op[0].equals("o")) {
                tree.set((String) op[1], data);
            } else {
                tree.update((String) op[1], data.getAsJsonObject());
            }
        }
    }

    /** A JSON object of key, value pairs (values: JsonElement, String, Number, Boolean or null). */
    private static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], pairs[i + 1] instanceof JsonElement ? (JsonElement) pairs[i + 1] : GSON.toJsonTree(pairs[i + 1]));
        }
        return object;
    }

    /** A copy of data with every {".sv":"timestamp"} replaced by now. */
    private static JsonElement resolve(JsonElement data, long now) {
        if (data == null || !data.isJsonObject()) {
            return data;
        }
        JsonObject object = data.getAsJsonObject();
        if (object.size() == 1 && object.has(".sv") && "timestamp".equals(object.get(".sv").getAsString())) {
            return new JsonPrimitive(now);
        }
        JsonObject copy = new JsonObject();
        for (String key : object.keySet()) {
            copy.add(key, resolve(object.get(key), now));
        }
        return copy;
    }

    private static boolean isAtOrBelow(String path, String ancestor) {
        String[] keys = Tree.split(path);
        String[] top = Tree.split(ancestor);
        return keys.length >= top.length && Arrays.equals(Arrays.copyOf(keys, top.length), top);
    }
}
