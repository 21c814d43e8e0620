package com.taltelin.mobile.components.recyclerview

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.contract.ProductViewHolderContract

/**
 * Customized TextView that allows us to add multiple prices for
 * a single Text
 * @param context that used to access the current theme, resources, etc.
 * @param attrs The attributes of the XML tag that is inflating the view.
 */
class ProductCardPriceView(
    context: Context,
    attrs: AttributeSet
) : TextView(context, attrs), ProductViewHolderContract.PriceTagView {

    companion object {
        const val REG_PRICE = "RegPrice"
        const val MIN_ADV_PRICE = "MinAdvPrice"
        const val PROMO_PRICE = "PromoPrice"
        const val ABOUT_TEXT = "AboutText"
        const val EACH_TEXT = "EachText"
        const val PER_UNIT_PRICE = "PerUnitPrice"
    }

    /**
     * Must be set before the show methods run, since they pick styles when the tag is created and
     * do not restyle existing tags.
     */
    private var inStoreModeSearch = false
    /**
     * Linked Hash map is used to maintain insertion oder
     */
    private val priceTagMap: MutableMap<String, PriceTag> = linkedMapOf()

    override fun hidePrice() {
        visibility = View.GONE
    }

    override fun hideAboutEachAndPerUnitTextViews() {
        priceTagMap.remove(ABOUT_TEXT)
        priceTagMap.remove(EACH_TEXT)
        priceTagMap.remove(PER_UNIT_PRICE)

        renderText()
    }

    override fun showAboutEachAndPerUnitTextViews(pricePerUnit: String) {
        priceTagMap[ABOUT_TEXT] =
            PriceTag(context.getString(R.string.about), R.style.ShoppingList_Text_UnitPriceItem)
        priceTagMap[EACH_TEXT] =
            PriceTag(context.getString(R.string.each), R.style.ShoppingList_Text_UnitPriceItem)
        priceTagMap[PER_UNIT_PRICE] =
            PriceTag(pricePerUnit, R.style.ShoppingList_Text_UnitPriceItem)

        renderText()
    }

    /** This text can also represent In-Store prices but with a different TextStyle */
    override fun showPriceText(regularPriceText: String, isAddedFromCircular: Boolean) {
        // A real price replaces any below-minimum-price notice.
        priceTagMap.remove(MIN_ADV_PRICE)

        val style =
            if (isAddedFromCircular && inStoreModeSearch)
                R.style.InStore_ProductCard_Text_WeeklyAdRegPrice
            else if (isAddedFromCircular && !inStoreModeSearch)
                R.style.ShoppingList_Text_WeeklyAdRegPrice
            else if (!isAddedFromCircular && inStoreModeSearch)
                R.style.InStore_ProductCard_Text_RegPrice
            else
                R.style.ShoppingList_Text_RegPrice

        priceTagMap[REG_PRICE] =
            PriceTag(regularPriceText, style, Typeface.BOLD)

        renderText()
    }

    override fun setRegPriceAs(isEnabled: Boolean) {
    }

    /**
     * The notice replaces both prices; shown text is the list wording only when adding to list is
     * allowed and cart is off.
     */
    override fun showMinAdvPrice(canAddToList: Boolean, isCartEnabled: Boolean) {
        val text =
            if (canAddToList && !isCartEnabled) {
                context.getString(R.string.list_below_min_adv_price)
            } else {
                context.getString(R.string.cart_below_min_adv_price)
            }

        priceTagMap[MIN_ADV_PRICE] = PriceTag(
            text,
            R.style.ShoppingList_Text_RegPrice,
            Typeface.BOLD
        )

        priceTagMap.remove(PROMO_PRICE)
        priceTagMap.remove(REG_PRICE)

        renderText()
    }

    override fun showPromoPriceText(promoPriceText: String) {
        // Padding spaces let the promo background color extend past the digits.
        val promoPrice = " $promoPriceText "

        priceTagMap[PROMO_PRICE] = if (inStoreModeSearch)
            PriceTag(
                promoPrice,
                R.style.InStore_ProductCard_Text_PromoPrice,
                Typeface.BOLD
            )
        else
            PriceTag(
                promoPrice,
                R.style.ShoppingList_Text_PromoPrice,
                Typeface.BOLD
            )
        renderText()
    }

    override fun setPromoPriceAs(isEnabled: Boolean) {

    }

    override fun hidePromoPriceText() {
        priceTagMap.remove(PROMO_PRICE)
        renderText()
    }

    /**
     * Does nothing to the tag when no regular price was set, but still re-renders.
     */
    override fun showRegularPriceAsInActive() {
        val key = priceTagMap[REG_PRICE]
        key?.apply {
            deActivate(
                if (inStoreModeSearch)
                    R.style.InStore_ProductCard_Text_UnitPriceItem
                else
                    R.style.ShoppingList_Text_UnitPriceItem
            )
        }

        renderText()
    }

    override fun showRegularPriceAsActive() {
        priceTagMap[REG_PRICE]?.activate()
        renderText()
    }

    override fun setFromInStoreModeSearch(inStoreModeSearch: Boolean) {
        this.inStoreModeSearch = inStoreModeSearch
    }

    /**
     * Fixed order: about, promo, regular, min-adv notice, each, per unit; absent keys are skipped,
     * e.g. promo "$2" and regular "$3" render as " $2 " then "$3".
     */
    private fun renderText() {
        val priceTags =
            arrayOf(
                ABOUT_TEXT,
                PROMO_PRICE,
                REG_PRICE,
                MIN_ADV_PRICE,
                EACH_TEXT,
                PER_UNIT_PRICE
            )
                .mapNotNull { s -> priceTagMap[s] }

        // Every tag, the last included, gets a trailing space; an empty map renders empty text.
        priceTags.fold(SpannableStringBuilder()) { accumulator, priceTag ->
            accumulator.append(priceTag.getSpannableString(context)).append(" ")
        }.let {
            setText(it, BufferType.SPANNABLE)
        }
    }
}
