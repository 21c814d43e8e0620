/*
 * Stand-in for the pharmacy services (pharmacy.service.ws.PharmacyApi, part of LocalBackend):
 * pharmacy accounts with their security questions, the patients each account may act for, their
 * refills and their prescription history, and the transfers asked of the pharmacy. It starts from
 * local/backend/pharmacy.json; tests may add accounts, patients, refills and history.
 *
 *   GET  /rxweb/stepup                                  Basic credentials -> session token
 *   GET  /rxweb/security-questions/get-questions        the session's account's questions
 *   POST /rxweb/security-questions/validate-answer      an answer -> a machine token
 *   GET  /mobilepharmacy/patient-profiles               the account's patients
 *   GET  /mobilepharmacy/refills/{retail|mail-order}/{patientNumber}   the patient's refills, grouped
 *   GET  /mobilepharmacy/transaction-history/{patientNumber}           the patient's fills, newest first
 *   POST /rxweb/anonymous/prescription/transfer         a transfer request -> a confirmation number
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

    /** One pharmacy account. */
    static final class Account {
        final String userId;
        final String password;
        final List<JsonObject> questions = new ArrayList<>();
        final Map<String, String> answers = new HashMap<>();
        final List<String> patientNumbers = new ArrayList<>();
        final List<String> machineTokens = new ArrayList<>();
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
    private int nextConfirmation = 1001;

    Pharmacy() {
        try (InputStream in = Pharmacy.class.getResourceAsStream("pharmacy.json")) {
            JsonObject data = LocalBackend.GSON.fromJson(
                    new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            for (JsonElement element : data.getAsJsonArray("accounts")) {
                JsonObject account = element.getAsJsonObject();
                String userId = account.get("userId").getAsString();
                addAccount(userId, account.get("password").getAsString());
                for (JsonElement question : account.getAsJsonArray("questions")) {
                    JsonObject q = question.getAsJsonObject();
                    addSecurityQuestion(userId, q.get("id").getAsString(), q.get("question").getAsString(),
                            q.get("groupNumber").getAsInt(), q.get("answer").getAsString());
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
        backend.route("GET", "/mobilepharmacy/refills/", this::refills);
        backend.route("GET", "/mobilepharmacy/transaction-history/", this::history);
        backend.route("POST", "/rxweb/anonymous/prescription/transfer", this::transfer);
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
            profiles.add(patients.get(patientNumber).deepCopy());
        }
        return LocalBackend.Reply.json(200, profiles);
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
            groups.get(refillable ? "Ready to refill" : "Not refillable").add(refill.deepCopy());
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
        String confirmation = "TR" + nextConfirmation++;
        JsonObject stored = body.deepCopy();
        stored.addProperty("confirmationNumber", confirmation);
        transfers.add(stored);
        reply.addProperty("success", true);
        reply.addProperty("confirmationNumber", confirmation);
        return LocalBackend.Reply.json(200, reply);
    }
}
