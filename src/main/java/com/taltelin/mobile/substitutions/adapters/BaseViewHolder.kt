package com.taltelin.mobile.substitutions.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The base view holder for the recyclerview. */
abstract class  BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), IBinder
