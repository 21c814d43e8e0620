package com.taltelin.mobile.rewards.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel

import javax.inject.Inject

class DetailRewardsFragment : AbstractFragment() {

    private lateinit var viewModel: LoyaltyRewardsViewModel
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        const val TAG = "DetailRewardsFragment"
    }

    /**
     * The view model is fetched before super.onCreate, so the injected factory must already be set
     * by this point; if injection happens inside super.onCreate, this throws an uninitialized
     * lateinit error.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[LoyaltyRewardsViewModel::class.java]
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_rewards_details, container, false)
}
