/*
 * Exercises the coupon refresh, add and remove interactors over HTTP against a LocalBackend. setUp
 * wires a CouponWebServiceAdapter through the network and coupon modules' provider factories: Gson
 * into a JSON converter, the converter into Retrofit pointed at the backend's base URL, and
 * Retrofit into the coupon service. The interactors get an executor and a post-execution thread
 * that both run work inline, so each execute call has delivered its Loading and then its Content
 * or Error update into a list before it returns. refresh() reads the coupons again from the
 * backend, so card state checked after an add or remove comes from the server, not from the local
 * Coupon object.
 */
package com.taltelin.mobile.couponsreformation.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltelin.mobile.Content;
import com.taltelin.mobile.Lce;
import com.taltelin.mobile.Loading;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.test.TestTaltelinContextFactory;
import com.taltelin.mobile.couponsreformation.analytics.CouponServiceAnalyticsInteractor;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram;
import com.taltelin.mobile.digitalcoupons.service.CouponProviderModule;
import com.taltelin.mobile.digitalcoupons.service.CouponProviderModule_ProvideCouponServiceFactory;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.http.ErrorHandlingCallAdapter;
import com.taltelin.mobile.http.LiveDataCallAdapterFactory;
import com.taltelin.mobile.http.NetworkModule;
import com.taltelin.mobile.http.NetworkModule_ProvideGson$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideRetrofit$http_adapter_releaseFactory;
import com.taltelin.mobile.service.PostExecutionThread;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Digital coupons through the coupon interactors, the coupon web service adapter and the app's
 * Retrofit, against the backend stand-in on this machine's loopback: the coupons are listed, a
 * coupon loaded to the card stays on the card, an unloaded one leaves it, and a coupon the
 * service does not know is refused with its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponCardInteractorsTest {

    /**
     * Runs each task at once on the calling thread, so an interactor's work finishes inside
     * execute.
     */
    private static final Executor NOW = Runnable::run;
    /**
     * Delivers results on the calling thread, so updates reach the callback before execute
     * returns.
     */
    private static final PostExecutionThread SAME_THREAD = Runnable::run;

    private LocalBackend backend;
    private TaltelinContext taltelinContext;
    private CouponWebServiceAdapter adapter;

    @Before
    public void setUp() throws IOException {
        // Each test gets a new backend; its address is read back through baseUrl() below, and
        // tearDown stops it.
        backend = LocalBackend.start(0);
        taltelinContext = TestTaltelinContextFactory.createTaltelinContext(
                RuntimeEnvironment.getApplication());
        NetworkModule module = new NetworkModule();
        // Builds the app's call chain: Gson feeds the JSON converter, and the converter, the base
        // URL, a plain OkHttpClient and the error-handling and LiveData call adapter factories
        // build Retrofit, from which the module provides the coupon service this adapter wraps.
        adapter = new CouponWebServiceAdapter(CouponProviderModule_ProvideCouponServiceFactory.proxyProvideCouponService(
                new CouponProviderModule(),
                NetworkModule_ProvideRetrofit$http_adapter_releaseFactory
                        .proxyProvideRetrofit$http_adapter_release(module,
                                NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory
                                        .proxyProvideJsonConverterFactory$http_adapter_release(module,
                                                NetworkModule_ProvideGson$http_adapter_releaseFactory
                                                        .proxyProvideGson$http_adapter_release(module)),
                                HttpUrl.get(backend.baseUrl()),
                                new OkHttpClient(),
                                new ErrorHandlingCallAdapter.Factory(),
                                new LiveDataCallAdapterFactory())));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Runs CouponRefreshInteractor and returns the program it delivered. With userCoupons true, it
     * passes "00352" and "014" as the two further arguments; with false, it passes nulls. The
     * first update must be Loading and the second Content; otherwise the assertion message lists
     * every update received.
     */
    private CouponProgram refresh(boolean userCoupons) {
        List<Lce<? super CouponProgram>> updates = new ArrayList<>();
        new CouponRefreshInteractor(taltelinContext, NOW, SAME_THREAD, adapter,
                new CouponServiceAnalyticsInteractor())
                .execute(userCoupons, userCoupons ? "00352" : null, userCoupons ? "014" : null,
                        updates::add);
        assertEquals(Loading.INSTANCE, updates.get(0));
        assertTrue("refresh failed: " + updates, updates.get(1) instanceof Content);
        // Content's data is loosely typed, so it is cast back to the program.
        return (CouponProgram) ((Content<?>) updates.get(1)).getData();
    }

    /**
     * Linear search by id; a missing id fails the test with an AssertionError naming it instead of
     * returning null.
     */
    private static Coupon find(CouponProgram program, String id) {
        for (Coupon coupon : program.coupons) {
            if (id.equals(coupon.getId())) {
                return coupon;
            }
        }
        throw new AssertionError("no coupon " + id);
    }

    @Test
    public void couponsAreListedWithTheirProgramsAndFilters() {
        CouponProgram program = refresh(false);

        // The backend's listing holds five coupons in one program, and the refresh builds two
        // filter groups from them.
        assertEquals(5, program.coupons.size());
        assertEquals("Morning Oats", find(program, "C100").getBrandName());
        assertFalse(find(program, "C100").isAddedToCard());
        assertEquals(1, program.programs.size());
        assertEquals(2, program.filterGroups.size());
        // departments from the coupons' category names, brands from their brand names
        assertEquals(5, program.filterGroups.get(0).getSubCategories().size());
        assertEquals(4, program.filterGroups.get(1).getSubCategories().size());
    }

    @Test
    public void aLoadedCouponStaysOnTheCardUntilUnloaded() {
        // C200 starts off the card in the user's listing.
        Coupon coupon = find(refresh(true), "C200");
        assertFalse(coupon.isAddedToCard());

        List<Lce<? super CouponAddInteractor.CouponAddSuccess>> added = new ArrayList<>();
        CouponAddInteractor add = new CouponAddInteractor(NOW, SAME_THREAD, taltelinContext,
                adapter, new CouponServiceAnalyticsInteractor());
        // The outcome is the update after the first one, as in refresh.
        add.execute(coupon, added::add);
        assertTrue("add failed: " + added, added.get(1) instanceof Content);
        // A second refresh shows C200 on the card while C100 stays off, so the add touched only
        // the coupon passed.
        assertTrue(find(refresh(true), "C200").isAddedToCard());
        assertFalse(find(refresh(true), "C100").isAddedToCard());

        List<Lce<? super CouponRemoveInteractor.CouponRemoveSuccess>> removed = new ArrayList<>();
        // The same Coupon object is removed, and the next refresh shows it off the card again.
        new CouponRemoveInteractor(NOW, SAME_THREAD, taltelinContext, adapter,
                new CouponServiceAnalyticsInteractor()).execute(coupon, removed::add);
        assertTrue("remove failed: " + removed, removed.get(1) instanceof Content);
        assertFalse(find(refresh(true), "C200").isAddedToCard());
    }

    @Test
    public void twoCouponsLoadedOrUnloadedInQuickSuccessionAreEachLoadedOrUnloaded() {
        CouponProgram program = refresh(true);
        Coupon yogurt = find(program, "C200");
        Coupon juice = find(program, "C400");
        // the second tap comes before the first call has started
        List<Runnable> queued = new ArrayList<>();
        List<Lce<? super CouponAddInteractor.CouponAddSuccess>> yogurtAdded = new ArrayList<>();
        CouponAddInteractor add = new CouponAddInteractor(queued::add, SAME_THREAD, taltelinContext,
                adapter, new CouponServiceAnalyticsInteractor());
        add.execute(yogurt, yogurtAdded::add);
        // The juice's updates are dropped; only the refreshed listing shows whether its add went
        // through.
        add.execute(juice, lce -> { });
        queued.forEach(Runnable::run);
        // The yogurt's callback must get exactly two updates, the second a Content, so the juice's
        // work sent nothing to it.
        assertTrue("add failed: " + yogurtAdded, yogurtAdded.size() == 2 && yogurtAdded.get(1) instanceof Content);
        assertTrue(find(refresh(true), "C200").isAddedToCard());
        assertTrue(find(refresh(true), "C400").isAddedToCard());

        // Clearing drops the add tasks already run, so the remove pass does not run them again.
        queued.clear();
        List<Lce<? super CouponRemoveInteractor.CouponRemoveSuccess>> yogurtRemoved = new ArrayList<>();
        CouponRemoveInteractor remove = new CouponRemoveInteractor(queued::add, SAME_THREAD, taltelinContext,
                adapter, new CouponServiceAnalyticsInteractor());
        remove.execute(yogurt, yogurtRemoved::add);
        remove.execute(juice, lce -> { });
        queued.forEach(Runnable::run);
        assertTrue("remove failed: " + yogurtRemoved, yogurtRemoved.size() == 2 && yogurtRemoved.get(1) instanceof Content);
        assertFalse(find(refresh(true), "C200").isAddedToCard());
        assertFalse(find(refresh(true), "C400").isAddedToCard());
    }

    @Test
    public void aCouponTheServiceDoesNotKnowIsRefused() {
        // C300 is taken from a real listing and given the id C999, which the test expects the
        // service not to know.
        Coupon unknown = find(refresh(false), "C300");
        unknown.setId("C999");

        List<Lce<? super CouponAddInteractor.CouponAddSuccess>> added = new ArrayList<>();
        new CouponAddInteractor(NOW, SAME_THREAD, taltelinContext, adapter,
                new CouponServiceAnalyticsInteractor()).execute(unknown, added::add);

        // The outcome is the app's own Error type, written fully qualified to keep it apart from
        // java.lang.Error.
        assertTrue(added.get(1) instanceof com.taltelin.mobile.Error);
        com.taltelin.mobile.Error error = (com.taltelin.mobile.Error) added.get(1);
        assertNotNull(error.getApplicationException());
        // The backend's refusal reaches the caller as the application exception's user-facing
        // message.
        assertEquals("This coupon is no longer available",
                error.getApplicationException().getUserFacingMessage());
    }
}
