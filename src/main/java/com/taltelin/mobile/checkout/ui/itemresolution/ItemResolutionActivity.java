package com.taltelin.mobile.checkout.ui.itemresolution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.checkout.CheckoutItemReplacementSearchEvent;
import com.taltelin.mobile.analytics.events.checkout.ItemSuggestionsFromFalloutEvent;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.commons.service.ProductSubstitutionsFetcher;
import com.taltelin.mobile.commons.service.SearchClient;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.productcatalog.domain.SearchFilter;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.Normalizer;

import java.util.ArrayList;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Provides an Item Resolution screen for selecting alternatives for an unavailable item.
 */
public class ItemResolutionActivity extends AbstractFragmentActivity
	implements SearchView.OnQueryTextListener {

    private static final String EXTRA_RESOLUTION_ITEM = "EXTRA_RESOLUTION_ITEM";
    private static final String EXTRA_ITEM_POSITION = "EXTRA_ADAPTER_POSITION";
    private static final String EXTRA_ITEM_STATUS = "EXTRA_ITEM_STATUS";
    private static final String EXTRA_FULFILLMENT_TYPE = "EXTRA_FULFILLMENT_TYPE";

    //The reference item
    private CartItem mReferenceItem;
    private int mReferenceItemPosition;
    private String mReferenceItemStatus;
    //Fragment to display items in list
    private ItemResolutionFragment mFragment;
    private String mSearchTerm;
    private SearchView clickListSearchBar;
	private EditText mSearchSrcTextView;

	private String productSearchId;

    @Inject
    ProductSubstitutionsFetcher productSubstitutionsFetcher;

    @Inject
    SearchClient searchClient;

    @Inject
    CartHelper mCartHelper;
    private FulfillmentType mFulfillmentType;
    private ShoppingContext shoppingContext;

    /**
     * Build an Intent for this class with the appropriate extras set
     * @param context android context for the intent
     * @param referenceItem the cart item that we want to find substitutes for
     * @return the new Intent
     */
    public static Intent buildIntent(
        Context context,
        CartItem referenceItem,
        ShoppingContext shoppingContext,
        FulfillmentType fulfillmentType,
        int position,
        String itemStatus) {
        // The extras written here are read back in onCreate under the same keys; position and
        // status feed the fallout analytics event.
        Intent intent = new Intent(context, ItemResolutionActivity.class);
        intent.putExtra(EXTRA_RESOLUTION_ITEM, referenceItem);
        intent.putExtra(EXTRA_FULFILLMENT_TYPE, fulfillmentType);
        intent.putExtra(EXTRA_ITEM_POSITION, position);
        intent.putExtra(EXTRA_ITEM_STATUS, itemStatus);
        // The shopping context travels in the intent too; onCreate reads it with readFromIntent
        // and the searches need its store destination.
        shoppingContext.persistIntoIntent(intent);
        return intent;
    }

    public void setProgress(boolean refreshing) {
      if (mFragment != null) {
        mFragment.setRefreshing(refreshing);
      }
    }

	@Override
	protected void onCreate(Bundle instance) {
		super.onCreate(instance);
    // Injection must happen before getSubstitutionItems below, which uses
    // productSubstitutionsFetcher.
    CheckoutComponentProvider.INSTANCE.getComponent().inject(this);
		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		if (instance == null) {
      // On a first launch the state comes from the intent; on recreation it comes from the saved
      // bundle instead. The status falls back to the "unavailable" string when absent.
      mReferenceItemPosition = getIntent().getExtras().getInt(EXTRA_ITEM_POSITION);
      mReferenceItemStatus = getIntent().
          getExtras().getString(EXTRA_ITEM_STATUS, getString(R.string.checkout_item_fallout_unavailable));

			shoppingContext = ShoppingContext.readFromIntent(getIntent());
            mReferenceItem = getIntent().getExtras().getParcelable(EXTRA_RESOLUTION_ITEM);
            mFulfillmentType = (FulfillmentType) getIntent().getExtras().getSerializable(
                EXTRA_FULFILLMENT_TYPE);
            // With a UPC the screen asks for substitutions and skips text search; with no UPC it
            // searches the normalized title, later run by designSearchBar. A null reference item
            // triggers neither.
            if (mReferenceItem != null && !StringUtils.isEmpty(mReferenceItem.getUpc())) {
                mSearchTerm = null;
                // Runs before setUpFragments, so setProgress here has no fragment yet and does
                // nothing; the result callback later finds the fragment.
                getSubstitutionItems();
            }
            else if (mReferenceItem != null) {
                mSearchTerm = Normalizer.normalizeToAscii(mReferenceItem.getTitle());
            }
        } else {
      mReferenceItemPosition = instance.getInt(EXTRA_ITEM_POSITION);
      mReferenceItemStatus = instance.getString(EXTRA_ITEM_STATUS, getString(R.string.checkout_item_fallout_unavailable));

            mFulfillmentType = (FulfillmentType) instance.getSerializable(EXTRA_FULFILLMENT_TYPE);
            mReferenceItem = instance.getParcelable(EXTRA_RESOLUTION_ITEM);
            // On recreation no search is re-run; the fragment restored under the "Primary" tag
            // keeps showing its list.
            mSearchTerm = null;
			shoppingContext = ShoppingContext.readFromBundle(instance);
        }

		setContentView(R.layout.clicklist_fragment_container);
		// Must run after the onCreate branches set mSearchTerm, because designSearchBar starts the
		// title search from it.
		assignToolbar();
		hideActionBar();
		setUpFragments();
		hideKeyboard();
		//input is not shown until the user clicks into the SearchView
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}

  /**
   * Requires shoppingContext, mReferenceItem and mFulfillmentType to be set; the location chain
   * and toString calls throw on null.
   */
  private void getSubstitutionItems() {
    setProgress(true);
    productSubstitutionsFetcher.fetchSuggestions(
        this.shoppingContext.getLocation().getDestination().getStore().getBannerKey(),
        this.shoppingContext.getLocation().getDestination().getDivisionNumber(),
        this.shoppingContext.getLocation().getDestination().getStoreNumber(),
        this.mReferenceItem.getUpc(),
        this.mFulfillmentType.toString(),
        list -> {
          // The callback list is copied into a new ArrayList before handling, which also means
          // handleProductSubstitutions never actually sees null here.
          handleProductSubstitutions(this, new ArrayList<>(list));
          setProgress(false);
          return null;
        }
    );
  }

  private CartItem getReferenceItem() {
        return mReferenceItem;
    }

    private String getSearchTerm() {
        return mSearchTerm;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle instance) {
        super.onSaveInstanceState(instance);
        // Saves every field onCreate reads back from the bundle under the same keys; a key added
        // to one side must be added to the other.
        instance.putParcelable(EXTRA_RESOLUTION_ITEM, mReferenceItem);
		instance.putSerializable(EXTRA_FULFILLMENT_TYPE, mFulfillmentType);
		instance.putInt(EXTRA_ITEM_POSITION, mReferenceItemPosition);
    instance.putString(EXTRA_ITEM_STATUS, mReferenceItemStatus);

		shoppingContext.persistIntoBundle(instance);
    }

    private void assignToolbar() {
		Toolbar mToolbar = (Toolbar) findViewById(R.id.clicklist_view_toolbar);
		mToolbar.setTitle(R.string.cart_resolution_title);

		clickListSearchBar = (SearchView) findViewById(R.id.clicklist_search_toolbar)
				.findViewById(R.id.clicklist_search_view);

		// May be null if the layout lacks that view, hence the check in search.
		mSearchSrcTextView = (EditText) findViewById(com.taltelin.mobile.checkout.R.id.search_src_text);
		setSupportActionBar(mToolbar);
        designSearchBar();
    }

    private void designSearchBar() {
		clickListSearchBar.setQueryHint(getString(R.string.cart_resolution_search_hint));
        if (mSearchTerm != null) {
            clickListSearchBar.setQuery(mSearchTerm, false /*submit*/);
            search(mSearchTerm);
            // Cleared so the title search runs only once per screen creation.
            mSearchTerm = null;
        }
        clickListSearchBar.setOnQueryTextListener(this);
    }

    private void hideActionBar() {
        ActionBar actionbar = getSupportActionBar();
		if (actionbar != null) {
			actionbar.setHomeButtonEnabled(true);
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setDisplayShowHomeEnabled(false);
        }
    }

	@Override
	public void onRestart() {
		super.onRestart();
	}

	public void hideKeyboard() {
		clickListSearchBar.clearFocus();
		GUIUtil.hideSoftKeyboard(clickListSearchBar);
	}

    @Override
    public boolean onQueryTextSubmit(String query) {
        hideKeyboard();
        search(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        //No-op
        return true;
    }

	private void search(final String query) {
		setProgress(true);
		mSearchTerm = query;

		if (mSearchSrcTextView != null) {
			// Moves the cursor to the start so the beginning of a long query stays visible.
			mSearchSrcTextView.setSelection(0);
		}

		ShoppingLocationDetails destination = shoppingContext.getLocation().getDestination();

		// Requests the first page of up to 50 results with the default filter; on failure only the
		// spinner is stopped, leaving the list unchanged.
		searchClient.search(
			destination.getStore().getBannerKey(),
			destination.getDivisionNumber(),
			destination.getStoreNumber(),
			mSearchTerm,
			0,
			50,
			null,
			null,
			SearchFilter.getDefault(),
			1,
			either -> {
				either.either(
					r -> {
						setProgress(false);
						return null;
					},
					success -> {
						final ArrayList<EnrichedProduct> found = success.getArrayListOfItems();
						// Stored before updateItems, which passes the search id on to the fragment
						// alongside the term.
						productSearchId = success.getMetadata().id;
						updateItems(success.getArrayListOfItems());
						setProgress(false);
						new CheckoutItemReplacementSearchEvent(
							getTaltelinContext(),
							getSearchTerm(),
							found.size(),
							0,
							SearchType.DEEP_SEARCH,
							getReferenceItem().getUpc()).post();
						return null;
					}
				);
				return null;
			});
	}

	/**
	 * Set up the fragments within this presenter
     */
	private void setUpFragments() {
		// Reuses the fragment restored under the "Primary" tag after recreation instead of adding
		// a second one.
		mFragment = (ItemResolutionFragment) FragmentHelper.getFragmentByTag(this, "Primary");
		if (mFragment == null) {
			mFragment = ItemResolutionFragment.buildFragment(mReferenceItem, shoppingContext, mFulfillmentType);
			FragmentHelper.replaceFragmentInActivity(this, mFragment, "Primary");
		}
	}

    /**
     * Pass new items to the fragment so the list is updated
     * @param items The list of items to display in the fragment
     */
    public void updateItems(ArrayList<EnrichedProduct> items) {
        // Throws if called before setUpFragments has assigned the fragment.
        mFragment.updateItems(items, mSearchTerm, productSearchId);
    }

    public void onBackPressed() {
        super.onBackPressed();
	    hideKeyboard();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

	private static void handleProductSubstitutions(
		ItemResolutionActivity activity,
		ArrayList<EnrichedProduct> items) {
		if (items == null) {
			return;
		}

		activity.updateItems(items);

        new ItemSuggestionsFromFalloutEvent(
            activity.getTaltelinContext(),
            activity.mReferenceItemPosition + 1,
            activity.mReferenceItem.getUpc(),
            activity.mReferenceItemStatus,
            activity.mCartHelper.getBasketId(BasketType.FULFILLABLE),
            items)
            .post();

	}
}
