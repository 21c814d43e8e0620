/*
 * Shows the settings screen and forwards every row tap to the hosting activity, which must
 * implement SettingsHost; onAttach checks this and stores it in host. onCreateView inflates the
 * layout, caches the rows and attaches click listeners once. onResume then sets which sections are
 * visible from the signed-in state, the "PushNotifications" feature and the preferred store for
 * the current banner, and fills in the user's values. The options menu offers sign-in or sign-out
 * by signed-in state, and sign-out runs only after a confirmation dialog.
 */
package com.taltelin.mobile.user.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.profile.SignInOutEvent;
import com.taltelin.mobile.bootstrap.domain.Feature;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.preferredstore.UserStoreManager;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.user.LoginToApplicationActivity;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.banner.BannerizeHelper;
import com.taltelin.mobile.util.log.Log;

public class SettingsFragment extends AbstractFragment {

    /**
     * Defines the callbacks that should be implemented by an Activity that
     * will host the SettingsFragment.
     */
    public interface SettingsHost {
        void onEmailSelected();

        void onContactInfoSelected();

        void onPasswordSelected();

        void myStoreSelected();

        void emailSubscriptionsSelected();

        void onCommunityRewardsSelected();

        void onHandleSignOffNavigation();

        void onPushNotificationsSelected();

        void onHandleUpdateShoppercard();

        void onAboutSelected();

        void onStartupSettingsSelected();
    }

    /**
     * Set in onAttach before any view exists, and every click listener below calls through it, so
     * taps always reach the attached activity.
     */
    SettingsHost host;

    private View about;

    private RelativeLayout communityRewards;

    private RelativeLayout shopperCard;

    private View subscriptionSection;

    private View pushSection;

    private View communicationsHeader;

    private RelativeLayout store;

    private TextView username;

    private View password;

    private TextView myStore;

    private View storeDivider;

    private TextView shopperCardText;

    private TextView shopperCardTitle;
    private TextView pushNotifications;

    private View profileSection;
    private View startupSettings;

    private View preferencesSection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.settings, container, false);

        username = (TextView) v.findViewById(R.id.email_address);
        password = v.findViewById(R.id.change_password_layout_id);
        store = (RelativeLayout) v.findViewById(R.id.preferred_store_details);

        profileSection = v.findViewById(R.id.profile_section);
        subscriptionSection = v.findViewById(R.id.subscription_section);

        pushSection = v.findViewById(R.id.push_section);

        communicationsHeader = v.findViewById(R.id.communications_header);

        storeDivider = v.findViewById(R.id.preferred_store_divider);
        shopperCard = (RelativeLayout) v.findViewById(R.id.shopper_card);
        shopperCardTitle = (TextView) v.findViewById(R.id.shopper_card_title);
        shopperCardText = (TextView) v.findViewById(R.id.shopper_card_value);
        myStore = (TextView) v.findViewById(R.id.my_store_value);
        communityRewards = (RelativeLayout) v.findViewById(R.id.profile_community_rewards);

        RelativeLayout contactInfoLayout = (RelativeLayout) v.findViewById(R.id.contact_info);
        RelativeLayout emailLayout = (RelativeLayout) v.findViewById(R.id.email);
        pushNotifications = (TextView) v.findViewById(R.id.push_notifications);
        about  = v.findViewById(R.id.about_section);
        preferencesSection  = v.findViewById(R.id.preferences_section);
        startupSettings  = v.findViewById(R.id.startup_settings_section);

        // The email and contact-info rows are null-checked, so the layout may omit them; password,
        // store, shopperCard, subscriptionSection, communityRewards and about are used without a
        // check and must exist in the layout.
        if (emailLayout != null) {
            emailLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.onEmailSelected();
                }
            });
        }

        if (contactInfoLayout != null) {
            contactInfoLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.onContactInfoSelected();
                }
            });
        }

        password.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onPasswordSelected();
            }
        });

        store.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                host.myStoreSelected();
            }
        });

        shopperCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onHandleUpdateShoppercard();
            }
        });

        subscriptionSection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                host.emailSubscriptionsSelected();
            }
        });

        communityRewards.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onCommunityRewardsSelected();
            }
        });

        // The push row is optional like the email row; if present, its tap goes to the host.
        if (pushNotifications != null) {
            pushNotifications.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.onPushNotificationsSelected();
                }
            });
        }

        about.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                host.onAboutSelected();
            }
        });

        // The "Preferences" feature is read once, when the view is created, unlike push, which
        // onResume checks each time; the startup-settings listener is attached only when the
        // section is shown.
        if (FeatureSet.isFeatureEnabled("Preferences")) {

            preferencesSection.setVisibility(View.VISIBLE);
            startupSettings.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    host.onStartupSettingsSelected();
                }
            });
        } else {

            preferencesSection.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The cast is the only check that the activity supports the callbacks; on failure the
            // error is logged and rethrown with a message naming the activity.
            host = (SettingsHost) activity;
        } catch (ClassCastException e) {
            Log.e("SettingsFragment", activity.toString() + " must implement SettingsHost");
            throw new ClassCastException(activity.toString() + " must implement SettingsHost");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Assumes the host is an AbstractFragmentActivity; any other activity throws
     * ClassCastException here.
     */
    @Override
    public final void updateActionBar() {
        ((AbstractFragmentActivity)getActivity()).updateActionBar(R.string.action_bar_settings_description);
    }

    @Override
    public void onResume() {
        super.onResume();

        // May be null when the user has no preferred store for the current banner; in that case
        // the store text keeps its previous value and community rewards stay hidden.
        final TaltelinStore store = UserStoreManager.getPreferredStoreForCurrentBanner();

        String bannerizedText = BannerizeHelper.bannerizeLoyaltyCardProgramName(getActivity(),
            R.string.profile_shopper_information_card, User.getBanner());

        boolean hasPreferredStore = UserStoreManager.userHasPreferredStoreForCurrentBanner();
        boolean hasCommunityRewards = false;
        boolean isAuthenticated = User.isUserAuthenticated();
        boolean isPushEnabled = Feature.isFeatureActive("PushNotifications");

        if (store != null) {

            hasCommunityRewards = store.communityRewardsEnabled;
            myStore.setText(store.getShortDescription());
        }

        // Each resume recomputes section visibility, so returning from sign-in or a banner change
        // updates the screen without recreating the view.
        GUIUtil.setVisible(profileSection, isAuthenticated);
        GUIUtil.setVisible(subscriptionSection, isAuthenticated);
        GUIUtil.setVisible(pushSection, isPushEnabled);
        // The header shows when either section below it shows; for example, signed out with push
        // active shows the header and the push section but hides subscriptions.
        GUIUtil.setVisible(communicationsHeader, isAuthenticated || isPushEnabled);

        // When signed out, the shopper card, username and store rows are not touched and keep
        // their last state.
        if (isAuthenticated) {

            shopperCardText.setText(User.getShopperCard());

            shopperCardTitle.setText(bannerizedText);
            username.setText(User.getUsername());
            shopperCardText.setText(User.getShopperCard());

            // The dividers and subscriptions row below are looked up in the fragment's root view
            // each time instead of being cached as fields.
            View view = getView();

            // Follows the flag copied from the preferred store above, so without a store the
            // rewards row is always hidden.
            communityRewards.setVisibility(hasCommunityRewards ? View.VISIBLE : View.GONE);

            // The preferred-store row, its two dividers and the subscriptions row are shown or
            // hidden together, based on whether a preferred store exists for the current banner.
            if (hasPreferredStore) {

                View shopperCardPrefStoreDivider = view.findViewById(R.id.shopper_card_pref_store_divider);
                storeDivider.setVisibility(View.VISIBLE);
                this.store.setVisibility(View.VISIBLE);
                shopperCardPrefStoreDivider.setVisibility(View.VISIBLE);
                updateEmailSubscriptionsDisplay(view, View.VISIBLE);
            } else {

                View shopperCardPrefStoreDivider = view.findViewById(R.id.shopper_card_pref_store_divider);
                this.store.setVisibility(View.GONE);
                shopperCardPrefStoreDivider.setVisibility(View.GONE);
                updateEmailSubscriptionsDisplay(view, View.GONE);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Runs each time the menu is built, so exactly one of sign-in or sign-out is visible,
        // matching the signed-in state at that moment.
        inflater.inflate(R.menu.settings_authentication_menu, menu);
        boolean isAuthenticated = User.isUserAuthenticated();
        menu.findItem(R.id.profileSignin).setVisible(!isAuthenticated);
        menu.findItem(R.id.profileSignout).setVisible(isAuthenticated);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // True for both handled items, even when sign-out shows no dialog; other items go to the
        // superclass.
        boolean presentingDialog = true;

        if (item.getItemId() == R.id.profileSignout) {

            // A sign-out chosen while already signed out does nothing but is still reported as
            // handled.
            if (User.isUserAuthenticated()) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setMessage(R.string.login_signout_confirmation);
                // Not cancelable, so back or an outside touch cannot dismiss it; the user must
                // choose yes or no.
                builder.setCancelable(false);

                builder.setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            // Order matters: the analytics event is posted before the session is
                            // cleared, and the host navigates away only after sign-out finishes.
                            new SignInOutEvent(SignInOutEvent.Action.SignOut).post();
                            User.signout(getActivity());

                            host.onHandleSignOffNavigation();
                        }
                    });

                builder.setNegativeButton(R.string.common_no, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.cancel();
                        }
                    });

                AlertDialog alert = builder.create();
                alert.show();
            }
        } else if (item.getItemId() == R.id.profileSignin){

            // Opens the login screen on top without finishing this one, so onResume refreshes the
            // rows when the user returns.
            startActivity(new LoginToApplicationActivity.INTENT_BUILDER(getActivity()).create());
        } else {

            presentingDialog = super.onOptionsItemSelected(item);
        }

        return presentingDialog;
    }

    /**
     * Static, so it uses only the view passed in; the subscriptions row is found by id in that
     * view on each call.
     */
    private static void updateEmailSubscriptionsDisplay(View view, int visibility) {

        view.findViewById(R.id.subscriptions).setVisibility(visibility);
    }

    /**
     * Page and feature names reported to analytics for this screen.
     */
    @Override
    public String getAnalyticsPageName() {

        return "Settings";
    }

    @Override
    public String getAnalyticsFeatureName() {

        return "Profile";
    }
}
