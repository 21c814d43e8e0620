package com.taltelin.mobile.substitutions.fragments

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel
import javax.inject.Inject

/**
 * The substitutions screens share the activity's view model, which holds the order and the
 * customer's choices.
 */
abstract class SubstitutionsBaseFragment : AbstractFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    protected val viewModel: SubstitutionsViewModel by lazy {
        ViewModelProviders.of(requireActivity(), viewModelFactory)[SubstitutionsViewModel::class.java]
    }

    override fun getAnalyticsFeatureName(): String? = "substitutions"
}
