package com.taltelin.mobile.push;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.notifications.PushSettingsEvent;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.util.banner.BannerizeHelper;
import com.taltelin.mobile.util.preferences.PreferencesManager;
import com.urbanairship.push.PushManager;

/**
 * Fragment for the notification toggles under the profile tab.
 */
public class ProfilePushFragment extends AbstractFragment {
    private String bannerizedMessage;

    private CheckBox pushNotificationsCheck;
    private CheckBox promotionsCheck;
    private CheckBox couponsCheck;
    private CheckBox weeklyAdsCheck;

    private TextView pushNotificationsMessage;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved once per fragment creation, so a banner change while the fragment lives is not
        // reflected until it is recreated.
        bannerizedMessage = BannerizeHelper.bannerizeBannerName(getActivity(), R.string.push_notification_alert_message, User.getBanner());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_push, container, false);

        pushNotificationsMessage = (TextView) view.findViewById(R.id.push_description);
        pushNotificationsMessage.setText(bannerizedMessage);
        pushNotificationsCheck = (CheckBox) view.findViewById(R.id.push_notifications_check);
        promotionsCheck = (CheckBox) view.findViewById(R.id.push_notifications_promotions_check);
        couponsCheck = (CheckBox) view.findViewById(R.id.push_notifications_coupons_check);
        weeklyAdsCheck = (CheckBox) view.findViewById(R.id.push_notifications_weekly_ads_check);

        Context context = view.getContext();

        // Must run after all four checkboxes are looked up, since it dereferences each of them.
        updateCheckBoxState();

        pushNotificationsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View button) {
                // True makes the master toggle also flip the three category preferences to match
                // the new push state.
                togglePushNotifications(button.getContext(), true);
            }
        });
        promotionsCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(final View button) {
                togglePreference(button.getContext(), "pushIsPromotionsEnabled");
            }
        });
        couponsCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(final View button) {
                togglePreference(button.getContext(), "pushIsCouponsEnabled");
            }
        });
        weeklyAdsCheck.setOnClickListener(new View.OnClickListener() {


            @Override
            public final void onClick(final View button) {
                togglePreference(button.getContext(), "pushIsWeeklyAdsEnabled");
            }
        });
        return view;
    }

    /**
     * Updates the checkboxes to their current state
     */
    private void updateCheckBoxState() {
        // The master box reflects the push library's state, while the three category boxes reflect
        // app preferences; the two sources are kept in step only by the toggle methods below.
        pushNotificationsCheck.setChecked(PushManager.shared().getPreferences().isPushEnabled());
        promotionsCheck.setChecked(PreferencesManager
                .getBoolean("pushIsPromotionsEnabled"));
        couponsCheck.setChecked(PreferencesManager.getBoolean("pushIsCouponsEnabled"));
        weeklyAdsCheck.setChecked(PreferencesManager.getBoolean("pushIsWeeklyAdsEnabled"));
    }

    /**
     * Toggles the preference whose key is included in the parameter
     * 
     * @param context
     *            The context to reference preferences
     * @param key
     *            The preference key
     */
    final void togglePreference(final Context context, final String key) {
        // Read both values before writing, so the branch below acts on the state before this
        // click.
        boolean isPreferenceEnabled = PreferencesManager.getBoolean(key);
        boolean isPushEnabled = PushManager.shared().getPreferences().isPushEnabled();
        // Runs even when push is off, so the category value is stored regardless of the master
        // switch.
        PreferencesManager.setBoolean(key, !isPreferenceEnabled);

        updateCheckBoxState();

        // if this preference is turning on and we have push off, turn it on
        if (!isPreferenceEnabled && !isPushEnabled) {
            togglePushNotifications(context, false);
        } else {
            new PushSettingsEvent(PushSettingsEvent.Action.TagUpdate).post();
        }
    }

    /**
     * Snags the up to date push manager, and toggles the current option
     * 
     * @param context
     *            The Context
     * @param updateStateOfAllPreferences
     *            If true, this method triggers the logic to turn
     *            all push settings to 'on' if the user presses
     *            'enable' push, and vice versa
     */
    public final void togglePushNotifications(final Context context, final boolean updateStateOfAllPreferences) {
        // The state is read once; the later calls all act on this prior value, so the category
        // preferences end up equal to the new push state, e.g. push on gives all three set to
        // false and push then disabled.
        boolean isPushEnabled = PushManager.shared().getPreferences().isPushEnabled();        

        // If we are turning push notifications on, turn all dependent fields on.
        // If we are turning push notifications off, turn all dependent fields off.
        if (updateStateOfAllPreferences) {
            // Done before enabling or disabling push so the preferences already match when the
            // settings event is posted.
            ProfilePushFragment.setAllPushPreferences(context, !isPushEnabled);
        }

        if (isPushEnabled) {
            PushManager.disablePush();
            new PushSettingsEvent(PushSettingsEvent.Action.Disable).post();
        } else {
            PushManager.enablePush();
            new PushSettingsEvent(PushSettingsEvent.Action.Enable).post();
        }

        // Refresh after the push change so the master box shows the new state.
        updateCheckBoxState();
    }

    /**
     * Sets the promotions, weekly ads and coupons push preferences.
     * 
     * @param context
     *            The context to reference preferences
     * @param enabled
     *            Whether or not the preferences are enabled
     */
    public static void setAllPushPreferences(final Context context, final boolean enabled) {
        PreferencesManager
                .setBoolean("pushIsPromotionsEnabled",enabled);

        PreferencesManager
                .setBoolean("pushIsWeeklyAdsEnabled",enabled);

        PreferencesManager
                .setBoolean("pushIsCouponsEnabled",enabled);
    }

    /**
     * This method ensures the push preferences are set. If not set, we use
     * the value of isPushEnabled.
     * 
     * @param context
     *            The context to reference preferences
     */
    public static void upgradeAllPushPreferences(final Context context) {
        if (!PreferencesManager
                .exists("pushIsPromotionsEnabled")) {
            PreferencesManager
                    .setBoolean("pushIsPromotionsEnabled",PushManager.shared().getPreferences().isPushEnabled());
        }
        if (!PreferencesManager
                .exists("pushIsWeeklyAdsEnabled")) {
            PreferencesManager
                    .setBoolean("pushIsWeeklyAdsEnabled",PushManager.shared().getPreferences().isPushEnabled());
        }
        if (!PreferencesManager
                .exists("pushIsCouponsEnabled")) {
            PreferencesManager
                    .setBoolean("pushIsCouponsEnabled",PushManager.shared().getPreferences().isPushEnabled());
        }
    }


    @Override
    public String getAnalyticsPageName() {
        return "Push Notifications";
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Notifications";
    }
}
