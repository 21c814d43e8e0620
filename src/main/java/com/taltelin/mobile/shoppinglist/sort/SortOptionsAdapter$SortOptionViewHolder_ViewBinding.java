package com.taltelin.mobile.shoppinglist.sort;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binding for a row holder; the checkbox is required in the row layout.
 */
public class SortOptionsAdapter$SortOptionViewHolder_ViewBinding implements Unbinder {
  private SortOptionsAdapter.SortOptionViewHolder target;

  @UiThread
  public SortOptionsAdapter$SortOptionViewHolder_ViewBinding(SortOptionsAdapter.SortOptionViewHolder target,
      View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.shopping_list_sort_option_checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortOptionsAdapter.SortOptionViewHolder target = this.target;
    // A second call to unbind throws; unbind must run exactly once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
  }
}
