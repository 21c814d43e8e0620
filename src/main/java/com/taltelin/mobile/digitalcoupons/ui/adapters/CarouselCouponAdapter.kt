package com.taltelin.mobile.digitalcoupons.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.ui.domain.CouponCarouselInteractionState
import com.taltelin.mobile.digitalcoupons.ui.viewholders.CouponCompactViewHolder
import com.taltelin.mobile.home.carousels.viewholders.CarouselEmptyViewHolder

/**
 * Adapter for a horizontal list of coupons used in a carousel.
 */
class CarouselCouponAdapter(
    private val taltelinContext: TaltelinContext,
    private val adapterHost: CompactCouponAdapterHost
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), CouponCompactViewHolder.CompactCouponActionListener {

    /**
     * interface for the callback between the adapter and its host.
     */
    interface CompactCouponAdapterHost {

        /**
         * Called when user clicks on a coupon.
         */
        fun onCouponClicked(position: Int, coupon: Coupon)

        /**
         * Called when the user presses the load to card button.
         */
        fun onLoadToCard(position: Int, coupon: Coupon)
    }

    private var coupons: List<Coupon> = emptyList()

    init {
        // Stable ids let RecyclerView keep view holders across notifyDataSetChanged, so ids must
        // stay unique per item.
        setHasStableIds(true)
    }

    /**
     * With no coupons the single placeholder row uses its layout id as its id; otherwise ids come
     * from coupon hash codes, so two equal coupons would share an id.
     */
    override fun getItemId(position: Int): Long {
        return if (shouldShowEmptyState()) {
            R.layout.carousel_empty_view.toLong()
        } else {
            coupons[position].hashCode().toLong()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (shouldShowEmptyState()) {
            R.layout.carousel_empty_view
        } else {
            R.layout.compact_coupon_item_row
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != R.layout.carousel_empty_view) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.compact_coupon_item_row, parent, false)

            return CouponCompactViewHolder(view, this, taltelinContext)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.carousel_empty_view, parent, false)
            return CarouselEmptyViewHolder(view)
        }
    }

    /**
     * An empty list still shows one row, the empty-state placeholder, so position 0 is valid with
     * no coupons.
     */
    override fun getItemCount(): Int {
        return if (coupons.isEmpty()) 1 else coupons.size
    }

    private fun shouldShowEmptyState(): Boolean {
        return coupons.isEmpty()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CouponCompactViewHolder) {
            holder.onBindCoupon(coupons[position])
        } else if (holder is CarouselEmptyViewHolder) {
            holder.onBindEmptyState(R.drawable.kds_icons_coupons, R.string.home_coupons_no_coupons)
        }
    }

    /**
     * Update coupons that the adapter is showing.
     *
     * @param items the items to show in the adapter.
     */
    fun updateCoupons(items: List<Coupon>) {
        // The list is replaced by reference, not copied, so later changes to the caller's list
        // affect what is shown.
        coupons = items
        notifyDataSetChanged()
    }

    /**
     * Update status of a coupon then notify adapter at its position.
     *
     * @param updatedCouponStatus containing new update.
     */
    fun updateCouponStatus(updatedCouponStatus: CouponCarouselInteractionState) {
        // indexOf relies on Coupon equality; a coupon not in the list returns -1 and nothing is
        // changed.
        val couponIndex = coupons.indexOf(updatedCouponStatus.coupon)
        if (couponIndex > -1) {
            // Mutates the shared Coupon object in place, so any other holder of that instance sees
            // the new addedToCard value.
            coupons[couponIndex].addedToCard = updatedCouponStatus.successful
            notifyItemChanged(couponIndex)
        }
    }

    override fun onCouponAction(position: Int) {
        // NO_POSITION arrives when the holder is being removed or not yet laid out; indexing with
        // it would throw.
        if (position != RecyclerView.NO_POSITION) {
            adapterHost.onLoadToCard(position, coupons[position])
        }
    }

    override fun onCouponClick(position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            adapterHost.onCouponClicked(position, coupons[position])
        }
    }
}
