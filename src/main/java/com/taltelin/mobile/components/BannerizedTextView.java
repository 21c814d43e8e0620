package com.taltelin.mobile.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.context.TaltelinContextProvider;

/**
 * TextView counterpart of BannerizedButton with the same bannerized text handling.
 */
public class BannerizedTextView extends AppCompatTextView {

	public BannerizedTextView(Context context) {
		super(context);
		// Null attrs leaves the text unset.
		setBannerizedText(context, null);
	}

	public BannerizedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBannerizedText(context, attrs);
	}

	public BannerizedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setBannerizedText(context, attrs);
	}

	/**
	 * Sets the string without any {{}} in it
	 * @param attrs the attributes to use to get the string resource out of
	 */
	@SuppressWarnings("ConstantConditions")
	public void setBannerizedText(Context context, AttributeSet attrs) {
		// Reads the first attribute of the BannerizedTextView styleable; if absent, getString
		// returns null and existing text is kept.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BannerizedTextView, 0, 0);
		try {
			String string = a.getString(0);
			if (string != null) {
				// Requires the application context to implement TaltelinContextProvider.
				setText(BannerizeHelper.bannerize(string,
						((TaltelinContextProvider) context.getApplicationContext()).getTaltelinContext()));
			}
		} finally {
			// Recycle in finally so a failing bannerize call does not leak the pooled array.
			a.recycle();
		}
	}
}
