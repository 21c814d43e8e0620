package com.taltelin.mobile.shoppinglist.scan;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Messenger;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.UnauthenticatedFragmentActivity;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.shoppinglist.BarcodeScanEvent;
import com.taltelin.mobile.barcode.BarcodeCaptureFragment;
import com.taltelin.mobile.barcode.converter.ConvertAndFilterToCficCode;
import com.taltelin.mobile.barcode.converter.Symbology;
import com.taltelin.mobile.barcode.converter.ZXingSymbologyConverter;
import com.taltelin.mobile.barcode.converter.model.BarCodeItem;
import com.taltelin.mobile.barcode.converter.model.UpcTransformResponseWithCficCode;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.shoppinglist.aislefeedback.AisleFeedbackFragment;
import com.taltelin.mobile.shoppinglist.service.AisleLocationFeedbackIntentService;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.dm7.barcodescanner.zbar.Result;

/**
 * Split window activity that scans barcodes in one half and shows the looked up products in the other.
 * Users can then add scanned items to shopping lists or carts depending on how this activity was launched.
 */
public class SplitWindowCaptureActivity extends AbstractMenuFragmentActivity
        implements BarcodeCaptureFragment.ScanResultListener, BarcodeResultsFragment.BarcodeResultsFragmentHost,
        AisleFeedbackFragment.AisleFeedbackFragmentHost {

    /**
     * Tag of the service handler used for the cfic lookup.
     */
    public static final String CFIC_HANDLER_TAG = "CFIC_HANDLER_TAG";

    /** String to be used in mapping the intent extra to the fulfillment type. */
    private static final String EXTRA_FULFILLMENT_TYPE = "EXTRA_FULFILLMENT_TYPE";

    /** Intent extra flagging a launch from the modify order flow. */
    private static final String EXTRA_FROM_MODIFY_ORDER = "FROM_MODIFY_ORDER";

    /** The tag used to find the {@link BarcodeResultsFragment}. */
    private static final String BARCODE_RESULTS_TAG = "results";

    /** the code used to identify the login activity coming back. */
    private static final int LOGIN_REQUEST_CODE = 100;

    /** The id to request camera permission. */
    private static final int REQUEST_CAMERA_CODE = 1;

    /** The dependent BarcodeCaptureFragment for this class. */
    private BarcodeCaptureFragment barcodeCaptureFragment;

    /** The dependent BarcodeResultsFragment for this class. */
    private BarcodeResultsFragment barcodeResultsFragment;

    /** The ServiceHandlerManager for this class. */
    private ServiceHandlerManager<SplitWindowCaptureActivity> serviceHandlerManager;

    /** the string representation of the symbology type of the scanned barcode. */
    private String symbology;

    /** the barcode value that was scanned. */
    private String barcode;

    /** the analytics featureName. */
    private String analyticsFeatureName;

    /** the FulfillmentType if this is for ModifyOrder flow. */
    private FulfillmentType fulfillmentType;

    /** ShoppingContext used for the product lookups. */
    private ShoppingContext shoppingContext;

    /** Determine if its coming from Modify order or not. */
    private boolean fromModifyOrder;

    private boolean fromWeeklyCollection;

    /**
     * Builds an {@link Intent} for launching this Activity from the modify order flow.
     * @param context The calling context.
     * @param fulfillmentType The fulfillment type for the order.
     * @return Intent that can be used to launch this Activity.
     */
    @Deprecated
    public static Intent buildReadBarcodeIntentForModifyOrder(Context context,
                                                              final FulfillmentType fulfillmentType,
                                                              final String featureName,
                                                              final ShoppingContext shoppingContext) {
        // This starts from the same base intent as a normal launch, so the mode and feature-name
        // extras are present in both flows.
        Intent readBarcodeIntent = buildReadBarcodeIntent(context, featureName);
        readBarcodeIntent.putExtra(EXTRA_FROM_MODIFY_ORDER, true);
        readBarcodeIntent.putExtra(EXTRA_FULFILLMENT_TYPE, fulfillmentType);
        // The context written here is read back by setTaltelinStore. It must not be null, because
        // persistIntoIntent is called on it directly.
        shoppingContext.persistIntoIntent(readBarcodeIntent);
        return readBarcodeIntent;
    }

    /**
     * This is a static method, used to construct a {@link Intent} for launching this Activity.
     *
     * @param context The calling context.
     * @return Intent that can be used to launch this Activity.
     */
    public static Intent buildReadBarcodeIntent(Context context, String featureName) {
        Intent intent = new Intent(context, SplitWindowCaptureActivity.class);
        intent.putExtra("EXTRA_MODE", "MODE_PRODUCT");
        intent.putExtra("EXTRA_FEATURE_NAME", featureName);
        return intent;
    }

    public SplitWindowCaptureActivity() {
        super();
        // This is the default feature name. onCreate changes it only when the intent carries
        // "home". A "regulars search" launch keeps this value and only sets fromWeeklyCollection.
        analyticsFeatureName = "list details";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.multiple_shopping_scan_to_list));
        replaceDrawerIconWithBackButton();
        StoreManagerComponent storeManager = getTaltelinContext().getComponent(StoreManagerComponent.class);
        if (storeManager.getCurrentStore() == null) {
            finish();
        }
        serviceHandlerManager = getHandlerManager();
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                String featureName = intent.getStringExtra("EXTRA_FEATURE_NAME");
                fromModifyOrder = intent.getBooleanExtra(EXTRA_FROM_MODIFY_ORDER, false);
                // This must run after fromModifyOrder is read, because setTaltelinStore picks where
                // the shopping context comes from based on that flag.
                setTaltelinStore();

                fulfillmentType = (FulfillmentType) intent.getSerializableExtra(EXTRA_FULFILLMENT_TYPE);

                if (featureName != null) {
                    if (featureName.equals("home")) {
                        analyticsFeatureName = "home";
                    } else if (featureName.equals("regulars search")) {
                        fromWeeklyCollection = true;
                    }
                }
            }
        } else {
            // Only the shopping context is read back on recreation. It may be null, since
            // onSaveInstanceState stores it only when it is valid. The other launch values are
            // read from the intent only on first creation.
            shoppingContext = savedInstanceState.getParcelable("SHOPPING_CONTEXT");
        }

        // An unauthenticated user is sent to login first. Camera permission and fragments wait
        // until the login result and the next resume.
        if (!isUserAuthenticated()) {
            navigateToLoginActivity();
        } else {
            checkCameraPermissions();
            loadFragment();
        }
    }

    private boolean isUserAuthenticated() {
        TaltelinUserManagerComponent userManager = getTaltelinContext().getComponent(TaltelinUserManagerComponent.class);
        return (userManager.isAuthenticated());
    }

    private void loadFragment() {
        barcodeCaptureFragment = (BarcodeCaptureFragment)
                FragmentHelper.getFragmentByTag(this, "BarcodeCaptureFragment");
        // After recreation the fragment manager has already restored both fragments, so they are
        // found by tag instead of added again. The scan listener is set again because the activity
        // instance is new.
        if (barcodeCaptureFragment != null) {
            barcodeCaptureFragment.setScanResultListener(this);
            barcodeResultsFragment = (BarcodeResultsFragment) FragmentHelper.getFragmentByTag(this, BARCODE_RESULTS_TAG);
        } else {
            // Both fragments are built from the fields set in onCreate, so those fields must be
            // assigned before the first loadFragment call.
            barcodeCaptureFragment = BarcodeCaptureFragment.buildBarcodeCaptureFragment(analyticsFeatureName, "MODE_PRODUCT", this);
            barcodeResultsFragment = BarcodeResultsFragment.buildBarcodeResultsFragment(analyticsFeatureName, fromModifyOrder, fromWeeklyCollection, fulfillmentType, shoppingContext);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.scanning_fragment, barcodeCaptureFragment, "BarcodeCaptureFragment");
            ft.add(R.id.results_fragment, barcodeResultsFragment, BARCODE_RESULTS_TAG);
            ft.commit();
        }
    }

    private void setTaltelinStore() {
        if (fromModifyOrder) {
            // In the modify order flow the shopping context comes from the launching intent, where
            // buildReadBarcodeIntentForModifyOrder stored it. Otherwise the current store's
            // context is used.
            shoppingContext = ShoppingContext.readFromIntent(getIntent());
        } else {
            shoppingContext = getTaltelinContext().getComponent(StoreManagerComponent.class).getCurrentShoppingContext();
        }
    }

    private void navigateToLoginActivity() {
        startActivityForResult(UnauthenticatedFragmentActivity.buildUnauthenticatedFragmentActivity(this,
                R.string.scan_item_authenticate_message,
                R.string.multiple_shopping_scan_to_list,
                getNavigationMenuSelection(),
                SplitWindowCaptureActivity.class,
                analyticsFeatureName,
                analyticsPageName),
                LOGIN_REQUEST_CODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case LOGIN_REQUEST_CODE:
                // Result code 1 means the login did not succeed
                if (resultCode == UnauthenticatedFragmentActivity.RESULT_BACK_PRESSED) {
                    finish();
                } else {
                    // Fragments are not loaded here. onResumeFragments loads them once the user is
                    // authenticated.
                    checkCameraPermissions();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An invalid context is not saved, so a restored activity may have a null shopping
        // context. Lookups then take the invalid-context branch in onScanResult.
        if (ShoppingContextUtils.isValid(shoppingContext)) {
            outState.putParcelable("SHOPPING_CONTEXT", shoppingContext);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing on the home button makes the toolbar icon act as back, matching
            // replaceDrawerIconWithBackButton in onCreate.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // A "home" launch selects a different navigation item from every other launch.
        if (analyticsFeatureName.equals("home")) {
            return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.HOME);
        } else {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(
                ApplicationNavigationItem.LISTS);
        }
    }

    @Override
    public void onScanResult(Result rawResult) {
        BarcodeLookupListener listener = new BarcodeLookupListener();
        // The lookup result comes back through this handler, and BarcodeLookupListener then
        // dismisses the progress dialog and restarts the scanner.
        ServiceHandler serviceHandler = serviceHandlerManager.getServiceHandler(CFIC_HANDLER_TAG, listener);
        Symbology symbologyFormat = ZXingSymbologyConverter.convert(rawResult.getBarcodeFormat());
        // An unknown format leaves symbology empty, so the not-found analytics event is posted
        // with "" as its symbology.
        symbology = symbologyFormat != null ? symbologyFormat.name() : "";
        // The barcode is stored before the not-found branch so that the analytics events in
        // showNotFound and handleSuccess report this scan.
        barcode = rawResult.getContents();
        if (symbologyFormat == null) {
            // Barcode format has no known symbology
            showNotFound();
        } else {
            showProgressDialog(R.string.barcode_scanned);
            try {
                UpcTransformResponseWithCficCode barCodeInformation = ConvertAndFilterToCficCode.convertToCficCode(
                        new BarCodeItem(rawResult.getContents(), symbologyFormat.name()));
                if (ShoppingContextUtils.isValid(shoppingContext)) {
                    EnrichedProductFetcher.getProducts(getTaltelinContext(),
                            shoppingContext.getLocation().getDestination().getDivisionNumber(),
                            shoppingContext.getLocation().getDestination().getStoreNumber(),
                            shoppingContext.getLocation().getDestination().getStore().getBannerKey(),
                            new ArrayList<>(Collections.singletonList(barCodeInformation.getCficcode())),
                            new Messenger(serviceHandler));
                } else {
                    // Without a valid shopping context there is no store to query. The dialog
                    // shown above is dismissed and the scanner restarted so scanning can continue.
                    hideProgressDialog();
                    restartScanner();
                    GUIUtil.displayMessage(this, com.taltelin.mobile.shoppinglist.R.string.http_response_error);
                }
            } catch (Exception e) {
                Log.e(SplitWindowCaptureActivity.class.getName(), e.getMessage());
                // Conversion or lookup failures go through the same error path as a service error.
                // Unless the message equals the barcode-not-found text, the user sees the generic
                // error. A null message also leads there, because equals(null) is false.
                listener.onError(this, e.getMessage());
            }
        }
    }

    private void showProgressDialog(@StringRes int resourceId) {
        final DialogFragment progressDialogFragment =
                ProgressDialogFragment.buildProgressDialogFragment(resourceId, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(final DialogInterface dialog) { }});
        // The "progress" tag is how hideProgressDialog finds this dialog again. Both must use the
        // same tag.
        progressDialogFragment.showNow(getSupportFragmentManager(), "progress");
    }

    private void checkCameraPermissions() {
        // Make sure we have permission to use camera
        if (!PermissionUtil.checkPermissionsGranted(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_CODE);
        }
    }

    private void hideProgressDialog() {
        final ProgressDialogFragment progressDialogFragment =
                (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("progress");

        // Nothing may be showing, for example when a not-found path runs without a dialog, so
        // dismissing is skipped.
        if (progressDialogFragment != null) {
            progressDialogFragment.dismiss();
        }
    }

    /**
     * Handles a scan successful and sets up displaying results.
     *
     * @param product The product results from the request.
     */
    public void handleSuccess(EnrichedProduct product) {
        new BarcodeScanEvent(barcode, symbology,
                true, new AnalyticsEventInfo(analyticsFeatureName)).post();
        // The results fragment must already exist. It is assigned in loadFragment before any scan
        // can reach here.
        barcodeResultsFragment.loadScannedItem(product);
        restartScanner();
    }

    /**
     * Handles the response when an item is not found.
     */
    public void showNotFound() {
        // The scanner restarts before the message is shown so the next scan is not held up by the
        // not-found notice.
        restartScanner();
        new BarcodeScanEvent(barcode, symbology,
                false, new AnalyticsEventInfo(analyticsFeatureName)).post();
        GUIUtil.displayMessage(this, R.string.shopping_list_scan_not_found);
    }

    @Override
    public void restartScanner() {
        barcodeCaptureFragment.restartScanner();
    }

    @Override
    public void onAisleFeedbackSubmit(final String productId,
                                      final String aisle,
                                      final String modular,
                                      final String shelf,
                                      final String tile,
                                      final String location) {
        // Show progress dialog
        showProgressDialog(R.string.multiple_shopping_list_aisle_location_feedback_progress);
        // Feedback uses its own handler tag, separate from the barcode lookup, so its replies go
        // to AisleFeedbackServiceListener.
        ServiceHandler serviceHandler = getTypedHandlerManager().
                getServiceHandler("AisleFeedback", new AisleFeedbackServiceListener());
        startService(AisleLocationFeedbackIntentService.getFeedbackIntent(this,
                serviceHandler,
                productId,
                aisle,
                modular,
                shelf,
                tile,
                location));
    }

    /**
     * AisleFeedbackServiceListener callback class.
     */
    static class AisleFeedbackServiceListener implements ServiceHandlerListener<SplitWindowCaptureActivity> {
        @Override
        public void onSuccess(SplitWindowCaptureActivity context, Bundle data) {

            context.hideProgressDialog();
            GUIUtil.displayMessage(context, R.string.multiple_shopping_list_aisle_location_feedback_success);
            // Don't need result dialog fragment anymore
            BarcodeResultsFragment resultsFragment = (BarcodeResultsFragment)
                    context.getSupportFragmentManager().findFragmentByTag(BARCODE_RESULTS_TAG);
            if (resultsFragment != null) {
                // After a successful submit, the results fragment's open feedback dialog is
                // closed. If the fragment is gone, there is nothing to close.
                AbstractDialogFragment.removeDialogFromFragment(resultsFragment);
            }
        }

        @Override
        public void onError(SplitWindowCaptureActivity context, String message) {
            context.hideProgressDialog();
            // On a failed submit only the progress dialog is dismissed. The feedback dialog stays
            // open so the user can try again.
            GUIUtil.displayMessage(context, com.taltelin.mobile.shoppinglist.R.string.http_response_error);
        }

        @Override
        public void onAfterHandleMessage(SplitWindowCaptureActivity activity, Bundle persistentState) {
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Load the fragment when this Activity has already been initialized as opposed to when the Activity is created
        if (isUserAuthenticated()) {
            // loadFragment also runs on every resume. The tag lookup above makes repeat calls
            // reuse the fragments already added instead of stacking duplicates.
            loadFragment();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The preview is reset once access is granted, so the camera starts without
                    // relaunching the activity.
                    barcodeCaptureFragment.resetScannerPreview();
                } else {
                    // Show snackbar to ask for permission
                    View rootView = findViewById(android.R.id.content);
                    // A denial leaves the scanner without a camera. The snackbar gives the user a
                    // way to grant the permission.
                    PermissionUtil.showSnackForCamera(this, this, rootView, R.color.colorAccent);
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.barcode_split_window_capture_container;
    }

    /**
     * Returns the service handler manager typed to this activity.
     * @return ServiceHandlerManager
     */
    private ServiceHandlerManager<SplitWindowCaptureActivity> getTypedHandlerManager() {
        // This returns the same manager as serviceHandlerManager, typed to this activity so
        // listeners receive it as their context.
        return super.getHandlerManager();
    }

    /**
     * Callback for the barcode product lookup.
     */
    static class BarcodeLookupListener implements ServiceHandlerListener<SplitWindowCaptureActivity> {
        @Override
        public void onSuccess(SplitWindowCaptureActivity context, Bundle data) {
            List<EnrichedProduct> products = data.getParcelableArrayList("EXTRA_PRODUCTS");
            context.hideProgressDialog();
            // A null or empty product list is treated the same as a barcode that was not found.
            if ((products == null) || (products.isEmpty())) {
                context.showNotFound();
            } else {
                context.handleSuccess(products.get(0));
            }
        }

        @Override
        public void onError(SplitWindowCaptureActivity context, String message) {
            context.hideProgressDialog();

            // The error is recognized by comparing it to the localized not-found text, so any
            // other message, including null, is shown as a generic error.
            if (context.getResources().getString(R.string.barcode_not_found).equals(message)) {
                context.showNotFound();
            } else {
                // The scanner is restarted on every outcome so the user can scan again after an
                // error.
                context.restartScanner();
                GUIUtil.displayMessage(context, com.taltelin.mobile.shoppinglist.R.string.http_response_error);
            }
        }

        @Override
        public void onAfterHandleMessage(SplitWindowCaptureActivity activity, Bundle persistentState) { }
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onStop() {
        super.onStop();
    }

    @Override public void onRestart() {
        super.onRestart();
    }

    @Override public void onPostResume() {
        super.onPostResume();
    }
}
