package com.taltelin.mobile.storelocator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.domain.LayoutTypeSpecifications;
import com.taltelin.mobile.feedbackfooter.FeedbackFooterLayout;
import com.taltelin.mobile.preferredstore.SetAsMyStoreAction;
import com.taltelin.mobile.preferredstore.UserStoreManager;
import com.taltelin.mobile.storelocator.domain.Hours;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.storelocator.domain.StoreFeatures;
import com.taltelin.mobile.storelocator.domain.StoreType;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.IntentUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that shows the details of a taltelin store.
 */
public class ShowStoreDetailsFragment extends AbstractDialogFragment
{

    private Button changeStore;
    private Button viewWeeklyAd;
    Button setAsMyStore;
    private ImageView close;
    private StoreDetailView storeDetailView;
    private LayoutInflater storeServicesRowInflater;
    private LinearLayout storeServicesRowRoot;
    private FeedbackFooterLayout feedback;
    
    AnalyticsEventInfo analyticsEventInfo;

    TaltelinStore store;

    private boolean showPreferredStoreButton;
    private boolean showButtons;

    ShowStoreDetailsFragmentHost host;

    private static final int[] STORE_HOURS_DISPLAY_ID = new int[] { R.id.store_details_store_hours_1,
            R.id.store_details_store_hours_2, R.id.store_details_store_hours_3,
            R.id.store_details_store_hours_4, R.id.store_details_store_hours_5,
            R.id.store_details_store_hours_6, R.id.store_details_store_hours_7, };
    private static final int[] STORE_HOURS_DAYS_DISPLAY_ID = new int[] {
            R.id.store_details_store_hours_days_1, R.id.store_details_store_hours_days_2,
            R.id.store_details_store_hours_days_3, R.id.store_details_store_hours_days_4,
            R.id.store_details_store_hours_days_5, R.id.store_details_store_hours_days_6,
            R.id.store_details_store_hours_days_7, };
    private static final int[] STORE_HOURS_TIMES_DISPLAY_ID = new int[] {
            R.id.store_details_store_hours_times_1, R.id.store_details_store_hours_times_2,
            R.id.store_details_store_hours_times_3, R.id.store_details_store_hours_times_4,
            R.id.store_details_store_hours_times_5, R.id.store_details_store_hours_times_6,
            R.id.store_details_store_hours_times_7, };
    private static final int[] PHARMACY_HOURS_DISPLAY_ID = new int[] {
            R.id.store_details_pharmacy_hours_1, R.id.store_details_pharmacy_hours_2,
            R.id.store_details_pharmacy_hours_3, R.id.store_details_pharmacy_hours_4,
            R.id.store_details_pharmacy_hours_5, R.id.store_details_pharmacy_hours_6,
            R.id.store_details_pharmacy_hours_7, };
    private static final int[] PHARMACY_HOURS_DAYS_DISPLAY_ID = new int[] {
            R.id.store_details_pharmacy_hours_days_1, R.id.store_details_pharmacy_hours_days_2,
            R.id.store_details_pharmacy_hours_days_3, R.id.store_details_pharmacy_hours_days_4,
            R.id.store_details_pharmacy_hours_days_5, R.id.store_details_pharmacy_hours_days_6,
            R.id.store_details_pharmacy_hours_days_7, };
    private static final int[] PHARMACY_HOURS_TIMES_DISPLAY_ID = new int[] {
            R.id.store_details_pharmacy_hours_times_1, R.id.store_details_pharmacy_hours_times_2,
            R.id.store_details_pharmacy_hours_times_3, R.id.store_details_pharmacy_hours_times_4,
            R.id.store_details_pharmacy_hours_times_5, R.id.store_details_pharmacy_hours_times_6,
            R.id.store_details_pharmacy_hours_times_7, };

    public interface ShowStoreDetailsFragmentHost {

        void onChangePreferredStore();

        void onViewWeeklyAd(TaltelinStore store);
        
        void onSetStoreRequested(View view, TaltelinStore store);

    }

    /**
     * Arguments go into the Bundle so they survive when the fragment is recreated. "FromProfile"
     * is left unset here, so the change-store button stays hidden.
     */
    public static ShowStoreDetailsFragment buildStoreDetailsFragment(TaltelinStore store,
            boolean showButtons, AnalyticsEventInfo analyticsEventInfo) {
        ShowStoreDetailsFragment fragment = new ShowStoreDetailsFragment();
        Bundle args = new Bundle();
        store.persistIntoBundle(args);
        args.putBoolean("storelocator.showbuttons", showButtons);
        args.putSerializable("storelocator.analytics.setup", analyticsEventInfo);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Same as buildStoreDetailsFragment, but sets "FromProfile" so the change-store button is
     * shown.
     */
    public static ShowStoreDetailsFragment buildStoreDetailsFragmentFromProfile(TaltelinStore store,
            boolean showButtons, AnalyticsEventInfo analyticsEventInfo) {
        ShowStoreDetailsFragment fragment = new ShowStoreDetailsFragment();
        Bundle args = new Bundle();
        store.persistIntoBundle(args);
        args.putBoolean("FromProfile", true);
        args.putBoolean("storelocator.showbuttons", showButtons);
        args.putSerializable("storelocator.analytics.setup", analyticsEventInfo);
        fragment.setArguments(args);
        return fragment;
    }
    

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement ShowStoreDetailsFragmentHost, or this cast throws
        // ClassCastException.
        host = (ShowStoreDetailsFragmentHost) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The analytics info is read again here because onCreateDialog may run before onCreate has
        // set it.
        this.analyticsEventInfo = (AnalyticsEventInfo)getArguments().getSerializable("storelocator.analytics.setup");
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return d;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // This is read before super.onCreate, presumably so base-class analytics getters, which
        // dereference analyticsEventInfo, already have a value.
        this.analyticsEventInfo = (AnalyticsEventInfo)args.getSerializable("storelocator.analytics.setup");

        super.onCreate(savedInstanceState);
        
        this.showPreferredStoreButton = args.getBoolean("FromProfile");

        // Buttons are shown by default when the argument is missing.
        this.showButtons = args.getBoolean("storelocator.showbuttons", true);

        this.store = TaltelinStore.readFromBundle(args);
        // If the store can't be rebuilt from the Bundle, the store currently cached by the locator
        // is used instead.
        if(this.store == null)
        	this.store = StoreLocatorCache.storeCurrentlyBeingProcessed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        storeDetailView = (StoreDetailView) inflater.inflate(
                R.layout.store_locator_store_details_container, container, false);
        changeStore = (Button) storeDetailView.findViewById(R.id.change_preferred_store);
        viewWeeklyAd = (Button) storeDetailView.findViewById(R.id.view_weekly_ads);
        setAsMyStore = (Button) storeDetailView.findViewById(R.id.set_my_store);
        close = (ImageView) storeDetailView.findViewById(R.id.close_button);
        GUIUtil.setTextInFieldIfExists(storeDetailView, R.id.faq_text1, getString(R.string.faq_footer_text_store_locator));
        feedback = (FeedbackFooterLayout) storeDetailView.findViewById(R.id.store_details_footer_id);
        feedback.setAnalyticsEventInfo(analyticsEventInfo);
        // Give the footer a fixed width on devices that aren't small.
        if ( !LayoutTypeSpecifications.isThisDeviceSmall() )
        {
            // 400 dp is converted to pixels for the current screen density.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(GUIUtil.dpToPx(400), LinearLayout.LayoutParams.WRAP_CONTENT);
            feedback.setLayoutParams(params);
        }

        storeDetailView.updateViewWithStoreInformation(store, new AnalyticsEventInfo(getAnalyticsFeatureName(), getAnalyticsSuite()));
        // Shell stores don't show the store hours section at all.
        displayHours(
                storeDetailView,
                R.id.store_details_store_hours_area,
                !StoreType.SHELL.equals(store.storeType),
                STORE_HOURS_DISPLAY_ID,
                STORE_HOURS_DAYS_DISPLAY_ID,
                STORE_HOURS_TIMES_DISPLAY_ID,
                store.storeHours);
        // Only show pharmacy hours if the store has a pharmacy.
        displayHours(storeDetailView, R.id.store_details_pharmacy_information,
                store.hasPharmacy(), PHARMACY_HOURS_DISPLAY_ID,
                PHARMACY_HOURS_DAYS_DISPLAY_ID, PHARMACY_HOURS_TIMES_DISPLAY_ID,
                store.pharmacyHours);
        // Store Services can be N/A
        displayServicesAvailableAtStore(storeDetailView, store);
        // Shell stores use a smaller FAQ popover.
        if (feedback != null && StoreType.SHELL.equals(store.storeType)) {
            // 180 is the FAQ popover height used for shell stores.
            feedback.getFaqFooterListener().setPopoverHeight(180);
        }
        storeDetailView.findViewById(R.id.store_details_get_directions).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Intent intent = IntentUtil.buildIntentForDrivingDirectionsToLocation(
                                store.address.getAddress1(),
                                store.address.getAddress2(),
                                store.address.getCity(),
                                store.address.getState(),
                                store.address.getZipCode(),
                                analyticsEventInfo);
                        startActivity(intent);
                    }
                });

        // When showButtons is false, every action button is hidden, whatever the profile flag or
        // store type.
        if(!showButtons)
        {
            changeStore.setVisibility(View.GONE);
            viewWeeklyAd.setVisibility(View.GONE);
            setAsMyStore.setVisibility(View.GONE);
        }
        else
        {
            if(showPreferredStoreButton)
            {
                changeStore.setVisibility(View.VISIBLE);
                changeStore.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View v)
                    {
                        host.onChangePreferredStore();
                    }

                });
            }
            else {
                changeStore.setVisibility(View.GONE);
            }

            // Only banner stores offer the weekly ad and set-as-my-store buttons. Everything else
            // hides both.
            if(StoreType.BANNER_STORE.equals(store.storeType)) {
                viewWeeklyAd.setVisibility(View.VISIBLE);
                viewWeeklyAd.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View v)
                    {
                        host.onViewWeeklyAd(store);
                    }

                });
                setAsMyStore.setVisibility(View.VISIBLE);
                setAsMyStore.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View v)
                    {
                        host.onSetStoreRequested(setAsMyStore, store);
                    }
                });
                // This overrides the VISIBLE set just above, so only the action's own visibility
                // check decides whether the button appears.
                setAsMyStore.setVisibility(
                        SetAsMyStoreAction.isActionVisible(getActivity(), store)
                                ? View.VISIBLE
                                :View.GONE);
            }
            else {
                viewWeeklyAd.setVisibility(View.GONE);
                setAsMyStore.setVisibility(View.GONE);
            }
        }

        // The close button is optional in the layout, so it may not exist.
        if(close != null)
        {
            close.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View v)
                {
                    dismiss();
                }
            });
        }

        return storeDetailView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the last viewed store is recorded again each time the
        // screen comes back.
        UserStoreManager.setLastViewedStoreForCurrentBanner(store);
    }

    /**
     * Shows the given hours in the existing hour rows of the view; the number shown is capped
     * by the number of row ids passed in.
     *
     * @param view View
     * @param parentHoursId int
     * @param display boolean
     * @param childrenHourIds int[]
     * @param childrenHourTextLabelIds int[]
     * @param childrenHourTextOpenHoursIds int[]
     * @param childrenHourData List<Hours>
     */
    @SuppressWarnings("PMD.CyclomaticComplexity")
    private static void displayHours(View view, int parentHoursId,
            boolean display, int[] childrenHourIds, int[] childrenHourTextLabelIds,
            int[] childrenHourTextOpenHoursIds, List<Hours> childrenHourData) {
        LinearLayout myLinearLayout = (LinearLayout) view
                .findViewById(parentHoursId);

        // Caps rows at the smaller of the data size and the number of row ids. For example, 9
        // hours with 7 ids shows only 7.
        int maxThatCanBeDisplayed = childrenHourData == null ? 0 : Math.min(childrenHourData.size(), childrenHourIds.length);

        // The section is hidden when display is false or the list is null or empty. In that case
        // the individual rows are left as they were.
        if (display && childrenHourData != null && childrenHourData.size() != 0) {
            // Make the parent Visible
            myLinearLayout.setVisibility(View.VISIBLE);
            // Iterate through all hours that can be displayed
            for (int i = 0; i < maxThatCanBeDisplayed; i++) {
                // Make child view visible
                view.findViewById(childrenHourIds[i]).setVisibility(View.VISIBLE);
                // Set the label and the open hours text
                setTextAndMakeVisible(view, childrenHourTextLabelIds[i], childrenHourData.get(i).label);
                setTextAndMakeVisible(view, childrenHourTextOpenHoursIds[i], childrenHourData.get(i).openHours);
            }
            // Loop through the rest of the children and make them GONE
            for (int i = maxThatCanBeDisplayed; i < childrenHourIds.length; i++) {
                // Unused rows are hidden so fewer entries don't leave stale rows showing.
                view.findViewById(childrenHourIds[i]).setVisibility(View.GONE);
            }
        } else {
            myLinearLayout.setVisibility(View.GONE);
        }

    }

    private static void setTextAndMakeVisible(View view, int id, String text) {
        TextView textView = (TextView) view.findViewById(id);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Displays the services available at the specified store in the detail view.
     *
     * @param detailView {@link StoreDetailView}
     * @param store {@link TaltelinStore}
     */
    private void displayServicesAvailableAtStore(View detailView, TaltelinStore store) {

        // If the store has no services hide that Row.
        if ( store.storeServices.isEmpty() ) {
            // This NPEs if storeServices is null; only an empty list is handled.
            detailView.findViewById(R.id.store_details_store_services_information)
                    .setVisibility(View.GONE);

        } else {
            List<String> servicesToDisplay = new ArrayList<String>();
            for ( StoreFeatures oneStoreService : store.storeServices ) {
                servicesToDisplay.add(oneStoreService.displayText);
            }
            // Make the Services display in alphabetical order.
            Collections.sort(servicesToDisplay);

            int numberOfStoreServices = servicesToDisplay.size();

            // The inflater and root are stored in fields because addServicesRowToView reads them,
            // so they must be set before any row is added.
            storeServicesRowInflater = LayoutInflater.from(getActivity());
            storeServicesRowRoot =
                    (LinearLayout)detailView.findViewById(R.id.store_details_store_services_information);

            String storeServiceRowServiceName1;
            String storeServiceRowServiceName2;
            // Services go two per row. For example, 5 services make rows (1,2), (3,4), (5," ").
            for ( int i = 0; i < numberOfStoreServices; i += 2) {
                storeServiceRowServiceName1 = servicesToDisplay.get(i);
                // If there is a next element, take it as the second column, otherwise put a space in the second column.
                storeServiceRowServiceName2 =
                        (i + 1 >= numberOfStoreServices) ? " " : servicesToDisplay.get(i + 1);
                addServicesRowToView(storeServiceRowServiceName1, storeServiceRowServiceName2);
            }
            // Add an empty row at the end of the services display.
            addServicesRowToView(" ", " ");
        }
    }

    /**
     * Add a single row in to the store services
     *
     * @param serviceText1
     *            String
     * @param serviceText2
     *            String
     */
    private void addServicesRowToView(String serviceText1, String serviceText2) {
        // Inflated with a null parent, so the row's layout params come from addView rather than
        // the XML root.
        LinearLayout storeServiceRowLinearLayout = (LinearLayout) (storeServicesRowInflater.inflate(R.layout.store_locator_store_service_row,
                null));

        TextView storeServiceRowTextView1 = (TextView) storeServiceRowLinearLayout
                .findViewById(R.id.service_text_1);
        TextView storeServiceRowTextView2 = (TextView) storeServiceRowLinearLayout
                .findViewById(R.id.service_text_2);
        storeServiceRowTextView1.setText(serviceText1);
        storeServiceRowTextView2.setText(serviceText2);

        storeServicesRowRoot.addView(storeServiceRowLinearLayout);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean ret = true;
        // Back finishes this fragment if anything is on the back stack, and otherwise finishes the
        // whole activity. Either way the key is consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // if we're in a fragment, this finishes the fragment
            if((this.getFragmentManager()).getBackStackEntryCount()>0)
            {
                FragmentHelper.finishFragment(this);
            }

            else
            {
                (this.getActivity()).finish();
            }
        }
        else
        {
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }

    @Override
    public String getAnalyticsPageName() {
        return "Store Details";
    }

    @Override
    public String getAnalyticsFeatureName() {
        // This NPEs if the "storelocator.analytics.setup" argument was null.
        return analyticsEventInfo.getFeatureName();
    }

    @Override
    public int getAnalyticsSuite() {
        return analyticsEventInfo.getAnalyticsSuite();
    }
}
