package com.taltelin.mobile.pharmacy.refillslist.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill
import java.text.NumberFormat
import org.apache.commons.lang3.text.WordUtils

/**
 * This is the RefillsReviewOrderAdapter class, displays the items in the rx cart summary page
 */
class RefillsReviewOrderAdapter(
    private val refills: List<PrescriptionRefill>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.pharmacy_refills_review_order_cart_item, parent, false
        )
        return RxCartSummaryItemHolder(view)
    }

    override fun getItemCount(): Int {
        return refills.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        with(holder as RxCartSummaryItemHolder) {
            val context = itemView.context
            val resources = context.resources
            // Prices use the device's default locale currency, so the symbol and decimal format
            // follow the user's settings.
            val currencyFormat = NumberFormat.getCurrencyInstance()

            // A header row is shown where the patient name differs from the previous row's,
            // ignoring case, so refills must arrive grouped by patient or one patient gets several
            // headers.
            val isSectionHeader = willDisplaySectionHeader(position, refills[position])

            setRefillCellData(refills[position], isSectionHeader, this)

            rxCartMedName.text = refills[position].drugName
            // The resource prefix is upper-cased using the default locale and joined directly to
            // the number, with no separator added.
            rxCartRxNumber.text =
                resources.getString(
                    R.string.pharmacy_prescription_history_prescription_number_prefix_text
                )
                    .toUpperCase() + refills[position].prescriptionNumber
            rxCartRefillPrice.text =
                currencyFormat.format(refills[position].patientPay)
        }
    }

    /**
     * Indexing a List never yields null here, so callers may safely use !!; an out-of-range
     * position throws instead.
     */
    fun getItem(position: Int): PrescriptionRefill? {
        return refills[position]
    }

    /**
     * Class that displays the items in the rx cart
     */
    private class RxCartSummaryItemHolder constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val rxCartMedName: TextView = itemView.findViewById(R.id.pharmacy_rx_cart_med_name)
        val rxCartRxNumber: TextView = itemView.findViewById(R.id.pharmacy_rx_cart_rx_num)
        val rxCartRefillPrice: TextView =
            itemView.findViewById(R.id.pharmacy_rx_cart_refill_price)
        val rxCartRefillableWithDocCall: TextView = itemView.findViewById(
            R.id.pharmacy_rx_cart_refillable_with_doc
        )
        val prescriptionSectionHeaderLayout: LinearLayout = itemView.findViewById(
            R.id.pharmacy_rx_cart_refills_section_header_layout
        )
        val prescriptionSectionHeaderTextView: TextView = itemView.findViewById(
            R.id.pharmacy_rx_cart_refills_section_header
        )
    }

    /**
     * checks whether section header should be displayed or not
     * @param position
     * @param refill object
     * @return true or false
     */
    private fun willDisplaySectionHeader(position: Int, refill: PrescriptionRefill): Boolean {
        // Position 0 always starts a section. For later rows the previous item is compared, e.g.
        // "JANE DOE" after "Jane Doe" shares a header, but "John Doe" after "Jane Doe" starts a
        // new one.
        if (position > 0) {
            val lastRefill = getItem(position - 1)
            return refill.patientInfo.personInfo.fullName.toLowerCase() != lastRefill!!
                .patientInfo.personInfo.fullName.toLowerCase()
        }
        return true
    }

    /**
     * sets the refill cell data
     * @param refill object
     * @param isSectionHeader
     * @param holder ViewHolder to hold the xml component
     */
    private fun setRefillCellData(
        refill: PrescriptionRefill,
        isSectionHeader: Boolean,
        holder: RxCartSummaryItemHolder
    ) {
        setSectionHeader(refill, isSectionHeader, holder)
        setPrescriptionMessages(refill, holder)
    }

    /**
     * displays and sets the section header
     * @param refill object
     * @param isSectionHeader
     * @param holder ViewHolder to hold the xml component
     */
    private fun setSectionHeader(
        refill: PrescriptionRefill,
        isSectionHeader: Boolean,
        holder: RxCartSummaryItemHolder
    ) {
        // Rows are recycled, so both branches must set visibility; otherwise a header shown for
        // one patient would stay on a reused row for another.
        if (isSectionHeader) {
            // capitalizeFully lowercases and then capitalizes each word, so "JANE DOE" and "jane
            // doe" both show as "Jane Doe".
            holder.prescriptionSectionHeaderTextView.text =
                WordUtils.capitalizeFully(
                    refill.patientInfo.personInfo.fullName
                )
            holder.prescriptionSectionHeaderLayout.visibility = View.VISIBLE
            ViewCompat.setImportantForAccessibility(
                holder.prescriptionSectionHeaderTextView,
                ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES
            )
        } else {
            holder.prescriptionSectionHeaderLayout.visibility = View.GONE
        }
    }

    /**
     * displays the prescription messages
     * @param refill object
     * @param holder RxCartSummaryItemHolder to hold the xml component
     */
    private fun setPrescriptionMessages(
        refill: PrescriptionRefill,
        holder: RxCartSummaryItemHolder
    ) {

        // An exact, case-sensitive match on the group label; any other group, including a
        // differently cased one, hides the message.
        if (refill.groupName == "Refillable with Doctor Call") {
            holder.rxCartRefillableWithDocCall.visibility = View.VISIBLE
        } else {
            holder.rxCartRefillableWithDocCall.visibility = View.GONE
        }
    }

    /**
     * The layout id serves as the view type; since every row uses one layout, all holders stay
     * interchangeable.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.pharmacy_refills_review_order_cart_item
    }
}
