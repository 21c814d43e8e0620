package com.taltelin.mobile.checkout.ui.pickupstoreselection;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.config.CartComponentProvider;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.checkout.service.ClickListStoresIntentService;
import com.taltelin.mobile.checkout.service.ws.ClickListStoresServiceEvent;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.location.LocationAnalyticIntentService;
import com.taltelin.mobile.preferredstore.SetAsMyStoreAction;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.service.HandleService;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.service.ServiceEventHandler;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.storelocator.StoreLocatorCurrentLocationClient;
import com.taltelin.mobile.storelocator.domain.StoreMapper;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.StoreUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This is the View to display store to ClickList enable stores
 *
 */
public class ClickListStoreSelectorFragment
		extends AbstractFragment
		implements ClickListStoreListView, StoreLocatorCurrentLocationClient.StoreLocatorCurrentLocationClientHost,
		ClickListStoreRecyclerViewAdapter.ClickListRecyclerViewHost, SetAsMyStoreAction.SetAsMyStoreActionHost,
		StoreManagerComponent.UpdateShoppingContextCallback {

    /**
     * The activity result this screen reports whenever it finishes after a store change attempt,
     * whether the update succeeded, failed or errored.
     */
    private static final String LOG_TAG = ClickListStoreSelectorFragment.class.getSimpleName();
    private static final String EXTRA_CLICKLIST_STORES = "EXTRA_CLICKLIST_STORES";
    private static final String EXTRA_SELECTED_CLICKLIST_STORE = "EXTRA_SELECTED_CLICKLIST_STORE";
    private static final String EXTRA_LOCATION_FOUND = "EXTRA_LOCATION_FOUND";
	public static final int RESULT_CODE_NEW_STORE_SELECTED = 234987;
    private RecyclerView clickListStoreRecyclerView;
    private ClickListStoreRecyclerViewAdapter adapter;

	private ProgressDialog progressDialog;
    private ArrayList<TaltelinStore> dataset = new ArrayList<>();

    private ClickListStoresFragmentHost host;
    private LinearLayoutManager layoutManager;
    private StoreLocatorCurrentLocationClient locationClient;
    private static final int REQUEST_LOCATION_CODE = 1;
    private boolean currentLocationFound;
	private SetAsMyStoreAction storeSetter;
    private TaltelinStore shoppingAtStore;

    @Inject
    protected ConfigurationClient configurationClient;

    @Inject
    protected CartHelper cartHelper;

    /**
     * Arguments are set to an empty bundle so later getArguments calls return a bundle rather than
     * null.
     */
    public static ClickListStoreSelectorFragment buildFragment() {
        ClickListStoreSelectorFragment fragment = new ClickListStoreSelectorFragment();
        Bundle arguments = new Bundle();

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		storeSetter = new SetAsMyStoreAction();
		storeSetter.setHostActivity(this);

		CartComponentProvider.INSTANCE.getComponent().inject(this);

		// A fresh start always tries to locate the user; after recreation it only searches again
		// if no location was found before, so a rotation does not repeat a completed search.
		if (savedInstanceState == null) {
			checkForLocationPermisssion();
		} else {
			boolean locationFound = savedInstanceState.getBoolean(EXTRA_LOCATION_FOUND, false);
			if (!locationFound) {
				checkForLocationPermisssion();
			} else {
				currentLocationFound = true;
			}
		}

		StoreMapper mapper = new StoreMapper();

		// The current shopping destination is mapped once here; it must be set before
		// onCreateView, because setAdapter marks it selected and passes it to the adapter.
		this.shoppingAtStore = mapper.map(getTaltelinContext()
												  .getComponent(StoreManagerComponent.class)
												  .getCurrentDestinationLocation()
												  .getStore());
	}
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.clicklist_store_selector, container, false);
        configureFragmentView(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement ClickListStoresFragmentHost, otherwise this cast
        // throws when the fragment attaches.
        this.host = (ClickListStoresFragmentHost) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
			// Restoring replaces the list built by setAdapter; the adapter exists by now because
			// onCreateView runs before onActivityCreated.
			this.dataset = savedInstanceState.getParcelableArrayList(EXTRA_CLICKLIST_STORES);
			TaltelinStore savedSelectedStore = savedInstanceState.getParcelable(EXTRA_SELECTED_CLICKLIST_STORE);

			// The restored store is only marked selected when it is in the restored list, so a
			// stale selection does not show as chosen.
			if (savedSelectedStore != null && this.dataset.contains(savedSelectedStore)) {
				this.dataset.get(this.dataset.indexOf(savedSelectedStore)).setSelected(true);
			}

			// Clears the default selection from onCreate when the user had picked a different
			// store before recreation, leaving one selected store.
			if (shoppingAtStore != null && !shoppingAtStore.equals(savedSelectedStore)) {
				shoppingAtStore.setSelected(false);
			}

            adapter.setTaltelinStores(this.dataset);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(EXTRA_CLICKLIST_STORES, this.dataset);
        // Saves the adapter's current choice so onActivityCreated can restore it.
        outState.putParcelable(EXTRA_SELECTED_CLICKLIST_STORE, adapter.getSelectedStore());
        outState.putBoolean(EXTRA_LOCATION_FOUND, currentLocationFound);
    }

	@Override
    public void onResume() {
        super.onResume();
        clickListStoreServiceEventHandler.register();
		storeSetter.onResume(((AbstractFragmentActivity)getActivity()));
    }

    @Override
    public void onPause() {
        super.onPause();

        // The handler is registered in onResume and released here, so service results arriving
        // while paused are not delivered to a hidden screen.
        if (clickListStoreServiceEventHandler.isRegistered()) {
            clickListStoreServiceEventHandler.unregister();
        }

		// Stops any location search and dismisses its dialog so no progress dialog outlives the
		// visible fragment.
		handleCancelSearchForCurrentLocation();

		storeSetter.onPause();
    }

	private void configureFragmentView(View view) {
        configureRecyclerView(view);
        designRecyclerView();
    }

    private void configureRecyclerView(View view) {
        this.clickListStoreRecyclerView = (RecyclerView) view.findViewById(R.id.clicklist_store_results_recycler);
    }

    private void designRecyclerView() {
        setLayoutManager();
        setAdapter();
	}

    private void setAdapter() {
        if (this.shoppingAtStore != null) {
            shoppingAtStore.setSelected(true);
			if (host != null) {
				// The non-pickup message shows only when the current store offers neither pickup
				// nor home delivery; it is hidden first so a previous state does not linger.
				host.showNonPickupMessage(View.GONE);

				if (!shoppingAtStore.isClickListEnabled() && !shoppingAtStore.isClickListHomeDeliveryEnabled()) {
					host.showNonPickupMessage(View.VISIBLE);
				}
			}
		}

        // The adapter is kept across view recreation so its selection and stores survive while the
        // fragment instance lives.
        if (adapter == null) {
            adapter = new ClickListStoreRecyclerViewAdapter(getTaltelinContext(), getContext(), this.dataset, this.shoppingAtStore, this, cartHelper);
            adapter.setHasStableIds(false);
		}

        clickListStoreRecyclerView.setAdapter(adapter);
	}

    private void setLayoutManager() {
        if (this.layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setAutoMeasureEnabled(false);
        }

        clickListStoreRecyclerView.setLayoutManager(this.layoutManager);
    }

    private void displayLocationNotFoundAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setMessage(com.taltelin.mobile.checkout.R.string.store_locator_no_long_lat_found)
				.setTitle(com.taltelin.mobile.checkout.R.string.store_locator_no_long_lat_found_title)
				.setCancelable(true)
				.setNegativeButton(com.taltelin.mobile.R.string.common_ok, null);
		builder.create().show();
	}

	private void displayStoresNotFoundAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setMessage(R.string.clicklist_no_stores_found)
				.setTitle(R.string.no_stores_found_text)
				.setCancelable(true)
				.setNegativeButton(com.taltelin.mobile.R.string.common_ok, null);
		builder.create().show();
	}

	public TaltelinStore getSelectedStore() {
		return this.adapter.getSelectedStore();
	}

	private void setClickListStores(ArrayList<TaltelinStore> dataset) {
        // Called on the service result; the host must already be attached since it is dereferenced
        // without a check.
        host.hideKeyboard();

        // A null or empty result shows the no-stores alert and leaves the current list unchanged.
        if ((dataset == null) || (dataset.size() == 0)) {
            displayStoresNotFoundAlert();
        } else {
			//Stores that can do locker pickup
			List<TaltelinStore> lockerStores = new ArrayList<>();
			for (TaltelinStore taltelinStore: dataset) {
				if (taltelinStore.isLockerPickupAvailable()) {
					lockerStores.add(taltelinStore);
				}
			}

			//Remove locker pickup stores from the data set if the locker pickup feature is disabled
			if (!configurationClient.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_LOCKER_PICKUP)) {
				// Locker stores are removed from the received list itself, which then becomes the
				// shown dataset.
				dataset.removeAll(lockerStores);
			}
            this.dataset = dataset;
            adapter.setTaltelinStores(this.dataset);
            adapter.notifyDataSetChanged();
        }
    }

    private void checkForLocationPermisssion() {
        // Location is only looked up for signed-in users; guests get no automatic store search.
        if (getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            if (PermissionUtil.isLocationGranted(getActivity())) {
                getLocationClient().findCurrentLocation();
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_LOCATION_CODE);
            }
        }
    }

    @Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_CODE) {
            // An empty grant array means the request was interrupted, so it is treated as denied
            // and nothing is searched.
            if ((grantResults.length > 0) &&
                    (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                LocationAnalyticIntentService.fromClicklistStoreLocator(getContext());
                getLocationClient().findCurrentLocation();
            }
        }
    }

    private StoreLocatorCurrentLocationClient getLocationClient() {
        if (locationClient == null) {
            // Created lazily and reused so cancelling in onPause targets the same search that was
            // started.
            locationClient = new StoreLocatorCurrentLocationClient(getContext(), this, null);
        }
        return locationClient;
    }

    @Override
    public void currentLocationSearchInProgress(int messageId) {
        showProgress(getContext(), getContext().getString(messageId), new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                handleCancelSearchForCurrentLocation();
            }
        });
    }

    @Override
    public void currentLocationSearchCanceled(boolean hide) {
        hideProgress();
    }

    @Override
    public void currentLocationFound(Location location) {
        Log.d(LOG_TAG,"Current Location Found: " + location.toString());
        currentLocationFound = true;
        hideProgress();
        startClickListStoreService(location, null);
    }

    public void handleCancelSearchForCurrentLocation() {
        hideProgress();
        getLocationClient().handleCancelSearchForCurrentLocation();
    }

    @Override
    public void handleLocationSearchError(int messageId) {
        hideProgress();
        if (messageId != 0) {
            GUIUtil.displayMessage(getContext(), messageId);
        }
    }

	@Override
	public void setPreferredStore(TaltelinStore store) {
		// Only changes the shopping context when the chosen store differs from the current one;
		// otherwise nothing happens and the screen stays open.
		if (!StoreUtil.isShoppingContext(this.getTaltelinContext(), store)) {
			showProgress(getActivity(), getActivity().getString(com.taltelin.mobile.checkout.R.string.store_locator_updating_location), null);

			this.getTaltelinContext().getComponent(StoreManagerComponent.class).updateCurrentShoppingContext(
					store,
					FulfillmentType.ELVETRO.toString(),
					store.getAddress().postalCode,
					this
			);
		}
	}

	@Override
	public void onFailure() {
		navigateBack();
	}

	@Override
	public void onSuccess() {
		navigateBack();
	}


	@Override
	public void onErrorCode() {
		navigateBack();
	}

	@Override
	public void navigateBack() {
		hideProgress();
		if (getActivity() != null) {
			getActivity().setResult(RESULT_CODE_NEW_STORE_SELECTED);
			getActivity().finish();
		}
	}

	@Override
	public void onSetStoreActionStart() {

	}

	@Override
	public void onSetStoreActionComplete() {
		navigateBack();
	}

	@Override
	public void onSetStoreActionError() {
		navigateBack();
	}

    @Override
    public void startClickListStoreService (Location location, String storeId) {
        // Location callbacks can arrive after the fragment has detached; without an activity there
        // is no context to start the service from.
        if(getActivity() == null){
            return;
        }

        showProgress(getActivity(), getActivity().getString(com.taltelin.mobile.checkout.R.string.store_locator_loading_stores_text), null);
        FakeHandler fakeHandler = getTaltelinContext().getComponent(FakeHandler.class);
        Intent intent = ClickListStoresIntentService.buildGetClickListStoresIntent(getActivity(), location, fakeHandler,  storeId);
        getActivity().startService(intent);
    }

    public void showProgress(Context context, final String progressMessage, DialogInterface.OnCancelListener cancelListener) {
        // One dialog is reused; a null cancel listener makes it non-cancellable so loading cannot
        // be dismissed by the back button.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage(progressMessage);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if(cancelListener == null) {
            progressDialog.setCancelable(false);
        } else {
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(cancelListener);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            // Dismiss can throw when the window is already gone, so the error is only logged and
            // the reference is still cleared.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.v(LOG_TAG, "Error dismissing progress dialog", e);
            }
            progressDialog = null;
        }
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "ClickList";
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    interface ClickListStoresFragmentHost {
        void hideKeyboard();
		void showNonPickupMessage(int visibility);
    }

    private ServiceEventHandler clickListStoreServiceEventHandler = new ServiceEventHandler() {
        // Runs on the UI thread because it touches dialogs and the adapter; persisted events are
        // still delivered after a later register.
        @HandleService(PersistEvent = true, RunOnUiThread = true)
        public void absorbEvent(ClickListStoresServiceEvent event) {
            hideProgress();
            if (event.getType() == ServiceEvent.ServiceResponseType.Success) {
                setClickListStores(event.getStoreList());
            } else {
                displayLocationNotFoundAlert();
            }
        }
    };
}
