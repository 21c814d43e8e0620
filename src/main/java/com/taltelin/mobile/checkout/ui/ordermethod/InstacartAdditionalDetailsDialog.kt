package com.taltelin.mobile.checkout.ui.ordermethod

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.TextView
import com.taltelin.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.util.IntentUtil
import com.taltelin.mobile.util.app.AccessibilityUtil
import com.taltelin.mobile.util.app.GUIUtil
import com.taltelin.mobile.util.app.TextViewHelper

/**
 * Dialog that lists extra Instacart details, with tappable links to the terms of service and the
 * privacy policy.
 */
class InstacartAdditionalDetailsDialog : AbstractDialogFragment() {
    private var accessibilityManager: AccessibilityManager? = null
    private var isAccessibilityActuallyEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws if the fragment is not attached when it is created.
        val activity = activity!!

        accessibilityManager = activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        isAccessibilityActuallyEnabled = AccessibilityUtil.isSpokenFeedbackAccessibilityModeEnabled(activity)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must be called before the dialog's content is set, which is why it is
        // done here, before the view is attached.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_instacart_additional_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.dismiss_additional_details).setOnClickListener {
            dismiss()
        }
        // Only the terms-of-service phrase inside the bullet text is tappable, and tapping it
        // opens the link.
        TextViewHelper.createThemedTappableTextView(
            requireView().findViewById<TextView>(R.id.bullet_3_text),
            getString(R.string.instacart_additional_details_bullet_3),
            getString(R.string.instacart_terms_of_service_text)
        ) {
            openUrl(getString(R.string.instacart_terms_of_service_link))
        }

        TextViewHelper.createThemedTappableTextView(
            requireView().findViewById<TextView>(R.id.bullet_4_text),
            getString(R.string.instacart_additional_details_bullet_4),
            getString(R.string.instacart_privacy_policy_text)
        ) {
            openUrl(getString(R.string.instacart_privacy_policy_link))
        }
    }

    /**
     * If the fragment is detached, context is null and the tap does nothing.
     */
    private fun openUrl(url: String) {
        context?.let {
            val uri = IntentUtil.buildIntentForOpeningWebpage(url)
            try {
                it.startActivity(uri)
            } catch (anfe: ActivityNotFoundException) {
                GUIUtil.displayMessage(it, it.resources.getString(R.string.error_no_browser_client))
            }
        }
    }

    // <editor-fold desc="onDestroy">
    override fun onDestroyView() {
        super.onDestroyView()
    }
    // </editor-fold>

    companion object {

        @JvmStatic
        fun build(): InstacartAdditionalDetailsDialog {
            return InstacartAdditionalDetailsDialog()
        }
    }

    /**
     * A null feature name and a null page name mean this dialog reports no analytics.
     */
    override fun getAnalyticsFeatureName(): String? {
        return null
    }

    override fun getAnalyticsPageName(): String? {
        return null
    }
}
