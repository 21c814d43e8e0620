/*
 * Dialog the activity shows for the submission error screen, looked up by TAG so that only one is
 * shown. It uses the activity-scoped view model: try again records analytics and submits again,
 * while the cancel button and cancelling by back or an outside tap both call
 * dismissSubmissionError.
 */
package com.taltelin.mobile.substitutions.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.substitutions.analytics.SubstitutionsAnalytics
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel
import dagger.android.support.DaggerAppCompatDialogFragment
import javax.inject.Inject

/**
 * Tells the customer that the answers could not be sent, with a try-again button that sends
 * them again; cancelling returns to the review.
 */
class SubstitutionsSubmissionErrorDialogFragment : DaggerAppCompatDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so requireActivity() runs only after the dialog is attached; it yields the same
     * instance the activity and the other screens use.
     */
    private val viewModel: SubstitutionsViewModel by lazy {
        ViewModelProviders.of(requireActivity(), viewModelFactory)[SubstitutionsViewModel::class.java]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.substitutions_submission_error_title)
            .setMessage(R.string.substitutions_submission_error_message)
            .setPositiveButton(R.string.substitutions_try_again) { _, _ ->
                SubstitutionsAnalytics.sendSubmitNonEvent(
                    SubstitutionsAnalytics.Companion.SubsNonEventEvent.TRY_AGAIN,
                    (requireContext().applicationContext as TaltelinContextProvider).taltelinContext
                )
                viewModel.submit()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> viewModel.dismissSubmissionError() }
            .create()

    /**
     * Back and outside taps cancel the dialog without reaching the negative button, so the view
     * model is told here as well.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.dismissSubmissionError()
    }

    companion object {
        /**
         * The activity searches the fragment manager by this tag before showing a new dialog.
         */
        const val TAG = "SubstitutionsSubmissionErrorDialogFragment"
    }
}
