/*
 * Stand-in for the backend's gift card service (part of LocalBackend): the gift cards it holds,
 * each with its PIN and balance, and their balance for the card number and PIN asked with.
 *
 *   POST /giftcards/api/v1/balance  {"cardNumber","pin"} -> {"cardNumber","balance"}
 *        400 without a card number or PIN, 404 for an unknown card or a wrong PIN
 */
package local.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public final class GiftCards {

    static final String PATH = "/giftcards/api/v1/balance";

    private final Map<String, String> pins = new HashMap<>();
    private final Map<String, BigDecimal> balances = new HashMap<>();

    void register(LocalBackend backend) {
        backend.route("POST", PATH, this::balance);
    }

    /** Issues a card with its PIN and starting balance (in dollars). */
    public synchronized void addCard(String cardNumber, String pin, String balance) {
        pins.put(cardNumber, pin);
        balances.put(cardNumber, new BigDecimal(balance));
    }

    private synchronized LocalBackend.Reply balance(LocalBackend.Request request) {
        JsonObject body = request.json();
        String cardNumber = body.has("cardNumber") ? body.get("cardNumber").getAsString().replace(" ", "") : "";
        String pin = body.has("pin") ? body.get("pin").getAsString() : "";
        if (cardNumber.isEmpty() || pin.isEmpty()) {
            return LocalBackend.Reply.error(400, "CARD_AND_PIN_REQUIRED", "A card number and PIN are required");
        }
        if (!pin.equals(pins.get(cardNumber))) {
            return LocalBackend.Reply.error(404, "CARD_NOT_FOUND", "No gift card with that number and PIN");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("cardNumber", cardNumber);
        reply.addProperty("balance", balances.get(cardNumber));
        return LocalBackend.Reply.json(200, reply);
    }
}
