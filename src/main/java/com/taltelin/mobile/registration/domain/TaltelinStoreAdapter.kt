package com.taltelin.mobile.registration.domain

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.utils.AddressUtils
import com.taltelin.mobile.util.app.StoreUtil

class TaltelinStoreAdapter(var delegate: SelectedStoreDelegate) :
    RecyclerView.Adapter<TaltelinStoreAdapter.ViewHolder>() {
    /**
     * The delegate's selection is held by the delegate, not by this list.
     */
    val stores: MutableList<TaltelinStore> = ArrayList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface SelectedStoreDelegate {
        val selectedTaltelinStore: TaltelinStore?
        fun onTaltelinStoreSelected(taltelinStore: TaltelinStore)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_registration_store, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return stores.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(PaddedDividerItemDecoration(recyclerView.context))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val store = stores[position]
        holder.itemView.findViewById<TextView>(R.id.title).text = StoreUtil.getStoreTitle(store)
        holder.itemView.findViewById<TextView>(R.id.address_line_one).text = store.storeAddress
        // Distance is shown only when positive, with two decimals, so 3.456 reads as "3.46 miles".
        if (store.distance > 0) {
            // The view is never hidden again here, so a recycled row can keep a previous store's
            // distance.
            holder.itemView.findViewById<TextView>(R.id.distance).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.distance).text = String.format(
                "%.2f",
                store.distance
            ) + " miles"
        }
        holder.itemView
            .findViewById<TextView>(R.id.address_line_two).text =
            AddressUtils.formatCityStateZip(store.address)
        // Both null location and no selection compare unequal unless the store location is also
        // null.
        holder.itemView
            .findViewById<AppCompatCheckBox>(R.id.check_store).isChecked =
            delegate.selectedTaltelinStore?.location == store.location

        if (store.isClickListEnabled) {
            holder.itemView
                .findViewById<TextView>(R.id.pickup).visibility = View.VISIBLE
        } else {
            holder.itemView
                .findViewById<TextView>(R.id.pickup).visibility = View.GONE
        }

        if (store.hasPharmacy()) {
            holder.itemView
                .findViewById<TextView>(R.id.pharmacy).visibility = View.VISIBLE
        } else {
            holder.itemView
                .findViewById<TextView>(R.id.pharmacy).visibility = View.GONE
        }

        // The position is read at click time because the bound position can move after inserts or
        // removals.
        holder.itemView.setOnClickListener {
            delegate.onTaltelinStoreSelected(stores[holder.adapterPosition])
        }
    }

    /**
     * Rebinds every row so the check box follows the delegate's new selection.
     */
    fun onStoreSelected() {
        notifyDataSetChanged()
    }

    /**
     * Replaces the whole list; an empty input clears the screen.
     */
    fun updateTaltelinStores(taltelinStores: List<TaltelinStore>) {
        stores.clear()
        stores.addAll(taltelinStores)
        notifyDataSetChanged()
    }
}
