package com.taltelin.mobile.loyalty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.UnauthenticatedFragmentActivity;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.customerfeedback.AppFeedbackFragment;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.registration.LoyaltyLinkOptionsFragmentActivity;

/**
 * Activity to show rewards webview inside an existing menu structure.
 */
public class LoyaltyRewardsWebviewActivity extends AbstractMenuFragmentActivity implements
        LoyaltyRewardsFragment.LoyaltyRewardsFragmentHost,
        AppFeedbackFragment.AppFeedbackFragmentHost {

    /**
     * Request codes let onActivityResult tell the login screen's result apart from the
     * card-linking screen's result.
     */
    private static final int LINK_CARD_REQUEST_CODE = 234;
    private static final int LOGIN_REQUEST_CODE = 175;

    /**
     * Records whether the user was signed in when the content was last chosen. onResume compares
     * it with the current state to notice a sign-in or sign-out made elsewhere.
     */
    private boolean authenticatedLastView = false;
    private String programNumber = null;
    public static final String EXTRA_PROGRAM_NUMBER = "programNumber";
    /**
     * Set in onActivityResult and read in onPostResume, because fragments are not replaced while
     * the result is being delivered.
     */
    private boolean mLoadLoyaltyAfterResults = false;

    /**
     * @param context The context loyalty rewards webview activity will start from
     * @return The intent for creating the activity.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, LoyaltyRewardsWebviewActivity.class);
    }

    /**
     * @param context     The context transactions webview activity will start from
     * @param programName The program to show rewards for
     * @return The intent for starting a new activity
     */
    public static Intent buildTransactionRewardsWebviewActivity(Context context, String programName) {
        // The program number travels as an extra. onCreate reads it and forwards it unchanged in
        // the fragment arguments.
        Intent intent = new Intent(context, LoyaltyRewardsWebviewActivity.class);
        intent.putExtra(EXTRA_PROGRAM_NUMBER, programName);

        return intent;
    }

    @Override
    @SuppressWarnings("PMD.UnnecessaryFullyQualifiedName")
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            programNumber = bundle.getString(EXTRA_PROGRAM_NUMBER);
        }

        // Only a fresh start picks the content. After recreation the fragment manager restores the
        // existing fragment, and adding another here would duplicate it.
        if (savedInstanceState == null) {
            TaltelinUserManagerComponent userManager =
                    getTaltelinContext().getComponent(TaltelinUserManagerComponent.class);
            authenticatedLastView = userManager.isAuthenticated();
            if (authenticatedLastView) {
                loadLoyalyRewardsFragment();
            } else {
                startUnauthenticatedActivity();
            }
        }
    }

    @Override
    protected void onResume() {
        Callback.onResume(this);
        super.onResume();

        TaltelinUserManagerComponent userManager =
                getTaltelinContext().getComponent(TaltelinUserManagerComponent.class);
        // This also runs after a forced sign-out when the flag still matches, so the screen never
        // keeps showing rewards for a session that has ended.
        if (userManager.isAuthenticated() != authenticatedLastView || isAfterForcedSignOut()) {
            handleAuthenticationChanged();
        }
    }

    @Override
    protected void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();

        // The flag is cleared once used, so later onPostResume calls do not replace the fragment.
        if (mLoadLoyaltyAfterResults) {
            mLoadLoyaltyAfterResults = false;
            //Load loyalty rewards fragment now that the shopper card is linked.
            loadLoyalyRewardsFragment();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOGIN_REQUEST_CODE) {
            // A result code of 1 or RESULT_OK from the login screen closes this activity. Any
            // other result leaves it as it is.
            if (resultCode == UnauthenticatedFragmentActivity.RESULT_BACK_PRESSED
                    || resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else if (requestCode == LINK_CARD_REQUEST_CODE) {
            // The link screen's result code is ignored. Only whether the user now holds a shopper
            // card decides whether to stay.
            if (!CustomerProfileUtil.isAuthenticatedWithShopperCard(getTaltelinContext())) {
                //If the shopper card was not linked succesfully go back to the previous screen
                finish();
            } else {
                //Can't load loyalty rewards fragment in on ActivityResult,
                //so flag to load it in onPostResume
                mLoadLoyaltyAfterResults = true;
            }
        }
    }

    @SuppressWarnings("PMD.UnnecessaryFullyQualifiedName")
    private void handleAuthenticationChanged() {
        TaltelinUserManagerComponent userManager =
                getTaltelinContext().getComponent(TaltelinUserManagerComponent.class);
        authenticatedLastView = userManager.isAuthenticated();
        if (authenticatedLastView) {
            loadLoyalyRewardsFragment();
            // Runs the replace right away so the new fragment exists before anything else in
            // onResume touches it.
            getSupportFragmentManager().executePendingTransactions();
        } else {
            // The unauthenticated screen is started for a result and this activity finishes at
            // once. Its result is therefore not handled by this instance.
            startUnauthenticatedActivity();
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open menu first. Then the rewards fragment may consume it, for
            // example for its own web history. Only after that does default back handling run.
            if (isMenuShowing()) {
                hideMenu();
                return true;
            } else {
                Fragment fragment = FragmentHelper.getCurrentFragment(this, "Primary");
                if (fragment instanceof LoyaltyRewardsFragment
                        && ((LoyaltyRewardsFragment) fragment).handleBackAction()) {
                    return true;
                }
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // Id 9 must match the id used for the unauthenticated screen in
        // startUnauthenticatedActivity, so both show the same menu selection.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.REWARDS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container_toolbar;
    }

    @Override
    public void onRewardTitleChanged(String title) {
        setTitle(title);

    }

    @Override
    public void onNoShopperCardNotifcation() {

        Intent intent = LoyaltyLinkOptionsFragmentActivity.buildLoyaltyLinkOptionsIntent(this,
                LoyaltyRewardsWebviewActivity.class, false);
        // The result arrives in onActivityResult under LINK_CARD_REQUEST_CODE.
        startActivityForResult(intent, LINK_CARD_REQUEST_CODE);
    }

    private void loadLoyalyRewardsFragment() {
        // A new fragment is built each time. replaceFragmentInActivity swaps it in under the
        // "Primary" tag that onKeyUp and startUnauthenticatedActivity look up.
        Fragment fragment = new LoyaltyRewardsFragment();
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_PROGRAM_NUMBER, programNumber);
        fragment.setArguments(arguments);
        FragmentHelper.replaceFragmentInActivity(this, fragment, "Primary");
    }

    private void startUnauthenticatedActivity() {
        // The rewards fragment is removed before the login screen opens, so signed-in content does
        // not stay behind it.
        FragmentHelper.removeFragmentsByTag(this, "Primary");
        Intent intent = UnauthenticatedFragmentActivity.buildUnauthenticatedFragmentActivity(
                this,
                R.string.loyalty_rewards_please_login_text,
                R.string.action_bar_loyalty_rewards_description,
                ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.REWARDS),
                LoyaltyRewardsWebviewActivity.class,
                "Rewards",
                "app:pointssummary");
        startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    @Override
    public void onLoadUrlStart() {
        // Nothing to do when loading starts.
    }

    @SuppressWarnings("PMD.UnnecessaryFullyQualifiedName")
    @Override
    public void onLoadUrlFinish() {

        // Once the page has loaded, the divider gets zero weight and is made visible. The web view
        // then gets height 0 with weight 1, so it fills whatever space the linear layout has left.
        // Both views must sit in a LinearLayout or the casts fail.
        View divider = findViewById(com.taltelin.design.R.id.divider);
        LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) divider.getLayoutParams();

        dividerParams.weight = 0;
        divider.setLayoutParams(dividerParams);
        divider.setVisibility(View.VISIBLE);

        WebView parentWebView = (WebView) LoyaltyRewardsWebviewActivity.this.findViewById(R.id.loyalty_webview);
        LinearLayout.LayoutParams parentOldParams = (LinearLayout.LayoutParams) parentWebView.getLayoutParams();

        parentOldParams.height = 0;
        parentOldParams.weight = 1;
        parentWebView.setLayoutParams(parentOldParams);
    }


    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

}
