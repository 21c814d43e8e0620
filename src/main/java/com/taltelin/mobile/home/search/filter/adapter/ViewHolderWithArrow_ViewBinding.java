/*
 * ButterKnife binding for ViewHolderWithArrow. It first runs the parent binding for the shared row
 * fields, then finds the arrow image and the expand/collapse button and sends button clicks to
 * toggleExpandCollapse. Its unbind clears its own fields and listener before handing over to the
 * parent's unbind.
 */
package com.taltelin.mobile.home.search.filter.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class ViewHolderWithArrow_ViewBinding extends ViewHolder_ViewBinding {
  private ViewHolderWithArrow target;

  private View viewExpandCollapseButton;

  @UiThread
  public ViewHolderWithArrow_ViewBinding(ViewHolderWithArrow target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toggleArrow = Utils.findRequiredViewAsType(source, R.id.toggle_arrow, "field 'toggleArrow'", ImageView.class);
    // findRequiredView throws, naming this field and method, when the id is not in the row's
    // layout.
    view = Utils.findRequiredView(source, R.id.expand_collapse_button, "field 'expandCollapseButton' and method 'toggleExpandCollapse'");
    target.expandCollapseButton = view;
    viewExpandCollapseButton = view;
    // The debouncing listener ignores clicks that come too close after an accepted one, so a quick
    // double tap toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleExpandCollapse();
      }
    });
  }

  @Override
  public void unbind() {
    ViewHolderWithArrow target = this.target;
    // Unbinding a second time throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleArrow = null;
    target.expandCollapseButton = null;

    // The listener is removed before super.unbind clears the parent's fields.
    viewExpandCollapseButton.setOnClickListener(null);
    viewExpandCollapseButton = null;

    super.unbind();
  }
}
