package com.taltelin.mobile.shoppinglist.aislefeedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.shoppinglist.AisleFeedbackEvent;
import com.taltelin.mobile.analytics.events.shoppinglist.AisleLocationFeedbackEvent;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.components.MultiLineEditTextWithCharCount;
import com.taltelin.mobile.productcatalog.domain.ProductLocation;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.util.app.RegexInputFilter;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;

/**
 * This fragment handles aisle location feedback tasks for a list of products.
 *
 */
public class AisleFeedbackFragment extends AbstractDialogFragment
    implements AdapterView.OnItemSelectedListener {

    public static final String LOG_TAG = AisleFeedbackFragment.class.getSimpleName();

    public static final String EXTRA_LOCATIONS = "aisleLocations";
    public static final String EXTRA_PRODUCT = "product";
    public static final String EXTRA_SELECTED_LOCATION = "selectedAisleLocation";
    public static final String EXTRA_REASON = "cannotFindReason";

    private Button submitFeedbackButton;
    private MultiLineEditTextWithCharCount aisleFeedback;
    private ProductLocation selectedAisleLocation;
    private ArrayList<ProductLocation> aisleLocations;
    private EnrichedProduct product;
    private int cannotFindReasonIndex = 0;
    private ShoppingContext shoppingContext;

    private ProductLocation aisleMayVarylocation;
    private boolean isDialog;
    private AisleFeedbackFragmentHost host;
    
    /**
     * Static factory method to create a new fragment
     * 
     * @param locationList
     * @param productObj
     */
    public static AisleFeedbackFragment buildFragment(
        final ArrayList<ProductLocation> locationList,
        final EnrichedProduct productObj) {
        AisleFeedbackFragment afFragment = new AisleFeedbackFragment();
        Bundle argument = new Bundle();
        argument.putParcelableArrayList(EXTRA_LOCATIONS, locationList);
        argument.putParcelable(EXTRA_PRODUCT, productObj);
        afFragment.setArguments(argument);
        return afFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreate has been invoked");
        // A saved state wins over the arguments, so the user's chosen aisle and reason survive
        // recreation; the first creation only has the arguments, with no selection yet.
        if (null != savedInstanceState) {
            aisleLocations = savedInstanceState
                .getParcelableArrayList(EXTRA_LOCATIONS);
            product = savedInstanceState.getParcelable(EXTRA_PRODUCT);
            
            selectedAisleLocation = savedInstanceState
                .getParcelable(EXTRA_SELECTED_LOCATION);
            
            cannotFindReasonIndex = savedInstanceState
                .getInt(EXTRA_REASON);
        }
        else {
            aisleLocations = this.getArguments()
                .getParcelableArrayList(EXTRA_LOCATIONS);
            product = this.getArguments().getParcelable(EXTRA_PRODUCT);
        }

        super.onCreate(savedInstanceState);
        
        // The store shown and submitted is always the elvetro shopping context, looked up fresh
        // on each creation.
        shoppingContext = getTaltelinContext().getComponent(StoreManagerComponent.class)
                .getElvetroShoppingContext();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(EXTRA_LOCATIONS, aisleLocations);
        outState.putParcelable(EXTRA_SELECTED_LOCATION, selectedAisleLocation);
        outState.putInt(EXTRA_REASON, cannotFindReasonIndex);
        outState.putParcelable(EXTRA_PRODUCT, product);
    }
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.multiple_shopping_list_aisle_feedback, container,
                false);

        submitFeedbackButton = rootView.findViewById(R.id.aisle_feedback_submit);
        TextView storeMessage = rootView.findViewById(R.id.aisle_feedback_store_msg_id);

        final RadioGroup aisleLocationGroup = rootView
                .findViewById(R.id.aisle_location_group);

        if (null != aisleLocationGroup && null != aisleLocations) {
            // With no known locations a single "Aisle may vary" entry is added to the list itself,
            // so later size checks see one location and it gets preselected.
            if(aisleLocations.isEmpty()) {
                aisleMayVarylocation = new ProductLocation(product.getAisleAndCategory(),
                    "Aisle may vary");
                aisleLocations.add(aisleMayVarylocation);
                buildAisleLocationRadioButton(0, aisleLocationGroup, aisleMayVarylocation);
            }
            else {
                // The loop index becomes the radio button id, so ids run 0..size-1 in list order.
                for (int aisleCount = 0; aisleCount < aisleLocations.size(); aisleCount++) {
                    final ProductLocation location = aisleLocations.get(aisleCount);
                    buildAisleLocationRadioButton(aisleCount, aisleLocationGroup,
                        location);
                }
            }
        }
        // Build cannot find reason, spinner menu.
        final Spinner cannotFindSpinner = rootView.findViewById(R.id.cannot_find_reason_id);

        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.cannot_find_reason_array, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cannotFindSpinner.setAdapter(adapter);
        cannotFindSpinner.setOnItemSelectedListener(this);

        TextView title = rootView.findViewById(R.id.aisle_feedback_title_id);
        // isDialog is only set in onCreateDialog, which runs before onCreateView when shown as a
        // dialog; embedded in an activity the title stays hidden.
        if (!isDialog) {
            title.setVisibility(View.GONE);
        }
        else {
            title.setVisibility(View.VISIBLE);
        }

        // Aisle Location feedback.
        aisleFeedback = rootView.findViewById(R.id.aisle_location_feedback);
        // The length cap comes from a resource, so the limit can differ per configuration without
        // code changes.
        final int maxSize = getResources().getInteger(R.integer.aisle_location_feedback_text_max_length);

        submitFeedbackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleSubmitTap();
            }
        });

        // Input passes the character filter first, then the length cap.
        aisleFeedback.setFilters(new InputFilter[] {
                // Input filter for allowed characters - (a-Z),(0-9),(space),("},(%),(+),([}),(])
                new RegexInputFilter("[a-zA-Z0-9 \"'<,>;:!@#$%^&*()_\\-+=\\[\\]\\{\\}.?/]+"),
                new InputFilter.LengthFilter(maxSize)
                });

        // More than one location picks the plural store message; both variants get the banner key
        // and street address wrapped in bold tags before Html.fromHtml renders them. This also
        // relies on onCreateView having filled aisleLocations.
        if (aisleLocations.size() > 1) {
            storeMessage
            .setText(Html
                    .fromHtml(String
                            .format(getResources().getString(
                                    R.string.multiple_shopping_aisle_feedback_store_multi),
                                    "<b>" + shoppingContext.getLocation().getDestination().getStore().getBannerKey() + "</b>",
                                    "<b>" + shoppingContext.getLocation().getDestination().getStore().getAddress().getStreetAddress() + "</b>")));
        }
        else {
            storeMessage
            .setText(Html
                    .fromHtml(String
                            .format(getResources().getString(
                                    R.string.multiple_shopping_aisle_feedback_store),
                                    "<b>" + shoppingContext.getLocation().getDestination().getStore().getBannerKey() + "</b>",
                                    "<b>" + shoppingContext.getLocation().getDestination().getStore().getAddress().getStreetAddress() + "</b>")));
        }

        // Sets the submit button's starting state: enabled only if a location was preselected or
        // restored.
        validateAllFields();
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        isDialog = true;
        Dialog dialog = new Dialog(getActivity(),
            R.style.Buckyball_DialogFragmentStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement AisleFeedbackFragmentHost, or this cast throws
        // ClassCastException.
        host = (AisleFeedbackFragmentHost) activity;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "list details";
    }

    @Override
    public String getAnalyticsPageName() {
        return "Aisle Location Feedback";
    }

    /**
     * Handles triggering the proper action for the submission type of feedback
     */
    private void handleSubmitTap() {
        // Posts every candidate location, not just the selected one.
        new AisleLocationFeedbackEvent(aisleLocations, product.getUpc()).post();

        Resources r = getResources();
        final String[] reasonString = r.getStringArray(R.array.cannot_find_reason_array);
        // The spinner position indexes both the label array and the code array, so the two
        // resource arrays must keep the same order and length.
        new AisleFeedbackEvent(
            reasonString[cannotFindReasonIndex],
            product
        ).send(getTaltelinContext());
        String[] reasonCodes = r.getStringArray(R.array.cannot_find_reason_code_array);
        // The submit button is only enabled once selectedAisleLocation is set, so getAisleNumber()
        // here sees a chosen location.
        host.onAisleFeedbackSubmit(
            product.getUpc(),
            shoppingContext.getLocation().getDestination().getDivisionNumber(),
            shoppingContext.getLocation().getDestination().getStoreNumber(),
            selectedAisleLocation.getAisleNumber(),
            aisleFeedback.getText().toString(),
            reasonCodes[cannotFindReasonIndex]
        );
    }

    /**
     * Validate all fields and enable or disable Feedback submit button as necessary.
     */
    private void validateAllFields() {
        // Check for compulsory fields ---
        if (null != selectedAisleLocation) {
            submitFeedbackButton.setEnabled(true);
        } else {
            submitFeedbackButton.setEnabled(false);
        }
    }

    /**
     * Build aisle location radio button for all search entries.
     * @param radioButtonId
     * @param aisleLocationGroup
     */
    private void buildAisleLocationRadioButton(int radioButtonId, RadioGroup aisleLocationGroup, final ProductLocation location) {
        final RadioButton radioButton = (RadioButton)LayoutInflater.from(this.getActivity()).inflate(
            R.layout.multiple_shopping_list_aisle_location_radio_button, aisleLocationGroup, false);

        radioButton.setId(radioButtonId);

        // A lone location is auto-selected. Otherwise a restored selection is matched by
        // description, not identity, because the parcel restore gives a new object. Duplicate
        // descriptions make the last match win.
        if ((1 == aisleLocations.size() ) ||
            (null != selectedAisleLocation
            && location.getAisleDescription().equals(
                selectedAisleLocation.getAisleDescription())) ) {
            selectedAisleLocation = location;
            radioButton.setChecked(true);
            validateAllFields();
        }

        String description = location.getAisleDescription();

        radioButton.setText(description);

        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps the location object itself, so the radio id is not needed to
                // find it.
                selectedAisleLocation = location;
                validateAllFields();
            }
        });

        aisleLocationGroup.addView(radioButton);

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {

        // Based on selected reason for can not find.
        cannotFindReasonIndex = position;
    }

    /**
     * Gets the submitted feedback; the fragment does no network work itself.
     */
    public interface AisleFeedbackFragmentHost {
        void onAisleFeedbackSubmit(String upc, String divisionId, String storeId, String aisleId,
                                   String aisleFeedback, String cannotFindReason);
    }
}
