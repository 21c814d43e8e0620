/*
 * Stand-in for the pharmacy services (pharmacy.service.ws.PharmacyApi, part of LocalBackend):
 * pharmacy accounts with their security questions, the patients each account may act for, their
 * profiles, refills, auto refills and prescription history, the prescriptions, transfers, Easy
 * fills and refill orders asked of the pharmacy, each account's notifications and its wallet's
 * payment cards. It starts from
 * local/backend/pharmacy.json; tests may add accounts, patients, refills and history.
 *
 *   GET  /rxweb/stepup                                  Basic credentials -> session token
 *   GET  /rxweb/security-questions/get-questions        the session's account's questions
 *   POST /rxweb/security-questions/validate-answer      an answer -> a machine token
 *   GET  /mobilepharmacy/patient-profiles               the account's patients (their billings
 *        are the cards of the account's wallet)
 *   POST /rxweb/patient-profiles                        {patient, changedAreas}: the patient's
 *        changed profile (what it gives replaces what was held) -> {success} or {success:false, errorMessage}
 *   POST /mobilepharmacy/patient-profiles/notifications a patient's contacts and how to be notified
 *   POST /mobilepharmacy/patient-profiles/{patientNumber}/address  an address of the patient, new
 *        (without an addressId: it gets one) or changed
 *   GET  /mobilepharmacy/refills/{retail|mail-order}/{patientNumber}   the patient's refills, grouped
 *   GET  /mobilepharmacy/transaction-history/{patientNumber}           the patient's fills, newest first
 *   GET  /mobilepharmacy/prescription/detail/{patientNumber}/{rxNumber} a prescription of the patient
 *        (by its prescription or record number): drug, refill status, when last filled and where
 *   GET  /mobilepharmacy/recentstores/{patientNumber}   the pharmacies that filled the patient's
 *        prescriptions
 *   POST /rxweb/anonymous/prescription/transfer         a transfer request -> a confirmation number
 *   POST /rxweb/anonymous/prescription                  a new prescription's patient (name and dob)
 *        and the pharmacy to fill it at (its name, address, phone) -> {success, confirmationNumber}
 *   POST /mobilepharmacy/prescription/add               prescriptions to fill (new or transferred)
 *        for a patient (a guest's details, or a patientNumber of the verified session) at a
 *        pharmacy (RETAIL: facilityId) or by mail (MAIL_ORDER: shippingAddressId and cardId)
 *        -> {success, confirmationNumber} or {success:false, message}
 *   POST /mobilepharmacy/refills/retail/order-summary   the refills in the cart (patientNum and
 *        rxRecordNumber) and the pharmacy to pick up at (facilityId; by default where the first was
 *        filled) -> the refills, the pharmacy and when they can be picked up there
 *   POST /mobilepharmacy/refills/retail/orders          an order of ready refills, paid at the
 *   POST /mobilepharmacy/orders/submit-retail-order     pharmacy or by a card of the account's
 *        wallet (card.paymentId) -> each refill's status and an order id; ordered refills are no
 *        longer ready to refill
 *   GET  /mobilepharmacy/shipping-methods               the shipping methods mail orders can use
 *   POST /mobilepharmacy/refills/mail-order/orders      an order of ready mail-order refills sent
 *        by a shipping method to an address of the patients and paid by a card of the account's
 *        wallet (card.cardId) -> each refill's status and an order id; the order is kept with
 *        its total (the refills' prices and the method's charge)
 *   POST /rxweb/easy-fill-prescriptions/submit          Easy fill without signing in: the last 4
 *   POST /mobilepharmacy/orders/submit-easyfill         digits of the patient's mobile number, the
 *        pharmacy's phone number and the prescription numbers; with query true the prescriptions
 *        the pharmacy can refill for that patient and when they can be picked up, else (with the
 *        promiseTime picked) the refill order of them: {success, easyFillDetails} or
 *        {success:false, errorCode, responseMessage}
 *   GET  /mobilepharmacy/notifications                  what the pharmacy told the account (its
 *        orders taken and auto refill changes), newest first
 *   POST /rxweb/auto-refill-prescriptions/              {patientNumber} the patient's refills with
 *        their auto refill enrollment (Y/N)
 *   POST /rxweb/prescription/update-enrollment/         {userId, rxNumbers, enrolled} enrolls them
 *   POST /rxweb/get-auto-refill-info/                   {patientNumber} the patient's home and auto
 *        refill pharmacies
 *   POST /rxweb/update-auto-refill-enroll-option/       {patientNumber, facilityId, ...} enrolls the
 *        patient in auto refills at that pharmacy
 *   GET  /mobilepharmacy/api/v1/wallet/cards            the account's saved payment cards and the
 *        amount held on a card for the order paid now (the patient pay of the refills of the
 *        session's last order summary), with the addresses of the wallet's add and edit card pages
 *   DELETE /mobilepharmacy/api/v1/wallet/cards/{cardId} removes the card from the wallet
 *   GET, POST /rxweb/wallet/{sessionToken}/add?redirect=...           the add card page and the
 *   GET, POST /rxweb/wallet/{sessionToken}/{cardId}/edit?redirect=... edit card page of the
 *        session's wallet (as checkout's wallet pages: a form that posts back, then a redirect to
 *        the redirect address with cardId=...)
 *
 * A session (header sessionId) is opened by a right password; it may read patients once one of its
 * account's security questions was answered in it, or when it comes with a machine token
 * (header TaltelinCo-RxMachineToken) that an answer earned before. Five wrong passwords lock the
 * sign-in; three wrong answers lock the account.
 */
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Pharmacy {

    static final int PASSWORD_ATTEMPTS = 5;
    static final int ANSWER_ATTEMPTS = 3;
    static final String WALLET_PAGES = "/rxweb/wallet/";

    /** One pharmacy account. */
    static final class Account {
        final String userId;
        final String password;
        final List<JsonObject> questions = new ArrayList<>();
        final Map<String, String> answers = new HashMap<>();
        final List<String> patientNumbers = new ArrayList<>();
        final List<String> machineTokens = new ArrayList<>();
        final List<JsonObject> cards = new ArrayList<>();
        /** What the pharmacy told the account, oldest first. */
        final List<String> notifications = new ArrayList<>();
        int wrongPasswords;
        int wrongAnswers;
        boolean accountLocked;

        Account(String userId, String password) {
            this.userId = userId;
            this.password = password;
        }
    }

    /** One open session: its account and whether it has answered a question. */
    static final class Session {
        final Account account;
        boolean verified;
        /** What the pharmacy holds on a card for the order last priced: its refills' patient pay. */
        double cardAuthAmount;

        Session(Account account) {
            this.account = account;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, JsonObject> patients = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> refills = new HashMap<>();
    private final Map<String, List<JsonObject>> history = new HashMap<>();
    private final List<JsonObject> transfers = new ArrayList<>();
    private final List<JsonObject> addedPrescriptions = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> shippingMethods = new ArrayList<>();
    private int nextConfirmation = 1001;

    Pharmacy() {
        try (InputStream in = Pharmacy.class.getResourceAsStream("pharmacy.json")) {
            JsonObject data = LocalBackend.GSON.fromJson(
                    new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            for (JsonElement method : data.getAsJsonArray("shippingMethods")) {
                shippingMethods.add(method.getAsJsonObject());
            }
            for (JsonElement element : data.getAsJsonArray("accounts")) {
                JsonObject account = element.getAsJsonObject();
                String userId = account.get("userId").getAsString();
                addAccount(userId, account.get("password").getAsString());
                for (JsonElement question : account.getAsJsonArray("questions")) {
                    JsonObject q = question.getAsJsonObject();
                    addSecurityQuestion(userId, q.get("id").getAsString(), q.get("question").getAsString(),
                            q.get("groupNumber").getAsInt(), q.get("answer").getAsString());
                }
                if (account.has("cards")) {
                    for (JsonElement card : account.getAsJsonArray("cards")) {
                        account(userId).cards.add(card.getAsJsonObject().deepCopy());
                    }
                }
                for (JsonElement patient : account.getAsJsonArray("patients")) {
                    JsonObject profile = patient.getAsJsonObject().deepCopy();
                    JsonArray patientRefills = (JsonArray) profile.remove("refills");
                    JsonArray patientHistory = (JsonArray) profile.remove("history");
                    addPatient(userId, profile);
                    String patientNumber = profile.get("patientNumber").getAsString();
                    if (patientRefills != null) {
                        for (JsonElement refill : patientRefills) {
                            addRefill(patientNumber, refill.getAsJsonObject());
                        }
                    }
                    if (patientHistory != null) {
                        for (JsonElement fill : patientHistory) {
                            addHistory(patientNumber, fill.getAsJsonObject());
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("local/backend/pharmacy.json unreadable", e);
        }
    }

    void register(LocalBackend backend) {
        backend.route("GET", "/rxweb/stepup", this::stepUp);
        backend.route("GET", "/rxweb/security-questions/get-questions", this::questions);
        backend.route("POST", "/rxweb/security-questions/validate-answer", this::validateAnswer);
        backend.route("GET", "/mobilepharmacy/patient-profiles", this::patientProfiles);
        backend.route("POST", "/rxweb/patient-profiles", this::updatePatientProfile);
        backend.route("POST", "/mobilepharmacy/patient-profiles/notifications", this::saveNotifications);
        backend.route("POST", "/mobilepharmacy/patient-profiles/", this::saveAddress);
        backend.route("GET", "/mobilepharmacy/refills/", this::refills);
        backend.route("GET", "/mobilepharmacy/transaction-history/", this::history);
        backend.route("GET", "/mobilepharmacy/recentstores/", this::recentStores);
        backend.route("GET", "/mobilepharmacy/prescription/detail/", this::prescriptionDetail);
        backend.route("POST", "/rxweb/anonymous/prescription/transfer", this::transfer);
        backend.route("POST", "/rxweb/anonymous/prescription", this::newPrescription);
        backend.route("POST", "/mobilepharmacy/prescription/add", this::addPrescription);
        backend.route("POST", "/mobilepharmacy/refills/retail/order-summary", this::orderSummary);
        backend.route("POST", "/mobilepharmacy/refills/retail/orders", this::submitOrder);
        backend.route("POST", "/mobilepharmacy/orders/submit-retail-order", this::submitOrder);
        backend.route("GET", "/mobilepharmacy/api/v1/wallet/cards", this::walletCards);
        backend.route("GET", "/mobilepharmacy/shipping-methods", this::shippingMethods);
        backend.route("POST", "/mobilepharmacy/refills/mail-order/orders", this::submitMailOrder);
        backend.route("GET", "/mobilepharmacy/notifications", this::notifications);
        backend.route("POST", "/rxweb/easy-fill-prescriptions/submit", this::easyFill);
        backend.route("POST", "/mobilepharmacy/orders/submit-easyfill", this::easyFill);
        backend.route("POST", "/rxweb/auto-refill-prescriptions/", this::autoRefills);
        backend.route("POST", "/rxweb/prescription/update-enrollment/", this::updateEnrollment);
        backend.route("POST", "/rxweb/get-auto-refill-info/", this::autoRefillInfo);
        backend.route("POST", "/rxweb/update-auto-refill-enroll-option/", this::enrollInAutoRefills);
        backend.route("DELETE", "/mobilepharmacy/api/v1/wallet/cards/", this::deleteCard);
        backend.route("GET", WALLET_PAGES, this::cardPage);
        backend.route("POST", WALLET_PAGES, this::cardPage);
    }

    /** Adds an account that signs in with {@code userId} and {@code password}. */
    public synchronized void addAccount(String userId, String password) {
        accounts.put(userId.toLowerCase(), new Account(userId, password));
    }

    /** Adds a security question to an account; answers are compared ignoring case and spaces. */
    public synchronized void addSecurityQuestion(String userId, String id, String question,
            int groupNumber, String answer) {
        Account account = account(userId);
        JsonObject q = new JsonObject();
        q.addProperty("id", id);
        q.addProperty("question", question);
        q.addProperty("groupNumber", groupNumber);
        account.questions.add(q);
        account.answers.put(id, normalized(answer));
    }

    /** Adds a patient (a PatientProfile object, with its patientNumber) the account acts for. */
    public synchronized void addPatient(String userId, JsonObject profile) {
        String patientNumber = profile.get("patientNumber").getAsString();
        patients.put(patientNumber, profile.deepCopy());
        account(userId).patientNumbers.add(patientNumber);
    }

    /** Adds a refill (a PrescriptionRefill object) to a patient. */
    public synchronized void addRefill(String patientNumber, JsonObject refill) {
        JsonObject copy = refill.deepCopy();
        copy.addProperty("patientNumber", patientNumber);
        refills.computeIfAbsent(patientNumber, k -> new ArrayList<>()).add(copy);
    }

    /** Adds a fill (a PrescriptionHistory object) to a patient's history. */
    public synchronized void addHistory(String patientNumber, JsonObject fill) {
        history.computeIfAbsent(patientNumber, k -> new ArrayList<>()).add(fill.deepCopy());
    }

    /** The transfer requests received, oldest first. */
    public synchronized List<JsonObject> transfers() {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject transfer : transfers) {
            copies.add(transfer.deepCopy());
        }
        return copies;
    }

    /** The add-prescription requests accepted, oldest first. */
    public synchronized List<JsonObject> addedPrescriptions() {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject request : addedPrescriptions) {
            copies.add(request.deepCopy());
        }
        return copies;
    }

    /** The refill orders accepted, oldest first. */
    public synchronized List<JsonObject> orders() {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject order : orders) {
            copies.add(order.deepCopy());
        }
        return copies;
    }

    /** Whether three wrong answers have locked the account. */
    public synchronized boolean isLocked(String userId) {
        return account(userId).accountLocked;
    }

    private Account account(String userId) {
        Account account = accounts.get(userId.toLowerCase());
        if (account == null) {
            throw new IllegalArgumentException("No pharmacy account " + userId);
        }
        return account;
    }

    private static String normalized(String answer) {
        return answer == null ? "" : answer.trim().replaceAll("\\s+", " ").toLowerCase();
    }

    private synchronized LocalBackend.Reply stepUp(LocalBackend.Request request) {
        String authorization = request.header("Authorization");
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "Basic credentials are required");
        }
        String decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
                StandardCharsets.UTF_8);
        int colon = decoded.indexOf(':');
        String userId = colon < 0 ? decoded : decoded.substring(0, colon);
        String password = colon < 0 ? "" : decoded.substring(colon + 1);

        JsonObject reply = new JsonObject();
        Account account = accounts.get(userId.toLowerCase());
        if (account == null || account.wrongPasswords >= PASSWORD_ATTEMPTS
                || !account.password.equals(password)) {
            if (account != null && account.wrongPasswords < PASSWORD_ATTEMPTS) {
                account.wrongPasswords++;
            }
            boolean locked = account != null && account.wrongPasswords >= PASSWORD_ATTEMPTS;
            reply.addProperty("invalid", true);
            reply.addProperty("locked", locked);
            reply.addProperty("linked", account != null && !account.patientNumbers.isEmpty());
            reply.addProperty("message", locked
                    ? "Your account is locked after too many failed sign-in attempts."
                    : "The email address or password is not correct.");
            return LocalBackend.Reply.json(200, reply);
        }
        account.wrongPasswords = 0;
        reply.addProperty("invalid", false);
        reply.addProperty("locked", false);
        reply.addProperty("linked", !account.patientNumbers.isEmpty());
        if (account.accountLocked) {
            reply.addProperty("accountLocked", true);
            reply.addProperty("message", "Your pharmacy account is locked.");
            return LocalBackend.Reply.json(200, reply);
        }
        if (!account.patientNumbers.isEmpty()) {
            String token = UUID.randomUUID().toString();
            sessions.put(token, new Session(account));
            reply.addProperty("sessionToken", token);
        }
        return LocalBackend.Reply.json(200, reply);
    }

    private Session session(LocalBackend.Request request) {
        String token = request.header("sessionId");
        return token == null ? null : sessions.get(token);
    }

    /** The session of the request when it may read the account's patients, else null. */
    private Session verifiedSession(LocalBackend.Request request) {
        Session session = session(request);
        if (session == null || session.account.accountLocked) {
            return null;
        }
        String machineToken = request.header("TaltelinCo-RxMachineToken");
        if (session.verified || (machineToken != null && session.account.machineTokens.contains(machineToken))) {
            return session;
        }
        return null;
    }

    private synchronized LocalBackend.Reply questions(LocalBackend.Request request) {
        Session session = session(request);
        if (session == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "No pharmacy session");
        }
        JsonArray questions = new JsonArray();
        for (JsonObject question : session.account.questions) {
            questions.add(question.deepCopy());
        }
        return LocalBackend.Reply.json(200, questions);
    }

    private synchronized LocalBackend.Reply validateAnswer(LocalBackend.Request request) {
        Session session = session(request);
        if (session == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "No pharmacy session");
        }
        Account account = session.account;
        JsonObject body = request.json();
        JsonArray answers = body.getAsJsonObject("answerValidationRequest").getAsJsonArray("request");
        boolean valid = !account.accountLocked && answers.size() > 0;
        for (JsonElement element : answers) {
            JsonObject answer = element.getAsJsonObject();
            String expected = account.answers.get(answer.get("questionId").getAsString());
            if (expected == null || !expected.equals(normalized(answer.get("answer").getAsString()))) {
                valid = false;
            }
        }
        JsonObject reply = new JsonObject();
        if (valid) {
            account.wrongAnswers = 0;
            session.verified = true;
            String token = UUID.randomUUID().toString();
            if (body.has("trustedDevice") && body.get("trustedDevice").getAsBoolean()) {
                account.machineTokens.add(token);
            }
            JsonObject machineToken = new JsonObject();
            machineToken.addProperty("value", token);
            machineToken.addProperty("expires", "2099-12-31T00:00:00Z");
            reply.add("machineToken", machineToken);
        } else if (!account.accountLocked && ++account.wrongAnswers >= ANSWER_ATTEMPTS) {
            account.accountLocked = true;
            sessions.values().removeIf(s -> s.account == account);
        }
        reply.addProperty("valid", valid);
        reply.addProperty("accountIsLocked", account.accountLocked);
        return LocalBackend.Reply.json(200, reply);
    }

    private synchronized LocalBackend.Reply patientProfiles(LocalBackend.Request request) {
        Session session = verifiedSession(request);
        if (session == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "The pharmacy session is not verified");
        }
        JsonArray profiles = new JsonArray();
        for (String patientNumber : session.account.patientNumbers) {
            JsonObject profile = patients.get(patientNumber).deepCopy();
            profile.add("billings", billings(session.account));
            profiles.add(profile);
        }
        return LocalBackend.Reply.json(200, profiles);
    }

    /** The verified session's patient profile with that patient number, or null. */
    private JsonObject profileOf(Session session, String patientNumber) {
        return session != null && session.account.patientNumbers.contains(patientNumber) ? patients.get(patientNumber) : null;
    }

    private synchronized LocalBackend.Reply updatePatientProfile(LocalBackend.Request request) {
        Session session = verifiedSession(request);
        if (session == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "The pharmacy session is not verified");
        }
        JsonObject body = request.json();
        JsonObject changed = body.has("patient") && body.get("patient").isJsonObject()
                ? body.getAsJsonObject("patient") : new JsonObject();
        JsonObject profile = profileOf(session, text(changed, "patientNumber"));
        JsonObject reply = new JsonObject();
        if (profile == null) {
            reply.addProperty("success", false);
            reply.addProperty("errorMessage", "The patient is not one of this account's patients.");
            return LocalBackend.Reply.json(200, reply);
        }
        for (Map.Entry<String, JsonElement> entry : changed.entrySet()) {
            profile.add(entry.getKey(), entry.getValue().deepCopy());
        }
        reply.addProperty("success", true);
        return LocalBackend.Reply.json(200, reply);
    }

    private synchronized LocalBackend.Reply saveNotifications(LocalBackend.Request request) {
        Session session = verifiedSession(request);
        JsonObject settings = request.json();
        JsonObject profile = profileOf(session, text(settings, "patientNumber"));
        if (profile == null) {
            return LocalBackend.Reply.error(session == null ? 401 : 403, "UNAUTHORIZED", "Not this session's patient");
        }
        profile.add("notificationSettings", settings.deepCopy());
        for (String name : new String[] {"mobile", "homePhone", "email", "notifyByEmail"}) {
            if (settings.has(name)) {
                profile.add(name, settings.get(name).deepCopy());
            }
        }
        return LocalBackend.Reply.empty(200);
    }

    private synchronized LocalBackend.Reply saveAddress(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter("/mobilepharmacy/patient-profiles/");
        Session session = verifiedSession(request);
        JsonObject profile = segments.size() == 2 && segments.get(1).equals("address")
                ? profileOf(session, segments.get(0)) : null;
        if (profile == null) {
            return LocalBackend.Reply.error(session == null ? 401 : 403, "UNAUTHORIZED", "Not this session's patient");
        }
        JsonObject address = request.json();
        JsonArray addresses = profile.has("addresses") ? profile.getAsJsonArray("addresses") : new JsonArray();
        profile.add("addresses", addresses);
        if (text(address, "addressId").isEmpty()) {
            address.addProperty("addressId", "ADDR" + nextConfirmation++);
            addresses.add(address);
        } else {
            for (int i = 0; i < addresses.size(); i++) {
                if (text(addresses.get(i).getAsJsonObject(), "addressId").equals(text(address, "addressId"))) {
                    addresses.set(i, address);
                }
            }
        }
        return LocalBackend.Reply.empty(200);
    }

    /** The verified session's patient named by the path's last segment, or null. */
    private String patientOf(Session session, List<String> segments) {
        if (session == null || segments.isEmpty()) {
            return null;
        }
        String patientNumber = segments.get(segments.size() - 1);
        return session.account.patientNumbers.contains(patientNumber) ? patientNumber : null;
    }

    private synchronized LocalBackend.Reply refills(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter("/mobilepharmacy/refills/");
        if (segments.size() != 2 || !(segments.get(0).equals("retail") || segments.get(0).equals("mail-order"))) {
            return LocalBackend.Reply.error(400, "BAD_REQUEST", "Expected /refills/{retail|mail-order}/{patientNumber}");
        }
        Session session = verifiedSession(request);
        String patientNumber = patientOf(session, segments);
        if (patientNumber == null) {
            return LocalBackend.Reply.error(session == null ? 401 : 403, "UNAUTHORIZED", "Not this session's patient");
        }
        boolean retail = segments.get(0).equals("retail");
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        groups.put("Ready to refill", new JsonArray());
        groups.put("Not refillable", new JsonArray());
        for (JsonObject refill : refills.getOrDefault(patientNumber, Collections.emptyList())) {
            boolean refillRetail = refill.has("isRetail") && refill.get("isRetail").getAsBoolean();
            if (refillRetail != retail) {
                continue;
            }
            boolean refillable = refill.has("refillable") && refill.get("refillable").getAsBoolean();
            groups.get(refillable ? "Ready to refill" : "Not refillable").add(withPatient(refill));
        }
        JsonArray reply = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            if (group.getValue().size() > 0) {
                JsonObject g = new JsonObject();
                g.addProperty("name", group.getKey());
                g.add("refills", group.getValue());
                reply.add(g);
            }
        }
        return LocalBackend.Reply.json(200, reply);
    }

    private synchronized LocalBackend.Reply history(LocalBackend.Request request) {
        Session session = verifiedSession(request);
        String patientNumber = patientOf(session, request.segmentsAfter("/mobilepharmacy/transaction-history/"));
        if (patientNumber == null) {
            return LocalBackend.Reply.error(session == null ? 401 : 403, "UNAUTHORIZED", "Not this session's patient");
        }
        List<JsonObject> fills = new ArrayList<>(history.getOrDefault(patientNumber, Collections.emptyList()));
        // newest first: lastFilledDate is [year, month, day]
        fills.sort((a, b) -> dateKey(b, "lastFilledDate").compareTo(dateKey(a, "lastFilledDate")));
        JsonArray list = new JsonArray();
        for (JsonObject fill : fills) {
            list.add(fill.deepCopy());
        }
        JsonObject reply = new JsonObject();
        reply.add("prescriptionHistory", list);
        return LocalBackend.Reply.json(200, reply);
    }

    private synchronized LocalBackend.Reply recentStores(LocalBackend.Request request) {
        Session session = verifiedSession(request);
        String patientNumber = patientOf(session, request.segmentsAfter("/mobilepharmacy/recentstores/"));
        if (patientNumber == null) {
            return LocalBackend.Reply.error(session == null ? 401 : 403, "UNAUTHORIZED", "Not this session's patient");
        }
        Map<String, JsonObject> stores = new LinkedHashMap<>();
        for (JsonObject refill : refills.getOrDefault(patientNumber, Collections.emptyList())) {
            JsonObject location = refill.has("fillLocation") ? refill.getAsJsonObject("fillLocation") : null;
            if (location == null || stores.containsKey(text(location, "facilityId"))) {
                continue;
            }
            JsonObject where = location.has("address") ? location.getAsJsonObject("address") : new JsonObject();
            JsonObject address = new JsonObject();
            address.addProperty("address1", text(where, "streetAddress"));
            address.addProperty("city", text(where, "city"));
            address.addProperty("state", text(where, "state"));
            address.addProperty("zipCode", text(where, "postalCode"));
            JsonObject store = new JsonObject();
            store.addProperty("facilityId", text(location, "facilityId"));
            store.add("address", address);
            stores.put(text(location, "facilityId"), store);
        }
        JsonArray list = new JsonArray();
        stores.values().forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("stores", list);
        return LocalBackend.Reply.json(200, reply);
    }

    private synchronized LocalBackend.Reply prescriptionDetail(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter("/mobilepharmacy/prescription/detail/");
        Session session = verifiedSession(request);
        String patientNumber = segments.size() == 2 ? patientOf(session, segments.subList(0, 1)) : null;
        if (patientNumber == null) {
            return LocalBackend.Reply.error(session == null ? 401 : 403, "UNAUTHORIZED", "Not this session's patient");
        }
        String rxNumber = segments.get(1);
        JsonObject detail = new JsonObject();
        for (JsonObject refill : refills.getOrDefault(patientNumber, Collections.emptyList())) {
            if (text(refill, "prescriptionNumber").equals(rxNumber) || text(refill, "rxRecordNumber").equals(rxNumber)) {
                detail.addProperty("prescriptionNumber", text(refill, "prescriptionNumber"));
                detail.addProperty("drugName", text(refill, "drugName"));
                detail.addProperty("refillStatus", text(refill, "refillStatus"));
                detail.addProperty("lastFilled", shownDate(refill.get("lastFilled")));
                detail.add("fillLocation", refill.get("fillLocation"));
                return LocalBackend.Reply.json(200, detail);
            }
        }
        for (JsonObject fill : history.getOrDefault(patientNumber, Collections.emptyList())) {
            if (text(fill.getAsJsonObject("prescriptionId"), "rxNumber").equals(rxNumber)) {
                detail.addProperty("prescriptionNumber", rxNumber);
                detail.addProperty("drugName", text(fill.getAsJsonObject("dispensedProduct").getAsJsonObject("rxProduct"), "name"));
                detail.addProperty("refillStatus", text(fill, "humanReadableFillStatus"));
                detail.addProperty("lastFilled", shownDate(fill.get("lastFilledDate")));
                return LocalBackend.Reply.json(200, detail);
            }
        }
        return LocalBackend.Reply.error(404, "NOT_FOUND", "No prescription " + rxNumber);
    }

    /** A date given as [year, month, day] as the app shows it: month/day/year. */
    private static String shownDate(JsonElement date) {
        if (date == null || !date.isJsonArray() || date.getAsJsonArray().size() < 3) {
            return null;
        }
        JsonArray parts = date.getAsJsonArray();
        return String.format("%02d/%02d/%04d", parts.get(1).getAsInt(), parts.get(2).getAsInt(), parts.get(0).getAsInt());
    }

    /** A date given as [year, month, day] (or as text) in a form that sorts as the date does. */
    private static String dateKey(JsonObject object, String name) {
        if (!object.has(name) || !object.get(name).isJsonArray()) {
            return text(object, name);
        }
        StringBuilder key = new StringBuilder();
        for (JsonElement part : object.getAsJsonArray(name)) {
            key.append(String.format("%05d", part.getAsInt()));
        }
        return key.toString();
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private synchronized LocalBackend.Reply transfer(LocalBackend.Request request) {
        JsonObject body = request.json();
        JsonObject patient = body.has("patient") && body.get("patient").isJsonObject()
                ? body.getAsJsonObject("patient") : new JsonObject();
        JsonArray medications = body.has("medications") && body.get("medications").isJsonArray()
                ? body.getAsJsonArray("medications") : new JsonArray();
        JsonObject reply = new JsonObject();
        if (text(patient, "firstName").isEmpty() || text(patient, "lastName").isEmpty()
                || text(patient, "dob").isEmpty() || medications.size() == 0
                || !body.has("currentPharmacy") || !body.has("newPharmacy")) {
            reply.addProperty("success", false);
            return LocalBackend.Reply.json(200, reply);
        }
        return confirmed("TR", body, transfers);
    }

    private synchronized LocalBackend.Reply newPrescription(LocalBackend.Request request) {
        JsonObject body = request.json();
        JsonObject patient = body.has("patient") && body.get("patient").isJsonObject()
                ? body.getAsJsonObject("patient") : new JsonObject();
        JsonObject pharmacy = body.has("pharmacy") && body.get("pharmacy").isJsonObject()
                ? body.getAsJsonObject("pharmacy") : new JsonObject();
        JsonObject reply = new JsonObject();
        if (text(patient, "firstName").isEmpty() || text(patient, "lastName").isEmpty()
                || text(patient, "dob").isEmpty() || text(pharmacy, "pharmacyLegalName").isEmpty()) {
            reply.addProperty("success", false);
            return LocalBackend.Reply.json(200, reply);
        }
        return confirmed("NP", body, addedPrescriptions);
    }

    private synchronized LocalBackend.Reply addPrescription(LocalBackend.Request request) {
        JsonObject body = request.json();
        String problem = null;
        JsonArray prescriptions = body.has("prescriptions") && body.get("prescriptions").isJsonArray()
                ? body.getAsJsonArray("prescriptions") : new JsonArray();
        if (prescriptions.size() == 0) {
            problem = "No prescriptions to add.";
        }
        for (JsonElement element : prescriptions) {
            JsonObject rx = element.getAsJsonObject();
            boolean transfer = "TRANSFER".equals(text(rx, "type"));
            if (text(rx, "drugName").isEmpty() || (transfer
                    ? text(rx, "pharmacyName").isEmpty() || text(rx, "pharmacyPhone").isEmpty()
                    : text(rx, "prescriberName").isEmpty() || text(rx, "prescriberPhone").isEmpty())) {
                problem = "A prescription is missing its details.";
            }
        }
        if (body.has("patient") && body.get("patient").isJsonObject()) {
            JsonObject patient = body.getAsJsonObject("patient");
            if (text(patient, "firstName").isEmpty() || text(patient, "lastName").isEmpty()
                    || text(patient, "dateOfBirth").isEmpty()) {
                problem = "The patient's name and date of birth are required.";
            }
        } else {
            Session session = verifiedSession(request);
            if (session == null || !session.account.patientNumbers.contains(text(body, "patientNumber"))) {
                problem = "The patient is not one of this account's patients.";
            }
        }
        if ("MAIL_ORDER".equals(text(body, "type"))) {
            if (text(body, "shippingAddressId").isEmpty() || text(body, "cardId").isEmpty()) {
                problem = "A mail order needs a shipping address and a card.";
            }
        } else if (!"RETAIL".equals(text(body, "type")) || text(body, "facilityId").isEmpty()) {
            problem = "A pick-up order needs a pharmacy.";
        }
        JsonObject reply = new JsonObject();
        if (problem != null) {
            reply.addProperty("success", false);
            reply.addProperty("message", problem);
            return LocalBackend.Reply.json(200, reply);
        }
        return confirmed("AR", body, addedPrescriptions);
    }

    /** Keeps the request with a new confirmation number (its prefix says what it is) and answers it. */
    private LocalBackend.Reply confirmed(String prefix, JsonObject body, List<JsonObject> kept) {
        String confirmation = prefix + nextConfirmation++;
        JsonObject stored = body.deepCopy();
        stored.addProperty("confirmationNumber", confirmation);
        kept.add(stored);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("confirmationNumber", confirmation);
        return LocalBackend.Reply.json(200, reply);
    }

    /** A copy of the refill with its patient's name and phone (PatientInfo). */
    private JsonObject withPatient(JsonObject refill) {
        JsonObject copy = refill.deepCopy();
        JsonObject profile = patients.get(text(refill, "patientNumber"));
        if (profile != null) {
            JsonObject person = new JsonObject();
            person.addProperty("fullName", (text(profile, "firstName") + " " + text(profile, "lastName")).trim());
            JsonObject patient = new JsonObject();
            patient.add("personInfo", person);
            if (profile.has("mobile")) {
                patient.add("personPhoneNumber", profile.get("mobile").deepCopy());
            }
            copy.add("patient", patient);
        }
        return copy;
    }

    /** The account's wallet cards as a patient's billings (BillingInfo). */
    private static JsonArray billings(Account account) {
        JsonArray billings = new JsonArray();
        for (JsonObject card : account.cards) {
            String number = text(card, "maskedCardNumber");
            JsonObject billing = new JsonObject();
            billing.addProperty("cardId", text(card, "id"));
            billing.addProperty("cardTypeDescription", text(card.getAsJsonObject("extendedDetails"), "name"));
            billing.addProperty("lastFourDigits", number.substring(Math.max(0, number.length() - 4)));
            billing.addProperty("expirationMonth", text(card, "cardExpirationMonth"));
            billing.addProperty("expirationYear", text(card, "cardExpirationYear"));
            billing.addProperty("expired", expired(card));
            billings.add(billing);
        }
        return billings;
    }

    private static boolean expired(JsonObject card) {
        return java.time.YearMonth.of(Integer.parseInt(text(card, "cardExpirationYear")),
                Integer.parseInt(text(card, "cardExpirationMonth"))).isBefore(java.time.YearMonth.now());
    }

    private synchronized LocalBackend.Reply shippingMethods(LocalBackend.Request request) {
        if (verifiedSession(request) == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "The pharmacy session is not verified");
        }
        JsonArray methods = new JsonArray();
        shippingMethods.forEach(method -> methods.add(method.deepCopy()));
        return LocalBackend.Reply.json(200, methods);
    }

    private static JsonObject member(JsonObject body, String name) {
        return body.has(name) && body.get(name).isJsonObject() ? body.getAsJsonObject(name) : new JsonObject();
    }

    private synchronized LocalBackend.Reply submitMailOrder(LocalBackend.Request request) {
        Session session = verifiedSession(request);
        if (session == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "The pharmacy session is not verified");
        }
        JsonObject body = request.json();
        String methodId = text(member(body, "shippingMethod"), "shippingMethodId");
        JsonObject method = shippingMethods.stream().filter(m -> text(m, "shippingMethodId").equals(methodId))
                .findFirst().orElse(null);
        JsonObject card = cardOf(session.account, text(member(body, "card"), "cardId"));
        String addressId = text(member(body, "shippingAddress"), "addressId");
        JsonArray ordered = body.has("orderRefillPrescriptions") && body.get("orderRefillPrescriptions").isJsonArray()
                ? body.getAsJsonArray("orderRefillPrescriptions") : new JsonArray();
        JsonObject address = null;
        for (JsonElement element : ordered) {
            JsonObject profile = profileOf(session, text(element.getAsJsonObject(), "patientNum"));
            for (JsonElement held : profile != null && profile.has("addresses") ? profile.getAsJsonArray("addresses") : new JsonArray()) {
                if (!addressId.isEmpty() && (text(held.getAsJsonObject(), "shippingAddressId").equals(addressId)
                        || text(held.getAsJsonObject(), "addressId").equals(addressId))) {
                    address = held.getAsJsonObject();
                }
            }
        }
        String problem = method == null ? "The shipping method is not offered."
                : address == null ? "The address is not one of the patients' addresses."
                : card == null ? "The card is not in the wallet."
                : expired(card) ? "The card has expired." : null;
        JsonArray statuses = new JsonArray();
        List<JsonObject> accepted = new ArrayList<>();
        double total = method == null ? 0 : Double.parseDouble(text(method, "shippingCharge"));
        for (JsonElement element : ordered) {
            JsonObject rx = element.getAsJsonObject();
            JsonObject refill = refillOf(session, text(rx, "patientNum"), text(rx, "rxRecordNum"));
            boolean ready = refill != null && refill.has("refillable") && refill.get("refillable").getAsBoolean()
                    && !(refill.has("isRetail") && refill.get("isRetail").getAsBoolean())
                    && text(refill, "prescriptionNumber").equals(text(rx, "rxNumber"));
            JsonObject status = new JsonObject();
            status.addProperty("patientNum", text(rx, "patientNum"));
            status.addProperty("rxNumber", text(rx, "rxNumber"));
            status.addProperty("status", ready && problem == null);
            if (!ready || problem != null) {
                status.addProperty("failureMessage", problem != null ? problem : "The prescription cannot be refilled by mail.");
            }
            statuses.add(status);
            if (ready) {
                accepted.add(refill);
                total += refill.has("patientPay") ? refill.get("patientPay").getAsDouble() : 0;
            }
        }
        boolean successful = problem == null && ordered.size() > 0 && accepted.size() == ordered.size();
        JsonObject reply = new JsonObject();
        reply.add("submitRxStatus", statuses);
        reply.addProperty("successful", successful);
        if (!successful) {
            reply.addProperty("responseCode", "ORDER_FAILED");
            reply.addProperty("responseMessage", problem != null ? problem : "The order could not be placed.");
            return LocalBackend.Reply.json(200, reply);
        }
        JsonObject stored = keepOrder(session, body, accepted, "MO", "mail order");
        stored.addProperty("orderTotal", Math.round(total * 100) / 100.0);
        reply.addProperty("orderId", text(stored, "orderId"));
        return LocalBackend.Reply.json(200, reply);
    }

    /**
     * Keeps an order of the accepted refills, which are then in process, under a new order id
     * (the prefix and a number), and tells the account of it.
     */
    private JsonObject keepOrder(Session session, JsonObject body, List<JsonObject> accepted, String prefix,
            String kind) {
        String orderId = prefix + nextConfirmation++;
        for (JsonObject refill : accepted) {
            refill.addProperty("refillable", false);
            refill.addProperty("refillStatus", "In process");
        }
        JsonObject stored = body.deepCopy();
        stored.addProperty("orderId", orderId);
        orders.add(stored);
        session.account.notifications.add("We received your " + kind + " " + orderId + " of "
                + accepted.size() + (accepted.size() == 1 ? " prescription." : " prescriptions."));
        return stored;
    }

    /** The session's refill of that patient with that record number, or null. */
    private JsonObject refillOf(Session session, String patientNumber, String rxRecordNumber) {
        if (!session.account.patientNumbers.contains(patientNumber)) {
            return null;
        }
        for (JsonObject refill : refills.getOrDefault(patientNumber, Collections.emptyList())) {
            if (text(refill, "rxRecordNumber").equals(rxRecordNumber)) {
                return refill;
            }
        }
        return null;
    }

    /** The pharmacy (a fill location of the account's refills) with that facility id, or null. */
    private JsonObject pharmacyOf(Session session, String facilityId) {
        for (String patientNumber : session.account.patientNumbers) {
            for (JsonObject refill : refills.getOrDefault(patientNumber, Collections.emptyList())) {
                if (refill.has("fillLocation") && text(refill.getAsJsonObject("fillLocation"), "facilityId").equals(facilityId)) {
                    return refill.getAsJsonObject("fillLocation").deepCopy();
                }
            }
        }
        return null;
    }

    private synchronized LocalBackend.Reply orderSummary(LocalBackend.Request request) {
        Session session = verifiedSession(request);
        if (session == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "The pharmacy session is not verified");
        }
        JsonObject body = request.json();
        JsonArray cart = body.has("patientRxRecordNumbers") && body.get("patientRxRecordNumbers").isJsonArray()
                ? body.getAsJsonArray("patientRxRecordNumbers") : new JsonArray();
        JsonArray prescriptions = new JsonArray();
        JsonObject reply = new JsonObject();
        for (JsonElement element : cart) {
            JsonObject item = element.getAsJsonObject();
            JsonObject refill = refillOf(session, text(item, "patientNum"), text(item, "rxRecordNumber"));
            if (refill == null || !refill.has("refillable") || !refill.get("refillable").getAsBoolean()) {
                reply.addProperty("responseCode", "REFILL_NOT_READY");
                reply.addProperty("responseMessage", "A prescription in the cart cannot be refilled.");
                return LocalBackend.Reply.json(200, reply);
            }
            prescriptions.add(withPatient(refill));
        }
        session.cardAuthAmount = 0;
        for (JsonElement prescription : prescriptions) {
            session.cardAuthAmount += prescription.getAsJsonObject().get("patientPay").getAsDouble();
        }
        if (prescriptions.size() == 0) {
            reply.addProperty("responseCode", "EMPTY_CART");
            reply.addProperty("responseMessage", "The cart is empty.");
            return LocalBackend.Reply.json(200, reply);
        }
        String facilityId = text(body, "facilityId");
        JsonObject pharmacy = facilityId.isEmpty()
                ? prescriptions.get(0).getAsJsonObject().getAsJsonObject("fillLocation").deepCopy()
                : pharmacyOf(session, facilityId);
        reply.add("prescriptions", prescriptions);
        reply.addProperty("storeInvalid", pharmacy == null);
        if (pharmacy != null) {
            reply.add("pharmacy", pharmacy);
            reply.add("storePromiseTimes", promiseTimes(pharmacy));
        }
        // no responseCode: the app takes any code as an outage
        return LocalBackend.Reply.json(200, reply);
    }

    /**
     * When refills ordered now can be picked up: in 1 hour at the soonest, 2 by default, and 4 and
     * 24 when the pharmacy has to call the doctor; in UTC and in the pharmacy's time zone.
     */
    private static JsonObject promiseTimes(JsonObject pharmacy) {
        java.time.ZoneId zone = java.time.ZoneId.of(pharmacy.has("pharmacyTimeZone")
                ? pharmacy.get("pharmacyTimeZone").getAsString() : "America/New_York");
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(zone).withSecond(0).withNano(0);
        java.time.format.DateTimeFormatter format =
                java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US);
        JsonObject times = new JsonObject();
        String[][] leads = {{"soonestTime", "1"}, {"defaultTime", "2"}, {"displayTime", "2"},
                {"soonestTimeWithDoctorCall", "4"}, {"defaultTimeWithDoctorCall", "24"}, {"displayTimeWithDoctorCall", "24"}};
        for (String[] lead : leads) {
            java.time.ZonedDateTime time = now.plusHours(Long.parseLong(lead[1]));
            times.addProperty(lead[0], format.format(time));
            times.addProperty(lead[0] + "UTC", format.format(time.withZoneSameInstant(java.time.ZoneOffset.UTC)));
        }
        times.add("pharmacy", pharmacy.deepCopy());
        return times;
    }

    private synchronized LocalBackend.Reply submitOrder(LocalBackend.Request request) {
        Session session = verifiedSession(request);
        if (session == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "The pharmacy session is not verified");
        }
        JsonObject body = request.json();
        JsonObject reply = new JsonObject();
        JsonArray statuses = new JsonArray();
        String paymentId = body.has("card") && body.get("card").isJsonObject()
                ? text(body.getAsJsonObject("card"), "paymentId") : "";
        boolean cardKnown = paymentId.isEmpty();
        for (JsonObject card : session.account.cards) {
            cardKnown |= text(card, "id").equals(paymentId);
        }
        JsonArray ordered = body.has("orderRefillPrescriptions") && body.get("orderRefillPrescriptions").isJsonArray()
                ? body.getAsJsonArray("orderRefillPrescriptions") : new JsonArray();
        boolean successful = ordered.size() > 0 && cardKnown && !text(body, "pickUpStoreID").isEmpty();
        List<JsonObject> accepted = new ArrayList<>();
        for (JsonElement element : ordered) {
            JsonObject rx = element.getAsJsonObject();
            JsonObject refill = refillOf(session, text(rx, "patientNum"), text(rx, "rxRecordNum"));
            boolean ready = refill != null && refill.has("refillable") && refill.get("refillable").getAsBoolean()
                    && text(refill, "prescriptionNumber").equals(text(rx, "rxNumber"));
            JsonObject status = new JsonObject();
            status.addProperty("patientNum", text(rx, "patientNum"));
            status.addProperty("rxNumber", text(rx, "rxNumber"));
            status.addProperty("status", ready && cardKnown);
            if (!ready || !cardKnown) {
                status.addProperty("failureMessage", !cardKnown ? "The card is not in the wallet." : "The prescription cannot be refilled.");
            }
            statuses.add(status);
            successful &= ready;
            if (ready) {
                accepted.add(refill);
            }
        }
        reply.add("submitRxStatus", statuses);
        reply.addProperty("successful", successful);
        if (successful) {
            reply.addProperty("orderId", text(keepOrder(session, body, accepted, "RO", "refill order"), "orderId"));
        } else {
            reply.addProperty("responseCode", "ORDER_FAILED");
            reply.addProperty("responseMessage", "The order could not be placed.");
        }
        return LocalBackend.Reply.json(200, reply);
    }

    private synchronized LocalBackend.Reply walletCards(LocalBackend.Request request) {
        Session session = verifiedSession(request);
        if (session == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "The pharmacy session is not verified");
        }
        JsonArray cards = new JsonArray();
        for (JsonObject card : session.account.cards) {
            cards.add(card.deepCopy());
        }
        JsonObject reply = new JsonObject();
        String wallet = "http://" + request.header("Host") + WALLET_PAGES + request.header("sessionId");
        reply.addProperty("addUrl", wallet + "/add?redirect=!REDIRECT!");
        reply.addProperty("editUrl", wallet + "/!CARDID!/edit?redirect=!REDIRECT!");
        reply.addProperty("authAmount", session.cardAuthAmount);
        reply.add("cards", cards);
        return LocalBackend.Reply.json(200, reply);
    }

    private synchronized LocalBackend.Reply deleteCard(LocalBackend.Request request) {
        Session session = verifiedSession(request);
        if (session == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "The pharmacy session is not verified");
        }
        List<String> segments = request.segmentsAfter("/mobilepharmacy/api/v1/wallet/cards/");
        JsonObject card = segments.isEmpty() ? null : cardOf(session.account, segments.get(0));
        if (card == null) {
            return LocalBackend.Reply.error(404, "NOT_FOUND", "No such card");
        }
        session.account.cards.remove(card);
        if (!session.account.cards.isEmpty()
                && session.account.cards.stream().noneMatch(c -> c.get("isDefault").getAsBoolean())) {
            session.account.cards.get(0).addProperty("isDefault", true);
        }
        JsonObject data = new JsonObject();
        data.addProperty("deleteCard", text(card, "id"));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "SUCCESS");
        reply.add("data", data);
        reply.addProperty("statusCode", 200);
        return LocalBackend.Reply.json(200, reply);
    }

    private static JsonObject cardOf(Account account, String cardId) {
        for (JsonObject card : account.cards) {
            if (text(card, "id").equals(cardId)) {
                return card;
            }
        }
        return null;
    }

    /** The wallet's add and edit card pages (the session is named in the page's address). */
    private synchronized LocalBackend.Reply cardPage(LocalBackend.Request request) {
        List<String> segments = request.segmentsAfter(WALLET_PAGES);
        Session session = segments.isEmpty() ? null : sessions.get(segments.get(0));
        boolean add = segments.size() == 2 && segments.get(1).equals("add");
        JsonObject card = !add && segments.size() == 3 && segments.get(2).equals("edit") && session != null
                ? cardOf(session.account, segments.get(1)) : null;
        if (session == null || (!add && card == null)) {
            return LocalBackend.Reply.page(404, "<!DOCTYPE html><html><body><p>No such card.</p></body></html>");
        }
        Map<String, String> form = request.form();
        if (card != null && !request.method.equals("POST")) {
            form.put("expirationMonth", text(card, "cardExpirationMonth"));
            form.put("expirationYear", text(card, "cardExpirationYear"));
        }
        String problem = request.method.equals("POST") ? Checkout.cardProblem(form, add) : null;
        if (!request.method.equals("POST") || problem != null) {
            return LocalBackend.Reply.page(problem == null ? 200 : 400, add
                    ? Checkout.cardForm("Add a card", null, form, problem)
                    : Checkout.cardForm("Edit your card", text(card.getAsJsonObject("extendedDetails"), "description"),
                            form, problem));
        }
        if (add) {
            String number = form.get("cardNumber").replaceAll("[\\s-]", "");
            String[] brand = Checkout.cardBrand(number);
            String lastFour = number.substring(number.length() - 4);
            card = new JsonObject();
            card.addProperty("id", "card-" + UUID.randomUUID().toString().substring(0, 8));
            card.addProperty("maskedCardNumber", lastFour);
            JsonObject details = new JsonObject();
            details.addProperty("type", brand[1]);
            details.addProperty("name", brand[0]);
            details.addProperty("brand", brand[0]);
            details.addProperty("description", brand[0] + " ending in " + lastFour);
            details.addProperty("issuer", brand[0]);
            card.add("extendedDetails", details);
            card.addProperty("isDefault", session.account.cards.isEmpty());
            session.account.cards.add(card);
        }
        card.addProperty("cardExpirationMonth", String.format("%02d", Integer.parseInt(form.get("expirationMonth").trim())));
        card.addProperty("cardExpirationYear", form.get("expirationYear").trim());
        String zip = form.getOrDefault("zip", "").trim();
        if (zip.isEmpty()) {
            card.remove("billingAddress");
        } else {
            JsonObject address = card.has("billingAddress") ? card.getAsJsonObject("billingAddress") : new JsonObject();
            address.addProperty("zipCode", zip);
            address.addProperty("zip", zip);
            card.add("billingAddress", address);
        }
        return Checkout.cardSaved(request, text(card, "id"));
    }

    private synchronized LocalBackend.Reply notifications(LocalBackend.Request request) {
        Session session = verifiedSession(request);
        if (session == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "The pharmacy session is not verified");
        }
        JsonArray list = new JsonArray();
        for (int i = session.account.notifications.size() - 1; i >= 0; i--) {
            list.add(session.account.notifications.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("patientNumber", session.account.patientNumbers.get(0));
        reply.add("notifications", list);
        return LocalBackend.Reply.json(200, reply);
    }

    private synchronized LocalBackend.Reply autoRefills(LocalBackend.Request request) {
        Session session = verifiedSession(request);
        String patientNumber = text(request.json(), "patientNumber");
        if (profileOf(session, patientNumber) == null) {
            return LocalBackend.Reply.error(session == null ? 401 : 403, "UNAUTHORIZED", "Not this session's patient");
        }
        JsonArray list = new JsonArray();
        for (JsonObject refill : refills.getOrDefault(patientNumber, Collections.emptyList())) {
            JsonObject copy = withPatient(refill);
            copy.addProperty("isRXElegibleForAutoRefill", refill.has("isRetail") && refill.get("isRetail").getAsBoolean() ? "Y" : "N");
            if (!copy.has("isRXEnrolledForAutoRefill")) {
                copy.addProperty("isRXEnrolledForAutoRefill", "N");
            }
            list.add(copy);
        }
        return LocalBackend.Reply.json(200, list);
    }

    private synchronized LocalBackend.Reply updateEnrollment(LocalBackend.Request request) {
        Session session = verifiedSession(request);
        JsonObject body = request.json();
        JsonObject reply = new JsonObject();
        if (session == null) {
            return LocalBackend.Reply.error(401, "UNAUTHORIZED", "The pharmacy session is not verified");
        }
        boolean enrolled = body.has("enrolled") && body.get("enrolled").getAsBoolean();
        int changed = 0;
        for (JsonElement rxNumber : body.has("rxNumbers") ? body.getAsJsonArray("rxNumbers") : new JsonArray()) {
            for (String patientNumber : session.account.patientNumbers) {
                for (JsonObject refill : refills.getOrDefault(patientNumber, Collections.emptyList())) {
                    if (text(refill, "prescriptionNumber").equals(rxNumber.getAsString())
                            || text(refill, "rxRecordNumber").equals(rxNumber.getAsString())) {
                        refill.addProperty("isRXEnrolledForAutoRefill", enrolled ? "Y" : "N");
                        changed++;
                    }
                }
            }
        }
        reply.addProperty("success", changed > 0);
        if (changed == 0) {
            reply.addProperty("errorMessage", "No such prescription.");
        } else {
            session.account.notifications.add(changed + (changed == 1 ? " prescription was " : " prescriptions were ")
                    + (enrolled ? "enrolled in" : "taken out of") + " auto refills.");
        }
        return LocalBackend.Reply.json(200, reply);
    }

    private synchronized LocalBackend.Reply autoRefillInfo(LocalBackend.Request request) {
        Session session = verifiedSession(request);
        String patientNumber = text(request.json(), "patientNumber");
        JsonObject profile = profileOf(session, patientNumber);
        if (profile == null) {
            return LocalBackend.Reply.error(session == null ? 401 : 403, "UNAUTHORIZED", "Not this session's patient");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("patientNumber", patientNumber);
        reply.add("autoRefillPharmacy", profile.get("autoRefillPharmacy"));
        reply.add("homePharmacy", profile.get("homePharmacy"));
        return LocalBackend.Reply.json(200, reply);
    }

    private synchronized LocalBackend.Reply enrollInAutoRefills(LocalBackend.Request request) {
        Session session = verifiedSession(request);
        JsonObject body = request.json();
        JsonObject profile = profileOf(session, text(body, "patientNumber"));
        if (profile == null) {
            return LocalBackend.Reply.error(session == null ? 401 : 403, "UNAUTHORIZED", "Not this session's patient");
        }
        JsonObject pharmacy = pharmacyOf(session, text(body, "facilityId"));
        JsonObject reply = new JsonObject();
        reply.addProperty("success", pharmacy != null);
        if (pharmacy == null) {
            reply.addProperty("errorMessage", "No such pharmacy.");
            return LocalBackend.Reply.json(200, reply);
        }
        profile.addProperty("enrolledForAutoRefill", true);
        profile.add("autoRefillPharmacy", pharmacy);
        if (body.has("changeHomePharmacy") && body.get("changeHomePharmacy").getAsBoolean()) {
            profile.add("homePharmacy", pharmacy.deepCopy());
        }
        session.account.notifications.add("You are enrolled in auto refills at " + text(pharmacy, "pharmacyLegalName") + ".");
        return LocalBackend.Reply.json(200, reply);
    }

    private static String digits(JsonElement phone) {
        if (phone == null || phone.isJsonNull()) {
            return "";
        }
        String text = phone.isJsonObject()
                ? text(phone.getAsJsonObject(), "areaCode") + text(phone.getAsJsonObject(), "number")
                : phone.getAsString();
        return text.replaceAll("\\D", "");
    }

    private synchronized LocalBackend.Reply easyFill(LocalBackend.Request request) {
        JsonObject body = request.json();
        String patientPhone = digits(body.get("patientPhoneNumber"));
        String pharmacyPhone = digits(body.get("pharmacyPhoneNumber"));
        boolean query = !body.has("query") || body.get("query").getAsBoolean();
        JsonArray prescriptions = new JsonArray();
        List<JsonObject> found = new ArrayList<>();
        JsonObject pharmacy = null;
        String problem = null;
        JsonArray rxNumbers = body.has("rxNumbers") && body.get("rxNumbers").isJsonArray()
                ? body.getAsJsonArray("rxNumbers") : new JsonArray();
        for (JsonElement element : rxNumbers) {
            String rxNumber = text(element.getAsJsonObject(), "rxNumber");
            JsonObject match = null;
            for (Map.Entry<String, List<JsonObject>> patientRefills : refills.entrySet()) {
                JsonObject profile = patients.get(patientRefills.getKey());
                for (JsonObject refill : patientRefills.getValue()) {
                    JsonObject location = refill.has("fillLocation") ? refill.getAsJsonObject("fillLocation") : new JsonObject();
                    if (text(refill, "prescriptionNumber").equals(rxNumber) && profile != null
                            && !patientPhone.isEmpty() && digits(profile.get("mobile")).endsWith(patientPhone)
                            && digits(location.get("phoneNumber")).equals(pharmacyPhone)) {
                        match = refill;
                    }
                }
            }
            if (match == null || !match.has("refillable") || !match.get("refillable").getAsBoolean()) {
                problem = "Prescription " + rxNumber + " cannot be refilled by this pharmacy for this phone number.";
                continue;
            }
            pharmacy = match.getAsJsonObject("fillLocation");
            found.add(match);
            JsonObject prescription = new JsonObject();
            prescription.addProperty("prescriptionNumber", rxNumber);
            prescription.add("humanReadableMessages", new JsonArray());
            prescription.addProperty("callDoctor", false);
            prescriptions.add(prescription);
        }
        if (problem == null && found.isEmpty()) {
            problem = "No prescriptions to refill.";
        }
        if (problem == null && !query && text(body, "promiseTime").isEmpty()) {
            problem = "Pick a time to pick the prescriptions up.";
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", problem == null);
        if (problem != null) {
            reply.addProperty("errorCode", "EASYFILL_REJECTED");
            reply.addProperty("responseMessage", problem);
            return LocalBackend.Reply.json(200, reply);
        }
        if (!query) {
            for (JsonObject refill : found) {
                refill.addProperty("refillable", false);
                refill.addProperty("refillStatus", "In process");
            }
            JsonObject stored = body.deepCopy();
            stored.addProperty("orderId", "EF" + nextConfirmation++);
            orders.add(stored);
        }
        JsonObject details = new JsonObject();
        details.add("prescriptions", prescriptions);
        details.add("pharmacy", pharmacy.deepCopy());
        details.add("storePromiseTimes", promiseTimes(pharmacy));
        details.addProperty("successful", true);
        reply.add("easyFillDetails", details);
        return LocalBackend.Reply.json(200, reply);
    }
}
