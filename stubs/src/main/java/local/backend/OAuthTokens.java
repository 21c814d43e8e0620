/*
 * Stand-in for the backend's sign-in token service (part of LocalBackend): the accounts it holds
 * (added with addAccount, e.g. by a registration service) sign in with their password and get an
 * access and a refresh token; a refresh token is good once and is replaced by a new pair.
 *
 *   POST /v1/connect/oauth2/token  form grant_type=password&username&password&banner
 *                                  or   grant_type=refresh_token&refresh_token
 *        -> {"access_token","refresh_token","expires_in"}, or 400 {"error","error_description"}
 */
package local.backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class OAuthTokens {

    static final String PATH = "/v1/connect/oauth2/token";
    /** Lifetime of an access token, in seconds. */
    static final long EXPIRES_IN = 1800;

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();

    void register(LocalBackend backend) {
        backend.route("POST", PATH, this::token);
    }

    /** Adds (or changes the password of) an account of a banner. */
    public synchronized void addAccount(String banner, String username, String password) {
        passwords.put(account(banner, username), password);
    }

    /** The account ("banner|username") an access token was issued to, null for an unknown one. */
    public synchronized String accountOf(String accessToken) {
        return accessTokens.get(accessToken);
    }

    private static String account(String banner, String username) {
        return banner + "|" + (username == null ? "" : username.toLowerCase());
    }

    private LocalBackend.Reply token(LocalBackend.Request request) {
        Map<String, String> form = request.form();
        String grantType = form.get("grant_type");
        String account;
        synchronized (this) {
            if ("password".equals(grantType)) {
                account = account(form.get("banner"), form.get("username"));
                String password = passwords.get(account);
                if (password == null || !password.equals(form.get("password"))) {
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
            JsonObject reply = new JsonObject();
            String accessToken = UUID.randomUUID().toString();
            String refreshToken = UUID.randomUUID().toString();
            accessTokens.put(accessToken, account);
            refreshTokens.put(refreshToken, account);
            reply.addProperty("access_token", accessToken);
            reply.addProperty("refresh_token", refreshToken);
            reply.addProperty("expires_in", EXPIRES_IN);
            return LocalBackend.Reply.json(200, reply);
        }
    }

    private static LocalBackend.Reply denied(String error, String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", error);
        reply.addProperty("error_description", description);
        return LocalBackend.Reply.json(400, reply);
    }
}
