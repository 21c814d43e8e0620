/*
 * Drives the scan path end to end against a LocalBackend. Setup points the app at the backend's
 * base URL, signs in, and syncs a list at the chosen store. The test then feeds the scanner a
 * generated camera frame and runs the app's started lookup service by hand. It steps the main
 * looper alongside the wall clock until the product page's intent appears. Teardown undoes setup
 * in reverse: it destroys the opened activities, clears the property, stops the backend and
 * releases the fixture.
 */
package com.taltelin.mobile.shoppinglist.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.UPCAWriter;
import com.taltelin.mobile.R;
import com.taltelin.mobile.barcode.zbar.ZBarScannerView;
import com.taltelin.mobile.commons.service.EnrichedProductCatalogService;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.shoppinglist.ListsFixture;
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListActivity;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The shopping list's scan: the list's scan button opens the scanner, and the barcode the camera
 * sees (a frame of a UPC-A barcode, played here by the test) is looked up at the customer's store
 * and its product's page opens for it (the scanner beeps, as the app's settings say).
 */
@RunWith(RobolectricTestRunner.class)
public class ListScanTest {

    private LocalBackend backend;
    /**
     * Every controller built in a test is added here, so the After method pauses, stops and
     * destroys it even when the test fails partway.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
        // The base URL property is set before the process, providers, sign-in and list fixture are
        // started below, and stopBackend clears it again.
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        Screens.freshProcess();
        Screens.startProviders();
        Screens.signIn(backend);
        ListsFixture.shopAtRiverside();
        ListsFixture.startAndSync();
    }

    @After
    public void stopBackend() throws ReflectiveOperationException {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        System.clearProperty("taltelin.environment.base_url");
        backend.stop();
        ListsFixture.letGo();
    }

    /** A preview frame (NV21, as the camera gives it) showing the UPC-A barcode across the picture. */
    private static byte[] frameOf(String upc, Camera camera) throws Exception {
        // Encodes the code as bars the size of the camera's preview, then sizes an NV21 buffer:
        // width×height luma bytes followed by half as many chroma bytes. For a 640×480 preview
        // that is 307200 + 153600 = 460800 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix bars = new UPCAWriter().encode(upc, BarcodeFormat.UPC_A, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is the neutral chroma value, so the picture stays grey. The loop then overwrites
        // only the luma plane, with 0 (black) for a set module and 255 (white) otherwise.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = bars.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    @Test
    public void aBarcodeTheCameraSeesIsLookedUpAtTheStore() throws Exception {
        ActivityController<ShoppingListActivity> list = Robolectric.buildActivity(ShoppingListActivity.class).setup();
        opened.add(list);
        // Waits until the synced list shows "Bananas", so the list screen is ready before its scan
        // button is used.
        ListsFixture.waitForItem(list.get(), "Bananas");
        // the host's media player plays each sound it is given (the scanner's beep) as a short clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());

        View scanButton = list.get().findViewById(R.id.shoppinglist_scan);
        assertTrue(scanButton.isShown() && scanButton.isEnabled());
        scanButton.performClick();
        // The click only records the intent, so the scanner activity is built by hand from it and
        // the looper is then idled.
        Intent scan = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(SplitWindowCaptureActivity.class.getName(), scan.getComponent().getClassName());
        ActivityController<SplitWindowCaptureActivity> scanner =
                Robolectric.buildActivity(SplitWindowCaptureActivity.class, scan).setup();
        opened.add(scanner);
        Screens.idle();

        Camera camera = Camera.open();
        ((ZBarScannerView) scanner.get().findViewById(R.id.zbar_view)).onPreviewFrame(frameOf("01111041700", camera), camera);
        Screens.idle();
        // the product lookup service, as the system starts it
        for (Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); started != null;
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            // Only the lookup service is created and given a start command (flags 0, start id 1).
            // Any other started intent is taken off the queue and dropped.
            if (EnrichedProductCatalogService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(EnrichedProductCatalogService.class, started).create().startCommand(0, 1);
            }
        }

        // the product found opens its page
        Intent details = null;
        // Polls for at most 10 s (10_000_000_000 ns). Each round sleeps 50 ms of real time so work
        // off the main looper can progress, advances the looper by the same 50 ms, and then checks
        // for a started activity.
        for (long end = System.nanoTime() + 10_000_000_000L; details == null && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            details = shadowOf(scanner.get()).getNextStartedActivity();
        }
        assertEquals(ProductDetailFragmentActivity.class.getName(), details.getComponent().getClassName());
        // The scanned 11 digits "01111041700" arrive as a 13-character UPC with two leading zeros.
        assertEquals("0001111041700", details.getStringExtra("EXTRA_UPC"));
    }
}
