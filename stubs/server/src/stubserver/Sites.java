// Part of the back-end stand-in: the parkings of parkings.json (search by distance and city, areas, occupancy,
// tariff costs), favourites and ratings, events, white-label features, currencies and i18n.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.Auth.NONE;
import static stubserver.StubServer.Auth.OPTIONAL;
import static stubserver.StubServer.Auth.REQUIRED;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.item;
import static stubserver.StubServer.items;
import static stubserver.StubServer.obj;

class Sites {

    private static final String[] PARKING_KEYS = {"id", "qualifier", "installationCode", "transientAllowed", "bookingAllowed",
            "subscriptionAllowed", "occupancyAllowed", "qrCodePrefixNeeded", "name", "currencyCode", "capacity", "coordinates",
            "address", "digitalTicketingEnabled", "reviewEnabled", "type", "ticketManagement"};
    private static final String[] EVENT_KEYS = {"id", "title", "address", "description", "email", "image", "imageUrl",
            "phoneNumber", "webSite", "coordinates"};
    private static final String[][] SITE_FEATURES = {{"BOOKING", "bookingAllowed"}, {"SUBSCRIPTION", "subscriptionAllowed"},
            {"TRANSIENT", "transientAllowed"}, {"REALTIME_OCCUPANCY", "occupancyAllowed"}};

    private final StubServer s;
    final Map<String, JsonObject> byId = new LinkedHashMap<>();
    private final Map<String, JsonObject> events = new LinkedHashMap<>();

    Sites(StubServer s) {
        this.s = s;
        for (JsonElement e : s.data.getAsJsonArray("sites")) byId.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        // Event times in the seed are relative to today, so the data never goes stale.
        long today = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        for (JsonElement e : s.data.getAsJsonArray("events")) {
            JsonObject event = e.getAsJsonObject();
            long start = today + event.get("startInDays").getAsLong() * 86_400_000L + event.get("startHour").getAsLong() * 3_600_000L;
            event.addProperty("start", start);
            event.addProperty("end", start + event.get("durationHours").getAsLong() * 3_600_000L);
            events.put(event.get("id").getAsString(), event);
        }

        s.route("GET", "site", OPTIONAL, r -> {
            for (JsonObject site : byId.values()) {
                if (site.get("id").getAsString().equals(r.q("id")) || site.get("installationCode").getAsString().equals(r.q("installationCode"))) {
                    return item(parkingDto(site, r));
                }
            }
            throw fail(404, "parking-not-found", "No such parking");
        });
        s.route("GET", "sites-search/near", OPTIONAL, r -> {
            Integer radius = r.query.containsKey("radius") ? r.qInt("radius", 0) : null;
            List<JsonElement> found = new ArrayList<>();
            for (JsonObject site : near(r.qDouble("latitude"), r.qDouble("longitude"), 0, radius)) found.add(parkingDto(site, r));
            return items(found);
        });
        s.route("GET", "sites-search/cities", REQUIRED, this::cities);
        s.route("POST", "sites-search/filters", NONE, this::searchWithFilters);
        s.route("GET", "sites/{}/occupancy", OPTIONAL, r -> {
            JsonObject site = site(r.param(0));
            int capacity = site.get("capacity").getAsInt();
            int actual = Math.min(capacity, site.get("occupied").getAsInt() + s.passes.inside(r.param(0)));
            return item(obj("occupancy", obj("actualValue", actual, "limitValue", capacity)));
        });
        s.route("GET", "sites/{}/areas", NONE, r -> {
            JsonObject site = site(r.param(0));
            List<JsonElement> areas = new ArrayList<>();
            for (JsonElement a : site.getAsJsonArray("areas")) areas.add(areaDto(site, a.getAsJsonObject()));
            return items(areas);
        });
        s.route("GET", "user/sites/favourites", REQUIRED, r -> {
            List<JsonElement> found = new ArrayList<>();
            for (String id : r.user().favourites) if (byId.containsKey(id)) found.add(parkingDto(byId.get(id), r));
            return items(found);
        });
        s.route("POST", "sites/{}/favourite", REQUIRED, r -> {
            String id = site(r.param(0)).get("id").getAsString();
            boolean favourite = r.user().favourites.add(id) || !r.user().favourites.remove(id);
            return item(obj("isFavourite", favourite));
        });
        s.route("POST", "sites/{}/review", REQUIRED, r -> {
            JsonObject site = site(r.param(0));
            if (!site.get("reviewEnabled").getAsBoolean()) throw fail(400, "not-allowed", "Reviews are closed for this parking");
            Long rating = r.lng("rating");
            if (rating == null || rating < 1 || rating > 5) throw fail(400, "invalid-parameters", "A rating goes from 1 to 5");
            r.user().ratings.put(r.param(0), rating.intValue());
            return item(rating(site));
        });
        s.route("DELETE", "sites/{}/review", REQUIRED, r -> {
            JsonObject site = site(r.param(0));
            r.user().ratings.remove(r.param(0));
            return item(rating(site));
        });
        s.route("GET", "sites/{}/reviews/user", REQUIRED, r -> {
            site(r.param(0));
            return item(obj("rating", r.user().ratings.get(r.param(0))));
        });
        s.route("GET", "events-search/site", OPTIONAL, r -> {
            long from = r.query.containsKey("startDate") ? Long.parseLong(r.q("startDate")) : Long.MIN_VALUE;
            long to = r.query.containsKey("endDate") ? Long.parseLong(r.q("endDate")) : Long.MAX_VALUE;
            List<JsonElement> found = new ArrayList<>();
            for (JsonObject event : events.values()) {
                if (event.getAsJsonArray("siteIds").contains(new JsonPrimitive(r.q("siteId"))) && overlaps(event, from, to)) found.add(eventDto(event));
            }
            return StubServer.page(found, r);
        });
        s.route("POST", "events-search/filters", OPTIONAL, this::searchEvents);
        s.route("GET", "event/{}", OPTIONAL, r -> {
            JsonObject event = event(r.param(0));
            JsonObject dto = eventDto(event);
            JsonArray bundles = new JsonArray();
            for (JsonElement b : event.getAsJsonArray("bundles")) bundles.add(bundleDto(event, b.getAsJsonObject()));
            JsonArray parkings = new JsonArray();
            for (JsonElement id : event.getAsJsonArray("siteIds")) parkings.add(parkingDto(site(id.getAsString()), r));
            dto.add("bundles", bundles);
            dto.add("parkings", parkings);
            return item(dto);
        });
        s.route("GET", "white-label/features", OPTIONAL, r -> features());
        s.route("GET", "currencies", NONE, r -> {
            List<JsonElement> codes = new ArrayList<>();
            for (String code : s.data.getAsJsonObject("currencies").keySet()) codes.add(new JsonPrimitive(code));
            return items(codes);
        });
        s.route("GET", "currency/exchangeRates", NONE, r -> {
            JsonObject perDollar = s.data.getAsJsonObject("currencies");
            String base = r.q("baseCurrency");
            if (base == null || !perDollar.has(base)) throw fail(400, "invalid-parameters", "Unknown currency " + base);
            JsonObject rates = new JsonObject();
            for (String code : perDollar.keySet()) {
                rates.addProperty(code, Math.round(perDollar.get(code).getAsDouble() / perDollar.get(base).getAsDouble() * 1e6) / 1e6);
            }
            String date = r.q("date") != null ? r.q("date") : LocalDate.now(ZoneOffset.UTC).toString();
            return item(obj("baseCurrency", base, "date", date, "exchangeRates", rates));
        });
        s.route("GET", "i18n/app", NONE, r -> {
            List<JsonElement> locales = new ArrayList<>();
            for (JsonElement l : s.data.getAsJsonArray("locales")) locales.add(l);
            return items(locales);
        });
        s.route("GET", "i18n/app/{}", NONE, r -> {
            if (!hasLocale(r.param(0))) throw fail(404, "invalid-language", "Unknown language " + r.param(0));
            JsonObject strings = s.data.getAsJsonObject("strings");
            return item(strings.has(r.param(0)) ? strings.get(r.param(0)) : new JsonObject());
        });
    }

    JsonObject site(String id) {
        JsonObject site = byId.get(id);
        if (site == null) throw fail(404, "parking-not-found", "No parking " + id);
        return site;
    }

    boolean hasLocale(String code) {
        for (JsonElement l : s.data.getAsJsonArray("locales")) if (l.getAsJsonObject().get("code").getAsString().equals(code)) return true;
        return false;
    }

    /** The price of a stay: the cheapest cover of its minutes with the tariff's blocks (e.g. hours and days). */
    double cost(JsonObject site, long minutes) {
        if (minutes <= 0) return 0;
        if (minutes > 366L * 24 * 60) throw fail(400, "invalid-parameters", "A stay may last one year at most");
        JsonArray tariff = site.getAsJsonArray("tariff");
        double[] best = new double[(int) minutes + 1];
        for (int m = 1; m <= minutes; m++) {
            best[m] = Double.MAX_VALUE;
            for (JsonElement e : tariff) {
                JsonObject block = e.getAsJsonObject();
                best[m] = Math.min(best[m], block.get("value").getAsDouble() + best[Math.max(0, m - block.get("minutes").getAsInt())]);
            }
        }
        return Math.round(best[(int) minutes] * 100) / 100.0;
    }

    /** Sites within [fromKm, toKm] of the point, nearest first; all of them, by name, without a point. */
    List<JsonObject> near(Double latitude, Double longitude, double fromKm, Integer toKm) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject site : byId.values()) {
            double d = latitude == null || longitude == null ? 0 : distance(site, latitude, longitude) / 1000;
            if (d >= fromKm && (toKm == null || d <= toKm)) found.add(site);
        }
        found.sort(latitude == null || longitude == null ? Comparator.comparing(x -> x.get("name").getAsString())
                : Comparator.comparingDouble(x -> distance(x, latitude, longitude)));
        return found;
    }

    /** Metres between the site and the point (haversine). */
    static double distance(JsonObject withCoordinates, double latitude, double longitude) {
        JsonArray c = withCoordinates.getAsJsonArray("coordinates");
        return metres(c.get(0).getAsDouble(), c.get(1).getAsDouble(), latitude, longitude);
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    JsonObject parkingDto(JsonObject site, StubServer.Req r) {
        JsonObject o = new JsonObject();
        for (String key : PARKING_KEYS) if (site.has(key)) o.add(key, site.get(key));
        JsonObject rating = rating(site);
        JsonObject profile = site.getAsJsonObject("profile").deepCopy();
        JsonArray tariff = new JsonArray();
        for (JsonElement e : site.getAsJsonArray("tariff")) {
            tariff.add(obj("value", e.getAsJsonObject().get("value"), "label", e.getAsJsonObject().get("label")));
        }
        profile.add("tariff", tariff);
        profile.addProperty("rate", cost(site, 60)); // the price of an hour, shown "N $/h"
        o.add("profile", profile);
        o.add("ratingAverage", rating.get("ratingAverage"));
        o.add("ratingCount", rating.get("ratingCount"));
        o.addProperty("isFavourite", r.session != null && r.user().favourites.contains(site.get("id").getAsString()));
        return o;
    }

    /** The seed's reviews plus those of the users. */
    private JsonObject rating(JsonObject site) {
        double sum = site.get("ratingSum").getAsDouble();
        int count = site.get("ratingCount").getAsInt();
        for (Accounts.User u : s.accounts.users.values()) {
            Integer rating = u.ratings.get(site.get("id").getAsString());
            if (rating != null) {
                sum += rating;
                count++;
            }
        }
        return obj("ratingAverage", count == 0 ? 0 : Math.round(sum / count * 10) / 10.0, "ratingCount", count);
    }

    JsonObject area(JsonObject site, String areaId) {
        for (JsonElement a : site.getAsJsonArray("areas")) if (a.getAsJsonObject().get("id").getAsString().equals(areaId)) return a.getAsJsonObject();
        throw fail(400, "invalid-parameters", "No area " + areaId + " in " + site.get("name").getAsString());
    }

    static JsonObject areaDto(JsonObject site, JsonObject area) {
        return obj("id", area.get("id"), "name", area.get("name"), "shortName", area.get("shortName"), "address", site.get("address"),
                "path", site.get("name").getAsString() + " / " + area.get("name").getAsString(), "type", "AREA",
                "coordinates", site.get("coordinates"), "bookingAllowed", area.get("bookingAllowed"));
    }

    private JsonObject cities(StubServer.Req r) {
        List<JsonObject> cities = cities(r.qDouble("latitude"), r.qDouble("longitude"));
        return items(cities.subList(0, Math.min(cities.size(), r.qInt("limit", cities.size()))));
    }

    /** The cities of the sites, each at the middle of its sites, nearest the point first. */
    private List<JsonObject> cities(double latitude, double longitude) {
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (JsonObject site : byId.values()) {
            JsonArray c = site.getAsJsonArray("coordinates");
            double[] sum = sums.computeIfAbsent(site.get("city").getAsString(), k -> new double[3]);
            sum[0] += c.get(0).getAsDouble();
            sum[1] += c.get(1).getAsDouble();
            sum[2]++;
        }
        List<JsonObject> cities = new ArrayList<>();
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            double[] sum = e.getValue();
            double lat = sum[0] / sum[2], lng = sum[1] / sum[2];
            cities.add(obj("id", e.getKey(), "coordinates", new double[]{lat, lng}, "distance", Math.round(metres(lat, lng, latitude, longitude))));
        }
        cities.sort(Comparator.comparingDouble(x -> x.get("distance").getAsDouble()));
        return cities;
    }

    /** The city nearest the point: a city picked from the list above comes back as its coordinates. */
    String cityAt(double latitude, double longitude) {
        return cities(latitude, longitude).get(0).get("id").getAsString();
    }

    private JsonObject searchWithFilters(StubServer.Req r) {
        JsonObject radius = r.body.getAsJsonObject("radius");
        JsonObject dates = r.body.getAsJsonObject("bookingDates");
        Long entry = dates == null || !dates.has("entryDate") ? null : dates.get("entryDate").getAsLong();
        Long exit = dates == null || !dates.has("exitDate") ? null : dates.get("exitDate").getAsLong();
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject site : near(r.body.get("latitude").getAsDouble(), r.body.get("longitude").getAsDouble(),
                radius == null ? 0 : radius.get("from").getAsDouble(), radius == null ? null : radius.get("to").getAsInt())) {
            JsonObject dto = parkingDto(site, r);
            JsonArray costs = new JsonArray();
            if (entry != null && exit != null && exit > entry && site.get("bookingAllowed").getAsBoolean()) {
                double value = cost(site, (exit - entry + 59_999) / 60_000);
                for (JsonElement a : site.getAsJsonArray("areas")) {
                    JsonObject area = a.getAsJsonObject();
                    if (area.get("bookingAllowed").getAsBoolean()) {
                        costs.add(obj("areaId", area.get("id"), "cost", StubServer.cost(value, site.get("currencyCode").getAsString())));
                    }
                }
            }
            dto.add("bookingInfoCosts", costs);
            found.add(dto);
        }
        return items(found);
    }

    private JsonObject searchEvents(StubServer.Req r) {
        JsonObject radius = r.body.getAsJsonObject("radius");
        JsonObject dates = r.body.getAsJsonObject("bookingDates");
        long from = dates == null ? 0 : dates.get("entryDate").getAsLong();
        long to = dates == null || dates.get("exitDate").getAsLong() <= 0 ? Long.MAX_VALUE : dates.get("exitDate").getAsLong();
        String search = r.str("search") == null ? "" : r.str("search").toLowerCase();
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject event : events.values()) {
            double km = distance(event, r.body.get("latitude").getAsDouble(), r.body.get("longitude").getAsDouble()) / 1000;
            boolean inRadius = radius == null || (km >= radius.get("from").getAsDouble() && km <= radius.get("to").getAsDouble());
            String text = (event.get("title").getAsString() + " " + event.get("description").getAsString()).toLowerCase();
            if (inRadius && overlaps(event, from, to) && text.contains(search)) found.add(eventDto(event));
        }
        return items(found);
    }

    JsonObject event(String id) {
        JsonObject event = events.get(id);
        if (event == null) throw fail(404, "invalid-parameters", "No event " + id);
        return event;
    }

    private static boolean overlaps(JsonObject event, long from, long to) {
        return event.get("start").getAsLong() <= to && event.get("end").getAsLong() >= from;
    }

    private static JsonObject eventDto(JsonObject event) {
        JsonObject o = new JsonObject();
        for (String key : EVENT_KEYS) if (event.has(key)) o.add(key, event.get(key));
        o.addProperty("displayStartDate", StubServer.date(event.get("start").getAsLong()));
        o.addProperty("displayEndDate", StubServer.date(event.get("end").getAsLong()));
        return o;
    }

    /** A bundle's stay: from hoursBefore the event's start to hoursAfter its end. */
    static long[] bundleTimes(JsonObject event, JsonObject bundle) {
        return new long[]{event.get("start").getAsLong() - bundle.get("hoursBefore").getAsLong() * 3_600_000L,
                event.get("end").getAsLong() + bundle.get("hoursAfter").getAsLong() * 3_600_000L};
    }

    private static JsonObject bundleDto(JsonObject event, JsonObject bundle) {
        long[] times = bundleTimes(event, bundle);
        return obj("id", bundle.get("id"), "title", bundle.get("title"), "unitPrice", bundle.get("unitPrice"),
                "startDate", StubServer.date(times[0]), "startDateOffset", 0, "endDate", StubServer.date(times[1]), "endDateOffset", 0);
    }

    /** Features on for the parkings whose flags allow them, the others as the seed sets them. */
    private JsonObject features() {
        List<JsonElement> found = new ArrayList<>();
        for (String[] feature : SITE_FEATURES) {
            JsonArray parkings = new JsonArray();
            for (JsonObject site : byId.values()) {
                if (site.get(feature[1]).getAsBoolean()) parkings.add(obj("id", site.get("id"), "installationCode", site.get("installationCode")));
            }
            found.add(obj("key", feature[0], "enabled", parkings.size() > 0,
                    "attributes", obj("allParkings", parkings.size() == byId.size(), "parkings", parkings)));
        }
        JsonObject seeded = s.data.getAsJsonObject("features");
        for (String key : seeded.keySet()) {
            found.add(obj("key", key, "enabled", seeded.get(key), "attributes", obj("allParkings", true, "parkings", new JsonArray())));
        }
        return items(found);
    }
}
