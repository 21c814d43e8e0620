/*
 * Checks that links from outside the app reach the screen they name. Before each test, setUp
 * starts a fresh process and a ShopperFixture and calls Shopper.shopsAtRiverside; tearDown stops
 * the fixture. A web link is first resolved through the package manager, as Android would resolve
 * it, and then routed with openLink. A push link goes through a broadcast, then through the push
 * screen the broadcast starts, and then through the deep link screen that screen starts.
 */
package com.taltelin.mobile.deeplink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingActivity;
import com.taltelin.mobile.giftcard.balance.GiftCardBalanceActivity;
import com.taltelin.mobile.home.search.HomeSearchComponentActivity;
import com.taltelin.mobile.home.search.Shopper;
import com.taltelin.mobile.push.impl.PushManager;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.rewards.ShopperFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Links handed to the app from outside, as Android hands them: a web link of the banner's site
 * (the manifest's link filter takes it to the deep link screen) and a push message's link (the
 * push receiver hands it to the push deep link screen); each reaches the screen it names.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksFromOutsideTest {

    private ShopperFixture app;

    @Before
    public void setUp() throws Exception {
        Screens.freshProcess();
        app = new ShopperFixture();
        Shopper.shopsAtRiverside();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aLinkOfTheBannersSiteOpensTheScreenItNames() {
        // The host is built from the banner's URL, so the link matches whichever banner the
        // context has.
        String link = "https://www." + app.taltelinContext().getBanner().getBannerUrl() + "/checkgiftcardbalance";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity picks the activity whose manifest filter accepts a browsable VIEW of
        // this URL.
        ResolveInfo handler = app.application.getPackageManager().resolveActivity(view, 0);
        assertEquals(DeepLinkingActivity.class.getName(), handler.activityInfo.name);

        // For the checkgiftcardbalance path, the intent openLink returns must name
        // GiftCardBalanceActivity.
        Intent routed = app.openLink(link);
        assertEquals(GiftCardBalanceActivity.class.getName(), routed.getComponent().getClassName());
    }

    @Test
    public void aProductLinkWithoutAUpcOpensSearch() {
        // A products link with no UPC falls back to search.
        Intent routed = app.openLink("taltelin://products");
        assertEquals(HomeSearchComponentActivity.class.getName(), routed.getComponent().getClassName());
    }

    @Test
    public void aPushMessagesLinkOpensTheScreenItNames() {
        // The broadcast is limited to the app's own package, and its urllink extra carries a
        // relative search link.
        app.application.sendBroadcast(new Intent(PushManager.ACTION_PUSH_RECEIVED)
                .setPackage(app.application.getPackageName())
                .putExtra("urllink", "search?query=eggs"));
        // Lets the receiver run before the started activity is read.
        ShopperFixture.idle();
        Intent pushed = shadowOf(app.application).getNextStartedActivity();
        assertEquals(DeepLinkActivity.class.getName(), pushed.getComponent().getClassName());

        DeepLinkActivity pushScreen = Robolectric.buildActivity(DeepLinkActivity.class, pushed).setup().get();
        // The push screen passes the link on by starting the deep link screen, whose intent data
        // is then routed like a web link.
        Intent link = shadowOf(pushScreen).getNextStartedActivity();
        assertEquals(DeepLinkingActivity.class.getName(), link.getComponent().getClassName());
        Intent routed = app.openLink(link.getDataString());
        assertEquals(HomeSearchComponentActivity.class.getName(), routed.getComponent().getClassName());
        // The query parameter "eggs" arrives as the search term extra.
        assertEquals("eggs", routed.getStringExtra(HomeSearchComponentActivity.SEARCH_PRODUCT_TERM_EXTRA));
    }
}
