package com.taltelin.mobile.home.mbe;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.mbe.MBESignUpEvent;
import com.taltelin.mobile.components.SVGImageView;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.user.LoginToApplicationActivity;
import com.taltelin.mobile.user.profile.SettingsFragmentActivity;
import com.taltelin.mobile.util.banner.BannerizeHelper;
import com.taltelin.mobile.util.banner.Banners;

import java.util.HashMap;

/**
 * Modal dialog which presents a summary of My Extras benefits in a small dialog.
 */
public class PromoDialogFragment extends AbstractDialogFragment {

    /**
     * System tag for dialog fragments.
     */
    public static final String DIALOG_TAG = PromoDialogFragment.class.getSimpleName();
    
    /**
     * Mapping of each banner to the raw resource ID of the banner for use with the
     * SVGImageView.
     */
    private static final HashMap<Banners, Integer> MBE_LOGO_SVG = new HashMap<Banners, Integer>(17);
	static {
		// A banner missing from this map makes get return null, which is then passed to
		// setSVGResource.
		MBE_LOGO_SVG.put(Banners.BAKERS, R.raw.my_extras_bakers_logo);
		MBE_LOGO_SVG.put(Banners.CITYMARKET, R.raw.my_extras_citymarket_logo);
		MBE_LOGO_SVG.put(Banners.DILLONS, R.raw.my_extras_dillons_logo);
		MBE_LOGO_SVG.put(Banners.FOOD4LESS, R.raw.my_extras_food4less_logo);
		MBE_LOGO_SVG.put(Banners.FOODSCO, R.raw.my_extras_foodsco_logo);
		MBE_LOGO_SVG.put(Banners.FREDMEYER, R.raw.my_extras_fredmeyer_logo);
		MBE_LOGO_SVG.put(Banners.FRYS, R.raw.my_extras_frys_logo);
		MBE_LOGO_SVG.put(Banners.GERBES, R.raw.my_extras_gerbes_logo);
		MBE_LOGO_SVG.put(Banners.JAYC, R.raw.my_extras_jayc_logo);
		MBE_LOGO_SVG.put(Banners.KINGSOOPERS, R.raw.my_extras_kingsoopers_logo);
		MBE_LOGO_SVG.put(Banners.TALTELIN, R.raw.my_extras_taltelin_logo);
		MBE_LOGO_SVG.put(Banners.OWENS, R.raw.my_extras_owens_logo);
		MBE_LOGO_SVG.put(Banners.PAYLESS, R.raw.my_extras_payless_logo);
		MBE_LOGO_SVG.put(Banners.QFC, R.raw.my_extras_qfc_logo);
		MBE_LOGO_SVG.put(Banners.RALPHS, R.raw.my_extras_ralphs_logo);
		MBE_LOGO_SVG.put(Banners.SMITHS, R.raw.my_extras_smiths_logo);
	}
	
	/**
	 * Bannerizes text for the user.
	 * @param resourceId relative string ID.
	 * @return Banner String.
	 */
	private String bannerize(int resourceId) {
		// Uses the application's default banner, while the logo lookup uses the user's default
		// banner; the two sources are kept separate here.
		return BannerizeHelper.bannerizeBannerCaps(getActivity(), resourceId, MyApplication.instance.getDefaultBanner());
	}
	
    /**
     * {@inheritDoc}
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        /*
         * Remove the title bar
         */
        Dialog d = super.onCreateDialog(savedInstanceState);
        // The feature must be requested before the dialog's content is added, so it is done right
        // after the dialog is built.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return d;
    }
	
    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.home_mbe_promo_dialog, container, false);

        /*
         * Set the mbe logo to the default banner.
         */
        SVGImageView imageView = (SVGImageView) v.findViewById(R.id.home_mbe_promo_logo);
        imageView.setSVGResource(MBE_LOGO_SVG.get(User.getDefaultBanner()));
       
        /*
         * Bannerize and set the text contents of the dialog text views. 
         */
        TextView dialogText = (TextView) v.findViewById(R.id.home_mbe_promo_dialog_text_1);
        // Only the first line is parsed as HTML; the other lines are set as plain bannerized text.
        dialogText.setText(Html.fromHtml(bannerize(R.string.home_mbe_promo_dialog_line_1)));
        dialogText = (TextView) v.findViewById(R.id.home_mbe_promo_dialog_text_2);
        dialogText.setText(bannerize(R.string.home_mbe_promo_dialog_line_2));
        dialogText = (TextView) v.findViewById(R.id.home_mbe_promo_dialog_text_3);
        dialogText.setText(bannerize(R.string.home_mbe_promo_dialog_line_3));
        dialogText = (TextView) v.findViewById(R.id.home_mbe_promo_dialog_text_4);
        dialogText.setText(bannerize(R.string.home_mbe_promo_dialog_line_4));
        
        /*
         * If the user taps OK, they'll be brought to the email preferences page where they can
         * join my extras.
         */
        Button select = (Button) v.findViewById(R.id.home_mbe_promo_dialog_button);
        select.setOnClickListener(new android.view.View.OnClickListener() {
			public final void onClick(View v) {
				/*
				 * Fire a sign up event
				 */
				new MBESignUpEvent().post();
				
				/*
				 * If the user isn't authenticated, require them to login, then navigate them
				 * to the email preferences section of the settings page. Otherwise simply
				 * navigate them to the settings page.
				 */
				if(User.isUserAuthenticated()) {
					Intent settingsActivity = SettingsFragmentActivity.buildEmailSettingsFragmentActivityIntent(v.getContext());
					v.getContext().startActivity(settingsActivity);
				}
				else {
					// The breadcrumb names PostRegistrationActivity, so after login that activity
					// runs and opens email settings only when the profile is not enrolled.
					Intent loginActivity = new LoginToApplicationActivity.INTENT_BUILDER(v.getContext())
						.withBreadCrumbClass(PostRegistrationActivity.class.getName())
						.create();
					v.getContext().startActivity(loginActivity);
				}
				// The dialog is dismissed after the next activity is started, using the view's
				// context, not the fragment's activity.
				dismiss();
			}
		});
        
        return v;
    }

	/**
	 * {@inheritDoc}
	 */
    @Override
    public String getAnalyticsPageName() {
        // This page name is what the analytics layer receives for the dialog; the feature name is
        // null.
        return "my extras Value Prop";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAnalyticsFeatureName() {
        return null;
    }
}
