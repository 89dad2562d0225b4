/*
 * Keeps an in-memory account server: the constructor registers each handler with Backend under its
 * HTTP method and path, and the handlers read the request's JSON body or query and answer with
 * JSON or a map. Register, login, external sign-in and refresh all end in signIn, which puts a
 * fresh access token (one hour) and refresh token (thirty days) into their maps, each pointing to
 * a Session for the account. requireAccount later looks up the "Auth" header, with or without
 * "Bearer ", in the token map and refuses a session that has expired or whose account was removed.
 * Confirmation requests are kept in insertion order, so the last one that matches a login is its
 * newest. Failures leave as Backend.ApiError with a status and an error code.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hcaptcha.sdk.HCaptchaTokens;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the account part of the app's server (AccountApi's Account/... endpoints and
 * Profile/SendConfirmationCode): accounts with salted password hashes, access and refresh tokens,
 * confirmation requests with codes the server makes up, and saved card bindings. All in memory.
 * Authorized calls carry the access token in the "Auth" header, as the app sends it.
 * Tests read the codes through codeFor/lastCode (a real user would get them by SMS or e-mail).
 */
public class Accounts {

    static final long TOKEN_LIFETIME_MS = TimeUnit.HOURS.toMillis(1);
    static final long REFRESH_LIFETIME_MS = TimeUnit.DAYS.toMillis(30);
    /** How long a sent code is good for; a test may shorten it (codeLifetime) to see one expire. */
    private long codeLifetimeMs = TimeUnit.MINUTES.toMillis(10);

    /** One customer account. */
    public static final class Account {
        public final String id = UUID.randomUUID().toString();
        public String phone;
        public String email;
        public String firstName;
        public String lastName;
        public String dob;
        public boolean agreedWithNewsletter;
        /** The device's push token while it is signed in; null once removed or signed out. */
        public String pushToken;
        String externalToken;
        String oneTimePassword;
        long oneTimePasswordExpires;
        private byte[] salt;
        private byte[] passwordHash;
        final List<JsonObject> bindings = new ArrayList<>();
    }

    private static final class Session {
        final Account account;
        final long expires;

        Session(Account account, long expires) {
            this.account = account;
            this.expires = expires;
        }
    }

    private final class Confirmation {
        final String id = UUID.randomUUID().toString();
        final String login;
        final String type;
        final String code;
        final long expires;
        boolean confirmed;
        /** For a profile contact's confirmation: the account whose contact it is. */
        Account contactOwner;

        Confirmation(String login, String type, String code) {
            this.login = login;
            this.type = type;
            this.code = code;
            this.expires = System.currentTimeMillis() + codeLifetimeMs;
        }
    }

    private final Backend backend;
    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final Map<String, Confirmation> confirmations = new LinkedHashMap<>();

    Accounts(Backend backend) {
        this.backend = backend;
        backend.route("POST", "/Account/Register", this::register);
        backend.route("POST", "/Account/Login", this::login);
        backend.route("POST", "/Account/ExternalLogin", this::externalLogin);
        backend.route("POST", "/Account/ExternalRegister", this::externalRegister);
        backend.route("POST", "/Account/RefreshToken", this::refreshToken);
        backend.route("POST", "/Account/Logout", this::logout);
        backend.route("POST", "/Account/RemoveAccount", this::removeAccount);
        backend.route("POST", "/Account/GetCustomerInfo", this::customerInfo);
        backend.route("POST", "/Account/GetConfirmationOptions", request -> {
            checkCaptcha(request.json());
            return confirmationOptions();
        });
        backend.route("GET", "/Account/CheckConfirmationRequestWithoutCode", this::checkWithoutCode);
        backend.route("POST", "/Account/ForgotPassword", request -> startConfirmation(request, false));
        backend.route("POST", "/Account/SendPasswordBySms", request -> startConfirmation(request, true));
        backend.route("POST", "/Account/ConfirmForgotPassword", this::confirmForgotPassword);
        backend.route("POST", "/Profile/SendConfirmationCode", this::sendContactCode);
        backend.route("POST", "/Profile/SetPushToken", this::setPushToken);
        backend.route("POST", "/Profile/RemovePushToken", this::removePushToken);
        backend.route("GET", "/Account/GetPaymentProcessorBindings", this::bindings);
        backend.route("POST", "/Account/CreatePaymentProcessorBinding", this::createBinding);
        backend.route("POST", "/Account/DeletePaymentProcessorBinding", this::deleteBinding);
        backend.route("POST", "/Account/StartBindingCreation", this::startBindingCreation);
        backend.route("POST", "/Account/CompleteBindingCreation", this::completeBindingCreation);
    }

    // ---- for tests and the other areas of the stand-in ----

    /** The signed-in account of an authorized call; refused without a live token in "Auth". */
    public synchronized Account requireAccount(Backend.Request request) {
        String token = request.header("Auth");
        if (token != null && token.startsWith("Bearer ")) {
            token = token.substring("Bearer ".length());
        }
        Session session = token == null ? null : tokens.get(token);
        if (session == null || session.expires < System.currentTimeMillis() || !accounts.contains(session.account)) {
            throw new Backend.ApiError(401, "USER_NOT_LOGGED_IN", "User is not logged in");
        }
        return session.account;
    }

    /** The account with this phone or e-mail, or null. */
    public synchronized Account find(String login) {
        String key = loginKey(login);
        for (Account account : accounts) {
            if (key != null && (key.equals(loginKey(account.phone)) || key.equals(loginKey(account.email)))) {
                return account;
            }
        }
        return null;
    }

    /** The code the server sent for a confirmation request. */
    public synchronized String codeFor(String confirmationRequestId) {
        Confirmation confirmation = confirmations.get(confirmationRequestId);
        return confirmation == null ? null : confirmation.code;
    }

    /** The last code sent to a phone or e-mail. */
    public synchronized String lastCode(String login) {
        Confirmation confirmation = lastConfirmation(login);
        return confirmation == null ? null : confirmation.code;
    }

    /** Codes sent from now on are good for this long. */
    public synchronized void codeLifetime(long millis) {
        codeLifetimeMs = millis;
    }

    /** The way the last code to a phone or e-mail went out (SMS, PHONE_CALL, TELEGRAM, ...). */
    public synchronized String lastCodeType(String login) {
        Confirmation confirmation = lastConfirmation(login);
        return confirmation == null ? null : confirmation.type;
    }

    /** The id of the newest confirmation request for the login, or null. */
    public synchronized String lastConfirmationId(String login) {
        Confirmation confirmation = lastConfirmation(login);
        return confirmation == null ? null : confirmation.id;
    }

    /** The newest confirmation request for a phone or e-mail, or null. */
    private Confirmation lastConfirmation(String login) {
        Confirmation last = null;
        for (Confirmation confirmation : confirmations.values()) {
            if (confirmation.login.equals(loginKey(login))) {
                last = confirmation;
            }
        }
        return last;
    }

    /**
     * The user answered a call or a Telegram prompt: the request is confirmed with no code typed
     * (a profile contact's request confirms the contact).
     */
    public synchronized void confirmWithoutCode(String confirmationRequestId) {
        Confirmation confirmation = confirmations.get(confirmationRequestId);
        confirmation.confirmed = true;
        if (confirmation.contactOwner != null) {
            backend.profiles().confirmed(confirmation.contactOwner, confirmation.login);
        }
    }

    // ---- Account endpoints ----

    private synchronized Object register(Backend.Request request) {
        JsonObject body = request.json();
        String phone = string(body, "phone");
        String email = string(body, "email");
        if (phone == null && email == null) {
            throw invalid("A phone or an e-mail is required");
        }
        checkPassword(string(body, "password"));
        if (find(phone) != null || find(email) != null) {
            throw new Backend.ApiError(400, "ACCOUNT_ALREADY_EXISTS", "An account with this phone or e-mail exists");
        }
        Account account = new Account();
        account.phone = phone;
        account.email = email;
        account.firstName = string(body, "firstName");
        account.lastName = string(body, "lastName");
        account.dob = string(body, "dob");
        account.agreedWithNewsletter = body.has("agreedWithNewsletter") && body.get("agreedWithNewsletter").getAsBoolean();
        setPassword(account, string(body, "password"));
        accounts.add(account);
        return signIn(account);
    }

    private synchronized Object login(Backend.Request request) {
        JsonObject body = request.json();
        Account account = find(string(body, "login"));
        String password = string(body, "password");
        if (account == null || password == null) {
            throw wrongLogin();
        }
        if (password.equals(account.oneTimePassword)) {
            account.oneTimePassword = null;
            if (account.oneTimePasswordExpires < System.currentTimeMillis()) {
                throw codeExpired();
            }
        } else if (!MessageDigest.isEqual(hash(account.salt, password), account.passwordHash)) {
            throw wrongLogin();
        }
        return signIn(account);
    }

    private synchronized Object externalLogin(Backend.Request request) {
        String token = string(request.json(), "token");
        for (Account account : accounts) {
            if (token != null && token.equals(account.externalToken)) {
                return signIn(account);
            }
        }
        throw wrongLogin();
    }

    private synchronized Object externalRegister(Backend.Request request) {
        JsonObject body = request.json();
        String token = string(body, "token");
        if (token == null) {
            throw invalid("A provider token is required");
        }
        Account account = find(string(body, "email"));
        if (account == null) {
            account = new Account();
            account.email = string(body, "email");
            account.firstName = string(body, "firstName");
            setPassword(account, UUID.randomUUID().toString());
            accounts.add(account);
        }
        account.externalToken = token;
        return signIn(account);
    }

    private synchronized Object refreshToken(Backend.Request request) {
        Session session = refreshTokens.remove(string(request.json(), "refreshToken"));
        if (session == null || session.expires < System.currentTimeMillis() || !accounts.contains(session.account)) {
            throw new Backend.ApiError(400, "INVALID_REFRESH_TOKEN", "Refresh token is invalid");
        }
        return signIn(session.account);
    }

    private synchronized Object logout(Backend.Request request) {
        Account account = requireAccount(request);
        tokens.values().removeIf(session -> session.account == account);
        refreshTokens.values().removeIf(session -> session.account == account);
        account.pushToken = null;
        return true;
    }

    private synchronized Object removeAccount(Backend.Request request) {
        Account account = requireAccount(request);
        logout(request);
        accounts.remove(account);
        return true;
    }

    /** The registration form for a phone: filled in from the account when there is one. */
    private synchronized Object customerInfo(Backend.Request request) {
        checkCaptcha(request.json());
        String phone = string(request.json(), "phone");
        if (phone == null) {
            throw invalid("A phone is required");
        }
        Account account = find(phone);
        JsonArray fields = new JsonArray();
        fields.add(field("PHONE", true, phone));
        fields.add(field("FIRST_NAME", true, account == null ? null : account.firstName));
        fields.add(field("LAST_NAME", false, account == null ? null : account.lastName));
        fields.add(field("EMAIL", false, account == null ? null : account.email));
        fields.add(field("BIRTHDAY", false, account == null ? null : account.dob));
        fields.add(field("PASSWORD", true, null));
        JsonObject info = new JsonObject();
        info.add("fields", fields);
        info.addProperty("showCaptcha", false);
        info.addProperty("isCustomer", account != null);
        return info;
    }

    /** A captcha token, where a request carries one, must be one the captcha stand-in issued. */
    private static void checkCaptcha(JsonObject body) {
        String token = string(body, "captchaToken");
        if (token != null && !HCaptchaTokens.consume(token)) {
            throw new Backend.ApiError(400, "INVALID_CAPTCHA", "The captcha check failed");
        }
    }

    private Object confirmationOptions() {
        JsonArray options = new JsonArray();
        for (String type : new String[]{"SMS", "PHONE_CALL", "TELEGRAM"}) {
            JsonObject option = new JsonObject();
            option.addProperty("type", type);
            options.add(option);
        }
        return options;
    }

    private synchronized Object checkWithoutCode(Backend.Request request) {
        Confirmation confirmation = confirmations.get(request.query("confirmationRequestId"));
        if (confirmation == null) {
            throw invalid("Unknown confirmation request");
        }
        JsonObject value = new JsonObject();
        value.addProperty("value", confirmation.confirmed);
        return value;
    }

    /**
     * Forgot password and password by SMS: a code goes to an existing account's phone or e-mail.
     * The SMS variant's code also signs in once as a password.
     */
    private synchronized Object startConfirmation(Backend.Request request, boolean oneTimePassword) {
        JsonObject body = request.json();
        checkCaptcha(body);
        String login = string(body, "phone") != null ? string(body, "phone") : string(body, "email");
        Account account = find(login);
        if (account == null) {
            throw new Backend.ApiError(400, "CONTACT_NOT_FOUND", "Contact with this value does not exist");
        }
        String type = string(body, "confirmationType") != null ? string(body, "confirmationType") : "SMS";
        Confirmation confirmation = newConfirmation(login, type);
        if (oneTimePassword) {
            account.oneTimePassword = confirmation.code;
            account.oneTimePasswordExpires = confirmation.expires;
        }
        return confirmationDto(confirmation);
    }

    /** Without a confirmation request id, the newest confirmation for the login is meant. */
    private synchronized Object confirmForgotPassword(Backend.Request request) {
        JsonObject body = request.json();
        Confirmation confirmation = confirmations.get(string(body, "confirmationRequestId"));
        if (string(body, "confirmationRequestId") == null) {
            for (Confirmation candidate : confirmations.values()) {
                if (candidate.login.equals(loginKey(string(body, "login")))) {
                    confirmation = candidate;
                }
            }
        }
        Account account = find(string(body, "login"));
        if (confirmation == null || account == null || find(confirmation.login) != account
                || !(confirmation.confirmed || confirmation.code.equals(string(body, "code")))) {
            throw new Backend.ApiError(400, "INVALID_CONFIRMATION_CODE", "The code is wrong");
        }
        if (confirmation.expires < System.currentTimeMillis()) {
            throw codeExpired();
        }
        checkPassword(string(body, "password"));
        setPassword(account, string(body, "password"));
        confirmations.remove(confirmation.id);
        return true;
    }

    /** The push token of the signed-in account's device ("token" or "pushToken"). */
    private synchronized Object setPushToken(Backend.Request request) {
        Account account = requireAccount(request);
        JsonObject body = request.json();
        String token = string(body, "token") != null ? string(body, "token") : string(body, "pushToken");
        if (token == null || token.isEmpty()) {
            throw invalid("A push token is required");
        }
        account.pushToken = token;
        return true;
    }

    private synchronized Object removePushToken(Backend.Request request) {
        requireAccount(request).pushToken = null;
        return true;
    }

    /** A code to confirm a contact of the signed-in account. */
    private synchronized Object sendContactCode(Backend.Request request) {
        Account account = requireAccount(request);
        JsonObject body = request.json();
        JsonObject contact = body.has("contact") ? body.getAsJsonObject("contact") : new JsonObject();
        String value = string(contact, "contactValue");
        if (value == null) {
            throw invalid("A contact value is required");
        }
        // Without a channel asked for, the tenant's contactConfirmationType (else SMS) is used.
        String type = string(body, "confirmationType") != null ? string(body, "confirmationType")
                : string(backend.data().getAsJsonObject("tenant"), "contactConfirmationType") != null
                ? string(backend.data().getAsJsonObject("tenant"), "contactConfirmationType") : "SMS";
        Confirmation confirmation = newConfirmation(value, type);
        confirmation.contactOwner = account;
        return confirmationDto(confirmation);
    }

    // ---- card bindings ----

    private synchronized Object bindings(Backend.Request request) {
        Account account = requireAccount(request);
        String storeId = request.query("storeId");
        JsonArray results = new JsonArray();
        for (JsonObject binding : account.bindings) {
            if (storeId == null || storeId.equals(string(binding, "storeId"))) {
                results.add(binding);
            }
        }
        JsonObject inner = new JsonObject();
        inner.add("results", results);
        return inner;
    }

    private synchronized Object createBinding(Backend.Request request) {
        Account account = requireAccount(request);
        JsonObject body = request.json();
        JsonObject card = body.has("cardInfo") ? body.getAsJsonObject("cardInfo") : new JsonObject();
        String number = string(card, "cardNumber");
        number = number == null ? "" : number.replaceAll("\\D", "");
        if (!luhn(number)) {
            throw new Backend.ApiError(400, "INVALID_CARD", "The card number is not valid");
        }
        return addBinding(account, string(body, "storeTPId"), "**** " + number.substring(number.length() - 4));
    }

    private synchronized Object deleteBinding(Backend.Request request) {
        Account account = requireAccount(request);
        String processorToken = string(request.json(), "processorToken");
        if (!account.bindings.removeIf(binding -> string(binding, "processorToken").equals(processorToken))) {
            throw new Backend.ApiError(404, "NOT_FOUND", "No such card binding");
        }
        return true;
    }

    /** The processor's card form; it stays unpaid until a test marks the order paid. */
    private synchronized Object startBindingCreation(Backend.Request request) {
        requireAccount(request);
        String orderId = string(request.json(), "orderId");
        if (orderId == null) {
            throw invalid("An order id is required");
        }
        JsonObject form = new JsonObject();
        form.addProperty("formUrl", backend.url() + "/bind/" + orderId);
        form.addProperty("redirectUrl", backend.url() + "/bindingResult/" + orderId);
        return form;
    }

    private synchronized Object completeBindingCreation(Backend.Request request) {
        Account account = requireAccount(request);
        String orderId = string(request.json(), "orderId");
        if (!backend.isPaid(orderId)) {
            throw new Backend.ApiError(400, "PAYMENT_NOT_PAID", "The processor reports no payment");
        }
        String card = backend.payments().boundCard(orderId);
        addBinding(account, orderId, "**** " + (card != null && card.length() >= 4
                ? card.substring(card.length() - 4) : String.format("%04d", random.nextInt(10000))));
        return true;
    }

    // ---- helpers ----

    private String addBinding(Account account, String storeId, String maskedPan) {
        JsonObject binding = new JsonObject();
        String id = UUID.randomUUID().toString();
        binding.addProperty("id", id);
        binding.addProperty("processorId", "stand-in");
        binding.addProperty("processorToken", id);
        binding.addProperty("storeId", storeId);
        binding.addProperty("maskedPan", maskedPan);
        account.bindings.add(binding);
        return id;
    }

    private Object signIn(Account account) {
        long now = System.currentTimeMillis();
        String token = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        tokens.put(token, new Session(account, now + TOKEN_LIFETIME_MS));
        refreshTokens.put(refreshToken, new Session(account, now + REFRESH_LIFETIME_MS));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", token);
        result.put("tokenExpired", new Date(now + TOKEN_LIFETIME_MS));
        result.put("refreshToken", refreshToken);
        result.put("refreshTokenExpired", new Date(now + REFRESH_LIFETIME_MS));
        return result;
    }

    private Confirmation newConfirmation(String login, String type) {
        // The code is four random digits, zero-padded (7 becomes "0007"), and it is only stored
        // here: no message carries it anywhere.
        Confirmation confirmation = new Confirmation(loginKey(login), type, String.format("%04d", random.nextInt(10000)));
        confirmations.put(confirmation.id, confirmation);
        return confirmation;
    }

    private static JsonObject confirmationDto(Confirmation confirmation) {
        JsonObject dto = new JsonObject();
        dto.addProperty("id", confirmation.id);
        dto.addProperty("confirmationType", confirmation.type);
        return dto;
    }

    private static JsonObject field(String type, boolean required, String value) {
        JsonObject field = new JsonObject();
        field.addProperty("type", type);
        field.addProperty("isRequired", required);
        field.addProperty("value", value);
        return field;
    }

    private void setPassword(Account account, String password) {
        account.salt = new byte[16];
        random.nextBytes(account.salt);
        account.passwordHash = hash(account.salt, password);
    }

    private static byte[] hash(byte[] salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void checkPassword(String password) {
        if (password == null || password.trim().length() < 6) {
            throw invalid("The password must have at least 6 characters");
        }
    }

    /** Phones compare by their digits, e-mails without case. */
    static String loginKey(String login) {
        if (login == null || login.isBlank()) {
            return null;
        }
        return login.contains("@") ? login.trim().toLowerCase() : login.replaceAll("\\D", "");
    }

    private static boolean luhn(String digits) {
        if (digits.length() < 12) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static Backend.ApiError wrongLogin() {
        return new Backend.ApiError(400, "INVALID_CREDENTIALS", "Wrong login or password");
    }

    private static Backend.ApiError codeExpired() {
        return new Backend.ApiError(400, "CONFIRMATION_CODE_EXPIRED", "The code has expired");
    }

    private static Backend.ApiError invalid(String message) {
        return new Backend.ApiError(400, "VALIDATION_ERROR", message);
    }
}
