/*
 * Requests products by UPC through ProductFetcher.getProducts, runs the ProductCatalogService it
 * starts and reads the single reply it sends back to a Messenger. The app's base URL is pointed at
 * a LocalBackend through a system property before each test and cleared after, so requests reach
 * that backend, which counts how often each UPC is asked for. Those counts show which products
 * came from the catalog and which from the cache, how the cache is split by store, and which UPCs
 * were never sent.
 */
package com.taltelin.mobile.productcatalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.service.ProductCatalogService;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fetching products by UPC as the app asks for them ({@link ProductFetcher#getProducts} starts the
 * {@link ProductCatalogService}), from the product catalog of the backend stand-in, into the
 * product cache that a second request is answered from.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductCatalogFetchTest {

    /**
     * Two UPCs the catalog knows; both are 13 characters.
     */
    private static final String MILK = "0001111041700";
    private static final String BREAD = "0001111009442";
    /**
     * Also 13 characters, so it is sent, but the catalog has no product for it.
     */
    private static final String UNKNOWN = "0009999999999";

    private LocalBackend backend;
    private Application application;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        application = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Cleared so later tests do not point at a backend that has stopped.
        System.clearProperty("taltelin.environment.base_url");
        backend.stop();
    }

    /** Asks for the products as the app does, runs the service it starts and waits for its reply. */
    private List<Product> fetch(String division, String store, String... upcs) throws InterruptedException {
        // Each reply is copied with Message.obtain, since the looper recycles a message once its
        // handler returns.
        final List<Message> replies = new ArrayList<>();
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                replies.add(Message.obtain(message));
            }
        });
        ProductFetcher.getProducts(((MyApplication) application).getTaltelinContext(), division, store,
                "taltelin", new ArrayList<>(Arrays.asList(upcs)), messenger);
        // The fetcher starts the service through the application, so its intent is read there.
        Intent started = shadowOf(application).getNextStartedService();
        assertEquals(ProductCatalogService.class.getName(), started.getComponent().getClassName());
        // Started services are not run by Robolectric, so this creates the service and runs its
        // start command.
        Robolectric.buildService(ProductCatalogService.class, started).create().startCommand(0, 1);
        // Up to ten seconds, sleeping 50 ms and advancing the main looper 50 ms each round so the
        // reply's handler gets to run; a list still empty at timeout fails the count check below.
        for (long end = System.nanoTime() + 10_000_000_000L; replies.isEmpty() && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(1, replies.size());
        // The bundle is given Product's class loader before its products are read, so they can be
        // unparcelled.
        replies.get(0).getData().setClassLoader(Product.class.getClassLoader());
        return replies.get(0).getData().getParcelableArrayList(ProductCatalogService.EXTRA_PRODUCTS);
    }

    /**
     * Linear search by UPC; returns null when no product has it.
     */
    private static Product byUpc(List<Product> products, String upc) {
        for (Product product : products) {
            if (upc.equals(product.getUpc())) {
                return product;
            }
        }
        return null;
    }

    @Test
    public void productsAreFetchedOnceAndThenServedFromTheCache() throws InterruptedException {
        List<Product> fetched = fetch("014", "00101", MILK, BREAD);

        assertEquals(2, fetched.size());
        Product milk = byUpc(fetched, MILK);
        assertNotNull(milk);
        assertEquals("Whole Milk", milk.getTitle());
        // The first request asks the catalog once for milk.
        assertEquals(1, backend.products.timesAskedFor(MILK));

        List<Product> cached = fetch("014", "00101", MILK, BREAD);

        assertEquals(2, cached.size());
        assertEquals("Whole Milk", byUpc(cached, MILK).getTitle());
        assertEquals("Sandwich Bread", byUpc(cached, BREAD).getTitle());
        // the second request is answered from the product cache: the catalog is not asked again
        assertEquals(1, backend.products.timesAskedFor(MILK));
        assertEquals(1, backend.products.timesAskedFor(BREAD));
    }

    @Test
    public void theCacheIsKeptPerStore() throws InterruptedException {
        fetch("014", "00101", MILK);

        // The same UPC at store 00102 misses the cache filled for 00101, so the catalog is asked a
        // second time and one product still comes back.
        List<Product> otherStore = fetch("014", "00102", MILK);

        assertEquals(1, otherStore.size());
        assertEquals(2, backend.products.timesAskedFor(MILK));
    }

    @Test
    public void invalidAndUnknownUpcsAreLeftOut() throws InterruptedException {
        // Of three UPCs only milk comes back: the unknown one is asked for once and not found, and
        // 12345 is dropped.
        List<Product> fetched = fetch("014", "00101", MILK, UNKNOWN, "12345");

        assertEquals(1, fetched.size());
        assertEquals(MILK, fetched.get(0).getUpc());
        // a UPC that is not 13 or 14 characters long is never sent
        assertEquals(0, backend.products.timesAskedFor("12345"));
        assertEquals(1, backend.products.timesAskedFor(UNKNOWN));
    }
}
