package com.taltelin.mobile.krogerpay.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import javax.inject.Inject

class TaltelinPaySettingsFragment : AbstractFragment() {

    @Inject
    lateinit var presenter: TaltelinPaySettingsPresenter

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Shows the bottom nav while this screen is visible; onDestroyView hides it again.
        requireActivity().findViewById<View?>(R.id.main_bottom_nav)?.visibility = View.VISIBLE
        requireActivity().findViewById<View?>(R.id.addAnItemComposeView)?.visibility = View.GONE
        // Tapping change PIN hands navigation to the host activity.
        requireView().findViewById<LinearLayout>(R.id.change_pin).setOnClickListener {
            host.navigateToTaltelinPayLogin()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView, and the view is looked up on the activity, not on this
        // fragment's destroyed view.
        requireActivity().findViewById<View?>(R.id.main_bottom_nav)?.visibility = View.GONE
    }

    override fun getAnalyticsFeatureName(): String? {
        return "taltelin pay"
    }

    override fun getAnalyticsPageName(): String? {
        return "app:krogerpay:settings"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_taltelin_pay_settings
    }

    /**
     * The hosting activity must implement TaltelinPaySettingsHost, or this cast throws
     * ClassCastException when the change-PIN row is tapped.
     */
    private val host: TaltelinPaySettingsHost
        get() = requireActivity() as TaltelinPaySettingsHost

    interface TaltelinPaySettingsHost {
        fun navigateToTaltelinPayLogin()
    }

    companion object {
        const val FRAGMENT_TAG = "TaltelinPaySettingsFragment"
    }
}
