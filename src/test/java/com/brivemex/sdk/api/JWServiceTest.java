/*
 * Runs SDK service calls against a local MockWebServer so that the exact requests sent and the
 * handling of canned replies can be checked. Before each test, setUp starts the server and
 * initialises JWSdkAPI with an environment pointing at it; tearDown shuts it down. Each test
 * queues replies in the order the client will ask for them, then drives a service through
 * JWServicesFactory or JWWhiteLabel and inspects the recorded requests or the result. Session
 * state lives in the JWSessionManager singleton, so the tests that need a bearer token seed it
 * first.
 */
package com.brivemex.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brivemex.common.whitelabel.JWWhiteLabel;
import com.brivemex.common.whitelabel.model.WLSetup;
import com.brivemex.common.whitelabel.model.feature.WLFeature;
import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.common.exceptions.ResponseErrorWith5xxException;
import com.brivemex.sdk.api.common.exceptions.ResponseException;
import com.brivemex.sdk.api.services.parking.response.parking.ParkingsWithBookingInfoCostsResponse;
import com.brivemex.sdk.api.session.JWSessionManager;
import com.sellalin.jmsenduserapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A service call goes to the CUSTOM environment's host with the stored bearer token; a 401 makes
 * JWSessionManager refresh the session and send the call again with the new token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JWServiceTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server with its own port
     * and reply queue.
     */
    private final MockWebServer server = new MockWebServer();

    /** Points the SDK's CUSTOM environment at the mock server. */
    @Before
    public void setUp() throws Exception {
        // Started first so that the host and port read on the following lines are the ones it
        // listens on.
        server.start();
        JWSdkAPI.Configuration configuration = new JWSdkAPI.Configuration.Builder()
                .environment(false, server.getHostName(), String.valueOf(server.getPort()), null)
                .scope(JWSdkAPI.Scope.JUNGLE_PASS)
                .onSessionExpiredListener(new JWSdkAPI.Configuration.OnSessionExpiredListener() {
                    @Override
                    public void onSessionExpired(boolean silent) {
                    }
                })
                .build();
        // init runs again before every test, so each test's calls go to that test's own server.
        JWSdkAPI.INSTANCE.init(RuntimeEnvironment.getApplication(), configuration, true);
    }

    @After
    public void tearDown() throws Exception {
        // Replies still queued when the test ends are discarded along with the server.
        server.shutdown();
    }

    @Test
    public void callWithBearerTokenIsRetriedWithTheRefreshedTokenAfter401() throws Exception {
        // Seeds the session with the token sent first, the refresh token the refresh request must
        // carry, and an expiry matching the tokenExpiresIn of the refresh reply.
        JWSessionManager.INSTANCE.onSessionRefreshed("old-token", "refresh-1", 3600);
        // Replies are served in queue order: the 401 for logout, the refresh reply with new-token
        // and refresh-2, then the retried logout's ok; any other request order would pair requests
        // with the wrong replies and fail the asserts.
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setBody("{\"status\":\"ok\",\"item\":{\"token\":\"new-token\",\"refreshToken\":\"refresh-2\",\"tokenExpiresIn\":3600}}"));
        server.enqueue(new MockResponse().setBody("{\"status\":\"ok\"}"));

        // Blocks until the whole chain of 401, refresh and retry has finished.
        Response response = JWServicesFactory.INSTANCE.getAuthenticationService().logout(null).blockingGet();

        assertEquals(Response.Status.OK, response.getStatus());
        // takeRequest returns requests in the order they arrived, so the three checks follow the
        // chain step by step.
        RecordedRequest first = server.takeRequest();
        assertEquals("GET /v2/logout HTTP/1.1", first.getRequestLine());
        assertEquals("Bearer old-token", first.getHeader("Authorization"));
        RecordedRequest refresh = server.takeRequest();
        assertEquals("POST /v2/refresh HTTP/1.1", refresh.getRequestLine());
        // The refresh must send refresh-1, the seeded refresh token, not refresh-2 from its reply.
        assertTrue(refresh.getBody().readUtf8().contains("\"refreshToken\":\"refresh-1\""));
        RecordedRequest retry = server.takeRequest();
        assertEquals("GET /v2/logout HTTP/1.1", retry.getRequestLine());
        assertEquals("Bearer new-token", retry.getHeader("Authorization"));
    }

    @Test
    public void serverErrorWithAPlainTextBodyKeepsTheStatusBandException() throws Exception {
        JWSessionManager.INSTANCE.onSessionRefreshed("token", "refresh", 3600);
        // The body is plain text rather than JSON, so the error must still be classed by its
        // status, 503 falling in the 5xx band.
        server.enqueue(new MockResponse().setResponseCode(503).setBody("Service Unavailable"));

        // test() subscribes without blocking; awaitTerminalEvent then waits for the error.
        TestObserver<Response> observer = JWServicesFactory.INSTANCE.getAuthenticationService().logout(null).test();
        observer.awaitTerminalEvent();

        observer.assertError(ResponseErrorWith5xxException.class);
        // assertError has just checked the type, so the cast holds.
        assertEquals(503, ((ResponseException) observer.errors().get(0)).getStatusCode());
    }

    @Test
    public void parkingWithBookingCostsCanBePassedAsSerializable() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"ok\",\"items\":[{\"id\":\"P1\","
                + "\"bookingInfoCosts\":[{\"areaId\":\"A1\",\"cost\":{\"value\":2.5,\"currency\":\"USD\"}}]}]}"));

        // Only one reply is queued, and the mock server answers this search with it whatever the
        // path or arguments.
        ParkingsWithBookingInfoCostsResponse response = JWServicesFactory.Parking.INSTANCE.getParkingService()
                .searchWithFilters(41.2565, -95.9345, 5, null, null).blockingGet();

        // Passes only if serialising the item throws nothing, so every object reachable from it,
        // its booking costs included, must be Serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(response.items[0]);
    }

    @Test
    public void interactionButtonFeatureFromTheServerIsApplied() throws Exception {
        // get returns null so no saved setup is used, shouldUpdateFromJW asks for the server's
        // features, and save keeps nothing; R.raw.white_label is the bundled setup.
        JWWhiteLabel.INSTANCE.setup(RuntimeEnvironment.getApplication(), new JWWhiteLabel.Delegate() {
            @Override public WLSetup get() { return null; }
            @Override public void onSetup() { }
            @Override public boolean shouldUpdateFromJW() { return true; }
            @Override public void save(WLSetup setup) { }
        }, R.raw.white_label);
        // The bundled white label turns the interaction button on; the server turns it off.
        server.enqueue(new MockResponse().setBody("{\"status\":\"ok\",\"items\":[{\"key\":\"INTERACTION_BUTTON\",\"enabled\":false}]}"));

        CountDownLatch loaded = new CountDownLatch(1);
        // load finishes asynchronously; its callback releases the latch.
        JWWhiteLabel.INSTANCE.load(() -> { loaded.countDown(); return null; });

        // Fails if load has not called back within ten seconds.
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        // The server's enabled false must override the bundled value.
        assertFalse(JWWhiteLabel.INSTANCE.getSetup().getFeatures().get(WLFeature.Key.INTERACTION_BUTTON).getEnabled());
    }
}
