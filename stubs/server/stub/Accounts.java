package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Stub server: stands in for the brand's member store (sign-in identities, auth and Firebase tokens, new members' nodes). */
public class Accounts {

    private final Tree tree;
    private final SecureRandom random = new SecureRandom();
    /** "msisdn:<number>" or "facebook:<member id>" -> account number */
    private final Map<String, String> identities = new HashMap<>();
    /** token -> account number */
    private final Map<String, String> authTokens = new HashMap<>();
    private final Map<String, String> firebaseTokens = new HashMap<>();
    /** account number -> {auth token, Firebase token} */
    private final Map<String, String[]> tokensOf = new HashMap<>();
    /** Told the account whose session ends (the Firebase connections). */
    private final List<Consumer<String>> signOutListeners = new CopyOnWriteArrayList<>();

    public Accounts(Tree tree) {
        this.tree = tree;
    }

    /** The account number the Firebase token was issued for, or null. */
    public synchronized String accountForFirebaseToken(String token) {
        return firebaseTokens.get(token);
    }

    /** The account number the auth token was issued for, or null. */
    public synchronized String accountForAuthToken(String token) {
        return authTokens.get(token);
    }

    /**
     * The account of a sign-in identity, with its tokens. A mobile number first finds a member of the
     * tree whose profile has it; otherwise the first sign-in makes a new account. Callers take turns
     * (RestApiStub.handle is synchronized); the tree is written without this object's lock, so the
     * tree's listeners never wait on it.
     */
    String signIn(String identity, String mobile) {
        String account;
        synchronized (this) {
            account = identities.get(identity);
        }
        if (account == null) {
            account = mobile.isEmpty() ? null : memberWithMobile(mobile);
            account = account != null ? account : newAccount(mobile, identity.startsWith("facebook:"));
        }
        synchronized (this) {
            identities.put(identity, account);
            if (!tokensOf.containsKey(account)) {
                String[] tokens = {String.format("%032x", new BigInteger(128, random)), String.format("%032x", new BigInteger(128, random))};
                tokensOf.put(account, tokens);
                authTokens.put(tokens[0], account);
                firebaseTokens.put(tokens[1], account);
            }
        }
        return account;
    }

    /**
     * Ends the account's session, as the brand's server does: its tokens stop working and every
     * Firebase connection signed in with it loses it. A later sign-in gets new tokens.
     */
    public void signOut(String account) {
        synchronized (this) {
            String[] tokens = tokensOf.remove(account);
            if (tokens != null) {
                authTokens.remove(tokens[0]);
                firebaseTokens.remove(tokens[1]);
            }
        }
        signOutListeners.forEach(listener -> listener.accept(account));
    }

    void addSignOutListener(Consumer<String> listener) {
        signOutListeners.add(listener);
    }

    void removeSignOutListener(Consumer<String> listener) {
        signOutListeners.remove(listener);
    }

    /** Links a Facebook member to the account; false when that member signs in to another one. */
    synchronized boolean linkFacebook(String account, String member) {
        String owner = identities.get("facebook:" + member);
        if (owner == null) {
            identities.put("facebook:" + member, account);
        }
        return owner == null || owner.equals(account);
    }

    /** {auth token, Firebase token} of a signed-in account. */
    synchronized String[] tokens(String account) {
        return tokensOf.get(account);
    }

    /** n random digits, the first not a zero. */
    String digits(int n) {
        long min = (long) Math.pow(10, n - 1);
        return String.valueOf(min + (long) (random.nextDouble() * 9 * min));
    }

    private String memberWithMobile(String mobile) {
        JsonElement users = tree.get("users");
        for (String account : keys(users)) {
            JsonElement m = at(users, account, "profile", "mobile");
            if (m != null && m.isJsonPrimitive() && mobile.equals(m.getAsString())) {
                return account;
            }
        }
        return null;
    }

    /** Makes users/<account> in the shapes FirebaseManager reads, from the tree's programs and menu. */
    private String newAccount(String mobile, boolean facebook) {
        long last = 100000000L;
        for (String key : keys(tree.get("users"))) {
            last = key.matches("\\d{1,17}") ? Math.max(last, Long.parseLong(key)) : last;
        }
        String account = String.valueOf(last + 1);

        JsonObject user = new JsonObject();
        JsonObject points = new JsonObject();
        for (String source : new String[] {"settings/loyaltyPrograms", "appConfig/loyaltyProgramTypes"}) {
            for (String program : keys(tree.get(source))) {
                points.addProperty(program, 0);
            }
        }
        if (points.size() > 0) {
            user.add("points", points);
        }
        user.addProperty("completeProfileRewardAvailable", true);
        user.add("profile", JsonParser.parseString("{firstName:'', lastName:'', email:'', city:'', region:'', birthday:'', picUrl:'',"
                + " gender:'male', accountNumber:'" + account + "', mobile:'" + mobile + "', facebookConnected:" + facebook + "}"));
        // The menu's optional items (optional != -1) are made available to the member.
        JsonObject available = new JsonObject();
        for (JsonElement item : children(tree.get("appConfig/menu/content"))) {
            JsonElement id = at(item, "id"), optional = at(item, "optional");
            if (id != null && optional != null && !"-1".equals(optional.getAsString())) {
                available.addProperty(id.getAsString(), id.getAsString());
            }
        }
        if (available.size() > 0) {
            user.add("appConfig", JsonParser.parseString("{menu: {available: " + available + "}}"));
        }
        user.add("earnCode", JsonParser.parseString("{number:'" + digits(12) + "'}"));
        tree.set("users/" + account, user);
        return account;
    }

    /** The children of an object or an array; none for anything else. */
    static List<JsonElement> children(JsonElement node) {
        List<JsonElement> list = new ArrayList<>();
        if (node != null && node.isJsonArray()) {
            node.getAsJsonArray().forEach(list::add);
        } else if (node != null && node.isJsonObject()) {
            list.addAll(node.getAsJsonObject().asMap().values());
        }
        return list;
    }

    static Set<String> keys(JsonElement node) {
        return node != null && node.isJsonObject() ? node.getAsJsonObject().keySet() : new HashSet<String>();
    }

    /** The descendant at the keys, or null. */
    static JsonElement at(JsonElement node, String... keys) {
        for (String key : keys) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        }
        return node;
    }
}
