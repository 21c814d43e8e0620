package com.taltelin.mobile.pharmacy.refillslist.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill
import java.text.NumberFormat
import org.apache.commons.lang3.text.WordUtils

/**
 * RxCartAdapter class represents the Adapter named RxCartAdapter
 */
class RxCartAdapter(
    private val refills: List<PrescriptionRefill>,
    val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.pharmacy_refills_cart_item,
            parent,
            false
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
            // Formatting follows the device's default locale currency.
            val currencyFormat = NumberFormat.getCurrencyInstance()

            // Refills must be grouped by patient, since only neighbouring rows are compared when
            // choosing where headers go.
            val isSectionHeader = willDisplaySectionHeader(position, refills[position])

            setRefillCellData(refills[position], isSectionHeader, this)

            rxCartMedName.text = refills[position].drugName
            // The prefix is upper-cased with the default locale and placed directly before the
            // prescription number.
            rxCartRxNumber.text =
                resources.getString(
                    R.string.pharmacy_prescription_history_prescription_number_prefix_text
                )
                    .toUpperCase() + refills[position].prescriptionNumber
            rxCartRefillPrice.text =
                currencyFormat.format(
                    refills[position].patientPay
                )
            // The position is read from the holder at tap time, so it reflects removals the
            // adapter has been notified of.
            rxCartRemoveMedication.setOnClickListener {
                val currentPosition = adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    listener.onRemoveIconClick(currentPosition)
                }
            }
        }
    }

    /**
     * List indexing never returns null, so the !! used by callers holds; a bad index throws.
     */
    fun getItem(position: Int): PrescriptionRefill? {
        return refills[position]
    }

    /**
     * listener interface that handles click events
     */
    interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped row; removing the item from the list and
         * notifying the adapter is left to the listener.
         */
        fun onRemoveIconClick(position: Int)
    }

    /**
     * class that represents the view holder for component presented in rx cart.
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
        val rxCartRemoveMedication: ImageView = itemView.findViewById(
            R.id.pharmacy_rx_cart_remove_med
        )
        val prescriptionSectionHeaderLayout: LinearLayout = itemView.findViewById(
            R.id.pharmacy_rx_cart_refills_section_header_layout
        )
        val prescriptionSectionHeaderTextView: TextView = itemView.findViewById(
            R.id.pharmacy_rx_cart_refills_section_header
        )
    }

    /**
     * function that determines whether section header must be displayed or not
     * @param position
     * @param refill
     * @return true when section header is to be displayed else false
     */
    private fun willDisplaySectionHeader(position: Int, refill: PrescriptionRefill): Boolean {
        // The first row always gets a header. Each later row gets one only when its patient's full
        // name differs, ignoring case, from the row above, e.g. "Jane Doe" after "JANE DOE" shares
        // that header.
        if (position > 0) {
            val lastRefill = getItem(position - 1)
            return refill.patientInfo.personInfo.fullName.toLowerCase() !=
                lastRefill!!.patientInfo.personInfo.fullName.toLowerCase()
        }
        return true
    }

    /**
     * function that sets the data of a single refill cell
     * @param refill
     * @param isSectionHeader
     * @param holder to hold the xml component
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
     * function that sets and handles the section header text view and layout
     * @param refill
     * @param isSectionHeader determines whether section header layout is to be displayed or not
     * @param holder to hold xml component
     */
    private fun setSectionHeader(
        refill: PrescriptionRefill,
        isSectionHeader: Boolean,
        holder: RxCartSummaryItemHolder
    ) {
        // A recycled holder may still show an earlier header, so this branch must always set the
        // visibility explicitly.
        if (isSectionHeader) {
            // capitalizeFully makes the name's case uniform, e.g. "jANE dOE" becomes "Jane Doe".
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
     * function that sets and handles messages for the prescriptions
     * @param refill
     * @param holder
     */
    private fun setPrescriptionMessages(refill: PrescriptionRefill, holder: RxCartSummaryItemHolder) {

        // Only an exact, case-sensitive match of this group label shows the doctor-call note;
        // every other row hides it so recycled views stay correct.
        if (refill.groupName == "Refillable with Doctor Call") {
            holder.rxCartRefillableWithDocCall.visibility = View.VISIBLE
        } else {
            holder.rxCartRefillableWithDocCall.visibility = View.GONE
        }
    }

    /**
     * All rows share one layout, so the layout id serves as the single view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.pharmacy_refills_cart_item
    }
}
