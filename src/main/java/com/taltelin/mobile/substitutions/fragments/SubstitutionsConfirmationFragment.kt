/*
 * Review screen before sending. It takes the rows from the view model and fills in their display
 * values, colors and strings, which need a Context, then hands them to a RecyclerView adapter that
 * picks a layout and holder by row type. A tap on the footer's phone number records analytics and
 * starts a dialing intent. Submit calls viewModel.submit; the activity then shows progress or the
 * error dialog from the screen value.
 */
package com.taltelin.mobile.substitutions.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.components.extensions.hasTelephony
import com.taltelin.mobile.substitutions.adapters.BaseViewHolder
import com.taltelin.mobile.substitutions.adapters.FooterViewHolder
import com.taltelin.mobile.substitutions.adapters.ITypedBinder
import com.taltelin.mobile.substitutions.adapters.PartialProductViewHolder
import com.taltelin.mobile.substitutions.analytics.SubstitutionsAnalytics
import com.taltelin.mobile.substitutions.extensions.loadImage
import com.taltelin.mobile.substitutions.models.ConfirmationActionable
import com.taltelin.mobile.substitutions.models.ConfirmationBackground
import com.taltelin.mobile.substitutions.models.ConfirmationFooter
import com.taltelin.mobile.substitutions.models.ConfirmationPartial
import com.taltelin.mobile.util.app.IntentUtil

/**
 * The review of every choice (and of the partly filled items) before the answers are sent.
 */
class SubstitutionsConfirmationFragment : SubstitutionsBaseFragment() {

    override fun getLayoutId(): Int = R.layout.substitutions_confirmation_fragment

    override fun getAnalyticsPageName(): String? =
        SubstitutionsAnalytics.Companion.SubstitutionAnalyticsPageType.CONFIRMATION_PAGE.pageType

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The rows are changed in place here, so this must happen before the adapter binds them.
        val rows = viewModel.confirmationRows()
        val light = ContextCompat.getColor(requireContext(), R.color.substitutions_background_light)
        val dark = ContextCompat.getColor(requireContext(), R.color.substitutions_background_dark)
        // Rows of any other type are left unchanged; the when is a statement, so no else branch is
        // needed.
        rows.forEach { row ->
            when (row) {
                is ConfirmationActionable -> row.colorValue = if (row.background == ConfirmationBackground.LIGHT) light else dark
                is ConfirmationPartial -> {
                    row.colorValue = if (row.background == ConfirmationBackground.LIGHT) light else dark
                    row.requestedStr = getString(R.string.substitutions_requested, row.numRequested)
                    row.fulfilledStr = getString(R.string.substitutions_fulfilled, row.numFulfilled)
                    // For example, numRemovedFromOrder 2 gives the removed-from-order text for 2,
                    // while 0 leaves the footer text empty.
                    row.footerStr = if (row.numRemovedFromOrder > 0) {
                        getString(R.string.substitutions_removed_from_order, row.numRemovedFromOrder)
                    } else {
                        ""
                    }
                }
                is ConfirmationFooter -> {
                    row.colorValue = if (row.background == ConfirmationBackground.LIGHT) light else dark
                    row.description = getString(R.string.substitutions_questions_call)
                }
            }
        }
        view.findViewById<RecyclerView>(R.id.substitutions_confirmation_list).apply {
            layoutManager = LinearLayoutManager(context)
            // Whether the device has telephony is passed to IntentUtil along with the number when
            // the intent is built.
            adapter = ConfirmationAdapter(rows) { phone ->
                SubstitutionsAnalytics.sendPhoneHyperlinkEvent(phone, false, getTaltelinContext())
                startActivity(IntentUtil.buildIntentForDialingPhoneNumber(requireContext().hasTelephony(), phone))
            }
        }
        // The outcome is not handled here; it arrives through the screen value the activity
        // observes.
        view.findViewById<Button>(R.id.substitutions_submit_button).setOnClickListener { viewModel.submit() }
    }

    /**
     * The answered items, the partly filled items and the phone footer, each with its own row
     * layout.
     */
    private class ConfirmationAdapter(
        private val rows: List<Any>,
        private val onPhoneClick: (String) -> Unit
    ) : RecyclerView.Adapter<BaseViewHolder>() {

        /**
         * The layout id doubles as the view type, so onCreateViewHolder can inflate it directly;
         * every row that is neither partial nor footer, including ConfirmationActionable, uses the
         * confirmation item layout.
         */
        override fun getItemViewType(position: Int) = when (rows[position]) {
            is ConfirmationPartial -> R.layout.substitutions_partial_item
            is ConfirmationFooter -> R.layout.substitutions_footer_item
            else -> R.layout.substitutions_confirmation_item
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            return when (viewType) {
                R.layout.substitutions_partial_item -> PartialProductViewHolder(view)
                // Only the footer holder gets the phone callback.
                R.layout.substitutions_footer_item -> FooterViewHolder(view, onPhoneClick)
                else -> ActionableConfirmationViewHolder(view)
            }
        }

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            // The row type matches the holder because both are chosen by the same type check in
            // getItemViewType.
            holder.bind(rows[position])
        }
    }

    private class ActionableConfirmationViewHolder(itemView: View) : BaseViewHolder(itemView),
        ITypedBinder<ConfirmationActionable> {
        /**
         * colorValue was filled in onViewCreated before the adapter was set, and the quantity is
         * already a string.
         */
        override fun bindItem(data: ConfirmationActionable) = with(itemView) {
            findViewById<TextView>(R.id.item_moniker).text = data.description
            findViewById<TextView>(R.id.quantity).text = data.quantity
            findViewById<ImageView>(R.id.item_image).loadImage(data.imageUri)
            findViewById<LinearLayout>(R.id.back_color).setBackgroundColor(data.colorValue)
        }
    }
}
