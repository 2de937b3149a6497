// Part of the back-end stand-in: users, log-in, tokens and sessions, profile, e-mails, phone, PIN, licence plates,
// account deletion, push tokens and device tracking, all kept in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubserver.StubServer.Auth.NONE;
import static stubserver.StubServer.Auth.REQUIRED;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.item;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

class Accounts {

    static class User {
        String id = UUID.randomUUID().toString();
        String email, password, firstName, lastName, username;
        boolean emailVerified;
        String verifyToken;
        List<String> otherEmails = new ArrayList<>();
        Map<String, String> unconfirmedEmails = new HashMap<>(); // confirmation token -> secondary address not yet confirmed
        String phoneNumber, pendingPhone, phoneCode, phoneStatus = "disabled";
        String pinCode, address, city, zipCode, country, currency, language;
        String primaryPlate;
        List<String> otherPlates = new ArrayList<>();
        List<String[]> identities = new ArrayList<>(); // provider, provider token, last log-in
        Set<String> favourites = new LinkedHashSet<>();
        Map<String, Integer> ratings = new HashMap<>();
        List<JsonObject> cards = new ArrayList<>();
    }

    static class Session {
        String id = UUID.randomUUID().toString();
        User user;
        String token, refreshToken, ip, userAgent, pushToken, appName, appVersion;
        long expires, loginDate = System.currentTimeMillis();
    }

    private static class Device {
        String id, userId;
        Map<String, String> configurations = new HashMap<>();
        List<JsonObject> traces = new ArrayList<>();
    }

    private static final String EMAIL = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Za-z]{2,4}$";
    private final SecureRandom random = new SecureRandom();
    private final StubServer s;
    final Map<String, User> users = new LinkedHashMap<>();
    private final List<Session> sessions = new ArrayList<>();
    private final Map<String, Device> devices = new HashMap<>();

    Accounts(StubServer s) {
        this.s = s;
        s.route("POST", "signup", NONE, this::signup);
        s.route("POST", "login", NONE, this::login);
        s.route("GET", "logout", REQUIRED, r -> { sessions.remove(r.session); return ok(); });
        s.route("POST", "refresh", NONE, this::refresh);
        s.route("POST", "user/resendEmailVerification", REQUIRED, r -> {
            if (r.user().emailVerified) throw fail(400, "email-already-verified", "The e-mail address is already verified");
            sendVerification(r.user());
            return ok();
        });
        s.route("POST", "password/reset", NONE, this::resetPassword);
        s.route("GET", "user/sessions", REQUIRED, this::sessions);
        s.route("POST", "user/sessions/close", REQUIRED, r -> {
            List<String> ids = new ArrayList<>();
            if (r.body.has("sessionIds")) for (JsonElement e : r.body.getAsJsonArray("sessionIds")) ids.add(e.getAsString());
            sessions.removeIf(x -> x.user == r.user() && x != r.session && ids.contains(x.id));
            return ok();
        });
        s.route("GET", "user/profile", REQUIRED, r -> item(userDto(r.user())));
        s.route("PUT", "user", REQUIRED, this::editUser);
        s.route("POST", "user/recovery-code", REQUIRED, r -> { r.user().pinCode = checkPin(r.str("pinCode")); return ok(); });
        s.route("POST", "user/phone-number", REQUIRED, this::setupPhone);
        s.route("POST", "user/phone-number/verify", REQUIRED, this::verifyPhone);
        s.route("POST", "user/email/primary", REQUIRED, this::primaryEmail);
        s.route("POST", "user/email/secondary", REQUIRED, this::addEmail);
        s.route("DELETE", "user/email/secondary", REQUIRED, r -> {
            if (!r.user().otherEmails.remove(r.str("email"))) throw fail(400, "invalid-parameters", "Not one of your e-mail addresses");
            return item(obj("otherEmails", r.user().otherEmails));
        });
        s.route("POST", "user/license-plate", REQUIRED, this::addPlate);
        s.route("DELETE", "user/license-plate/{}", REQUIRED, this::deletePlate);
        s.route("PUT", "user/license-plate/{}/primary", REQUIRED, r -> {
            User u = r.user();
            String plate = plate(r.param(0));
            if (!u.otherPlates.remove(plate)) throw fail(404, "invalid-parameters", "Unknown licence plate " + plate);
            u.otherPlates.add(0, u.primaryPlate);
            u.primaryPlate = plate;
            return item(plates(u));
        });
        s.route("DELETE", "user", REQUIRED, this::deleteUser);
        s.route("POST", "push-notifications/token/register", REQUIRED, r -> { r.session.pushToken = r.str("token"); return ok(); });
        s.route("POST", "tracking/device/register", NONE, this::registerDevice);
        s.route("POST", "tracking/device/trace", NONE, r -> trace(r, null));
        s.route("POST", "tracking/user/trace", REQUIRED, r -> trace(r, r.user().id));
        s.route("POST", "tracking/user/bind-history", REQUIRED, r -> {
            Device d = device(r);
            d.userId = r.user().id;
            for (JsonObject t : d.traces) if (!t.has("userId")) t.addProperty("userId", d.userId);
            return ok();
        });
        s.route("GET", "verify/{}", NONE, r -> {
            for (User u : users.values()) {
                if (r.param(0).equals(u.verifyToken)) {
                    u.emailVerified = true;
                    u.verifyToken = null;
                    return "<html><body><p>Thank you: " + u.email + " is verified.</p></body></html>";
                }
                String email = u.unconfirmedEmails.remove(r.param(0));
                if (email != null && userByEmail(email) == null) {
                    u.otherEmails.add(email);
                    return "<html><body><p>Thank you: " + email + " is verified.</p></body></html>";
                }
            }
            return "<html><body><p>This link is no longer valid.</p></body></html>";
        });
    }

    /** The session that the bearer token belongs to, or 401 with the code the SDK refreshes on. */
    Session authenticate(String bearer) {
        if (bearer == null) throw fail(401, "token-not-found", "Authorization required");
        for (Session x : sessions) {
            if (bearer.equals(x.token)) {
                if (System.currentTimeMillis() >= x.expires) throw fail(401, "expired-token", "The token has expired");
                return x;
            }
        }
        throw fail(401, "invalid-token", "Unknown token");
    }

    private JsonObject signup(StubServer.Req r) {
        String email = r.str("email");
        String password = r.str("password");
        boolean social = r.body.has("provider");
        if (email == null || !email.matches(EMAIL)) throw fail(400, "invalid-email", "Invalid e-mail address");
        if (userByEmail(email) != null) throw fail(400, "user-already-exist", "A user with this e-mail already exists");
        if (!social || password != null) checkPassword(password);
        User u = new User();
        u.email = email;
        u.password = password;
        u.firstName = r.str("firstName");
        u.lastName = r.str("lastName");
        u.language = "en-US"; // a new account's language until the user picks another
        if (social) u.identities.add(new String[]{r.str("provider"), r.str("providerToken"), StubServer.date(System.currentTimeMillis())});
        users.put(u.id, u);
        sendVerification(u);
        return item(logIn(u, r));
    }

    private JsonObject login(StubServer.Req r) {
        User found = null;
        if (r.body.has("provider")) {
            for (User u : users.values()) {
                for (String[] identity : u.identities) {
                    if (identity[0].equals(r.str("provider")) && identity[1].equals(r.str("providerToken"))) {
                        identity[2] = StubServer.date(System.currentTimeMillis());
                        found = u;
                    }
                }
            }
            if (found == null) throw fail(400, "policy-not-accepted", "No account for this " + r.str("provider") + " log-in: sign up and accept the policy first");
        } else {
            String identifier = r.str("identifier");
            for (User u : users.values()) {
                if (identifier != null && (identifier.equalsIgnoreCase(u.email) || identifier.equals(u.username)
                        || u.otherEmails.contains(identifier))) found = u;
            }
            if (found == null) throw fail(400, "not-existing-user", "No user " + identifier);
            if (found.password == null || !found.password.equals(r.str("password"))) throw fail(400, "invalid-credentials", "Wrong password");
        }
        return item(logIn(found, r));
    }

    private JsonObject logIn(User u, StubServer.Req r) {
        Session x = new Session();
        x.user = u;
        x.ip = r.ip;
        x.userAgent = r.userAgent;
        // The app that logs in: its device's registered configuration (deviceId and configurationId headers).
        Device d = r.deviceId == null ? null : devices.get(r.deviceId);
        if (d != null) {
            for (Map.Entry<String, String> c : d.configurations.entrySet()) {
                String[] app = c.getKey().split("\\|");
                if (c.getValue().equals(r.configurationId)) { x.appName = app[0]; x.appVersion = app[1]; }
            }
        }
        sessions.add(x);
        JsonObject dto = renew(x);
        dto.add("user", userDto(u));
        return dto;
    }

    /** New access and refresh tokens for the session: the RefreshedSessionDTO. */
    private JsonObject renew(Session x) {
        x.token = UUID.randomUUID().toString();
        x.refreshToken = UUID.randomUUID().toString();
        x.expires = System.currentTimeMillis() + s.tokenLifetimeSeconds * 1000L;
        return obj("token", x.token, "refreshToken", x.refreshToken, "tokenExpiresIn", s.tokenLifetimeSeconds);
    }

    private JsonObject refresh(StubServer.Req r) {
        String refreshToken = r.str("refreshToken");
        for (Session x : sessions) {
            if (refreshToken != null && refreshToken.equals(x.refreshToken)) {
                if (r.bearer != null && !r.bearer.equals(x.token)) throw fail(401, "invalid-token", "Token and refresh token do not match");
                return item(renew(x));
            }
        }
        throw fail(401, "invalid-refresh-token", "Unknown refresh token");
    }

    private JsonObject resetPassword(StubServer.Req r) {
        User u = userByEmail(r.str("email"));
        if (u == null) throw fail(404, "not-existing-user", "No user with this e-mail");
        String password = "Pw" + (100000 + random.nextInt(900000));
        u.password = password;
        s.tell("E-mail to " + u.email + ": your new password is " + password);
        return ok();
    }

    private JsonObject sessions(StubServer.Req r) {
        Map<String, JsonArray> others = new LinkedHashMap<>();
        for (Session x : sessions) {
            if (x.user == r.user() && x != r.session) others.computeIfAbsent(platform(x.userAgent), k -> new JsonArray()).add(sessionDto(x));
        }
        JsonArray other = new JsonArray();
        for (Map.Entry<String, JsonArray> e : others.entrySet()) other.add(obj("platform", e.getKey(), "sessions", e.getValue()));
        return item(obj("current", sessionDto(r.session), "other", other));
    }

    private static String platform(String userAgent) {
        if (userAgent == null) return "Unknown";
        if (userAgent.contains("okhttp") || userAgent.contains("Android")) return "Android";
        if (userAgent.contains("iPhone") || userAgent.contains("iOS") || userAgent.contains("CFNetwork")) return "iOS";
        return userAgent.contains("Mozilla") ? "Browser" : "Unknown";
    }

    private static JsonObject sessionDto(Session x) {
        String platform = platform(x.userAgent);
        return obj("id", x.id, "loginDate", StubServer.date(x.loginDate), "ip", x.ip, "os", platform.equals("Unknown") ? null : platform,
                "browser", platform.equals("Browser") ? x.userAgent : null, "appName", x.appName, "appVersion", x.appVersion);
    }

    private JsonObject editUser(StubServer.Req r) {
        User u = r.user();
        String username = r.str("username");
        for (User other : users.values()) {
            if (username != null && other != u && username.equals(other.username)) throw fail(400, "username-already-used", "Username taken");
        }
        String newPassword = r.str("newPassword");
        if (newPassword != null) {
            if (u.password != null && !u.password.equals(r.str("oldPassword"))) throw fail(400, "old-password-does-not-match", "Old password is wrong");
            if (!newPassword.equals(r.str("confirmPassword"))) throw fail(400, "confirm-password-does-not-match", "Passwords differ");
            checkPassword(newPassword);
            if (newPassword.equals(u.password)) throw fail(400, "password-already-used", "Choose a password you have not used");
        }
        String currency = r.str("currency");
        if (currency != null && !s.data.getAsJsonObject("currencies").has(currency)) throw fail(400, "invalid-parameters", "Unknown currency " + currency);
        String language = r.str("language");
        if (language != null && !s.sites.hasLocale(language)) throw fail(400, "invalid-language", "Unknown language " + language);
        if (newPassword != null) u.password = newPassword;
        if (username != null) u.username = username;
        if (r.str("name") != null) u.firstName = r.str("name");
        if (r.str("surname") != null) u.lastName = r.str("surname");
        if (r.str("address") != null) u.address = r.str("address");
        if (r.str("city") != null) u.city = r.str("city");
        if (r.str("zipCode") != null) u.zipCode = r.str("zipCode");
        if (r.str("country") != null) u.country = r.str("country");
        if (currency != null) u.currency = currency;
        if (language != null) u.language = language;
        return ok();
    }

    private JsonObject setupPhone(StubServer.Req r) {
        User u = r.user();
        String phone = r.str("phoneNumber") == null ? "" : r.str("phoneNumber").replaceAll("[\\s-]", "");
        if (!phone.matches("\\+?[0-9]{6,15}")) throw fail(400, "invalid-parameters", "Invalid phone number");
        for (User other : users.values()) {
            if (other != u && phone.equals(other.phoneNumber)) throw fail(400, "phone-number-already-used", "Phone number already used");
        }
        if (r.str("pinCode") != null) u.pinCode = checkPin(r.str("pinCode"));
        u.pendingPhone = phone;
        u.phoneCode = String.valueOf(100000 + random.nextInt(900000));
        u.phoneStatus = "pending";
        s.tell("Text message to " + phone + ": your verification code is " + u.phoneCode);
        return ok();
    }

    private JsonObject verifyPhone(StubServer.Req r) {
        User u = r.user();
        String phone = r.str("phoneNumber") == null ? null : r.str("phoneNumber").replaceAll("[\\s-]", "");
        if (u.pendingPhone == null || !u.pendingPhone.equals(phone) || !u.phoneCode.equals(r.str("verificationCode"))) {
            throw fail(400, "invalid_verification_code", "Wrong verification code");
        }
        u.phoneNumber = phone;
        u.pendingPhone = null;
        u.phoneCode = null;
        u.phoneStatus = "enabled";
        return ok();
    }

    private JsonObject primaryEmail(StubServer.Req r) {
        User u = r.user();
        String email = r.str("email");
        if (!u.otherEmails.remove(email)) throw fail(400, "invalid-parameters", "Add the address as a secondary e-mail first");
        u.otherEmails.add(0, u.email);
        u.email = email;
        return item(obj("email", u.email, "otherEmails", u.otherEmails));
    }

    private JsonObject addEmail(StubServer.Req r) {
        String email = r.str("email");
        if (email == null || !email.matches(EMAIL)) throw fail(400, "invalid-email", "Invalid e-mail address");
        if (userByEmail(email) != null) throw fail(400, "email-already-used", "E-mail already used");
        // listed among the other addresses (the app's only record of them) once the link mailed is opened
        String token = UUID.randomUUID().toString();
        r.user().unconfirmedEmails.put(token, email);
        s.tell("E-mail to " + email + ": confirm your address at " + s.baseUrl() + "verify/" + token);
        return item(obj("otherEmails", r.user().otherEmails));
    }

    private JsonObject addPlate(StubServer.Req r) {
        User u = r.user();
        String plate = plate(r.str("licensePlate"));
        if (plate.isEmpty()) throw fail(400, "invalid-parameters", "Empty licence plate");
        if (plate.equals(u.primaryPlate) || u.otherPlates.contains(plate)) throw fail(400, "invalid-parameters", "Licence plate already saved");
        if (u.primaryPlate == null) u.primaryPlate = plate;
        else u.otherPlates.add(plate);
        return item(plates(u));
    }

    private JsonObject deletePlate(StubServer.Req r) {
        User u = r.user();
        String plate = plate(r.param(0));
        if (plate.equals(u.primaryPlate)) u.primaryPlate = u.otherPlates.isEmpty() ? null : u.otherPlates.remove(0);
        else if (!u.otherPlates.remove(plate)) throw fail(404, "invalid-parameters", "Unknown licence plate " + plate);
        return item(plates(u));
    }

    private static String plate(String plate) { return plate == null ? "" : plate.trim().toUpperCase(); }

    private static JsonObject plates(User u) { return obj("licensePlate", u.primaryPlate, "otherLicensePlaces", u.otherPlates); }

    private JsonObject deleteUser(StubServer.Req r) {
        User u = r.user();
        if (s.passes.hasActiveTicket(u)) throw fail(400, "active-ticket-exist", "Leave the parking before deleting the account");
        boolean bookings = s.passes.hasComingBookings(u);
        boolean recurring = s.seasonals.hasRecurring(u);
        if (!"true".equals(r.q("force")) && (bookings || recurring)) {
            throw fail(400, bookings && recurring ? "booking-tickets-and-recurring-subscription-exist"
                    : bookings ? "booking-tickets-exist" : "recurring-subscription-exist", "The account still has bookings or renewals");
        }
        users.remove(u.id);
        sessions.removeIf(x -> x.user == u);
        return ok();
    }

    private JsonObject registerDevice(StubServer.Req r) {
        String deviceId = r.str("deviceId");
        Device d = deviceId == null ? null : devices.get(deviceId);
        if (d == null) {
            d = new Device();
            d.id = deviceId != null ? deviceId : UUID.randomUUID().toString();
            devices.put(d.id, d);
        }
        JsonElement details = r.body.get("details");
        String key = r.str("appName") + "|" + r.str("appVersion") + "|" + r.str("operativeSystem") + "|"
                + r.str("operativeSystemVersion") + "|" + r.str("country") + "|" + details;
        String configurationId = d.configurations.computeIfAbsent(key, k -> UUID.randomUUID().toString());
        if (r.str("jwUserId") != null) d.userId = r.str("jwUserId");
        return item(obj("configurationId", configurationId, "deviceId", d.id));
    }

    private Device device(StubServer.Req r) {
        Device d = r.str("deviceId") == null ? null : devices.get(r.str("deviceId"));
        if (d == null) throw fail(400, "invalid-device-id", "Unknown device");
        if (!d.configurations.containsValue(r.str("configurationId"))) throw fail(400, "invalid-configuration-id", "Unknown configuration");
        return d;
    }

    private JsonObject trace(StubServer.Req r, String userId) {
        Device d = device(r);
        JsonObject t = r.body.deepCopy();
        if (userId != null) t.addProperty("userId", userId);
        d.traces.add(t);
        return ok();
    }

    private void sendVerification(User u) {
        u.verifyToken = UUID.randomUUID().toString();
        s.tell("E-mail to " + u.email + ": confirm your address at " + s.baseUrl() + "verify/" + u.verifyToken);
    }

    List<String> traced(String email) {
        User u = userByEmail(email);
        List<String> actions = new ArrayList<>();
        for (Device d : devices.values()) {
            for (JsonObject t : d.traces) if (u != null && t.has("userId") && u.id.equals(t.get("userId").getAsString())) actions.add(t.get("action").getAsString());
        }
        return actions;
    }

    User userByEmail(String email) {
        for (User u : users.values()) {
            if (email != null && (email.equalsIgnoreCase(u.email) || u.otherEmails.contains(email))) return u;
        }
        return null;
    }

    /** The app's rule: 6 or more characters, upper and lower case letters, a digit, no spaces. */
    private static void checkPassword(String password) {
        if (password == null || password.length() < 6 || !password.matches(".*[A-Z].*") || !password.matches(".*[a-z].*")
                || !password.matches(".*[0-9].*") || password.contains(" ")) {
            throw fail(400, "invalid-password", "The password does not meet the criteria");
        }
    }

    private static String checkPin(String pin) {
        if (pin == null || !pin.matches("[0-9]{4,8}")) throw fail(400, "invalid-password", "The PIN must have 4 to 8 digits");
        return pin;
    }

    static JsonObject userDto(User u) {
        JsonArray identities = new JsonArray();
        for (String[] identity : u.identities) identities.add(obj("userId", u.id, "provider", identity[0], "lastLogin", identity[2]));
        return obj("type", "user", "userId", u.id, "id", u.id, "username", u.username, "email", u.email,
                "otherEmails", u.otherEmails, "phoneNumber", u.pendingPhone != null ? u.pendingPhone : u.phoneNumber,
                "emailVerified", u.emailVerified, "phoneNumberStatus", u.phoneStatus, "address", u.address, "city", u.city,
                "zipCode", u.zipCode, "country", u.country, "role", "user", "currency", u.currency, "pinCode", u.pinCode,
                "firstName", u.firstName, "lastName", u.lastName, "identities", identities, "hasPassword", u.password != null,
                "language", u.language, "primaryLicensePlate", u.primaryPlate, "otherLicensePlates", u.otherPlates);
    }
}
