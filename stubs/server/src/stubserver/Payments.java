// Part of the back-end stand-in: payments, their history and the saved cards. The payment page is a billing
// stand-in: it never takes a payment and closes unpaid; only a test's StubServer.markPaid marks a payment paid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import static stubserver.StubServer.Auth.NONE;
import static stubserver.StubServer.Auth.REQUIRED;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

class Payments {

    static class Payment {
        String id = UUID.randomUUID().toString();
        Accounts.User user;
        String service, itemId, currency;
        JsonObject site, card;
        double amount;
        long created = System.currentTimeMillis();
        Long executed;
        Consumer<JsonObject> onPaid;
    }

    private final StubServer s;
    private final Map<String, Payment> byId = new LinkedHashMap<>();

    Payments(StubServer s) {
        this.s = s;
        s.route("GET", "user/payments", REQUIRED, r -> {
            List<JsonElement> found = new ArrayList<>();
            for (Payment p : byId.values()) if (p.user == r.user()) found.add(0, dto(p));
            return StubServer.page(found, r);
        });
        s.route("GET", "user/credit-cards", REQUIRED, r -> StubServer.items(r.user().cards));
        s.route("DELETE", "user/credit-card/{}", REQUIRED, r -> {
            if (!r.user().cards.remove(card(r.user(), r.param(0)))) throw fail(404, "invalid-parameters", "Unknown card");
            return ok();
        });
        s.route("GET", "pay/{}", NONE, r -> page(byId.get(r.param(0))));
    }

    /** Opens a payment for the billing page and answers the PaymentUrlDTO; onPaid gets the card once it is paid. */
    JsonObject open(Accounts.User user, String service, String itemId, JsonObject site, double amount, Consumer<JsonObject> onPaid) {
        Payment p = new Payment();
        p.user = user;
        p.service = service;
        p.itemId = itemId;
        p.site = site;
        p.amount = amount;
        p.currency = site.get("currencyCode").getAsString();
        p.onPaid = onPaid;
        byId.put(p.id, p);
        return obj("objectId", itemId, "paymentUrl", s.baseUrl() + "pay/" + p.id);
    }

    void pay(String paymentId, String cardNumber) {
        Payment p = byId.get(paymentId);
        if (p == null) throw new IllegalArgumentException("No payment " + paymentId);
        if (p.executed != null) throw new IllegalStateException("Payment " + paymentId + " is already paid");
        String brand = cardNumber.startsWith("4") ? "VISA" : cardNumber.startsWith("5") ? "MASTERCARD"
                : cardNumber.startsWith("3") ? "AMEX" : cardNumber.startsWith("6") ? "DISCOVER" : null;
        if (brand == null || !cardNumber.matches("[0-9]{13,19}")) throw new IllegalArgumentException("Not a card number: " + cardNumber);
        String span = cardNumber.substring(cardNumber.length() - 4);
        for (JsonObject c : p.user.cards) if (c.get("span").getAsString().equals(span) && c.get("brand").getAsString().equals(brand)) p.card = c;
        if (p.card == null) {
            p.card = obj("id", UUID.randomUUID().toString(), "brand", brand, "span", span, "provider", "stand-in",
                    "expireMonth", "12", "expireYear", String.valueOf(LocalDate.now().getYear() + 3));
            p.user.cards.add(p.card);
        }
        p.executed = System.currentTimeMillis();
        p.card.addProperty("lastUsage", StubServer.date(p.executed));
        p.onPaid.accept(p.card);
    }

    JsonObject card(Accounts.User user, String cardId) {
        for (JsonObject c : user.cards) if (c.get("id").getAsString().equals(cardId)) return c;
        return null;
    }

    private static JsonObject dto(Payment p) {
        String total = String.format(java.util.Locale.ROOT, "%.2f", p.amount);
        JsonArray history = new JsonArray();
        history.add(operation("create", total, p.currency, p.created));
        if (p.executed != null) history.add(operation("execute", total, p.currency, p.executed));
        JsonObject organization = p.site.getAsJsonObject("profile");
        return obj("paymentId", p.id, "service", p.service,
                "itemDetails", obj("itemId", p.itemId, "parkingName", p.site.get("name"), "parkingAddress", p.site.get("address"),
                        "organizationName", organization.get("organizationName"), "organizationAddress", organization.get("organizationAddress")),
                "paymentMethod", p.card == null ? null : "creditCard",
                "paymentDetails", obj("amountTotal", total, "amountCurrency", p.currency,
                        "payer", obj("name", p.user.firstName, "surname", p.user.lastName), "cardDetails", p.card),
                "history", history, "status", p.executed == null ? "created" : "executed");
    }

    private static JsonObject operation(String type, String total, String currency, long when) {
        return obj("operationType", type, "operationStatus", "success", "operationDate", StubServer.date(when),
                "operationDetails", obj("amount", obj("currency", currency, "total", total)));
    }

    /** The billing stand-in: shows the amount, takes nothing and closes through the app's "android" bridge. */
    private static String page(Payment p) {
        if (p == null) return "<html><body><p>Unknown payment.</p><script>if (window.android) android.windowClose();</script></body></html>";
        String paid = p.executed != null ? "android.onPaymentCompleted('{\"result\":\"SUCCESS\"}'); " : "";
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>Payment</title></head><body>"
                + "<h2>" + p.site.get("name").getAsString() + "</h2>"
                + "<p>" + String.format(java.util.Locale.ROOT, "%.2f %s", p.amount, p.currency) + "</p>"
                + (p.executed != null ? "<p>Paid.</p>" : "<p>Payment is not available here: nothing has been charged.</p>")
                + "<button onclick=\"android.windowClose()\">Close</button>"
                + "<script>if (window.android) { " + paid + "android.windowClose(); }</script></body></html>";
    }
}
