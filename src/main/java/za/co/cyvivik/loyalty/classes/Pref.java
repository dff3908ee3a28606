/*
 * Keeps the app's small persistent values in one private SharedPreferences file. These are session
 * data such as the auth token, account number, msisdn and push tokens, plus the terms agreement
 * and version, a profile nag counter and a side-menu flag. A single instance is created on the
 * first getInstance call and shared afterwards. Typed getters return fixed defaults for missing
 * keys: "" for strings, 0 for ints, false for booleans and -1 for the terms version. Every write
 * goes through apply(), which updates the in-memory values at once and writes to disk in the
 * background.
 */
package za.co.cyvivik.loyalty.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

/**
 * Storing & retrieving data from shared preferences
 */
public class Pref {

    /**
     * Name of the preferences file; changing it leaves previously stored values behind in the old
     * file.
     */
    private static final String PREF_FILE = "kauai";

    public static final String KEY_APP_VERSION = "app_version";

    public static final String KEY_ACCOUNT_NUMBER = "accountNumber";
    public static final String KEY_AUTH_TOKEN = "authToken";
    public static final String KEY_MSISDN = "msisdn";
    public static final String KEY_FACEBOOK_TOKEN = "fb_access_token";


    /**
     * Private, so the token is reached only through setFirebaseToken and getFirebaseToken, which
     * also move values over from the older "firebase_token" key.
     */
    private static final String KEY_FIREBASE_TOKEN = "firebaseToken";
    public static final String KEY_PROFILE_NAG_COUNTER = "profile_nag_counter";
    public static final String KEY_REG_ID = "registration_id";
    public static final String KEY_AGREE_TC = "agree_tc";

    public static final String KEY_TC_VERSION = "tc_version";

    private SharedPreferences spref;
    private static Pref sInstance;

    private static final String KEY_SHOWN_SIDE_MENU = "shown_side_menu";

    /**
     * The context from the first call builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static Pref getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Pref(context);
        }
        return sInstance;
    }

    private Pref(Context context) {
        spref = context.getSharedPreferences(Pref.PREF_FILE, Context.MODE_PRIVATE);

    }

    /**
     * With fullClear every key is wiped, including the terms agreement, terms version, side-menu
     * flag and any "firebase_token" entry. Without it only the eight listed session keys are
     * removed, so the terms agreement, terms version and side-menu flag survive.
     */
    public void clear(boolean fullClear) {
        if (fullClear) {
            spref.edit().clear().apply();
        } else {
            spref.edit()
                    .remove(KEY_PROFILE_NAG_COUNTER)
                    .remove(KEY_AUTH_TOKEN)
                    .remove(KEY_ACCOUNT_NUMBER)
                    .remove(KEY_FIREBASE_TOKEN)
                    .remove(KEY_MSISDN)
                    .remove(KEY_FACEBOOK_TOKEN)
                    .remove(KEY_APP_VERSION)
                    .remove(KEY_REG_ID)
                    .apply();
        }
    }

    public void setFirebaseToken(String firebaseToken){
        setSession(KEY_FIREBASE_TOKEN, firebaseToken);
    }

    public String getFirebaseToken(){
        //if user has old firebaseToken, then save it into new key and delete old one
        if(spref.contains("firebase_token") && !spref.contains(KEY_FIREBASE_TOKEN)) {
            setFirebaseToken(spref.getString("firebase_token", ""));
            // The old key is removed only after its value is copied, so this move happens once.
            spref.edit().remove("firebase_token").apply();
        }
        return getSession(KEY_FIREBASE_TOKEN);
    }

    public void setAuthToken(String authToken){
        setSession(KEY_AUTH_TOKEN, authToken);
    }

    public String getAuthToken(){
        return getSession(KEY_AUTH_TOKEN);
    }

    public void setAccountNumber(String accountNumber){
        setSession(KEY_ACCOUNT_NUMBER, accountNumber);
    }

    public void setFacebookToken(String token){
        setSession(KEY_FACEBOOK_TOKEN, token);
    }

    public String getAccountNumber(){
        return getSession(KEY_ACCOUNT_NUMBER);
    }

    public int getNagCounter() {
        return getIntegerSession(KEY_PROFILE_NAG_COUNTER);
    }

    public void setNagCounter(int nagCounter){
        setSession(KEY_PROFILE_NAG_COUNTER, nagCounter);
    }

    public void setMsisdn(String msisdn){
        setSession(KEY_MSISDN, msisdn);
    }

    public String getMsisdn(){
        return getSession(KEY_MSISDN);
    }

    public void setRegId(String regId){
        setSession(KEY_REG_ID, regId);
    }

    public String getRegId(){
        return getSession(KEY_REG_ID);
    }

    public void setAgreeTc(boolean agreeTc){
        setSession(KEY_AGREE_TC, agreeTc);
    }

    public boolean getAgreeTc(){
        return getBooleanSession(KEY_AGREE_TC);
    }

    public long getTcVersion(){
        // -1 means no terms version has been stored yet.
        return spref.getLong(KEY_TC_VERSION, -1);
    }

    public void setTcVersion(long version){
        spref.edit().putLong(KEY_TC_VERSION, version).apply();
    }



    private String getSession(String key){
        // A missing key and a stored empty string both come back as "", so callers can't tell them
        // apart.
        return spref.getString(key, "");
    }

    private int getIntegerSession(String key) {
        return spref.getInt(key, 0);
    }

    private void setSession(String key, String value){
        // A null key or value writes nothing, so passing null leaves any earlier value in place
        // rather than removing it.
        if (key != null && value != null) {
            SharedPreferences.Editor editorSpref = spref.edit();
            editorSpref.putString(key, value);
            editorSpref.apply();
        }
    }

    private void setSession(String key, int value) {
        if (key != null) {
            SharedPreferences.Editor editorSpref = spref.edit();
            editorSpref.putInt(key, value);
            editorSpref.apply();
        }
    }

    private void setSession(String key, boolean value){
        if (key != null) {
            SharedPreferences.Editor editorSpref = spref.edit();
            editorSpref.putBoolean(key, value);
            editorSpref.apply();
        }
    }

    private boolean getBooleanSession(String key) {
        return spref.getBoolean(key, false);
    }

    /**
     * Logs every stored entry at debug level under the tag "Pref", one "key -> value" line each.
     */
    public void dump()
    {
        for(Map.Entry<String,?> entry : spref.getAll().entrySet()) {

            String key = entry.getKey();
            // tokens are masked so they never end up in the log
            Object value = KEY_AUTH_TOKEN.equals(key) || KEY_FIREBASE_TOKEN.equals(key)
                    || KEY_FACEBOOK_TOKEN.equals(key) || "firebase_token".equals(key)
                    ? "***" : entry.getValue();
            Log.d(Pref.class.getSimpleName(),
                    String.format("%s -> %s", key, value));
        }
    }

    public boolean getShownSideMenu(){
        // Returns false until setShownSideMenu has stored a value.
        return getBooleanSession(KEY_SHOWN_SIDE_MENU);
    }

    public void setShownSideMenu(boolean showMenu){
        setSession(KEY_SHOWN_SIDE_MENU, showMenu);
    }

}
