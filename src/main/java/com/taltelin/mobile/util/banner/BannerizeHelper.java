package com.taltelin.mobile.util.banner;

import android.annotation.SuppressLint;
import android.content.Context;

import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.util.app.StringUtil;

/**
 * Provides utility methods that deal with making the text string resources point to the brand of the KR affiliate currently
 * being used.
 */
public class BannerizeHelper {

	/** the name of the banner. */
	public static final CharSequence REPLACE_BANNER_NAME = "#{banner.name}";

	/** the name of the banner loyalty card. */
	public static final CharSequence REPLACE_BANNER_CARD_NAME = "#{banner.card}";

	/** the static message template for banner url. */
	public static final CharSequence REPLACE_BANNER_URL = "#{banner.site}";

	/** the static message template for android app play store url. */
	public static final CharSequence REPLACE_BANNER_PLAY_STORE = "#{banner.playstore}";

	/** static message template for the apple app store url. */
	public static final CharSequence REPLACE_BANNER_ITUNES = "#{banner.itunes}";
	
	/** the static message template for a banner's loyalty card program name. */
	public static final CharSequence REPLACE_CARD_BANNER_NAME = "#{cardbanner.card}";
	
	/**
	 * Ensures that the text is branded with the current affiliate.
	 * 
	 * @param context
	 *            The Context that should be used to get the value of the "toBannerize" resource.
	 * @param toBannerize
	 *            The Resource that should be returned with the branding/knowledge of the current KR brand applied.
	 * @param banner
	 *            The banner to use for bannerizing. If null the current banner will be used.
	 * @return the toBannerize resource presented with the branding/knowledge of the current KR brand.
	 */
	public static String bannerize(Context context, int toBannerize, Banners banner) {
		return bannerize(context.getString(toBannerize), banner);
	}

	/**
	 * Ensures that the text is branded with the current affiliate. Set to Caps.
	 * 
	 * @param context
	 *            The Context that should be used to get the value of the "toBannerize" resource
	 * @param toBannerize
	 *            The Resource that should be returned with the branding/knowledge of the current KR brand applied
	 * @param banner
	 *            The banner to use for bannerizing. If null the current banner will be used.
	 * @return The bannerized string with the banner name in caps
	 */
	public static String bannerizeBannerCaps(Context context, int toBannerize, Banners banner) {
		return bannerizeBannerCaps(context.getString(toBannerize), banner);
	}

	/**
	 * Ensures that the text is branded with the current Banner.
	 * 
	 * @param toBannerize
	 *            The string that should be returned with the branding/knowledge of the current KR brand applied
	 * @param banner
	 *            The banner to use for bannerizing. If null the current banner will be used.
	 * @return the bannerized string
	 */
	public static String bannerize(String toBannerize, Banners banner) {
		// A null banner falls back to the user's banner; if that is also null, the dereferences
		// below throw a NullPointerException.
		if (banner == null) {
			banner = User.getBanner();
		}
		// The card-banner placeholder is filled from the customer's loyalty-card banner, which can
		// differ from the banner used for the other placeholders.
		Banners purchasingBanner = Banners.getBannerForLoyaltyCard();
		// Each placeholder is replaced in every occurrence. A null field value here makes
		// String.replace throw a NullPointerException.
		return toBannerize.replace(REPLACE_BANNER_NAME, banner.getDisplayText()).replace(REPLACE_BANNER_CARD_NAME,
				banner.loyaltyCardProgramName).replace(REPLACE_BANNER_URL, banner.bannerUrl).replace(
				REPLACE_BANNER_PLAY_STORE, Banners.getPlayStoreUrl(banner.bannerAppName)).replace(
				REPLACE_BANNER_ITUNES, banner.appleStoreUrl).replace(
						REPLACE_CARD_BANNER_NAME, purchasingBanner == null ? "Shopper's Card" : purchasingBanner.loyaltyCardProgramName);
	}

	/**
	 * Ensures that the text is branded with the current Banner. Set to Caps.
	 * 
	 * @param toBannerize
	 *            The string that should be returned with the branding/knowledge of the current KR brand applied
	 * @param banner
	 *            The banner to use for bannerizing. If null the current banner will be used.
	 * @return The bannerized string with the banner name in caps
	 */
	@SuppressLint("DefaultLocale")
	public static String bannerizeBannerCaps(String toBannerize, Banners banner) {
		// This takes the same fallback as bannerize, so a null user banner fails in the same way.
		if (banner == null) {
			banner = User.getBanner();
		}
		Banners purchasingBanner = Banners.getBannerForLoyaltyCard();
		// Only the banner name is upper-cased. The card, URL and store values keep their case, and
		// toUpperCase uses the default locale.
		return toBannerize.replace(REPLACE_BANNER_NAME, banner.getDisplayText().toUpperCase()).replace(
				REPLACE_BANNER_CARD_NAME, banner.loyaltyCardProgramName).replace(REPLACE_BANNER_URL,
				banner.bannerUrl).replace(REPLACE_BANNER_PLAY_STORE, Banners.getPlayStoreUrl(banner.bannerAppName))
				.replace(REPLACE_BANNER_ITUNES, banner.appleStoreUrl)
				.replace(REPLACE_CARD_BANNER_NAME, purchasingBanner == null ? "Shopper's Card" : purchasingBanner.loyaltyCardProgramName);
	}

	/**
	 * Ensures that the text is branded with the current affiliates loyalty card program name.
	 * 
	 * @param context
	 *            The Context that should be used to get the value of the "toBannerize" resource
	 * @param idOfStringToBeBannerized
	 *            The Resource that should be returned with the branding/knowledge of the current KR brand applied
	 * @param banner
	 *            The banner to use for bannerizing. If null the current banner will be used.
	 * @return the toBannerize resource presented with the branding/knowledge of the current KR brand.
	 */
	@Deprecated
	public static String bannerizeLoyaltyCardProgramName(Context context, int idOfStringToBeBannerized, Banners banner) {
		return bannerizeLoyaltyCardProgramName(context.getString(idOfStringToBeBannerized), banner);
	}

	/**
	 * Ensures that the text is branded with the current affiliate.
	 * 
	 * @param toBannerize
	 *            The string that should be returned with the branding/knowledge of the current KR brand applied
	 * @param banner
	 *            The banner to use for bannerizing. If null the current banner will be used.
	 * @return the bannerized string
	 */
	@Deprecated
	public static String bannerizeLoyaltyCardProgramName(String toBannerize, Banners banner) {
		if (banner == null) {
			banner = User.getBanner();
		}
		// Unlike bannerize, this method checks for a null banner and a null program name and falls
		// back to "Shopper's Card".
		String loyaltyCardProgramName = (banner != null && banner.loyaltyCardProgramName != null) ? banner.loyaltyCardProgramName
				: "Shopper's Card";
		// The bare token LOYALTYCARDNAME is replaced wherever it appears in the text, including
		// inside longer words.
		return toBannerize.replace("LOYALTYCARDNAME", loyaltyCardProgramName).replace(
				REPLACE_BANNER_CARD_NAME, loyaltyCardProgramName).replace(REPLACE_CARD_BANNER_NAME, loyaltyCardProgramName);
	}

	/**
	 * Ensures that the text is branded with the current affiliates loyalty card program name.
	 * 
	 * @param context
	 *            The Context that should be used to get the value of the "toBannerize" resource
	 * @param idOfStringToBeBannerized
	 *            The Resource that should be returned with the branding/knowledge of the current KR brand applied
	 * @param useCurrentBanner
	 *            Will use the current affiliate as the banner if true, and customer purchasing banner if false
	 * @return The string all caps
	 */
	@Deprecated
	public static String bannerizeLoyaltyCardProgramNameNavList(Context context, int idOfStringToBeBannerized,
			boolean useCurrentBanner) {
		// Passing null makes the callee use the user's banner. false uses the loyalty-card banner,
		// which is never null.
		Banners banner = useCurrentBanner ? null : Banners.getBannerForLoyaltyCard();
		// The whole resulting string is upper-cased, not only the inserted name.
		return bannerizeLoyaltyCardProgramName(context, idOfStringToBeBannerized, banner).toUpperCase();
	}

	/**
	 * Ensures that the url is branded with the current affiliate.
	 * 
	 * @param context
	 *            The Context that should be used to get the value of the "toBannerize" resource
	 * @param idOfStringToBeBannerized
	 *            The Resource that should be returned with the branding/knowledge of the current KR brand applied
	 * @param withFistLetterInCaps
	 *            States whether to capitalize the first letter
	 * @param banner
	 *            The banner to use for bannerizing. If null the current banner will be used.
	 * @return the string with the banner url applied
	 */
	@Deprecated
	public static String bannerizeUrlName(Context context, int idOfStringToBeBannerized, Banners banner,
			boolean withFistLetterInCaps) {
		// The URL comes straight from the banner, and it is upper-cased before substitution when
		// requested.
		String bannerizedCaps = banner == null ? User.getBanner().bannerUrl : banner.bannerUrl;
		if (withFistLetterInCaps) {
			bannerizedCaps = StringUtil.formatFirstLetterUpperCase(bannerizedCaps);
		}
		// Only the literal token BANNERURL is replaced. The #{banner.site} placeholder is left as
		// it is.
		return context.getString(idOfStringToBeBannerized).replace("BANNERURL", bannerizedCaps);
	}

	/**
	 * Ensures that the text is branded with the current banner name.
	 * 
	 * @param context
	 *            The Context that should be used to get the value of the "toBannerize" resource
	 * @param idOfStringToBeBannerized
	 *            The Resource that should be returned with the branding/knowledge of the current KR brand applied
	 * @param banner
	 *            The banner to use for bannerizing. If null the current banner will be used.
	 * @return the toBannerize resource presented with the branding/knowledge of the current KR brand.
	 */
	@Deprecated
	public static String bannerizeBannerName(Context context, int idOfStringToBeBannerized, Banners banner) {
		return bannerizeBannerName(context.getString(idOfStringToBeBannerized), banner);
	}

	/**
	 * Ensures that the text is branded with the current affiliate.
	 * 
	 * @param toBannerize
	 *            The string that should be returned with the branding/knowledge of the current KR brand applied
	 * @param banner
	 *            The banner to use for bannerizing. If null the current banner will be used.
	 * @return the bannerized string
	 */
	@Deprecated
	public static String bannerizeBannerName(String toBannerize, Banners banner) {
		if (banner == null) {
			banner = User.getBanner();
		}

		// "BANNER" is replaced first, so every bare occurrence in the text changes, even inside
		// longer words. "#{banner.name}" does not contain the upper-case "BANNER", so the second
		// replace still finds its placeholder.
		return toBannerize.replace("BANNER", banner.getDisplayText()).replace(REPLACE_BANNER_NAME,
				banner.getDisplayText());
	}

}
