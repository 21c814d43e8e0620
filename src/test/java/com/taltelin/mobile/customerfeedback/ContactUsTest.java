/*
 * Drives the customer service screens under Robolectric against a LocalBackend. openForm starts
 * the backend and points the app at it through the taltelin.environment.base_url system property
 * before the process and providers start. It then opens the form activity and lets pending
 * main-thread work run. stopBackend takes the activity down, removes the property and stops the
 * backend. One test follows the store chooser the form launches and searches it by ZIP code; the
 * other fills in the form, submits it and reads the comment the backend received for the app's
 * banner.
 */
package com.taltelin.mobile.customerfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.search.Shopper;
import com.taltelin.mobile.recipes.Screens;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

/**
 * Help, Contact Us: the store chooser lists the stores near a ZIP code by name and address, and
 * a filled form (its comment counted against its limit) goes to the backend's customer
 * communication service.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    private LocalBackend backend;
    private Application application;
    private ActivityController<CustomerServiceFragmentActivity> form;

    @Before
    public void openForm() throws IOException {
        backend = LocalBackend.start(0);
        // Set before Screens.freshProcess and startProviders run, so the address is already in
        // place when they start.
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        application = RuntimeEnvironment.getApplication();
        Screens.freshProcess();
        Screens.startProviders();
        form = Robolectric.buildActivity(CustomerServiceFragmentActivity.class,
                new Intent(application, CustomerServiceFragmentActivity.class)).setup();
        Screens.idle();
    }

    @After
    public void stopBackend() {
        // The activity is taken through the rest of its lifecycle before the property and the
        // backend go.
        form.pause().stop().destroy();
        System.clearProperty("taltelin.environment.base_url");
        backend.stop();
    }

    @Test
    public void theStoreChooserNamesTheStoresNearAZipCode() throws InterruptedException {
        form.get().findViewById(R.id.customer_service_store_id).performClick();
        // Tapping the store field starts the chooser; Robolectric records the intent instead of
        // launching it, so the test builds the chooser activity from that intent itself.
        Intent chooser = shadowOf(form.get()).getNextStartedActivity();
        Activity stores = Robolectric.buildActivity(CustomerServiceStoreLocatorFragmentActivity.class, chooser)
                .setup().get();
        Screens.idle();
        ((EditText) stores.findViewById(R.id.store_search_text)).setText("45202");
        stores.findViewById(R.id.store_search_button).performClick();

        // The search result must show the store's name, its street and its city line for ZIP
        // 45202.
        Shopper.waitFor(stores, "Riverside Market", "100 River Road", "Millbrook, OH 45202");
    }

    @Test
    public void aFilledFormIsSentToCustomerService() throws InterruptedException {
        Activity screen = form.get();
        ((EditText) screen.findViewById(R.id.customer_service_first_name_id)).setText("Ann");
        ((EditText) screen.findViewById(R.id.customer_service_last_name_id)).setText("Lee");
        ((EditText) screen.findViewById(R.id.customer_service_login_id)).setText("ann@example.com");
        EditText comment = screen.findViewById(R.id.multi_line_edit_text_id);
        comment.requestFocus();
        comment.setText("The bakery opens late");
        // The counter reads 979 of 1000: "The bakery opens late" is 21 characters, and 1000 − 21 =
        // 979.
        assertTrue(Screens.texts(screen).toString(),
                Screens.texts(screen).contains(application.getString(R.string.common_multi_line_text_counter, "979", 1000)));

        screen.findViewById(R.id.customer_service_submit).performClick();
        // Polls up to 100 times, each with 30 ms of real sleep and 30 ms of main looper time,
        // about 3 s in all, until a toast appears, giving the request to the backend time to
        // return.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        assertEquals(application.getString(R.string.feedback_submit_successful), ShadowToast.getTextOfLatestToast());
        // Comments are looked up under the banner key of the app's context, so the test reads what
        // was sent for this banner.
        String banner = ((TaltelinContextProvider) application).getTaltelinContext().getBanner().getBannerKey();
        List<JsonObject> sent = backend.customerComments.of(banner);
        // Exactly one comment is sent, carrying the typed text and the email address in its
        // comment and customerEmailAddress fields.
        assertEquals(1, sent.size());
        assertEquals("The bakery opens late", sent.get(0).get("comment").getAsString());
        assertEquals("ann@example.com", sent.get(0).get("customerEmailAddress").getAsString());
    }
}
