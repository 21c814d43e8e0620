package com.taltelin.mobile.pharmacy.refillslist;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.refillslist.adapter.RefillsListViewAdapter;

import java.util.List;

public class RefillsListViewPresenter {

	private RefillsListViewAdapter adapter;
	private ListView refillsListView;
	
	public RefillsListViewPresenter(final ListView refillListView) {
		this.refillsListView = refillListView;
	}
	
	public final void setListViewWithData(final Context context, final List<PrescriptionRefill> refillData) {
		// A new adapter is made for each data set, so any listener set on the old one is lost;
		// setRefillActionListener must be called again afterwards.
		adapter = new RefillsListViewAdapter(context, 0, refillData);
		this.refillsListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	public void setRefillActionListener(Activity host) {
		// Throws if called before setListViewWithData, since the adapter is made there.
		adapter.setRefillAddRemoveClickListener((RefillsListViewAdapter.OnRefillAddRemoveClickListener)host);
	}
	
	public final void notifyAdapaterDataHasChanged() {
		adapter.notifyDataSetChanged();
	}
}
