package com.taltelin.mobile.deeplink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity;
import com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingActivity;
import com.taltelin.mobile.user.AccountApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The banner site's weekly ad link, opened by a customer who signed in on this device (her
 * profile names her preferred store, and she has picked no way of shopping yet): it opens the
 * weekly ads of her store.
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyAdLinkTest {

    private AccountApp app;

    @Before
    public void signIn() throws Exception {
        app = new AccountApp();
        app.addCustomer();
        app.launchToWelcome();
        app.signIn();
    }

    @After
    public void stop() throws Exception {
        app.stop();
    }

    @Test
    public void theWeeklyAdLinkOpensTheWeeklyAdsOfThePreferredStore() throws Exception {
        String link = "https://www." + app.taltelinContext().getBanner().getBannerUrl() + "/weeklyad";
        Activity deepLink = Robolectric.buildActivity(DeepLinkingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        app.runStartedService(BootstrapFeaturesIntentService.class);
        AccountApp.idle();
        Intent routed = shadowOf(deepLink).getNextStartedActivity();
        assertEquals(WeeklyAdCircularsActivity.class.getName(), routed.getComponent().getClassName());

        app.application.getContentResolver()
                .acquireContentProviderClient("com.taltelin.mobile.com.squareup.picasso").close();
        Activity circulars = Robolectric.buildActivity(WeeklyAdCircularsActivity.class, routed).setup().get();
        ViewPager covers = circulars.findViewById(R.id.weekly_ad_print_view_pager);
        AccountApp.await(() -> covers.getAdapter() != null && covers.getAdapter().getCount() > 0);
    }
}
