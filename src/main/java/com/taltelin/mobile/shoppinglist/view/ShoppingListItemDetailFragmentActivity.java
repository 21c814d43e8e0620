package com.taltelin.mobile.shoppinglist.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;

public class ShoppingListItemDetailFragmentActivity extends AbstractMenuFragmentActivity implements ShoppingListItemDetailFragment.ShoppingListItemDetailFragmentHost {

	public static Intent buildIntent(Context context, ShoppingList shoppingList, ShoppingListItem shoppingListItem) {
		
		Intent shoppingListItemDetailFragmentActivity = new Intent(context, ShoppingListItemDetailFragmentActivity.class);
		// These keys are local to the intent and differ from the fragment's own bundle keys; the
		// two must match only within this class.
		shoppingListItemDetailFragmentActivity.putExtra("EXTRA_SHOPPING_LIST", shoppingList);
		shoppingListItemDetailFragmentActivity.putExtra("EXTRA_SHOPPING_LIST_ITEM", shoppingListItem);
		
		return shoppingListItemDetailFragmentActivity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// only do this when we first create our activity
		if (savedInstanceState == null) {
			ShoppingList extraShoppingList = getIntent().getParcelableExtra("EXTRA_SHOPPING_LIST");
			ShoppingListItem extraShoppingListItem = getIntent().getParcelableExtra("EXTRA_SHOPPING_LIST_ITEM");
			ShoppingListItemDetailFragment fragment = ShoppingListItemDetailFragment
					.buildShoppingListItemDetailFragment(extraShoppingList, extraShoppingListItem);
			FragmentHelper.addFragmentToActivity(this, fragment, "Primary");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.shopping_list_items_detail_menu, menu);
        
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onResume() {

		// Check for forced sign out
		super.onResume();
		// After a forced sign out the activity closes itself, but the action bar is still updated
		// before finish takes effect.
		if (isAfterForcedSignOut()) {
			forcedSignOutHandled();
			finish();
		}
		
		updateActionBar(R.string.shopping_list_item_details_text);
	}
	
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(23);
    }
    
	@Override
	public final void onFinish() {
		// Both delete and save end here, closing the single-pane detail screen.
		finish();
	}
}
