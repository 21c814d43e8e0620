package com.taltelin.mobile.components.recyclerview;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.store.model.ShoppingContextType;

import java.util.Objects;

/**
 * Shopping list row with a checkbox; checking can strike through the name, fade the row and turn
 * off its steppers and coupon clicks.
 */
public class CheckBoxViewHolder extends EnrichedProductViewHolder
        implements SwipeProductVH {
    public static final int ITEM_VIEW_TYPE_CHECKBOX_SHOPPINGLIST = R.layout.checkbox_product_viewholder_row;

    @BindView(R.id.item_checkbox) CheckBox item_checkbox;
    @BindView(R.id.decrement_list_btn) ImageButton listDecrement;
    @BindView(R.id.increment_list_btn) ImageButton listIncrement;
    @BindView(R.id.product_view_cell) View productViewCell;
    @BindView(R.id.name) TextView itemName;
    @BindView(R.id.leaveBehind) LinearLayout leaveBehind;
    @BindView(R.id.leaveBehindImage) ImageView leaveBehindImage;
    @BindView(R.id.foregroundImage) View foreground;
    @BindColor(R.color.layoutBackground) int backgroundColor;

    private ItemCheckListener mItemCheckListener;
    private boolean isTextStrikeNeeded;

    private CheckBoxViewHolder(Builder builder) {
        super(builder);
        // Binding must precede the next line, which reads the bound foreground view and color.
        ButterKnife.bind(this, itemView);
        foreground.setBackgroundColor(backgroundColor);

        mItemCheckListener = builder.mItemCheckListener;
        isTextStrikeNeeded = builder.isTextStrikeNeeded;

        // Without a listener the checkbox still toggles visually but nothing is notified and the
        // row is not restyled on tap.
        if (mItemCheckListener != null) {
            item_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_ENTER(view);
                    // Skips taps while the holder has no adapter position, for example during
                    // removal, so the listener never receives NO_POSITION.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mItemCheckListener.onItemChecked(getAdapterPosition(),
                                item_checkbox.isChecked());
                        // Restyles from the checkbox's new state after the listener has been told.
                        disableCardAndPaintStrikeThru(item_checkbox.isChecked());
                    }
                    Callback.onClick_EXIT();
                }
            });
        }
    }

    @Override
    public void bind(@NonNull ShoppingListItem item,
                     boolean isShoppingContextTypeChanged,
                     ShoppingContextType shoppingContextType)
    {
        super.bind(item, isShoppingContextTypeChanged, shoppingContextType);
        // Sets both the checkbox and the styling so a recycled row matches the item.
        bindCheckbox(item.isChecked());
    }

    public void bindRegulars(
            @NonNull EnrichedProduct enrichedProduct,
            int pickupQuantity,
            boolean isChecked,
            boolean isShoppingContextTypeChanged,
            ShoppingContextType shoppingContextType)
    {
        // Fails fast with NullPointerException on a null product, in spite of the annotation
        // alone.
        super.bind(Objects.requireNonNull(enrichedProduct),
                pickupQuantity,
                isShoppingContextTypeChanged,
                shoppingContextType);
        bindCheckbox(isChecked);
    }

    public void bindCheckbox(boolean isChecked) {
        item_checkbox.setChecked(isChecked);
        disableCardAndPaintStrikeThru(isChecked);
    }

    private void disableCardAndPaintStrikeThru(final Boolean isChecked) {
        // When strike-through is off, checking changes neither the text, alpha nor clickability.
        if (isTextStrikeNeeded) {
            if (isChecked) {
                int flags = itemName.getPaint().getFlags();
                itemName.setPaintFlags(flags | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // Clears only the strike-through flag, keeping any other flag set on the name.
                itemName.setPaintFlags(itemName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            setAlpha(isChecked);

            listDecrement.setClickable(!isChecked);
            listIncrement.setClickable(!isChecked);
            // Steppers and coupon stop taking taps while the row is checked and take them again
            // when unchecked.
            productCardCouponView.enableClick(!isChecked);
        }
    }

    private void setAlpha(final boolean isChecked) {
        // Checked rows are drawn at 45% opacity, e.g. 0.45f; unchecked ones at full opacity.
        final float alpha = isChecked ? 0.45f : 1f;
        productViewCell.setAlpha(alpha);
        productCardCouponView.setAlpha(alpha);
    }

    @NonNull
    @Override
    public String getAccessibilityString() {
        // Appends the checked or unchecked phrase after a space to the base description.
        String accessibilityText = super.getAccessibilityString() + " ";

        if (item_checkbox.isChecked()) {
            accessibilityText += itemView.getContext().getString(R.string.accessibility_shopping_list_item_checked);
        } else {
            accessibilityText += itemView.getContext().getString(R.string.accessibility_shopping_list_item_unchecked);
        }
        return accessibilityText;
    }

    @Override
    public void showStartLeaveBehind(final int backgroundColor, @Nullable  final Drawable icon) {
        leaveBehind.setVisibility(View.VISIBLE);
        leaveBehind.setGravity(Gravity.START);
        leaveBehind.setBackgroundColor(backgroundColor);
        leaveBehindImage.setImageDrawable(icon);

    }

    @Override
    public void showEndLeaveBehind(final int backgroundColor, final Drawable icon) {
        leaveBehind.setVisibility(View.VISIBLE);
        leaveBehind.setGravity(Gravity.END);
        leaveBehind.setBackgroundColor(backgroundColor);
        leaveBehindImage.setImageDrawable(icon);

    }

    @NonNull
    @Override
    public View getForegroundView() {
        return foreground;
    }

    @Override
    public void reset() {
    }

    public interface ItemCheckListener {
        void onItemChecked(final int position, final boolean isChecked);
    }

    /**
     * Builder class to help with the creation of the CheckBoxViewHolder
     */
    public static class Builder extends EnrichedProductViewHolder.Builder<CheckBoxViewHolder.Builder> {
        private ItemCheckListener mItemCheckListener;
        private boolean isTextStrikeNeeded;

        public Builder(final TaltelinContext externalTaltelinContext,
                       final ViewGroup parent,
                       final ItemCheckListener listener)
        {
            super(externalTaltelinContext, parent);
            mItemCheckListener = listener;
        }

        /**
         * Add the text strike needed state to the builder, if true the text will have a strike through it when checked.
         *
         * @param isNeeded true if the text needs to be struck through, false otherwise
         * @return the builder
         */
        public Builder withTextStrikeNeeded(boolean isNeeded) {
            isTextStrikeNeeded = isNeeded;
            return this;
        }

        @NonNull
        @Override
        public CheckBoxViewHolder create() {
            return new CheckBoxViewHolder(this);
        }

        @Override
        protected int getDefaultLayout() {
            return ITEM_VIEW_TYPE_CHECKBOX_SHOPPINGLIST;
        }
    }
}
