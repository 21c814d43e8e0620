package com.taltelin.mobile.newmyaccount.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.ProgressDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.view.AddressBookActivity
import com.taltelin.mobile.analytics.events.common.ExternalLinkAnalyticsEvent
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.analytics.events.signin.SignInOutViewEvent
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.checkout.cards.CardManagementActivity
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.community_rewards.ProfileCommunityRewardsFragmentActivity
import com.taltelin.mobile.components.extensions.visibleIf
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.customer.profile.model.AlternateIds
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.domain.UserPreferences
import com.taltelin.mobile.fingerprint.FingerprintSigninManager
import com.taltelin.mobile.home.clicklist.ClickListManager
import com.taltelin.mobile.myaccount.advertising_options.AdvertisingSettingsActivity
import com.taltelin.mobile.myaccount.login_info.ProfileEmailAddressFragmentActivity
import com.taltelin.mobile.myaccount.login_info.ProfilePasswordFragmentActivity
import com.taltelin.mobile.myaccount.my_store.MyStoreActivity
import com.taltelin.mobile.myaccount.profile_subscriptions.EmailSubscriptionsActivity
import com.taltelin.mobile.myaccount.push_settings.PushSettingsActivity
import com.taltelin.mobile.myaccount.sms_preferences.SmsPreferencesActivity
import com.taltelin.mobile.newmyaccount.MyAccountActivity
import com.taltelin.mobile.newmyaccount.viewmodel.MyAccountView
import com.taltelin.mobile.newmyaccount.viewmodel.MyAccountViewModel
import com.taltelin.mobile.settings.fingerprint.FingerprintSettingsActivity
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.user.registration.EditAltIdFragmentActivity
import com.taltelin.mobile.user.registration.LoyaltyLinkOptionsFragmentActivity
import com.taltelin.mobile.user.registration.LoyaltyLinkPhysicalEntryFragmentActivity
import com.taltelin.mobile.user.ui.LoginToApplicationActivity
import com.taltelin.mobile.util.IntentUtil
import com.taltelin.mobile.util.app.GUIUtil

import javax.inject.Inject

import org.apache.commons.lang3.StringUtils

class MyAccountInitialFragment : AbstractFragment() {
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: MyAccountViewModel

    @Inject
    internal lateinit var clickListManager: ClickListManager

    val LEFT_BRACKET = "("
    val RIGHT_BRACKET = ")"
    val DASH = "-"
    val MY_WALLET = "/mywallet"
    val MY_WALLET_END_POINT = "/?cid=mobile_account_wallet"
    val BASE_URL = "https://www."
    val NO_WEB_BROWSER = "No application can handle this request, please install a webbrowser"

    // Fingerprint
    @Inject
    internal lateinit var fingerprintSigninManager: FingerprintSigninManager

    // signin and signout options
    private lateinit var signIn: MenuItem
    private lateinit var signOut: MenuItem

    private var progressDialog: ProgressDialogFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is scoped to the host activity, not this fragment, so other screens of
        // the same activity share the instance that switchScreen and navigateToSignOutState act
        // on. It is created before super.onCreate so it already exists when setupObservers runs.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(MyAccountViewModel::class.java)
        super.onCreate(savedInstanceState)
        // Observers are registered with the fragment itself as the lifecycle owner, once per
        // fragment instance, which keeps them from being added again each time the view is
        // recreated.
        setupObservers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.my_account_initial_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.name_field).setOnClickListener {
            viewModel.switchScreen(MyAccountView.Name)
            StartNavigateEvent(
                taltelinContext,
                "name",
                "my account",
                "app:account"
            )
        }

        requireView().findViewById<LinearLayout>(R.id.phone_number_field).setOnClickListener {
            viewModel.switchScreen(MyAccountView.PhoneNumber)
            StartNavigateEvent(
                taltelinContext,
                "phone number",
                "my account",
                "app:account"
            )
        }

        // Exactly one of the legacy mailing address row and the address book row is visible,
        // selected by the redesign flag.
        requireView().findViewById<LinearLayout>(R.id.mailing_address_field).apply {
            visibleIf(condition = !viewModel.isMailingAddressRedesignEnabled())
        }

        requireView().findViewById<LinearLayout>(R.id.address_book_field).apply {
            visibleIf(condition = viewModel.isMailingAddressRedesignEnabled())
        }

        requireView().findViewById<LinearLayout>(R.id.mailing_address_field).setOnClickListener {
            viewModel.switchScreen(MyAccountView.MailingAddress)
            StartNavigateEvent(
                taltelinContext,
                "mailing address",
                "my account",
                "app:account"
            )
        }

        requireView().findViewById<LinearLayout>(R.id.shopper_card_field).setOnClickListener {
            // A shopper already authenticated with a shopper card goes to manual card entry.
            // Everyone else gets the link-options screen, which returns to MyAccountActivity.
            if (CustomerProfileUtil.isAuthenticatedWithShopperCard(taltelinContext)) {
                startActivity(LoyaltyLinkPhysicalEntryFragmentActivity.buildIntentForActivityFromProfile(context))
            } else {
                startActivity(
                    LoyaltyLinkOptionsFragmentActivity.buildLoyaltyLinkOptionsIntent(
                        activity,
                        MyAccountActivity::class.java,
                        false
                    )
                )
            }
            StartNavigateEvent(
                taltelinContext,
                "plus card",
                "my account",
                "app:account"
            )
        }

        requireView().findViewById<LinearLayout>(R.id.alt_id_field).setOnClickListener {
            startActivity(EditAltIdFragmentActivity.buildIntentForActivity(context))
            StartNavigateEvent(
                taltelinContext,
                "alt id",
                "my account",
                "app:account"
            )
        }

        requireView().findViewById<LinearLayout>(R.id.preferred_store_field).setOnClickListener {
            startActivity(MyStoreActivity.buildIntent(context))
            StartNavigateEvent(
                taltelinContext,
                "preferred store",
                "my account",
                "app:account"
            )
        }

        requireView().findViewById<LinearLayout>(R.id.payment_info_field).setOnClickListener {

            if (viewModel.shouldShowNativeWallet) showNativeWallet() else showWebViewWallet()
        }

        requireView().findViewById<TextView>(R.id.my_account_wallet).apply {
            text = getWalletText()
        }
        requireView().findViewById<LinearLayout>(R.id.community_rewards_field).apply {
            setOnClickListener {
                startActivity(ProfileCommunityRewardsFragmentActivity.build(this@MyAccountInitialFragment.context))
                StartNavigateEvent(
                    taltelinContext,
                    "community rewards",
                    "my account",
                    "app:account"
                )
            }
        }

        requireView().findViewById<LinearLayout>(R.id.email_field).setOnClickListener {
            startActivity(ProfileEmailAddressFragmentActivity.buildProfileEmailAddressFragmentActivity(context))
            StartNavigateEvent(
                taltelinContext,
                "email address",
                "my account",
                "app:account"
            )
        }

        requireView().findViewById<TextView>(R.id.password_field).apply {
            setOnClickListener {
                startActivity(Intent(this@MyAccountInitialFragment.context, ProfilePasswordFragmentActivity::class.java))
                StartNavigateEvent(
                    taltelinContext,
                    "change password",
                    "my account",
                    "app:account"
                )
            }
        }

        requireView().findViewById<TextView>(R.id.fingerprint_field).apply {
            setOnClickListener {
                startActivity(FingerprintSettingsActivity.buildIntent(this@MyAccountInitialFragment.context))
                StartNavigateEvent(
                    taltelinContext,
                    "biometric sign in",
                    "my account",
                    "app:account"
                )
            }
        }

        requireView().findViewById<LinearLayout>(R.id.subscriptions_field).setOnClickListener {
            startActivity(EmailSubscriptionsActivity.buildIntentForEmailSubscriptions(context))
            StartNavigateEvent(
                taltelinContext,
                "email preferences",
                "my account",
                "app:account"
            )
        }

        requireView().findViewById<LinearLayout>(R.id.sms_field).setOnClickListener {
            startActivity(SmsPreferencesActivity.buildIntent(context))
            StartNavigateEvent(
                taltelinContext,
                "text preferences",
                "my account",
                "app:account"
            )
        }

        requireView().findViewById<TextView>(R.id.settings_push_preferences).apply {
            setOnClickListener {
                startActivity(PushSettingsActivity.buildIntent(this@MyAccountInitialFragment.context))
                StartNavigateEvent(
                    taltelinContext,
                    "push notification preferences",
                    "my account",
                    "app:account"
                )
            }
        }

        requireView().findViewById<TextView>(R.id.settings_advertising_preferences).apply {
            setOnClickListener {
                // If the fragment has no context, the intent is null and is still passed to
                // startActivity.
                startActivity(this@MyAccountInitialFragment.context?.let { AdvertisingSettingsActivity.buildIntent(it) })
                StartNavigateEvent(
                    taltelinContext,
                    "purchase-based advertising preferences",
                    "my account",
                    "app:account"
                )
            }
        }
        // Also called in onResume, but only for authenticated shoppers. This call runs on every
        // view creation.
        viewModel.checkToShowAddressAlert()

        requireView().findViewById<Button>(R.id.mailing_address_alert_tell_more_button).setOnClickListener {
            navigateToAddressBook()
            // The analytics label is the button's current text, so it follows the localized
            // string.
            with(requireView().findViewById<Button>(R.id.mailing_address_alert_tell_more_button)) {
                StartNavigateEvent(
                    taltelinContext,
                    text.toString(),
                    "my account",
                    "app:account"
                )
            }
        }

        requireView().findViewById<LinearLayout>(R.id.address_book_field).setOnClickListener {
            navigateToAddressBook()
            StartNavigateEvent(
                taltelinContext,
                "address book",
                "my account",
                "app:account"
            )
        }

        requireView().findViewById<Button>(R.id.mailing_address_alert_no_thanks_button).setOnClickListener {
            viewModel.hideAddressAlert()
        }
    }

    fun navigateToAddressBook() {
        startActivity(AddressBookActivity.buildViewIntent(requireContext()))
    }

    private fun showWebViewWallet() {
        val taltelinBanner = taltelinContext.banner
        val webUrl = BASE_URL + taltelinBanner.bannerUrl + MY_WALLET + MY_WALLET_END_POINT

        try {
            // Launch open Url in browser
            this.startActivity(IntentUtil.buildIntentForOpeningWebpage(webUrl))
        } catch (anf: ActivityNotFoundException) {
            // If no web browser is installed, show a message
            Toast.makeText(requireActivity().applicationContext, NO_WEB_BROWSER, Toast.LENGTH_LONG).show()
            anf.printStackTrace()
        }
        // track url
        ExternalLinkAnalyticsEvent(
                taltelinContext,
                webUrl,
                "my account",
                "exit app",
                "app:account"
        )
    }

    private fun showNativeWallet() {

        // The checkout component is initialised before CardManagementActivity is launched.
        CheckoutComponentProvider.INSTANCE.initCheckoutComponent(null)
        CardManagementActivity.Args.toListCards(true, null, true)
                .intent(requireActivity()).apply {
                    startActivity(this)
                }
    }

    override fun onResume() {
        super.onResume()

        handleFingerprintView()
        // Rebuilds the options menu on every resume so the sign-in and sign-out items follow an
        // authentication change made in another screen.
        requireActivity().invalidateOptionsMenu()
        bannerizeViews()
        // Profile and store fields are refreshed only for an authenticated shopper. Otherwise they
        // keep whatever the layout or an earlier resume left in them.
        if (isAuth()) {
            // The non-null assertion throws if the store manager component is not registered. The
            // preferred store itself may still be null and is passed on as null.
            val store = taltelinContext.getComponent(StoreManagerComponent::class.java)!!.getPreferredStore()
            val customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext)
            handleNameView(customerProfile)
            handlePhoneView(customerProfile)
            handleShoppersCardView(customerProfile)
            handleMyStoreView(store)
            handleEmailView(customerProfile)
            handleEmailPrefField(customerProfile, store)
            handleSmsPrefField()
            handlePushPrefField()
            handlePBAPView()
            viewModel.checkToShowAddressAlert()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.settings_authentication_menu, menu)
        menu?.apply {
            signIn = findItem(R.id.profileSignin)
            signOut = findItem(R.id.profileSignout)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // signIn and signOut are lateinit and are assigned only in onCreateOptionsMenu. This
        // relies on the menu having been created before it is prepared.
        signIn.isVisible = !isAuth()
        signOut.isVisible = isAuth()
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // MenuItem instances are compared directly against the cached sign-in and sign-out items.
        // Any other item, including a null one, falls through to the superclass.
        return when (item) {
            signOut -> {
                confirmSignOut()
                true
            }
            signIn -> {
                startActivity(
                    LoginToApplicationActivity.IntentBuilder.builder(taltelinContext)
                        .withAnalyticsDetails(
                            "my account",
                            "app:account"
                        ).create()
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Whether the shopper is authenticated.
     *
     * @return true if the shopper is authenticated.
     */
    private fun isAuth(): Boolean {
        val userComponent: TaltelinUserManagerComponent = taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)

        return userComponent.isAuthenticated
    }

    /**
     * Shows or hides the fingerprint sign-in field.
     */
    private fun handleFingerprintView() {
        val hasFingerprintSignInFeature = ConfigurationClient
            .isBootstrapFeatureEnabled(
                taltelinContext,BootstrapFeatureWrapper.BootstrapFeature.FINGERPRINT_SIGN_IN
            )

        // The fingerprint row is shown only when the feature flag is on, the shopper is signed in,
        // and the device has a scanner. It is re-evaluated on each resume.
        val shouldFingerprintBeVisible = hasFingerprintSignInFeature &&
            isAuth() && fingerprintSigninManager.hasFingerprintScanner()

        val view : TextView = requireView().findViewById(R.id.fingerprint_field) as TextView
        view.visibility = if (shouldFingerprintBeVisible) View.VISIBLE else View.GONE
    }

    /**
     * Populates the name field.
     *
     * @param customerProfile the [CustomerProfile]
     */
    private fun handleNameView(customerProfile: CustomerProfile?) {
        // The name is written only when both first and last names are non-empty. Otherwise the
        // previous text stays.
        if (customerProfile != null
            && !StringUtils.isEmpty(customerProfile.firstName)
            && !StringUtils.isEmpty(customerProfile.lastName)
        ) {
            val valueView = requireView().findViewById<TextView>(R.id.profile_name) as TextView
            valueView.text = customerProfile.firstName + " " + customerProfile.lastName
        }
    }

    private fun handlePhoneView(customerProfile: CustomerProfile?) {
        if (customerProfile != null) {
            // The mobile number takes priority over the home number. With neither present, the
            // field is left unchanged.
            if (!StringUtils.isEmpty(customerProfile.mobilePhoneNumber)) {
                val valueView =
                        requireView().findViewById<TextView>(R.id.profile_phone_number) as TextView
                valueView.text = transferToPhoneFormat(customerProfile.mobilePhoneNumber)
            } else if (!StringUtils.isEmpty(customerProfile.homePhoneNumber)) {
                val valueView =
                        requireView().findViewById<TextView>(R.id.profile_phone_number) as TextView
                valueView.text = transferToPhoneFormat(customerProfile.homePhoneNumber)
            }
        }
    }

    private fun transferToPhoneFormat(str: String): CharSequence {
        // Expects at least 10 characters and uses only the first 10, so "5135551234" becomes
        // "(513)-555-1234". A shorter number throws StringIndexOutOfBoundsException, and anything
        // after the tenth character is dropped.
        return LEFT_BRACKET + str.substring(0, 3) + RIGHT_BRACKET + DASH + str.substring(3, 6) + DASH + str.substring(6, 10)
    }

    /**
     * Set shopper card view.
     * @param customerProfile Customer profile
     */
    private fun handleShoppersCardView(customerProfile: CustomerProfile?) {
        var shopper_card_field = requireView().findViewById(R.id.alt_id_field) as LinearLayout
        // The alt ID row is hidden when there is no loyalty card number, including when the
        // profile is null.
        GUIUtil.setVisible(shopper_card_field, !StringUtils.isEmpty(customerProfile?.loyaltyCardNumber))
        if (customerProfile != null) {
            // Only the first alternate ID is shown.
            if (customerProfile.alternateIds.size != 0) {

                val valueView = requireView().findViewById(R.id.profile_alt_id) as TextView
                valueView.text = (customerProfile.alternateIds[0] as AlternateIds).alternateId
            }
            val valueView = requireView().findViewById(R.id.profile_shopping_card) as TextView
            valueView.text = customerProfile.loyaltyCardNumber
        }
    }

    /**
     * Set store field view.
     * @param store Store detail
     */
    private fun handleMyStoreView(store: TaltelinStore?) {

        if (store != null) {
            var preferred_store_field = requireView().findViewById(R.id.preferred_store_field) as LinearLayout
            GUIUtil.setVisible(preferred_store_field, true)
        } else{
            var preferred_store_field = requireView().findViewById(R.id.preferred_store_field) as LinearLayout
            GUIUtil.setVisible(preferred_store_field, false)
        }
        val valueView = requireView().findViewById(R.id.profile_preferred_store) as TextView
        // With no store, safe-call plus toString() sets the text to "null", although the row is
        // hidden in that case.
        valueView.text = store?.storeAddress.toString()
    }

    /**
     * Set Email view.
     * @param customerProfile Customer profile
     */
    private fun handleEmailView(customerProfile: CustomerProfile?) {
        if (customerProfile != null) {

            val valueView = requireView().findViewById(R.id.profile_email) as TextView
            valueView.text = customerProfile.emailAddress
        }
    }

    /**
     * Set subscriptions field view.
     * @param customerProfile Customer profile
     * @param store Store detail
     */
    private fun handleEmailPrefField(customerProfile: CustomerProfile?, store: TaltelinStore?) {
        var subscriptions_field = requireView().findViewById(R.id.subscriptions_field) as LinearLayout
        GUIUtil.setVisible(
                subscriptions_field,
                (store != null && store.storeNumber != null) || customerProfile != null && customerProfile.preferredStoreNumber != null
        )
    }

    /**
     * Set sms field view.
     */
    private fun handleSmsPrefField() {
        val hasGlobalSmsOptIn = ConfigurationClient
                .isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.GLOBAL_SMS_OPT_IN)
        var sms_field = requireView().findViewById(R.id.sms_field) as LinearLayout
        GUIUtil.setVisible(sms_field, hasGlobalSmsOptIn)
    }

    /**
     * Set push field view.
     */
    private fun handlePushPrefField() {
        val hasPushPreferncesFeature = ConfigurationClient
                .isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.PUSH_PREFERENCES)
        var settings_push_preferences = requireView().findViewById(R.id.settings_push_preferences) as TextView
        GUIUtil.setVisible(settings_push_preferences, hasPushPreferncesFeature)
    }

    /**
     * Set advertising view.
     */
    private fun handlePBAPView() {
        val hasPBAPFeature = ConfigurationClient
                .isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.PBAP_FEATURE_ID)
        var settings_advertising_preferences = requireView().findViewById(R.id.settings_advertising_preferences) as TextView
        GUIUtil.setVisible(settings_advertising_preferences, hasPBAPFeature)
    }

    /**
     * Bannerizes the shopping card label for the shopper's current banner.
     */
    private fun bannerizeViews() {
        var shopper_card_field = requireView().findViewById(R.id.profile_shopping_card_label) as TextView
        // The label is bannerized from its current text on each resume, so the output of one pass
        // is the input of the next.
        shopper_card_field.text = BannerizeHelper.bannerize(
                requireView().findViewById<TextView>(R.id.profile_shopping_card_label).text.toString(), taltelinContext)
    }

    private fun confirmSignOut() {
        val builder = AlertDialog.Builder(requireActivity())
        builder
                .setMessage(R.string.login_signout_confirmation)
                .setCancelable(false)
                .setPositiveButton(R.string.common_yes) { _, _ ->

                    showProgressDialogFragment(getString(R.string.my_account_sign_out_progress))

                    // post event
                    SignInOutViewEvent(
                            taltelinContext,
                            "sign-out",
                            "sign out",
                            "account summary",
                            "app:account"
                    ).post()

                    // The sign-out analytics event is posted before UserPreferences.signout, so it
                    // is sent while the session still exists. Navigation to the signed-out state
                    // happens after sign-out completes.
                    clickListManager.removeEarliestTimeSlot()
                    UserPreferences.signout(taltelinContext)
                    viewModel.navigateToSignOutState()

                    // The progress dialog is shown and hidden inside the same click handler.
                    hideProgressDialogFragment()

                }
                .setNegativeButton(R.string.common_no) { dialog, _ ->
                    dialog.cancel()
                }
        val alert = builder.create()
        alert.show()
    }

    private fun showProgressDialogFragment(message: String) {
        progressDialog = ProgressDialogFragment.buildProgressDialogFragment(message, true)
        // shown at once, so that its dialog is there to dismiss when the sign-out is done
        progressDialog?.showNow(requireActivity().supportFragmentManager, "ProgressDialog")
    }

    /**
     * Hide progress dialog fragment.
     */
    private fun hideProgressDialogFragment() {
        // Dismisses only a dialog that exists and is currently showing. Otherwise it does nothing.
        progressDialog?.run {
            if (dialog != null) {
                progressDialog?.dialog?.let {
                    if (progressDialog?.dialog?.isShowing == true) {
                        it.dismiss()
                    }
                }
            }
        }
    }

    /**
     * set up observers
     */
    private fun setupObservers() {
        // The observer is tied to the fragment lifecycle rather than the view lifecycle, so
        // handleAddressAlert calls requireView(). A value delivered while no view exists throws
        // IllegalStateException.
        viewModel.showAlertLiveData.observe(this, Observer {
            handleAddressAlert(it)
        })
    }

    private fun handleAddressAlert(shouldShowAlert: Boolean) {
        if (shouldShowAlert) {
            requireView().findViewById<ConstraintLayout>(R.id.mailing_address_alert_container).apply {
                visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.mailing_address_alert_container).apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * Returns the appropriate title for the wallet section depending on if the shopper
     * has the native wallet enabled or is using the web view wallet.
     */
    private fun getWalletText(): String {
        // The title matches the wallet the row opens: native when shouldShowNativeWallet is true,
        // otherwise the web wallet.
        return getString(if (viewModel.shouldShowNativeWallet) R.string.profile_payment_wallet_title
        else R.string.profile_payment_information_title)
    }
}
