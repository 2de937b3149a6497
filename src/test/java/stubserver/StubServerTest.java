// Tests of the back-end stand-in (stubs/server) through its HTTP interface: log-in and refresh, search by distance,
// a booking's cost from the tariff, and the billing page that answers unpaid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StubServerTest {

    private static final long HOUR = 3_600_000L;
    private StubServer server;
    private String base;
    private int http;

    @Before
    public void start() throws IOException {
        server = new StubServer();
        base = "http://127.0.0.1:" + server.start(0) + "/";
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void logInRefreshAndExpiry() throws IOException {
        call("POST", "v2/signup", null, "{\"email\":\"ann@example.com\",\"password\":\"Secret1\",\"firstName\":\"Ann\"}");
        JsonObject wrong = call("POST", "v2/login", null, "{\"identifier\":\"ann@example.com\",\"password\":\"Secret2\"}");
        assertEquals(400, http);
        assertEquals("invalid-credentials", wrong.getAsJsonObject("error").get("code").getAsString());

        JsonObject session = logIn("ann@example.com");
        String token = session.get("token").getAsString();
        assertEquals("ann@example.com", call("GET", "v2/user/profile", token, null).getAsJsonObject("item").get("email").getAsString());

        String refresh = "{\"refreshToken\":\"" + session.get("refreshToken").getAsString() + "\"}";
        String renewed = call("POST", "v2/refresh", token, refresh).getAsJsonObject("item").get("token").getAsString();
        call("GET", "v2/user/profile", token, null);
        assertEquals(401, http);
        call("GET", "v2/user/profile", renewed, null);
        assertEquals(200, http);
        JsonObject reused = call("POST", "v2/refresh", renewed, refresh);
        assertEquals(401, http);
        assertEquals("invalid-refresh-token", reused.getAsJsonObject("error").get("code").getAsString());

        server.tokenLifetimeSeconds = 0;
        JsonObject expired = call("GET", "v2/user/profile", logIn("ann@example.com").get("token").getAsString(), null);
        assertEquals(401, http);
        assertEquals("expired-token", expired.getAsJsonObject("error").get("code").getAsString());
    }

    @Test
    public void nearSearchKeepsTheRadiusAndSortsByDistance() throws IOException {
        JsonArray items = call("GET", "v2/sites-search/near?latitude=41.2565&longitude=-95.9345&radius=2", null, null).getAsJsonArray("items");
        assertEquals(2, items.size());
        assertEquals("oma-central", items.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("oma-oldmarket", items.get(1).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void bookingCostsTheCheapestCoverOfTheTariff() throws IOException {
        String token = signUp("bob@example.com");
        // Central Garage: 3.00 an hour, 24.00 a day. 2.5 hours cost 3 hours; 10 hours cost less as one day.
        assertEquals(9.0, toPay(token, book(token, 150)), 0.001);
        assertEquals(24.0, toPay(token, book(token, 600)), 0.001);
    }

    @Test
    public void paymentPageClosesUnpaidAndOnlyTheTestPays() throws IOException {
        String token = signUp("cid@example.com");
        JsonObject payment = book(token, 60);
        String ticket = payment.get("objectId").getAsString();
        String url = payment.get("paymentUrl").getAsString();

        String page = call("GET", url.substring(base.length()), null, null).get("html").getAsString();
        assertTrue(page.contains("android.windowClose()"));
        assertFalse(page.contains("onPaymentCompleted"));
        assertEquals("NOT_ACTIVE", status(token, ticket).get("status").getAsString());
        assertEquals(0, call("GET", "v2/tickets-search/active?page=1&pageSize=30", token, null)
                .getAsJsonObject("page").getAsJsonArray("items").size());

        server.markPaid(url.substring(url.lastIndexOf('/') + 1), "4242424242424242");
        assertEquals(1, call("GET", "v2/tickets-search/active?page=1&pageSize=30", token, null)
                .getAsJsonObject("page").getAsJsonArray("items").size());
        assertEquals(0.0, status(token, ticket).getAsJsonObject("toPay").get("value").getAsDouble(), 0.001);
        assertEquals("4242", call("GET", "v2/user/credit-cards", token, null).getAsJsonArray("items").get(0).getAsJsonObject().get("span").getAsString());
    }

    private String signUp(String email) throws IOException {
        return call("POST", "v2/signup", null, "{\"email\":\"" + email + "\",\"password\":\"Secret1\"}").getAsJsonObject("item").get("token").getAsString();
    }

    private JsonObject logIn(String email) throws IOException {
        return call("POST", "v2/login", null, "{\"identifier\":\"" + email + "\",\"password\":\"Secret1\"}").getAsJsonObject("item");
    }

    private JsonObject book(String token, int minutes) throws IOException {
        long entry = System.currentTimeMillis() + HOUR;
        return call("POST", "v2/bookings", token, "{\"siteId\":\"oma-central\",\"areaId\":\"\",\"places\":1,\"entryDate\":" + entry
                + ",\"exitDate\":" + (entry + minutes * 60_000L) + "}").getAsJsonObject("item");
    }

    private JsonObject status(String token, String ticket) throws IOException {
        return call("GET", "v2/tickets/" + ticket, token, null).getAsJsonObject("item").getAsJsonObject("ticketStatus");
    }

    private double toPay(String token, JsonObject payment) throws IOException {
        return status(token, payment.get("objectId").getAsString()).getAsJsonObject("toPay").get("value").getAsDouble();
    }

    /** The answer's JSON; an HTML page comes back as {"html": page}. Keeps the HTTP status in http. */
    private JsonObject call(String method, String path, String token, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        http = c.getResponseCode();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = http < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.transferTo(bytes);
        }
        String text = bytes.toString(StandardCharsets.UTF_8.name());
        if (c.getContentType().startsWith("text/html")) {
            JsonObject page = new JsonObject();
            page.addProperty("html", text);
            return page;
        }
        return new JsonParser().parse(text).getAsJsonObject();
    }
}
