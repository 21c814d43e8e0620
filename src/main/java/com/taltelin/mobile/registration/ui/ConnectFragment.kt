package com.taltelin.mobile.registration.ui

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.design.components.input.KdsGenericInput
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.components.TextWatcherAdapter
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.registration.domain.LoyaltyType
import com.taltelin.mobile.registration.domain.RegistrationStep
import com.taltelin.mobile.registration.service.RegistrationService
import com.taltelin.mobile.registration.util.RegistrationAnalyticsUtil
import com.taltelin.mobile.user.ui.LoginToApplicationActivity
import com.taltelin.mobile.util.app.GUIUtil
import javax.inject.Inject

/**
 * This fragment prompts the user for their card number or alt id.
 * Prompts the user to scan their card. Gives the ability to skip adding a card.
 */
class ConnectFragment : AbstractFragment() {

    private lateinit var registrationViewModel: RegistrationViewModel
    private lateinit var internalViewModel: InternalViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var localValidation = false
    private var localValue = ""
    private var localType = LoyaltyType.EXISTING
    private var pendingValue = ""
    private var pendingType = LoyaltyType.EXISTING

    override fun onCreate(savedInstanceState: Bundle?) {
        // This view model is scoped to the activity, so registration data is shared across the
        // screens of the flow.
        registrationViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(RegistrationViewModel::class.java)
        // internalViewModel is set only when there is a parent fragment. Without one, the scanner
        // and create buttons would fail on first use because the lateinit property is never
        // assigned.
        parentFragment?.let {
            internalViewModel = ViewModelProviders.of(
                it,
                viewModelFactory
            )
                .get(InternalViewModel::class.java)
        }
        // Both view models are fetched before super.onCreate so they already exist when the base
        // class runs its own onCreate.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return LayoutInflater.from(context)
            .inflate(R.layout.fragment_registration_rewards_connect_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<KdsGenericInput>(R.id.connect_card_input)
            .addTextChangedListener(object : TextWatcherAdapter() {
                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Any text shorter than 10 characters is stored as an empty string, so a
                    // partial entry never reaches validation as a value. Typing also resets the
                    // type to EXISTING and clears the local validation flag, so an earlier
                    // validation never carries over to edited text.
                    localValue = if (charSequence?.length ?: 0 >= 10) charSequence.toString() else ""
                    localType = LoyaltyType.EXISTING
                    localValidation = false
                }
            })

        view.findViewById<ImageView>(R.id.connect_scanner_button)
            .apply {
                this.setOnClickListener(View.OnClickListener {
                    internalViewModel.showScanner()
                })
                this.contentDescription = BannerizeHelper.bannerize(context, R.string.registration_scan_card_a11y, taltelinContext)
            }

        view.findViewById<Button>(R.id.connect_card_next_button).apply {
            this.setOnClickListener(View.OnClickListener {
                // Accepts 10 to 13 characters. An empty localValue fails here, because the text
                // watcher clears any entry under 10 characters.
                if (localValue.length < 10 || localValue.length > 13) {
                    AlertDialogFragment.alertDialogFragment(
                        getString(R.string.common_ok),
                        "Plus Card # or Alt Id must be at least 10 digits."
                    ).build()
                        .show(fragmentManager, "AlertDialogNoListener")
                    registrationViewModel.setLoyaltyInformationValidated(false)

                } else {
                    // On success the observer below stores the value and type captured here and
                    // marks the information validated; this call alone stores nothing.
                    pendingValue = localValue
                    pendingType = localType
                    registrationViewModel.validateExistingLoyaltyInformation(pendingValue)
                }
                GUIUtil.hideSoftKeyboard(view)
            })
        }

        view.findViewById<ImageView>(R.id.connect_card_help_icon).apply {
            this.setImageResource(R.drawable.ic_registration_animate_to_collapsed)
            this.contentDescription = getString(R.string.new_registration_expand)
            this.setOnClickListener(View.OnClickListener {
                val isVisible =
                    view.findViewById<LinearLayout>(R.id.connect_help_views).visibility == View.VISIBLE
                // Below API 25 the opposite animation drawable is used
                val showExpanded = isVisible == (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
                this.setImageResource(if (showExpanded) R.drawable.ic_registration_animate_to_expanded else R.drawable.ic_registration_animate_to_collapsed)
                this.contentDescription = if (isVisible) getString(R.string.new_registration_expand) else getString(R.string.new_registration_collapse)
                (this.drawable as? AnimatedVectorDrawable)?.start()

                view.findViewById<LinearLayout>(R.id.connect_help_views)
                    .setVisibility(if (isVisible) View.GONE else View.VISIBLE)

                StartNavigateEvent(taltelinContext, "find help here", "create account", "app:account:create:plus-card")
            })
        }

        view.findViewById<Button>(R.id.connect_go_to_create_button).apply {
            this.setOnClickListener(View.OnClickListener {
                internalViewModel.showCreateView()
                StartNavigateEvent(taltelinContext, "create a digital plus card", "create account", "app:account:create:plus-card")
            })
        }

        view.findViewById<Button>(R.id.connect_sign_in_button).apply {
            this.setOnClickListener(View.OnClickListener {
                // The application context is cast to TaltelinContext, so this requires the
                // application to implement that type.
                val intent =
                    LoginToApplicationActivity.IntentBuilder.forLogin(requireContext().applicationContext as TaltelinContext)
                        .withBreadCrumbClass(HomeActivity::class.java.name).create()

                requireActivity().startActivity(intent)

                RegistrationAnalyticsUtil.registrationSignInEvent(taltelinContext, "app:account:create:plus-card").post()
            })
        }

        view.findViewById<Button>(R.id.connect_skip_button).apply {
            this.setOnClickListener(View.OnClickListener {
                // Skipping stores an empty value with the SKIP type and marks it validated, so the
                // flow can move on to confirming preferences with no card.
                registrationViewModel.setLoyaltyInformation("", LoyaltyType.SKIP)
                registrationViewModel.setLoyaltyInformationValidated(true)
                registrationViewModel.moveToStep(RegistrationStep.CONFIRM_PREFERENCES)
                RegistrationAnalyticsUtil.registrationAddCardEvent(taltelinContext, "app:account:create:plus-card", "create an account-skip card").post()
            })
        }

        // Observing with the fragment as owner adds a new observer each time the view is created,
        // and it is removed only when the fragment is destroyed. The value and type stored are the
        // ones captured when validation was requested.
        registrationViewModel.rewardsValidationResultsLiveData.observe(this, Observer { result ->
            if (result == RegistrationService.RewardsResult.ExistingCardNumberAvailable) {
                registrationViewModel.setLoyaltyInformation(pendingValue, pendingType)
                registrationViewModel.setLoyaltyInformationValidated(true)
            } else if (result is RegistrationService.RewardsResult.ExistingCardUnavailable) {
                registrationViewModel.setLoyaltyInformationValidated(false)
            }
        })

        bannerizeViews(view)
    }

    override fun onResume() {
        super.onResume()
        val registrationInfo =
            registrationViewModel.registrationInformationLiveData.value
        // Stored values take priority; the current local values are kept only when nothing is
        // stored.
        localValidation = registrationInfo?.loyaltyInformation?.validated ?: localValidation
        localType = registrationInfo?.loyaltyInformation?.type ?: localType
        // Only an EXISTING type restores a card value; without one the field keeps what the user
        // typed (empty on a new view). The non-null assertion holds because a matching type implies
        // loyaltyInformation is present.
        localValue = (if (registrationInfo?.loyaltyInformation?.type == LoyaltyType.EXISTING) registrationInfo.loyaltyInformation!!.value else "")
            .ifEmpty { view!!.findViewById<KdsGenericInput>(R.id.connect_card_input).text }

        // When no loyalty type is stored yet, the defaults are written back so the view model
        // always holds a type once this screen has resumed.
        if (registrationInfo?.loyaltyInformation?.type ?: null == null)
            registrationViewModel.setLoyaltyInformation(localValue, localType)

        // After a skip the input is left untouched, so the field does not show the empty value
        // stored for SKIP.
        if (localType != LoyaltyType.SKIP)
            // Setting the text fires the text watcher, which resets localType to EXISTING and
            // localValidation to false.
            view!!.findViewById<KdsGenericInput>(R.id.connect_card_input).setText(localValue)

    }

    override fun getAnalyticsPageName(): String? {
        return "app:account:create:plus-card"
    }

    /**
     * Each text is read from the inflated layout and replaced with its bannerized form. Running
     * this twice on the same view would bannerize text that has already been converted.
     */
    private fun bannerizeViews(view: View) {
        view.findViewById<TextView>(R.id.connect_card_head).text =
            BannerizeHelper.bannerize(
                view.findViewById<TextView>(R.id.connect_card_head)
                    .text.toString(), taltelinContext)

        view.findViewById<TextView>(R.id.connect_card_description).text =
            BannerizeHelper.bannerize(
                view.findViewById<TextView>(R.id.connect_card_description)
                    .text.toString(), taltelinContext)

        view.findViewById<KdsGenericInput>(R.id.connect_card_input).inputTitle =
            BannerizeHelper.bannerize(
                view.findViewById<KdsGenericInput>(R.id.connect_card_input)
                    .getInputTitle(), taltelinContext)

        view.findViewById<TextView>(R.id.connect_card_tips_fisrt).text =
            BannerizeHelper.bannerize(
                view.findViewById<TextView>(R.id.connect_card_tips_fisrt)
                    .text.toString(), taltelinContext)

        view.findViewById<Button>(R.id.connect_go_to_create_button).text =
            BannerizeHelper.bannerize(
                view.findViewById<Button>(R.id.connect_go_to_create_button)
                    .text.toString(), taltelinContext)


        view.findViewById<TextView>(R.id.connect_card_trouble_persist).text =
            BannerizeHelper.bannerize(
                view.findViewById<TextView>(R.id.connect_card_trouble_persist)
                    .text.toString(), taltelinContext)
    }

}
