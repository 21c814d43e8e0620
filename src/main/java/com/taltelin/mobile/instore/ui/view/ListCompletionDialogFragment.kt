package com.taltelin.mobile.instore.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import com.taltelin.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.instore.InStoreDisplayAlertEvent
import com.taltelin.mobile.analytics.events.instore.NavigateToTaltelinPayFromInStoreCompletionModalEvent
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.krogerpay.TaltelinPayActivity
import javax.inject.Inject
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Dialog that prompts user to begin payment process or dismiss it for now.
 */
internal class ListCompletionDialogFragment : AbstractDialogFragment() {

    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_instore_list_completion_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Touching outside does not close the dialog; the user must pick one of the two buttons.
        dialog.setCanceledOnTouchOutside(false)
        // The title feature has to be requested before the dialog content is shown, or the request
        // does nothing.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        view.findViewById<Button>(R.id.in_store_list_complete_btn_pay).setOnClickListener { btn ->

            val navigateToTaltelinPayEvent =
                NavigateToTaltelinPayFromInStoreCompletionModalEvent("pay with taltelin pay")
            // The pay choice goes to server analytics before navigation, so it is sent even when
            // there is no context.
            navigateToTaltelinPayEvent.sendServerAnalytics(taltelinContext)

            context?.let {
                val intent = Intent(it, TaltelinPayActivity::class.java)
                // The extra tells the payment screen it was opened from the in-store flow.
                intent.putExtra("isInStoreComponent", true)
                this@ListCompletionDialogFragment.inStoreComponentUtils
                        .startActivityWithTransition(activity as Activity, intent)
            }
            // The dialog closes whether or not the payment screen was started.
            dismiss()
        }

        view.findViewById<Button>(R.id.in_store_list_complete_btn_not).setOnClickListener { btn ->
            val navigateToTaltelinPayEvent =
                NavigateToTaltelinPayFromInStoreCompletionModalEvent("not right now")
            navigateToTaltelinPayEvent.sendServerAnalytics(taltelinContext)
            dismiss()
        }

        // The alert event is posted each time the dialog view is created, to log that the prompt
        // was shown.
        val alertEvent = InStoreDisplayAlertEvent(
            taltelinContext,
            analyticsPageName,
            analyticsFeatureName,
            "that's everything! ready to check out and pay?",
            "taltelin pay"
        )
        alertEvent.post()
    }

    override fun getAnalyticsFeatureName() = "list details"
    override fun getAnalyticsPageName() = "app:shopping:list"

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmField val FRAGMENT_TAG = "ListCompletionDialogFragment"

        @JvmStatic
        fun create() = ListCompletionDialogFragment()
    }
}
