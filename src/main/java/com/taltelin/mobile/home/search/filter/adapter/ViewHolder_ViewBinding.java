/*
 * Binds ViewHolder's label, its two separator views and its filter checkbox from a row view, and
 * sends checkbox clicks to checkFilter. Its unbind nulls those fields and removes the listener,
 * and subclasses chain to it through super.
 */
package com.taltelin.mobile.home.search.filter.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  private View viewFilterCheckbox;

  @UiThread
  public ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    View view;
    target.categoryText = Utils.findRequiredViewAsType(source, R.id.labelTextView, "field 'categoryText'", TextView.class);
    target.intentedLine = Utils.findRequiredView(source, R.id.intented_category_separator, "field 'intentedLine'");
    target.unintentedLine = Utils.findRequiredView(source, R.id.unintented_category_separator, "field 'unintentedLine'");
    // The checkbox uses a click listener, not a check-change listener. Only taps call checkFilter;
    // a setChecked from code does not.
    view = Utils.findRequiredView(source, R.id.filter_checkbox, "field 'filterCheckBox' and method 'checkFilter'");
    // castView throws, naming the field, if the view found is not a CheckBox.
    target.filterCheckBox = Utils.castView(view, R.id.filter_checkbox, "field 'filterCheckBox'", CheckBox.class);
    viewFilterCheckbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryText = null;
    target.intentedLine = null;
    target.unintentedLine = null;
    target.filterCheckBox = null;

    viewFilterCheckbox.setOnClickListener(null);
    viewFilterCheckbox = null;
  }
}
