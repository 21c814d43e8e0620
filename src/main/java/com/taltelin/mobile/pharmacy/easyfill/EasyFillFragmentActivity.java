/*
 * Runs the first easy fill screen, hosting EasyFillEntryFragment and acting on its callbacks. A
 * store comes in through a selector dialog, which reports back through selectedStoreListener, or
 * through the full store locator, whose result arrives in onActivityResult; either way the choice
 * goes to fragment.storeSelected. On submit it keeps the non-empty, trimmed prescription numbers,
 * puts the two phone numbers into standard format, shows a progress dialog and starts
 * EasyFillIntentService with a handler from the base class. The entry data is saved to preferences
 * each time the activity pauses.
 */
package com.taltelin.mobile.pharmacy.easyfill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.easyfill.EasyFillEntryEvent;
import com.taltelin.mobile.components.StoreLocatorLayout;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryRequest;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillRxNumber;
import com.taltelin.mobile.pharmacy.domain.ui.RxNumberView;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacySelectorFragment;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacyStoreLocatorFragmentActivity;
import com.taltelin.mobile.pharmacy.service.is.EasyFillIntentService;
import com.taltelin.mobile.store.StoreLocatorComponentHost;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorLayoutListener;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * The first easy fill step: the customer's phone, the pharmacy (typed or picked from the store
 * locator) and the prescription numbers. Continue asks the service which of them can be filled;
 * the answer opens the submit step (see {@link AbstractEasyFillActivity}).
 */
public class EasyFillFragmentActivity extends AbstractEasyFillActivity implements
        EasyFillEntryFragment.EasyFillFragmentHost, StoreLocatorComponentHost {

    /**
     * Used both to add the entry fragment and to find it again after the activity is recreated.
     */
    private static final String FRAGMENT_TAG = "EasyFillEntryTag";

    /**
     * The request code of the store locator, whose result is the picked store.
     */
    private static final int REQUEST_CODE_STORE_LOCATOR = 2;

    /**
     * Set in onCreate, either newly made or found again by tag.
     */
    private EasyFillEntryFragment fragment;

    /**
     * Null until displayDialog shows the selector, or until onCreate finds a selector that was
     * restored under the "dialog" tag.
     */
    private PharmacySelectorFragment pharmacySelectorFragment;

    /**
     * Closes the selector dialog and passes the picked store on to the entry fragment, in that
     * order.
     */
    private final StoreLocatorLayoutListener selectedStoreListener = new StoreLocatorLayoutListener() {
        @Override
        public void storeSelected(TaltelinStore selectedStore) {
            pharmacySelectorFragment.dismiss();
            fragment.storeSelected(selectedStore);
        }

        @Override
        public void handleCurrentLocationFail(StoreLocatorLayout layout) {
            PermissionUtil.showSnackForLocation(getApplicationContext(),
                    EasyFillFragmentActivity.this, layout, R.color.colorAccent);
        }
    };

    public static Intent buildIntent(Context context) {
        return new Intent(context, EasyFillFragmentActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pharmacy_home_menu_easyfill_text);
        // On a fresh start a new entry fragment is added; after recreation the existing one is
        // found by tag.
        if (savedInstanceState == null) {
            fragment = new EasyFillEntryFragment();
            FragmentHelper.addFragmentToActivity(this, fragment, FRAGMENT_TAG);
        } else {
            fragment = (EasyFillEntryFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            // A restored selector dialog still needs a listener, and the listener is a field of
            // this new activity instance, so it is attached again here.
            pharmacySelectorFragment =
                    (PharmacySelectorFragment) getSupportFragmentManager().findFragmentByTag("dialog");
            if (pharmacySelectorFragment != null) {
                pharmacySelectorFragment.setStoreLocatorLayoutListener(selectedStoreListener);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves what has been entered each time the screen pauses, as long as the fragment exists.
        if (fragment != null) {
            fragment.persistDataToPreferences();
        }
    }

    @Override
    public void onBackPressed() {
        // Posts the entry analytics event and logs the back event before the normal back handling
        // runs.
        new EasyFillEntryEvent().post();
        logPharmacyBackEvent();
        super.onBackPressed();
    }

    @Override
    public void submitValidatedEasyFill(String customerPhoneNumber, String pharmacyPhoneNumber,
            List<RxNumberView> rxNumberViewList) {
        // Only fields that exist and hold text other than spaces become numbers; for fields "123
        // ", "" and "  " the list is just "123".
        List<EasyFillRxNumber> numberList = new LinkedList<>();
        for (RxNumberView rxNumberView : rxNumberViewList) {
            EditText field = rxNumberView.getRxNumberEditText();
            if (field != null && !field.getText().toString().trim().isEmpty()) {
                numberList.add(new EasyFillRxNumber(field.getText().toString().trim()));
            }
        }
        // Both phone numbers are put into standard format before going into the query request.
        EasyFillQueryRequest request = new EasyFillQueryRequest(numberList,
                GeneralUtil.setPhoneNumberToStandardFormat(customerPhoneNumber),
                GeneralUtil.setPhoneNumberToStandardFormat(pharmacyPhoneNumber));
        // The progress dialog comes up before the service starts; the service reports back through
        // the handler obtained under the key "EASYFILL_HANDLER".
        showProgressDialog(R.string.pharmacy_easyfill_loading);
        startService(EasyFillIntentService.buildEasyFillQueryIntent(this,
                easyFillHandlerManager.getServiceHandler("EASYFILL_HANDLER", new EasyFillServiceHandlerListener()),
                request));
    }

    /**
     * The store picker as a dialog, on larger screens.
     */
    @Override
    public void displayDialog() {
        // The tag "dialog" must be the same one onCreate looks up, or a restored dialog would lose
        // its listener.
        pharmacySelectorFragment = PharmacySelectorFragment.buildFragment(SOURCE_EASYFILL);
        pharmacySelectorFragment.show(getSupportFragmentManager(), "dialog");
        pharmacySelectorFragment.setStoreLocatorLayoutListener(selectedStoreListener);
    }

    /**
     * The full store locator; its result returns through onActivityResult.
     */
    @Override
    public void displayStoreLocator() {
        // Opens the full locator for a result under REQUEST_CODE_STORE_LOCATOR.
        Intent intent = PharmacyStoreLocatorFragmentActivity.buildPharmacyStoreLocatorFragmentActivityIntent(
                this, SOURCE_EASYFILL);
        startActivityForResult(intent, REQUEST_CODE_STORE_LOCATOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful locator result that carries data, while the entry fragment is
        // present; any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_STORE_LOCATOR && data != null
                && fragment != null) {
            fragment.storeSelected(TaltelinStore.readFromIntent(data));
        }
    }
}
