/*
 * Maps a loyalty name to a Float point total. get treats an unknown name as zero, and getInt and
 * getString both build on get.
 */
package za.co.cyvivik.loyalty.model.users;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Set;

public class Points {

    private HashMap<String, Float> values = new HashMap<>();

    public Float get(String loyaltyName) {
        return values.containsKey(loyaltyName) ? values.get(loyaltyName) : Float.valueOf(0.0F);
    }

    /**
     * Truncates toward zero, so 7.9 gives 7. If a null was stored for the name, intValue throws
     * and the catch returns 0.
     */
    public int getInt(String loyaltyName){
        Float value = get(loyaltyName);
        int result = 0;
        try {
            result = value.intValue();
        } catch (Exception e){

        }

        return result;
    }

    public Set<String> keys() {
        return values.keySet();
    }

    public void set(String key, Float value) {
        values.put(key, value);
    }

    /**
     * Whole values print with no decimals and others with exactly two, so 12.0 gives "12" and 12.5
     * gives "12.50". Grouping and decimal symbols follow the default locale.
     */
    public String getString(String key) {
        double value = get(key);
        DecimalFormat df = new DecimalFormat();
        if (Math.floor(value) == value) {
            df.setMaximumFractionDigits(0);
            df.setMinimumFractionDigits(0);
        } else {
            df.setMaximumFractionDigits(2);
            df.setMinimumFractionDigits(2);
        }

        return df.format(get(key));
    }


}
