package com.taltelin.mobile.shoppinglist.aislefeedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.productcatalog.domain.ProductLocation;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.shoppinglist.service.AisleLocationFeedbackIntentService;
import com.taltelin.mobile.util.app.GUIUtil;

import java.util.ArrayList;

/**
 * Provides ability for the user to provide feedback about an aisle location.
 *
 */
public class AisleFeedbackFragmentActivity extends
        AbstractMenuFragmentActivity implements AisleFeedbackFragment.AisleFeedbackFragmentHost {

    public static final String AISLE_FEEDBACK_HANDLER_TAG = "AISLE_FEEDBACK_HANDLER_TAG";

    private ServiceHandlerManager<AisleFeedbackFragmentActivity> handlerManager;
    private ArrayList<ProductLocation> aisleLocations;
    private EnrichedProduct product;

    public static Intent buildIntent(final Context context, final ArrayList<ProductLocation> locationList, final EnrichedProduct product) {
        Intent intent = new Intent(context, AisleFeedbackFragmentActivity.class);
        intent.putParcelableArrayListExtra(AisleFeedbackFragment.EXTRA_LOCATIONS, locationList);
        intent.putExtra(AisleFeedbackFragment.EXTRA_PRODUCT, product);
        return intent;
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomNavigation();
        // The intent extras reuse the fragment's keys so the same list and product are handed on
        // unchanged.
        aisleLocations = getIntent().getParcelableArrayListExtra(AisleFeedbackFragment.EXTRA_LOCATIONS);
        product = getIntent().getParcelableExtra(AisleFeedbackFragment.EXTRA_PRODUCT);
        handlerManager = getHandlerManager();
        showFragment();
        setTitle(R.string.multiple_shopping_feedback_title);
    }

    /**
     * Show the aisle feedback fragment unless it is already shown.
     */
    private void showFragment() {

        // On recreation the fragment manager has already restored the fragment under "Primary", so
        // a new one is only added when none is there, keeping its saved state.
        Fragment fragment =
                FragmentHelper.getFragmentByTag(this, "Primary");

        if (null == fragment || !(fragment instanceof AisleFeedbackFragment)) {
            final AisleFeedbackFragment feedbackFragment =
                    AisleFeedbackFragment.buildFragment(aisleLocations, product);

            FragmentHelper
                    .replaceFragmentInActivity(this, feedbackFragment, "Primary");
        }
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // Fixed navigation item id for this screen's menu selection.
        return ApplicationNavigationFactory
                .getApplicationNavigationItemById(ApplicationNavigationItem.LISTS);
    }

    /**
     * Called when the aisle location feedback is submitted.
     */
    @Override
    public void onAisleFeedbackSubmit(final String selectedUPC, final String divisionId,
                                      final String storeId, final String aisleId,
                                      final String aisleFeedback,
                                      final String cannotFindReason) {
        // The progress dialog is not cancelable; only the service listener's success or error
        // callback removes it.
        showProgressDialog(R.string.multiple_shopping_list_aisle_location_feedback_progress);
        final AisleFeedbackServiceListener listener = new AisleFeedbackServiceListener();

        // The listener is wrapped in a handler keyed by AISLE_FEEDBACK_HANDLER_TAG, and the intent
        // service reports back through it.
        this.startService(
            AisleLocationFeedbackIntentService.getFeedbackIntent(this,
            handlerManager.getServiceHandler(AISLE_FEEDBACK_HANDLER_TAG, listener),
                selectedUPC, divisionId,
                storeId, aisleId,
                aisleFeedback,
                cannotFindReason)
        );
    }

    /**
     * Static, so it holds no activity reference; the current activity comes in as target on each
     * callback.
     */
    static class AisleFeedbackServiceListener implements
            ServiceHandlerListener<AisleFeedbackFragmentActivity> {

        @Override
        public void onSuccess(final AisleFeedbackFragmentActivity target, final Bundle bundle) {
            target.hideProgressDialog();
            GUIUtil.displayMessage(target,
                    R.string.multiple_shopping_list_aisle_location_feedback_success);
            // Success closes the screen, while an error keeps it open with the user's input so
            // they can retry.
            target.finish();
        }

        @Override
        public void onError(final AisleFeedbackFragmentActivity target, final String error) {
            target.hideProgressDialog();
            GUIUtil.displayMessage(target, com.taltelin.mobile.shoppinglist.R.string.http_response_error);
        }

        @Override
        public void onAfterHandleMessage(AisleFeedbackFragmentActivity target, Bundle bundle) {
            
        }
    }

    /**
     * Shows the progress dialog with specified message.
     */
    protected void showProgressDialog(final int message) {
        DialogFragment fragment = (DialogFragment) ProgressDialogFragment
                .buildProgressDialogFragment(message, false);
        fragment.show(getSupportFragmentManager(), "ProgressDialog");
    }

    /**
     * Hides the progress dialog
     */
    protected void hideProgressDialog() {
        // The lookup uses the same "ProgressDialog" tag as showProgressDialog; if nothing is
        // showing, this does nothing.
        DialogFragment fragment = (ProgressDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("ProgressDialog");

        if (null != fragment) {
            fragment.dismiss();
        }
    }
}
