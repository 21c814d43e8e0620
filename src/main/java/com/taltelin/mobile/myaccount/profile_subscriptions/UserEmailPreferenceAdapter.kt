package com.taltelin.mobile.myaccount.profile_subscriptions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.user.domain.UserEmailPreference

class UserEmailPreferenceAdapter(
    private val userEmailPreferences: List<UserEmailPreference>,
    private val userEmailPreferenceDelegate: UserEmailPreferenceDelegate
) : RecyclerView.Adapter<UserEmailPreferenceAdapter.UserEmailPreferenceViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UserEmailPreferenceViewHolder {
        return UserEmailPreferenceViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.profile_subscription_row,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return userEmailPreferences.size
    }

    override fun onBindViewHolder(
        holder: UserEmailPreferenceViewHolder,
        position: Int
    ) {
        // The list is never copied or mutated here, so after the delegate changes a preference the
        // caller must refresh this adapter for the checkbox to match.
        val userPreference: UserEmailPreference = userEmailPreferences[position]
        val title: TextView = holder.itemView.findViewById(R.id.subscription_title)
        title.text = userPreference.shortDescription
        val checkBox: CheckBox = holder.itemView.findViewById(R.id.subscription_switch)
        checkBox.isChecked = userPreference.selected
        // The whole row takes the tap and asks the delegate for the opposite of the bound value;
        // the checkbox is never toggled here directly.
        holder.itemView.setOnClickListener {
            userEmailPreferenceDelegate.updateCheck(
                position,
                !userPreference.selected
            )
        }
    }

    interface UserEmailPreferenceDelegate {
        fun updateCheck(
            position: Int,
            selected: Boolean
        )
    }

    class UserEmailPreferenceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
