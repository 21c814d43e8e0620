package com.taltelin.mobile.util.banner;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

/**
 * Static helpers that apply a BannerTheme to standard widgets; they hold no state.
 */
public class BannerThemeUtil {
	
	/**
	 * Resolves the theme color through the view's own Resources so the view's configuration
	 * applies.
	 */
	public static void applyActionText(TextView textView, BannerTheme theme) {
		Resources resources = textView.getResources();
		textView.setTextColor(resources.getColor(theme.getActionTextColor()));
		textView.setTypeface(Typeface.DEFAULT_BOLD);
	}
	
	/**
	 * Background is set before text styling; the two steps are independent.
	 */
	public static void applyLargeButtonTheme(Button button, BannerTheme theme) {
		button.setBackgroundResource(theme.getLargeButtonBackground());
		applyButtonTextTheme(button, theme);
	}
	
	public static void applySmallButtonTheme(Button button, BannerTheme theme) {
		button.setBackgroundResource(theme.getSmallButtonBackground());
		applyButtonTextTheme(button, theme);
	}
	
	public static void applyButtonTextTheme(TextView button, BannerTheme theme) {
		applyThemeToText(button, theme.getButtonTextColor(), theme.getButtonTextShadowColor());
	}

	/**
	 * Both ints must be color resource IDs, not ARGB values, because each is passed to getColor.
	 * The shadow is a 1px radius offset 1px down.
	 */
	public static void applyThemeToText(TextView textView, int textColor, int textShadowColor) {
		Resources resources = textView.getResources();
		textView.setTextColor(resources.getColor(textColor));
		textView.setShadowLayer(1f, 0, 1, resources.getColor(textShadowColor));
	}
}
