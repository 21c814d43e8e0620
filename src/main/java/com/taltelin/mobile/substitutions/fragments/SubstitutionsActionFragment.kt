/*
 * Shows the view model's current item to answer: the ordered product, the first offered
 * substitute, a page counter and an out-of-stock notice. The accept and reject buttons hand the
 * answer to viewModel.choose; which screen follows is decided by the view model through the screen
 * the activity observes.
 */
package com.taltelin.mobile.substitutions.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.substitutions.analytics.SubstitutionsAnalytics
import com.taltelin.mobile.substitutions.extensions.AccessibleUtil
import com.taltelin.mobile.substitutions.extensions.loadImage

/**
 * One substituted item: what was ordered, what the store offers instead, and the accept and
 * reject buttons.
 */
class SubstitutionsActionFragment : SubstitutionsBaseFragment() {

    override fun getLayoutId(): Int = R.layout.substitutions_action_fragment

    override fun getAnalyticsPageName(): String? =
        SubstitutionsAnalytics.Companion.SubstitutionAnalyticsPageType.SUBSTITUTED_PAGE.pageType

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no current item, the layout stays unbound and neither button gets a listener.
        val actionable = viewModel.currentActionable ?: return
        view.findViewById<TextView>(R.id.substitutions_action_page).text =
            getString(R.string.substitutions_page_index, actionable.pageIndex, actionable.pageIndexFullCount)
        view.findViewById<TextView>(R.id.substitutions_ordered_description).apply {
            text = actionable.description
            // The visible text stays as written, while a screen reader hears the spelled-out
            // units, so "64 oz" is read as "64 ounce".
            contentDescription = AccessibleUtil.formatContentDesc(actionable.description)
        }
        view.findViewById<TextView>(R.id.substitutions_ordered_quantity).text =
            getString(R.string.substitutions_ordered_quantity, actionable.orderedQuantity)
        view.findViewById<ImageView>(R.id.substitutions_ordered_image).loadImage(actionable.imageUri)

        // Only the first substitute is shown; with an empty list the description and quantity are
        // blank and loadImage leaves the image untouched.
        val substitution = actionable.substitutions.firstOrNull()
        view.findViewById<TextView>(R.id.substitutions_sub_description).apply {
            text = substitution?.description.orEmpty()
            contentDescription = AccessibleUtil.formatContentDesc(substitution?.description.orEmpty())
        }
        view.findViewById<TextView>(R.id.substitutions_sub_quantity).text =
            substitution?.let { getString(R.string.substitutions_sub_quantity, it.quantity) }.orEmpty()
        view.findViewById<ImageView>(R.id.substitutions_sub_image).loadImage(substitution?.imageUri)
        view.findViewById<TextView>(R.id.substitutions_out_of_stock).visibility =
            if (actionable.outOfStock) View.VISIBLE else View.GONE

        // true records acceptance and false records rejection of the shown substitute.
        view.findViewById<Button>(R.id.substitutions_accept_button).setOnClickListener { viewModel.choose(true) }
        view.findViewById<Button>(R.id.substitutions_reject_button).setOnClickListener { viewModel.choose(false) }
    }
}
