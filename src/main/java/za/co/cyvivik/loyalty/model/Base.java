package za.co.cyvivik.loyalty.model;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.HashMap;
import java.util.Map;

/**
 * Common base of the models: keys in the data that a model does not declare are kept in extras
 * instead of failing the read.
 */
public class Base {

    @JsonIgnore
    protected Map<String, Object> extras = new HashMap<>();

    @JsonAnySetter
    public void setExtra(String key, Object value) {
        extras.put(key, value);
    }
}
