package com.taltelin.mobile.onboarding.newuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.onboarding.OnboardingButtonClickEvent;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.onboarding.BaseOnboardingDialogFragment;
import com.taltelin.mobile.onboarding.StartOnboardingHelper;
import com.taltelin.mobile.onboarding.model.NewUserOnboardingDataModel;
import com.taltelin.mobile.onboarding.model.OnboardingButtonData;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.ui.LoginToApplicationActivity;
import com.taltelin.mobile.util.LayoutTypeSpecifications;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

/**
 * Onboarding dialog for new users. Buttons are filled per pager page from the new-user model, and
 * leaving through a button records onboarding as finished.
 */
public class NewUserOnboardingDialogFragment extends BaseOnboardingDialogFragment {

    public static NewUserOnboardingDialogFragment create() {
        return new NewUserOnboardingDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both onboarding slots are marked shown as soon as the fragment is created, before any
        // page is displayed.
        startOnboardingHelper.markShown(getTaltelinContext(), StartOnboardingHelper.NEW_USER);
        startOnboardingHelper.markShown(getTaltelinContext(), StartOnboardingHelper.NEW_FEATURE);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The model must be loaded before loadUI, since loadActions reads it whenever a page's
        // buttons are filled.
        model = dataLoader.getNewUserModel();
        loadUI(model);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only while resumed, so a model downloaded while paused is not
        // applied until the view is recreated.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_new_user_downloaded");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This must pair with the registration in onResume. Unregistering in any other callback
        // would leave the receiver attached or unregister it twice.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    protected void loadActions(int index) {
        loadPrimaryButtons(index);
        loadSecondaryButtons(index);
    }

    private void loadPrimaryButtons(int index){
        // A page index beyond the button array leaves the button showing whatever the previous
        // page set. An empty array never changes it.
        if(index < model.getPrimaryButtons().length) {
            OnboardingButtonData data = model.getPrimaryButtons()[index];
            primaryButton.setText(data.getText());
            // The tag holds the action string that leaveOnboarding compares.
            primaryButton.setTag(data.getAction());
            primaryButton.setContentDescription(data.getContentDescription());
        }

    }


    private void loadSecondaryButtons(int index){
        if(index < model.getSecondaryButonsButtons().length) {
            OnboardingButtonData data = model.getSecondaryButonsButtons()[index];
            // The secondary row has a plain text part and a separate clickable part.
            secondaryButtonNotClickable.setText(data.getText());
            secondaryButton.setText(data.getClickableText());
            secondaryButton.setTag(data.getAction());
            secondaryButton.setContentDescription(data.getContentDescription());
        }
    }


    /**
     * Reloads and redraws the whole UI when the new-user data finishes downloading.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            model = dataLoader.getNewUserModel();
            loadUI(model);
        }
    };

    @Override
    @LayoutRes
    public int actionLayout() {
        return R.layout.onboarding_actions_newuser;
    }

    @Override
    public String getAnalyticsPageName() {
        return "New User Onboarding";
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "New User Onboarding";
    }

    @OnClick({R.id.primary_button, R.id.secondary_button})
    public void leaveOnboarding(TextView button){

        int id = button.getId();
        // The tag is a String set by the load methods, or null if no page set it. A null tag
        // matches no action.
        String tag = (String)button.getTag();
        Intent intentToFire = null;
        if(id == R.id.primary_button){
            // Only "login" on the primary button and "storelocator" on the secondary button leave
            // onboarding. Any other tag is ignored.
            if("login".equalsIgnoreCase(tag)){
                intentToFire = LoginToApplicationActivity.IntentBuilder
                        .builder(getTaltelinContext())
                        .create();
            }
        }else{
            if("storelocator".equalsIgnoreCase(tag)){
                intentToFire = new Intent(getContext(), StoreLocatorFragmentActivity.class);
            }
        }

        if(intentToFire != null){
            // On small devices onboarding runs in its own activity. Home is started first so it
            // sits beneath the target screen, then that activity is closed.
            if(LayoutTypeSpecifications.isThisDeviceSmall(getContext())){
                startActivity(HomeActivity.buildHomeActivityWithOnboarding(getContext(), getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated()));
                startActivity(intentToFire);
                getActivity().finish();
            }else{
                startActivity(intentToFire);
                // Releases any orientation lock held while the dialog was shown.
                getActivity().setRequestedOrientation(SCREEN_ORIENTATION_UNSPECIFIED);
                dismiss();
            }

            startOnboardingHelper.markFinished();
            // The position is reported 1-based: the first page reports 1.
            new OnboardingButtonClickEvent(button.getText().toString(), viewPager.getCurrentItem() + 1, StartOnboardingHelper.NEW_USER)
                    .post();

        }

    }

    @BindView(R.id.primary_button)
    TextView primaryButton;

    @BindView(R.id.secondary_button_not_clickable)
    TextView secondaryButtonNotClickable;

    @BindView(R.id.secondary_button)
    TextView secondaryButton;

    NewUserOnboardingDataModel model;

}
