package com.taltelin.mobile.newmyaccount

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.taltelin.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.fragments.common.ProgressDialogFragment
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.CrashlyticsConfigComponent
import com.taltelin.mobile.R
import com.taltelin.mobile.UnauthenticatedFragmentActivity
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo.GetProfileResult
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo.PersonalInformationResult
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.newmyaccount.domain.HandlesBackPress
import com.taltelin.mobile.newmyaccount.domain.MyAccountHost
import com.taltelin.mobile.newmyaccount.fragments.MyAccountInitialFragment
import com.taltelin.mobile.newmyaccount.fragments.MyAccountMailingAddressFragment
import com.taltelin.mobile.newmyaccount.fragments.MyAccountNameFragment
import com.taltelin.mobile.newmyaccount.fragments.MyAccountPhoneFragment
import com.taltelin.mobile.newmyaccount.viewmodel.MyAccountView
import com.taltelin.mobile.newmyaccount.viewmodel.MyAccountViewModel
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.app.GUIUtil
import javax.inject.Inject

class MyAccountActivity : AbstractMenuFragmentActivity(), MyAccountHost {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: MyAccountViewModel
    val LOG_OUT_EVENT_NAME = "Log Out"
    private var showNavigationDrawer: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting login does not stop onCreate, so the view model and observers are still set up
        // below even when the user is signed out.
        if (getTaltelinContext().getComponent(TaltelinUserManagerComponent::class.java).isAuthenticated.not()) {
            navigateToLoginActivity()
        }

        viewModel = ViewModelProviders.of(this, viewModelFactory)[MyAccountViewModel::class.java]
        observeAll()

        // After a configuration change the view model keeps the current screen and the fragment
        // manager restores its fragment, so the initial screen is only forced on a fresh start.
        if (savedInstanceState == null)
            viewModel.switchScreen(MyAccountView.Initial)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Login returning RESULT_OK or result code 1 finishes this instance; any other result,
        // including a cancelled login, leaves it open.
        if (requestCode == 1 &&
                (resultCode == Activity.RESULT_OK || resultCode == UnauthenticatedFragmentActivity.RESULT_BACK_PRESSED)) {
            finish()
        }
    }

    private fun observeAll() {
        // Each screen replaces the single container fragment and sets the title. Only the initial
        // screen shows the drawer icon; the edit screens show a back button, and
        // showNavigationDrawer records which one is in use.
        viewModel.myAccountViewLiveData.observe(this, object : Observer<MyAccountView> {
            override fun onChanged(view: MyAccountView?) {
                when (view) {
                    MyAccountView.Initial -> {
                        supportFragmentManager.beginTransaction()
                                .replace(R.id.my_account_fragment_container,
                                        MyAccountInitialFragment(), MyAccountInitialFragment::class.java.simpleName)
                                .commit()
                        showNavigationDrawer = true
                        updateLayout(R.string.action_bar_my_account_description, showNavigationDrawer)
                    }
                    MyAccountView.Name -> {
                        supportFragmentManager.beginTransaction()
                                .replace(R.id.my_account_fragment_container,
                                        MyAccountNameFragment(), MyAccountNameFragment::class.java.simpleName)
                                .commit()
                        showNavigationDrawer = false
                        updateLayout(R.string.action_bar_name_description, showNavigationDrawer)
                    }
                    MyAccountView.PhoneNumber -> {
                        supportFragmentManager.beginTransaction()
                                .replace(R.id.my_account_fragment_container,
                                        MyAccountPhoneFragment(), MyAccountPhoneFragment::class.java.simpleName)
                                .commit()
                        showNavigationDrawer = false
                        updateLayout(R.string.action_bar_phone_number_description, showNavigationDrawer)
                    }
                    MyAccountView.MailingAddress -> {
                        supportFragmentManager.beginTransaction()
                                .replace(R.id.my_account_fragment_container,
                                        MyAccountMailingAddressFragment(),
                                        MyAccountMailingAddressFragment::class.java.simpleName)
                                .commit()
                        showNavigationDrawer = false
                        updateLayout(R.string.action_bar_mailing_address_description, showNavigationDrawer)
                    }
                    else -> {
                    }
                }
            }
        })

        // Sign-out logs the event, opens home, refreshes bootstrap data and then closes this
        // screen.
        viewModel.signOutRequestLiveData.observe(this, object : Observer<Unit> {
            override fun onChanged(view: Unit?) {
                logAnswersEvent()
                val intent = HomeActivity.buildHomeActivityIntent(this@MyAccountActivity)
                startActivity(intent)
                refreshBootstrapService()
                finish()
            }
        })

        // After a successful update the profile is loaded again, so the cached copy below is
        // refreshed with the saved values.
        viewModel.updatePersonalInformationLiveData.observe(this, object : Observer<PersonalInformationResult> {
            override fun onChanged(result: PersonalInformationResult?) {
                if (result == PersonalInformationResult.Success) {
                    viewModel.setProfile()
                }
            }
        })

        viewModel.profileLiveData.observe(this, object : Observer<GetProfileResult> {
            override fun onChanged(result: GetProfileResult?) {
                // The loading dialog is dismissed on every profile result, success or failure, so
                // a failed load doesn't leave it on screen.
                showLoadingDialog(false)

                if (result is GetProfileResult.Success) {
                    val customerProfileContract = result.customerProfileContract
                    val banner = getTaltelinContext().banner
                    val customerProfile = CustomerProfile.
                            from(customerProfileContract, banner.bannerKey)

                    // The profile is stored only on success, built with the current banner's key;
                    // on failure the earlier stored profile stays in place.
                    CustomerProfileUtil.setCustomerProfile(taltelinContext, customerProfile)
                }
            }
        })
    }

    private fun updateLayout(@StringRes descriptionRes: Int, showNavigationDrawer: Boolean) {
        title = getString(descriptionRes)

        if (showNavigationDrawer) {
            replaceBackButtonWithDrawerIcon()
        } else {
            replaceDrawerIconWithBackButton()
        }
    }

    private fun navigateToLoginActivity() {
        // Fragments tagged "Primary" are removed before login opens.
        FragmentHelper.removeFragmentsByTag(this, "Primary")

        val loginIntent = UnauthenticatedFragmentActivity.
                buildUnauthenticatedFragmentActivity(this,
                        R.string.my_account_please_login_text,
                        R.string.action_bar_my_account_description,
                        ApplicationNavigationFactory.
                                getApplicationNavigationItemById(ApplicationNavigationItem.MY_ACCOUNT),
                        MyAccountActivity::class.java,
                        "my account",
                        "app:account")

        //We define a requestCode so we can call finish() from MyAccountActivity.onActivityResult after
        //the authentication completes.
        startActivityForResult(loginIntent, 1)
    }

    private fun logAnswersEvent() {
        val config = getTaltelinContext().getComponent(CrashlyticsConfigComponent::class.java)

        // The log-out event is only sent when Crashlytics is enabled.
        if (config.isUsingCrashlytics()) {
            val logoutEvent = CustomEvent(LOG_OUT_EVENT_NAME)
            Answers.getInstance().logCustom(logoutEvent)

        }
    }

    override fun onBackPressed() {
        GUIUtil.hideSoftKeyboard(currentFocus)
        val fragment = supportFragmentManager.findFragmentById(R.id.my_account_fragment_container)
        // A fragment with unsaved changes takes priority, so back shows the discard dialog instead
        // of leaving the screen. Fragments that don't implement HandlesBackPress are never asked.
        if (fragment != null && fragment is HandlesBackPress && fragment.hasUnsavedChanges()) {
            showUnSavedChangesDialog()
        } else if (viewModel.myAccountViewLiveData.value == MyAccountView.Initial) {
            super.onBackPressed()
        } else {
            viewModel.switchScreen(MyAccountView.Initial)
        }
    }

    private fun showUnSavedChangesDialog() {
        AlertDialogFragment.alertDialogFragment(getString(R.string.my_account_discard_change),
                getString(R.string.my_account_change_dialog_body))
                .withCancelButton(getString(R.string.my_account_change_dialog_cancel))
                .withCancelable(true)
                .withTitle(getString(R.string.my_account_change_dialog_title))
                .withClickListener(object : AlertDialogFragment.AlertDialogClickListener {
                    override fun onClick(dialogId: Int, which: Int) {
                        when (which) {
                            // Only the positive button discards changes and returns to the initial
                            // screen; cancel or dismiss keeps the user on the edit screen.
                            DialogInterface.BUTTON_POSITIVE -> {
                                viewModel.switchScreen(MyAccountView.Initial)
                            }
                        }
                    }

                }, 0)
                .build()
                .showDialogInActivity(this)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // While a sub-screen shows, the home button acts as back (with the unsaved-changes
            // check); on the initial screen it falls through to the superclass.
            android.R.id.home -> if (showNavigationDrawer.not()) {
                closeNavigationDrawer()
                onBackPressed()

                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getNavigationMenuSelection(): ApplicationNavigationItem {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(
                ApplicationNavigationItem.MY_ACCOUNT
        )
    }

    /**
     * If the user is signed out while this screen is open, they are sent back to login.
     */
    override fun onAuthenticationChanged() {
        if (getTaltelinContext().getComponent(TaltelinUserManagerComponent::class.java).isAuthenticated.not()) {
            navigateToLoginActivity()
        }
    }

    override fun signOutForced() {
        super.signOutForced()
        navigateToLoginActivity()
    }

    override fun showLoadingDialog(isShow: Boolean) {
        if (isShow) {
            val bundle = ProgressDialogFragment
                    .buildProgressDialogFragment(getString(R.string.common_please_wait))
            // The progress dialog can't be cancelled, so it stays until a profile result arrives
            // and dismisses it.
            bundle.isCancelable = false
            bundle.showDialogInActivity(this)
        } else {
            // This only finds a dialog registered under the "dialog" tag; if none is found,
            // nothing happens.
            val fragment = supportFragmentManager.findFragmentByTag("dialog") as? ProgressDialogFragment
            fragment?.dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.my_account_activity
    }
}
