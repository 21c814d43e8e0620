/*
 * Stand-in for the backend's sign-in token service (part of LocalBackend): the accounts it holds
 * (added with addAccount, e.g. by a registration service) sign in with their password and get an
 * access and a refresh token; an access token ends after the lifetime its answer gives (then the
 * services refuse it), a refresh token is good once and is replaced by a new pair. Four
 * wrong passwords in a row lock the account (the app warns after the third) until its password
 * is set again; a locked account is refused with 401 and "UserIdLocked".
 *
 *   POST /v1/connect/oauth2/token  form grant_type=password&username&password&banner
 *                                  or   grant_type=refresh_token&refresh_token
 *        -> {"access_token","refresh_token","expires_in"}, or 400 {"error","error_description"}
 *        (401 with error_description UserIdLocked for a locked account)
 */
package local.backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class OAuthTokens {

    static final String PATH = "/v1/connect/oauth2/token";
    /** Lifetime of an access token, in seconds. */
    static final long EXPIRES_IN = 1800;

    private long lifetime = EXPIRES_IN;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    /** When each access token ends (System.currentTimeMillis()). */
    private final Map<String, Long> accessTokenEnds = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    /** Wrong passwords in a row, per account. */
    private final Map<String, Integer> failures = new HashMap<>();

    /** Wrong passwords in a row that lock an account. */
    static final int LOCKOUT_FAILURES = 4;
    static final int GOOD = 0;
    static final int WRONG = 1;
    static final int LOCKED = 2;

    void register(LocalBackend backend) {
        backend.route("POST", PATH, this::token);
    }

    /** Adds (or changes the password of) an account of a banner. */
    public synchronized void addAccount(String banner, String username, String password) {
        passwords.put(account(banner, username), password);
        failures.remove(account(banner, username));
    }

    /** Whether the account signs in with that password. */
    public synchronized boolean holds(String banner, String username, String password) {
        return password.equals(passwords.get(account(banner, username)));
    }

    /** Moves an account's password and tokens to its new name (a changed email address). */
    synchronized void rename(String from, String to) {
        passwords.put(to, passwords.remove(from));
        accessTokens.replaceAll((token, account) -> account.equals(from) ? to : account);
        refreshTokens.replaceAll((token, account) -> account.equals(from) ? to : account);
    }

    /** Checks a sign-in: GOOD, WRONG (counted toward the lockout) or LOCKED. */
    synchronized int check(String banner, String username, String password) {
        String account = account(banner, username);
        int failed = failures.getOrDefault(account, 0);
        if (failed >= LOCKOUT_FAILURES) {
            return LOCKED;
        }
        String expected = passwords.get(account);
        if (expected == null || !expected.equals(password)) {
            if (expected != null) {
                failures.put(account, failed + 1);
            }
            return WRONG;
        }
        failures.remove(account);
        return GOOD;
    }

    /** Sets the lifetime of the access tokens issued from now on, in seconds. */
    public synchronized void setLifetime(long seconds) {
        lifetime = seconds;
    }

    /**
     * The account ("banner|username") an access token was issued to, null for an unknown one or
     * one whose lifetime has ended.
     */
    public synchronized String accountOf(String accessToken) {
        Long ends = accessTokenEnds.get(accessToken);
        return ends == null || ends < System.currentTimeMillis() ? null : accessTokens.get(accessToken);
    }

    static String account(String banner, String username) {
        return (banner == null ? "" : banner.toUpperCase(Locale.US)) + "|"
                + (username == null ? "" : username.toLowerCase(Locale.US));
    }

    private LocalBackend.Reply token(LocalBackend.Request request) {
        Map<String, String> form = request.form();
        String grantType = form.get("grant_type");
        String account;
        synchronized (this) {
            if ("password".equals(grantType)) {
                account = account(form.get("banner"), form.get("username"));
                int checked = check(form.get("banner"), form.get("username"), form.get("password"));
                if (checked == LOCKED) {
                    return denied(401, "invalid_grant", "UserIdLocked");
                }
                if (checked == WRONG) {
                    return denied("invalid_grant", "The email address or password is not correct");
                }
            } else if ("refresh_token".equals(grantType)) {
                account = refreshTokens.remove(form.get("refresh_token"));
                if (account == null) {
                    return denied("invalid_grant", "The refresh token is not valid");
                }
            } else {
                return denied("unsupported_grant_type", "Unsupported grant type " + grantType);
            }
            return LocalBackend.Reply.json(200, issue(account));
        }
    }

    /** A new access and refresh token of the account. */
    synchronized JsonObject issue(String account) {
        JsonObject reply = new JsonObject();
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, account);
        accessTokenEnds.put(accessToken, System.currentTimeMillis() + lifetime * 1000);
        refreshTokens.put(refreshToken, account);
        reply.addProperty("access_token", accessToken);
        reply.addProperty("refresh_token", refreshToken);
        reply.addProperty("expires_in", lifetime);
        return reply;
    }

    private static LocalBackend.Reply denied(String error, String description) {
        return denied(400, error, description);
    }

    private static LocalBackend.Reply denied(int status, String error, String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", error);
        reply.addProperty("error_description", description);
        return LocalBackend.Reply.json(status, reply);
    }
}
