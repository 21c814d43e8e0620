/*
 * Stand-in for the backend's loyalty card services (part of LocalBackend): the cards issued in
 * stores (loyalty_cards.tsv beside it, each with its division, the holder's last name and an
 * alternate id, a phone number the card is also known by) and the digital cards made for new
 * accounts. A card linked to an account is the card of that account's profile (CustomerProfiles)
 * and of its rewards (Rewards); the customer is named by the Authorization header as the profile
 * service names it.
 *
 *   GET  /mobileprofile/api/v1/registration/loyalty/card/{banner}?lastName&division&loyaltyCard
 *   GET  /mobileprofile/api/v1/registration/loyalty/alt-id/{banner}?lastName&division&altId
 *        -> {"availableToUse","reason"}: a card of the division in that last name, linked to no account
 *   GET  /mobileprofile/api/v1/registration/loyalty/alt-id/new/{banner}?lastName&division&altId
 *        -> {"availableToUse","reason"}: no card of the division is known by the alternate id
 *   POST /mobilerewards/api/v1/shopper-card/{banner}  {cardNumber (or alternate id),lastName,divisionNumber}
 *        -> {"cardNumber"}: the card linked to the customer; 400 (details.userFacingMessage) when it can't be
 *   POST /mobilerewards/api/v1/virtual-card/{banner}  {alternateId,firstName,lastName,divisionNumber,address}
 *        -> {"virtualCardNumber"}: a new digital card known by the alternate id, linked to the customer
 *   POST /mobilerewards/api/v1/alternate-id/{banner}  {updates:[{oldAlternateId,newAlternateId}]}
 *        -> {"updates":[{oldAlternateId,newAlternateId,status}]}: adds (no old id), changes or deletes
 *        (no new id) the alternate ids of the customer's card; 400 with the updates when one is refused
 *   GET  /mobilecommunityrewards/api/v1/enrollment/{banner}  -> {"enrollments":[...]} of the customer's
 *        card (none until enrolled), 400 for an account without a card
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LoyaltyCards {

    static final String REGISTRATION_PATH = CustomerProfiles.PATH + "registration/loyalty/";
    static final String REWARDS_PATH = "/mobilerewards/api/v1/";
    static final String ENROLLMENT_PATH = "/mobilecommunityrewards/api/v1/enrollment/";

    /** One loyalty card. */
    static final class Card {
        final String number;
        final String division;
        final String lastName;
        final List<String> alternateIds = new ArrayList<>();
        /** The account ("BANNER|username") the card is linked to, null for none. */
        String account;

        Card(String number, String division, String lastName) {
            this.number = number;
            this.division = division;
            this.lastName = lastName;
        }
    }

    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final Map<String, Card> cardOfAccount = new HashMap<>();
    private int digitalCards;
    private CustomerProfiles profiles;

    LoyaltyCards() {
        try (InputStream in = LoyaltyCards.class.getResourceAsStream("loyalty_cards.tsv")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\t", -1);
                Card card = new Card(fields[0], fields[1], fields[2]);
                if (fields.length > 3 && !fields[3].isEmpty()) {
                    card.alternateIds.add(fields[3]);
                }
                cards.put(card.number, card);
            }
        } catch (IOException e) {
            throw new IllegalStateException("loyalty_cards.tsv unreadable", e);
        }
    }

    void register(LocalBackend backend) {
        this.profiles = backend.customers;
        backend.route("GET", REGISTRATION_PATH + "card/", request -> available(request, "loyaltyCard"));
        backend.route("GET", REGISTRATION_PATH + "alt-id/", request -> available(request, "altId"));
        backend.route("GET", REGISTRATION_PATH + "alt-id/new/", this::newAlternateId);
        backend.route("POST", REWARDS_PATH + "shopper-card/", this::linkShopperCard);
        backend.route("POST", REWARDS_PATH + "virtual-card/", this::virtualCard);
        backend.route("POST", REWARDS_PATH + "alternate-id/", this::alternateIds);
        backend.route("GET", ENROLLMENT_PATH, this::enrollments);
    }

    /** Links a card (issued now if the backend doesn't know it) to an account of a banner. */
    public synchronized void linkCard(String banner, String emailAddress, String cardNumber) {
        Card card = cards.computeIfAbsent(cardNumber, number -> new Card(number, "", ""));
        link(card, OAuthTokens.account(banner, emailAddress));
    }

    /** The card linked to an account ("BANNER|username"), null for none. */
    synchronized Card cardOf(String account) {
        return cardOfAccount.get(account);
    }

    /** Moves an account's card to its new name (a changed email address). */
    synchronized void rename(String from, String to) {
        Card card = cardOfAccount.remove(from);
        if (card != null) {
            link(card, to);
        }
    }

    private void link(Card card, String account) {
        Card old = cardOfAccount.put(account, card);
        if (old != null && old != card) {
            old.account = null;
        }
        card.account = account;
    }

    /** The card of the division known by a number or an alternate id, null for none. */
    private Card find(String numberOrAlternateId, String division) {
        Card card = cards.get(numberOrAlternateId);
        if (card != null) {
            return card;
        }
        for (Card known : cards.values()) {
            if (known.division.equals(division) && known.alternateIds.contains(numberOrAlternateId)) {
                return known;
            }
        }
        return null;
    }

    /** Why the card can't be linked to an account of that last name, null when it can. */
    private static String refusal(Card card, String lastName, String account) {
        if (card == null) {
            return "We couldn't find this card. Check its number and your preferred store.";
        }
        if (!card.lastName.equalsIgnoreCase(lastName == null ? "" : lastName.trim())) {
            return "The last name doesn't match the name on this card.";
        }
        if (card.account != null && !card.account.equals(account)) {
            return "This card is already linked to another account.";
        }
        return null;
    }

    private static LocalBackend.Reply availability(String reason) {
        JsonObject body = new JsonObject();
        body.addProperty("availableToUse", reason == null);
        body.addProperty("reason", reason == null ? "" : reason);
        return LocalBackend.Reply.json(200, body);
    }

    private synchronized LocalBackend.Reply available(LocalBackend.Request request, String parameter) {
        String division = request.query.getOrDefault("division", "");
        Card card = find(request.query.getOrDefault(parameter, ""), division);
        return availability(refusal(card, request.query.get("lastName"), null));
    }

    private synchronized LocalBackend.Reply newAlternateId(LocalBackend.Request request) {
        String altId = request.query.getOrDefault("altId", "");
        if (!altId.matches("\\d{10}")) {
            return availability("An Alt ID is a 10-digit phone number.");
        }
        return availability(find(altId, request.query.getOrDefault("division", "")) == null ? null
                : "This Alt ID is already in use. Enter another phone number.");
    }

    /** The account the request names, or the profile service's error reply. */
    private Object customer(LocalBackend.Request request, String prefix) {
        List<String> segments = request.segmentsAfter(prefix);
        return profiles.customer(request, segments.isEmpty() ? "" : segments.get(0));
    }

    private synchronized LocalBackend.Reply linkShopperCard(LocalBackend.Request request) {
        Object customer = customer(request, REWARDS_PATH + "shopper-card/");
        if (customer instanceof LocalBackend.Reply) {
            return (LocalBackend.Reply) customer;
        }
        JsonObject form = request.json();
        Card card = find(string(form, "cardNumber"), string(form, "divisionNumber"));
        String refused = refusal(card, string(form, "lastName"), (String) customer);
        if (refused != null) {
            return CustomerProfiles.profileError(400, "CardNotLinked", refused);
        }
        link(card, (String) customer);
        JsonObject body = new JsonObject();
        body.addProperty("cardNumber", card.number);
        return LocalBackend.Reply.json(200, body);
    }

    private synchronized LocalBackend.Reply virtualCard(LocalBackend.Request request) {
        Object customer = customer(request, REWARDS_PATH + "virtual-card/");
        if (customer instanceof LocalBackend.Reply) {
            return (LocalBackend.Reply) customer;
        }
        JsonObject form = request.json();
        String altId = string(form, "alternateId");
        String division = string(form, "divisionNumber");
        if (!altId.matches("\\d{10}") || find(altId, division) != null) {
            return CustomerProfiles.profileError(400, "AltIdUnavailable",
                    "This Alt ID can't be used. Enter another 10-digit phone number.");
        }
        Card card;
        do {
            card = new Card(String.format("049%09d", ++digitalCards), division, string(form, "lastName"));
        } while (cards.containsKey(card.number));
        card.alternateIds.add(altId);
        cards.put(card.number, card);
        link(card, (String) customer);
        JsonObject body = new JsonObject();
        body.addProperty("virtualCardNumber", card.number);
        return LocalBackend.Reply.json(200, body);
    }

    private synchronized LocalBackend.Reply alternateIds(LocalBackend.Request request) {
        Object customer = customer(request, REWARDS_PATH + "alternate-id/");
        if (customer instanceof LocalBackend.Reply) {
            return (LocalBackend.Reply) customer;
        }
        Card card = cardOfAccount.get(customer);
        if (card == null) {
            return CustomerProfiles.profileError(404, "NoShopperCard", "No loyalty card is linked to this account.");
        }
        JsonObject form = request.json();
        JsonArray updates = new JsonArray();
        boolean refused = false;
        for (JsonElement element : form.has("updates") ? form.getAsJsonArray("updates") : new JsonArray()) {
            JsonObject update = element.getAsJsonObject();
            String oldId = string(update, "oldAlternateId");
            String newId = string(update, "newAlternateId");
            Card holder = newId.isEmpty() ? null : find(newId, card.division);
            boolean good = (oldId.isEmpty() || card.alternateIds.contains(oldId))
                    && (newId.isEmpty() || newId.matches("\\d{10}") && (holder == null || holder == card));
            if (good) {
                card.alternateIds.remove(oldId);
                if (!newId.isEmpty() && !card.alternateIds.contains(newId)) {
                    card.alternateIds.add(newId);
                }
            }
            refused |= !good;
            JsonObject result = new JsonObject();
            result.addProperty("oldAlternateId", oldId);
            result.addProperty("newAlternateId", newId);
            result.addProperty("status", good ? "Updated" : "Refused");
            updates.add(result);
        }
        JsonObject body = new JsonObject();
        body.add("updates", updates);
        return LocalBackend.Reply.json(refused ? 400 : 200, body);
    }

    private synchronized LocalBackend.Reply enrollments(LocalBackend.Request request) {
        Object customer = customer(request, ENROLLMENT_PATH);
        if (customer instanceof LocalBackend.Reply) {
            return (LocalBackend.Reply) customer;
        }
        if (cardOfAccount.get(customer) == null) {
            return LocalBackend.Reply.error(400, "NoShopperCard", "No loyalty card is linked to this account.");
        }
        JsonObject body = new JsonObject();
        body.add("enrollments", new JsonArray());
        return LocalBackend.Reply.json(200, body);
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString().trim() : "";
    }
}
