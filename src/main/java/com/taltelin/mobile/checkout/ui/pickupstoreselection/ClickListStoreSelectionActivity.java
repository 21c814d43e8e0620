package com.taltelin.mobile.checkout.ui.pickupstoreselection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.UnauthenticatedFragmentActivity;
import com.taltelin.mobile.analytics.events.storelocator.StoreLocatorSearchEvent;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

/**
 * Activity for showing the ClickListStoreSelectorFragment
 */
public class ClickListStoreSelectionActivity extends AbstractFragmentActivity implements
        SearchView.OnQueryTextListener,ClickListStoreSearchView,ClickListStoreSelectorFragment.ClickListStoresFragmentHost {

    public TextView textview_nonpickup_store;
    /**
     * Static, so the value set by buildIntent is shared by every instance and persists until the
     * next buildIntent call.
     */
    private static boolean isFromCart;
    /**
     * Shares the value 1 with LOGIN_REQUEST_CODE; one is a result code and the other a request
     * code.
     */
    public static final int RESULT_CODE_NO_NEW_STORE_SELECTED = 1;
    private static final int LOGIN_REQUEST_CODE = 1;
    private SearchView clickListStoreSearchBar;
    public static final String LOG_TAG = ClickListStoreSelectionActivity.class.getSimpleName();
    private ClickListStoreSelectorFragment fragment;
    private String searchTerm;
    private ProgressDialog progressDialog;

    public static Intent buildIntent(Context context, boolean isCart) {
        isFromCart = isCart;
        return new Intent(context, ClickListStoreSelectionActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clicklist_store_selection_fragment_container);
        // Without a signed-in user the toolbar and fragment are never set up; the login screen is
        // started and this activity closed.
        if (getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            assignToolbar();
            hideActionBar();
            setUpFragments();
        } else {
            startUnauthenticatedActivity();
            finish();
        }
    }

    /**
     * This method is used for hiding keyboard
     */
    public void hideKeyboard() {
        clickListStoreSearchBar.clearFocus();
        GUIUtil.hideSoftKeyboard(clickListStoreSearchBar);
    }

    /**
     *Sets the visibility of non pickup eligible message.
     */
    public void showNonPickupMessage(int visibility){
        textview_nonpickup_store.setVisibility(visibility);
    }

    private void assignToolbar(){
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        textview_nonpickup_store = (TextView) findViewById(R.id.textview_nonpickup_store);
        // The search view sits inside the toolbar include, so it is looked up through that
        // container.
        clickListStoreSearchBar = (SearchView)findViewById(R.id.clicklist_search_toolbar).findViewById(R.id.clicklist_search_view);
        setSupportActionBar(mToolbar);
        designSearchBar();
    }

    /**
     * Designs the search bar at the top of the screen
     */
    private void designSearchBar() {
        clickListStoreSearchBar.setQueryHint(getString(R.string.clicklist_store_search_hint));
        clickListStoreSearchBar.setOnQueryTextListener(this);
    }

    private void startUnauthenticatedActivity() {
        startActivityForResult(UnauthenticatedFragmentActivity.buildUnauthenticatedFragmentActivity(this,
                        R.string.click_list_please_login_text,
                        R.string.clicklist_title,
                        ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.LISTS),
                        ClickListStoreSelectionActivity.class,
                        "list details",
                        "app:shopping:list"),
                LOGIN_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only finishes when the login flow returns this code; other results are ignored and the
        // activity is not reopened.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == RESULT_CODE_NO_NEW_STORE_SELECTED) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        hideActionBar();
        return true;
    }

    private void hideActionBar(){
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    private void setUpFragments(){
        // Reuses the fragment restored under the "Primary" tag so recreation does not add a second
        // copy.
        fragment = (ClickListStoreSelectorFragment) FragmentHelper.
                getFragmentByTag(this, "Primary");

        if(fragment == null){
            fragment = ClickListStoreSelectorFragment.buildFragment();
            FragmentHelper.replaceFragmentInActivity(this, fragment, "Primary");
        }
    }

    @Override
    public void startClickListStoreService(Location location) {
        // The fragment is null when onCreate took the unauthenticated path.
        if(fragment!=null){
            fragment.startClickListStoreService(location,searchTerm);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String searchText) {
        hideKeyboard();
        searchForZipStateOrCity(searchText);
        return true;
    }

    /**
     * Validates the search text and starts a location search for it.
     * @param searchText - The search text the user entered.
     */
    public void searchForZipStateOrCity(final String searchText){
        // The cleaned text decides validity only; the raw text is sent to analytics and the
        // search. For example, input of only spaces fails the check.
        String validText = StringUtil.replaceSpecCharForAddress(StringUtil.trimFrontAndRearSpecChars(searchText));

        if (validSearchQuery(validText)) {
            sendLocationSearchAnalytics(searchText);
            startLocationService(searchText);
        } else {
            GUIUtil.displayMessage(ClickListStoreSelectionActivity.this,
                    com.taltelin.mobile.checkout.R.string.store_locator_no_search_value_entered_text);
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startLocationService(String location){
        // Saved so the location callback can pass the same term on to the fragment.
        searchTerm = location;
        LocationSearchClient client = LocationSearchClient.getLocationSearchClient();
        client.searchForLocation(location, this, this);
    }

    private void sendLocationSearchAnalytics(String location){
        new StoreLocatorSearchEvent(getTaltelinContext(),location,"tool","store locator",false).post();
    }

    @Override
    public void showProgress(String message) {
        // One dialog is reused across calls until hideProgress clears it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if(progressDialog != null) {
            // Dismissal can fail once the window is gone, so the error is logged and the reference
            // still cleared.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.v(LOG_TAG, "Error dismissing progress dialog", e);
            }
            progressDialog = null;
        }
    }

    private boolean validSearchQuery(final String validText) {
        return validText != null && validText.length() != 0;
    }

    @Override
    protected void onDestroy() {
        LocationSearchClient.getLocationSearchClient().release(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always reports that no new store was picked, even after one was chosen.
        setResult(RESULT_CODE_NO_NEW_STORE_SELECTED);
        finish();
    }

}
