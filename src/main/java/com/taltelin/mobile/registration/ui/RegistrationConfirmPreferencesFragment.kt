package com.taltelin.mobile.registration.ui

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import javax.inject.Inject

/**
 * A final screen to ensure that the user is aware of what information they are opting into
 */
class RegistrationConfirmPreferencesFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: RegistrationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Scoped to the activity, so this screen shares the RegistrationViewModel that earlier
        // registration steps filled in.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(RegistrationViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_registraion_confirm_preferences, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // SendEmailPreferences setup
        val send_email_toggle = requireView().findViewById<SwitchCompat>(R.id.send_email_preference_toggle)
        // Defaults to off when there is no registration data yet or no preferences on it. The
        // listener is attached after the initial value is set, so that assignment does not call
        // the view model.
        send_email_toggle.isChecked = viewModel.registrationInformationLiveData.value?.preferences?.sendEmailPreference ?: false
        send_email_toggle.setOnCheckedChangeListener {
            _, isChecked -> viewModel.setSendEmailsPreference(isChecked)
        }
        // SeeAdvertising Preferences setup
        val see_advertising_toggle = requireView().findViewById<SwitchCompat>(R.id.see_advertising_preference_toggle)
        see_advertising_toggle.isChecked = viewModel.registrationInformationLiveData.value?.preferences?.seeAdvertisingPreference ?: false
        see_advertising_toggle.setOnCheckedChangeListener {
            _, isChecked -> viewModel.setSeeAdvertisingPreference(isChecked)
        }
        // Learn more on the send email toggle
        val email_preference_more_button = requireView().findViewById<ImageView>(R.id.send_email_preference_show_more)
        // Both copy sections start with the collapsed icon and the "expand" content description.
        // Each toggle then flips these at runtime.
        email_preference_more_button.setImageResource(R.drawable.ic_registration_animate_to_collapsed)
        email_preference_more_button.setOnClickListener {
            toggleWithAnimation(
                requireView().findViewById<TextView>(R.id.send_email_preference_copy),
                requireView().findViewById<ImageView>(R.id.send_email_preference_show_more)

            )
        }
        email_preference_more_button.contentDescription = getString(R.string.new_registration_expand)
        // Learn more on the see advertising toggle
        val advertising_more_button = requireView().findViewById<ImageView>(R.id.see_advertising_preference_more)
        advertising_more_button.setImageResource(R.drawable.ic_registration_animate_to_collapsed)
        advertising_more_button.setOnClickListener {
            toggleWithAnimation(
                requireView().findViewById<TextView>(R.id.see_advertising_preference_copy),
                requireView().findViewById<ImageView>(R.id.see_advertising_preference_more)
            )
        }
        advertising_more_button.contentDescription = getString(R.string.new_registration_expand)

        val finish_button = requireView().findViewById<Button>(R.id.confirm_preferences_finish)
        // Finishing sends the registration request with whatever preference values the toggles
        // last set.
        finish_button.setOnClickListener { viewModel.makeCompleteRegistrationRequest() }
    }

    override fun getAnalyticsPageName(): String =
        "app:account:create:step4"

    private fun toggleWithAnimation(view: View, toggle: ImageView) {
        // Visibility is read before it is flipped below, so is_visible means the copy was shown
        // when tapped. For example, a visible copy is hidden and its content description becomes
        // "expand".
        val is_visible = view.visibility == View.VISIBLE
        // The drawable chosen for the same state differs by API level: from N_MR1 a visible copy
        // gets the to-expanded animation, while older versions get the to-collapsed one.
        val image_resource_id = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            if (is_visible) R.drawable.ic_registration_animate_to_expanded else R.drawable.ic_registration_animate_to_collapsed
        } else {
            if (is_visible) R.drawable.ic_registration_animate_to_collapsed else R.drawable.ic_registration_animate_to_expanded
        }
        toggle.setImageResource(image_resource_id)
        (toggle.drawable as? AnimatedVectorDrawable)?.start()
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
        view.visibility = when (view.visibility) {
            View.VISIBLE -> View.GONE
            else -> View.VISIBLE
        }
        // The description names the next action, based on the state before the flip.
        toggle.contentDescription = if (is_visible) getString(R.string.new_registration_expand) else getString(R.string.new_registration_collapse)
    }
}
