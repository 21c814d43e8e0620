package com.taltelin.mobile.digitalcoupons.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltelin.mobile.R;

/**
 * A simple View Holder for the "Loading coupons" row.
 */
public class CouponLoadingViewHolder extends RecyclerView.ViewHolder {

	@BindView(R.id.loading_coupon_text)
	TextView txtLoading;

	@BindString(R.string.loading_coupons)
    String loadingCouponsText;

	/**
	 * ButterKnife.bind must run before txtLoading and loadingCouponsText are read; both are null
	 * until the binding fills them.
	 */
	public CouponLoadingViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		txtLoading.setText(loadingCouponsText);
	}
}
