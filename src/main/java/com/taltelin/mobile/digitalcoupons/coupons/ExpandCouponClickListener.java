package com.taltelin.mobile.digitalcoupons.coupons;

import android.database.Cursor;
import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltelin.mobile.digitalcoupons.AbstractCouponActivity;

/**
 * Listener that expands a coupon when clicked.
 */
public class ExpandCouponClickListener implements AdapterView.OnItemClickListener {

	private final AbstractCouponActivity abstractCouponActivity;
	
	public ExpandCouponClickListener(AbstractCouponActivity abstractCouponActivity) {
		this.abstractCouponActivity = abstractCouponActivity;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
		
		// The id is read before the state changes, so toggling and redrawing refer to the same
		// coupon.
		String couponId = getCouponId(position);
		
		// The stored state is toggled first; updateView then redraws from that new state, so
		// reversing these calls would show the old state.
		updateExpandedState(couponId);
		updateView(view, couponId);
		 
		// Checked after toggling, so this is true only when the click just expanded the coupon.
		if (isExpanded(couponId)) {
			// if this view is now expanded, post a runnable that scrolls it into view
			view.post(new Runnable() {
				public void run() {
					 Rect r = new Rect();
					 view.getDrawingRect(r);
					 parent.requestChildRectangleOnScreen(view, r, false);
				 }
			 });
		}
		
	}
	
	private void updateExpandedState(String couponId) {
		if (isExpanded(couponId)) {
			abstractCouponActivity.collapseCoupon(couponId);
		} else {
			abstractCouponActivity.expandCoupon(couponId);
		}
	}
	
	private boolean isExpanded(String couponId) {
		return abstractCouponActivity.isCouponExpanded(couponId);
	}
	
	private void updateView(View view, String couponId) {
		CouponCursorViewHolder vh = (CouponCursorViewHolder)view.getTag();
		
		abstractCouponActivity.setExpandedStateForCoupon(vh, couponId);
	}
	
    
    /**
     * Looks up the coupon id of the list item at the given position.
     */
    private String getCouponId(int position) {
		//convert position to couponId
		ListView listView = abstractCouponActivity.getListView();
		// Assumes the list's adapter is cursor based and that the returned cursor is positioned on
		// the clicked row.
		Cursor cursor = (Cursor) listView.getItemAtPosition(position);
		return cursor.getString(cursor.getColumnIndex("couponId"));
	}
}
