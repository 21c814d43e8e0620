/*
 * Checks ModalityManager against a LocalBackend that is started with port 0 and stopped after each
 * test. setUp saves the backend's URL as the app's base URL, assembles a Retrofit by calling the
 * NetworkModule provider methods directly, and gives its fulfillment and store locator APIs,
 * together with a ClickListManager, to the manager. The backend is seeded with two pickup days for
 * store 00123 of division 014, one of them holding a full slot, and with one deliverable ZIP. Each
 * test calls getModalityInfo and reads either the answer or the backend's count of option
 * requests. The tests expect a repeat call for the same store to reuse the first answer; another
 * store or a set force-reservation flag to fetch again; and an unseeded store to give null.
 */
package com.taltelin.mobile.modality.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.taltelin.mobile.FeatureSetComponent;
import com.taltelin.mobile.checkout.domain.FulfillmentOptionCacheFactory;
import com.taltelin.mobile.checkout.domain.FulfillmentOptionsResponse;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.checkout.service.api.MobileFulfillmentApi;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.test.TestTaltelinContextFactory;
import com.taltelin.mobile.home.clicklist.ClickListManager;
import com.taltelin.mobile.http.ErrorHandlingCallAdapter;
import com.taltelin.mobile.http.LiveDataCallAdapterFactory;
import com.taltelin.mobile.http.NetworkModule;
import com.taltelin.mobile.http.NetworkModule_ProvideBaseUrl$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideGson$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideRetrofit$http_adapter_releaseFactory;
import com.taltelin.mobile.mobileserviceselector.client.EnvironmentResolver;
import com.taltelin.mobile.mobileserviceselector.client.adapter.MobileServiceSelectorAdapter;
import com.taltelin.mobile.modality.room.ModalityRoomConverters;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.Store;
import com.taltelin.mobile.store.model.StoreBuilder;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;

import local.backend.LocalBackend;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * What the home screen's modality picker shows for a store (its pickup days and whether it
 * delivers to the user's ZIP code), as ModalityManager gets it from the fulfillment service on
 * the local backend stand-in and keeps it for a few minutes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModalityManagerTest {

    /**
     * The fulfillment part of the backend both serves options and counts requests, and the caching
     * tests assert on that count.
     */
    private LocalBackend backend;
    /**
     * Kept as a field so that a test can set the force-reservation flag that the manager reads and
     * then clears.
     */
    private ClickListManager clickListManager;
    private ModalityManager modalityManager;
    private ShoppingContext shoppingContext;

    @Before
    public void setUp() throws IOException {
        // Port 0 leaves the choice of port to the backend, so the app must be pointed at whatever
        // baseUrl() reports.
        backend = LocalBackend.start(0);
        Application application = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the base URL is stored before the environment and the
        // base URL provider below are built from these preferences.
        application.getSharedPreferences(EnvironmentResolver.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(EnvironmentResolver.KEY_BASE_URL, backend.baseUrl()).commit();
        ApplicationEnvironmentComponent environment = new ApplicationEnvironmentComponent(
                new FeatureSetComponent(new MobileServiceSelectorAdapter(application)));
        NetworkModule module = new NetworkModule();
        // Wires Gson into the JSON converter and the environment's base URL into Retrofit, with a
        // plain OkHttpClient and the same two call adapter factories the app registers.
        Retrofit retrofit = NetworkModule_ProvideRetrofit$http_adapter_releaseFactory
                .proxyProvideRetrofit$http_adapter_release(module,
                        NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory
                                .proxyProvideJsonConverterFactory$http_adapter_release(module,
                                        NetworkModule_ProvideGson$http_adapter_releaseFactory
                                                .proxyProvideGson$http_adapter_release(module)),
                        NetworkModule_ProvideBaseUrl$http_adapter_releaseFactory
                                .proxyProvideBaseUrl$http_adapter_release(module, environment),
                        new OkHttpClient.Builder().build(),
                        new ErrorHandlingCallAdapter.Factory(),
                        new LiveDataCallAdapterFactory());

        // The manager and the ClickListManager share this one context.
        TaltelinContext taltelinContext = TestTaltelinContextFactory.createTaltelinContext(application);
        clickListManager = new ClickListManager(taltelinContext, new FulfillmentOptionCacheFactory());
        modalityManager = new ModalityManager(clickListManager,
                retrofit.create(MobileFulfillmentApi.class), retrofit.create(StoreLocatorService.class), taltelinContext);

        // This store's division and number match the keys under which the backend is seeded below.
        Store store = new StoreBuilder().setBannerKey("taltelin").setDivisionNumber("014")
                .setStoreNumber("00123").build();
        // The context's ZIP is the deliverable one seeded below, and its fulfillment type is what
        // the test expects back as each option's reservation method.
        shoppingContext = new ShoppingContext(new Date(), "014", "00123", "45501", store,
                FulfillmentType.ELVETRO);

        // The first day gets two slots; the second one has capacity 0, which is why the first
        // day's slot list is expected to hold 1 entry.
        backend.fulfillment.addPickupSlot("014", "00123", "2030-05-01", "09:00:00", "10:00:00", 5);
        // Capacity 0: this slot counts as full.
        backend.fulfillment.addPickupSlot("014", "00123", "2030-05-01", "10:00:00", "11:00:00", 0);
        // The second day gives the store 2 pickup days in all.
        backend.fulfillment.addPickupSlot("014", "00123", "2030-05-02", "09:00:00", "10:00:00", 3);
        // Only this ZIP is deliverable for the store, so any other ZIP should come back as not
        // eligible.
        backend.fulfillment.addDeliveryZip("014", "00123", "45501");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theStoresPickupDaysAndDeliveryComeFromTheService() {
        // Worked through the seeding: 2 days; the first day keeps 1 of its 2 slots.
        FulfillmentOptionsResponse response = modalityManager.getModalityInfo(shoppingContext, "45501");

        assertEquals(2, response.getPickupResponse().getFulfillmentOptions().size());
        assertEquals("2030-05-01", response.getPickupResponse().getFulfillmentOptions().get(0).getPickupDate());
        // the full slot is not offered
        assertEquals(1, response.getPickupResponse().getFulfillmentOptions().get(0).getTimeSlotList().size());
        // The reservation method comes back as the context's ELVETRO.
        assertEquals(FulfillmentType.ELVETRO,
                response.getPickupResponse().getFulfillmentOptions().get(0).getReservationMethod());
        assertTrue(response.getDeliveryDetailsResponse().isEligibleForDelivery());
        // The delivery details carry the store that was asked about.
        assertEquals("00123", response.getDeliveryDetailsResponse().getStore().getStoreNumber());
    }

    @Test
    public void anAddressTheStoreDoesNotDeliverToIsNotEligible() {
        // This ZIP was never added with addDeliveryZip.
        FulfillmentOptionsResponse response = modalityManager.getModalityInfo(shoppingContext, "99999");

        assertFalse(response.getDeliveryDetailsResponse().isEligibleForDelivery());
    }

    @Test
    public void theAnswerIsKeptForAFewMinutes() {
        // The first call fills what the manager keeps; the day added afterwards would make 3 days
        // if the manager fetched again.
        modalityManager.getModalityInfo(shoppingContext, "45501");
        backend.fulfillment.addPickupSlot("014", "00123", "2030-05-03", "09:00:00", "10:00:00", 1);

        FulfillmentOptionsResponse again = modalityManager.getModalityInfo(shoppingContext, "45501");

        // One request in total and still 2 days show that the second answer came from the kept
        // one.
        assertEquals(1, backend.fulfillment.optionRequests());
        assertEquals(2, again.getPickupResponse().getFulfillmentOptions().size());
    }

    @Test
    public void anotherStoreChosenWithinTheFewMinutesGetsItsOwnDays() {
        // A store-00123 answer is kept first, so this test shows that the kept answer is not
        // reused for a different store.
        modalityManager.getModalityInfo(shoppingContext, "45501");
        backend.fulfillment.addPickupSlot("014", "00124", "2030-06-01", "09:00:00", "10:00:00", 2);
        Store other = new StoreBuilder().setBannerKey("taltelin").setDivisionNumber("014")
                .setStoreNumber("00124").build();
        ShoppingContext elsewhere = new ShoppingContext(new Date(), "014", "00124", "45501", other,
                FulfillmentType.ELVETRO);

        // Only the day seeded for 00124 is expected, not the 2 days of 00123.
        FulfillmentOptionsResponse response = modalityManager.getModalityInfo(elsewhere, "45501");

        assertEquals(1, response.getPickupResponse().getFulfillmentOptions().size());
        assertEquals("2030-06-01", response.getPickupResponse().getFulfillmentOptions().get(0).getPickupDate());
    }

    @Test
    public void aForcedReservationCheckAsksTheServiceAgainOnce() {
        // As in the caching test, an answer is kept and a third day is then added, but this time
        // the force flag is set before asking again.
        modalityManager.getModalityInfo(shoppingContext, "45501");
        backend.fulfillment.addPickupSlot("014", "00123", "2030-05-03", "09:00:00", "10:00:00", 1);
        clickListManager.setForceReservationCheck(true);

        FulfillmentOptionsResponse forced = modalityManager.getModalityInfo(shoppingContext, "45501");

        // A second request, and all 3 days, show that the flag bypassed the kept answer.
        assertEquals(2, backend.fulfillment.optionRequests());
        assertEquals(3, forced.getPickupResponse().getFulfillmentOptions().size());
        // The flag is consumed by that one call, so a later call would be served from the kept
        // answer again.
        assertFalse(clickListManager.getForceReservationCheck());
    }

    @Test
    public void aStoreWithoutFulfillmentGivesNothing() {
        // Nothing is seeded for store 00999, and getModalityInfo is expected to return null rather
        // than an empty response.
        Store other = new StoreBuilder().setBannerKey("taltelin").setDivisionNumber("014")
                .setStoreNumber("00999").build();
        ShoppingContext elsewhere = new ShoppingContext(new Date(), "014", "00999", "45501", other,
                FulfillmentType.ELVETRO);

        assertNull(modalityManager.getModalityInfo(elsewhere, "45501"));
    }

    @Test
    public void anAddressWithoutLinesIsReadBackWithoutLines() {
        // An empty address-line list is written and read back through the Room converters and must
        // stay empty.
        String stored = ModalityRoomConverters.stringArrayToString(Collections.<String>emptyList());

        assertTrue(ModalityRoomConverters.stringToStringArray(stored).isEmpty());
    }
}
