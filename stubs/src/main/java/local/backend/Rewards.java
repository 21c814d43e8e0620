/*
 * Stand-in for the backend's mobile rewards service (part of LocalBackend): the reward programs
 * (fuel points, annual savings, ...) of each loyalty card and the point transactions on them.
 * The card is the one LoyaltyCards links to the customer the request names (as the profile service
 * names it: a bearer token or basic credentials); a program's points added, deducted and balance
 * are summed from its transactions.
 *
 *   GET /mobilerewards/api/v1/rewards/{banner}                        {"summaries":[...]}
 *   GET /mobilerewards/api/v1/rewards/{banner}/programs/{programNumber}
 *        -> {"lastRedeemedDateTime","lastRedeemedLocation","transactionDetails":[...]} (newest first,
 *           each with the balance after it)
 *   401 without a signed-in account, 410 for an account without a loyalty card, 404 for a program
 *   the card is not in.
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Rewards {

    static final String PATH = "/mobilerewards/api/v1/rewards/";

    private static final class Program {
        final int number;
        final String name;
        final String category;
        final String startEarnDate;
        final String endEarnDate;
        final String endRedeemDate;
        final List<Transaction> transactions = new ArrayList<>();

        Program(int number, String name, String category, String startEarnDate, String endEarnDate,
                String endRedeemDate) {
            this.number = number;
            this.name = name;
            this.category = category;
            this.startEarnDate = startEarnDate;
            this.endEarnDate = endEarnDate;
            this.endRedeemDate = endRedeemDate;
        }
    }

    private static final class Transaction {
        final String dateTime;
        final String store;
        final int added;
        final int deducted;

        Transaction(String dateTime, String store, int added, int deducted) {
            this.dateTime = dateTime;
            this.store = store;
            this.added = added;
            this.deducted = deducted;
        }
    }

    private CustomerProfiles profiles;
    private LoyaltyCards loyaltyCards;
    /** Each card's programs by number. */
    private final Map<String, Map<Integer, Program>> programs = new HashMap<>();

    void register(LocalBackend backend) {
        this.profiles = backend.customers;
        this.loyaltyCards = backend.loyaltyCards;
        backend.route("GET", PATH, this::rewards);
    }

    /** Enrols a card in a program (dates yyyy-MM-dd). */
    public synchronized void addProgram(String loyaltyCardNumber, int number, String name, String category,
            String startEarnDate, String endEarnDate, String endRedeemDate) {
        programs.computeIfAbsent(loyaltyCardNumber, card -> new LinkedHashMap<>())
                .put(number, new Program(number, name, category, startEarnDate, endEarnDate, endRedeemDate));
    }

    /** Records points earned ({@code added}) or redeemed ({@code deducted}) at a store. */
    public synchronized void addTransaction(String loyaltyCardNumber, int programNumber, String dateTime,
            String store, int added, int deducted) {
        Program program = programs.getOrDefault(loyaltyCardNumber, new HashMap<>()).get(programNumber);
        if (program == null) {
            throw new IllegalArgumentException("No program " + programNumber + " on card " + loyaltyCardNumber);
        }
        program.transactions.add(new Transaction(dateTime, store, added, deducted));
        program.transactions.sort((a, b) -> a.dateTime.compareTo(b.dateTime));
    }

    private synchronized LocalBackend.Reply rewards(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(PATH);
        Object customer = profiles.customer(request, segments.isEmpty() ? "" : segments.get(0));
        if (customer instanceof LocalBackend.Reply) {
            return (LocalBackend.Reply) customer;
        }
        LoyaltyCards.Card linked = loyaltyCards.cardOf((String) customer);
        if (linked == null) {
            return LocalBackend.Reply.error(410, "NO_SHOPPER_CARD", "No loyalty card is linked to this account");
        }
        String card = linked.number;
        Map<Integer, Program> cardPrograms = programs.getOrDefault(card, new LinkedHashMap<>());
        if (segments.size() == 1) {
            JsonArray summaries = new JsonArray();
            for (Program program : cardPrograms.values()) {
                summaries.add(summary(card, segments.get(0), program));
            }
            JsonObject reply = new JsonObject();
            reply.add("summaries", summaries);
            return LocalBackend.Reply.json(200, reply);
        }
        if (segments.size() == 3 && "programs".equals(segments.get(1))) {
            Program program = cardPrograms.get(Integer.parseInt(segments.get(2)));
            if (program == null) {
                return LocalBackend.Reply.error(404, "NOT_FOUND", "The card is not in program " + segments.get(2));
            }
            return LocalBackend.Reply.json(200, transactions(program));
        }
        return LocalBackend.Reply.error(404, "NOT_FOUND", "No service at " + request.path);
    }

    private static JsonObject summary(String card, String banner, Program program) {
        int added = 0;
        int deducted = 0;
        for (Transaction transaction : program.transactions) {
            added += transaction.added;
            deducted += transaction.deducted;
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("programName", program.name);
        summary.addProperty("programNumber", program.number);
        summary.addProperty("categoryDescription", program.category);
        summary.addProperty("startEarnDate", program.startEarnDate);
        summary.addProperty("endEarnDate", program.endEarnDate);
        summary.addProperty("endRedeemDate", program.endRedeemDate);
        summary.addProperty("pointsAdded", added);
        summary.addProperty("pointsDeducted", deducted);
        summary.addProperty("pointsBalance", added - deducted);
        summary.addProperty("pointsBalanceString", "Annual Savings".equalsIgnoreCase(program.category)
                ? String.format(java.util.Locale.US, "$%d.%02d", (added - deducted) / 100, (added - deducted) % 100)
                : String.valueOf(added - deducted));
        summary.addProperty("loyaltyCardNumber", card);
        summary.addProperty("divisionNumber", banner);
        return summary;
    }

    private static JsonObject transactions(Program program) {
        JsonArray details = new JsonArray();
        int balance = 0;
        String lastRedeemed = "";
        String lastRedeemedAt = "";
        for (Transaction transaction : program.transactions) {
            balance += transaction.added - transaction.deducted;
            JsonObject detail = new JsonObject();
            detail.addProperty("transactionDateTime", transaction.dateTime);
            detail.addProperty("storeVanityName", transaction.store);
            detail.addProperty("locationDescriptiveNumber", transaction.store);
            detail.addProperty("pointsAdded", transaction.added);
            detail.addProperty("pointsDeducted", transaction.deducted);
            detail.addProperty("pointsBalance", balance);
            detail.addProperty("redemptionsAvailable", balance / 100);
            details.add(detail);
            if (transaction.deducted > 0) {
                lastRedeemed = transaction.dateTime;
                lastRedeemedAt = transaction.store;
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = details.size() - 1; i >= 0; i--) {
            newestFirst.add(details.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("lastRedeemedDateTime", lastRedeemed);
        reply.addProperty("lastRedeemedLocation", lastRedeemedAt);
        reply.add("transactionDetails", newestFirst);
        return reply;
    }
}
