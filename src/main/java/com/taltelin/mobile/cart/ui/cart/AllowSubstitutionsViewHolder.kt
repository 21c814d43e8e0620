package com.taltelin.mobile.cart.ui.cart

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R

/**
 * AllowSubstitutions View Holder
 */
class AllowSubstitutionsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Get Allow All Subs checkbox
     */
    val allowAllSubsCheckbox: CheckBox =
        itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_allow_all_substitutes)

    /**
     * Get Allow Substitutions Info image view
     */
    val allowSubstitutionsInfoImage: ImageView =
        itemView.findViewById(R.id.allow_substitutes_info_img)
}
