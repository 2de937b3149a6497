// Part of the back-end stand-in: seasonal passes (subscriptions) — their types per parking, buying, requests to
// buy, import of company contracts by e-mail, renewal and its recurring-payment settings, history.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.Auth.OPTIONAL;
import static stubserver.StubServer.Auth.REQUIRED;
import static stubserver.StubServer.date;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.item;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

class Seasonals {

    static class Subscription {
        String id = UUID.randomUUID().toString();
        Accounts.User user;
        JsonObject site, type;
        String contractNumber, cardId;
        long janusId, created = System.currentTimeMillis(), updated = created;
        Long validFrom, validTo;
        boolean hasJp, recurring;
        List<JsonObject> history = new ArrayList<>();
    }

    private static class Request {
        String id = UUID.randomUUID().toString(), phoneNumber, status = "PENDING", note;
        Accounts.User user;
        JsonObject site, type;
        long requested = System.currentTimeMillis();
        Long answered;
        boolean bought;
    }

    private static final long DAY = 86_400_000L;
    private final StubServer s;
    private final Map<String, Subscription> subscriptions = new LinkedHashMap<>();
    private final Map<String, Request> requests = new LinkedHashMap<>();
    private long janusIds = 7000;

    Seasonals(StubServer s) {
        this.s = s;
        s.route("GET", "subscription-sites", OPTIONAL, r -> {
            Double latitude = r.qDouble("latitude"), longitude = r.qDouble("longitude");
            // the app sends the city picked as the city's coordinates: the sites of the city nearest them
            String city = latitude == null || longitude == null ? null : s.sites.cityAt(latitude, longitude);
            List<JsonElement> found = new ArrayList<>();
            for (JsonObject site : s.sites.near(latitude, longitude, 0, null)) {
                if (site.get("subscriptionAllowed").getAsBoolean() && (city == null || city.equals(site.get("city").getAsString()))) {
                    found.add(searchedParking(site, latitude, longitude));
                }
            }
            return StubServer.page(found, r);
        });
        s.route("GET", "sites/{}/subscriptions/types", REQUIRED, r -> {
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement type : s.sites.site(r.param(0)).getAsJsonArray("subscriptionTypes")) {
                found.add(typeDto(s.sites.site(r.param(0)), type.getAsJsonObject(), r.user()));
            }
            return StubServer.page(found, r);
        });
        s.route("POST", "sites/{}/subscriptions/buy", REQUIRED, this::buy);
        s.route("POST", "sites/{}/subscriptions/ask-to-buy", REQUIRED, r -> {
            JsonObject site = s.sites.site(r.param(0));
            JsonObject type = type(site, "id", r.str("contractProfileId"));
            for (Request q : requests.values()) {
                if (q.user == r.user() && q.type == type && q.status.equals("PENDING")) throw fail(400, "not-allowed", "Already requested");
            }
            Request q = new Request();
            q.user = r.user();
            q.site = site;
            q.type = type;
            q.phoneNumber = r.str("phoneNumber");
            requests.put(q.id, q);
            return ok();
        });
        s.route("POST", "subscriptions/import", REQUIRED, this::importContracts);
        s.route("GET", "subscriptions", REQUIRED, r -> StubServer.page(list(r, false), r));
        s.route("GET", "subscriptions-jp", REQUIRED, r -> StubServer.page(list(r, true), r));
        s.route("GET", "subscriptions/{}", REQUIRED, r -> item(dto(subscription(r), r)));
        s.route("GET", "subscriptions/{}/history", REQUIRED, r -> {
            List<JsonElement> found = new ArrayList<>();
            for (JsonObject h : subscription(r).history) found.add(0, h);
            return StubServer.page(found, r);
        });
        s.route("POST", "subscriptions/{}/generate-jp", REQUIRED, r -> {
            Subscription x = subscription(r);
            if (!active(x)) throw fail(400, "not-allowed", "The pass is not valid now");
            x.hasJp = true;
            x.updated = System.currentTimeMillis();
            return ok();
        });
        s.route("GET", "subscription-requests", REQUIRED, r -> {
            List<JsonElement> found = new ArrayList<>();
            for (Request q : requests.values()) if (q.user == r.user() && !q.bought) found.add(0, requestDto(q, r));
            return StubServer.page(found, r);
        });
        s.route("DELETE", "subscription-requests/{}", REQUIRED, r -> {
            Request q = requests.get(r.param(0));
            if (q == null || q.user != r.user()) throw fail(404, "invalid-parameters", "No request " + r.param(0));
            requests.remove(q.id);
            return ok();
        });
        s.route("DELETE", "subscription-requests", REQUIRED, r -> {
            requests.values().removeIf(q -> q.user == r.user());
            return ok();
        });
        s.route("GET", "subscriptions/{}/renewal", REQUIRED, r -> {
            Subscription x = subscription(r);
            if (!readyForRenewal(x)) throw fail(400, "not-allowed", "The pass cannot be renewed yet");
            return item(s.payments.open(x.user, "SUBSCRIPTION", x.id, x.site, x.type.get("value").getAsDouble(), card -> renew(x, "PAYED")));
        });
        s.route("GET", "subscriptions/{}/settings/renewal", REQUIRED, r -> {
            Subscription x = subscription(r);
            if (!x.type.get("recurring").getAsBoolean()) throw fail(400, "not-allowed", "This pass renews by hand only");
            // the first renewal is paid now, at the price of the pass's type, with the card that the later ones take
            return item(s.payments.open(x.user, "SUBSCRIPTION", x.id, x.site, x.type.get("value").getAsDouble(), card -> {
                x.cardId = card.get("id").getAsString();
                x.recurring = true;
                renew(x, "PAYED");
            }));
        });
        s.route("PUT", "subscriptions/{}/settings/renewal", REQUIRED, r -> {
            Subscription x = subscription(r);
            JsonObject options = r.body.getAsJsonObject("options");
            String cardId = options == null || !options.has("creditCard") ? null : options.get("creditCard").getAsString();
            if (cardId != null && s.payments.card(r.user(), cardId) == null) throw fail(400, "invalid-parameters", "Unknown card");
            boolean enabled = r.body.has("enabled") && r.body.get("enabled").getAsBoolean();
            if (cardId != null) x.cardId = cardId;
            if (enabled && (x.cardId == null || s.payments.card(r.user(), x.cardId) == null)) throw fail(400, "not-allowed", "Add a card first");
            x.recurring = enabled;
            x.updated = System.currentTimeMillis();
            return ok();
        });
        s.route("GET", "user/recurring/subscriptions", REQUIRED, r -> {
            List<JsonElement> found = new ArrayList<>();
            for (Subscription x : subscriptions.values()) {
                if (x.user != r.user() || !x.recurring) continue;
                JsonObject dto = dto(x, r);
                JsonArray others = new JsonArray();
                for (JsonObject c : r.user().cards) if (!c.get("id").getAsString().equals(x.cardId)) others.add(c);
                dto.add("alternativeCards", others);
                found.add(dto);
            }
            return StubServer.page(found, r);
        });
    }

    /** Operator's answer to a request to buy; an accepted one may be bought within seven days. */
    void answer(String requestId, boolean accepted) {
        Request q = requests.get(requestId);
        if (q == null || !q.status.equals("PENDING")) throw new IllegalArgumentException("No pending request " + requestId);
        q.status = accepted ? "ACCEPTED" : "DECLINED";
        q.answered = System.currentTimeMillis();
        q.note = accepted ? "Accepted by " + q.site.get("name").getAsString() : "Declined by " + q.site.get("name").getAsString();
    }

    boolean hasRecurring(Accounts.User u) {
        for (Subscription x : subscriptions.values()) if (x.user == u && x.recurring && x.validTo != null) return true;
        return false;
    }

    private Subscription subscription(StubServer.Req r) {
        Subscription x = subscriptions.get(r.param(0));
        if (x == null || x.user != r.user()) throw fail(404, "invalid-seasonal-id", "No seasonal pass " + r.param(0));
        return x;
    }

    private static JsonObject type(JsonObject site, String key, String value) {
        for (JsonElement t : site.getAsJsonArray("subscriptionTypes")) if (t.getAsJsonObject().get(key).getAsString().equals(value)) return t.getAsJsonObject();
        throw fail(400, "invalid-parameters", "No such pass at " + site.get("name").getAsString());
    }

    private JsonObject buy(StubServer.Req r) {
        JsonObject site = s.sites.site(r.param(0));
        JsonObject type = type(site, "jmsProductProfileId", r.str("productProfileId"));
        Request accepted = null;
        for (Request q : requests.values()) {
            if (q.user == r.user() && q.type == type && !q.bought && q.status.equals("ACCEPTED") && q.answered + 7 * DAY > System.currentTimeMillis()) accepted = q;
        }
        if (type.get("needAuthorization").getAsBoolean() && accepted == null) throw fail(400, "not-allowed", "Ask the parking first");
        Subscription x = new Subscription();
        x.user = r.user();
        x.site = site;
        x.type = type;
        x.contractNumber = "C" + (100000 + subscriptions.size());
        subscriptions.put(x.id, x);
        Request request = accepted;
        return item(s.payments.open(x.user, "NEW_SUBSCRIPTION", x.id, site, type.get("value").getAsDouble(), card -> {
            if (request != null) request.bought = true;
            renew(x, "ISSUED");
        }));
    }

    /** Starts the pass or adds one validity period to it. */
    private void renew(Subscription x, String operation) {
        long now = System.currentTimeMillis();
        if (x.validFrom == null) {
            x.validFrom = now;
            x.janusId = ++janusIds;
        }
        x.validTo = Math.max(x.validTo == null ? now : x.validTo, now) + x.type.get("validityDays").getAsLong() * DAY;
        x.updated = now;
        // the medium the operation was made with, as the pass's cards name it: the plate, else the proximity card
        String plate = x.user.primaryPlate;
        x.history.add(obj("janusSeasonalCardId", x.janusId, "janusVirtualCardId", x.janusId, "timestamp", date(now), "managementSystemGmt", 0,
                "result", "OK", "amount", x.type.get("value").getAsInt(), "operationId", x.history.size() + 1, "plate", plate != null ? plate : "P" + x.janusId,
                "currencyCode", x.site.get("currencyCode"), "status", operation, "updatedAt", date(now), "mediaType", plate != null ? "LICENSE_PLATE" : "PROXIMITY"));
    }

    private JsonObject importContracts(StubServer.Req r) {
        List<JsonElement> results = new ArrayList<>();
        Accounts.User u = r.user();
        for (JsonElement e : r.body.getAsJsonArray("companyMails")) {
            String email = e.getAsJsonObject().get("email").getAsString();
            String parkingId = e.getAsJsonObject().get("parkingId").getAsString();
            JsonObject site = s.sites.byId.get(parkingId);
            List<String> imported = new ArrayList<>(), already = new ArrayList<>(), others = new ArrayList<>();
            String message = null;
            if (site == null || !site.get("subscriptionAllowed").getAsBoolean()) {
                message = "parking-not-reachable";
            } else if (!(email.equalsIgnoreCase(u.email) && u.emailVerified) && !u.otherEmails.contains(email)) {
                message = "verify-email";
            } else {
                for (JsonElement c : site.getAsJsonArray("contracts")) {
                    JsonObject contract = c.getAsJsonObject();
                    if (!contract.get("email").getAsString().equalsIgnoreCase(email)) continue;
                    String number = contract.get("contractNumber").getAsString();
                    Subscription owner = null;
                    for (Subscription x : subscriptions.values()) if (number.equals(x.contractNumber)) owner = x;
                    if (owner != null) {
                        (owner.user == u ? already : others).add(number);
                        continue;
                    }
                    Subscription x = new Subscription();
                    x.user = u;
                    x.site = site;
                    x.type = type(site, "id", contract.get("type").getAsString());
                    x.contractNumber = number;
                    subscriptions.put(x.id, x);
                    renew(x, "ISSUED");
                    imported.add(number);
                }
                if (imported.isEmpty() && already.isEmpty()) message = others.isEmpty() ? "not-available" : "imported-by-another-user";
            }
            results.add(obj("email", email, "parking", parkingId, "status", message == null ? "ok" : "error", "message", message,
                    "importedContracts", imported, "alreadyImportedContracts", already));
        }
        return StubServer.items(results);
    }

    private static boolean active(Subscription x) {
        long now = System.currentTimeMillis();
        return x.validFrom != null && x.validFrom <= now && x.validTo > now;
    }

    private static boolean readyForRenewal(Subscription x) {
        return x.validTo != null && x.validTo - System.currentTimeMillis() < 7 * DAY;
    }

    private List<JsonElement> list(StubServer.Req r, boolean junglePassOnly) {
        List<JsonElement> found = new ArrayList<>();
        for (Subscription x : subscriptions.values()) {
            if (x.user == r.user() && x.validFrom != null && (!junglePassOnly || (x.hasJp && active(x)))) found.add(0, dto(x, r));
        }
        return found;
    }

    private JsonObject dto(Subscription x, StubServer.Req r) {
        String currency = x.site.get("currencyCode").getAsString();
        JsonObject parking = s.sites.parkingDto(x.site, r);
        JsonArray cards = new JsonArray();
        JsonObject binary = new JsonObject();
        String plate = x.user.primaryPlate;
        String[][] media = x.hasJp ? new String[][]{{plate != null ? "LICENSE_PLATE" : "PROXIMITY", plate != null ? plate : "P" + x.janusId}, {"JUNGLE_PASS", "JP" + x.janusId}}
                : new String[][]{{plate != null ? "LICENSE_PLATE" : "PROXIMITY", plate != null ? plate : "P" + x.janusId}};
        for (String[] m : media) {
            JsonArray identifiers = new JsonArray();
            identifiers.add(obj("identifier", m[1], "area", x.site.getAsJsonArray("areas").get(0).getAsJsonObject().get("name"), "parking", parking));
            cards.add(obj("cardNumber", m[1], "janusSeasonalCardId", x.janusId, "mediaType", m[0], "accessIdentifiers", identifiers));
            StringBuilder bytes = new StringBuilder();
            for (byte b : (x.contractNumber + ":" + m[1]).getBytes()) bytes.append(bytes.length() == 0 ? "" : "-").append(b);
            binary.addProperty(m[1], bytes.toString());
        }
        JsonObject status = obj("validFrom", x.validFrom == null ? null : date(x.validFrom), "validFromGmt", 0,
                "validTo", x.validTo == null ? null : date(x.validTo), "validToGmt", 0,
                "vvcExpiryDate", x.validTo == null ? null : date(x.validTo), "vvcExpiryDateGmt", 0, "presenceElseWhere", false,
                "binaryDataPerCardIdentifier", binary);
        JsonObject card = x.cardId == null ? null : s.payments.card(x.user, x.cardId);
        JsonObject settings = obj("enabled", x.recurring, "notificationsEnabled", true,
                "nextScheduledPaymentDate", x.recurring && x.validTo != null ? date(x.validTo) : null,
                "paymentMethod", card == null ? null : "creditCard", "cardDetails", card, "status", x.recurring ? "ACTIVE" : null);
        return obj("id", x.id, "janusVirtualCardId", x.janusId, "contractNumber", x.contractNumber,
                "type", obj("type", x.type.get("type"), "name", x.type.get("name"), "description", x.type.get("description")),
                "status", status, "creationDate", date(x.created), "lastUpdateDate", date(x.updated), "updateSuccessful", true,
                "hasJpMediaType", x.hasJp, "hasRecurringPermission", x.type.get("recurring"), "seasonalCards", cards, "usableFromJW", true,
                "readyForRenewal", readyForRenewal(x), "renewalCost", StubServer.cost(x.type.get("value").getAsDouble(), currency),
                "recurringPaymentSettings", settings);
    }

    private JsonObject typeDto(JsonObject site, JsonObject type, Accounts.User u) {
        boolean requested = false;
        for (Request q : requests.values()) requested |= q.user == u && q.type == type && !q.bought;
        return obj("id", type.get("id"), "name", type.get("name"), "description", type.get("description"), "type", type.get("type"),
                "jmsProductProfileId", type.get("jmsProductProfileId"),
                "cost", StubServer.cost(type.get("value").getAsDouble(), site.get("currencyCode").getAsString()),
                "needAuthorization", type.get("needAuthorization"), "alreadyRequested", requested);
    }

    private static JsonObject searchedParking(JsonObject site, Double latitude, Double longitude) {
        JsonArray pictures = site.getAsJsonObject("profile").getAsJsonArray("pictures");
        return obj("id", site.get("id"), "name", site.get("name"), "address", site.get("address"), "type", site.get("type"),
                "distance", latitude == null || longitude == null ? null : Math.round(Sites.distance(site, latitude, longitude)),
                "defaultPicture", pictures.size() == 0 ? null : pictures.get(0));
    }

    private JsonObject requestDto(Request q, StubServer.Req r) {
        Long expire = q.answered == null || !q.status.equals("ACCEPTED") ? null
                : Math.max(0, (q.answered + 7 * DAY - System.currentTimeMillis()) / 1000);
        return obj("id", q.id, "status", q.status, "contractProfile", typeDto(q.site, q.type, q.user),
                "parking", searchedParking(q.site, null, null), "requestTimestamp", date(q.requested),
                "responseTimestamp", q.answered == null ? null : date(q.answered), "expireTimeout", expire, "note", q.note);
    }
}
