package com.taltelin.mobile.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.context.TaltelinContextProvider;

/**
 * Button whose XML text attribute is passed through BannerizeHelper before display.
 */
public class BannerizedButton extends AppCompatButton {

	public BannerizedButton(Context context) {
		super(context);
		// With null attrs the styled attribute is unset, so the text stays empty.
		setBannerizedText(context, null);
	}

	public BannerizedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBannerizedText(context, attrs);
	}

	public BannerizedButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setBannerizedText(context, attrs);
	}

	/**
	 * Sets the string without any {{}} in it
	 * @param attrs the attributes to use to get the string resource out of
	 */
	@SuppressWarnings("ConstantConditions")
	public void setBannerizedText(Context context, AttributeSet attrs) {
		// Reads the first attribute of the BannerizedButton styleable from the XML.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BannerizedButton, 0, 0);
		try {
			String string = a.getString(0);
			if (string != null) {
				// Casting assumes the application implements TaltelinContextProvider, or
				// ClassCastException is thrown.
				setText(BannerizeHelper.bannerize(string,
						((TaltelinContextProvider) context.getApplicationContext()).getTaltelinContext()));
			}
		} finally {
			// TypedArrays are pooled and must be recycled even when bannerizing throws.
			a.recycle();
		}
	}
}
