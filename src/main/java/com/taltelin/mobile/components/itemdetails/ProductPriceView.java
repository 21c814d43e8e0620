package com.taltelin.mobile.components.itemdetails;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltelin.mobile.R;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.store.model.ShoppingContextType;

import java.util.Objects;

/**
 * A component to represent a price for a product
 */
public class ProductPriceView extends LinearLayout {

    private PriceHelper priceHelper;

    @BindView(R.id.promo_price) TextView promoPrice;
    @BindView(R.id.reg_price) TextView regPrice;
    @BindView(R.id.min_adv_price) TextView minAdvPrice;
    @BindView(R.id.txt_about) TextView aboutText;
    @BindView(R.id.txt_each) TextView eachText;
    @BindView(R.id.price_by_weight_enhanced) TextView priceByWeightEnhanced;

    /*
    Layout id is what layout to use to inflate the view from xml.
     */
    private int layoutID = R.layout.product_price_view;

    /**
     * Whether the view is shown in a list-only context; changes the text shown when the price
     * is below the minimum advertised price.
     */
    private boolean listOnly = false;

    public ProductPriceView(Context context) {
        super(context);
        init(context);
    }

    public ProductPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Once set, listOnly keeps its value for later calls to the three-argument bind.
     */
    public void bind(Product product, boolean showBelowMinAdvPrice, boolean listOnly, ShoppingContextType shoppingContextType) {
        this.listOnly = listOnly;
        bind(product, showBelowMinAdvPrice, shoppingContextType);
    }

    // Binding price Info
    public void bind(Product product, boolean showBelowMinAdvPrice, ShoppingContextType shoppingContextType) {
        Objects.requireNonNull(product);
        String displayPricePerUnit = priceHelper.getPricePerUnitDisplayText(product.getRegularUnitPriceValue(shoppingContextType));
        String displayPromoPricePerUnit = priceHelper.getPricePerUnitDisplayText(product.getPromoUnitPriceValue(shoppingContextType));

        String regularPrice = product.getRegularDisplayPrice(shoppingContextType);
        // A "price may vary" price is never shown as sold by weight, even when the product
        // requires unit sizing.
        boolean soldByWeight = product.requiresUnitSizing() && !priceHelper.isPriceMayVary(regularPrice);

        bindPrice(regularPrice,
                product.getPromoDisplayPrice(shoppingContextType),
                displayPricePerUnit,
                product.isPromoPriceAvailable(shoppingContextType),
                soldByWeight,
                displayPromoPricePerUnit, product.isBelowMinimumAdvertisedPrice(), showBelowMinAdvPrice);
    }

    /**
     * Binds the price texts, always displaying the regular price.
     *
     * @param regularPrice String regular price
     * @param promoPrice String promotion price
     * @param pricePerUnit price-per-unit text for the regular price
     * @param promoPriceValue boolean signifying whether or not a promo price was available
     * @param soldByWeight boolean if product is sold by weight or not
     */
    private void bindPrice(@NonNull String regularPrice, @Nullable String promoPrice,
                            String pricePerUnit, boolean promoPriceValue, boolean soldByWeight,
                            String displayPromoPricePerUnit, boolean belowMinimumAdvertizedPrice, boolean showBelowMapPrice) {
        // This overload always passes displayPrice as true, so the branch that hides the regular
        // price is never reached through it.
        bindPrice(regularPrice, promoPrice, pricePerUnit, displayPromoPricePerUnit, promoPriceValue,
            true, soldByWeight, belowMinimumAdvertizedPrice, showBelowMapPrice);
    }

    private void bindPrice(@NonNull String regularPrice, @Nullable String promoPrice,
                           String pricePerUnit, String displayPromoPricePerUnit,
                           boolean promoPriceValue, boolean displayPrice,
                           boolean soldByWeight, boolean belowMinimumAdvertizedPrice, boolean shouldShowBelowMapPrice) {

        Objects.requireNonNull(regularPrice);

        // Shown unless the price is below the minimum advertised price and showing it is not
        // allowed.
        if (allowedToShowPrice(belowMinimumAdvertizedPrice, shouldShowBelowMapPrice)) {
            minAdvPrice.setVisibility(GONE);
            regPrice.setVisibility(VISIBLE);
            // The weight views are shown for products sold by weight and hidden otherwise.
            if (soldByWeight) {
                aboutText.setVisibility(VISIBLE);
                eachText.setVisibility(VISIBLE);
                priceByWeightEnhanced.setVisibility(VISIBLE);
                priceByWeightEnhanced.setText(pricePerUnit);
            } else {
                aboutText.setVisibility(GONE);
                eachText.setVisibility(GONE);
                priceByWeightEnhanced.setVisibility(GONE);
            }

            if (promoPriceValue) {
                // A promo flag without promo text fails fast here.
                Objects.requireNonNull(promoPrice);
                this.promoPrice.setVisibility(VISIBLE);
                this.promoPrice.setText(promoPrice);
                regPrice.setPaintFlags(regPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                TextViewCompat.setTextAppearance(regPrice, R.style.Buckyball_TextAppearance_Price_Inactive);
                regPrice.setText(regularPrice);
                // On promo, the per-unit text switches to the promo per-unit value, overwriting
                // the one set above.
                priceByWeightEnhanced.setText(displayPromoPricePerUnit);
            } else {
                this.promoPrice.setVisibility(GONE);
                if (!displayPrice) {
                    regPrice.setVisibility(GONE);
                    aboutText.setVisibility(GONE);
                    eachText.setVisibility(GONE);
                    priceByWeightEnhanced.setVisibility(GONE);
                }

                // Clears any strikethrough left from an earlier promo bind.
                regPrice.setPaintFlags(regPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                TextViewCompat.setTextAppearance(regPrice, R.style.Buckyball_TextAppearance_Price_ItemDetail);
                regPrice.setText(regularPrice);
                // The typeface is set after setTextAppearance, which would otherwise replace the
                // bold style.
                regPrice.setTypeface(null, Typeface.BOLD);
                // remove the left padding of the regular price
                regPrice.setPadding(0, regPrice.getPaddingTop(),
                    regPrice.getPaddingRight(), regPrice.getPaddingBottom());
            }
            aboutText.setTextColor(getResources().getColor(R.color.product_strike_through_grey));
            eachText.setTextColor(getResources().getColor(R.color.product_strike_through_grey));
            setContentDescription(priceHelper.getAccessibilityText(regularPrice, promoPrice,
                pricePerUnit, displayPromoPricePerUnit, soldByWeight, promoPriceValue));
        } else {
            if (listOnly) {
                // When listOnly is false, minAdvPrice keeps whatever text it had before.
                minAdvPrice.setText(R.string.list_below_min_adv_price);
            }

            // minAdvPrice is shown here and hidden on the other path.
            minAdvPrice.setVisibility(View.VISIBLE);
            this.promoPrice.setVisibility(View.GONE);
            regPrice.setVisibility(View.GONE);
            regPrice.setTypeface(null, Typeface.BOLD);
            // remove the left padding of the regular price
            regPrice.setPadding(0, regPrice.getPaddingTop(),
                regPrice.getPaddingRight(), regPrice.getPaddingBottom());
        }
    }

    /**
     * @param context Needed to initialize the view properly.
     */
    private void init(Context context) {
        View view = inflate(context, layoutID, this);
        ButterKnife.bind(this, view);
        // Must run after binding, because bind and bindPrice use priceHelper and the bound views.
        priceHelper = new PriceHelper(getContext());
    }

    private boolean allowedToShowPrice(boolean belowMinimumAdvertizedPrice, boolean shouldShowBelowMapPrice) {
        return shouldShowBelowMapPrice || !belowMinimumAdvertizedPrice;
    }
}
