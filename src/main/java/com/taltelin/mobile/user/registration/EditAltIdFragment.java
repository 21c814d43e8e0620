package com.taltelin.mobile.user.registration;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.myaccount.AccountUpdateFieldAbandonmentEvent;
import com.taltelin.mobile.customer.profile.model.AlternateIds;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.service.request.AlternateIdUpdate;
import com.taltelin.mobile.user.service.request.AlternateIdUpdateInput;
import com.taltelin.mobile.user.util.AlternateIdUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Allows users to delete Alternate IDs.
 */
public class EditAltIdFragment extends AbstractFragment implements
        AlternateIDAdapter.LoyaltyCardAdapterHost {

	public static final String LOG_TAG = "EditAltIdFragment";
	// interface to facilitate how fragment is interacting with host activity
	public interface EditAltIdFragmentHost {
        /**
         * Deletes registration AltID.
         *
         * @param altIdInDB
         */
        void deleteAltId(AlternateIds altIdInDB);

        /**
         * Handle save button.
         */
        void handleSaveButton();

        /**
         * Add AltID to a registered profile.
         */
        void addNewAltID();
    }

	/**
	 * Assigned in onAttach by casting the attaching Context, so the hosting activity must
	 * implement EditAltIdFragmentHost or attaching throws ClassCastException.
	 */
	private EditAltIdFragmentHost host;
	private RecyclerView.LayoutManager layoutManager;
	/**
	 * Loaded only when the user is authenticated; otherwise it stays null and the adapter is built
	 * with a null list.
	 */
	private List<AlternateIds> alternateIdList;
	private AlternateIDAdapter alternateIDAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Not retained, so a configuration change recreates this fragment and the edited state
		// comes back through the activity's saved Bundle instead.
		setRetainInstance(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.registration_loyalty_card_with_altid, container,
				false);
		configureFragmentView(rootView);

		return rootView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
        TaltelinUserManagerComponent userManager = getTaltelinContext().getComponent(TaltelinUserManagerComponent.class);

        if(userManager.isAuthenticated()) {
            // Runs before onCreateView, so the list is in place when configureFragmentView builds
            // the adapter.
            alternateIdList =  AlternateIdUtil.getAlternateIds(getTaltelinContext());
        }
        host = (EditAltIdFragmentHost) context;
	}

	private void configureFragmentView(View rootView) {
		RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.altId_recycle_view);

		// The adapter is created once per fragment instance and bound to each new view; a layout
		// manager serves one RecyclerView only, so each view gets its own.
		if(alternateIDAdapter == null) {
            alternateIDAdapter = new AlternateIDAdapter(getTaltelinContext(), getActivity(), this, alternateIdList);
        }
		recyclerView.setAdapter(alternateIDAdapter);

		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
	}

	/**
	 * Returns a new ArrayList so the result can go into a Bundle as a parcelable list; throws if
	 * the view was never created.
	 */
	public ArrayList<AlternateIds> getEditedAltIds(){
		return  new ArrayList<>(alternateIDAdapter.getEditedAlternateId());
	}

	/**
	 * Restores the edited list after recreation and resets per-row state. FOOTER is one past the
	 * last row: three IDs give FOOTER 4, a null list gives 1.
	 */
	public void setEditedAltIds(ArrayList<AlternateIds> altIds){
		if(alternateIDAdapter != null){
			alternateIDAdapter.altIdList = altIds;
			alternateIDAdapter.FOOTER = alternateIDAdapter.altIdList != null ? alternateIDAdapter.altIdList.size()+1 : 1;
			// Row and validator maps are cleared so no entry from the old list is matched to a row
			// of the new one.
			alternateIDAdapter.mapOfItems = new HashMap<>();
			alternateIDAdapter.mapOfValidators = new HashMap<>();
			alternateIDAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void saveChanges() {
        host.handleSaveButton();
	}

	public List<AlternateIdUpdateInput> getUpdatedAlternateIdList() {
		return alternateIDAdapter.getUpdatedAlternateId();
	}

	@Override
	public void confirmDeleteAltId(AlternateIds altIdInDB) {
		DeleteAltIdDialogFragment deleteAltIdDialogFragment = DeleteAltIdDialogFragment.buildFragment(this, altIdInDB);
		deleteAltIdDialogFragment.showDialogInFragment(this);
	}

    @Override
    public void updateActionBar() {
        updateSupportActionBar(getString(R.string.alt_id_title));
    }

    /**
     * Deletes an AltID
     *
     * @param altIdInDB
     */
    public void deleteAltId(AlternateIds altIdInDB) {
        host.deleteAltId(altIdInDB);
	}

    /**
     * Add Alt ID to a registered profile.
     */
    @Override
    public void addNewAltID() {
        host.addNewAltID();
    }

    /*
     * Update the view
     */
    public void notifyRefreshDataset(){
        if(alternateIDAdapter != null){
			alternateIDAdapter.altIdList = AlternateIdUtil.getAlternateIds(getTaltelinContext());
			if(alternateIDAdapter.altIdList != null){
				alternateIDAdapter.FOOTER = alternateIDAdapter.altIdList.size()+1;
				alternateIDAdapter.mapOfItems = new ArrayMap<>();
				alternateIDAdapter.mapOfValidators = new ArrayMap<>();
			} else {
				alternateIDAdapter.FOOTER = 1;
				alternateIDAdapter.mapOfItems = new ArrayMap<>();
				alternateIDAdapter.mapOfValidators = new ArrayMap<>();
			}
        	alternateIDAdapter.notifyDataSetChanged();
        }
    }

	public void notifyUpdateAltIDFailure(List<AlternateIdUpdate> invalidAltIdList) {
		if(alternateIDAdapter != null){
			alternateIDAdapter.notifyUpdateAltIDFailure(invalidAltIdList);
		}
	}

    /**
     * Posts the abandonment analytics event; the activity calls it only when this fragment is the
     * current one on back.
     */
    protected void onBackPressedAction() {
        new AccountUpdateFieldAbandonmentEvent(getTaltelinContext(),"account summary",
                "app:account:alt-id","alt id","add card-alt id").post();
    }
	@Override
	public String getAnalyticsFeatureName() {
		return "Profile";
	}
}
