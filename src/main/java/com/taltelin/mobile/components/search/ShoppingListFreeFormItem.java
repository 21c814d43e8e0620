package com.taltelin.mobile.components.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltelin.mobile.R;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.productcatalog.domain.Product;

/**
 * A custom view presents the Item information in the cache.
 *
 */
public class ShoppingListFreeFormItem extends RelativeLayout {

  /**
   * Drawables are loaded by the binding class when ButterKnife.bind runs in init.
   */
  @BindDrawable(R.drawable.plus_selector_blue) Drawable plusSelector;
  @BindDrawable(R.drawable.ic_check_green) Drawable addedDrawable;

  @BindView(R.id.item_details_container) RelativeLayout itemDetailsContainer;
  @BindView(R.id.item_title) protected TextView title;
  @BindView(R.id.item_image) protected ImageView itemImage;
  @BindView(R.id.reg_price) protected TextView regPrice;
  @BindView(R.id.second_line) protected TextView secondLine;
  @BindView(R.id.item_action) protected TextView itemAction;

  private static final String PRICE_MAY_VARY = "price may vary";

  private Item model;

  private CharSequence defaultActionText;

  private FreeFormItemInteractionListener freeFormItemInteractionListener;

  public void setListener(FreeFormItemInteractionListener cacheItemListener) {
    this.freeFormItemInteractionListener = cacheItemListener;
  }



  /**
   *  Provides interaction contract with caller to allow interaction to
   *  take place
   */
  public interface FreeFormItemInteractionListener {
    /**
     * User has clicked on the item.
     *
     * @param product the clicked product
     */
    void listItemClicked(Product product);

    /**
     * User clicked the interaction button.
     *
     * @param product the clicked product
     */
    void actionButtonClicked(Product product);

  }

  public ShoppingListFreeFormItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ShoppingListFreeFormItem(final Context context) {
    super(context);
    init(context);
  }

  private void init(final Context context) {
    // Binding has to come before the field use below, or the views and drawables are still null.
    ButterKnife.bind(this, View
        .inflate(context, R.layout.shopping_list_free_form_item, this));

    itemImage.setImageResource(R.drawable.image_unavailable);
    defaultActionText = itemAction.getText();
    // Every item shows this fixed label; update never replaces it.
    regPrice.setText(PRICE_MAY_VARY);
    itemAction.setCompoundDrawablesWithIntrinsicBounds(null, plusSelector, null, null);
    itemAction.setClickable(true);
    itemAction.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Captures the current model before the callback, which may change the list quantity;
        // update then redraws with that same item.
        Item product = model;
        // No null check: a click before setListener, or before update sets a model, throws.
        freeFormItemInteractionListener.actionButtonClicked(product);
        update(product);
      }
    });

    itemDetailsContainer.setClickable(true);
    itemDetailsContainer.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passes an Item where the listener declares Product, so Item must be a Product.
        freeFormItemInteractionListener.listItemClicked(model);
      }
    });
  }

  /**
   * Updates the item that this view presents.
   *
   * @param product the item to update to
   */
  public void update(Item product) {
    model = product;
    String itemTitle = product.getDisplayTitle();
    title.setText(itemTitle);

    // Assumes a non-empty category list whose first entry is a Product.Category; an empty list
    // throws and another type fails the cast.
    Product.Category cat = product.getCategoryList().get(0);
    String itemCategory = cat.getCategoryName();
    secondLine.setText(product.getAisleAndCategory());

    // Set the current state of this item
    Drawable drawable = plusSelector;
    // Any positive list quantity shows the check icon and disables the button; zero or below
    // enables it.
    if (product.getListQuantity() > 0) {
      drawable = addedDrawable;
      itemAction.setClickable(false);
      itemAction.setText(R.string.common_item_in_list);
    } else {
      // The button text goes back to the layout's label, so a reused view drops the in-list
      // label from an earlier item.
      itemAction.setClickable(true);
      itemAction.setText(defaultActionText);
    }
    itemAction.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
  }

}
