package com.taltelin.mobile.digitalcoupons.ui.viewholders;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Fills CouponLoadingViewHolder's bound fields from a given root view; unbind clears them again.
 */
public class CouponLoadingViewHolder_ViewBinding implements Unbinder {
	private CouponLoadingViewHolder target;

	@UiThread
	public CouponLoadingViewHolder_ViewBinding(CouponLoadingViewHolder target, View source) {
		this.target = target;

		target.txtLoading = Utils.findRequiredViewAsType(source,
				R.id.loading_coupon_text, "field 'txtLoading'", TextView.class);

		// The string comes from the source view's context, so it follows that context's locale and
		// configuration.
		Resources res = source.getContext().getResources();
		target.loadingCouponsText = res.getString(R.string.loading_coupons);
	}

	@Override
	@CallSuper
	public void unbind() {
		CouponLoadingViewHolder target = this.target;
		// A second unbind call throws instead of silently passing, so a double release shows up at
		// once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Only the view reference is cleared; the string field holds no view and is left in place.
		target.txtLoading = null;
	}
}
