package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stub server: the one in-memory JSON tree that the REST stub and the Firebase stub share. Paths
 * are slash separated ("users/123/points"); "" or "/" is the root.
 */
public class Tree {

    /** Told of every write with the path written. */
    public interface Listener {
        void changed(String path);
    }

    private JsonObject root = new JsonObject();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public Tree(JsonObject seed) {
        root = seed.deepCopy();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    /** A copy of the node at path, or null when absent. */
    public synchronized JsonElement get(String path) {
        JsonElement node = root;
        for (String key : split(path)) {
            if (!node.isJsonObject() || !node.getAsJsonObject().has(key)) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node.deepCopy();
    }

    /** Writes value at path; null, JSON null or an empty object removes the node. */
    public void set(String path, JsonElement value) {
        synchronized (this) {
            String[] keys = split(path);
            boolean remove = value == null || value.isJsonNull()
                    || (value.isJsonObject() && value.getAsJsonObject().size() == 0);
            if (keys.length == 0) {
                root = remove || !value.isJsonObject() ? new JsonObject() : value.getAsJsonObject().deepCopy();
            } else {
                JsonObject node = root;
                for (int i = 0; i < keys.length - 1; i++) {
                    JsonElement child = node.get(keys[i]);
                    if (child == null || !child.isJsonObject()) {
                        if (remove) {
                            return;
                        }
                        child = new JsonObject();
                        node.add(keys[i], child);
                    }
                    node = child.getAsJsonObject();
                }
                if (remove) {
                    node.remove(keys[keys.length - 1]);
                    prune(keys);
                } else {
                    node.add(keys[keys.length - 1], value.deepCopy());
                }
            }
        }
        for (Listener listener : listeners) {
            listener.changed(path);
        }
    }

    /** Writes each child of values under path (a Firebase "update"). */
    public void update(String path, JsonObject values) {
        for (String key : values.keySet()) {
            set(path + "/" + key, values.get(key));
        }
    }

    private void prune(String[] keys) {
        for (int depth = keys.length - 1; depth > 0; depth--) {
            JsonObject parent = root;
            for (int i = 0; i < depth - 1; i++) {
                parent = parent.getAsJsonObject(keys[i]);
            }
            JsonElement child = parent.get(keys[depth - 1]);
            if (child != null && child.isJsonObject() && child.getAsJsonObject().size() == 0) {
                parent.remove(keys[depth - 1]);
            } else {
                return;
            }
        }
    }

    static JsonElement orJsonNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }
}
