package com.taltelin.mobile.util.banner;

import com.taltelin.mobile.R;

/**
 * Each constant maps every UI slot to an Android resource ID, not a resolved color or drawable;
 * callers must pass the value through Resources or a set...Resource call. Adding a constant forces
 * implementing every abstract getter below, so no theme can leave a slot unset.
 */
public enum BannerTheme {
	RED {
		public int getActionBarBackground() {
			return R.drawable.bg_header_red;
		}
		
		public int getStatusBarBackground() {
			return R.drawable.bg_status_bar_red;
		}
		
		public int getSearchBarBackground() {
			return R.drawable.bg_search_bar_red;
		}
		
		public int getLaunchPageBackground() {
			return R.drawable.bg_gradient_red;
		}
		
		public int getLaunchPageCouponsIcon() {
			return R.drawable.ic_dashboard_coupons_red;
		}
		
		public int getLaunchPageStoreLocatorIcon() {
			return R.drawable.ic_dashboard_stores_red;
		}
		
		public int getLaunchPageAboutIcon() {
			return R.drawable.ic_dashboard_appinfo_red;
		}

		public int getLaunchPageDivider() {
			return R.drawable.ic_dashboard_divider_red;
		}
		
		// Returns a color resource ID, unlike most getters here which return drawable IDs; resolve
		// it with getColor, not as a drawable.
		public int getLaunchCopyrightColor() {
			return R.color.white;
		}
		
		public int getLaunchCopyrightShadowColor() {
			return R.color.dark_grey;
		}
		
		public int getRefreshIcon() {
			return R.drawable.ic_action_refresh_red;
		}
		
		public int getSortIcon() {
			return R.drawable.ic_action_sort_red;
		}
		
		public int getFilterNormalIcon() {
			return R.drawable.ic_action_refine_red;
		}
		
		public int getFilterActiveIcon() {
			return R.drawable.ic_action_refineactive_red;
		}
		
		public int getListIcon() {
			return R.drawable.ic_action_listview_red;
		}
		
		public int getMapIcon() {
			return R.drawable.ic_action_mapview_red;
		}
		
		public int getCurrentLocationIcon() {
			return R.drawable.ic_current_location_red;
		}
		
		public int getPushpinIcon() {
			return R.drawable.ic_pushpin_red;
		}
		
		public int getDetailDisclosureArrow() {
			return R.drawable.ic_detail_disclosure_arrow_red;
		}
		
		public int getDirectionsIcon() {
			return R.drawable.ic_directions_red;
		}
		
		public int getServicesBank() {
			return R.drawable.ic_services_bank_red;
		}

		public int getServicesFuel() {
			return R.drawable.ic_services_fuel_red;
		}

		public int getServicesMarketplace() {
			return R.drawable.ic_services_marketplace_red;
		}

		public int getServicesOneHourPhoto() {
			return R.drawable.ic_services_onehourphoto_red;
		}

		public int getServicesOrganics() {
			return R.drawable.ic_services_organics_red;
		}

		public int getServicesPharmacy() {
			return R.drawable.ic_services_pharmacy_red;
		}

		public int getServicesPharmacy24Hour() {
			return R.drawable.ic_services_pharmacy24hour_red;
		}

		public int getServicesWellness() {
			return R.drawable.ic_services_wellness_red;
		}
		
		// Background for a coupon row in its expanded state.
		public int getExpandedCouponBackground() {
			return R.drawable.expanded_list_item_red;
		}
		
		public int getActiveTabBackground() {
			return R.drawable.tab_active_red;
		}
		
		public int getInactiveTabBackground() {
			return R.drawable.tab_inactive_red;
		}
		
		public int getDropdownBackground() {
			return R.drawable.dropdown_red;
		}
		
		public int getDropdownBackgroundGradient() {
			return R.drawable.bg_light_gradient_red;
		}
		
		public int getSmallButtonBackground() {
			return R.drawable.button_small_red;
		}

		public int getLargeButtonBackground() {
			return R.drawable.btn_lg_red;
		}
		
		// Color resource, possibly a state list given the button_text prefix; the shadow color
		// returned next is paired with it by BannerThemeUtil.
		public int getButtonTextColor() {
			return R.color.button_text_red;
		}
		
		public int getButtonTextShadowColor() {
			return R.color.white;
		}
		
		// Used by BannerThemeUtil.applyActionText, which also forces bold, so this is the only
		// per-theme part of action text styling.
		public int getActionTextColor() {
			return R.color.red;
		}
	},
	
	/**
	 * Blue palette; keep the getter set in step with RED, since both must satisfy the same
	 * abstract contract.
	 */
	BLUE {
		public int getActionBarBackground() {
			return R.drawable.bg_header_blue;
		}
		
		public int getStatusBarBackground() {
			return R.drawable.bg_status_bar_blue;
		}
		
		public int getSearchBarBackground() {
			return R.drawable.bg_search_bar_blue;
		}
		
		public int getLaunchPageBackground() {
			return R.drawable.bg_gradient_blue;
		}
		
		public int getLaunchPageCouponsIcon() {
			return R.drawable.ic_dashboard_coupons_blue;
		}
		
		public int getLaunchPageStoreLocatorIcon() {
			return R.drawable.ic_dashboard_stores_blue;
		}
		
		public int getLaunchPageAboutIcon() {
			return R.drawable.ic_dashboard_appinfo_blue;
		}

		public int getLaunchPageDivider() {
			return R.drawable.ic_dashboard_divider_blue;
		}
		
		public int getLaunchCopyrightColor() {
			return R.color.white;
		}
		
		public int getLaunchCopyrightShadowColor() {
			return R.color.dark_grey;
		}
		
		public int getRefreshIcon() {
			return R.drawable.ic_action_refresh_blue;
		}
		
		public int getSortIcon() {
			return R.drawable.ic_action_sort_blue;
		}
		
		public int getFilterNormalIcon() {
			return R.drawable.ic_action_refine_blue;
		}
		
		public int getFilterActiveIcon() {
			return R.drawable.ic_action_refineactive_blue;
		}
		
		public int getListIcon() {
			return R.drawable.ic_action_listview_blue;
		}
		
		public int getMapIcon() {
			return R.drawable.ic_action_mapview_blue;
		}
		
		public int getCurrentLocationIcon() {
			return R.drawable.ic_current_location_blue;
		}
		
		public int getPushpinIcon() {
			return R.drawable.ic_pushpin_blue;
		}
		
		public int getDetailDisclosureArrow() {
			return R.drawable.ic_detail_disclosure_arrow_blue;
		}
		
		public int getDirectionsIcon() {
			return R.drawable.ic_directions_blue;
		}
		
		public int getServicesBank() {
			return R.drawable.ic_services_bank_blue;
		}

		public int getServicesFuel() {
			return R.drawable.ic_services_fuel_blue;
		}

		public int getServicesMarketplace() {
			return R.drawable.ic_services_marketplace_blue;
		}

		public int getServicesOneHourPhoto() {
			return R.drawable.ic_services_onehourphoto_blue;
		}

		public int getServicesOrganics() {
			return R.drawable.ic_services_organics_blue;
		}

		public int getServicesPharmacy() {
			return R.drawable.ic_services_pharmacy_blue;
		}

		public int getServicesPharmacy24Hour() {
			return R.drawable.ic_services_pharmacy24hour_blue;
		}

		public int getServicesWellness() {
			return R.drawable.ic_services_wellness_blue;
		}
		
		public int getExpandedCouponBackground() {
			return R.drawable.expanded_list_item_blue;
		}
		
		public int getActiveTabBackground() {
			return R.drawable.tab_active_blue;
		}
		
		public int getInactiveTabBackground() {
			return R.drawable.tab_inactive_blue;
		}
		
		public int getDropdownBackground() {
			return R.drawable.dropdown_blue;
		}
		
		public int getDropdownBackgroundGradient() {
			return R.drawable.bg_light_gradient_blue;
		}
		
		public int getSmallButtonBackground() {
			return R.drawable.button_small_blue;
		}

		public int getLargeButtonBackground() {
			return R.drawable.btn_lg_blue;
		}

		public int getButtonTextColor() {
			return R.color.button_text_blue;
		}
		
		public int getButtonTextShadowColor() {
			return R.color.white;
		}
		
		public int getActionTextColor() {
			return R.color.blue;
		}
	};
	
	/**
	 * Every getter returns an R.drawable or R.color ID. Names ending in Color return color IDs;
	 * all others return drawable IDs. Mixing them up compiles but fails or misrenders at runtime.
	 */
	public abstract int getActionBarBackground();
	public abstract int getStatusBarBackground();
	public abstract int getSearchBarBackground();
	public abstract int getLaunchPageBackground();
	public abstract int getLaunchPageCouponsIcon();
	public abstract int getLaunchPageStoreLocatorIcon();
	public abstract int getLaunchPageAboutIcon();
	public abstract int getLaunchPageDivider();
	public abstract int getLaunchCopyrightColor();
	public abstract int getLaunchCopyrightShadowColor();
	public abstract int getRefreshIcon();
	public abstract int getSortIcon();
	public abstract int getFilterNormalIcon();
	public abstract int getFilterActiveIcon();
	public abstract int getListIcon();
	public abstract int getMapIcon();
	public abstract int getCurrentLocationIcon();
	public abstract int getPushpinIcon();
	public abstract int getDetailDisclosureArrow();
	public abstract int getDirectionsIcon();
	public abstract int getServicesBank();
	public abstract int getServicesFuel();
	public abstract int getServicesMarketplace();
	public abstract int getServicesOneHourPhoto();
	public abstract int getServicesOrganics();
	public abstract int getServicesPharmacy();
	public abstract int getServicesPharmacy24Hour();
	public abstract int getServicesWellness();
	public abstract int getExpandedCouponBackground();
	public abstract int getActiveTabBackground();
	public abstract int getInactiveTabBackground();
	public abstract int getDropdownBackground();
	public abstract int getDropdownBackgroundGradient();
	public abstract int getSmallButtonBackground();
	public abstract int getLargeButtonBackground();
	public abstract int getButtonTextColor();
	public abstract int getButtonTextShadowColor();
	public abstract int getActionTextColor();
}
