/*
 * Checks the settings screen that a signed-in customer opens from the side menu, against a local
 * backend started for each test. Before each test the app is pointed at that backend and the
 * process-wide screen state is reset. The settings component is then cleared so it is rebuilt for
 * the current application. Only after that do the providers and screens start and the shopper sign
 * in. Each test builds the settings activity from the intent the menu produces, waits for its
 * texts, drives the real views, and closes the activity through pause, stop and destroy.
 */
package com.taltelin.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.CompoundButton;

import com.taltelin.mobile.R;
import com.taltelin.mobile.home.search.Shopper;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.settings.di.SettingsDIProvider;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/**
 * Settings, opened from the menu by a signed-in customer: its title, the app section's two
 * switches with their labels, and the about row.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private LocalBackend backend;

    @Before
    public void signIn() throws IOException, InterruptedException, ReflectiveOperationException {
        backend = LocalBackend.start(0);
        // The app reads its base URL from this property, so it is set from the running backend
        // before any provider or screen starts.
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        Screens.freshProcess();
        // a fresh process: the settings component holds the first application's context
        java.lang.reflect.Field component = SettingsDIProvider.class.getDeclaredField("component");
        component.setAccessible(true);
        // Cleared before startProviders, so no component tied to an earlier test's application
        // survives into this one.
        component.set(SettingsDIProvider.INSTANCE, null);
        Screens.startProviders();
        Screens.start();
        // Sign-in comes last because it needs the providers and screens started above.
        Shopper.signsInAtRiverside(backend);
    }

    @After
    public void stop() {
        Shopper.leaves(backend);
    }

    @Test
    public void settingsShowsLabelledSwitches() throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        Intent opened = Screens.openFromMenu(application.getString(R.string.side_menu_settings));
        ActivityController<SettingsFragmentActivity> settings =
                Robolectric.buildActivity(SettingsFragmentActivity.class, opened).setup();
        String vibrate = application.getString(R.string.settings_vibrate_on_scan);
        String related = application.getString(R.string.settings_show_related_items);
        // Waits until the title, both switch labels and the About row are all shown, so the views
        // looked up next exist.
        Shopper.waitFor(settings.get(), "Settings", vibrate, related, "About");
        View screen = settings.get().getWindow().getDecorView();
        // Each switch's content description must equal the label shown beside it.
        assertEquals(vibrate, screen.findViewById(R.id.profile_vibrate_switch).getContentDescription());
        assertEquals(related, screen.findViewById(R.id.show_related_item_switch).getContentDescription());
        settings.pause().stop().destroy();
    }

    @Test
    public void openingSettingsLeavesThePhoneStillAndTurningVibrateOnBuzzesIt() throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        Intent opened = Screens.openFromMenu(application.getString(R.string.side_menu_settings));
        ActivityController<SettingsFragmentActivity> settings =
                Robolectric.buildActivity(SettingsFragmentActivity.class, opened).setup();
        Shopper.waitFor(settings.get(), "Settings", application.getString(R.string.settings_vibrate_on_scan));
        Vibrator vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
        CompoundButton vibrate = settings.get().findViewById(R.id.profile_vibrate_switch);
        assertTrue(vibrate.isChecked());
        // Zero milliseconds here means that opening the screen with the switch already on does not
        // buzz.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        // the customer turns vibrate on scan off and on again: only turning it on buzzes
        assertTrue(vibrate.isShown() && vibrate.isEnabled());
        vibrate.performClick();
        // The first click turns the switch off, and the vibrator still records nothing.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        vibrate.performClick();
        assertTrue(vibrate.isChecked());
        // The second click turns it back on, and the vibrator shadow records a 500 ms buzz.
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        settings.pause().stop().destroy();
    }
}
