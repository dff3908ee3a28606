package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Stub server: the Firebase Realtime Database's server-side query filter, for the query parameters
 * the client sends with a listen: "i" index (a child path, ".key" or ".value"; priorities are not
 * kept), "sp"/"sn" start value/name, "ep"/"en" end value/name (equalTo sends both). Limits are not
 * served: the app uses none.
 */
final class Query {

    private Query() {
    }

    /** The children of node that the query keeps; node itself when there is no query. */
    static JsonElement filter(JsonElement node, JsonObject q) {
        if (node == null || q == null || q.size() == 0 || !node.isJsonObject()) {
            return node;
        }
        String index = q.has("i") ? q.get("i").getAsString() : ".priority";
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> child : node.getAsJsonObject().entrySet()) {
            JsonElement value = indexValue(index, child.getKey(), child.getValue());
            if ((!q.has("sp") || compare(value, child.getKey(), q.get("sp"), q.get("sn")) >= 0)
                    && (!q.has("ep") || compare(value, child.getKey(), q.get("ep"), q.get("en")) <= 0)) {
                result.add(child.getKey(), child.getValue());
            }
        }
        return result.size() == 0 ? null : result;
    }

    private static JsonElement indexValue(String index, String key, JsonElement child) {
        if (index.equals(".key")) {
            return new JsonPrimitive(key);
        } else if (index.equals(".value")) {
            return child;
        } else if (index.equals(".priority")) {
            return null;
        }
        JsonElement value = child;
        for (String part : Tree.split(index)) {
            value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(part) : null;
        }
        return value;
    }

    /** Firebase order: by value (null, false, true, numbers, strings, objects), then by key. */
    private static int compare(JsonElement value, String key, JsonElement bound, JsonElement boundKey) {
        int byRank = Integer.compare(rank(value), rank(bound));
        int byValue = byRank != 0 ? byRank : compareSameRank(value, bound);
        if (byValue != 0 || boundKey == null || boundKey.isJsonNull()) {
            return byValue;
        }
        return key.compareTo(boundKey.getAsString());
    }

    private static int compareSameRank(JsonElement a, JsonElement b) {
        switch (rank(a)) {
            case 3:
                return Double.compare(a.getAsDouble(), b.getAsDouble());
            case 4:
                return a.getAsString().compareTo(b.getAsString());
            default:
                return 0;
        }
    }

    private static int rank(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return 0;
        } else if (!e.isJsonPrimitive()) {
            return 5;
        } else if (e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean() ? 2 : 1;
        }
        return e.getAsJsonPrimitive().isNumber() ? 3 : 4;
    }
}
