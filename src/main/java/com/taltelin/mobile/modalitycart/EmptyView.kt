package com.taltelin.mobile.modalitycart

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Holder with no bindings, used for rows that show nothing.
 */
class EmptyView(view: View) : RecyclerView.ViewHolder(view)
