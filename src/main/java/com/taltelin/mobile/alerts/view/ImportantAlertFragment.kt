package com.taltelin.mobile.alerts.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.alerts.ImportantAlertDataSource

import javax.inject.Inject

/**
 * This class represents a view for an important Alert.
 */
class ImportantAlertFragment : AbstractFragment() {

    private var alert: String? = null

    @Inject
    lateinit var importantAlertDataSource: ImportantAlertDataSource

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_important_alert,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The alert is read again on every view creation, so a returning fragment picks up the
        // current configuration value.
        alert = importantAlertDataSource.importantAlert()
        showAlerts()
        requireView().findViewById<Button>(R.id.see_more_alerts)
            .setOnClickListener {
                goToAllAlerts()
            }
    }

    private fun showAlerts() {
        // A null, empty or whitespace-only message hides the whole fragment view with GONE, so it
        // takes no layout space.
        if (alert.isNullOrBlank()) {
            hideSelf()
        } else {
            showSelf()
            requireView().findViewById<TextView>(R.id.important_message).text =
                alert
        }
    }

    private fun showSelf() {
        this.view?.visibility = View.VISIBLE
    }

    private fun hideSelf() {
        // Uses the nullable view, so calling this before a view exists does nothing.
        this.view?.visibility = View.GONE
    }

    private fun goToAllAlerts() {
        // A blank but non-null alert still passes this check; a null alert does nothing on click.
        if (alert != null) {
            startActivity(
                ImportantAlertDetailsActivity.buildIntent(
                    requireContext(),
                    alert!!
                )
            )
        }
    }

    companion object {
        const val FRAGMENT_TAG = "IMPORTANT_FRAGMENT_TAG"

        /**
         * Returns this fragment in a new instance.
         */
        @JvmStatic
        fun newInstance() = ImportantAlertFragment()
    }
}
