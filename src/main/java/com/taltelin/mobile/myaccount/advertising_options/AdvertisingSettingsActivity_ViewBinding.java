package com.taltelin.mobile.myaccount.advertising_options;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class AdvertisingSettingsActivity_ViewBinding implements Unbinder {
	private AdvertisingSettingsActivity target;

	@UiThread
	public AdvertisingSettingsActivity_ViewBinding(AdvertisingSettingsActivity target) {
		// Binds against the activity's whole decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AdvertisingSettingsActivity_ViewBinding(AdvertisingSettingsActivity target, View source) {
		this.target = target;

		// Throws if the layout has no view with this id.
		target.optInLayout = Utils.findRequiredView(source, R.id.advertising_settings_opt_in_layout, "field 'optInLayout'");
	}

	@Override
	@CallSuper
	public void unbind() {
		AdvertisingSettingsActivity target = this.target;
		// Calling unbind twice throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.optInLayout = null;
	}
}
