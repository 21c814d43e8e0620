package com.taltelin.mobile.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.notifications.ProfileSubscriptionChangedEvent;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.preferredstore.UserStoreManager;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.user.domain.UserEmailPreference;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the subscription management fragment for the profile.
 */
public class ProfileSubscriptionsFragment extends AbstractFragment {

    /**
     * The tag for this class.
     */
    private static final String TAG = "ProfileSubscriptionsFragment";

    /**
     * PostSubscriptionHandler handles the response from the save action.
     */
    PostSubscriptionHandler handler;

    /**
     * private host that will communicate back to the activity.
     */
    private ProfileSubscriptionsFragmentHost host;

    /**
     * button that lets the user save their changes.
     */
    Button save;

    /**
     * container that will hold the subscription prefs.
     */
    private LinearLayout subscriptionContainer;

    /**
     * subscriptions that are saved in the view.
     */
    List<UserEmailPreference> subscriptions;

    private List<UserEmailPreference> originalSubscriptions;

    /**
     * is dirty indicates if there is a save pending.
     */
    boolean isDirty;

    /**
     * loading indicates that the email subscriptions are being loaded.
     */
    private boolean loading;

    /**
     * the selected divisionNumber of the store we are changing prefs for.
     */
    String division;

    /**
     * Fragment host is an activity that contains this fragment that host must be able to communicate
     * with the view via this interface.
     */
    public interface ProfileSubscriptionsFragmentHost {
        /**
         * force cache refresh in the region cache this prevents saved coupons from being out of
         * date.
         * 
         * @param reg .
         */
        void forceCouponCacheRefresh(ServiceHandler reg);

        /**
         * if we are in the app context update the user profile.
         */
        void updateProfile();

        /**
         * subscriptions updated updates the profile view subscription cell.
         */
        void onSubscriptionsUpdated();

    }

    /**
     * on attach makes sure the fragments parent implements the correct interface and sets it to the
     * local host reference.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The activity must implement the host interface. A failed cast is logged and thrown
            // again, so attaching fails at once.
            host = (ProfileSubscriptionsFragmentHost) activity;
        } catch (ClassCastException ex) {
            Log.e(TAG, activity.toString() + " needs to implement ProfileSubscriptionsFragmentHost");
            throw new ClassCastException(activity.toString()
                    + " needs to implement ProfileSubscriptionsFragmentHost");
        }
    }

    /**
     * on detach nulls the host reference.
     */
    public void onDetach() {
        super.onDetach();
        // The host is cleared so callbacks that arrive after detaching take the host == null path
        // in the save handler.
        host = null;
    }

    /**
     * onCreateView inflates the fragment, finds the save button and sets listener to it,
     * 
     * the save button posts the email subscriptions, updating the server.
     * 
     * the save button is enabled only while there are unsaved changes.
     * 
     * when showing the subscription container we need to make sure that if the user has a group of
     * items the all switch that represents the group and the local list of switchable items, will
     * reflect the state of the group based on the items take to be true if the entire group is
     * selected.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.profile_subscription, container, false);
        save = (Button) v.findViewById(R.id.save);
        subscriptionContainer = (LinearLayout) v.findViewById(R.id.subscription_container);

        // The container is hidden until GetSubscriptionHandler.onSuccess makes it visible. An
        // empty list keeps it hidden.
        if (loading || subscriptions == null || subscriptions.size() == 0) {
            subscriptionContainer.setVisibility(View.GONE);
        }

        save.setEnabled(isDirty);
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // isDirty has not changed yet, so the button stays enabled while the post is in
                // flight. PostSubscriptionHandler updates it once the result arrives.
                save.setEnabled(isDirty);
                Intent intent = CustomerProfileIntentService.buildPostEmailSubscriptionIntent(getActivity(), handler,
                        division, subscriptions);
                showProgressDialog(R.string.profile_email_subscriptions_saving);
                getActivity().startService(intent);
                // The cached coupon indicator is cleared on every save attempt, whether or not the
                // post succeeds.
                Coupon.clearCachedCouponIndicator();
            }
        });

        addSubscriptionLayouts();

        return v;
    }

    /**
     * onCreate sets up the handlers and the get subscription call which will be used to load the
     * view with subscription data from the server.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained so that subscriptions, isDirty and the pending handlers survive
        // a configuration change. onCreateView then rebuilds the rows from the retained list
        // instead of loading it again.
        setRetainInstance(true);
        GetSubscriptionHandler subscriptionHandler = new GetSubscriptionHandler();
        handler = new PostSubscriptionHandler(this);
        // Preferences are loaded per division. With no preferred store, nothing is requested,
        // loading stays false, and the list stays null, so the container stays hidden and save
        // posts a null division.
        TaltelinStore store = UserStoreManager.getStoreForCurrentBanner();
        if (store != null) {
            division = store.divisionNumber;
            Intent intent = CustomerProfileIntentService.buildGetEmailSubscriptionsIntent(getActivity(),
                    subscriptionHandler, division);

            showProgressDialog(R.string.profile_email_subscriptions_loading);
            getActivity().startService(intent);
            loading = true;
        } else {
            Log.e(TAG, "User does not have a preferred store but tried to change email preferences!");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updateActionBar() {
        ((AbstractFragmentActivity) getActivity()).updateActionBar(R.string.action_bar_settings_subscriptions);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
        // The save handler is told when no activity is ready, so results that arrive while paused
        // are not delivered to a detached UI.
        handler.setReceiverReady(false, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        handler.setReceiverReady(true, getActivity());
    }

    /**
     * GetSubscriptionHandler handles the request to the service to load subscriptions for the
     * user's store.
     */
    private final class GetSubscriptionHandler extends ServiceHandler {
        /**
         * onSuccess bundle takes the subscriptions and sets them locally.
         */
        @Override
        public final void onSuccess(Bundle reg) {
            loading = false;
            ProgressDialogFragment.removeDialogFromFragment(ProfileSubscriptionsFragment.this);
            subscriptions = reg.getParcelableArrayList("emailSubscriptions");
            // A deep copy is kept as a snapshot, because the edits change the objects in
            // subscriptions in place.
            originalSubscriptions = new ArrayList<UserEmailPreference>(subscriptions.size());

            for (UserEmailPreference userEmailPreference : subscriptions) {
                originalSubscriptions.add(new UserEmailPreference(userEmailPreference));
            }

            addSubscriptionLayouts();
            subscriptionContainer.setVisibility(View.VISIBLE);

        }

        /**
         * on Error cause an alert dialog informing the user of the issue.
         */
        @Override
        public final void onError(String errorMsg) {
            loading = false;
            ProgressDialogFragment.removeDialogFromFragment(ProfileSubscriptionsFragment.this);
            GUIUtil.displayMessage(getActivity(), errorMsg);
        }
    };

    /**
     * PostSubscriptionHandler handles the request to the service to save a subscription.
     */
    final class PostSubscriptionHandler extends ServiceHandler {

        /**
         * instance of the parent class.
         */
        private final ProfileSubscriptionsFragment instance;

        /**
         * , default constructor.
         * 
         * @param instance .
         */
        public PostSubscriptionHandler(ProfileSubscriptionsFragment instance) {
            this.instance = instance;
        }

        /**
         * {@inheritDoc}
         * 
         * on success update the host profile and allow it to handler the response.
         */
        @Override
        public final void onSuccess(Bundle reg) {
            boolean status = reg.getBoolean("success");
            loading = false;
            // A save that reports failure keeps the changes pending so the user can retry. A save
            // that succeeds clears the pending flag.
            isDirty = !status;
            save.setEnabled(isDirty);
            if (status) {
                // The progress dialog stays up during the coupon cache refresh. It is removed only
                // in onAfterHandleMessage, after the refresh returns.
                host.forceCouponCacheRefresh(new ServiceHandler() {
                    @Override
                    public void onSuccess(Bundle reg) {
                        // no expected response needed.
                    }

                    @Override
                    public void onAfterHandleMessage(Bundle reg) {
                        super.onAfterHandleMessage(reg);
                        ProgressDialogFragment.removeDialogFromFragment(ProfileSubscriptionsFragment.this);
                        // This counts the preferences that were selected when the save was made,
                        // for the analytics event.
                        int numSubscribed = 0;
                        for (UserEmailPreference p : subscriptions) {
                            if (p.selected) {
                                numSubscribed++;
                            }
                        }
                        new ProfileSubscriptionChangedEvent(numSubscribed, subscriptions).post();

                        // The host is null once the fragment has detached. In that case the
                        // profile is refreshed through the application context, because there is
                        // no activity to ask.
                        if (host == null) {
                            User.setUserCredentials(User.getUsername(), User.getPassword());
                            Intent intent = CustomerProfileIntentService.buildGetCustomerProfileIntent(
                                    MyApplication.instance, FakeHandler.getInstance());
                            MyApplication.instance.startService(intent);
                        } else {
                            host.updateProfile();
                            host.onSubscriptionsUpdated();
                        }

                        // The application context is used because the fragment's activity may
                        // already be gone.
                        GUIUtil.displayMessage(MyApplication.instance, R.string.profile_email_subscriptions_saved);
                    }
                });

            } else {
                ProgressDialogFragment.removeDialogFromFragment(ProfileSubscriptionsFragment.this);
                GUIUtil.displayMessage(instance.getActivity(), reg.getString("reason"));
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void onError(String errorMsg) {
            loading = false;
            // A transport error leaves the edits unsaved, so save stays enabled.
            isDirty = true;
            ProgressDialogFragment.removeDialogFromFragment(ProfileSubscriptionsFragment.this);
            save.setEnabled(isDirty);
            GUIUtil.displayMessage(getActivity(), errorMsg);
        }

    }

    /**
     * getPreferenceGroupMap takes the the subscriptions and groups them into a map using the
     * preferenceType.
     * 
     * @return Map<String, List < UserEmailPreference>>
     */
    private Map<String, List<UserEmailPreference>> getGroupedPreferenceMap() {
        // LinkedHashMap keeps groups in the order of their first member in subscriptions. A null
        // preferenceType becomes its own key, and addSubscriptionLayouts shows that group with no
        // header.
        Map<String, List<UserEmailPreference>> preferenceGroup = new LinkedHashMap<String, List<UserEmailPreference>>();

        for (UserEmailPreference userEmailPreference : subscriptions) {
            String key = userEmailPreference.preferenceType;

            List<UserEmailPreference> userEmailPreferenceList;

            if (preferenceGroup.containsKey(key))
                userEmailPreferenceList = preferenceGroup.get(key);
            else
                userEmailPreferenceList = new ArrayList<UserEmailPreference>();

            userEmailPreferenceList.add(userEmailPreference);
            preferenceGroup.put(key, userEmailPreferenceList);

        }
        return preferenceGroup;
    }

    /**
     * addSubscriptionLayouts takes the subscription and creates they layout items for en edit view
     * configured to mimic the real setting apps view.
     * 
     * Subscriptions in the same group, have a group header.
     * 
     * The group header takes the group name and it checked state is equivalent to that group
     * contains all selected prefs. the checked state is based on all in the group passing this
     * selection rule, not checked.
     * 
     * the group header can change the checked state of all preferences within the group linking
     * them together for easy editing.
     * 
     * the pref that is first tied with the group header is also controlled by the group header
     * checking and uncheck the header will also edit the first pref as it is part of the group that
     * is edited.
     */
    private void addSubscriptionLayouts() {
        if (subscriptions == null) {
            return;
        }

        // Sorting comes before grouping so the group order follows the natural order of
        // UserEmailPreference. The LinkedHashMap keeps that first-seen order, so groups always
        // appear in the same order on every rebuild.
        Collections.sort(subscriptions);

        LayoutInflater inflator = getActivity().getLayoutInflater();
        Map<String, List<UserEmailPreference>> userEmailPreferenceList = getGroupedPreferenceMap();
        for (String group : userEmailPreferenceList.keySet()) {
            // all stays true only when every preference in the group is selected. For example,
            // with selections true, true, false the header switch shows off.
            boolean all = true;
            Iterator<UserEmailPreference> checkPref = userEmailPreferenceList.get(group).iterator();

            while (checkPref.hasNext()) {
                UserEmailPreference p = checkPref.next();

                if (!p.selected) {
                    all = false;
                    break;
                }
            }

            boolean isFirst = true;

            Iterator<UserEmailPreference> prefInGroupIterator = userEmailPreferenceList.get(group).iterator();
            while (prefInGroupIterator.hasNext()) {

                final UserEmailPreference userEmailPreference = prefInGroupIterator.next();

                View v = inflator.inflate(R.layout.profile_subscription_row, subscriptionContainer, false);
                TextView subscriptionTitle = (TextView) v.findViewById(R.id.subscription_title);
                RelativeLayout container = (RelativeLayout) v.findViewById(R.id.child_container);
                v.findViewById(R.id.child_divider);
                View parentContainer = (View) v.findViewById(R.id.parent_container);
                TextView parentTitle = (TextView) v.findViewById(R.id.subscription_group_title);
                final CompoundButton parentSwitch = (CompoundButton) v.findViewById(R.id.subscription_group_switch);
                final CompoundButton subscriptionCheckbox = (CompoundButton) v.findViewById(R.id.subscription_checkbox);
                View parentDivider = (View) v.findViewById(R.id.parent_divider);
                final CompoundButton subscriptionSwitch = (CompoundButton) v.findViewById(R.id.subscription_switch);

                // Only the first row of a non-empty group shows the group header; an empty or null
                // preferenceType gives plain rows with no header. Clearing isFirst here is what
                // makes the later rows of the group indent and use a checkbox.
                if (isFirst && !(group == null || group.isEmpty())) {
                    isFirst = false;
                    parentContainer.setVisibility(View.VISIBLE);
                    parentDivider.setVisibility(View.VISIBLE);
                    parentTitle.setText(userEmailPreferenceList.get(group).get(0).preferenceType);
                    parentSwitch.setChecked(all);
                }

                subscriptionCheckbox.setChecked(userEmailPreference.selected);
                subscriptionSwitch.setChecked(userEmailPreference.selected);

                // items under a group header are indented and use a checkbox instead of a switch
                if (!isFirst) {
                    container.setPadding(container.getPaddingLeft() + GUIUtil.dpToPx(20), container.getPaddingTop(),
                            container.getPaddingRight(), container.getPaddingBottom());
                    subscriptionSwitch.setVisibility(View.GONE);
                    subscriptionCheckbox.setVisibility(View.VISIBLE);
                } else {
                    subscriptionSwitch.setVisibility(View.VISIBLE);
                    subscriptionCheckbox.setVisibility(View.GONE);
                }

                subscriptionTitle.setText(userEmailPreference.shortDescription);

                subscriptionCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean newState) {
                        userEmailPreference.selected = newState;
                        isDirty = true;
                        save.setEnabled(isDirty);
                        // Every toggle clears the container and rebuilds all rows, so the group
                        // header's checked state is worked out again from the new selections.
                        // Without the rebuild, unchecking one item would leave the "all" switch
                        // on.
                        subscriptionContainer.removeAllViews();
                        addSubscriptionLayouts();
                    }
                });

                subscriptionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean newState) {
                        userEmailPreference.selected = newState;
                        isDirty = true;
                        save.setEnabled(isDirty);
                        subscriptionContainer.removeAllViews();
                        addSubscriptionLayouts();
                    }
                });

                parentSwitch.setOnCheckedChangeListener(new OnGroupCheckedChangeListener(group));

                subscriptionContainer.addView(v);
            }
        }
    }

    /**
     * OnGroupCheckedChangeListener handles there group to pref linking.
     * 
     * change the group edit setting to all prefs, and sets the dirty flag.
     */
    final class OnGroupCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * preference type.
         */
        private String key;

        /**
         * OnGroupCheckedChangeListener assigns the key.
         * 
         * @param k .
         */
        public OnGroupCheckedChangeListener(String k) {
            key = k;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void onCheckedChanged(CompoundButton arg0, boolean newState) {
            // The map is rebuilt from subscriptions on each change, so the listener always acts on
            // the current objects. Setting selected on them changes the same objects that the save
            // request sends.
            List<UserEmailPreference> prefs = getGroupedPreferenceMap().get(key);
            for (UserEmailPreference userEmailPreference : prefs) {
                userEmailPreference.selected = newState;
            }
            subscriptionContainer.removeAllViews();
            addSubscriptionLayouts();
            isDirty = true;
            save.setEnabled(isDirty);
        }

    }

    /**
     * showProgressDialog show a progress dialog depending on the reason the progressDialog is
     * needed.
     * 
     * @param reason .
     */
    final void showProgressDialog(int reason) {
        ProgressDialogFragment dialog = ProgressDialogFragment.buildProgressDialogFragment(reason,
                new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {/* empty */
                    }
                });
        dialog.showDialogInFragment(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAnalyticsPageName() {
        return "Email Preferences";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAnalyticsFeatureName() {
        return "Profile";
    }

}
