package com.taltelin.mobile.util.banner;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.BootstrapCache;
import com.taltelin.mobile.digitalcoupons.service.CouponService;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.storelocator.StoreLocatorCache;
import com.taltelin.mobile.user.domain.CustomerProfile;
import com.taltelin.mobile.util.log.Log;

/**
 * A List of the supported KR applications including constants (a.k.a. banners).
 */
public enum Banners {

	/**
	 * Baker's.
	 */
	BAKERS("Baker's", R.raw.svg_logo_bakers, R.raw.svg_logo_baker_white,
			"bakersplus.com", "Plus Card", "com.bakersplus.mobile",
			"https://itunes.apple.com/us/app/bakers/id584405207") {
		// Keys are matched case-insensitively by fromKey, so they must differ from each other
		// ignoring case.
		@Override
		public final String bannerKey() {
			return "BakersPlus";
		}

		/**
		 * Get the display text of the banner.
		 * 
		 * @return displayText.
		 */
		public final String getDisplayText() {
			return displayText;
		}
	},

	/**
	 * City Market.
	 */
	CITYMARKET("City Market", R.raw.svg_logo_citymarket, R.raw.svg_logo_citymarket_white,
			"citymarket.com", "Value Card", "com.citymarket.mobile",
			"https://itunes.apple.com/us/app/city-market-food-pharmacy/id585403789") {
		@Override
		public final String bannerKey() {
			return "CityMarket";
		}

		/**
		 * Get the display text of the banner.
		 * 
		 * @return displayText.
		 */
		public final String getDisplayText() {
			return displayText;
		}
	},

	/**
	 * Dillons.
	 */
	DILLONS("Dillons", R.raw.svg_logo_dillons, R.raw.svg_logo_dillons_white,
			"dillons.com", "Plus Card", "com.dillons.mobile",
			"https://itunes.apple.com/us/app/dillons/id584407954") {
		@Override
		public final String bannerKey() {
			return "Dillons";
		}

		/**
		 * Get the display text of the banner.
		 * 
		 * @return displayText.
		 */
		public final String getDisplayText() {
			return displayText;
		}
	},

	/**
	 * Food 4 Less.
	 */
	FOOD4LESS("Food4Less", R.raw.svg_logo_food4less, R.raw.svg_logo_food4less_white,
			"food4less.com", "Rewards Card", "com.food4less.mobile",
			"https://itunes.apple.com/us/app/food4less/id584443854") {
		@Override
		public final String bannerKey() {
			return "Food4Less";
		}

		/**
		 * Get the display text of the banner.
		 * 
		 * @return displayText.
		 */
		public final String getDisplayText() {
			return displayText;
		}
	},

	/**
	 * Foods Co.
	 */
	FOODSCO("Foods Co", R.raw.svg_logo_foodsco, R.raw.svg_logo_foodsco_white,
			"foodsco.net", "Rewards Card", "net.foodsco.mobile",
			"https://itunes.apple.com/us/app/foods-co/id584464457") {
		@Override
		public final String bannerKey() {
			return "FoodsCo";
		}

		/**
		 * Get the display text of the banner.
		 * 
		 * @return displayText.
		 */
		public final String getDisplayText() {
			return displayText;
		}
	},

	/**
	 * Fred Meyer.
	 */
	FREDMEYER("Fred Meyer", R.raw.svg_logo_fredmeyer, R.raw.svg_logo_fredmeyer_white,
			"fredmeyer.com", "Rewards Card", "com.fredmeyer.mobile",
			"https://itunes.apple.com/us/app/fred-meyer/id584446630") {
		@Override
		public final String bannerKey() {
			return "FredMeyer";
		}

		/**
		 * Get the display text of the banner.
		 * 
		 * @return displayText.
		 */
		public final String getDisplayText() {
			return displayText;
		}
	},

	/**
	 * Fry's.
	 */
	FRYS("Fry's", R.raw.svg_logo_frys, R.raw.svg_logo_frys_white,
			"frysfood.com", "V.I.P Card", "com.frysfood.mobile",
			"https://itunes.apple.com/us/app/frys/id584445011") {
		@Override
		public final String bannerKey() {
			return "FrysFood";
		}

		/**
		 * Get the display text of the banner.
		 * 
		 * @return displayText.
		 */
		public final String getDisplayText() {
			return displayText;
		}
	},

	/**
	 * Gerbes.
	 */
	GERBES("Gerbes", R.raw.svg_logo_gerbes, R.raw.svg_logo_gerbes_white,
			"gerbes.com", "Plus Card", "com.gerbes.mobile",
			"https://itunes.apple.com/us/app/gerbes/id584448871") {
		@Override
		public final String bannerKey() {
			return "Gerbes";
		}

		/**
		 * Get the display text of the banner.
		 * 
		 * @return displayText.
		 */
		public final String getDisplayText() {
			return displayText;
		}
	},

	/**
	 * JayC.
	 */
	JAYC("JayC", R.raw.svg_logo_jayc, R.raw.svg_logo_jayc_white,
			"jaycfoods.com", "Plus Card", "com.jaycfoods.mobile",
			"https://itunes.apple.com/us/app/gerbes/id584448871") {
		// This banner uses a lower-case key. The match stays correct because fromKey ignores case.
		@Override
		public final String bannerKey() {
			return "jaycfoods";
		}

		/**
		 * Get the display text of the banner.
		 * 
		 * @return displayText.
		 */
		public final String getDisplayText() {
			return displayText;
		}
	},

	/**
	 * King Soopers.
	 */
	KINGSOOPERS("King Soopers", R.raw.svg_logo_kingsoopers, R.raw.svg_logo_kingsoopers_white,
			"kingsoopers.com", "Sooper Card", "com.kingsoopers.mobile",
			"https://itunes.apple.com/us/app/king-soopers/id584397734") {
		@Override
		public final String bannerKey() {
			return "kingsoopers";
		}

		/**
		 * Get the display text of the banner.
		 * 
		 * @return displayText.
		 */
		public final String getDisplayText() {
			return displayText;
		}
	},

	/**
	 * Taltelin banner definition.
	 */
	TALTELIN("Taltelin", R.raw.svg_logo_taltelin, R.raw.svg_logo_taltelin_white,
			"taltelin.com", "Plus Card", "com.taltelin.mobile", "https://itunes.apple.com/us/app/taltelin-co./id403901186") {
		@Override
		public final String bannerKey() {
			return "Taltelin";
		}

		/**
		 * Get the display text of the banner.
		 * 
		 * @return displayText.
		 */
		public final String getDisplayText() {
			return displayText;
		}
	},
	
	/**
	 * Owen's.
	 */
	OWENS("Owen's", R.raw.svg_logo_owens, R.raw.svg_logo_owen_white,
			"owensmarket.com", "Plus Card", "com.owensmarket.mobile",
			"https://itunes.apple.com/us/app/owens/id584452377") {
		@Override
		public final String bannerKey() {
			return "owensmarket";
		}

		/**
		 * Get the display text of the banner.
		 * 
		 * @return displayText.
		 */
		public final String getDisplayText() {
			return displayText;
		}
	},
	
	/**
	 * Pay Less.
	 */
	PAYLESS("Pay Less", R.raw.svg_logo_payless, R.raw.svg_logo_payless_white,
			"pay-less.com", "Plus Card", "com.payless.mobile",
			"https://itunes.apple.com/us/app/pay-less/id584454580") {
		@Override
		public final String bannerKey() {
			return "Payless";
		}

		/**
		 * Get the display text of the banner.
		 * 
		 * @return displayText.
		 */
		public final String getDisplayText() {
			return displayText;
		}
	},
	
	/**
	 * QFC.
	 */
	QFC("QFC", R.raw.svg_logo_qfc, R.raw.svg_logo_qfc_white,
			"qfc.com", "Advantage Card", "com.qfc.mobile",
			"https://itunes.apple.com/us/app/qfc/id584457402") {
		@Override
		public final String bannerKey() {
			return "qfc";
		}

		/**
		 * Get the display text of the banner.
		 * 
		 * @return displayText.
		 */
		public final String getDisplayText() {
			return displayText;
		}
	},
	
	/**
	 * Ralphs.
	 */
	RALPHS("Ralphs", R.raw.svg_logo_ralphs, R.raw.svg_logo_ralphs_white,
			"ralphs.com", "Rewards Card", "com.ralphs.mobile",
			"https://itunes.apple.com/us/app/ralphs/id584459861") {
		@Override
		public final String bannerKey() {
			return "Ralphs";
		}

		/**
		 * Get the display text of the banner.
		 * 
		 * @return displayText.
		 */
		public final String getDisplayText() {
			return displayText;
		}
	},
	
	/**
	 * Smiths.
	 */
	SMITHS("Smith's", R.raw.svg_logo_smiths, R.raw.svg_logo_smiths_white,
			"smithsfoodanddrug.com", "Fresh Values Rewards Card",
			"com.smithsfoodanddrug.mobile",
			"https://itunes.apple.com/us/app/smiths/id584462519") {
		@Override
		public final String bannerKey() {
			return "smithsfoodanddrug";
		}

		/**
		 * Get the display text of the banner.
		 * 
		 * @return displayText.
		 */
		public final String getDisplayText() {
			return displayText;
		}
	},
	
	/**
	 * Default for invalid banner.
	 */
	UNKNOWN("Unknown", R.raw.svg_logo_taltelin, R.raw.svg_logo_taltelin_white,
			"taltelin.com", "Plus Card", "com.taltelin.mobile",
			"https://itunes.apple.com/us/app/taltelin-co./id403901186") {
		// UNKNOWN is also one of the lookup candidates, so the key "Unknown" maps to it directly
		// as well as being the fallback.
		@Override
		public final String bannerKey() {
			return "Unknown";
		}

		/**
		 * Get the display text of the banner.
		 * 
		 * @return displayText.
		 */
		public final String getDisplayText() {
			return displayText;
		}
	};
	
	/**
	 * @return The key used to represent the banner.
	 */
	public abstract String bannerKey();
	
	/**
	 * @return The raw resource ID for the SVG logo.
	 */
	public int getSVGLogoResourceId() {
		// This returns the regular logo, not the launch logo.
		return logoResourceId;
	}
	
	/**
	 * @return The display text for the banner.
	 */
	public abstract String getDisplayText();
	

	/**
	 * This is the text for the name of the banner. It is used by {@code BannerizeHelper}.
	 * 
	 */
	public final String displayText;

	/**
	 * The resource ID of the logo.
	 */
	public final int logoResourceId;
	
	/**
	 * The resource ID of the logo for use during the application launch.
	 */
	public final int logoLaunchResourceId;
	
	/**
	 * The URL for the banner.
	 */
	public final String bannerUrl;
	
	/**
	 * The name of the banner loyalty card.
	 */
	public final String loyaltyCardProgramName;

	/**
	 * the android app name.
	 */
	public final String bannerAppName;
	
	/**
	 * the apple app store url.
	 */
	public final String appleStoreUrl;

	/**
	 * Constructor.
	 *  
	 * @param displayText
	 * @param logoResourceId
	 * @param logoLaunchResourceId
	 * @param bannerUrl
	 * @param loyaltyCardProgramName
	 * @param bannerAppName
	 * @param appleStoreUrl
	 */
	private Banners(String displayText,
					int logoResourceId,
					int logoLaunchResourceId,
					String bannerUrl,
					String loyaltyCardProgramName,
					String bannerAppName, 
					String appleStoreUrl) {
		
		this.displayText = displayText;
		this.logoResourceId = logoResourceId;
		this.logoLaunchResourceId = logoLaunchResourceId;
		this.bannerUrl = bannerUrl;
		this.loyaltyCardProgramName = loyaltyCardProgramName;
		this.bannerAppName = bannerAppName;
		this.appleStoreUrl = appleStoreUrl;
	}

	/**
	 * Convenience method to allow the lookup by enum by bannerKey string as a parameter.
	 * 
	 * @param banner
	 *            the banner
	 * @return The matching Banner enum for the provided banner key; possibly {@code #UNKNOWN}.
	 */
	public static final Banners fromKey(String banner) {
		// The first banner whose key matches wins. Declaration order only matters if two keys were
		// equal ignoring case.
		for (Banners candidate : Banners.values()) {
			if (candidate.bannerKey().equalsIgnoreCase(banner)) {
				return candidate;
			}
		}
		// This method never returns null. Null, empty or unrecognised keys all give UNKNOWN.
		return Banners.UNKNOWN;
	}

	/**
	 * Get the banner for the current existing Customer profile object instance - only if it exists. Returns null if
	 * no profile is found or if the banner information could not be retrieved from that profile.
	 * 
	 * @return the banner object retrieved from the Customer profile, if it was found.
	 */
	public static Banners getBannerPerPreferenceCustomerProfile() {
		Banners purchaseBanner = null;
		CustomerProfile profile = User.getCustomerProfile();

		// A null or empty cardBanner is treated as absent, so the method returns null rather than
		// UNKNOWN.
		if ((profile != null) && (profile.cardBanner != null) && (profile.cardBanner.length() != 0)) {
			String cardBannerKey = profile.cardBanner;
			Log.v("Banners", "getBannerPerPreferenceCustomerProfile getting banner information using profile.cardBanner key <"
					+ cardBannerKey + ">");
			// An unrecognised key gives UNKNOWN, which is not null, so the caller will not fall
			// through to the user banner.
			purchaseBanner = Banners.fromKey(cardBannerKey);
			Log.v("Banners", "getBannerPerCustomerProfile returning banner information for banner key <"
					+ purchaseBanner.bannerKey() + ">");
		}
		else {
			Log.v("Banners", "getBannerPerPreferenceCustomerProfile could not determine value");
		}
		return purchaseBanner;
	}

	/**
	 * Get the banner information from the User object. Will return null if no banner information could be retrieved.
	 * 
	 * @return the Banner object value from the User object or null.
	 */
	public static Banners getBannerPerPreferenceBanner() {
		// This returns whatever User holds, including null.
		Banners determinedBanner = User.getBanner();
		if (determinedBanner == null) {
			Log.v("Banners", "getBannerPerPreferenceBanner could not determine value");
		}
		else {
			Log.v("Banners", "getBannerPerPreferenceBanner returning banner information for banner key <"
					+ determinedBanner.bannerKey() + ">");
		}
		return determinedBanner;

	}

	/**
	 * Gets the banner for the currently logged in customer's loyalty card information, otherwise default to using the
	 * banner of the current affiliate. Used effectively by BannerizeHelper#bannerize...
	 * and BannerizeHelper#bannerizeLoyaltyCardProgramName... displayText operations.
	 * 
	 * @return When available the banner associated with the logged in customer's loyalty card number, otherwise the
	 *         current banner.
	 */
	public static Banners getBannerForLoyaltyCard() {
		// first try to value the purchase banner using the customer profile
		Banners purchaseBanner = getBannerPerPreferenceCustomerProfile();

		// if we could not determine it, try using the user object banner
		if (purchaseBanner == null) {
			// The profile banner takes precedence. The user's banner is consulted only when the
			// profile yields nothing.
			purchaseBanner = Banners.getBannerPerPreferenceBanner();
			// still could not find anything, so default to TALTELIN
			if (purchaseBanner == null) {
				// Because of this final default, the method never returns null.
				purchaseBanner = Banners.TALTELIN;
			}
		}

		Log.v("Banners", "getBannerForLoyaltyCard returning banner with key <" + purchaseBanner.bannerKey()
			+ ">");
		return purchaseBanner;
	}
	
	/**
	 * @param banner the banner
	 * @return true if the banner is installed; else false
	 */
	public static boolean isInstalled(Banners banner){
		boolean installed = false;
        try {
        	// A null launch intent means the package is not installed. Any exception, including a
        	// null banner, also yields false.
        	if (MyApplication.instance.getPackageManager().getLaunchIntentForPackage(banner.bannerAppName) != null) {
        		installed = true;
        	}
        } catch (Exception e){
            // Error ignored
        }
        return installed;
	}
	
	/**
	 * Launches the play store at the given app.
	 * 
	 * @param context the context
	 * @param appName the android app name
	 */
	public static void goToPlayStore(Context context, String appName) {
		try {
			// The market scheme opens the store app. If no activity handles it, the browser URL is
			// used instead; if that fails too, the exception propagates.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
		} catch (ActivityNotFoundException anfe) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getPlayStoreUrl(appName))));
		}
	}
	
	/**
	 * Returns the default url for the android app.
	 * 
	 * @param androidStoreName
	 *            the app name to append to url.
	 * @return androidStoreUrl the url of the app.
	 */
	public static String getPlayStoreUrl(String androidStoreName) {
		return "https://play.google.com/store/apps/details?id=" 
				+ androidStoreName;
	}
	
	/**
	 * Changes the user over to the selected banner and updates all dependencies.
	 * 
	 * @param context the context
	 * @param currentBanner the user's current selected banner
	 * @param newBanner the banner to change to
	 */
	public static void changeBanner(Context context, Banners currentBanner,
			Banners newBanner) {
		// change the user's banner
		User.setBanner(newBanner);
		// currentBanner is dereferenced here, so it must not be null. The new banner has already
		// been stored by this point.
		Log.v("Banners", "banner has been changed from " + currentBanner.displayText + " to " + newBanner.displayText);

		// remove the bootstrap timestamp
		BootstrapCache.removeBootstrapTimestamp();
		// clear the cache
		StoreLocatorCache.clearStoreCache();
		// Clear the coupon cache
		Intent intent = CouponService.createClearCouponCacheIntent(context);
		// The coupon cache is cleared asynchronously by the service, so it may still hold old data
		// when this method returns.
		context.startService(intent);
	}
}
