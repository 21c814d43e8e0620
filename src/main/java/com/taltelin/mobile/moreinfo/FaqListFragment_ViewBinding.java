package com.taltelin.mobile.moreinfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds faqListView from the fragment's view; unbind clears it so the fragment holds no stale view
 * reference.
 */
public class FaqListFragment_ViewBinding implements Unbinder {
	private FaqListFragment target;

	@UiThread
	public FaqListFragment_ViewBinding(FaqListFragment target, View source) {
		this.target = target;
		// Throws if the layout has no faqListView or if that view is not a RecyclerView.
		target.faqListView = Utils.findRequiredViewAsType(source, R.id.faqListView, "field 'faqListView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FaqListFragment target = this.target;
		// Calling unbind twice throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.faqListView = null;
	}
}
