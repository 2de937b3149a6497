// Part of the back-end stand-in: transient tickets and bookings (their cost from the parking's tariff, payment,
// disposal), vouchers and the statistics computed from the user's tickets.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.Auth.REQUIRED;
import static stubserver.StubServer.date;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.item;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

class Passes {

    static class Ticket {
        String id = UUID.randomUUID().toString();
        String type, identifier, reference, mediaType, status;
        Accounts.User user;
        JsonObject site, area, event, bundle;
        int places = 1, creationGmt, freeMinutes;
        long created = System.currentTimeMillis(), updated = created;
        Long entry, exit, scheduledEntry, scheduledExit, paymentDate, mobileUpdate;
        Integer timeToExit;
        JsonElement binaryData;
        double paid;
        List<JsonObject> details = new ArrayList<>();
    }

    private static final List<String> MEDIA = Arrays.asList("BLE_PASS", "BARCODE", "MAGNETIC", "JUNGLE_PASS");
    private static final List<String> CLOSED = Arrays.asList("DISPOSED", "DISPOSED_BY_APP", "CONSUMED");
    private final StubServer s;
    private final Map<String, Ticket> tickets = new LinkedHashMap<>();
    private final List<JsonObject> vouchers = new ArrayList<>();

    Passes(StubServer s) {
        this.s = s;
        s.route("POST", "bookings", REQUIRED, this::createBooking);
        s.route("PATCH", "bookings/{}", REQUIRED, this::editBooking);
        s.route("POST", "bookings/event", REQUIRED, this::createEventBooking);
        s.route("POST", "tickets/transient", REQUIRED, this::createTransient);
        s.route("GET", "tickets-search/active", REQUIRED, r -> list(r, false));
        s.route("GET", "tickets-search/closed", REQUIRED, r -> list(r, true));
        s.route("GET", "tickets/{}", REQUIRED, r -> item(dto(ticket(r), r)));
        s.route("PATCH", "tickets/{}", REQUIRED, r -> {
            Ticket t = ticket(r);
            if (r.body.has("binaryData")) t.binaryData = r.body.get("binaryData");
            if (r.body.has("timeToExitInMinutes")) t.timeToExit = r.body.get("timeToExitInMinutes").getAsInt();
            t.mobileUpdate = System.currentTimeMillis();
            return ok();
        });
        s.route("GET", "tickets/{}/transient/cost", REQUIRED, r -> {
            Ticket t = ticket(r);
            return item(StubServer.cost(toPay(t), currency(t)));
        });
        s.route("PATCH", "tickets/{}/dispose", REQUIRED, r -> {
            Ticket t = ticket(r);
            if (CLOSED.contains(t.status)) throw fail(400, "ticket-already-disposed", "The ticket is already disposed");
            t.status = "DISPOSED_BY_APP";
            if (t.exit == null) t.exit = System.currentTimeMillis();
            history(t, "DISPOSED_BY_APP");
            return item(dto(t, r));
        });
        s.route("GET", "tickets/{}/pay", REQUIRED, this::pay);
        s.route("GET", "vouchers", REQUIRED, r -> {
            List<JsonElement> found = new ArrayList<>();
            for (JsonObject v : vouchers) {
                JsonObject dto = voucherDto(v);
                if (v.get("userId").getAsString().equals(r.user().id) && (r.q("status") == null || r.q("status").equals(dto.get("status").getAsString()))) {
                    found.add(0, dto);
                }
            }
            return StubServer.page(found, r);
        });
        s.route("GET", "user-statistics/sites/count/period", REQUIRED, r -> byPeriod(r, "count"));
        s.route("GET", "user-statistics/sites/time/period", REQUIRED, r -> byPeriod(r, "time"));
        s.route("GET", "user-statistics/sites/money/period", REQUIRED, r -> byPeriod(r, "money"));
        s.route("GET", "user-statistics/sites/count", REQUIRED, r -> totals(r, "count"));
        s.route("GET", "user-statistics/sites/time", REQUIRED, r -> totals(r, "time"));
        s.route("GET", "user-statistics/sites/money", REQUIRED, r -> totals(r, "money"));
    }

    private Ticket ticket(StubServer.Req r) {
        Ticket t = tickets.get(r.param(0));
        if (t == null || t.user != r.user()) throw fail(404, "transient-card-not-found", "No ticket " + r.param(0));
        return t;
    }

    // ----- bookings -----

    private JsonObject createBooking(StubServer.Req r) {
        JsonObject site = s.sites.site(r.str("siteId"));
        Ticket t = newBooking(r, site, r.str("areaId"));
        t.scheduledEntry = r.lng("entryDate");
        t.scheduledExit = r.lng("exitDate");
        if (t.scheduledEntry == null || t.scheduledExit == null || t.scheduledExit <= t.scheduledEntry
                || t.scheduledExit < System.currentTimeMillis()) throw fail(400, "invalid-parameters", "Invalid booking dates");
        checkRoom(t, t.area, t.scheduledEntry, t.scheduledExit, t.places);
        return book(t, "NEW_BOOKING", price(t));
    }

    private JsonObject createEventBooking(StubServer.Req r) {
        JsonObject site = s.sites.site(r.str("siteId"));
        Ticket t = newBooking(r, site, r.str("areaId"));
        t.event = s.sites.event(r.str("eventId"));
        if (!t.event.getAsJsonArray("siteIds").contains(site.get("id"))) {
            throw fail(400, "booking-failed", "The event has no parking here");
        }
        for (JsonElement b : t.event.getAsJsonArray("bundles")) if (b.getAsJsonObject().get("id").getAsString().equals(r.str("bundleId"))) t.bundle = b.getAsJsonObject();
        if (t.bundle == null) throw fail(400, "invalid-parameters", "No bundle " + r.str("bundleId"));
        long[] times = Sites.bundleTimes(t.event, t.bundle);
        t.scheduledEntry = times[0];
        t.scheduledExit = times[1];
        checkRoom(t, t.area, times[0], times[1], t.places);
        return book(t, "NEW_BOOKING", price(t));
    }

    private Ticket newBooking(StubServer.Req r, JsonObject site, String areaId) {
        if (!site.get("bookingAllowed").getAsBoolean()) throw fail(400, "booking-failed", "This parking takes no bookings");
        Ticket t = new Ticket();
        t.type = "BOOKING";
        t.status = "NOT_ACTIVE";
        t.user = r.user();
        t.site = site;
        for (JsonElement a : site.getAsJsonArray("areas")) {
            if (t.area == null && a.getAsJsonObject().get("bookingAllowed").getAsBoolean()) t.area = a.getAsJsonObject();
        }
        if (areaId != null && !areaId.isEmpty()) t.area = s.sites.area(site, areaId);
        if (t.area == null || !t.area.get("bookingAllowed").getAsBoolean()) throw fail(400, "booking-failed", "This area takes no bookings");
        t.places = r.lng("places") == null ? 1 : r.lng("places").intValue();
        if (t.places < 1) throw fail(400, "invalid-parameters", "Book one place at least");
        t.identifier = "B" + t.id.substring(0, 8).toUpperCase();
        t.reference = t.identifier;
        t.mediaType = "JUNGLE_PASS";
        return t;
    }

    /** Booked places of the area may not exceed its bookable places at any time of the stay. */
    private void checkRoom(Ticket booking, JsonObject area, long from, long to, int places) {
        int taken = 0;
        for (Ticket t : tickets.values()) {
            if (t != booking && t.area == area && "BOOKING".equals(t.type) && t.paid > 0 && !CLOSED.contains(t.status)
                    && t.scheduledEntry < to && t.scheduledExit > from) taken += t.places;
        }
        if (taken + places > area.get("bookablePlaces").getAsInt()) throw fail(400, "booking-failed", "No room left for these dates");
    }

    private JsonObject book(Ticket t, String service, double amount) {
        tickets.put(t.id, t);
        history(t, "ISSUED");
        return item(s.payments.open(t.user, service, t.id, t.site, amount, card -> paid(t, amount)));
    }

    private JsonObject editBooking(StubServer.Req r) {
        Ticket t = ticket(r);
        if (!"BOOKING".equals(t.type) || t.event != null || t.paid == 0 || CLOSED.contains(t.status)) {
            throw fail(400, "not-allowed", "This booking cannot be changed");
        }
        Ticket changed = new Ticket();
        changed.site = t.site;
        changed.area = r.str("areaId") == null || r.str("areaId").isEmpty() ? t.area : s.sites.area(t.site, r.str("areaId"));
        changed.places = r.lng("places") == null ? t.places : r.lng("places").intValue();
        changed.scheduledEntry = r.lng("entryDate") == null ? t.scheduledEntry : r.lng("entryDate");
        changed.scheduledExit = r.lng("exitDate") == null ? t.scheduledExit : r.lng("exitDate");
        if (changed.places < 1 || changed.scheduledExit <= changed.scheduledEntry) throw fail(400, "invalid-parameters", "Invalid booking");
        changed.type = "BOOKING";
        checkRoom(t, changed.area, changed.scheduledEntry, changed.scheduledExit, changed.places);
        double difference = Math.max(0, price(changed) - t.paid);
        return item(s.payments.open(t.user, "BOOKING", t.id, t.site, Math.round(difference * 100) / 100.0, card -> {
            t.area = changed.area;
            t.places = changed.places;
            t.scheduledEntry = changed.scheduledEntry;
            t.scheduledExit = changed.scheduledExit;
            paid(t, difference);
            history(t, "EDITED");
        }));
    }

    // ----- transient tickets -----

    private JsonObject createTransient(StubServer.Req r) {
        JsonObject site = null;
        for (JsonObject x : s.sites.byId.values()) if (x.get("installationCode").getAsString().equals(r.str("installationCode"))) site = x;
        if (site == null) throw fail(400, "invalid-parameters", "Unknown installation code " + r.str("installationCode"));
        if (r.str("identifier") == null || !MEDIA.contains(r.str("mediaType")) || r.lng("creationDate") == null) {
            throw fail(400, "invalid-parameters", "identifier, mediaType and creationDate are needed");
        }
        if (!site.get("transientAllowed").getAsBoolean()) throw fail(400, "not-allowed", "This parking takes no tickets from the app");
        for (Ticket t : tickets.values()) {
            if (t.site == site && r.str("identifier").equals(t.identifier) && !CLOSED.contains(t.status)) {
                throw fail(400, "transient-already-exist", "This ticket is already linked");
            }
        }
        Ticket t = new Ticket();
        t.type = "TRANSIENT_CARD";
        t.status = "ACTIVE";
        t.user = r.user();
        t.site = site;
        t.identifier = r.str("identifier");
        t.reference = r.str("reference");
        t.mediaType = r.str("mediaType");
        t.created = r.lng("creationDate");
        t.entry = t.created;
        t.creationGmt = r.lng("creationDateGmt") == null ? 0 : r.lng("creationDateGmt").intValue();
        t.timeToExit = r.lng("timeToExitInMinutes") == null ? null : r.lng("timeToExitInMinutes").intValue();
        t.binaryData = r.body.get("binaryData");
        for (JsonObject v : vouchers) {
            if (t.freeMinutes == 0 && v.get("userId").getAsString().equals(t.user.id) && v.get("parkingId").equals(site.get("id"))
                    && voucherDto(v).get("status").getAsString().equals("PRINTED")) {
                v.addProperty("usedAt", System.currentTimeMillis());
                t.freeMinutes = v.get("freeMinutes").getAsInt();
            }
        }
        tickets.put(t.id, t);
        history(t, "ENTERED", t.entry);
        return item(dto(t, r));
    }

    private JsonObject pay(StubServer.Req r) {
        Ticket t = ticket(r);
        if (CLOSED.contains(t.status)) throw fail(400, "already-exited-ticket", "The ticket is closed");
        double due = toPay(t);
        if (due <= 0) throw fail(400, "already-paid-ticket", "Nothing to pay");
        return item(s.payments.open(t.user, "BOOKING".equals(t.type) ? "NEW_BOOKING" : "TRANSIENT_CARD", t.id, t.site, due, card -> paid(t, due)));
    }

    private void paid(Ticket t, double amount) {
        t.paid += amount;
        t.paymentDate = System.currentTimeMillis();
        // a paid booking stays NOT_ACTIVE (booked) until the car enters, as the app's Booked tab and gate entry read it
        if (!"BOOKING".equals(t.type)) t.status = "PAID";
        history(t, "PAYED");
        JsonObject offer = t.site.getAsJsonObject("voucherOffer");
        if (offer != null && amount > 0) {
            vouchers.add(obj("id", UUID.randomUUID().toString(), "userId", t.user.id, "parkingId", t.site.get("id"),
                    "parkingName", t.site.get("name"), "description", offer.get("description"), "identifier", offer.get("identifier"),
                    "freeMinutes", offer.get("freeMinutes"), "voucherCode", "V" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(),
                    "createdAt", t.paymentDate, "endAt", t.paymentDate + offer.get("validityDays").getAsLong() * 86_400_000L));
        }
    }

    private static JsonObject voucherDto(JsonObject v) {
        long end = v.get("endAt").getAsLong();
        String status = v.has("usedAt") ? "USED" : end < System.currentTimeMillis() ? "EXPIRED" : "PRINTED";
        long updated = v.has("usedAt") ? v.get("usedAt").getAsLong() : v.get("createdAt").getAsLong();
        return obj("id", v.get("id"), "parkingId", v.get("parkingId"), "parkingName", v.get("parkingName"),
                "startValidity", date(v.get("createdAt").getAsLong()), "endValidity", date(end), "status", status,
                "discount", obj("description", v.get("description"), "identifier", v.get("identifier")), "mediaType", "QR_CODE",
                "voucherCode", v.get("voucherCode"), "createdAt", date(v.get("createdAt").getAsLong()), "updatedAt", date(updated));
    }

    // ----- costs and state -----

    /** What the stay costs: a booking its booked time (or event bundle) for all places, a ticket its time so far. */
    private double price(Ticket t) {
        if (t.bundle != null) return t.bundle.get("unitPrice").getAsDouble() * t.places;
        if ("BOOKING".equals(t.type)) return s.sites.cost(t.site, minutes(t.scheduledEntry, t.scheduledExit)) * t.places;
        long end = t.exit != null ? t.exit : System.currentTimeMillis();
        return s.sites.cost(t.site, Math.max(0, minutes(t.entry, end) - t.freeMinutes));
    }

    private double toPay(Ticket t) { return Math.max(0, Math.round((price(t) - t.paid) * 100) / 100.0); }

    private static long minutes(long from, long to) { return (to - from + 59_999) / 60_000; }

    private static String currency(Ticket t) { return t.site.get("currencyCode").getAsString(); }

    private static boolean closed(Ticket t) {
        return CLOSED.contains(t.status) || ("BOOKING".equals(t.type) && t.paid > 0 && t.scheduledExit < System.currentTimeMillis());
    }

    /** Cars inside the site now: open tickets and paid bookings in their time. */
    int inside(String siteId) {
        long now = System.currentTimeMillis();
        int count = 0;
        for (Ticket t : tickets.values()) {
            if (!t.site.get("id").getAsString().equals(siteId) || CLOSED.contains(t.status)) continue;
            if ("TRANSIENT_CARD".equals(t.type) && t.exit == null) count++;
            if ("BOOKING".equals(t.type) && t.paid > 0 && t.scheduledEntry <= now && t.scheduledExit > now) count += t.places;
        }
        return count;
    }

    boolean hasActiveTicket(Accounts.User u) {
        for (Ticket t : tickets.values()) if (t.user == u && "TRANSIENT_CARD".equals(t.type) && !CLOSED.contains(t.status) && t.exit == null) return true;
        return false;
    }

    boolean hasComingBookings(Accounts.User u) {
        for (Ticket t : tickets.values()) if (t.user == u && "BOOKING".equals(t.type) && t.paid > 0 && !closed(t)) return true;
        return false;
    }

    private JsonObject list(StubServer.Req r, boolean wantClosed) {
        List<JsonElement> found = new ArrayList<>();
        for (Ticket t : tickets.values()) {
            boolean unpaidBooking = "BOOKING".equals(t.type) && t.paid == 0;
            if (t.user == r.user() && !unpaidBooking && closed(t) == wantClosed) found.add(0, dto(t, r));
        }
        return StubServer.page(found, r);
    }

    private void history(Ticket t, String state) { history(t, state, System.currentTimeMillis()); }

    /** A step of the ticket's history at the time it happened, in the ticket's GMT offset as its dates are. */
    private void history(Ticket t, String state, long when) {
        t.updated = System.currentTimeMillis();
        double price = price(t);
        t.details.add(obj("plate", t.user.primaryPlate, "date", date(when), "gmt", t.creationGmt, "status", state,
                "amount", StubServer.cost(price, currency(t)), "paid", StubServer.cost(t.paid, currency(t)),
                "toPay", StubServer.cost(Math.max(0, price - t.paid), currency(t))));
    }

    private JsonObject dto(Ticket t, StubServer.Req r) {
        String currency = currency(t);
        JsonObject status = obj("plate", t.user.primaryPlate, "toPay", StubServer.cost(toPay(t), currency),
                "amount", StubServer.cost(price(t), currency), "paid", StubServer.cost(t.paid, currency), "status", t.status,
                "creationDate", date(t.created), "creationDateGmt", t.creationGmt, "timeToExitInMinutes", t.timeToExit == null ? 0 : t.timeToExit,
                "binaryData", t.binaryData, "lastJMSUpdateDate", date(t.updated),
                "lastMobileUpdateDate", t.mobileUpdate == null ? null : date(t.mobileUpdate));
        if (t.entry != null) status.addProperty("entryDate", date(t.entry));
        if (t.exit != null) status.addProperty("exitDate", date(t.exit));
        if (t.paymentDate != null) status.addProperty("paymentDate", date(t.paymentDate));
        if (t.scheduledEntry != null) status.addProperty("scheduledEntryDate", date(t.scheduledEntry));
        if (t.scheduledExit != null) status.addProperty("scheduledExitDate", date(t.scheduledExit));
        JsonObject event = t.event == null ? null : obj("event", t.event.get("id"), "title", t.event.get("title"), "imageUrl", t.event.get("imageUrl"));
        return obj("id", t.id, "type", t.type, "identifier", t.identifier, "reference", t.reference, "mediaType", t.mediaType,
                "places", t.places, "ticketStatus", status, "company", s.sites.parkingDto(t.site, r), "historyUpdateSuccessful", true,
                "ticketDetails", StubServer.array(t.details), "area", t.area == null ? null : Sites.areaDto(t.site, t.area),
                "eventData", event, "canBeExtended", "BOOKING".equals(t.type) && t.event == null && t.paid > 0 && !closed(t));
    }

    // ----- statistics -----

    /** The user's stays with their start, seconds parked and money paid (in the user's currency). */
    private List<double[]> stays(Accounts.User u) {
        JsonObject perDollar = s.data.getAsJsonObject("currencies");
        String currency = userCurrency(u);
        List<double[]> stays = new ArrayList<>();
        for (Ticket t : tickets.values()) {
            Long start = t.entry != null ? t.entry : t.scheduledEntry;
            Long end = t.exit != null ? t.exit : t.scheduledExit;
            if (t.user != u || start == null || end == null || (t.paid == 0 && !CLOSED.contains(t.status))) continue;
            double money = t.paid * perDollar.get(currency).getAsDouble() / perDollar.get(currency(t)).getAsDouble();
            stays.add(new double[]{start, (end - start) / 1000, Math.round(money * 100) / 100.0});
        }
        stays.sort(Comparator.comparingDouble(x -> x[0]));
        return stays;
    }

    private static String userCurrency(Accounts.User u) { return u.currency != null ? u.currency : "USD"; }

    private JsonElement amount(String kind, List<double[]> stays, String currency) {
        double sum = 0;
        for (double[] stay : stays) sum += kind.equals("count") ? 1 : kind.equals("time") ? stay[1] : stay[2];
        return kind.equals("money") ? StubServer.cost(sum, currency) : new com.google.gson.JsonPrimitive((long) sum);
    }

    private JsonObject byPeriod(StubServer.Req r, String kind) {
        boolean monthly = "M".equals(r.q("groupingIntervalUnit"));
        List<double[]> stays = stays(r.user());
        String currency = userCurrency(r.user());
        LocalDate from = r.q("fromDate") != null ? LocalDate.parse(r.q("fromDate").substring(0, 10))
                : stays.isEmpty() ? LocalDate.now(ZoneOffset.UTC) : day((long) stays.get(0)[0]);
        LocalDate to = r.q("toDate") != null ? LocalDate.parse(r.q("toDate").substring(0, 10)) : LocalDate.now(ZoneOffset.UTC);
        if (monthly) from = from.withDayOfMonth(1);
        JsonArray values = new JsonArray();
        double max = 0, sum = 0;
        for (LocalDate start = from; !start.isAfter(to); start = monthly ? start.plusMonths(1) : start.plusDays(1)) {
            LocalDate end = monthly ? start.plusMonths(1) : start.plusDays(1);
            long a = millis(start), b = millis(end);
            List<double[]> in = new ArrayList<>();
            for (double[] stay : stays) if (stay[0] >= a && stay[0] < b) in.add(stay);
            JsonElement amount = amount(kind, in, currency);
            double value = amount.isJsonObject() ? amount.getAsJsonObject().get("value").getAsDouble() : amount.getAsDouble();
            max = Math.max(max, value);
            sum += value;
            values.add(obj("amount", amount, "timestampRange", obj("from", date(a), "to", date(b - 1))));
        }
        double avg = values.size() == 0 ? 0 : sum / values.size();
        JsonObject dto = kind.equals("money")
                ? obj("max", StubServer.cost(max, currency), "avg", StubServer.cost(avg, currency), "sum", StubServer.cost(sum, currency))
                : obj("max", (long) max, "avg", (long) avg, "sum", (long) sum);
        dto.add("values", values);
        return item(dto);
    }

    /** Week, month, year and all time; time and money as max, average and sum of the stays. */
    private JsonObject totals(StubServer.Req r, String kind) {
        List<double[]> stays = stays(r.user());
        String currency = userCurrency(r.user());
        JsonObject dto = new JsonObject();
        String[] names = {"week", "month", "year", "total"};
        long[] days = {7, 30, 365, Long.MAX_VALUE / 86_400_000L};
        for (int i = 0; i < names.length; i++) {
            long since = System.currentTimeMillis() - days[i] * 86_400_000L;
            List<double[]> in = new ArrayList<>();
            for (double[] stay : stays) if (stay[0] >= since) in.add(stay);
            if (kind.equals("count")) {
                dto.addProperty(names[i], in.size());
                continue;
            }
            double max = 0, sum = 0;
            for (double[] stay : in) {
                double value = kind.equals("time") ? stay[1] : stay[2];
                max = Math.max(max, value);
                sum += value;
            }
            double avg = in.isEmpty() ? 0 : sum / in.size();
            dto.add(names[i], kind.equals("money")
                    ? obj("max", StubServer.cost(max, currency), "avg", StubServer.cost(avg, currency), "sum", StubServer.cost(sum, currency))
                    : obj("max", (long) max, "avg", (long) avg, "sum", (long) sum));
        }
        return item(dto);
    }

    private static LocalDate day(long millis) { return Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate(); }

    private static long millis(LocalDate day) { return day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(); }
}
