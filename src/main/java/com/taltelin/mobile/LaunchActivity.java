package com.taltelin.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobile.digitalcoupons.AllCouponsActivity;
import com.taltelin.mobile.digitalcoupons.coupons.ErrorToast;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.storelocator.ShowStoreMapActivity;
import com.taltelin.mobile.util.banner.BannerTheme;
import com.taltelin.mobile.util.banner.Banners;

/**
 * This activity displays the main launch screen, themed for the current
 * banner, with links to digital coupons, store locator and app info.
 */
public class LaunchActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_main);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
 	    // Theming runs in onResume rather than onCreate so that returning from a banner change
 	    // picks up the new banner's images.
 	    setBannerSpecificWidgets();
    }
    
    /**
     * Determine which branded banner is in-play, and set the appropriate banner-specific images.
     */
    private void setBannerSpecificWidgets() {
        final Banners banner = User.getBanner(this);
        // No null check is made, so the banner must be saved before this screen appears;
        // BannerSelectionActivity ensures that on its usual path.
        final BannerTheme theme = banner.theme;
        
        findViewById(R.id.launch_screen).setBackgroundResource(theme.getLaunchPageBackground());

        ((ImageView)findViewById(R.id.launch_banner_logo)).setImageResource(banner.launchPageLogoResourceId);
        
        ((ImageView)findViewById(R.id.launch_digitalcoupons)).setImageResource(theme.getLaunchPageCouponsIcon());
        ((ImageView)findViewById(R.id.launch_storelocator)).setImageResource(theme.getLaunchPageStoreLocatorIcon());
        ((ImageView)findViewById(R.id.launch_appinfo)).setImageResource(theme.getLaunchPageAboutIcon());
        ((ImageView)findViewById(R.id.launch_divider_1)).setImageResource(theme.getLaunchPageDivider());
        ((ImageView)findViewById(R.id.launch_divider_2)).setImageResource(theme.getLaunchPageDivider());

        // Despite the names, these hold resolved color values, not resource ids, which is what
        // setTextColor and setShadowLayer expect.
        final int textColorResId = getResources().getColor(theme.getLaunchCopyrightColor());
        final int textShadowColorResId = getResources().getColor(theme.getLaunchCopyrightShadowColor());
        
        ((TextView)findViewById(R.id.launch_copyright)).setTextColor(textColorResId);
        ((TextView)findViewById(R.id.launch_copyright)).setShadowLayer(1, 0, 1, textShadowColorResId);
    }

    /**
     * Dispatch onClick() events to the appropriate event handling method.
     * 
     * @param v
     *            the view for which the click-event occurred.
     */
    public void processClickedField(View v) {
        final int clickedId = ((ImageView)v).getId();
        switch (clickedId) {
            case R.id.launch_digitalcoupons:
                final Intent intent = new Intent(this, AllCouponsActivity.class);
                startActivity(intent);
                break;
            case R.id.launch_storelocator:
                final Intent intentShowStore= new Intent(this, ShowStoreMapActivity.class);
                startActivity(intentShowStore);
                break;
            case R.id.launch_appinfo:
                final Intent intentAppInfo = new Intent(this, AppInfoActivity.class);
                startActivity(intentAppInfo);
                break;
            default:
                ErrorToast.displayError(this, "unexpected id/text for clicked widget: " + clickedId);
                break;

        }
    }
}
