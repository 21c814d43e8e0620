package com.taltelin.mobile.digitalcoupons.ui.viewholders

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.components.extensions.visibleIf
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.domain.Program
import com.taltelin.mobile.digitalcoupons.ui.view.CouponDetailsAdapter
import com.taltelin.mobile.digitalcoupons.ui.view.CouponProgramsView
import com.taltelin.mobile.util.app.GeneralUtil
import com.taltelin.mobile.util.app.TextViewHelper
import com.squareup.picasso.Picasso
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope

class CouponDetailHeaderViewHolder(itemView: View,
val taltelinContext: TaltelinContext,
private val scope: CoroutineScope) : RecyclerView.ViewHolder(itemView) {
    private val programsContainer: LinearLayout = itemView.findViewById(R.id.coupon_detail_programs_container)
    private val title: TextView = itemView.findViewById(R.id.coupon_detail_title)
    private val description: TextView = itemView.findViewById(R.id.coupon_detail_description)
    private val couponImage: ImageView = itemView.findViewById(R.id.coupon_image)
    private val couponCategories: TextView = itemView.findViewById(R.id.coupon_categories)
    private val detailContainer: ConstraintLayout = itemView.findViewById(R.id.coupon_view_detail_container_layout)
    private val expirationDate: TextView = itemView.findViewById(R.id.coupon_detail_expiration)
    private val actionButton: Button = itemView.findViewById(R.id.coupon_action)
    private val longDescription: TextView = itemView.findViewById(R.id.coupon_detail_long_description)
    private val itemHeader: View = itemView.findViewById(R.id.coupon_details_items_header)
    private val viewMoreDetails: TextView = itemView.findViewById(R.id.coupon_more_details)
    private val viewLessDetails: TextView = itemView.findViewById(R.id.coupon_less_details)
    private val couponAddedImage: ImageView = itemView.findViewById(R.id.coupon_added_image)
    private val couponPendingText: TextView = itemView.findViewById(R.id.coupon_pending)

    /**
     * Two constraint sets for one container: the collapsed one is taken from the inflated layout,
     * the expanded one from a second layout file, and setExpanded swaps between them without
     * re-inflating.
     */
    private val collapsedView = ConstraintSet()
    private val expandedView = ConstraintSet()
    private val programsView = CouponProgramsView(programsContainer)

    init {
        // Must run in init, before any setExpanded call, so the collapsed set captures the layout
        // as inflated rather than an already expanded state.
        collapsedView.clone(detailContainer)
        expandedView.clone(itemView.context, R.layout.coupon_details_header_expanded)
    }

    fun setExpanded(isExpanded: Boolean) {
        val constraints = if (isExpanded) expandedView else collapsedView
        constraints.applyTo(detailContainer)
    }

    fun bind(
        coupon: Coupon,
        pending: Boolean,
        mode: CouponDetailsAdapter.Mode,
        listener: CouponHeaderListener,
        actionButtonEnabled: Boolean,
        actionButtonDrawableId: Int,
        actionButtonText: Int,
        programs: List<Program>,
        categoryText: String?
    ) {
        bindInternal(coupon, programs, categoryText)
        handleExpirationDate(coupon)

        // Coupon items header, shown only in full mode
        itemHeader.visibleIf(mode == CouponDetailsAdapter.Mode.FULL)

        // Handle added to card/pending image
        couponAddedImage.visibleIf(pending || coupon.isAddedToCard)
        // Pending takes priority over the added state; when neither applies the image is hidden,
        // so its stale drawable does not matter.
        if (pending) {
            couponAddedImage.setImageResource(R.drawable.ic_coupon_pending_squared)
        } else if (coupon.isAddedToCard) {
            if (coupon.isCanBeRemoved) {
                couponAddedImage.setImageResource(R.drawable.ic_coupon_loaded)
            } else {
                couponAddedImage.setImageResource(R.drawable.ic_specialcoupon_purple_loaded)
            }
        }

        // Button and pending text are mutually exclusive so the user cannot act again while a
        // change is in flight.
        actionButton.visibleIf(!pending)
        couponPendingText.visibleIf(pending)

        // if we're passed a drawable and button text, put that on the button
        if (actionButtonDrawableId != 0 && actionButtonText != 0) {

            // The link-style offer ignores the passed drawable and uses the secondary button look
            // with brand text color instead; the other branch never resets the text color, so a
            // recycled holder may keep the brand color.
            if (actionButtonText == R.string.special_offer_type_link_text) {
                val themedLinkButtonRes = R.drawable.kds_button_secondary
                actionButton.setBackgroundResource(themedLinkButtonRes)

                // Apply brand 800 via ContextCompat
                val textColor = ContextCompat.getColor(itemView.context,R.color.kds_ink_color_brand_800)
                actionButton.setTextColor(textColor)
            } else {
                actionButton.setBackgroundResource(actionButtonDrawableId)
            }

            actionButton.setText(actionButtonText)
        }

        // Set action
        actionButton.isEnabled = actionButtonEnabled
        actionButton.setOnClickListener {
            listener.onCouponAction()
        }

        // Expand the layout on click of see more details
        TextViewHelper.createThemedTappableTextView(
            viewMoreDetails,
            R.string.coupon_more_details,
            R.string.coupon_more_details
        ) {
            // The listener is told after the constraints change so it can react to the new height,
            // for example by refreshing the list.
            setExpanded(true)
            listener.expansionStateChanged()
        }

        // Collapse the layout on click of see less details
        TextViewHelper.createThemedTappableTextView(
            viewLessDetails,
            R.string.coupon_less_details,
            R.string.coupon_less_details
        ) {
            setExpanded(false)
            listener.expansionStateChanged()
        }
    }

    private fun bindInternal(
        coupon: Coupon,
        programs: List<Program>,
        categoryText: String?
    ) {
        title.text = coupon.title
        description.text = coupon.description

        // Programs from the coupon are set first, but the programs argument is applied again a few
        // lines later, so the argument always wins; this call only matters if setPrograms keeps
        // state between calls.
        coupon.programs?.let { programsView.setPrograms(it) }
        Picasso.get()
            .load(coupon.imageLocation)
            .placeholder(R.drawable.no_coupons)
            .into(couponImage)

        // Overrides whatever the coupon's own programs set above; an empty list here still
        // replaces them.
        programsView.setPrograms(programs)

        couponCategories.text = categoryText

        // Handle Display long description
        if (coupon.longDescription.isNullOrEmpty()) {
            longDescription.visibility = View.GONE
        } else {
            longDescription.visibility = View.VISIBLE
            longDescription.text = coupon.longDescription
        }
    }

    private fun handleExpirationDate(coupon: Coupon) {
        // Display the expiration date, in red when it is less than a week away
        val dateLabel = GeneralUtil.buildExpirationDateLabel(
            coupon.couponExpirationDate
        )
        expirationDate.text = dateLabel

        // Cutoff is seven days from now, measured from the current time of day; a date before it,
        // including one already past, turns red. A null expiration date compares as not before, so
        // it keeps the normal color.
        val comparisonDate = Calendar.getInstance()
        comparisonDate.add(Calendar.DAY_OF_MONTH, 7)

        val textColor = ContextCompat.getColor(
            itemView.context,
            if (coupon.couponExpirationDate?.before(comparisonDate.time) == true) {
               R.color.couponCategoryRed
            } else {
                R.color.textColor
            }
        )
        expirationDate.setTextColor(textColor)
    }

    interface CouponHeaderListener {
        fun onCouponAction()
        fun expansionStateChanged()
    }
}
