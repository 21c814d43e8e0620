package com.taltelin.mobile.shoppinglist.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;

public class ListSuggestionsFragmentActivity extends AbstractMenuFragmentActivity implements ListSuggestionsFragment.UsualsItemsFragmentHost {

	private ListSuggestionsFragment usualsItemsFragment = null;
	private String listName = null;
    private boolean isReaccess = false;
    private int cursorType;
    private boolean isPageNameHitSuppressed = false;
    
	@Override
	public ApplicationNavigationItem getNavigationMenuSelection() {
		return ApplicationNavigationFactory.getApplicationNavigationItemById(23);
	}

	@Override
	public final void showList(final ShoppingList shoppingList) {
		Intent intent = new Intent();
		// The extra key is reused for the ShoppingList object, not a name; the caller must read it
		// by the same key.
		intent.putExtra("listname", shoppingList);
		setResult(Activity.RESULT_OK, intent);
	}

	public static Intent buildUsualsItemsFragmentActivity(Context context, final String listname, 
			final boolean isReaccess, final int cursorType) {
		Intent intent = new Intent(context, ListSuggestionsFragmentActivity.class);
		intent.putExtra("listname", listname);
		intent.putExtra("isReaccess", isReaccess);
		intent.putExtra("cursorType", cursorType);
		return intent;

	}
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.listName = getIntent().getExtras().getString("listname");
		this.isReaccess = getIntent().getExtras().getBoolean("isReaccess");
		this.cursorType = getIntent().getExtras().getInt("cursorType");
		// Only on a fresh start: after recreation the fragment manager restores the retained
		// fragment itself.
		if (savedInstanceState == null) {

			Fragment fragment = FragmentHelper.getFragmentByTag(this, "Primary");
			// Reusing an already-attached fragment suppresses its page hit, so the same page isn't
			// counted twice.
			if(fragment != null && fragment instanceof ListSuggestionsFragment)
			{
				usualsItemsFragment = (ListSuggestionsFragment) fragment;
				usualsItemsFragment.setSupressPageNameHit();
			}
			else
			{
				usualsItemsFragment = ListSuggestionsFragment.newInstance(listName, isReaccess, cursorType);
				// isPageNameHitSuppressed is never set to true here, so this branch does not run
				// as written.
				if (isPageNameHitSuppressed) {
					usualsItemsFragment.setSupressPageNameHit();
				} 
				FragmentHelper.replaceFragmentInActivity(this, usualsItemsFragment, "Primary");
			}
		}
	}

	@Override
	public final void usualsListScrolled() {
		// Do nothing.
	}
	
}
