/*
 * Stand-in for the backend's password recovery service (part of LocalBackend): a customer who
 * forgot the password asks for a reset by email (the stand-in keeps the link's token, which
 * resetTokenOf hands to whoever reads "the email") or by a code sent to the profile's mobile
 * number (kept likewise, codeOf); a good code gives a reset token. A token is good once: the reset
 * sets the new password, which also unlocks a locked account.
 *
 *   POST /mobileprofile/api/v1/password/forgot/{banner}               {emailAddress}
 *   GET  /mobileprofile/api/v1/password/recovery-options/{banner}?emailAddress
 *        -> {"emailAddress","smsResetAvailable","mobileNumber"}
 *   POST /mobileprofile/api/v1/password/reset-sms/{banner}            {emailAddress}
 *   POST /mobileprofile/api/v1/password/reset-sms/validate/{banner}   {emailAddress,code} -> {"token"}
 *   POST /mobileprofile/api/v1/password/reset-token/validate/{banner} {token}
 *   POST /mobileprofile/api/v1/password/reset/{banner}                {token,newPassword}
 * Errors: 404 / 400 {"details":[{"message"}]}.
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PasswordRecovery {

    static final String PATH = "/mobileprofile/api/v1/password/";

    /** Reset tokens (the link of the reset email, or a good code's), by token: the account. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Reset codes sent by text message, by account. */
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private CustomerProfiles customers;
    private OAuthTokens accounts;

    void register(LocalBackend backend) {
        this.customers = backend.customers;
        this.accounts = backend.accounts;
        backend.route("POST", PATH + "forgot/", this::forgot);
        backend.route("GET", PATH + "recovery-options/", this::options);
        backend.route("POST", PATH + "reset-sms/", this::sendCode);
        backend.route("POST", PATH + "reset-sms/validate/", this::validateCode);
        backend.route("POST", PATH + "reset-token/validate/", this::validateToken);
        backend.route("POST", PATH + "reset/", this::reset);
    }

    /** The token of the last reset email sent to the account, null when none is pending. */
    public synchronized String resetTokenOf(String banner, String emailAddress) {
        String account = OAuthTokens.account(banner, emailAddress);
        String latest = null;
        for (Map.Entry<String, String> entry : tokens.entrySet()) {
            if (entry.getValue().equals(account)) {
                latest = entry.getKey();
            }
        }
        return latest;
    }

    /** The code last texted to the account, null when none. */
    public synchronized String codeOf(String banner, String emailAddress) {
        return codes.get(OAuthTokens.account(banner, emailAddress));
    }

    private static String banner(LocalBackend.Request request, String prefix) {
        List<String> segments = request.segmentsAfter(prefix);
        return segments.isEmpty() ? "" : segments.get(0);
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private synchronized LocalBackend.Reply forgot(LocalBackend.Request request) {
        String banner = banner(request, PATH + "forgot/");
        String email = string(request.json(), "emailAddress");
        if (!customers.hasCustomer(banner, email)) {
            return error(404, "No account uses this email address.");
        }
        tokens.put(UUID.randomUUID().toString(), OAuthTokens.account(banner, email));
        return LocalBackend.Reply.empty(204);
    }

    private synchronized LocalBackend.Reply options(LocalBackend.Request request) {
        String banner = banner(request, PATH + "recovery-options/");
        String email = request.query.get("emailAddress");
        if (!customers.hasCustomer(banner, email)) {
            return error(404, "No account uses this email address.");
        }
        String mobile = customers.mobileNumberOf(banner, email);
        JsonObject body = new JsonObject();
        body.addProperty("emailAddress", email);
        body.addProperty("smsResetAvailable", !mobile.isEmpty());
        body.addProperty("mobileNumber", mobile);
        return LocalBackend.Reply.json(200, body);
    }

    private synchronized LocalBackend.Reply sendCode(LocalBackend.Request request) {
        String banner = banner(request, PATH + "reset-sms/");
        String email = string(request.json(), "emailAddress");
        if (!customers.hasCustomer(banner, email) || customers.mobileNumberOf(banner, email).isEmpty()) {
            return error(404, "This account has no mobile number to text a code to.");
        }
        codes.put(OAuthTokens.account(banner, email), String.format("%06d", random.nextInt(1_000_000)));
        return LocalBackend.Reply.empty(204);
    }

    private synchronized LocalBackend.Reply validateCode(LocalBackend.Request request) {
        String banner = banner(request, PATH + "reset-sms/validate/");
        JsonObject form = request.json();
        String account = OAuthTokens.account(banner, string(form, "emailAddress"));
        String code = codes.get(account);
        if (code == null || !code.equals(string(form, "code"))) {
            return error(400, "The code is not correct.");
        }
        codes.remove(account);
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        return LocalBackend.Reply.json(200, body);
    }

    private synchronized LocalBackend.Reply validateToken(LocalBackend.Request request) {
        return tokens.containsKey(string(request.json(), "token"))
                ? LocalBackend.Reply.empty(204) : error(400, "This reset link has expired.");
    }

    private synchronized LocalBackend.Reply reset(LocalBackend.Request request) {
        JsonObject form = request.json();
        String account = tokens.get(string(form, "token"));
        String password = string(form, "newPassword");
        if (account == null) {
            return error(400, "This reset link has expired.");
        }
        if (password.isEmpty()) {
            return error(400, "A new password is needed.");
        }
        tokens.remove(string(form, "token"));
        int bar = account.indexOf('|');
        accounts.addAccount(account.substring(0, bar), account.substring(bar + 1), password);
        return LocalBackend.Reply.empty(204);
    }

    /** The error body the user services share: {"details":[{"message"}]}. */
    private static LocalBackend.Reply error(int status, String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("message", message);
        JsonArray details = new JsonArray();
        details.add(detail);
        JsonObject body = new JsonObject();
        body.add("details", details);
        return LocalBackend.Reply.json(status, body);
    }
}
