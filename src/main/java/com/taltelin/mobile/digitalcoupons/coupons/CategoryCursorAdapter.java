package com.taltelin.mobile.digitalcoupons.coupons;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.util.banner.BannerThemeUtil;
import com.taltelin.mobile.util.banner.Banners;

/**
 * Adapter from a cursor to category views.
 */
public class CategoryCursorAdapter extends ResourceCursorAdapter {

	private static final int LAYOUT = R.layout.custom_spinner_item;
	
	
	public CategoryCursorAdapter(Context context) {
		// The adapter starts with no cursor; rows appear only once a cursor is swapped or changed
		// in, so an empty adapter shows no categories.
		super(context, LAYOUT, (Cursor)null);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// The layout root is cast straight to TextView, so custom_spinner_item must have a
		// TextView as its root element.
		TextView view = (TextView)LayoutInflater.from(context).inflate(LAYOUT, null);
		
		Banners banner = User.getBanner(context);
		BannerThemeUtil.applyButtonTextTheme(view, banner.theme);
		
		return view;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		// The cursor must carry couponCategory and total_coupons columns; a missing column gives
		// index -1 and the read fails. A row of "Dairy" and 4 shows "Dairy (4)".
		String category =  cursor.getString(cursor.getColumnIndex("couponCategory"));
		int count = cursor.getInt(cursor.getColumnIndex("total_coupons"));
		String description = String.format("%s (%d)", category, count);
		TextView tv = (TextView) view.findViewById(android.R.id.text1);
		tv.setText(description);
	}
}
