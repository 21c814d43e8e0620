package com.taltelin.mobile.home.mbe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.mbe.Promo2Event;
import com.taltelin.mobile.bootstrap.service.BootstrapIntentService;
import com.taltelin.mobile.components.SVGImageView;
import com.taltelin.mobile.deeplink.DeepLinkLauncher;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.service.ApplicationActionService;
import com.taltelin.mobile.service.HandleService;
import com.taltelin.mobile.service.ServiceEventHandler;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.util.banner.Banners;

import java.util.HashMap;

/**
 * Displays the My Extras Promo
 */
public class PromoFragment extends Fragment {

	/**
	 * Mapping of each banner to the raw resource ID of the signup banner
	 * for use with the SVGImageView.
	 */
	private static final HashMap<Banners, Integer> MBE_SIGNUP_SVG = new HashMap<Banners, Integer>(17);
	static {
		MBE_SIGNUP_SVG.put(Banners.BAKERS, R.raw.my_extras_bakers_signup);
		MBE_SIGNUP_SVG.put(Banners.CITYMARKET, R.raw.my_extras_citymarket_signup);
		MBE_SIGNUP_SVG.put(Banners.DILLONS, R.raw.my_extras_dillons_signup);
		MBE_SIGNUP_SVG.put(Banners.FOOD4LESS, R.raw.my_extras_food4less_signup);
		MBE_SIGNUP_SVG.put(Banners.FOODSCO, R.raw.my_extras_foodsco_signup);
		MBE_SIGNUP_SVG.put(Banners.FREDMEYER, R.raw.my_extras_fredmeyer_signup);
		MBE_SIGNUP_SVG.put(Banners.FRYS, R.raw.my_extras_frys_signup);
		MBE_SIGNUP_SVG.put(Banners.GERBES, R.raw.my_extras_gerbes_signup);
		MBE_SIGNUP_SVG.put(Banners.JAYC, R.raw.my_extras_jayc_signup);
		MBE_SIGNUP_SVG.put(Banners.KINGSOOPERS, R.raw.my_extras_kingsoopers_signup);
		MBE_SIGNUP_SVG.put(Banners.TALTELIN, R.raw.my_extras_taltelin_signup);
		MBE_SIGNUP_SVG.put(Banners.OWENS, R.raw.my_extras_owens_signup);
		MBE_SIGNUP_SVG.put(Banners.PAYLESS, R.raw.my_extras_payless_signup);
		MBE_SIGNUP_SVG.put(Banners.QFC, R.raw.my_extras_qfc_signup);
		MBE_SIGNUP_SVG.put(Banners.RALPHS, R.raw.my_extras_ralphs_signup);
		MBE_SIGNUP_SVG.put(Banners.SMITHS, R.raw.my_extras_smiths_signup);
	}
	
	/**
	 * Mapping of each banner to the raw resource of the coupon banner
	 * for use with the SVGImageView.
	 */
	private static final HashMap<Banners, Integer> MBE_COUPON_SVG = new HashMap<Banners, Integer>(17);
	static {
		MBE_COUPON_SVG.put(Banners.BAKERS, R.raw.my_extras_bakers_enrolled);
		MBE_COUPON_SVG.put(Banners.CITYMARKET, R.raw.my_extras_citymarket_enrolled);
		MBE_COUPON_SVG.put(Banners.DILLONS, R.raw.my_extras_dillons_enrolled);
		MBE_COUPON_SVG.put(Banners.FOOD4LESS, R.raw.my_extras_food4less_enrolled);
		MBE_COUPON_SVG.put(Banners.FOODSCO, R.raw.my_extras_foodsco_enrolled);
		MBE_COUPON_SVG.put(Banners.FREDMEYER, R.raw.my_extras_fredmeyer_enrolled);
		MBE_COUPON_SVG.put(Banners.FRYS, R.raw.my_extras_frys_enrolled);
		MBE_COUPON_SVG.put(Banners.GERBES, R.raw.my_extras_gerbes_enrolled);
		MBE_COUPON_SVG.put(Banners.JAYC, R.raw.my_extras_jayc_enrolled);
		MBE_COUPON_SVG.put(Banners.KINGSOOPERS, R.raw.my_extras_kingsoopers_enrolled);
		MBE_COUPON_SVG.put(Banners.TALTELIN, R.raw.my_extras_taltelin_enrolled);
		MBE_COUPON_SVG.put(Banners.OWENS, R.raw.my_extras_owens_enrolled);
		MBE_COUPON_SVG.put(Banners.PAYLESS, R.raw.my_extras_payless_enrolled);
		MBE_COUPON_SVG.put(Banners.QFC, R.raw.my_extras_qfc_enrolled);
		MBE_COUPON_SVG.put(Banners.RALPHS, R.raw.my_extras_ralphs_enrolled);
		MBE_COUPON_SVG.put(Banners.SMITHS, R.raw.my_extras_smiths_enrolled);
	}

	/**
	 * Each handler refreshes the views after a profile, bootstrap or general refresh event, so the
	 * image and click behavior follow enrollment changes. PersistEvent and RunOnUiThread are set
	 * on all three.
	 */
	private ServiceEventHandler MBEPromoFragmentServiceHandler= new ServiceEventHandler() {
		
		@HandleService(PersistEvent = true, RunOnUiThread = true)
		public final void handleCustomerProfileServiceGetEvent(CustomerProfileIntentService.CustomerProfileServiceGetEvent e) {
			// getView() returns null before onCreateView finishes or after the view is destroyed,
			// and updateViews dereferences it at once.
			updateViews(getView());
		}
		
		@HandleService(PersistEvent = true, RunOnUiThread = true)
		public final void handleBootstrapService(BootstrapIntentService.BootstrapServiceEvent e) {
			updateViews(getView());
		}
		
		@HandleService(PersistEvent = true, RunOnUiThread = true)
		public final void handleGeneralRefreshServiceEvent(ApplicationActionService.GeneralRefreshServiceEvent e) {
			updateViews(getView());
		}
	};
	
	@Override
	public void onResume(){
		super.onResume();
		// Registered only while resumed and unregistered in onPause, so the handlers never fire
		// while the fragment is paused.
		MBEPromoFragmentServiceHandler.register();
	}
	
	
	@Override
	public void onPause(){
		super.onPause();
		MBEPromoFragmentServiceHandler.unregister();
	}
	
	
    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.home_mbe_promo, container, false);

		// Runs once at creation so the fragment shows a banner image before any service event
		// arrives.
		updateViews(v);
		return v;
    }

	private void updateViews(final View v) {
		// Authentication is checked first so the profile is only read for a signed-in user. The
		// profile itself is not null-checked, unlike in PostRegistrationActivity.
		HashMap<Banners, Integer> mapping = (User.isUserAuthenticated() && User.getCustomerProfile().getMBEEnrolled()) 
				? MBE_COUPON_SVG 
				: MBE_SIGNUP_SVG;
		
		/*
         * Set the mbe logo to the default banner.
         */
        SVGImageView logo = (SVGImageView) v.findViewById(R.id.home_mbe_promo_logo);
        // A banner absent from the chosen map gives a null resource ID.
        logo.setSVGResource(mapping.get(User.getDefaultBanner()));
        
        /*
         * If the user taps on the promo, open the my extras coupons for enrolled users,
         * otherwise show a dialog describing the my extras program.
         */
        View mbePromoContainer = (View) v.findViewById(R.id.home_mbe_promo_container);
		mbePromoContainer.setOnClickListener(new android.view.View.OnClickListener() {
			public final void onClick(View clickView) {
				// Enrollment is checked again at tap time instead of reusing the earlier mapping,
				// so a tap follows the current profile even before the views are refreshed.
				if(User.isUserAuthenticated() && User.getCustomerProfile().getMBEEnrolled()) {
					/*
					 * Fire an analytics event for coupon click
					 */
					new Promo2Event(Promo2Event.Action.Promo2_Coupon).post();
					// The space in the category name is percent-encoded as %20 so the link is a
					// valid URI.
					DeepLinkLauncher.launch(clickView.getContext(), "krogerapp://feature/hero/coupons/category/my%20extras");
				} else {
					/*
					 * Fire an analytics event for value prop
					 */
					new Promo2Event(Promo2Event.Action.Promo2_ValueProp).post();
					PromoDialogFragment dialog = new PromoDialogFragment();
			        // The dialog is shown through this fragment, not directly on the activity.
			        dialog.showDialogInFragment(PromoFragment.this);
				}
			}
		});
	}
}
