/*
 * Follows an SSO link from resolution to the approval dialog. Setup turns on the single sign-on
 * feature for the banner, then adds a customer and signs in. The test resolves the link and builds
 * the deep link screen, runs the bootstrap features service, and builds the routed SSO screen.
 */
package com.taltelin.mobile.singlesignon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingActivity;
import com.taltelin.mobile.singlesignon.ui.SSOActivity;
import com.taltelin.mobile.user.AccountApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Single sign-on: another app's taltelin://sso link reaches the deep link screen, which routes it
 * to the single sign-on screen; a signed-in customer is asked to approve the requesting app.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleSignOnTest {

    private AccountApp app;

    @Before
    public void start() throws Exception {
        app = new AccountApp();
        // The feature is switched on before the app is launched and the customer signs in.
        app.backend.features.set(app.taltelinContext().getBanner().getBannerKey(), null,
                "scanbaggoSinglesignon", true, null);
        app.addCustomer();
        app.launchToWelcome();
        app.signIn();
    }

    @After
    public void stop() throws Exception {
        app.stop();
    }

    @Test
    public void theSsoLinkAsksTheSignedInCustomerToApprove() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("taltelin://sso?appId=scanner&returnUrl=scanner://signed-in"));
        // The package manager picks the activity here, so this checks the manifest's intent filter
        // for the link.
        assertEquals(DeepLinkingActivity.class.getName(),
                app.application.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity deepLink = Robolectric.buildActivity(DeepLinkingActivity.class, link).setup().get();
        // The routed intent is read only after the bootstrap features service has been run.
        app.runStartedService(BootstrapFeaturesIntentService.class);
        Intent routed = shadowOf(deepLink).getNextStartedActivity();
        assertEquals(SSOActivity.class.getName(), routed.getComponent().getClassName());

        SSOActivity sso = Robolectric.buildActivity(SSOActivity.class, routed).setup().get();
        // Idling lets the dialog fragment's transaction commit before the fragment is looked up by
        // its tag.
        AccountApp.idle();
        assertNotNull(sso.getSupportFragmentManager().findFragmentByTag("SSODialogFragment"));
    }
}
