package com.taltelin.mobile.pharmacy.refillslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.PharmacyLauncher;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.common.InitAppEvent;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refills.RefillCartItem;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListGroup;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.pharmacy.service.is.RefillsFromListIntentService;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.util.app.AccessibilityUtil;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Screen listing a patient's prescriptions that can be refilled. On a fresh start it asks an
 * intent service for the refill groups. After recreation it rebuilds them from the saved state
 * instead.
 */
public class RefillsFromListActivity
  extends BasePharmacyFragmentActivity
  implements RefillsFromListFragment.Host
{
  public static final String EXTRA_REFILLS_FROM_LIST_TRANSACTIONS = "EXTRA_REFILLS_FROM_LIST_TRANSACTIONS";
  public static final String REFILLS_ADDED_TO_CART_FROM_LIST = "REFILLS_ADDED_TO_CART_FROM_LIST";
  public static final String LOG_TAG = "RefillsFromListActivity";
  public static final String REFILLS_FROM_LIST_HANDLER_TAG = "REFILLS_FROM_LIST_HANDLER_TAG";
  public static final String REFILLS_FROM_LIST_HIDE_SHOW_HANDLER_TAG = "REFILLS_FROM_LIST_HIDE_SHOW_HANDLER_TAG";

  /**
   * Only assigned on a fresh start. After recreation it stays null, so
   * startGetRefillsFromListService must only run on the bundle == null path.
   */
  private ServiceHandlerManager<RefillsFromListActivity> mServiceHandlerManager;
  /**
   * Refreshed on every resume, unlike mServiceHandlerManager, which is set once in onCreate.
   */
  protected ServiceHandlerManager<RefillsFromListActivity> serviceHandlerManager;
  private RefillsFromListFragment mRefillsFromListFragment;
  private String mItemCountString;
  private List<PrescriptionRefill> refillsAddedToCart;
  /**
   * Starts empty so onResume and onSaveInstanceState can use it before the service replies.
   */
  private List<RefillsFromListGroup> mRefillsFromListGroups = Collections.emptyList();
  @Inject
  RefillsFromListPresenter mRefillsFromListPresenter;

  public static Intent buildIntent(Context context)
  {
    return new Intent(context, RefillsFromListActivity.class);
  }

  protected void onCreate(Bundle bundle)
  {
    com.dynatrace.android.callback.Callback.onCreate(this);
    super.onCreate(bundle);
    new InitAppEvent("app:pharmacy:rx-cart").sendServerAnalytics(getTaltelinContext());

    PatientProfile patientProfile = getPharmacyUserRepo().getPatientProfileCacheBeingUsed();
    // The service is called only on a fresh start. A recreated activity reuses the saved groups
    // and the fragment the FragmentManager restored under the "Primary" tag.
    if (bundle == null) {
      this.mServiceHandlerManager = getHandlerManager();
      this.serviceHandlerManager = getHandlerManager();
      startGetRefillsFromListService(patientProfile);
    }
    else {
      // The key must match the one written in onSaveInstanceState. A missing entry leaves this
      // field null, and onSaveInstanceState would then throw when copying it.
      this.mRefillsFromListGroups = bundle.getParcelableArrayList("EXTRA_REFILLS_FROM_LIST_TRANSACTIONS");
      loadFragment();
    }

    // On a fresh start the fragment is not created until the service succeeds, so null is passed
    // here and updateRefillList is skipped.
    RefillsFromListPresenterImpl.setFragment(this.mRefillsFromListFragment);


    if ((this.mRefillsFromListPresenter != null) && (this.mRefillsFromListFragment != null)) {
      this.mRefillsFromListPresenter.updateRefillList();
    }
  }

  protected void onResume()
  {
    com.dynatrace.android.callback.Callback.onResume(this);
    super.onResume();
    supportInvalidateOptionsMenu();

    this.serviceHandlerManager = getHandlerManager();
    if (this.mRefillsFromListFragment != null) {
      // Re-pushes the current groups on each resume so the fragment shows the latest list after
      // returning from another screen.
      this.mRefillsFromListFragment.updateRefills(this.mRefillsFromListGroups);

      // The preference is read twice. The presenter is only told when the hidden-refills option is
      // on.
      if (PharmacyPreferences.getPharmacyHiddenChecked(getTaltelinContext())) {
        this.mRefillsFromListPresenter.showHiddenChecked(PharmacyPreferences.getPharmacyHiddenChecked(getTaltelinContext()));
      }
    }
  }

  protected void onSaveInstanceState(Bundle bundle)
  {
    super.onSaveInstanceState(bundle);
    bundle.putParcelableArrayList("EXTRA_REFILLS_FROM_LIST_TRANSACTIONS", new ArrayList<>(this.mRefillsFromListGroups));
    // Cart additions are saved only when the presenter has a list. onRestoreInstanceState may
    // therefore read back null for this key.
    if (this.mRefillsFromListPresenter.prescriptionsAddedToCart() != null) {
      bundle.putParcelableArrayList("REFILLS_ADDED_TO_CART_FROM_LIST", new ArrayList<>(this.mRefillsFromListPresenter.prescriptionsAddedToCart()));
    }
    bundle.putBoolean("EXTRA_REFILLS_FROM_LIST_SHOW_HIDDEN_REFILLS", PharmacyPreferences.getPharmacyHiddenChecked(getTaltelinContext()));
  }

  protected void onRestoreInstanceState(Bundle bundle)
  {
    super.onRestoreInstanceState(bundle);
    // Overwrites the groups onCreate already read from the same bundle. onRestoreInstanceState
    // runs after onCreate, so this value wins.
    this.mRefillsFromListGroups = bundle.getParcelableArrayList("EXTRA_REFILLS_FROM_LIST_TRANSACTIONS");
    this.refillsAddedToCart = bundle.getParcelableArrayList("REFILLS_ADDED_TO_CART_FROM_LIST");
    this.mRefillsFromListPresenter.restoreState(bundle);

    PharmacyPreferences.getPharmacyHiddenChecked(getTaltelinContext());
    bundle.getBoolean("EXTRA_REFILLS_FROM_LIST_SHOW_HIDDEN_REFILLS");
  }

  public void onBackPressed()
  {
    super.onBackPressed();
    // Pressing back always sends the user to the pharmacy launcher and closes this screen, rather
    // than returning to whatever screen was underneath.
    new PharmacyLauncher().launch(this, getTaltelinContext(), null, Bundle.EMPTY);
    finish();
  }

  protected void onDestroy()
  {
    com.dynatrace.android.callback.Callback.onDestroy(this);
    super.onDestroy();
    // The presenter's cart-addition list is emptied on every destroy, including recreation. The
    // saved copy in the bundle is what survives a rotation.
    if (this.mRefillsFromListPresenter.prescriptionsAddedToCart() != null) {
      this.mRefillsFromListPresenter.prescriptionsAddedToCart().clear();
    }
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.pharmacy_refills_from_list_cart_menu, menu);
    View actionView = MenuItemCompat.getActionView(menu.findItem(R.id.menu_pharmacy_shoppingcart));
    // The returned message is discarded here. It is rebuilt when the cart icon is clicked.
    RefillCartItem.constructItemsInCartMsg(this, getPharmacyUserRepo().getRefillCartItems().size());

    TextView cartCountView = (TextView)actionView.findViewById(R.id.shoppingCartCountId);
    int size = getPharmacyUserRepo().getRefillCartItems().size();
    // Example: with 3 items the label is pharmacy_rx_cart_txt + "3" +
    // pharmacy_rx_cart_closing_brace. With 0 items only the plain title is shown.
    if (size > 0) {
      cartCountView.setText(getResources().getString(R.string.pharmacy_rx_cart_txt) + size + getResources().getString(R.string.pharmacy_rx_cart_closing_brace));
    }
    else {
      cartCountView.setText(getResources().getString(R.string.pharmacy_rx_cart_action_bar_title));
    }

    cartCountView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        com.dynatrace.android.callback.Callback.onClick_ENTER(view);
        Log.v("RefillsFromListActivity", "shoppingCartIcon has been clicked. Cart currently contains:" + RefillsFromListActivity.this.getPharmacyUserRepo().getRefillCartItems().size());
        RefillsFromListActivity.this.mItemCountString = RefillCartItem.constructItemsInCartMsg(view.getContext(), RefillsFromListActivity.this.getPharmacyUserRepo().getRefillCartItems().size());

        AccessibilityUtil.announcement(view, RefillsFromListActivity.this.mItemCountString);


        // An empty cart and a cart with items go to different presenter actions. Only the
        // non-empty case receives the user repo.
        if (RefillsFromListActivity.this.getPharmacyUserRepo().isRefillCartEmpty())
          RefillsFromListActivity.this.mRefillsFromListPresenter.emptyCartHasBeenSelected(view.getContext());
        else
          RefillsFromListActivity.this.mRefillsFromListPresenter.cartWithItemsHasBeenSelected(view.getContext(), RefillsFromListActivity.this.getPharmacyUserRepo());
        com.dynatrace.android.callback.Callback.onClick_EXIT();
      }
    });
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Reuses the fragment under the "Primary" tag when one exists. Adding a second one after
   * recreation would stack duplicate fragments.
   */
  private void loadFragment()
  {
    this.mRefillsFromListFragment = ((RefillsFromListFragment)FragmentHelper.getFragmentByTag(this, "Primary"));

    if (this.mRefillsFromListFragment == null) {
      this.mRefillsFromListFragment = RefillsFromListFragment.buildFragment();
      FragmentHelper.addFragmentToActivity(this, this.mRefillsFromListFragment, "Primary");
    }
  }

  private void startGetRefillsFromListService(PatientProfile profile)
  {
    super.showProgressDialog(R.string.pharmacy_refills_loading);
    GetRefillsFromListListener listener = new GetRefillsFromListListener();

    // The listener is a static class and receives the activity as an argument, so it holds no
    // reference to a particular activity instance.
    ServiceHandler serviceHandler = this.mServiceHandlerManager.getServiceHandler("REFILLS_FROM_LIST_HANDLER_TAG", listener);

    // Defaults to "mail-order" and switches to "retail" only when the patient selector marks the
    // customer as retail.
    String patientType = "mail-order";
    if (getPharmacyUserRepo().getPatientSelectorCustomerIsRetail()) {
      patientType = "retail";
    }
    Log.v("RefillsFromListActivity", "startGetRefillsFromListService invoked for patientType/patientNumber:" + patientType + "/" + profile.getPatientNumber());


    Intent intent = RefillsFromListIntentService.buildGetRefillsForAPatientIntent(this, serviceHandler, patientType, profile.getPatientNumber());



    startService(intent);
  }

  /**
   * The fragment is created lazily here on the first successful response, so updateRefills always
   * has a target.
   */
  void handleSuccessfulHistoryResponse(List<RefillsFromListGroup> groups)
  {
    this.mRefillsFromListGroups = groups;
    loadFragment();
    this.mRefillsFromListFragment.updateRefills(this.mRefillsFromListGroups);
  }

  public void showLoading(boolean show)
  {
    if (show)
      showProgressDialog(R.string.pharmacy_refills_loading);
    else
      hideProgressDialog();
  }

  public void handleUnauthenticated()
  {
    pharmacySignOnNotification();
  }




  /**
   * Callbacks for the refill-list request. Every outcome hides the progress dialog that was shown
   * before the service started.
   */
  static class GetRefillsFromListListener
    implements ServiceHandlerListener<RefillsFromListActivity>
  {
    public void onSuccess(RefillsFromListActivity activity, Bundle bundle)
    {
      // The key must match the one the intent service writes. A missing entry yields null, and the
      // size log on the next line would then throw.
      List groups = bundle.getParcelableArrayList("EXTRA_REFILLS_FOR_A_PATIENT");
      Log.v("RefillsFromListActivity", "GetRefillsFromListListener.onSuccess returned groups:" + groups.size());
      activity.hideProgressDialog();
      activity.handleSuccessfulHistoryResponse(groups);
    }

    public void onError(RefillsFromListActivity activity, String message)
    {
      activity.hideProgressDialog();
      // Only a generic HTTP error is shown to the user. The message passed in is not displayed.
      GUIUtil.displayMessage(activity, R.string.http_response_error);
    }

    public void onAfterHandleMessage(RefillsFromListActivity activity, Bundle bundle)
    {
      try {
        Log.v("RefillsFromListActivity", "GetRefillsFromListListener.onAfterHandleMessage NetworkConnectivity lost:");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  public String getFragmentAnalyticsFeatureName()
  {
    return "refills";
  }

  public void onPause()
  {
    com.dynatrace.android.callback.Callback.onPause(this);
    super.onPause();
  }

  public void onPostCreate(Bundle bundle)
  {
    com.dynatrace.android.callback.Callback.onPostCreate(this);
    super.onPostCreate(bundle);
  }

  public void onPostResume()
  {
    com.dynatrace.android.callback.Callback.onPostResume(this);
    super.onPostResume();
  }

  public void onRestart()
  {
    com.dynatrace.android.callback.Callback.onRestart(this);
    super.onRestart();
  }

  public void onStart()
  {
    com.dynatrace.android.callback.Callback.onStart(this);
    super.onStart();
  }

  public void onStop()
  {
    com.dynatrace.android.callback.Callback.onStop(this);
    super.onStop();
  }
}
