package com.taltelin.mobile.recipes.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.databinding.RecipesNetworkStateItemBinding
import com.taltelin.mobile.recipes.ui.model.RecipesBaseViewModel

class RecipesNetworkStateItemViewHolder(val binding: RecipesNetworkStateItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
        /**
         * A null model, or any status other than "SUCCESS", keeps the spinner visible.
         */
        fun bind(modelState: RecipesBaseViewModel?) {
            binding.recipesItemProgressBar.visibility =
                if (modelState?.status != "SUCCESS") View.VISIBLE else View.GONE
        }
    }
