package com.taltelin.mobile.registration.ui

import android.graphics.Color
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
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
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CreateFragment : AbstractFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var registrationViewModel: RegistrationViewModel

    /**
     * One main-thread handler carries only the pending uniqueness check, so clearing all its
     * callbacks on each keystroke cancels exactly that request.
     */
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var internalViewModel: InternalViewModel

    private var localValidation = false

    private var localValue: String = ""

    private var requestedValue: String = ""

    private var localType: LoyaltyType = LoyaltyType.CREATED_NEW
    override fun onCreate(savedInstanceState: Bundle?) {
        registrationViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[RegistrationViewModel::class.java]

        parentFragment?.let {
            internalViewModel = ViewModelProviders.of(it, viewModelFactory)[InternalViewModel::class.java]
        }

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            LayoutInflater.from(context).inflate(R.layout.fragment_registration_rewards_create_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<KdsGenericInput>(R.id.create_input).addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                localValidation = false
                // Any edit voids the earlier uniqueness result and drops a pending check, so a
                // stale answer for the previous text cannot enable Next.
                handler.removeCallbacksAndMessages(null)

                // A leading zero is reported here and also blocks the server check in the
                // ten-character branch, so such a value never becomes validated.
                if (charSequence?.startsWith("0") == true) {
                    view.findViewById<ImageView>(R.id.alt_id_check_unique_image).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.alt_id_check_unique_image).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_not_fulfilled_red_icon))
                    view.findViewById<TextView>(R.id.alt_id_check_unique).let {
                        it.setText(R.string.new_registration_create_digital_plus_card_alt_id_not_start_with_zero)
                        it.setTextColor(Color.parseColor("#E51C23"))
                    }
                } else {
                    view.findViewById<ImageView>(R.id.alt_id_check_unique_image).visibility = View.GONE
                    view.findViewById<TextView>(R.id.alt_id_check_unique).let {
                        it.setText(R.string.new_registration_create_digital_plus_card_alt_id_check_unique)
                        it.setTextColor(Color.parseColor("#757575"))
                    }
                }

                // Null and zero length fall to the else branch, which resets the length hint to
                // neutral instead of showing it as failed.
                when (charSequence?.length) {
                    in 1..9 -> {
                        updateAltIdCheckTenDigit(view.findViewById(R.id.alt_id_check_ten_digit),
                                view.findViewById(R.id.alt_id_check_ten_digit_image), false)
                    }
                    10 -> {
                        updateAltIdCheckTenDigit(view.findViewById(R.id.alt_id_check_ten_digit),
                                view.findViewById(R.id.alt_id_check_ten_digit_image), true)

                        // Only a ten-character value without a leading zero is stored and sent;
                        // shorter or zero-led input keeps the previous localValue.
                        if (charSequence?.startsWith("0") == false) {
                            localValue = charSequence.toString()
                            localType = LoyaltyType.CREATED_NEW
                            // Debounce the uniqueness check while the user is typing
                            handler.postDelayed({
                                requestedValue = localValue
                                registrationViewModel.makeValidateCreateAltIdRequest(localValue)
                            }, TimeUnit.MILLISECONDS.toMillis(400))
                        }
                    }
                    else -> {
                        view.findViewById<ImageView>(R.id.alt_id_check_ten_digit_image).visibility = View.GONE
                        view.findViewById<TextView>(R.id.alt_id_check_ten_digit).setText(R.string.new_registration_create_digital_plus_card_alt_id_check_ten_digit)
                        view.findViewById<TextView>(R.id.alt_id_check_ten_digit).setTextColor(Color.parseColor("#757575"))
                    }
                }
            }
        })

        view.findViewById<Button>(R.id.create_next_button).setOnClickListener {
            // Next proceeds only after the server reported the current text available; otherwise
            // the user gets an alert and the shared model is marked not validated.
            if (localType != LoyaltyType.SKIP && localValidation) {
                registrationViewModel.setLoyaltyInformation(localValue, localType)
                registrationViewModel.setLoyaltyInformationValidated(localValidation)
                registrationViewModel.moveToStep(RegistrationStep.CONFIRM_PREFERENCES)
                RegistrationAnalyticsUtil.registrationAddCardEvent(taltelinContext, "app:account:create:create-card", "create an account-virtual card").post()
            } else {
                AlertDialogFragment.alertDialogFragment(getString(R.string.common_ok), "Alt ID is unavailable")
                        .build().also { alertDialog ->
                            alertDialog.show(fragmentManager, "AlertDialogNoListener")
                        }
                registrationViewModel.setLoyaltyInformationValidated(false)
            }
            GUIUtil.hideSoftKeyboard(view)
        }

        val helpIcon = view.findViewById<ImageView>(R.id.create_card_help_icon)
        helpIcon.setImageResource(R.drawable.ic_registration_animate_to_collapsed)
        helpIcon.contentDescription = getString(R.string.new_registration_expand)

        helpIcon.setOnClickListener {
            val toGone = view.findViewById<LinearLayout>(R.id.create_help_views).visibility == View.VISIBLE
            // The icon choice is inverted below API 25
            val isCollapsed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) toGone else !toGone

            helpIcon.setImageResource(if (isCollapsed) R.drawable.ic_registration_animate_to_expanded else R.drawable.ic_registration_animate_to_collapsed)
            // The description names the action the next tap performs: expand once the help is
            // hidden, collapse once it is shown.
            helpIcon.contentDescription = if (toGone) getString(R.string.new_registration_expand) else getString(R.string.new_registration_collapse)

            // Setting a new image resource does not run the animation, so the drawable is started
            // explicitly; a non-animated drawable is skipped.
            with(helpIcon.drawable as? AnimatedVectorDrawable) {
                this?.start()
            }

            view.findViewById<LinearLayout>(R.id.create_help_views).visibility = if (toGone) View.GONE else View.VISIBLE

            StartNavigateEvent(taltelinContext, "find help here", "create account", "app:account:create:create-card")
        }

        view.findViewById<Button>(R.id.create_sign_in_button).setOnClickListener {
            val intent = LoginToApplicationActivity.IntentBuilder.forLogin(requireContext().applicationContext as TaltelinContext)
                    .withBreadCrumbClass(HomeActivity::class.java.name)
                    .create()
            requireActivity().startActivity(intent)
            RegistrationAnalyticsUtil.registrationSignInEvent(taltelinContext, "app:account:create:create-card").post()
        }

        view.findViewById<Button>(R.id.create_skip_button).setOnClickListener {
            // Skipping stores an empty value already marked validated, so the next step needs no
            // uniqueness check.
            registrationViewModel.setLoyaltyInformation("", LoyaltyType.SKIP)
            registrationViewModel.setLoyaltyInformationValidated(true)
            registrationViewModel.moveToStep(RegistrationStep.CONFIRM_PREFERENCES)
            RegistrationAnalyticsUtil.registrationAddCardEvent(taltelinContext, "app:account:create:create-card", "create an account-skip card").post()
        }

        // The observer is tied to the fragment lifecycle rather than the view, and it writes
        // localValidation that the Next button reads.
        registrationViewModel.rewardsValidationResultsLiveData.observe(this, Observer {
            when (it) {
                // An available result sets localValidation only while the field still shows the
                // value last sent for checking.
                RegistrationService.RewardsResult.CreateAltIdAvailable -> {
                    if (view.findViewById<KdsGenericInput>(R.id.create_input).text.toString() == requestedValue) {
                        updateAltIdCheckUnique(view.findViewById(R.id.alt_id_check_unique),
                                view.findViewById(R.id.alt_id_check_unique_image), true)
                        localValidation = true
                    }
                }
                is RegistrationService.RewardsResult.CreateAltIdUnavailable -> {
                    updateAltIdCheckUnique(view.findViewById(R.id.alt_id_check_unique),
                            view.findViewById(R.id.alt_id_check_unique_image), false)
                    localValidation = false
                }
                else -> {}
            }
        })

        bannerizeViews(view)
    }

    override fun getAnalyticsPageName(): String? {
        return "app:account:create:create-card"
    }

    /**
     * State is restored from the activity-scoped model, since this fragment's own fields reset
     * when it is recreated.
     */
    override fun onResume() {
        super.onResume()
        val value = registrationViewModel.registrationInformationLiveData.value
        // When the model holds no loyalty information, the current local flags stay as they are.
        localValidation = value?.loyaltyInformation?.validated ?: localValidation
        localType = value?.loyaltyInformation?.type ?: localType
        // Only a created-new value is put back into the field; without one the field keeps what
        // the user typed (empty on a new view).
        localValue = (if (value?.loyaltyInformation?.type == LoyaltyType.CREATED_NEW) value.loyaltyInformation.value else "")
                .ifEmpty { requireView().findViewById<KdsGenericInput>(R.id.create_input).text }

        // The first visit seeds the model with the default type so later steps find loyalty
        // information present.
        if (value?.loyaltyInformation?.type == null) {
            registrationViewModel.setLoyaltyInformation(localValue, localType)
        }

        // Setting the text fires the text watcher, which reruns the length checks and, for a
        // ten-character value, posts a new uniqueness check.
        if (localType != LoyaltyType.SKIP) {
            requireView().findViewById<KdsGenericInput>(R.id.create_input).text = localValue
        }
    }

    /**
     * Each text is read back from its view so the banner helper rewrites the layout's own string.
     */
    private fun bannerizeViews(view: View) {
        view.findViewById<TextView>(R.id.create_card_header).text =
                BannerizeHelper.bannerize(view.findViewById<TextView>(R.id.create_card_header).text.toString(), taltelinContext)
        view.findViewById<TextView>(R.id.create_card_help_tip1).text =
                BannerizeHelper.bannerize(view.findViewById<TextView>(R.id.create_card_help_tip1).text.toString(), taltelinContext)
        view.findViewById<TextView>(R.id.create_card_trouble_persist).text =
                BannerizeHelper.bannerize(view.findViewById<TextView>(R.id.create_card_trouble_persist).text.toString(), taltelinContext)
    }

    /**
     * Shows the server's uniqueness answer: a green check and the unique text when true, a red
     * icon and the in-use text when false.
     */
    private fun updateAltIdCheckUnique(altIdCheckUnique: TextView, altIdCheckUniqueImage: ImageView, isTrue: Boolean) {
        altIdCheckUniqueImage.visibility = View.VISIBLE
        if (isTrue) {
            altIdCheckUniqueImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_icon))
            altIdCheckUnique.setText(R.string.new_registration_create_digital_plus_card_alt_id_unique)
            altIdCheckUnique.setTextColor(Color.parseColor("#0C8643"))
        } else {
            altIdCheckUniqueImage.visibility = View.VISIBLE
            altIdCheckUniqueImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_not_fulfilled_red_icon))
            altIdCheckUnique.setText(R.string.new_registration_create_digital_plus_card_alt_id_in_use)
            altIdCheckUnique.setTextColor(Color.parseColor("#E51C23"))
        }
    }

    /**
     * Shows whether the value has ten characters, green when true and red otherwise; the caller
     * decides when the hint is neutral.
     */
    internal fun updateAltIdCheckTenDigit(altIdCheckTenDigit: TextView, altIdCheckTenDigitImage: ImageView, isTrue: Boolean) {
        altIdCheckTenDigitImage.visibility = View.VISIBLE
        if (isTrue) {
            altIdCheckTenDigitImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_icon))
            altIdCheckTenDigit.setText(R.string.new_registration_create_digital_plus_card_alt_id_ten_digit)
            altIdCheckTenDigit.setTextColor(Color.parseColor("#0C8643"))
        } else {
            altIdCheckTenDigitImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_not_fulfilled_red_icon))
            altIdCheckTenDigit.setText(R.string.new_registration_create_digital_plus_card_alt_id_not_ten_digit)
            altIdCheckTenDigit.setTextColor(Color.parseColor("#E51C23"))
        }
    }
}
