package com.taltelin.mobile.rewards.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.customerfeedback.CustomerServiceFragmentActivity
import com.taltelin.mobile.rewards.util.fuelPointsFaqUrl
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel
import com.taltelin.mobile.util.IntentUtil

import javax.inject.Inject

class AboutRewardsFragment : AbstractFragment() {

    private lateinit var viewModel: LoyaltyRewardsViewModel
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        const val TAG = "AboutRewardsFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity rather than the fragment, so this screen shares one
        // LoyaltyRewardsViewModel instance with the other rewards fragments. The factory must
        // already be injected, which super.onCreate is expected to do.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[LoyaltyRewardsViewModel::class.java]
    }

    override fun updateActionBar() {
        activity?.setTitle(R.string.loyalty_rewards_about_toolbar_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_rewards_about, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView is valid here because onViewCreated runs after onCreateView returned the
        // inflated layout; a missing id in that layout throws.
        requireView().findViewById<TextView>(R.id.find_out_more).setOnClickListener {
            startActivity(IntentUtil.buildIntentForOpeningWebpage(getString(R.string.loyalty_rewards_about_mastercard_link)))
        }

        requireView().findViewById<Button>(R.id.view_faq_button).setOnClickListener {
            startActivity(IntentUtil.buildIntentForOpeningWebpage(taltelinContext.banner.fuelPointsFaqUrl()))
        }

        requireView().findViewById<TextView>(R.id.customer_service).setOnClickListener {
            // Opens customer service with an empty string and null, so no preset values are handed
            // to that screen.
            requireActivity().startActivity(
                CustomerServiceFragmentActivity.buildCustomerServiceFragmentActivityIntent(
                    requireContext(),
                    "",
                    null
                )
            )
        }
    }
}
