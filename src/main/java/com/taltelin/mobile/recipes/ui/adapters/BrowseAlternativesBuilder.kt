package com.taltelin.mobile.recipes.ui.adapters

import android.view.ViewGroup

import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.context.TaltelinContext

/**
 * Builder to instantiate [EnrichedProductViewHolder] for Browse Alternatives ViewHolders.
 */
class BrowseAlternativesBuilder
/**
 * Internal constructor keeps creation inside this module while the type stays public.
 */
internal constructor(taltelinContext: TaltelinContext, parent: ViewGroup) :
    EnrichedProductViewHolder.Builder<BrowseAlternativesBuilder>(taltelinContext, parent) {

    // Only the layout differs; everything else comes from the base builder.
    override fun getLayoutId(): Int = R.layout.product_card_view
}
