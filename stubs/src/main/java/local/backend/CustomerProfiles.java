/*
 * Stand-in for the backend's customer profile service (part of LocalBackend): the profiles of the
 * accounts it holds. Creating an account adds its sign-in (OAuthTokens) and its profile; the
 * customer is named by the request's Authorization header, a bearer token from OAuthTokens or
 * basic credentials (a sign-in by profile, which counts toward the account's lockout like a
 * password grant).
 *
 *   GET  /mobileprofile/api/v1/profile/{banner}            -> the profile (CustomerProfileContract), with
 *        the loyalty card linked to the account (LoyaltyCards) and its alternate ids, the preferred
 *        store (bannerSpecificDetails[].preferredStore) as the store locator sends it;
 *        401 details.errorCode InvalidCredentials / AccountLocked, 400 NoProfile (no preferred store)
 *   GET  /mobileprofile/api/v1/email-available/{banner}?emailAddress  -> {"available"}
 *   GET  /mobileprofile/api/v1/mapped-guid/{banner}       -> {"email","guid"}: the account's GUID
 *        (its profile's userId) with its email address, for push registration
 *   POST /mobileprofile/api/v1/account/{banner}           {emailAddress,password,preferredStore*}
 *        -> {"success","message"}, 409 when the email address has an account
 *   POST /mobileprofile/api/v1/account/authenticated/{banner}  the same -> the new account's tokens
 *   PUT  /mobileprofile/api/v1/password/{banner}          {newPassword,confirmNewPassword}
 *   PUT  /mobileprofile/api/v1/advertising-preference/{banner}  {divisionNumber,relevantAdsOptIn}
 *   PUT  /mobileprofile/api/v1/email/{banner}  {newEmailAddress}: the account's new email address
 *        (it signs in with it), 400 for an address that isn't one, 409 when another account has it
 *   PUT  /mobileprofile/api/v1/personal-information/{banner}  {firstName,lastName,homePhoneNumber,
 *        mobilePhoneNumber,addresses}: the names and numbers given, and the HOME address replaced
 *   POST /mobileprofile/api/v1/address/{add,update,delete}/{banner}  {emailAddress,addressId,
 *        address{addressId,addressLine1,addressLine2,addressType,city,countryCode,stateCode,zip}}:
 *        the address book of the customer (an added address gets an id; 404 for an unknown id)
 *   GET  /mobileprofile/api/v1/subscriptions/{banner}?emailAddress  -> {"preferences":[{id,
 *        shortDescription,longDescription,preferenceType,preferenceTypeDescription,sortOrder,
 *        selected}]}: the banner's email subscriptions (SUBSCRIPTIONS), those the customer chose
 *        selected (at first those of the account's email preference)
 *   PUT  /mobileprofile/api/v1/subscriptions/{banner}  {banner,customerIdNumber,emailAddress,
 *        subscriptions[{id,selected}]}: the customer's choices
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class CustomerProfiles {

    static final String PATH = "/mobileprofile/api/v1/";

    /** The email subscriptions a banner offers: id, short and long description. */
    static final String[][] SUBSCRIPTIONS = {
        {"WEEKLY_AD", "Weekly ad", "This week's ad and its deals, every week"},
        {"DIGITAL_COUPONS", "Digital coupons", "New digital coupons for your card"},
        {"PHARMACY", "Pharmacy news", "Reminders and news from the pharmacy"},
    };

    /** A customer's profile. */
    static final class Profile {
        final String userId = UUID.randomUUID().toString();
        String emailAddress;
        String firstName = "";
        String lastName = "";
        String mobilePhoneNumber = "";
        String preferredDivisionNumber;
        String preferredStoreNumber;
        boolean emailOptIn;
        boolean relevantAdsOptIn;
        String homePhoneNumber = "";
        /** The ids of the email subscriptions chosen, null until the customer first chooses. */
        java.util.Set<String> subscriptions;
        /** The address book, by address id, in the order added. */
        final Map<String, JsonObject> addresses = new LinkedHashMap<>();

        Profile(String emailAddress) {
            this.emailAddress = emailAddress;
        }
    }

    private final Map<String, Profile> profiles = new HashMap<>();
    private OAuthTokens accounts;
    private Stores stores;
    private LoyaltyCards loyaltyCards;

    void register(LocalBackend backend) {
        this.accounts = backend.accounts;
        this.stores = backend.stores;
        this.loyaltyCards = backend.loyaltyCards;
        backend.route("GET", PATH + "profile/", this::profile);
        backend.route("GET", PATH + "email-available/", this::emailAvailable);
        backend.route("GET", PATH + "mapped-guid/", this::mappedGuid);
        backend.route("POST", PATH + "account/", request -> create(request, false));
        backend.route("POST", PATH + "account/authenticated/", request -> create(request, true));
        backend.route("PUT", PATH + "password/", this::password);
        backend.route("PUT", PATH + "personal-information/", this::personalInformation);
        backend.route("PUT", PATH + "advertising-preference/", this::advertisingPreference);
        backend.route("PUT", PATH + "email/", this::email);
        backend.route("GET", PATH + "subscriptions/", this::subscriptions);
        backend.route("PUT", PATH + "subscriptions/", this::chooseSubscriptions);
        backend.route("POST", PATH + "address/add/", request -> address(request, "add"));
        backend.route("POST", PATH + "address/update/", request -> address(request, "update"));
        backend.route("POST", PATH + "address/delete/", request -> address(request, "delete"));
    }

    /** Adds an account of a banner (its sign-in and its profile) with its preferred store. */
    public synchronized void addCustomer(String banner, String emailAddress, String password,
            String firstName, String lastName, String division, String store) {
        accounts.addAccount(banner, emailAddress, password);
        Profile profile = new Profile(emailAddress);
        profile.firstName = firstName;
        profile.lastName = lastName;
        profile.preferredDivisionNumber = division;
        profile.preferredStoreNumber = store;
        profiles.put(OAuthTokens.account(banner, emailAddress), profile);
    }

    /** Whether the banner holds an account for the email address. */
    public synchronized boolean hasCustomer(String banner, String emailAddress) {
        return profiles.containsKey(OAuthTokens.account(banner, emailAddress));
    }

    /** The mobile number of the account's profile ("" when none). */
    public synchronized String mobileNumberOf(String banner, String emailAddress) {
        Profile profile = profiles.get(OAuthTokens.account(banner, emailAddress));
        return profile == null || profile.mobilePhoneNumber == null ? "" : profile.mobilePhoneNumber;
    }

    private static String banner(LocalBackend.Request request, String prefix) {
        List<String> segments = request.segmentsAfter(prefix);
        return segments.isEmpty() ? "" : segments.get(0);
    }

    /** The account the request's Authorization names, or an error reply. */
    Object customer(LocalBackend.Request request, String banner) {
        String authorization = request.header("Authorization");
        if (authorization != null && authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            String account = accounts.accountOf(authorization.substring(7).trim());
            if (account != null) {
                return account;
            }
        } else if (authorization != null && authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            String pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
                    StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            String username = colon < 0 ? pair : pair.substring(0, colon);
            String password = colon < 0 ? "" : pair.substring(colon + 1);
            switch (accounts.check(banner, username, password)) {
                case OAuthTokens.GOOD:
                    return OAuthTokens.account(banner, username);
                case OAuthTokens.LOCKED:
                    return profileError(401, "AccountLocked",
                            "Your account is locked after too many sign-in attempts.");
                default:
                    return profileError(401, "InvalidCredentials",
                            "The email address or password is not correct.");
            }
        }
        return profileError(401, "InvalidCredentials", "Sign in to see your profile.");
    }

    private synchronized LocalBackend.Reply profile(LocalBackend.Request request) {
        String banner = banner(request, PATH + "profile/");
        Object customer = customer(request, banner);
        if (customer instanceof LocalBackend.Reply) {
            return (LocalBackend.Reply) customer;
        }
        Profile profile = profiles.get(customer);
        if (profile == null) {
            profile = new Profile(((String) customer).substring(((String) customer).indexOf('|') + 1));
            profiles.put((String) customer, profile);
        }
        String authorization = request.header("Authorization");
        String set = authorization == null ? null
                : stores.preferredStoreOf(banner, authorization.replaceFirst("(?i)^bearer\\s+", ""));
        if (set != null) {
            profile.preferredDivisionNumber = set.substring(0, set.indexOf('/'));
            profile.preferredStoreNumber = set.substring(set.indexOf('/') + 1);
        }
        if (profile.preferredStoreNumber == null || profile.preferredStoreNumber.isEmpty()) {
            return profileError(400, "NoProfile", "Choose your preferred store.");
        }
        JsonObject body = new JsonObject();
        body.addProperty("emailAddress", profile.emailAddress);
        body.addProperty("userId", profile.userId);
        LoyaltyCards.Card card = loyaltyCards.cardOf((String) customer);
        JsonArray alternateIds = new JsonArray();
        if (card != null) {
            body.addProperty("loyaltyCardNumber", card.number);
            for (String alternateId : card.alternateIds) {
                JsonObject id = new JsonObject();
                id.addProperty("alternateId", alternateId);
                id.addProperty("divisionNumber", card.division);
                id.addProperty("status", "Active");
                alternateIds.add(id);
            }
        }
        body.add("alternateIds", alternateIds);
        body.addProperty("firstName", profile.firstName);
        body.addProperty("lastName", profile.lastName);
        body.addProperty("mobilePhoneNumber", profile.mobilePhoneNumber);
        body.addProperty("cardBanner", banner);
        body.addProperty("preferredDivisionNumber", profile.preferredDivisionNumber);
        body.addProperty("preferredStoreNumber", profile.preferredStoreNumber);
        body.addProperty("relevantAdsOptIn", profile.relevantAdsOptIn);
        body.addProperty("homePhoneNumber", profile.homePhoneNumber);
        JsonArray addresses = new JsonArray();
        for (JsonObject address : profile.addresses.values()) {
            addresses.add(address);
        }
        body.add("addresses", addresses);
        JsonObject details = new JsonObject();
        details.addProperty("banner", banner);
        details.addProperty("preferredStoreDivisionNumber", profile.preferredDivisionNumber);
        details.addProperty("preferredStoreNumber", profile.preferredStoreNumber);
        details.add("preferredStore",
                stores.storeJson(banner, profile.preferredDivisionNumber, profile.preferredStoreNumber));
        JsonArray bannerDetails = new JsonArray();
        bannerDetails.add(details);
        body.add("bannerSpecificDetails", bannerDetails);
        return LocalBackend.Reply.json(200, body);
    }

    private synchronized LocalBackend.Reply emailAvailable(LocalBackend.Request request) {
        String banner = banner(request, PATH + "email-available/");
        JsonObject body = new JsonObject();
        body.addProperty("available", !hasCustomer(banner, request.query.get("emailAddress")));
        return LocalBackend.Reply.json(200, body);
    }

    private synchronized LocalBackend.Reply mappedGuid(LocalBackend.Request request) {
        Object found = profileOf(request, PATH + "mapped-guid/");
        if (found instanceof LocalBackend.Reply) {
            return (LocalBackend.Reply) found;
        }
        JsonObject body = new JsonObject();
        body.addProperty("email", ((Profile) found).emailAddress);
        body.addProperty("guid", ((Profile) found).userId);
        return LocalBackend.Reply.json(200, body);
    }

    private synchronized LocalBackend.Reply create(LocalBackend.Request request, boolean signIn) {
        String banner = banner(request, PATH + (signIn ? "account/authenticated/" : "account/"));
        JsonObject form = request.json();
        String email = string(form, "emailAddress");
        String password = string(form, "password");
        if (email.isEmpty() || password.isEmpty()) {
            return LocalBackend.Reply.error(400, "BAD_REQUEST", "An email address and a password are needed.");
        }
        if (hasCustomer(banner, email)) {
            return LocalBackend.Reply.error(409, "EMAIL_IN_USE", "An account already uses this email address.");
        }
        addCustomer(banner, email, password, "", "",
                string(form, "preferredStoreDivisionNumber"), string(form, "preferredStoreNumber"));
        Profile profile = profiles.get(OAuthTokens.account(banner, email));
        profile.emailOptIn = form.has("defaultEmailPreferenceOption")
                && form.get("defaultEmailPreferenceOption").getAsBoolean();
        profile.relevantAdsOptIn = form.has("defaultAdvertisingPreferenceOption")
                && form.get("defaultAdvertisingPreferenceOption").getAsBoolean();
        if (signIn) {
            return LocalBackend.Reply.json(200, accounts.issue(OAuthTokens.account(banner, email)));
        }
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("message", "");
        return LocalBackend.Reply.json(201, body);
    }

    private synchronized LocalBackend.Reply password(LocalBackend.Request request) {
        String banner = banner(request, PATH + "password/");
        Object customer = customer(request, banner);
        if (customer instanceof LocalBackend.Reply) {
            return (LocalBackend.Reply) customer;
        }
        JsonObject form = request.json();
        String password = string(form, "newPassword");
        if (password.isEmpty() || !password.equals(string(form, "confirmNewPassword"))) {
            return profileError(400, "PasswordMismatch", "The new passwords do not match.");
        }
        String account = (String) customer;
        accounts.addAccount(banner, account.substring(account.indexOf('|') + 1), password);
        return LocalBackend.Reply.empty(204);
    }

    /** The profile of the customer the request's Authorization names, or an error reply. */
    private Object profileOf(LocalBackend.Request request, String prefix) {
        String banner = banner(request, prefix);
        Object customer = customer(request, banner);
        if (customer instanceof LocalBackend.Reply) {
            return customer;
        }
        Profile profile = profiles.get(customer);
        return profile != null ? profile
                : profileError(404, "NoProfile", "There is no profile for this account.");
    }

    private synchronized LocalBackend.Reply personalInformation(LocalBackend.Request request) {
        Object found = profileOf(request, PATH + "personal-information/");
        if (found instanceof LocalBackend.Reply) {
            return (LocalBackend.Reply) found;
        }
        Profile profile = (Profile) found;
        JsonObject form = request.json();
        profile.firstName = string(form, "firstName");
        profile.lastName = string(form, "lastName");
        profile.homePhoneNumber = string(form, "homePhoneNumber");
        profile.mobilePhoneNumber = string(form, "mobilePhoneNumber");
        if (form.has("addresses") && form.get("addresses").isJsonArray()) {
            for (com.google.gson.JsonElement element : form.getAsJsonArray("addresses")) {
                JsonObject address = element.getAsJsonObject();
                if ("HOME".equals(string(address, "addressType"))) {
                    profile.addresses.values().removeIf(old -> "HOME".equals(string(old, "addressType")));
                    String id = string(address, "addressId").isEmpty()
                            ? UUID.randomUUID().toString() : string(address, "addressId");
                    address.addProperty("addressId", id);
                    profile.addresses.put(id, address);
                }
            }
        }
        return LocalBackend.Reply.empty(204);
    }

    private synchronized LocalBackend.Reply advertisingPreference(LocalBackend.Request request) {
        Object found = profileOf(request, PATH + "advertising-preference/");
        if (found instanceof LocalBackend.Reply) {
            return (LocalBackend.Reply) found;
        }
        JsonObject form = request.json();
        ((Profile) found).relevantAdsOptIn = form.has("relevantAdsOptIn") && form.get("relevantAdsOptIn").getAsBoolean();
        return LocalBackend.Reply.empty(204);
    }

    /** Whether the account's profile lets relevant ads be shown. */
    public synchronized boolean relevantAdsOptInOf(String banner, String emailAddress) {
        Profile profile = profiles.get(OAuthTokens.account(banner, emailAddress));
        return profile != null && profile.relevantAdsOptIn;
    }

    /** A new email address: the account signs in with it from now on (its tokens stay good). */
    private synchronized LocalBackend.Reply email(LocalBackend.Request request) {
        String banner = banner(request, PATH + "email/");
        Object found = profileOf(request, PATH + "email/");
        if (found instanceof LocalBackend.Reply) {
            return (LocalBackend.Reply) found;
        }
        String email = string(request.json(), "newEmailAddress").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return profileError(400, "InvalidEmailAddress", "Enter a valid email address.");
        }
        if (hasCustomer(banner, email)) {
            return profileError(409, "EmailInUse", "An account already uses this email address.");
        }
        Profile profile = (Profile) found;
        String from = OAuthTokens.account(banner, profile.emailAddress);
        String to = OAuthTokens.account(banner, email);
        profiles.put(to, profiles.remove(from));
        profile.emailAddress = email;
        accounts.rename(from, to);
        loyaltyCards.rename(from, to);
        return LocalBackend.Reply.empty(204);
    }

    /** The ids of the email subscriptions the customer has. */
    private static java.util.Set<String> chosen(Profile profile) {
        java.util.Set<String> chosen = new java.util.HashSet<>();
        if (profile.subscriptions != null) {
            chosen.addAll(profile.subscriptions);
        } else if (profile.emailOptIn) {
            for (String[] subscription : SUBSCRIPTIONS) {
                chosen.add(subscription[0]);
            }
        }
        return chosen;
    }

    private synchronized LocalBackend.Reply subscriptions(LocalBackend.Request request) {
        Object found = profileOf(request, PATH + "subscriptions/");
        if (found instanceof LocalBackend.Reply) {
            return (LocalBackend.Reply) found;
        }
        java.util.Set<String> chosen = chosen((Profile) found);
        JsonArray preferences = new JsonArray();
        for (int i = 0; i < SUBSCRIPTIONS.length; i++) {
            JsonObject preference = new JsonObject();
            preference.addProperty("id", SUBSCRIPTIONS[i][0]);
            preference.addProperty("shortDescription", SUBSCRIPTIONS[i][1]);
            preference.addProperty("longDescription", SUBSCRIPTIONS[i][2]);
            preference.addProperty("preferenceType", "EMAIL");
            preference.addProperty("preferenceTypeDescription", "Email");
            preference.addProperty("sortOrder", i + 1);
            preference.addProperty("selected", chosen.contains(SUBSCRIPTIONS[i][0]));
            preferences.add(preference);
        }
        JsonObject body = new JsonObject();
        body.add("preferences", preferences);
        return LocalBackend.Reply.json(200, body);
    }

    private synchronized LocalBackend.Reply chooseSubscriptions(LocalBackend.Request request) {
        Object found = profileOf(request, PATH + "subscriptions/");
        if (found instanceof LocalBackend.Reply) {
            return (LocalBackend.Reply) found;
        }
        Profile profile = (Profile) found;
        java.util.Set<String> chosen = chosen(profile);
        JsonObject form = request.json();
        if (form.has("subscriptions") && form.get("subscriptions").isJsonArray()) {
            for (com.google.gson.JsonElement element : form.getAsJsonArray("subscriptions")) {
                JsonObject subscription = element.getAsJsonObject();
                String id = string(subscription, "id");
                if (subscription.has("selected") && subscription.get("selected").getAsBoolean()) {
                    chosen.add(id);
                } else {
                    chosen.remove(id);
                }
            }
        }
        profile.subscriptions = chosen;
        return LocalBackend.Reply.empty(204);
    }

    /** The ids of the email subscriptions the account has. */
    public synchronized java.util.Set<String> subscriptionsOf(String banner, String emailAddress) {
        Profile profile = profiles.get(OAuthTokens.account(banner, emailAddress));
        return profile == null ? java.util.Collections.emptySet() : chosen(profile);
    }

    private synchronized LocalBackend.Reply address(LocalBackend.Request request, String action) {
        Object found = profileOf(request, PATH + "address/" + action + "/");
        if (found instanceof LocalBackend.Reply) {
            return (LocalBackend.Reply) found;
        }
        Profile profile = (Profile) found;
        JsonObject form = request.json();
        JsonObject given = form.has("address") && form.get("address").isJsonObject()
                ? form.getAsJsonObject("address") : new JsonObject();
        String id = string(form, "addressId").isEmpty() ? string(given, "addressId") : string(form, "addressId");
        if ("add".equals(action)) {
            id = UUID.randomUUID().toString();
        } else if (!profile.addresses.containsKey(id)) {
            return profileError(404, "AddressNotFound", "There is no such address.");
        }
        if ("delete".equals(action)) {
            profile.addresses.remove(id);
            return LocalBackend.Reply.empty(204);
        }
        if (string(given, "addressLine1").isEmpty() || string(given, "zip").isEmpty()) {
            return profileError(400, "InvalidAddress", "A street address and a ZIP code are needed.");
        }
        JsonObject address = new JsonObject();
        address.addProperty("addressId", id);
        address.addProperty("addressType", string(given, "addressType"));
        address.addProperty("streetAddress", string(given, "addressLine1"));
        address.addProperty("addressLine2", string(given, "addressLine2"));
        address.addProperty("city", string(given, "city"));
        address.addProperty("state", string(given, "stateCode"));
        address.addProperty("postalCode", string(given, "zip"));
        address.addProperty("countryCode", string(given, "countryCode"));
        profile.addresses.put(id, address);
        return LocalBackend.Reply.empty("add".equals(action) ? 201 : 204);
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    /** The error body of the profile service (MobileProfileErrorResponse). */
    static LocalBackend.Reply profileError(int status, String errorCode, String message) {
        JsonObject details = new JsonObject();
        details.addProperty("errorCode", errorCode);
        details.addProperty("userFacingMessage", message);
        details.addProperty("internalMessage", message);
        JsonObject error = new JsonObject();
        error.add("details", details);
        error.addProperty("transactionId", UUID.randomUUID().toString());
        error.addProperty("correlationId", UUID.randomUUID().toString());
        error.addProperty("httpStatus", status);
        error.addProperty("appErrorCode", errorCode);
        return LocalBackend.Reply.json(status, error);
    }
}
