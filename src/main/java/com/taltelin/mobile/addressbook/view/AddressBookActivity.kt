package com.taltelin.mobile.addressbook.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.appbar.AppBarLayout
import com.taltelin.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.config.OnBackPressListener
import com.taltelin.mobile.addressbook.viewModel.AddressBookViewModel
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.components.extensions.visibleIf
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.util.app.GUIUtil
import com.taltelin.mobile.util.exhaustive

import javax.inject.Inject

/**
 * Address book activity.  Taps into the address book view model in order to navigate users
 * to various address book screens (the address list, add address, edit address, etc)
 *
 */
class AddressBookActivity : AbstractMenuFragmentActivity(),
    AddressSelectListener {

    @Inject
    lateinit var configurationComponent: ConfigurationComponent

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access, which must come after injection has set viewModelFactory.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[AddressBookViewModel::class.java]
    }

    /**
     * The possible actions for the user to take on this activity
     */
    @Suppress("EnumNaming")
    enum class AddressAction {
        /**
         * Set the action to view if just visiting the address book list
         */
        VIEW,
        /**
         * Set the action to select to use the address book as a picker and return a single
         * address that can be used elsewhere
         */
        SELECT,
        /**
         * Set the action to add to immediately invoke the add flow.
         */
        ADD
    }

    companion object {
        /**
         * The key to the extra passed into this activity to determine what to do
         */
        const val ACTION_KEY = "action"

        /**
         * The key for the address passed out of this activity when selected
         */
        private const val SELECTED_ADDRESS_KEY = "selected_address"

        /**
         * Build an intent for an activity from a context that allows the caller to view the
         * saved addresses in the address book
         *
         *  @param context The context
         */
        @JvmStatic
        fun buildViewIntent(context: Context) = Intent(context, AddressBookActivity::class.java)
            .apply {
                putExtra(ACTION_KEY, AddressAction.VIEW)
            }

        /**
         * Build an intent for an activity from a context that allows the caller to immediately
         * navigate to the add a new address flow and return that address upon saving
         *
         *  @param context The context
         */
        @JvmStatic
        fun buildAddNewAddressIntent(context: Context) = Intent(context, AddressBookActivity::class.java)
            .apply {
                putExtra(ACTION_KEY, AddressAction.ADD)
            }

        /**
         * Build an intent for an activity from a context that allows the caller to use the address
         * book as a means to select a single address that they can use in some other flow
         *
         *  @param context The context
         */
        @JvmStatic
        fun buildSelectAddressIntent(context: Context) =
            Intent(context, AddressBookActivity::class.java)
                .apply {
                    putExtra(ACTION_KEY, AddressAction.SELECT)
                }

        /**
         * Unpack the address from the intent that is returned by this activity when the user has
         * selected an address
         */
        @JvmStatic
        fun unpackAddress(intent: Intent): Address? {
            // Null when the result intent holds no address, such as when the user left without
            // selecting one.
            return intent.getParcelableExtra(SELECTED_ADDRESS_KEY)
        }
    }

    /**
     * Get the action passed into this activity.
     */
    val action: AddressAction
        get() = intent.getSerializableExtra(ACTION_KEY) as? AddressAction
            ?: AddressAction.VIEW

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        replaceDrawerIconWithBackButton()
        hideBottomNavigation()

        bindViewModel()

        // Only a fresh start asks for the default screen; after recreation the fragment manager
        // restores the fragment already in the container, so navigating again would replace it.
        if (savedInstanceState == null) {
            // The view model decides which screen comes first; the result arrives through
            // navigationEvents, which bindViewModel has just started to observe.
            viewModel.navigateToDefaultView()
        }

        viewModel.showMailingAddressState.observe(this, Observer { show ->
            val showMailingAddressCard: CardView =
                findViewById(R.id.mailing_address_card)

            showMailingAddressCard.visibleIf(show)
        })

        /*
            If the mailing address card is not laid out yet, register an on layout listener that
            will set the RecyclerView's padding to compensate for the height of the permanently
            visible mailing address card. This will allow the RecyclerView to scroll above the
            mailing address card.

            If the mailing address card is already laid out, simply update the RecyclerView's
            padding once instead of using a layout listener.
        */
        val view = findViewById<CardView>(R.id.mailing_address_card)

        // A view that has never been laid out, or has a pending layout request, reports a measured
        // height that is not final, so the padding is computed on its next layout pass instead.
        if (!ViewCompat.isLaidOut(view) || view.isLayoutRequested) {
            view.addOnLayoutChangeListener(@Suppress("UNUSED_PARAMETER")
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the padding is set once, from the first layout, and
                        // later layout passes do not recompute it.
                        view.removeOnLayoutChangeListener(this)

                        val mailingAddressCard =
                            findViewById<FrameLayout>(R.id.mailing_address_card)
                        val cardHeight = mailingAddressCard.measuredHeight
                        // The list is padded by the card height plus 16dp so its last item can
                        // scroll clear of the card that stays on screen, e.g. a 120px card at 2x
                        // density gives 152px.
                        viewModel.setRecyclerViewBottomPadding(cardHeight +
                                GUIUtil.dpToPx(applicationContext, 16))
                    }
                })
        } else {
            // Already laid out with no pending request, so the measured height can be used right
            // away without waiting for a layout pass.
            val mailingAddressCard =
                findViewById<FrameLayout>(R.id.mailing_address_card)
            val cardHeight = mailingAddressCard.measuredHeight
            viewModel.setRecyclerViewBottomPadding(cardHeight +
                    GUIUtil.dpToPx(applicationContext, 16))
        }
    }

    override fun onBackPressed() {
        // The keyboard is hidden before any back handling so it does not stay open over the screen
        // shown next.
        GUIUtil.hideSoftKeyboard(findViewById(R.id.content_container))
        val fragment = supportFragmentManager.findFragmentById(R.id.content_container)
        // The visible fragment may handle back itself; the activity's default back runs only when
        // it returns false.
        if (fragment is OnBackPressListener) {
            val listener: OnBackPressListener = fragment
            if (!listener.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar home button, shown as a back arrow, follows the same path as the system back
        // button.
        return if (item?.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun bindViewModel() {
        // Set before the navigation observer is registered so the view model knows the mode before
        // any navigation event is delivered.
        viewModel.actionType = this.action

        // Respond to navigation requests from the view model
        viewModel.navigationEvents.observe(
            this,
            androidx.lifecycle.Observer { addressBookView ->
                GUIUtil.hideSoftKeyboard(findViewById(R.id.content_container))
                when (addressBookView) {
                    AddressBookViewModel.AddressBookView.WelcomeView ->
                        navigateToWelcomeView()

                    AddressBookViewModel.AddressBookView.AddressListView ->
                        navigateToAddressList()

                    AddressBookViewModel.AddressBookView.AddAddressView ->
                        navigateToAddAddress()

                    is AddressBookViewModel.AddressBookView.EditAddressView ->
                        navigateToEditAddress(addressBookView.address)
                    else -> {}
                }.exhaustive
            }
        )
    }

    private fun navigateToWelcomeView() {
        // Update the fragment
        val addressBookV2Enabled = configurationComponent.isBootstrapFeatureEnabled(
            BootstrapFeatureWrapper.BootstrapFeature.ADDRESS_BOOK_V2)

        // The welcome screen depends on the address book v2 feature flag; neither fragment is
        // added to the back stack.
        if(addressBookV2Enabled){
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.content_container,
                    AddressBookWelcomeFragment(),
                    "AddressBookWelcomeFragment"
                )
                .commit()
        }else{
            // Update the fragment
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.content_container,
                    MailingAddressSavingsFragment(),
                    "MailingAddressSavingsFragment"
                )
                .commit()
        }
    }

    private fun navigateToAddAddress() {
        // The app bar is expanded so the top of the entry form is not hidden under a collapsed
        // bar.
        findViewById<AppBarLayout>(R.id.app_bar).setExpanded(true)

        // Update the fragment
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.content_container,
                AddressEntryFragment.buildForAddAddress(),
                "AddressEntryFragment"
            )
            .addToBackStack("AddressEntryFragment")
            .commit()
    }

    private fun navigateToEditAddress(address: Address) {
        findViewById<AppBarLayout>(R.id.app_bar).setExpanded(true)

        // Update the fragment

        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.content_container,
                AddressEntryFragment.buildForEditAddress(address),
                "AddressEntryFragment"
            )
            .addToBackStack("AddressEntryFragment")
            .commit()
    }

    private fun navigateToAddressList() {
        // Clears every back stack entry, including any add or edit form, so back from the list
        // does not reopen a form.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Update the fragment
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.content_container,
                AddressBookListFragment(),
                "AddressBookListFragment"
            )
            .commit()
    }

    /**
     * Returns the chosen address to the caller under SELECTED_ADDRESS_KEY; callers read it back
     * with unpackAddress.
     */
    override fun addressSelected(address: Address) {
        val intent = Intent()
        intent.putExtra(SELECTED_ADDRESS_KEY, address)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_address_book
    }
}
