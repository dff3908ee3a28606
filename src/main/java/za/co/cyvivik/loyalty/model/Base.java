package za.co.cyvivik.loyalty.model;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Common base of the models: keys in the data that a model does not declare are kept in extras
 * instead of failing the read, by the Firebase client's mapping (Jackson) and by Gson with EXTRAS.
 */
public class Base {

    @JsonIgnore
    protected Map<String, Object> extras = new HashMap<>();

    @JsonAnySetter
    public void setExtra(String key, Object value) {
        extras.put(key, value);
    }

    /**
     * Gson's side: a model read from JSON gets the keys that no field of its class declares.
     */
    public static final TypeAdapterFactory EXTRAS = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
            if (!Base.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            final Class<?> cls = type.getRawType();
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement json = gson.getAdapter(JsonElement.class).read(in);
                    T model = delegate.fromJsonTree(json);
                    if (model != null && json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                            if (!declares(cls, entry.getKey())) {
                                ((Base) model).setExtra(entry.getKey(), gson.fromJson(entry.getValue(), Object.class));
                            }
                        }
                    }
                    return model;
                }
            };
        }
    };

    private static boolean declares(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
