package com.taltelin.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.taltelin.mobile.digitalcoupons.coupons.ErrorToast;
import com.taltelin.mobile.digitalcoupons.service.CouponService;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.storelocator.StoreLocatorActivityServiceAdapter;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.banner.Banners;
import com.taltelin.mobile.util.log.Log;

/**
 * This activity provides banner selection UI. The layout of this activity is
 * defined in banner_selection.xml.
 */
public class BannerSelectionActivity extends Activity {

    private static final String LOG_TAG = "BannerSelectionActivity";
    /**
     * Must match the literal "forceShow" that AppInfoActivity puts in its intent.
     */
    public static final String FORCE_SHOW = "forceShow";

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean needToSetActionbar = false;

        // Extras are null when launched without any, which is why the check below guards against
        // null before reading the flag.
        final Bundle extras = getIntent().getExtras();

        // A forced show always displays the picker, even when a banner was saved earlier, and
        // highlights that banner.
        if (extras != null && extras.getBoolean(FORCE_SHOW)) {
            Log.v(LOG_TAG, "onCreate invoked from another activity with extras.forceShow == true");
            setContentView(R.layout.banner_selection);
            highlightCurrentlySelectedBanner();
            needToSetActionbar = true;
        } else {

            Log.v(LOG_TAG, "onCreate invoked without extras.forceShow == true");

            if (User.isBannerSiteSelectedYet(this)) {
                Log.v(LOG_TAG, "onCreate Preferences contains banner site");
                // With a saved banner and no force flag, this activity forwards to LaunchActivity
                // and finishes without setting a layout or action bar.
                forwardToLaunchActivity();
            } else {
                Log.v(LOG_TAG, "onCreate Preferences does not contain banner site");
                setContentView(R.layout.banner_selection);
                needToSetActionbar = true;
            }
        }

        if (needToSetActionbar) {

            // make sure that a banner is set, defaulting to Taltelin
            if (!User.isBannerSiteSelectedYet(this)) {
                User.setBanner(this, Banners.TALTELIN);
            }

            GeneralUtil.configureActionBar(this, R.string.action_bar_banner_selection_screen_description, null);
        }
    }

    /**
     * Dispatch onClick() events to the appropriate event handling method.
     * 
     * @param v
     *            the view for which the click-event occurred.
     */
    public void processClickedField(View v) {
        final int clickedId = ((ImageView) v).getId();
        // Stays null for the logo and unknown ids, so nothing below is saved or navigated in those
        // cases.
        Banners banner = null;
        final Banners currentBanner = User.getBanner(this);
        switch (clickedId) {

            // The logo click is deliberately a no-op here, unlike other screens where it returns
            // to the launch screen.
            case R.id.action_bar_logo:
                break;

            case R.id.banner_taltelin:
                banner = Banners.TALTELIN;
                break;
            case R.id.banner_dillons:
                banner = Banners.DILLONS;
                break;
            case R.id.banner_frys:
                banner = Banners.FRYS;
                break;
            case R.id.banner_jayc:
                banner = Banners.JAYC;
                break;
            case R.id.banner_payless:
                banner = Banners.PAYLESS;
                break;
            case R.id.banner_bakers:
                banner = Banners.BAKERS;
                break;
            case R.id.banner_food4lessfremont:
                banner = Banners.FOOD4LESSFREMONT;
                break;
            case R.id.banner_gerbes:
                banner = Banners.GERBES;
                break;
            case R.id.banner_kingsoopers:
                banner = Banners.KINGSOOPERS;
                break;
            case R.id.banner_qfc:
                banner = Banners.QFC;
                break;
            case R.id.banner_smiths:
                banner = Banners.SMITHS;
                break;
            case R.id.banner_citymarket:
                banner = Banners.CITYMARKET;
                break;
            case R.id.banner_fredmeyer:
                banner = Banners.FREDMEYER;
                break;
            case R.id.banner_hilander:
                banner = Banners.HILANDER;
                break;
            case R.id.banner_owens:
                banner = Banners.OWENS;
                break;
            case R.id.banner_ralphs:
                banner = Banners.RALPHS;
                break;

            default:
                ErrorToast.displayError(this, "Well, this is embarassing: you've picked a shopping location we're not expecting! "
                            + clickedId);
                break;
        }
        if (banner != null) {
            // Store and coupon caches belong to one banner, so they are cleared only when the
            // choice really changes; picking the same banner keeps them.
            if (currentBanner != null && !currentBanner.displayText.equals(banner.displayText)) {
                // Changing from one banner to another
                Log.v(LOG_TAG, "banner has been changed from " + currentBanner.displayText + " to " + banner.displayText);
                StoreLocatorActivityServiceAdapter.clearStoreCache();
                Intent i = CouponService.createClearCouponCacheIntent(this);
                startService(i);
            }
            // The banner is saved before the launch screen starts, since LaunchActivity reads it
            // in onResume.
            User.setBanner(this, banner);
            forwardToLaunchActivity();
        }
    }
    
    /**
     * Starts the launch activity and finishes this one.
     */
    private void forwardToLaunchActivity() {
        final Intent intent = new Intent(this, LaunchActivity.class);
        startActivity(intent);
        // Finishing keeps the picker off the back stack, so Back from the launch screen does not
        // return here.
        finish();
    }
    
    /**
     * Highlight the banner that the user previously set as their preferred
     * banner.
     */
    private void highlightCurrentlySelectedBanner() {
        final Banners bannerCurrentlyInEffect = User.getBanner(this);
        if (bannerCurrentlyInEffect != null) {
            // Relies on each banner's launchPageImageId being present in banner_selection.xml; a
            // missing id would make findViewById return null.
            findViewById(bannerCurrentlyInEffect.launchPageImageId).setBackgroundResource(R.drawable.bg_splash_logos_selected);
        }
    }
}
