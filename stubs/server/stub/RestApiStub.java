package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stub server: stands in for the brand's REST API (/v2/<brand>/...), its SMS gateway (codes printed) and its stores/terms pages. */
public class RestApiStub {

    /** A Facebook access token is "fb-<member id>"; the member id names one Facebook member. */
    public static final String FACEBOOK_TOKEN_PREFIX = "fb-";

    private static final Pattern ROOT = Pattern.compile("/v2/[^/]+/(.+?)/*");
    private static final List<String> MEMBER_ROUTES = Arrays.asList("me/terms/info", "terms/accept", "me/firebaseToken",
            "register/android", "profile", "verifyMobile/init", "verifyMobile/code", "feedback", "profile/connect/facebook");

    private final Tree tree;
    private final Accounts accounts;
    /** msisdn -> PIN, and "<account> <mobile>" -> verification code; each used once. */
    private final Map<String, String> codes = new HashMap<>();

    public RestApiStub(Tree tree, Accounts accounts) {
        this.tree = tree;
        this.accounts = accounts;
        if (tree.get("terms/version") == null || tree.get("terms/html") == null) {
            tree.set("terms", JsonParser.parseString("{version: 1, html: '<h2>Terms and conditions</h2><p>Membership is free"
                    + " to anyone with a mobile number.</p><p>Stamps and points are earned on qualifying purchases and have no"
                    + " cash value.</p><p>Rewards must be used before they expire.</p>'}"));
        }
    }

    /**
     * As below, plus the members' web page ("content"), which the signed-in member's X-Auth-Token header
     * opens (401 without it).
     */
    public synchronized Reply handle(String method, String path, Map<String, String> params, String body, Map<String, String> headers) {
        Matcher m = ROOT.matcher(path == null ? "" : path.split("\\?")[0]);
        if (!m.matches() || !m.group(1).equals("content")) {
            return handle(method, path, params, body);
        }
        String account = accounts.accountForAuthToken(param(headers, "x-auth-token"));
        if (account == null) {
            return answer(401, "invalid auth token", "Signed out", "Your session has ended. Please sign in again.");
        }
        return Reply.html(page("Members", "<h2>Members' news</h2><p>Member " + account + ", your stamps and rewards are up to date.</p>"));
    }

    /** The answer to one request, or null when the path is none of this API's. */
    public synchronized Reply handle(String method, String path, Map<String, String> params, String body) {
        Matcher m = ROOT.matcher(path == null ? "" : path.split("\\?")[0]);
        if (!m.matches()) {
            return null;
        }
        Map<String, String> p = params == null ? new HashMap<String, String>() : params;
        String route = m.group(1);
        switch (route) {
            case "login/msisdn/init":
                return sendCode(param(p, "msisdn"), param(p, "msisdn"), "PIN");
            case "login/msisdn/verify":
                if (!useCode(param(p, "msisdn"), param(p, "pin"))) {
                    return answer(200, "invalid pin", "Wrong PIN", "That is not the PIN sent to +" + param(p, "msisdn") + ". Please try again.");
                }
                return auth(accounts.signIn("msisdn:" + param(p, "msisdn"), param(p, "msisdn")));
            case "login/facebook":
                String member = facebookMember(param(p, "access_token"));
                return member == null ? badFacebookToken() : auth(accounts.signIn("facebook:" + member, ""));
            case "terms/info":
                return Reply.json(200, terms(null).toString());
            case "terms":
                return Reply.html(page("Terms and conditions", text("terms/html")));
            case "stores":
                return Reply.html(page("Stores", storesHtml()));
            default:
                if (!MEMBER_ROUTES.contains(route)) {
                    return null;
                }
        }
        String account = accounts.accountForAuthToken(param(p, route.equals("me/firebaseToken") ? "authToken" : "auth_token"));
        if (account == null) {
            return answer(401, "invalid auth token", "Signed out", "Your session has ended. Please sign in again.");
        }
        String user = "users/" + account;
        switch (route) {
            case "me/terms/info":
                return Reply.json(200, terms(account).toString());
            case "terms/accept":
                return acceptTerms(user, body);
            case "me/firebaseToken":
                return Reply.json(200, "{\"status\":\"ok\",\"error\":\"\",\"firebaseToken\":\"" + accounts.tokens(account)[1] + "\"}");
            case "register/android":
                if (param(p, "device_id").isEmpty()) {
                    return answer(200, "missing device id", "Not registered", "The device sent no id.");
                }
                JsonObject device = new JsonObject();
                device.addProperty("id", param(p, "device_id"));
                device.addProperty("registeredAt", System.currentTimeMillis());
                tree.set(user + "/devices/" + param(p, "device_id").replaceAll("[.$#\\[\\]/]", "_"), device);
                return answer(200, "", "Device registered", "This device will get your notifications.");
            case "profile":
                return saveProfile(user, p);
            case "verifyMobile/init":
                if (!param(p, "mobile").matches("\\d{8,15}")) {
                    return answer(400, "invalid mobile", "Invalid number", "Please enter the number with its country code.");
                }
                return sendCode(account + " " + param(p, "mobile"), param(p, "mobile"), "Verification code");
            case "verifyMobile/code":
                if (!useCode(account + " " + param(p, "mobile"), param(p, "code"))) {
                    return answer(200, "invalid code", "That code is not right. Please try again.", "Wrong verification code.");
                }
                tree.update(user + "/profile", JsonParser.parseString("{mobileVerified: true, mobile: '" + param(p, "mobile") + "'}").getAsJsonObject());
                return answer(200, "", "Number verified", "+" + param(p, "mobile") + " is now your verified number.");
            case "feedback":
                return feedback(account, param(p, "message"));
            default: // profile/connect/facebook
                String member = facebookMember(param(p, "access_token"));
                if (member == null) {
                    return badFacebookToken();
                }
                if (!accounts.linkFacebook(account, member)) {
                    return answer(409, "facebook account in use", "Not connected", "That Facebook account belongs to another member.");
                }
                tree.set(user + "/profile/facebookConnected", new JsonPrimitive(true));
                return auth(account);
        }
    }

    /** Makes a one-time code for key and prints it, as the SMS gateway would send it to +mobile. */
    private Reply sendCode(String key, String mobile, String what) {
        if (!mobile.matches("\\d{8,15}")) {
            return answer(200, "invalid msisdn", "Invalid number", "Please enter your mobile number with its country code.");
        }
        codes.put(key, accounts.digits(4));
        System.out.println(what + " for " + mobile + ": " + codes.get(key));
        return answer(200, "", what + " sent", "We sent it by SMS to +" + mobile + ".");
    }

    private boolean useCode(String key, String code) {
        return codes.containsKey(key) && codes.get(key).equals(code) && codes.remove(key) != null;
    }

    /** An AuthResponse (account numbers and tokens are plain digits and hex). */
    private Reply auth(String account) {
        String[] tokens = accounts.tokens(account);
        return Reply.json(200, "{\"status\":\"ok\",\"error\":\"\",\"accountNumber\":\"" + account
                + "\",\"authToken\":\"" + tokens[0] + "\",\"firebaseToken\":\"" + tokens[1] + "\"}");
    }

    /**
     * Only the prefix is checked, and no request goes to Facebook, which would refuse an access
     * token it did not issue; so any "fb-" string with at least one more character signs in or
     * connects as the member it names, and an empty or bare "fb-" token gives null.
     */
    private static String facebookMember(String token) {
        return token.startsWith(FACEBOOK_TOKEN_PREFIX) && token.length() > FACEBOOK_TOKEN_PREFIX.length()
                ? token.substring(FACEBOOK_TOKEN_PREFIX.length()) : null;
    }

    private static Reply badFacebookToken() {
        return answer(400, "invalid access token", "Facebook sign-in failed", "Facebook did not accept the sign-in.");
    }

    /** TermsVersion JSON; a member gets the html only while their accepted version is below the current one. */
    private JsonObject terms(String account) {
        long current = tree.get("terms/version").getAsLong();
        JsonElement accepted = account == null ? null : tree.get("users/" + account + "/termsAcceptedVersion");
        long last = accepted == null ? -1 : accepted.getAsLong();
        JsonObject terms = new JsonObject();
        terms.addProperty("version", current);
        terms.addProperty("currentTermsVersion", current);
        terms.addProperty("lastAcceptedVersion", last);
        terms.addProperty("html", account == null || last < current ? text("terms/html") : "");
        return terms;
    }

    private Reply acceptTerms(String user, String body) {
        long version = -1;
        try {
            version = JsonParser.parseString(body).getAsJsonObject().get("version").getAsLong();
        } catch (RuntimeException e) {
            // stays -1: refused below
        }
        if (version < 0 || version > tree.get("terms/version").getAsLong()) {
            return answer(400, "invalid terms version", "Not accepted", "There are no terms with that version.");
        }
        tree.set(user + "/termsAcceptedVersion", new JsonPrimitive(version));
        return answer(200, "", "Terms accepted", "You accepted version " + version + " of the terms and conditions.");
    }

    /** Form keys as ProfileFragment sends them, saved under the keys UserProfile reads. */
    private Reply saveProfile(String user, Map<String, String> form) {
        if (!param(form, "email").matches("|[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return answer(200, "invalid email", "Profile not saved", param(form, "email") + " is not an email address.");
        }
        String[] keys = {"first_name", "firstName", "last_name", "lastName", "province", "region", "city", "city",
                "mobile", "mobile", "email", "email", "gender", "gender", "birthday", "birthday", "picUrl", "picUrl"};
        JsonObject profile = new JsonObject();
        for (int i = 0; i < keys.length; i += 2) {
            if (form.containsKey(keys[i]) && !(keys[i].equals("picUrl") && param(form, "picUrl").equals("null"))) {
                profile.addProperty(keys[i + 1], keys[i].equals("gender") ? param(form, "gender").toLowerCase() : param(form, keys[i]));
            }
        }
        tree.update(user + "/profile", profile);
        if (!text(user + "/profile/firstName").isEmpty() && !text(user + "/profile/lastName").isEmpty()
                && !text(user + "/profile/email").isEmpty() && !text(user + "/profile/birthday").isEmpty()) {
            tree.set(user + "/completeProfileRewardAvailable", new JsonPrimitive(false));
        }
        return answer(200, "", "Profile saved", "Thank you" + (param(form, "first_name").isEmpty() ? "" : ", " + param(form, "first_name"))
                + ". Your profile is up to date.");
    }

    private Reply feedback(String account, String message) {
        if (message.isEmpty()) {
            return answer(200, "empty message", "No message", "Please type your message first.");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("message", message);
        entry.addProperty("receivedAt", System.currentTimeMillis());
        tree.set("feedback/" + account + "/" + Accounts.children(tree.get("feedback/" + account)).size(), entry);
        String quote = message.length() > 60 ? message.substring(0, 60) + "..." : message;
        return answer(200, "", "Thank you", "We received your message: \"" + quote + "\"");
    }

    /** The store locations of the tree ("locations" at the root or one level down) as HTML. */
    private String storesHtml() {
        JsonElement root = tree.get(""), locations = Accounts.at(root, "locations");
        for (String key : root.getAsJsonObject().keySet()) {
            locations = locations != null ? locations : Accounts.at(root, key, "locations");
        }
        StringBuilder html = new StringBuilder();
        for (JsonElement store : Accounts.children(locations)) {
            if (!store.isJsonObject()) {
                continue;
            }
            String nameKey = Accounts.at(store, "name") != null ? "name" : "title";
            JsonElement name = Accounts.at(store, nameKey);
            html.append("<div class=\"store\"><h3>").append(escape(name != null ? name.getAsString() : "Store")).append("</h3><ul>");
            for (Map.Entry<String, JsonElement> field : store.getAsJsonObject().entrySet()) {
                if (field.getValue().isJsonPrimitive() && !field.getKey().equals(nameKey)) {
                    html.append("<li>").append(escape(field.getKey())).append(": ").append(escape(field.getValue().getAsString())).append("</li>");
                }
            }
            html.append("</ul></div>");
        }
        return html.length() == 0 ? "<p>No stores are listed yet.</p>" : html.toString();
    }

    private static String page(String title, String content) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + content + "</body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String text(String path) {
        JsonElement e = tree.get(path);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static String param(Map<String, String> params, String key) {
        return params.get(key) == null ? "" : params.get(key).trim();
    }

    /** An ApiResponse: status "ok" when error is empty, else "error" with that error. */
    private static Reply answer(int status, String error, String title, String detail) {
        JsonObject o = new JsonObject(), message = new JsonObject();
        o.addProperty("status", error.isEmpty() ? "ok" : "error");
        o.addProperty("error", error);
        message.addProperty("title", title);
        message.addProperty("detail", detail);
        o.add("message", message);
        return Reply.json(status, o.toString());
    }
}
