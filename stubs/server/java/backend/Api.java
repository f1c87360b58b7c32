// Stand-in for the agency backend server, for tests and the README's start: the functions the
// self-service app calls, computed from the in-memory state loaded from data.json; and for the
// identity provider of external sign-in, whose page signs in data.json's identityProviderUser.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

final class Api {

    static final class ApiError extends RuntimeException {
        final int status;
        final String type;
        final String code;

        ApiError(int status, String type, String code, String message) {
            super(message);
            this.status = status;
            this.type = type;
            this.code = code;
        }
    }

    record Request(JsonObject in, List<Content.Part> files) {
    }

    private static final class Session {
        final String id;
        final String user;
        final String device;
        long seen = System.currentTimeMillis();
        boolean mfaPending;
        String mfaCode;

        Session(String id, String user, String device) {
            this.id = id;
            this.user = user;
            this.device = device;
        }
    }

    private static final class Transfer {
        final String user;
        final JsonObject header;
        final List<Content.Part> files = new ArrayList<>();

        Transfer(String user, JsonObject header) {
            this.user = user;
            this.header = header;
        }
    }

    /** One call: the request fields and files, and for signed-in functions the session's user. */
    private static final class Call {
        final String name;
        final JsonObject in;
        final List<Content.Part> files;
        Session session;
        JsonObject user;

        Call(String name, JsonObject in, List<Content.Part> files) {
            this.name = name;
            this.in = in;
            this.files = files;
        }

        JsonArray list(String key) {
            return arr(obj(user, "records"), key);
        }
    }

    private interface Fn {
        JsonObject run(Call c);
    }

    private static final Set<String> GATED = Set.of("authenticateDevice", "login", "biometricLogin", "createAccount");

    private final JsonObject data;
    private final JsonObject config;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Fn> open = new HashMap<>();
    private final Map<String, Fn> secured = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final Map<String, String[]> restore = new HashMap<>();
    private final Map<String, String> deviceKeys = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final Map<String, Long> captchas = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    private final Map<String, String[]> accessCodes = new HashMap<>();
    private final Map<String, Transfer> transfers = new HashMap<>();
    private final List<String> outbox = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    Api(JsonObject data) {
        this.data = data;
        this.config = obj(obj(data, "initialData"), "config");
        for (JsonElement user : arr(data, "users")) {
            users.put(s(user.getAsJsonObject(), "username").toLowerCase(), user.getAsJsonObject());
        }
        open.put("authenticateDevice", this::authenticateDevice);
        open.put("getQuickInfo", this::getQuickInfo);
        open.put("login", this::login);
        open.put("biometricLogin", this::biometricLogin);
        open.put("verifyMFACode", this::verifyMFACode);
        open.put("restoreConnection", this::restoreConnection);
        open.put("logout", this::logout);
        open.put("createAccount", this::createAccount);
        open.put("forgotPassword", this::forgotPassword);
        open.put("resetPassword", this::resetPassword);
        secured.put("sessionKeepAlive", c -> ok());
        secured.put("updateDeviceRegistration", this::updateDeviceRegistration);
        secured.put("connectAccount", this::connectAccount);
        secured.put("changePassword", this::changePassword);
        secured.put("verifyPassword", c -> result(password(c.user).equals(s(c.in, "password")), "The password is incorrect."));
        secured.put("setPin", this::setPin);
        secured.put("verifyPin", c -> result(Objects.equals(s(c.user, "pin"), s(c.in, "pin")), "The PIN is incorrect."));
        secured.put("changePin", this::changePin);
        secured.put("removePin", c -> result(c.user.remove("pin") != null, "No PIN is set."));
        for (String name : obj(data, "lists").keySet()) {
            secured.put(name, this::list);
        }
        secured.put("readCSECase", c -> info(c.name, obj("data", find(c.list("cases"), "caseID", need(c.in, "caseID")))));
        secured.put("listDashboardItems", this::listDashboardItems);
        secured.put("listBackendSystems", this::listBackendSystems);
        secured.put("getENoticeDocumentContents", this::getENoticeDocumentContents);
        secured.put("readDocumentContents", c -> {
            JsonObject d = find(c.list("documents"), "documentHeaderID", need(c.in, "documentHeaderID"));
            return obj("binaryData", fileOf(d, s(d, "title")), "extension", s(d, "extension"));
        });
        secured.put("getLocationImageByID", this::getLocationImageByID);
        secured.put("getUploadsConfiguration", this::getUploadsConfiguration);
        secured.put("uploadDocumentHeader", this::uploadDocumentHeader);
        secured.put("uploadDocumentContents", this::uploadDocumentContents);
        secured.put("completeUpload", this::completeUpload);
        secured.put("getUploadDocumentContents", this::getUploadDocumentContents);
        secured.put("listRequiredDocuments", this::listRequiredDocuments);
        secured.put("listRequiredDocumentsForForm", this::listRequiredDocumentsForForm);
        secured.put("listProfileItems", this::listProfileItems);
        secured.put("upsertProfileItem", this::upsertProfileItem);
        for (String kind : new String[] {"SelfServiceForm", "ApplicationForm", "Report"}) {
            secured.put("list" + kind + "s", this::listForms);
            secured.put("insert" + kind, this::saveForm);
            secured.put("update" + kind, this::saveForm);
            secured.put("delete" + kind, this::deleteForm);
            secured.put("submit" + kind, this::submitForm);
            secured.put("get" + kind + "Document", this::getFormDocument);
        }
        secured.put("withdrawApplicationForm", this::withdrawApplicationForm);
        secured.put("prePopulateForm", this::prePopulateForm);
        secured.put("formCallOut", this::formCallOut);
        secured.put("listDynamicScreenItems", this::listDynamicScreenItems);
        secured.put("createDynamicScreen", this::saveDynamicScreen);
        secured.put("updateDynamicScreen", this::saveDynamicScreen);
        secured.put("deleteDynamicScreen", this::deleteDynamicScreen);
        secured.put("readDynamicTableScreen", this::readDynamicTableScreen);
        secured.put("updateDynamicTableScreen", this::updateDynamicTableScreen);
    }

    synchronized JsonObject call(String name, Request request, String sidHeader) {
        Call c = new Call(name, request.in(), request.files());
        Fn fn = open.get(name);
        if (fn == null) {
            fn = secured.get(name);
            if (fn == null) {
                throw new ApiError(404, "SystemError", "UNKNOWN_FUNCTION", "The server has no function " + name + ".");
            }
            if (bool(data, "maintenance")) {
                throw new ApiError(503, "ServiceUnavailableError", "MAINTENANCE", "The service is down for maintenance. Please try again later.");
            }
            c.session = session(s(c.in, "sID") != null ? s(c.in, "sID") : sidHeader);
            c.user = users.get(c.session.user);
        }
        JsonObject gate = GATED.contains(name) ? versionGate(c.in) : null;
        return gate != null ? gate : fn.run(c);
    }

    synchronized List<String> outbox() {
        return new ArrayList<>(outbox);
    }

    synchronized String captchaPage() {
        String token = token();
        captchas.put(token, System.currentTimeMillis() + 600_000);
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + "<h3>Please confirm that you are not a robot</h3>"
                + "<button onclick=\"window.AppInterface.sendResponse('" + token + "')\">I am not a robot</button>"
                + "</body></html>";
    }

    /**
     * The identity provider's sign-in page: signs in the identityProviderUser and sends the browser on to
     * redirect_uri with a one-time code under code_parameter, and a nonce, for login to trade for a session.
     */
    synchronized String authorize(String query) {
        Map<String, String> q = new HashMap<>();
        for (String pair : query.split("&")) {
            q.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        String code = token();
        String nonce = token();
        accessCodes.put(code, new String[] {s(data, "identityProviderUser"), nonce});
        return q.get("redirect_uri") + "?" + q.get("code_parameter") + "=" + code + "&nonce=" + nonce;
    }

    // ---- sessions, sign-in and device functions

    private Session session(String sid) {
        Session s = sid == null ? null : sessions.get(sid);
        long timeout = (config.has("mobileappSessionTimeout") ? config.get("mobileappSessionTimeout").getAsLong() : 900) * 1000;
        if (s != null && System.currentTimeMillis() - s.seen > timeout) {
            sessions.remove(sid);
            s = null;
        }
        if (s == null || s.mfaPending) {
            throw new ApiError(401, "UserError", "SESSION_EXPIRED", "Your session has ended. Please sign in again.");
        }
        s.seen = System.currentTimeMillis();
        return s;
    }

    private JsonObject versionGate(JsonObject in) {
        if (in.has("appReleaseNum") && in.get("appReleaseNum").getAsInt() < data.get("minAppReleaseNum").getAsInt()) {
            JsonObject r = fail("UNSUPPORTED_APP_VERSION", "This version of the app is no longer supported. Please update it.");
            r.addProperty("appStoreUrl", s(obj(config, "appStoreUrl"), "Android"));
            return r;
        }
        return null;
    }

    private JsonObject authenticateDevice(Call c) {
        JsonObject user = users.get(devices.get(s(c.in, "deviceAuthKey")));
        boolean pin = user != null && user.has("pin") && bool(config, "pinLoginEnabled");
        return obj("authenticated", user != null, "loginType", pin ? "PIN" : "DEFAULT",
                "quickInfoEnabled", bool(config, "quickInfoEnabled"));
    }

    private JsonObject getQuickInfo(Call c) {
        JsonObject user = users.get(devices.get(s(c.in, "deviceAuthKey")));
        if (user == null) {
            return obj("quickInfo", "<p>Sign in to see a summary of your account.</p>");
        }
        JsonObject payment = nextPayment(arr(obj(user, "records"), "payments"));
        StringBuilder html = new StringBuilder("<h3>Hello " + s(user, "firstname") + "</h3><p>Unread messages: "
                + count(arr(obj(user, "records"), "messages"), "isNew", true) + "</p>");
        if (payment != null) {
            html.append("<p>").append(bool(payment, "upcomingPaymentInd") ? "Next payment: " : "Last payment: ")
                    .append(s(payment, "currencySymbol")).append(String.format("%.2f", payment.get("amount").getAsDouble()))
                    .append(" on ").append(s(payment, "dateTime").substring(0, 10)).append("</p>");
        }
        return obj("quickInfo", html.toString());
    }

    private JsonObject login(Call c) {
        if (s(c.in, "pin") != null) {
            String name = devices.get(s(c.in, "deviceAuthKey"));
            JsonObject user = users.get(name);
            if (user == null) {
                return fail("INVALID_DEVICE", "This device is not set up for PIN sign-in. Please sign in with your password.");
            }
            if (!user.has("pin")) {
                return fail("PIN_LOGIN_FAILED_PIN_REMOVED", "Your PIN was removed. Please sign in with your password.");
            }
            if (!s(user, "pin").equals(s(c.in, "pin"))) {
                if (failures.merge("pin:" + name, 1, Integer::sum) >= 3) {
                    user.remove("pin");
                    failures.remove("pin:" + name);
                    return fail("PIN_LOGIN_FAILED_PIN_REMOVED", "Too many incorrect PINs. Your PIN was removed; please sign in with your password.");
                }
                return fail("INVALID_PIN", "The PIN is incorrect.");
            }
            failures.remove("pin:" + name);
            return signIn(c, user);
        }
        if (s(c.in, "accessCode") != null) {
            String[] issued = accessCodes.remove(s(c.in, "accessCode"));
            if (issued == null || !issued[1].equals(s(c.in, "nonce"))) {
                return fail("INVALID_ACCESS_CODE", "This sign-in code is not valid or was already used. Please sign in again.");
            }
            return signIn(c, users.get(issued[0]));
        }
        String name = String.valueOf(s(c.in, "username")).toLowerCase();
        String key = "login:" + name;
        if (failures.getOrDefault(key, 0) >= 3 && !captchaPassed(c.in)) {
            return fail("CAPTCHA_REQUIRED", "Please confirm that you are not a robot.");
        }
        JsonObject user = users.get(name);
        if (user == null || !password(user).equals(s(c.in, "password"))) {
            boolean captcha = failures.merge(key, 1, Integer::sum) >= 3;
            return fail(captcha ? "CAPTCHA_REQUIRED" : "INVALID_CREDENTIALS", "The user name or password is incorrect.");
        }
        failures.remove(key);
        return signIn(c, user);
    }

    private JsonObject biometricLogin(Call c) {
        JsonObject user = restoredUser(c.in);
        return user == null ? fail("BIOMETRIC_LOGIN_FAILED", "Biometric sign-in failed. Please sign in with your password.") : signIn(c, user);
    }

    private JsonObject signIn(Call c, JsonObject user) {
        String name = s(user, "username").toLowerCase();
        String authKey = s(c.in, "deviceAuthKey");
        if (authKey == null || !name.equals(devices.get(authKey))) {
            authKey = token();
            devices.put(authKey, name);
        }
        Session session = new Session(token(), name, authKey);
        sessions.put(session.id, session);
        String[] credentials = restoreCredentials(name, false);
        JsonObject records = obj(user, "records");
        JsonObject initialData = obj(data, "initialData").deepCopy();
        obj(initialData, "config").addProperty("accountConnected", bool(user, "accountConnected"));
        for (JsonElement category : arr(initialData, "caseFormTypeCategories")) {
            for (JsonElement t : arr(category.getAsJsonObject(), "caseFormTypes")) {
                for (JsonElement v : arr(obj(t.getAsJsonObject(), "formType"), "versions")) {
                    JsonObject version = v.getAsJsonObject();  // the XForm goes as base64
                    version.addProperty("formTypeData", Base64.getEncoder().encodeToString(s(version, "formTypeData").getBytes(StandardCharsets.UTF_8)));
                }
            }
        }
        for (JsonElement b : arr(initialData, "backendSystems")) {
            JsonObject system = b.getAsJsonObject();
            system.addProperty("connectionScript", Base64.getEncoder().encodeToString(s(system, "connectionScript").getBytes(StandardCharsets.UTF_8)));
        }
        JsonObject r = obj("success", true, "sID", session.id,
                "deviceKey", deviceKeys.computeIfAbsent(name, k -> token()),
                "deviceAuthKey", authKey,
                "userLinkID", s(user, "userLinkID") != null ? s(user, "userLinkID") : name,
                "restoreCredentials", credentials[0], "restoreSalt", credentials[1],
                "user", obj("username", s(user, "username"), "firstname", s(user, "firstname"), "lastname", s(user, "lastname"),
                        "tags", arr(user, "tags"), "reportProperties", arr(user, "reportProperties")),
                "registrationRequired", bool(data, "pushNotifications") && !pushTokens.containsKey(s(c.in, "deviceUUID")),
                "pinAvailable", user.has("pin"),
                "accountConnected", bool(user, "accountConnected"),
                "unreadMessagesCount", count(arr(records, "messages"), "isNew", true),
                "unreadENoticesCount", count(arr(records, "notices"), "readInd", false),
                "appExpiry", s(data, "appExpiry"),
                "formsExternalData", user.get("formsExternalData"),
                "initialData", initialData);
        if (bool(user, "mfa")) {
            session.mfaPending = true;
            session.mfaCode = String.format("%06d", random.nextInt(1_000_000));
            send(user, "Your sign-in code is " + session.mfaCode);
            r.addProperty("mfaRequired", true);
            r.addProperty("mfaScreenText", "Enter the 6-digit code we sent to " + s(user, "email") + ".");
        }
        return r;
    }

    private JsonObject verifyMFACode(Call c) {
        Session pending = null;
        for (Session s : sessions.values()) {
            if (s.mfaPending && s.device.equals(s(c.in, "deviceAuthKey"))) {
                pending = s;
            }
        }
        if (pending == null) {
            return fail("MFA_EXPIRED", "The code has expired. Please sign in again.");
        }
        String key = "mfa:" + pending.user;
        if (failures.getOrDefault(key, 0) >= 3 && !captchaPassed(c.in)) {
            return fail("CAPTCHA_REQUIRED", "Please confirm that you are not a robot.");
        }
        if (!pending.mfaCode.equals(s(c.in, "mfaCode"))) {
            boolean captcha = failures.merge(key, 1, Integer::sum) >= 3;
            return fail(captcha ? "CAPTCHA_REQUIRED" : "INVALID_CODE", "The code is incorrect.");
        }
        failures.remove(key);
        pending.mfaPending = false;
        pending.seen = System.currentTimeMillis();
        return obj("success", true, "sID", pending.id);
    }

    private JsonObject restoreConnection(Call c) {
        JsonObject user = restoredUser(c.in);
        if (user == null) {
            return fail("RESTORE_FAILED", "Your session could not be restored. Please sign in again.");
        }
        String name = s(user, "username").toLowerCase();
        Session session = sessions.get(s(c.in, "sID"));
        if (session == null || !session.user.equals(name) || session.mfaPending) {
            session = new Session(token(), name, "restored");
            sessions.put(session.id, session);
        }
        session.seen = System.currentTimeMillis();
        return obj("success", true, "sID", session.id);
    }

    private JsonObject logout(Call c) {
        String sid = s(c.in, "sID");
        if (sid != null) {
            sessions.remove(sid);
        }
        return ok();
    }

    private JsonObject updateDeviceRegistration(Call c) {
        pushTokens.put(s(c.in, "deviceUUID") != null ? s(c.in, "deviceUUID") : c.session.device, need(c.in, "deviceRegistrationToken"));
        return ok();
    }

    private JsonObject restoredUser(JsonObject in) {
        String[] entry = restore.get(s(in, "credentials"));
        return entry != null && entry[1].equals(s(in, "salt")) ? users.get(entry[0]) : null;
    }

    /** The user's restore credentials and salt, made anew (revoking the old pair) when renew is set. */
    private String[] restoreCredentials(String name, boolean renew) {
        for (Map.Entry<String, String[]> e : new ArrayList<>(restore.entrySet())) {
            if (e.getValue()[0].equals(name)) {
                if (!renew) {
                    return new String[] {e.getKey(), e.getValue()[1]};
                }
                restore.remove(e.getKey());
            }
        }
        String[] pair = {token(), token()};
        restore.put(pair[0], new String[] {name, pair[1]});
        return pair;
    }

    private boolean captchaPassed(JsonObject in) {
        Long expiry = captchas.remove(String.valueOf(s(in, "captchaResponseKey")));
        return expiry != null && expiry > System.currentTimeMillis();
    }

    // ---- account and credentials

    private JsonObject createAccount(Call c) {
        Map<String, String> values = formValues(s(c.in, "formData"));
        String name = values.get("username");
        if (name == null || name.isBlank()) {
            return fail("INVALID_INPUT", "Enter a user name.");
        }
        if (users.containsKey(name.toLowerCase())) {
            return fail("USERNAME_TAKEN", "The user name " + name + " is already taken.");
        }
        String problem = passwordProblem(values.get("password"));
        if (problem != null) {
            return fail("INVALID_PASSWORD", problem);
        }
        JsonObject user = obj("username", name, "password", values.get("password"),
                "firstname", values.getOrDefault("firstName", ""), "lastname", values.getOrDefault("lastName", ""),
                "email", values.get("email"), "accountConnected", false, "records", new JsonObject());
        arr(data, "users").add(user);
        users.put(name.toLowerCase(), user);
        return obj("success", true, "message", "Your account was created. You can now sign in as " + name + ".");
    }

    private JsonObject forgotPassword(Call c) {
        Map<String, String> values = formValues(s(c.in, "formData"));
        String given = values.containsKey("username") ? values.get("username") : values.get("email");
        if (given == null || given.isBlank()) {
            return fail("INVALID_INPUT", "Enter your user name or e-mail address.");
        }
        for (JsonObject user : users.values()) {
            if (given.equalsIgnoreCase(s(user, "username")) || given.equalsIgnoreCase(s(user, "email"))) {
                String token = token();
                resetTokens.put(token, s(user, "username").toLowerCase());
                String link = s(c.in, "resetPasswordDeepLink") != null ? s(c.in, "resetPasswordDeepLink")
                        : String.valueOf(s(c.in, "serverURL")) + "resetPassword";
                send(user, "Reset your password: " + link + (link.contains("?") ? "&" : "?") + "token=" + token);
            }
        }
        return obj("success", true, "message", "If an account matches, we sent a password reset link to its e-mail address.");
    }

    private JsonObject resetPassword(Call c) {
        JsonObject user = users.get(resetTokens.get(String.valueOf(s(c.in, "resetPasswordToken"))));
        if (user == null) {
            return fail("INVALID_TOKEN", "This password reset link is no longer valid.");
        }
        Map<String, String> values = formValues(s(c.in, "formData"));
        String password = values.containsKey("password") ? values.get("password") : values.get("newPassword");
        String problem = values.containsKey("confirmPassword") && !values.get("confirmPassword").equals(password)
                ? "The passwords do not match." : passwordProblem(password);
        if (problem != null) {
            return fail("INVALID_PASSWORD", problem);
        }
        resetTokens.remove(s(c.in, "resetPasswordToken"));
        setPassword(user, password);
        return obj("success", true, "message", "Your password was reset. Please sign in with your new password.");
    }

    private JsonObject changePassword(Call c) {
        if (!password(c.user).equals(s(c.in, "currentPassword"))) {
            return obj("success", false, "message", "The current password is incorrect.");
        }
        String problem = passwordProblem(s(c.in, "newPassword"));
        if (problem != null) {
            return obj("success", false, "message", problem);
        }
        setPassword(c.user, s(c.in, "newPassword"));
        sessions.put(c.session.id, c.session);
        String[] credentials = restoreCredentials(c.session.user, false);
        return obj("success", true, "message", "Your password has been changed.",
                "restoreCredentials", credentials[0], "restoreSalt", credentials[1]);
    }

    /** Sets the password and ends the user's sessions and stored credentials. */
    private void setPassword(JsonObject user, String password) {
        String name = s(user, "username").toLowerCase();
        user.addProperty("password", password);
        sessions.values().removeIf(s -> s.user.equals(name));
        restoreCredentials(name, true);
    }

    private String passwordProblem(String password) {
        String rule = s(config, "changePasswordRegularExpression");
        if (password == null || password.isEmpty() || (rule != null && !rule.isEmpty() && !password.matches(rule))) {
            String text = s(obj(obj(data, "initialData"), "customText"), "CHANGE_PASSWORD_INVALID_NEW_PASSWORD");
            return text != null ? text : "The password does not meet the rules.";
        }
        return null;
    }

    private JsonObject setPin(Call c) {
        if (!password(c.user).equals(s(c.in, "password"))) {
            return obj("success", false, "message", "The password is incorrect.");
        }
        return storePin(c.user, s(c.in, "pin"));
    }

    private JsonObject changePin(Call c) {
        if (!Objects.equals(s(c.user, "pin"), s(c.in, "oldPin"))) {
            return obj("success", false, "message", "The current PIN is incorrect.");
        }
        return storePin(c.user, s(c.in, "newPin"));
    }

    private JsonObject storePin(JsonObject user, String pin) {
        int min = config.has("pinLoginMinLength") ? config.get("pinLoginMinLength").getAsInt() : 4;
        if (pin == null || !pin.matches("\\d{" + min + ",}")) {
            return obj("success", false, "message", "The PIN must have at least " + min + " digits.");
        }
        user.addProperty("pin", pin);
        return ok();
    }

    private JsonObject connectAccount(Call c) {
        String name = c.session.user;
        String key = "connect:" + name;
        if (failures.getOrDefault(key, 0) >= 3 && !captchaPassed(c.in)) {
            return fail("CAPTCHA_REQUIRED", "Please confirm that you are not a robot.");
        }
        String system = need(c.in, "backendSystemReference");
        JsonObject expected = obj(obj(c.user, "connect"), system);
        Map<String, String> given = formValues(s(c.in, "formData"));
        boolean match = !expected.keySet().isEmpty();
        for (String field : expected.keySet()) {
            match &= field.startsWith("_") || s(expected, field).equalsIgnoreCase(String.valueOf(given.get(field)).trim());
        }
        if (!match) {
            boolean captcha = failures.merge(key, 1, Integer::sum) >= 3;
            return fail(captcha ? "CAPTCHA_REQUIRED" : "NO_MATCH", "We could not find an account with these details.");
        }
        failures.remove(key);
        c.user.addProperty("accountConnected", true);
        JsonArray connections = arr(c.user, "connections");
        if (!connections.contains(new JsonPrimitive(system))) {
            connections.add(system);
        }
        JsonArray tags = arr(c.user, "tags");
        for (JsonElement tag : arr(expected.deepCopy(), "_tags")) {
            tags.add(tag);
        }
        String authKey = token();
        devices.put(authKey, name);
        return obj("success", true, "message", "Your account is now connected.", "deviceAuthKey", authKey, "tags", tags);
    }

    // ---- lists

    /** Lists named in data.json "lists": the user's (or the agency's) records, filtered by request. */
    private JsonObject list(Call c) {
        JsonObject spec = obj(obj(data, "lists"), c.name);
        JsonArray source = bool(spec, "global") ? arr(data, s(spec, "records")) : c.list(s(spec, "records"));
        String filter = s(spec, "filter");
        if (filter != null) {
            find(c.list("cases"), filter, need(c.in, filter));
        }
        String dateField = s(spec, "since");
        String since = s(c.in, "dateTime");
        String last = null;
        JsonArray out = new JsonArray();
        for (JsonElement e : source) {
            JsonObject item = e.getAsJsonObject();
            if (filter != null && !Objects.equals(s(item, filter), s(c.in, filter))) {
                continue;
            }
            String date = dateField == null ? null : s(item, dateField);
            if (date != null && (last == null || date.compareTo(last) > 0)) {
                last = date;
            }
            if (since == null || date == null || date.compareTo(since) > 0) {
                out.add(item);
            }
        }
        JsonObject r = obj(s(spec, "array"), out);
        if (s(spec, "last") != null && last != null) {
            r.addProperty(s(spec, "last"), last);
        }
        switch (c.name) {
            case "listUploads" -> r.addProperty("disableUploadsForUser", !bool(c.user, "accountConnected"));
            case "listApplications" -> {
                for (JsonObject form : forms(c, "APPLICATION", true)) {
                    out.add(obj("applicationID", s(form, "applicationID"), "status", s(form, "status"), "type", s(form, "type"),
                            "dateSubmitted", s(form, "dateSubmitted"), "reference", s(form, "reference")));
                }
            }
            default -> {
            }
        }
        return info(c.name, r);
    }

    private JsonObject listDashboardItems(Call c) {
        JsonArray cards = new JsonArray();
        long id = 0;
        for (JsonElement typeElement : arr(data, "dashboardCards")) {
            String type = typeElement.getAsString();
            id++;
            JsonObject details = new JsonObject();
            int count;
            switch (type) {
                case "ALERT" -> {
                    for (JsonElement alert : c.list("alerts")) {
                        cards.add(obj("type", type, "dashboardID", 100 + cards.size(), "count", 1, "details", alert));
                    }
                    continue;
                }
                case "MESSAGES" -> {
                    JsonObject newest = null;
                    for (JsonElement e : c.list("messages")) {
                        JsonObject m = e.getAsJsonObject();
                        if (bool(m, "isNew") && (newest == null || s(m, "dateTime").compareTo(s(newest, "dateTime")) > 0)) {
                            newest = m;
                        }
                    }
                    count = count(c.list("messages"), "isNew", true);
                    if (newest != null) {
                        details = obj(newest, "details").deepCopy();
                        details.addProperty("type", s(newest, "type"));
                    }
                }
                case "PAYMENTS" -> {
                    JsonObject p = nextPayment(c.list("payments"));
                    count = c.list("payments").size();
                    if (p != null) {
                        details = obj("dateTime", s(p, "dateTime"), "amount", p.get("amount"), "currencySymbol", s(p, "currencySymbol"));
                    }
                }
                case "EBT" -> {
                    JsonArray balances = new JsonArray();
                    for (JsonElement e : c.list("cases")) {
                        balances.addAll(arr(e.getAsJsonObject().deepCopy(), "ebtBalances"));
                    }
                    count = balances.size();
                    details.add("ebtBalances", balances);
                }
                case "APPOINTMENTS" -> {
                    JsonObject soonest = null;
                    count = 0;
                    for (JsonElement e : c.list("appointments")) {
                        JsonObject a = e.getAsJsonObject();
                        String when = appointmentDate(a);
                        if (when.compareTo(Content.today()) >= 0) {
                            count++;
                            if (soonest == null || when.compareTo(appointmentDate(soonest)) < 0) {
                                soonest = a;
                            }
                        }
                    }
                    if (soonest != null) {
                        details = obj("type", s(soonest, "type"), "appointmentDate", s(soonest, "appointmentDate"),
                                "dueDate", s(soonest, "dueDate"), "startDateTime", s(soonest, "startDateTime"));
                    }
                }
                case "CASES" -> {
                    JsonArray list = new JsonArray();
                    for (JsonElement e : c.list("cases")) {
                        JsonObject k = e.getAsJsonObject();
                        list.add(obj("caseID", s(k, "caseID"), "caseType", s(k, "caseType"), "caseStatus", s(k, "caseStatus"),
                                "reference", s(k, "reference")));
                    }
                    count = list.size();
                    details.add("casesList", list);
                }
                case "SERVICES" -> {
                    JsonArray list = new JsonArray();
                    for (JsonElement e : c.list("services")) {
                        list.add(obj("serviceName", s(e.getAsJsonObject(), "serviceName")));
                    }
                    count = list.size();
                    details.add("servicesList", list);
                }
                case "REQUIRED_DOCUMENTS" -> {
                    JsonObject first = null;
                    count = 0;
                    for (JsonElement e : c.list("requiredDocuments")) {
                        JsonObject d = e.getAsJsonObject();
                        if (bool(d, "documentsRequired")) {
                            count++;
                            if (first == null || s(d, "dueDate").compareTo(s(first, "dueDate")) < 0) {
                                first = d;
                            }
                        }
                    }
                    if (first != null) {
                        details.addProperty("message", "Next due: " + s(first, "notes") + " by " + s(first, "dueDate") + ".");
                    }
                }
                case "APPLICATIONS" -> count = forms(c, "APPLICATION", true).size();
                case "CONNECT_ACCOUNT" -> {
                    if (bool(c.user, "accountConnected")) {
                        continue;
                    }
                    count = 0;
                }
                default -> throw new IllegalStateException("Unknown dashboard card " + type);
            }
            cards.add(obj("type", type, "dashboardID", id, "count", count, "details", details));
        }
        return info(c.name, obj("data", cards));
    }

    private static String appointmentDate(JsonObject a) {
        String when = s(a, "startDateTime") != null ? s(a, "startDateTime") : s(a, "appointmentDate");
        return when != null ? when : String.valueOf(s(a, "dueDate"));
    }

    /** The earliest upcoming payment, or else the latest one. */
    private static JsonObject nextPayment(JsonArray payments) {
        JsonObject best = null;
        for (JsonElement e : payments) {
            JsonObject p = e.getAsJsonObject();
            boolean upcoming = bool(p, "upcomingPaymentInd");
            boolean earlier = best != null && s(p, "dateTime").compareTo(s(best, "dateTime")) < 0;
            if (best == null || (upcoming && !bool(best, "upcomingPaymentInd"))
                    || (upcoming == bool(best, "upcomingPaymentInd") && earlier == upcoming)) {
                best = p;
            }
        }
        return best;
    }

    private JsonObject listBackendSystems(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(obj(data, "initialData"), "backendSystems")) {
            JsonObject system = e.getAsJsonObject();
            boolean connected = arr(c.user, "connections").contains(system.get("reference"));
            out.add(obj("reference", s(system, "reference"), "status", connected ? "CONNECTED" : "NOT_CONNECTED",
                    "clientCanConnect", !connected, "listCustomBodyText", s(system, "_description"), "order", out.size() + 1));
        }
        return info(c.name, obj("backendSystems", out));
    }

    // ---- documents, notices, images

    private JsonObject getENoticeDocumentContents(Call c) {
        JsonObject notice = find(c.list("notices"), "eNoticeID", need(c.in, "eNoticeID"));
        notice.addProperty("readInd", true);
        return obj("data", fileOf(notice, s(notice, "title")), "extension", s(notice, "extension"));
    }

    /** A record's file: stored bytes (_data, base64) or a PDF made from its text (_body), on _pages pages (1 if not given). */
    private static String fileOf(JsonObject record, String title) {
        if (record.has("_data")) {
            return s(record, "_data");
        }
        List<String> lines = new ArrayList<>(List.of(String.valueOf(s(record, "_body")).split("\n")));
        return Base64.getEncoder().encodeToString(Content.pdf(title, lines, Math.max(1, number(record, "_pages"))));
    }

    private JsonObject getLocationImageByID(Call c) {
        String id = need(c.in, "imageBinaryID");
        String address = findAddress(obj(c.user, "records"), id);
        if (address == null) {
            address = findAddress(arr(data, "offices"), id);
        }
        if (address == null) {
            throw notFound("image " + id);
        }
        return obj("data", Base64.getEncoder().encodeToString(Content.jpeg(address)));
    }

    private static String findAddress(JsonElement e, String imageBinaryID) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (imageBinaryID.equals(s(o, "imageBinaryID")) && s(o, "address") != null) {
                return s(o, "address");
            }
            for (Map.Entry<String, JsonElement> member : o.entrySet()) {
                String found = findAddress(member.getValue(), imageBinaryID);
                if (found != null) {
                    return found;
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                String found = findAddress(item, imageBinaryID);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- uploads and required documents

    private JsonObject getUploadsConfiguration(Call c) {
        JsonObject uploads = obj(data, "uploads");
        JsonArray cases = new JsonArray();
        for (JsonElement e : c.list("cases")) {
            JsonObject k = e.getAsJsonObject();
            JsonArray clients = new JsonArray();
            for (JsonElement m : c.list("members")) {
                JsonObject member = m.getAsJsonObject();
                if (Objects.equals(s(k, "caseID"), s(member, "caseID"))) {
                    clients.add(obj("clientID", s(member, "clientID"), "name", s(member, "firstName") + " " + s(member, "lastName"),
                            "dateOfBirth", s(member, "dateOfBirth")));
                }
            }
            cases.add(obj("caseID", s(k, "caseID"), "reference", s(k, "reference"), "caseType", s(k, "caseType"),
                    "otherPartyName", s(k, "otherPartyName"), "clients", clients));
        }
        JsonArray applications = new JsonArray();
        for (JsonObject form : forms(c, "APPLICATION", true)) {
            applications.add(obj("applicationID", s(form, "applicationID"), "reference", s(form, "reference"), "type", s(form, "type"),
                    "clients", new JsonArray()));
        }
        JsonArray reports = new JsonArray();
        for (JsonObject form : forms(c, "REPORT", true)) {
            reports.add(obj("reportID", s(form, "reportID"), "type", s(form, "type"),
                    "submittedDateTime", s(form, "submittedDateTime"), "reference", s(form, "reference")));
        }
        return obj("config", obj(uploads, "config"), "documentTypes", arr(uploads, "documentTypes"),
                "documentCategories", arr(uploads, "documentCategories"), "cases", cases, "applications", applications,
                "reports", reports);
    }

    private JsonObject documentType(String code) {
        for (JsonElement e : arr(obj(data, "uploads"), "documentTypes")) {
            if (code.equals(s(e.getAsJsonObject(), "code"))) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(400, "UserError", "INVALID_REQUEST", "Unknown document type " + code + ".");
    }

    private JsonObject uploadDocumentHeader(Call c) {
        documentType(need(c.in, "documentType"));
        if (!c.in.has("totalImages") || c.in.get("totalImages").getAsInt() < 1) {
            throw new ApiError(400, "UserError", "INVALID_REQUEST", "totalImages must be at least 1.");
        }
        if (s(c.in, "requiredDocumentID") != null) {
            find(c.list("requiredDocuments"), "requiredDocumentID", s(c.in, "requiredDocumentID"));
        }
        String tID = next("T");
        transfers.put(tID, new Transfer(c.session.user, c.in.deepCopy()));
        return obj("success", true, "tID", tID);
    }

    private Transfer transfer(Call c) {
        Transfer t = transfers.get(need(c.in, "tID"));
        if (t == null || !t.user.equals(c.session.user)) {
            throw notFound("transfer " + s(c.in, "tID"));
        }
        return t;
    }

    private JsonObject uploadDocumentContents(Call c) {
        Transfer t = transfer(c);
        if (c.files.isEmpty()) {
            throw new ApiError(400, "UserError", "INVALID_REQUEST", "The request has no file.");
        }
        t.files.addAll(c.files);
        return obj("success", true, "index", s(c.in, "index"));
    }

    private JsonObject completeUpload(Call c) {
        Transfer t = transfer(c);
        int expected = t.header.get("totalImages").getAsInt();
        if (t.files.size() < expected) {
            return obj("success", false, "message", "Only " + t.files.size() + " of " + expected + " files arrived.");
        }
        transfers.remove(s(c.in, "tID"));
        JsonObject h = t.header;
        String typeName = s(documentType(s(h, "documentType")), "name");
        for (Content.Part file : t.files) {
            String mime = file.contentType() != null ? file.contentType() : "application/octet-stream";
            String name = String.valueOf(file.filename());
            String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1)
                    : mime.contains("pdf") ? "pdf" : mime.contains("png") ? "png" : "jpg";
            c.list("uploads").add(obj("documentType", typeName, "caseType", s(h, "caseType"), "reportType", s(h, "reportType"),
                    "clientName", s(h, "clientName"),
                    "relatedCaseType", s(h, "relatedCaseType"), "dateTime", Content.now(), "reference", s(h, "reference"),
                    "requiredDocumentCategory", s(h, "requiredDocumentCategory"), "requiredDocumentID", s(h, "requiredDocumentID"),
                    "clientDateOfBirth", s(h, "dateOfBirth"),
                    "documentDetails", obj("documentID", next("D"), "type", mime, "size", file.bytes().length),
                    "_data", Base64.getEncoder().encodeToString(file.bytes()), "_extension", extension));
        }
        if (s(h, "requiredDocumentID") != null) {
            JsonObject required = find(c.list("requiredDocuments"), "requiredDocumentID", s(h, "requiredDocumentID"));
            required.addProperty("documentsRequired", false);
            required.addProperty("status", "SUBMITTED");
        }
        notify(c, "Document received", "We received your document: " + typeName + ".");
        return ok();
    }

    private JsonObject getUploadDocumentContents(Call c) {
        String id = need(c.in, "documentID");
        for (JsonElement e : c.list("uploads")) {
            JsonObject upload = e.getAsJsonObject();
            if (id.equals(s(obj(upload, "documentDetails"), "documentID"))) {
                return obj("binaryData", fileOf(upload, s(upload, "documentType")), "extension", s(upload, "_extension"));
            }
        }
        throw notFound("document " + id);
    }

    private JsonObject listRequiredDocuments(Call c) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : c.list("requiredDocuments")) {
            groups.computeIfAbsent(s(e.getAsJsonObject(), "_group"), k -> new JsonArray()).add(e);
        }
        JsonArray out = new JsonArray();
        groups.forEach((title, docs) -> out.add(obj("title", title, "requiredDocuments", docs)));
        return info(c.name, obj("data", out));
    }

    private JsonObject listRequiredDocumentsForForm(Call c) {
        String reference = need(c.in, "formDefinitionReference");
        JsonObject type = null;
        for (JsonObject t : caseFormTypes()) {
            for (JsonElement v : arr(obj(t, "formType"), "versions")) {
                if (reference.equals(s(v.getAsJsonObject(), "formDefinitionReference")) || reference.equals(s(t, "name"))) {
                    type = t;
                }
            }
        }
        if (type == null) {
            throw notFound("form " + reference);
        }
        JsonArray docs = requiredDocumentsFor(type, s(c.in, "formData"), null);
        return obj("data", docs.isEmpty() ? new JsonArray() : array(obj("title", "Documents for " + s(type, "localeName"), "requiredDocuments", docs)));
    }

    /** Required documents whose rule (data.json "_requiredDocuments") holds for the form's values. */
    private JsonArray requiredDocumentsFor(JsonObject formType, String formData, String reference) {
        Map<String, String> values = Content.xmlValues(formData);
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(formType, "_requiredDocuments")) {
            JsonObject rule = e.getAsJsonObject();
            boolean applies = true;
            for (Map.Entry<String, JsonElement> when : obj(rule, "when").entrySet()) {
                applies &= when.getValue().getAsString().equals(values.get(when.getKey()));
            }
            if (applies) {
                out.add(obj("requiredDocumentID", next("RD"), "requiredDocumentCategory", s(rule, "requiredDocumentCategory"),
                        "dueDate", java.time.LocalDate.parse(Content.today()).plusDays(14).toString(), "caseReference", reference,
                        "APPLICATION".equals(s(formType, "type")) ? "applicationType" : "formType", s(formType, "name"), "notes", s(rule, "notes"), "documentsRequired", true,
                        "status", "OUTSTANDING", "customData", new JsonArray(), "_group", s(rule, "group")));
            }
        }
        return out;
    }

    // ---- profile

    private JsonObject listProfileItems(Call c) {
        JsonObject profile = obj(obj(c.user, "records"), "profile");
        JsonArray items = new JsonArray();
        JsonObject lookups = new JsonObject();
        for (JsonElement e : arr(data, "profileItems")) {
            JsonObject config = e.getAsJsonObject();
            JsonObject stored = obj(profile, s(config, "profileItemID"));
            JsonObject values = obj(stored, "values");
            List<String> parts = new ArrayList<>();
            for (JsonElement f : arr(config, "fields")) {
                String fieldID = s(f.getAsJsonObject(), "fieldID");
                String table = s(f.getAsJsonObject(), "codeTableName");
                if (s(values, fieldID) != null && !s(values, fieldID).isEmpty()) {
                    parts.add(s(values, fieldID));
                }
                if (table != null) {
                    lookups.add(table, arr(obj(obj(data, "initialData"), "userCodeLookups"), table));
                }
            }
            items.add(obj("config", config, "data", obj("dynamicDataID", s(stored, "dynamicDataID"), "summary", String.join(", ", parts),
                    "values", values), "formTypeID", 0));
        }
        return info(c.name, obj("data", items, "codeLookups", lookups));
    }

    private JsonObject upsertProfileItem(Call c) {
        String itemID = need(c.in, "profileItemID");
        JsonObject config = find(arr(data, "profileItems"), "profileItemID", itemID);
        if (!bool(config, "editable")) {
            return obj("success", false, "message", s(config, "title") + " can't be changed in the app.");
        }
        Map<String, String> given = new LinkedHashMap<>();
        obj(c.in, "values").entrySet().forEach(e -> given.put(e.getKey(), e.getValue().getAsString()));
        given.putAll(Content.xmlValues(s(c.in, "formData")));
        JsonObject values = new JsonObject();
        for (JsonElement f : arr(config, "fields")) {
            JsonObject field = f.getAsJsonObject();
            String value = given.getOrDefault(s(field, "fieldID"), "").trim();
            if (value.isEmpty() && bool(field, "mandatory")) {
                return obj("success", false, "message", s(field, "label") + " is required.");
            }
            for (JsonElement v : arr(field.deepCopy(), "validations")) {
                if (!value.isEmpty() && !value.matches(s(v.getAsJsonObject(), "validation"))) {
                    return obj("success", false, "message", s(v.getAsJsonObject(), "validationMessage"));
                }
            }
            if (!value.isEmpty()) {
                values.addProperty(s(field, "fieldID"), value);
                if (c.user.has(s(field, "fieldID")) && c.user.get(s(field, "fieldID")).isJsonPrimitive()) {
                    c.user.addProperty(s(field, "fieldID"), value);
                }
            }
        }
        JsonObject stored = obj(obj(obj(c.user, "records"), "profile"), itemID);
        if (s(stored, "dynamicDataID") == null) {
            stored.addProperty("dynamicDataID", next("P"));
        }
        stored.add("values", values);
        return obj("success", true, "message", "Your changes to " + s(config, "title") + " were saved.");
    }

    // ---- forms, applications and reports

    private static String kind(String name) {
        return name.contains("Report") ? "REPORT" : name.contains("Application") ? "APPLICATION" : "FORM";
    }

    private static String idField(String kind) {
        return "APPLICATION".equals(kind) ? "applicationID" : "REPORT".equals(kind) ? "reportID" : "selfServiceFormID";
    }

    private List<JsonObject> caseFormTypes() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement category : arr(obj(data, "initialData"), "caseFormTypeCategories")) {
            for (JsonElement t : arr(category.getAsJsonObject(), "caseFormTypes")) {
                out.add(t.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject caseFormType(String name, String kind) {
        for (JsonObject t : caseFormTypes()) {
            if ((Objects.equals(name, s(t, "name")) || Objects.equals(name, s(obj(t, "formType"), "name")))
                    && (kind == null || kind.equals(s(t, "type")))) {
                return t;
            }
        }
        throw new ApiError(400, "UserError", "UNKNOWN_FORM", "There is no form " + name + ".");
    }

    /** The user's forms of a kind: submitted ones, or else those in progress. */
    private static List<JsonObject> forms(Call c, String kind, boolean submitted) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.list("forms")) {
            JsonObject f = e.getAsJsonObject();
            if (kind.equals(s(f, "_kind")) && f.has("formData") != submitted) {
                out.add(f);
            }
        }
        return out;
    }

    private JsonObject form(Call c, String kind, boolean submitted) {
        String id = need(c.in, idField(kind));
        for (JsonObject f : forms(c, kind, submitted)) {
            if (id.equals(s(f, idField(kind)))) {
                return f;
            }
        }
        throw notFound((submitted ? "submitted " : "saved ") + kind.toLowerCase() + " " + id);
    }

    private JsonObject listForms(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.list("forms")) {
            if (kind(c.name).equals(s(e.getAsJsonObject(), "_kind"))) {
                out.add(e);
            }
        }
        return info(c.name, obj("data", out));
    }

    private JsonObject saveForm(Call c) {
        String kind = kind(c.name);
        JsonObject f;
        if (c.name.startsWith("insert")) {
            caseFormType(need(c.in, "formName"), kind);
            f = obj(idField(kind), next(kind.substring(0, 1)), "_kind", kind, "type", kind, "canDelete", true,
                    "binaries", new JsonArray(), "formName", s(c.in, "formName"), "formVersionNumber", number(c.in, "formVersionNumber"),
                    "dateCreated", isoDate(s(c.in, "dateCreated")),
                    "createdDateTime", s(c.in, "createdDateTime") != null ? s(c.in, "createdDateTime") : Content.now());
            c.list("forms").add(f);
        } else {
            f = form(c, kind, false);  // an update sends no name, version or created date: the server has them
        }
        String status = s(config, "inProgress" + ("FORM".equals(kind) ? "Form" : "REPORT".equals(kind) ? "Report" : "App") + "StatusCode");
        f.addProperty("status", status != null ? status : "IN_PROGRESS");
        f.addProperty("formData", need(c.in, "formData"));
        f.addProperty("summary", s(c.in, "summary"));
        f.addProperty("savedVersionNumber", number(c.in, "savedVersionNumber") + 1);
        f.addProperty("formIndex", s(c.in, "formIndex"));
        if (!c.files.isEmpty()) {
            JsonArray binaries = new JsonArray();
            for (Content.Part file : c.files) {
                binaries.add(obj("binaryID", next("B"), "name", file.filename(), "data", Base64.getEncoder().encodeToString(file.bytes())));
            }
            f.add("binaries", binaries);
        }
        return obj("success", true, idField(kind), s(f, idField(kind)));
    }

    private JsonObject deleteForm(Call c) {
        String kind = kind(c.name);
        JsonObject f = form(c, kind, false);
        c.list("forms").remove(f);
        return ok();
    }

    private JsonObject submitForm(Call c) {
        String kind = kind(c.name);
        JsonObject draft = s(c.in, idField(kind)) == null ? null : form(c, kind, false);
        String formName = s(c.in, "formName") != null ? s(c.in, "formName") : s(draft, "formName");
        JsonObject type = caseFormType(formName, kind);
        String formData = s(c.in, "formData") != null ? s(c.in, "formData") : s(draft, "formData");
        if (formData == null) {
            throw new ApiError(400, "UserError", "INVALID_REQUEST", "formData is required.");
        }
        String reference = ("APPLICATION".equals(kind) ? "APP-" : "REPORT".equals(kind) ? "RPT-" : "FRM-") + (++seq);
        JsonArray binaries = new JsonArray();
        for (Content.Part file : c.files) {
            binaries.add(obj("name", file.filename(), "data", Base64.getEncoder().encodeToString(file.bytes())));
        }
        JsonObject sub = obj(idField(kind), draft != null ? s(draft, idField(kind)) : next(kind.substring(0, 1)), "_kind", kind,
                "_formData", formData, "_binaries", binaries, "type", formName, "reference", reference, "status", "SUBMITTED",
                "summary", s(c.in, "summary") != null ? s(c.in, "summary") : s(draft, "summary"),
                "dateSubmitted", Content.today(), "submittedDateTime", Content.now(),
                "dateCreated", s(c.in, "dateCreated") != null ? isoDate(s(c.in, "dateCreated")) : draft != null ? s(draft, "dateCreated") : Content.today(),
                "createdDateTime", s(c.in, "createdDateTime") != null ? s(c.in, "createdDateTime") : draft != null ? s(draft, "createdDateTime") : Content.now(),
                "canDelete", false, "documentInd", true, "customData", new JsonArray());
        if ("APPLICATION".equals(kind)) {
            JsonArray programs = new JsonArray();
            for (JsonElement p : arr(type, "_programs")) {
                programs.add(obj("programID", next("PR"), "programType", p.getAsString(), "status", "PENDING",
                        "canWithdrawApplication", true, "withdrawAlertText", "Withdraw your request for " + p.getAsString() + "?",
                        "reference", reference + "-" + (programs.size() + 1)));
            }
            sub.add("programs", programs);
            sub.addProperty("canWithdrawApplication", !programs.isEmpty());
            sub.addProperty("withdrawAlertText", "Withdraw this application?");
        }
        c.list("forms").remove(draft);
        c.list("forms").add(sub);
        c.list("requiredDocuments").addAll(requiredDocumentsFor(type, formData, reference));
        notify(c, s(type, "localeName") + " received", "We received your " + s(type, "localeName") + ", reference " + reference + ".");
        String key = "APPLICATION".equals(kind) ? "application" : "REPORT".equals(kind) ? "report" : "form";
        return obj(key, sub, "message", "Thank you. Your reference number is " + reference + ".", "customData", new JsonArray());
    }

    private JsonObject getFormDocument(Call c) {
        String kind = kind(c.name);
        String id = need(c.in, idField(kind));
        for (JsonObject f : forms(c, kind, true)) {
            if (id.equals(s(f, idField(kind)))) {
                String label = s(caseFormType(s(f, "type"), kind), "localeName");
                List<String> lines = new ArrayList<>(List.of("Reference: " + s(f, "reference"), "Submitted: " + s(f, "submittedDateTime"),
                        "Summary: " + s(f, "summary"), ""));
                Content.xmlValues(s(f, "_formData")).forEach((k, v) -> lines.add(k + ": " + v));
                return obj("binaryData", Base64.getEncoder().encodeToString(Content.pdf(label, lines, 1)),
                        "documentExtension", "pdf", "documentName", label + " " + s(f, "reference"));
            }
        }
        forms(c, kind, false).stream().filter(f -> id.equals(s(f, idField(kind)))).findFirst().orElseThrow(() -> notFound(kind.toLowerCase() + " " + id));
        return obj("alertTitle", "Not available yet", "alertMessage", "The document is ready once the form is submitted.");
    }

    private JsonObject withdrawApplicationForm(Call c) {
        JsonObject application = form(c, "APPLICATION", true);
        String programID = s(c.in, "programID");
        boolean changed = false;
        boolean allWithdrawn = true;
        for (JsonElement e : arr(application, "programs")) {
            JsonObject p = e.getAsJsonObject();
            if (bool(p, "canWithdrawApplication") && (programID == null || programID.equals(s(p, "programID")))) {
                p.addProperty("status", "WITHDRAWN");
                p.addProperty("canWithdrawApplication", false);
                changed = true;
            }
            allWithdrawn &= "WITHDRAWN".equals(s(p, "status"));
        }
        if (!changed) {
            throw new ApiError(400, "UserError", "CANNOT_WITHDRAW", "There is nothing in this application that can be withdrawn.");
        }
        if (allWithdrawn) {
            application.addProperty("status", "WITHDRAWN");
            application.addProperty("canWithdrawApplication", false);
        }
        return obj("application", application);
    }

    private JsonObject prePopulateForm(Call c) {
        JsonObject type = caseFormType(need(c.in, "formDefinitionName"), null);
        String formData = null;
        if (bool(c.in, "resumeInd") && s(c.in, "formID") != null) {
            for (JsonElement e : c.list("forms")) {
                JsonObject f = e.getAsJsonObject();
                if (f.has("formData") && s(c.in, "formID").equals(s(f, idField(s(f, "_kind"))))) {
                    formData = s(f, "formData");
                }
            }
        }
        if (formData == null) {
            JsonObject version = null;
            for (JsonElement v : arr(obj(type, "formType"), "versions")) {
                if (version == null || v.getAsJsonObject().get("formTypeVersionNumber").getAsInt() == number(c.in, "formDefinitionVersionNumber")) {
                    version = v.getAsJsonObject();
                }
            }
            formData = Content.xmlFill(Content.instanceOf(s(version, "formTypeData")), userValues(c.user));
        }
        return obj("formData", formData, "externalData", obj("properties", obj("username", s(c.user, "username"),
                "userFullName", s(c.user, "firstname") + " " + s(c.user, "lastname"))));
    }

    private static Map<String, String> userValues(JsonObject user) {
        Map<String, String> values = new HashMap<>();
        for (String key : new String[] {"username", "firstname", "lastname", "email"}) {
            if (s(user, key) != null) {
                values.put(key, s(user, key));
            }
        }
        for (Map.Entry<String, JsonElement> item : obj(obj(user, "records"), "profile").entrySet()) {
            obj(item.getValue().getAsJsonObject(), "values").entrySet().forEach(v -> values.put(v.getKey(), v.getValue().getAsString()));
        }
        return values;
    }

    private JsonObject formCallOut(Call c) {
        JsonArray args = arr(c.in.deepCopy(), "calloutArgs");
        String arg = args.isEmpty() ? "" : args.get(0).getAsString();
        String result = switch (need(c.in, "calloutReference")) {
            case "caseStatus" -> s(find(c.list("cases"), "reference", arg), "caseStatus");
            case "profileValue" -> userValues(c.user).getOrDefault(arg, "");
            default -> throw new ApiError(400, "UserError", "UNKNOWN_CALLOUT", "Unknown callout " + s(c.in, "calloutReference") + ".");
        };
        return obj("calloutResult", result, "externalData", new JsonObject());
    }

    // ---- dynamic screens and tables

    /** The app names one screen by its root ID or by the list, view, new and edit IDs built from it. */
    private static String root(String screenID) {
        return screenID.replaceAll("^DynamicListScreen_|_(list|view|new|edit)$", "");
    }

    /** The screen's definition that has the fields. */
    private JsonObject screen(String screenID) {
        for (JsonElement e : arr(obj(obj(data, "initialData"), "dynamicScreenConfig"), "screens")) {
            if (root(s(e.getAsJsonObject(), "screenID")).equals(root(screenID)) && arr(e.getAsJsonObject(), "fields").size() > 0) {
                return e.getAsJsonObject();
            }
        }
        throw notFound("screenID " + screenID);
    }

    private static boolean sameRelation(Call c, JsonObject item) {
        return !"CASE".equals(s(c.in, "relatedType")) || Objects.equals(s(c.in, "relatedID"), s(item, "relatedID"));
    }

    private JsonObject listDynamicScreenItems(Call c) {
        String screenID = need(c.in, "screenID");
        screen(screenID);
        JsonArray out = new JsonArray();
        for (JsonElement e : c.list("dynamicScreenItems")) {
            if (root(screenID).equals(root(s(e.getAsJsonObject(), "screenID"))) && sameRelation(c, e.getAsJsonObject())) {
                out.add(e);
            }
        }
        return obj("data", out);
    }

    private JsonObject saveDynamicScreen(Call c) {
        String screenID = need(c.in, "screenID");
        JsonObject values = obj(c.in, "data");
        for (JsonElement f : arr(screen(screenID), "fields")) {
            JsonObject field = f.getAsJsonObject();
            if (bool(field, "mandatory") && (s(values, s(field, "fieldID")) == null || s(values, s(field, "fieldID")).isBlank())) {
                throw new ApiError(400, "UserError", "INVALID_INPUT", s(field, "label") + " is required.");
            }
        }
        JsonObject item;
        if (c.name.startsWith("create")) {
            item = obj("dynamicScreenDataID", next("DS"), "screenID", screenID, "order", c.list("dynamicScreenItems").size() + 1,
                    "editEnabled", true, "deleteEnabled", true, "viewEnabled", true);
            if ("CASE".equals(s(c.in, "relatedType"))) {
                item.addProperty("relatedID", s(c.in, "relatedID"));
            }
            c.list("dynamicScreenItems").add(item);
        } else {
            item = find(c.list("dynamicScreenItems"), "dynamicScreenDataID", need(c.in, "dynamicScreenDataID"));
        }
        item.add("values", values);
        return obj("success", true, "dynamicScreenDataID", s(item, "dynamicScreenDataID"));
    }

    private JsonObject deleteDynamicScreen(Call c) {
        c.list("dynamicScreenItems").remove(find(c.list("dynamicScreenItems"), "dynamicScreenDataID", need(c.in, "dynamicScreenDataID")));
        return ok();
    }

    /** A screen's table values: per case for CASE; reads name the relation screenType and activationParameter. */
    private JsonObject table(Call c) {
        String type = c.in.has("screenType") ? s(c.in, "screenType") : s(c.in, "relatedType");
        String id = c.in.has("activationParameter") ? s(c.in, "activationParameter") : s(c.in, "relatedID");
        String key = root(need(c.in, "screenID")) + ("CASE".equals(type) ? ":" + id : "");
        return obj(obj(obj(c.user, "records"), "dynamicTables"), key);
    }

    private JsonObject readDynamicTableScreen(Call c) {
        JsonObject table = table(c);
        JsonArray out = new JsonArray();
        for (JsonElement f : arr(screen(s(c.in, "screenID")), "fields")) {
            String fieldID = s(f.getAsJsonObject(), "fieldID");
            out.add(obj("fieldID", fieldID, "value", s(table, fieldID) != null ? s(table, fieldID) : "", "screenID", s(c.in, "screenID")));
        }
        return obj("data", out);
    }

    private JsonObject updateDynamicTableScreen(Call c) {
        JsonObject table = table(c);
        JsonObject screen = screen(s(c.in, "screenID"));
        // a case's table is its custom data, which later case lists carry
        JsonArray custom = "CASE".equals(s(c.in, "relatedType")) ? arr(find(c.list("cases"), "caseID", s(c.in, "relatedID")), "caseCustomData") : new JsonArray();
        for (Map.Entry<String, JsonElement> e : obj(c.in, "data").entrySet()) {
            find(arr(screen, "fields"), "fieldID", e.getKey());
            table.add(e.getKey(), e.getValue());
            for (JsonElement field : custom) {
                if (e.getKey().equals(s(field.getAsJsonObject(), "fieldID"))) {
                    field.getAsJsonObject().add("value", e.getValue());
                }
            }
        }
        return ok();
    }

    // ---- shared helpers

    private JsonObject info(String function, JsonObject response) {
        String text = s(obj(data, "informationalText"), function);
        if (text != null) {
            response.addProperty("informationalText", text);
        }
        return response;
    }

    private void notify(Call c, String title, String text) {
        c.list("messages").add(obj("messageID", next("M"), "type", "GENERIC", "isNew", true, "dateTime", Content.now(),
                "details", obj("title", title, "text", text)));
    }

    private void send(JsonObject user, String text) {
        String line = "to " + s(user, "email") + ": " + text;
        outbox.add(line);
        System.out.println("[outbox] " + line);
    }

    private static Map<String, String> formValues(String formData) {
        if (formData == null) {
            return new HashMap<>();
        }
        if (formData.trim().startsWith("{")) {
            Map<String, String> values = new HashMap<>();
            JsonParser.parseString(formData).getAsJsonObject().entrySet().forEach(e -> values.put(e.getKey(), e.getValue().getAsString()));
            return values;
        }
        Map<String, String> values = Content.xmlValues(formData);
        if (values.isEmpty() && !formData.contains("<")) {
            values.put("username", formData.trim());
        }
        return values;
    }

    private static String isoDate(String value) {
        if (value != null && value.trim().startsWith("{")) {
            value = s(JsonParser.parseString(value).getAsJsonObject(), "date");
        }
        return value != null && value.matches("\\d{4}-\\d\\d-\\d\\d.*") ? value.substring(0, 10) : Content.today();
    }

    private String next(String prefix) {
        return prefix + (++seq);
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String password(JsonObject user) {
        return String.valueOf(s(user, "password"));
    }

    private static JsonObject ok() {
        return obj("success", true);
    }

    private static JsonObject fail(String error, String message) {
        return obj("success", false, "error", error, "message", message);
    }

    private static JsonObject result(boolean success, String failure) {
        return success ? ok() : obj("success", false, "message", failure);
    }

    private static ApiError notFound(String what) {
        return new ApiError(400, "UserError", "NOT_FOUND", "No " + what + " was found.");
    }

    private static String need(JsonObject in, String key) {
        String value = s(in, key);
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, "UserError", "INVALID_REQUEST", key + " is required.");
        }
        return value;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.isJsonObject() && value.equals(s(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        throw notFound(key + " " + value);
    }

    private static int count(JsonArray array, String key, boolean value) {
        int n = 0;
        for (JsonElement e : array) {
            n += bool(e.getAsJsonObject(), key) == value ? 1 : 0;
        }
        return n;
    }

    private static int number(JsonObject o, String key) {
        String value = s(o, key);
        return value == null || value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && ("true".equals(e.getAsString()));
    }

    /** The named array member, added empty when missing. */
    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            JsonArray created = new JsonArray();
            o.add(key, created);
            return created;
        }
        return e.getAsJsonArray();
    }

    /** The named object member, added empty when missing. */
    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonObject()) {
            JsonObject created = new JsonObject();
            o.add(key, created);
            return created;
        }
        return e.getAsJsonObject();
    }

    /** An object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonElement e) {
                o.add((String) pairs[i], e);
            } else if (v instanceof Number n) {
                o.addProperty((String) pairs[i], n);
            } else if (v instanceof Boolean b) {
                o.addProperty((String) pairs[i], b);
            } else if (v != null) {
                o.addProperty((String) pairs[i], v.toString());
            }
        }
        return o;
    }

    private static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement item : items) {
            a.add(item);
        }
        return a;
    }

    /** A copy for sending: members whose names start with "_" are kept on the server. */
    static JsonElement clean(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> member : e.getAsJsonObject().entrySet()) {
                if (!member.getKey().startsWith("_")) {
                    out.add(member.getKey(), clean(member.getValue()));
                }
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(item -> out.add(clean(item)));
            return out;
        }
        return e;
    }
}
