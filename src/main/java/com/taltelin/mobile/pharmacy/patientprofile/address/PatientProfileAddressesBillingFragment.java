package com.taltelin.mobile.pharmacy.patientprofile.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.patient.BillingInfo;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.patientprofile.billing.PatientProfileBillingRecyclerAdapter;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

public class PatientProfileAddressesBillingFragment extends AbstractFragment {

    private static final String LOG_TAG = PatientProfileAddressesBillingFragment.class.getSimpleName();

    /**
     * These values travel in intents and bundles under EXTRA_SCREEN_TYPE; any other value makes
     * onCreate throw.
     */
    public static final int SCREEN_TYPE_ADDRESSES = 0;
    public static final int SCREEN_TYPE_BILLING = 1;

    public static final String EXTRA_SCREEN_TYPE = "EXTRA_SCREEN_TYPE";

    public RecyclerView allItems;
    public LinearLayout noItems;
    public TextView noItemsText;
    public ImageView noItemsImage;
    public PatientProfileAddressesRecyclerAdapter addressesRecyclerAdapter;
    public PatientProfileBillingRecyclerAdapter billingRecyclerAdapter;
    
    /**
     * Static lists, so they hold whichever list setViews last loaded, across all instances of this
     * fragment.
     */
    private static List<PPSRXAddress> addressesToProcess;
    private static List<BillingInfo> billingInfosToProcess;
    private PharmacyUserRepo pharmacyUserRepo;

    /**
     * Per instance, so each fragment keeps its own type.
     */
    private int screenType;

    public static PatientProfileAddressesBillingFragment buildAddressesFragment() {
        Bundle args = new Bundle();
        args.putInt(PatientProfileAddressesBillingFragment.EXTRA_SCREEN_TYPE,
            PatientProfileAddressesBillingFragment.SCREEN_TYPE_ADDRESSES);
        PatientProfileAddressesBillingFragment patientProfileAddressesBillingFragment =
            new PatientProfileAddressesBillingFragment();
        patientProfileAddressesBillingFragment.setArguments(args);
        return patientProfileAddressesBillingFragment;
    }

    public static PatientProfileAddressesBillingFragment buildBillingInfoFragment() {
        Bundle args = new Bundle();
        args.putInt(PatientProfileAddressesBillingFragment.EXTRA_SCREEN_TYPE,
            PatientProfileAddressesBillingFragment.SCREEN_TYPE_BILLING);
        final PatientProfileAddressesBillingFragment patientProfileAddressesBillingFragment =
            new PatientProfileAddressesBillingFragment();
        patientProfileAddressesBillingFragment.setArguments(args);
        return patientProfileAddressesBillingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreate invoked");
        super.onCreate(savedInstanceState);
        // Needs the hosting activity to be a BasePharmacyFragmentActivity, otherwise the cast
        // throws.
        retrievePharmacyRepo();
        // On first creation the type comes from the arguments; after recreation it comes from the
        // saved state written in onSaveInstanceState.
        if (savedInstanceState == null) {
            screenType = getArguments().getInt(EXTRA_SCREEN_TYPE);
            Log.v(LOG_TAG, "savedInstanceState null screen type:" + screenType);
        } else {
            screenType = savedInstanceState.getInt(EXTRA_SCREEN_TYPE);
            Log.v(LOG_TAG, "savedInstanceState not null screen type:" + screenType);
        }
        if (screenType != SCREEN_TYPE_ADDRESSES &&
            screenType != SCREEN_TYPE_BILLING) {
            throw new RuntimeException(getString(
                R.string.pharmacy_profile_invalid_screen_type_exception_text));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.v(LOG_TAG, "onSaveInstanceState invoked");
        super.onSaveInstanceState(outState);
        // Saves the screen type so onCreate can restore it after the fragment is recreated.
        outState.putInt(EXTRA_SCREEN_TYPE, screenType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreateView invoked screenType:" + screenType);
        View view = inflater.inflate(R.layout.pharmacy_patient_profile_recycler_items, container, false);
        setViews(view);
        return view;
    }

    @Override
    public int getAnalyticsSuite() {
        return 1;
    }

    @Override
    public String getAnalyticsPageName() {
        return "patient profile";
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "patient profile";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the addresses adapter is refreshed here, so edits made on the address screen show
        // when returning; the billing list is not refreshed.
        if (addressesRecyclerAdapter != null) {
            Log.v(LOG_TAG, "onResume issuing notifyDataSetChanged");
            addressesRecyclerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void updateActionBar() {
    }

    private void retrievePharmacyRepo() {
        pharmacyUserRepo = ((BasePharmacyFragmentActivity) getActivity()).getPharmacyUserRepo();
    }

    private void setViews(View view) {

        Log.v(LOG_TAG, "setViews invoked screenType:" + screenType);

        allItems = (RecyclerView) view.findViewById(R.id.allItemsId);
        noItems = (LinearLayout) view.findViewById(R.id.noItemsId);
        noItemsText = (TextView) view.findViewById(R.id.noItemsTextId);
        noItemsImage = (ImageView) view.findViewById(R.id.noItemsImageId);

        final BasePharmacyFragmentActivity basePharmacyActivity = (BasePharmacyFragmentActivity) this.getActivity();
        switch (screenType) {
            case SCREEN_TYPE_ADDRESSES:

                // A null list means the addresses could not be loaded and shows an error text; an
                // empty list shows the no items text instead.
                addressesToProcess = basePharmacyActivity.getPharmacyUserRepo().
                    getPatientProfileCacheBeingUsed().getAddresses();
                if (addressesToProcess == null) {
                    noItems.setVisibility(View.VISIBLE);
                    noItemsImage.setImageDrawable(getResources().getDrawable(R.drawable.no_addresses));
                    noItemsText.setText(getResources().getString(
                        R.string.pharmacy_profile_error_getting_addresses_text));
                    allItems.setVisibility(View.GONE);
                } else if (addressesToProcess.size() == 0) {
                    noItems.setVisibility(View.VISIBLE);
                    noItemsImage.setImageDrawable(getResources().getDrawable(R.drawable.no_addresses));
                    noItemsText.setText(getResources().getString(R.string.no_items_found_text));
                    allItems.setVisibility(View.GONE);
                } else {
                    noItems.setVisibility(View.GONE);
                    allItems.setVisibility(View.VISIBLE);
                    allItems.setLayoutManager(new LinearLayoutManager(view.getContext()));
                    addressesRecyclerAdapter = new PatientProfileAddressesRecyclerAdapter(getActivity(),
                        addressesToProcess, pharmacyUserRepo);
                    allItems.setAdapter(addressesRecyclerAdapter);
                }
                break;
            case SCREEN_TYPE_BILLING:
                // Same rule as addresses: null shows the billing error text and empty shows the no
                // items text.
                billingInfosToProcess = basePharmacyActivity.getPharmacyUserRepo().
                    getPatientProfileCacheBeingUsed().getBillingInfos();
                if (billingInfosToProcess == null) {
                    noItems.setVisibility(View.VISIBLE);
                    noItemsImage.setImageDrawable(getResources().getDrawable(R.drawable.no_billinginfo));
                    noItemsText.setText(getResources().getString(
                        R.string.pharmacy_profile_error_getting_billing_text));
                    allItems.setVisibility(View.GONE);
                } else if (billingInfosToProcess.size() == 0) {
                    noItems.setVisibility(View.VISIBLE);
                    noItemsImage.setImageDrawable(getResources().getDrawable(R.drawable.no_billinginfo));
                    noItemsText.setText(getResources().getString(R.string.no_items_found_text));
                    allItems.setVisibility(View.GONE);
                } else {
                    noItems.setVisibility(View.GONE);
                    allItems.setVisibility(View.VISIBLE);
                    allItems.setLayoutManager(new LinearLayoutManager(view.getContext()));
                    billingRecyclerAdapter = new PatientProfileBillingRecyclerAdapter(getActivity(), billingInfosToProcess);
                    allItems.setAdapter(billingRecyclerAdapter);
                }
                break;
            default:
                throw new RuntimeException(getString(
                    R.string.pharmacy_profile_invalid_screen_type_exception_text));
        }
    }
}
