package com.taltelin.mobile.home.hero.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter
import com.taltelin.design.extensions.loadSpinner
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.promotion.domain.PromotionImage

/**
 * Adapter for rendering the home hero promotion carousel.
 */
class HomeHeroPagerAdapter(
        var taltelinContext: TaltelinContext,
        var listener: HeroPagerAdapterListener,
        private val isTextBlockOn: Boolean = false
) : PagerAdapter() {


    private  var listOfPromotions = ArrayList<PromotionImage>()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Wraps the pager position into the list, so a position past the end maps back to a
        // promotion. With an empty list the modulo divides by zero, so this must only run once the
        // list is set.
        val pos = position % listOfPromotions.size
        val promoImage = listOfPromotions[pos]
        val view: View = LayoutInflater.from(container.context).inflate(R.layout.fragment_home_screen_hero_item, container, false)
        val heroImage = view.findViewById<ImageView>(R.id.heroImage)

        // A null image URL is passed as an empty string rather than null.
        heroImage.loadSpinner(promoImage.image ?: "")
        heroImage.setContentDescription(promoImage.getCaption())

        // The listener receives the wrapped index, not the raw pager position.
        heroImage.setOnClickListener { listener.onPromoClicked(promoImage, pos) }
        if (isTextBlockOn) {
            view.findViewById<CardView>(R.id.home_promo_text_block).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.hero_caption).text = (promoImage.caption)
            view.findViewById<TextView>(R.id.hero_subcaption).text = (promoImage.subCaption)
        } else {
            view.findViewById<CardView>(R.id.home_promo_text_block).visibility = View.GONE
        }
        container.addView(view)
        return view
    }

    fun setFavoritesList(items: List<PromotionImage>) {
        // Copies the incoming list so later changes to the caller's list don't alter what the
        // pager shows.
        listOfPromotions = ArrayList(items)
        notifyDataSetChanged()
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return listOfPromotions.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Always returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged,
     * so a new promotion list is redrawn in full.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Interface to communicate the promotion clicks
     */
    interface HeroPagerAdapterListener {
        fun onPromoClicked(promoImage: PromotionImage, position: Int)
    }
}
