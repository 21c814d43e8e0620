package com.taltelin.mobile.components.recyclerview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Butterknife generated class
 */
public class CheckBoxViewHolder_ViewBinding extends EnrichedProductViewHolder_ViewBinding {
  /**
   * Binds the CheckBoxViewHolder fields after the parent binding has filled the inherited ones.
   */
  private CheckBoxViewHolder target;

  @UiThread
  public CheckBoxViewHolder_ViewBinding(CheckBoxViewHolder target, View source) {
    // The parent binds first, so inherited fields exist before these are set.
    super(target, source);

    this.target = target;

    target.item_checkbox = Utils.findRequiredViewAsType(source, R.id.item_checkbox, "field 'item_checkbox'", CheckBox.class);
    target.productViewCell = Utils.findRequiredView(source, R.id.product_view_cell, "field 'productViewCell'");
    target.itemName = Utils.findRequiredViewAsType(source, R.id.name, "field 'itemName'", TextView.class);
    target.listDecrement = Utils.findRequiredViewAsType(source, R.id.decrement_list_btn, "field 'listDecrement'", ImageButton.class);
    target.listIncrement = Utils.findRequiredViewAsType(source, R.id.increment_list_btn, "field 'listIncrement'", ImageButton.class);
    target.leaveBehind = Utils.findRequiredViewAsType(source, R.id.leaveBehind, "field 'leaveBehind'", LinearLayout.class);
    target.leaveBehindImage = Utils.findRequiredViewAsType(source, R.id.leaveBehindImage, "field 'leaveBehindImage'", ImageView.class);
    target.foreground = Utils.findRequiredView(source, R.id.foregroundImage, "field 'foreground'");
    // The color is resolved once at bind time and, being a primitive, is not cleared in unbind().
    target.backgroundColor = ContextCompat.getColor(source.getContext(), R.color.layoutBackground);
  }

  @Override
  public void unbind() {
    CheckBoxViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_checkbox = null;
    target.productViewCell = null;
    target.itemName = null;
    target.listDecrement = null;
    target.listIncrement = null;
    target.leaveBehind = null;
    target.leaveBehindImage = null;
    target.foreground = null;

    // Own fields are cleared before the parent's; a repeated call throws here before reaching the
    // parent.
    super.unbind();
  }
}
