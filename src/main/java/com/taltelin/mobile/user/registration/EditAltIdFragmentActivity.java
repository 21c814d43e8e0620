package com.taltelin.mobile.user.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.customer.profile.model.AlternateIds;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.service.request.AlternateIdUpdate;
import com.taltelin.mobile.user.service.request.AlternateIdUpdateInput;
import com.taltelin.mobile.user.ui.LoginToApplicationActivity;
import com.taltelin.mobile.user.util.AlternateIdUtil;
import com.taltelin.mobile.util.app.GUIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Allows users to add alternate loyalty card id.
 */
public class EditAltIdFragmentActivity extends AbstractLoyaltyLinkActivity
        implements EditAltIdFragment.EditAltIdFragmentHost,
        AddNewAltIDFragment.AddAltIdFragmentHost{

    public final String LOG_TAG = EditAltIdFragmentActivity.class.getSimpleName();
    public final String EXTRA_LIST_EDITED_ALT_ID = "EDITED_ALT_ID";
    /**
     * Saved only while AddNewAltIDFragment is shown, so the invalid-ID message survives
     * recreation.
     */
    public final String EXTRA_INVALID_ALT_ID_VISIBILITY = "INVALID_ALT_ID_VISIBILITY";
    private Fragment fragment;
    /**
     * Creates an intent to launch the activity
     *
     * @param context
     * @return
     */
    public static Intent buildIntentForActivity(final Context context) {
        return new Intent(context,
                EditAltIdFragmentActivity.class)
                .putExtra("EXTRA_ANALYTICS_FEATURE_NAME", "my account")
                .putExtra("EXTRA_ANALYTICS_PAGE_NAME", "app:account:alt-id");
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();
        hideBottomNavigation();

        if(savedInstanceState != null){
            // onSaveInstanceState always stores true here, so any recreated activity comes back
            // with from-profile set.
            setFromProfile(savedInstanceState.getBoolean("ExtraFromProfile"));
        }

        loadFragmentForActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Analytics are posted before the super call pops or finishes, while the current
                // fragment can still be looked up.
                handleBackPressedAction();
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void loadFragmentForActivity() {
        // After recreation the fragment manager has already restored the "Primary" fragment; it is
        // reused so a second copy is not stacked on top.
        fragment = FragmentHelper.getFragmentByTag(this, "Primary");
        if (fragment == null) {
            fragment= new EditAltIdFragment();
            FragmentHelper.addFragmentToActivity(this, fragment, "Primary");
        }
    }

    /**
     * A fresh EditAltIdFragment replaces the add screen, so its onAttach reloads the stored IDs,
     * including the one just added.
     */
    public void completeAddAltID() {
        fragment= new EditAltIdFragment();
        FragmentHelper.replaceFragmentInActivity(this, fragment, "Primary");
    }

    public void displayAddAltIdErrorMessage() {
        // Assumes the add screen is still the "Primary" fragment; any other fragment there makes
        // the cast throw.
        AddNewAltIDFragment addNewAltIDFragment = ((AddNewAltIDFragment)FragmentHelper.getFragmentByTag(this, "Primary"));
        addNewAltIDFragment.showInvalidAltId();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("ExtraFromProfile", true);
        // Only the fragment type being shown has its state saved; each type has its own extra.
        if(fragment instanceof EditAltIdFragment){
            outState.putParcelableArrayList(EXTRA_LIST_EDITED_ALT_ID,((EditAltIdFragment)fragment).getEditedAltIds());
        }
        if(fragment instanceof AddNewAltIDFragment){
            boolean isInvalidAltIdVisible;
            isInvalidAltIdVisible = (((AddNewAltIDFragment)fragment).invalidAltIdLayout.getVisibility() == View.VISIBLE);
            outState.putBoolean(EXTRA_INVALID_ALT_ID_VISIBILITY,isInvalidAltIdVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        setFromProfile(savedInstanceState.getBoolean("ExtraFromProfile"));
        // Runs after onCreate has restored the fragment, so the saved edited list replaces the
        // freshly loaded one. An EditAltIdFragment whose view does not exist yet ignores it.
        if(fragment instanceof EditAltIdFragment){
            ArrayList<AlternateIds> altIds = savedInstanceState.getParcelableArrayList(EXTRA_LIST_EDITED_ALT_ID);
            ((EditAltIdFragment) fragment).setEditedAltIds(altIds);
        }
        if (fragment instanceof AddNewAltIDFragment){
            // Only shows the message; a saved false leaves the layout's default visibility.
            if(savedInstanceState.getBoolean(EXTRA_INVALID_ALT_ID_VISIBILITY)){
                ((AddNewAltIDFragment)fragment).invalidAltIdLayout.setVisibility(View.VISIBLE);

            }
        }
    }


    /**
     * Add new Alternate ID
     */
    @Override
    public void addNewAltID(){
        fragment= new AddNewAltIDFragment();
        FragmentHelper.replaceFragmentInActivity(this, fragment, "Primary");
    }

    /**
     * Delete registration AltID.
     */
    public void deleteAltId(AlternateIds altIdInDB){
        // Returns an empty list, never null, when nothing matches, so the null check never blocks
        // the call; the empty list is still passed on to deleteAlternateId.
        List<AlternateIdUpdateInput> altIdUpdate = createDeleteAlternateIdUpdate(altIdInDB);
        if(altIdUpdate != null){
            deleteAlternateId(altIdUpdate);
        }
    }
    /**
     * Add new Alternate ID.
     * @param newAltId
     */
    @Override
    public void updateNewAltID(String newAltId) {
        List<AlternateIdUpdateInput> newAltID = new ArrayList<>();
        // A null old ID with a new value marks this entry as an addition.
        newAltID.add(new AlternateIdUpdateInput( null,newAltId));
        addAlternateId(newAltID);
    }
    @Override
    public void handleSaveButton() {
        updateRegistrationInfo();
    }


    private void updateRegistrationInfo() {
        CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(getTaltelinContext());

        // if the user is not authenticated the user shouldn't be performing updates.
        TaltelinUserManagerComponent userManager = getTaltelinContext().getComponent(TaltelinUserManagerComponent.class);
        boolean isAuthenticated = userManager.isAuthenticated();

        // A missing profile or lost session sends the user to login, with this activity as the
        // breadcrumb, instead of sending updates.
        if (customerProfile == null || !isAuthenticated){
            startActivity(LoginToApplicationActivity.IntentBuilder.builder(getTaltelinContext())
                    .withAnalyticsDetails("my account","app:account")
                    .withBreadCrumbClass(EditAltIdFragmentActivity.class.getName())
                    .create());
        } else {

            try {

                if (fragment!= null && fragment instanceof EditAltIdFragment) {
                    List<AlternateIdUpdateInput> alternateIdsList= ((EditAltIdFragment) fragment).getUpdatedAlternateIdList();
                    // A request goes out only when at least one ID was changed.
                    if(alternateIdsList!=null && !alternateIdsList.isEmpty()){
                        updateAlternateId(alternateIdsList);
                    }
                }
            } catch (final Exception e) {
                GUIUtil.displayMessage(EditAltIdFragmentActivity.this, e.getMessage());
            }
        }

    }

    public void notifyUpdateAltIDFailure(List<AlternateIdUpdate> invalidAltIdList) {
        if (fragment!= null && fragment instanceof EditAltIdFragment){
            ((EditAltIdFragment)fragment).notifyUpdateAltIDFailure(invalidAltIdList);
        }
    }

    /**
     * Refresh content of the altID adapter.
     */
    public void notifyRefreshDataset(){
        if (fragment!= null && fragment instanceof EditAltIdFragment){
        ((EditAltIdFragment)fragment).notifyRefreshDataset();
        }
        if(fragment!= null){
            // The keyboard is hidden for whichever fragment is shown, even when it is not the edit
            // list.
            GUIUtil.hideSoftKeyboard(fragment.getView());
        }
    }

    private List<AlternateIdUpdateInput> createDeleteAlternateIdUpdate(AlternateIds altIdInDB) {
        List<AlternateIds> altIdList = AlternateIdUtil.getAlternateIds(getTaltelinContext());
        if(altIdList == null){
            return Collections.emptyList();
        }

        List<AlternateIdUpdateInput> altIdUpdateList = new ArrayList<>();

        for (AlternateIds altID: altIdList){
            // Matches by ID value against the stored list, so every stored entry with that value
            // is queued for removal; the new value is null for a delete.
            if(altID.getAlternateId().equals((altIdInDB.getAlternateId()))){
                altIdUpdateList.add(new AlternateIdUpdateInput(altID.getAlternateId(),null));
            }
        }
        if(altIdUpdateList.size() == 0){
            return Collections.emptyList();
        }
        return altIdUpdateList;
    }
    @Override
    public void onBackPressed() {
        handleBackPressedAction();
        super.onBackPressed();
    }

    private void handleBackPressedAction() {
        Fragment currentFragment = FragmentHelper.getCurrentFragment(this, "Primary");

        if (currentFragment != null) {
            if (currentFragment instanceof EditAltIdFragment) {
                ((EditAltIdFragment) currentFragment).onBackPressedAction();
            }
        }
    }
}
