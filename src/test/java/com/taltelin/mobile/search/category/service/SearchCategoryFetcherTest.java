/*
 * Checks SearchCategoryFetcher against a local backend, using the app's own Retrofit setup. setUp
 * assembles the API by calling NetworkModule's provider proxies directly, pointed at the backend's
 * URL, and takes the cache manager from SearchCategoryModule; the fetcher is given both. Each test
 * calls fetchSearchCategories(store, division, banner). Answers come back on the main looper, so
 * the tests advance that looper until the cache entry keyed by division + store fills. They then
 * compare category names in order, the primary subset, separation between stores, fetches without
 * a full key and an unknown store.
 */
package com.taltelin.mobile.search.category.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.test.TestTaltelinContextFactory;
import com.taltelin.mobile.http.ErrorHandlingCallAdapter;
import com.taltelin.mobile.http.LiveDataCallAdapterFactory;
import com.taltelin.mobile.http.NetworkModule;
import com.taltelin.mobile.http.NetworkModule_ProvideGson$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideRetrofit$http_adapter_releaseFactory;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;
import com.taltelin.mobile.search.category.di.SearchCategoryModule;
import com.taltelin.mobile.search.category.model.Category;
import com.taltelin.mobile.search.category.model.SearchCategories;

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
import java.util.concurrent.TimeUnit;

import local.backend.LocalBackend;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The search (department) categories of a store: fetched through the app's Retrofit from the
 * backend stand-in on the loopback, kept by the categories cache per division and store, and
 * fetched again only when that cache is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchCategoryFetcherTest {

    /**
     * The cache key is the division followed by the store: "014" + "00512" gives "01400512".
     */
    private static final String DIVISION = "014";
    private static final String STORE = "00512";

    private LocalBackend backend;
    private SearchCategoryCacheManager cacheManager;
    private SearchCategoryFetcher fetcher;

    @Before
    public void setUp() throws IOException {
        backend = LocalBackend.start(0);
        Application application = RuntimeEnvironment.getApplication();
        // Gives the cache manager a context built for tests.
        TaltelinContext taltelinContext = TestTaltelinContextFactory.createTaltelinContext(application);

        NetworkModule module = new NetworkModule();
        // Builds the chain by hand: Gson, then the JSON converter, then Retrofit with the
        // backend's URL, a plain OkHttpClient and the app's two call adapters.
        SearchCategoriesApi api = new SearchCategoryModule().provideSearchCategoriesApi(
                NetworkModule_ProvideRetrofit$http_adapter_releaseFactory
                        .proxyProvideRetrofit$http_adapter_release(module,
                                NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory
                                        .proxyProvideJsonConverterFactory$http_adapter_release(module,
                                                NetworkModule_ProvideGson$http_adapter_releaseFactory
                                                        .proxyProvideGson$http_adapter_release(module)),
                                HttpUrl.get(backend.baseUrl()),
                                new OkHttpClient(),
                                new ErrorHandlingCallAdapter.Factory(),
                                new LiveDataCallAdapterFactory()));
        cacheManager = new SearchCategoryModule().provideCategoriesCacheManager(taltelinContext);
        fetcher = new SearchCategoryFetcher(api, cacheManager);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Waits for the enqueued call's answer, which Retrofit delivers on the main looper. */
    private void awaitAnswer() throws InterruptedException {
        // Advances the looper 50 ms at a time, up to 100 times, and sleeps 20 ms between rounds so
        // the HTTP thread can answer. It only checks the default STORE's key.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (!cacheManager.getCategoriesForStore(DIVISION + STORE).getAllCategories().isEmpty()) {
                return;
            }
            Thread.sleep(20);
        }
        // A final full idle; this helper never fails itself, so a missing answer shows up in the
        // test's own assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps the order of the list, so the tests compare ordered name lists with assertEquals.
     */
    private static List<String> names(List<Category> categories) {
        List<String> names = new ArrayList<>();
        for (Category category : categories) {
            names.add(category.getName());
        }
        return names;
    }

    @Test
    public void aStoresCategoriesAreFetchedAndKept() throws InterruptedException {
        fetcher.fetchSearchCategories(STORE, DIVISION, "taltelin");
        awaitAnswer();

        SearchCategories categories = cacheManager.getCategoriesForStore(DIVISION + STORE);
        // Five categories in the backend's order, of which the first three are primary.
        assertEquals(java.util.Arrays.asList("Produce", "Dairy", "Bakery", "Frozen", "Household"),
                names(categories.getAllCategories()));
        assertEquals(java.util.Arrays.asList("Produce", "Dairy", "Bakery"),
                names(categories.getPrimaryCategories()));
        // The saved entry also counts as valid for this key.
        assertTrue(cacheManager.isCacheValid(DIVISION + STORE));
    }

    @Test
    public void anotherStoreKeepsItsOwnCategories() throws InterruptedException {
        fetcher.fetchSearchCategories(STORE, DIVISION, "taltelin");
        awaitAnswer();
        fetcher.fetchSearchCategories("00678", DIVISION, "taltelin");
        // awaitAnswer only watches STORE, so the second store is polled here in the same way.
        for (int i = 0; i < 100 && cacheManager.getCategoriesForStore(DIVISION + "00678").getAllCategories().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        assertEquals(java.util.Arrays.asList("Produce", "Pharmacy"),
                names(cacheManager.getCategoriesForStore(DIVISION + "00678").getAllCategories()));
        // Fetching the second store left the first store's five categories in place.
        assertEquals(5, cacheManager.getCategoriesForStore(DIVISION + STORE).getAllCategories().size());
    }

    @Test
    public void nothingIsFetchedWithoutAStore() {
        // A null store or an empty division; with no answer to wait for, the check is only that
        // nothing valid was saved under the key.
        fetcher.fetchSearchCategories(null, DIVISION, "taltelin");
        fetcher.fetchSearchCategories(STORE, "", "taltelin");

        assertFalse(cacheManager.isCacheValid(DIVISION + STORE));
    }

    @Test
    public void aStoreTheServiceDoesNotKnowGetsNoCategories() throws InterruptedException {
        fetcher.fetchSearchCategories("99999", DIVISION, "taltelin");
        // A fixed 20 rounds (about 1.4 s), since no entry is expected to appear and end the wait
        // early.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        // The cache gives an empty list for the unknown store, not null.
        assertTrue(cacheManager.getCategoriesForStore(DIVISION + "99999").getAllCategories().isEmpty());
    }
}
