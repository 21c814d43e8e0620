package com.taltelin.mobile.home.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.search.TaltelinSearchView;

/**
 * Binds BaseSearchComponentActivity view fields and the scan click handler, and undoes both on
 * unbind.
 */
public class BaseSearchComponentActivity_ViewBinding implements Unbinder {
  private BaseSearchComponentActivity target;

  /**
   * Holds the scan view so unbind can remove its click listener after the field on the target is
   * cleared.
   */
  private View view7f0a0c6e;

  @UiThread
  public BaseSearchComponentActivity_ViewBinding(BaseSearchComponentActivity target) {
    // Binding an activity searches from the window's decor view, so every id in its layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSearchComponentActivity_ViewBinding(final BaseSearchComponentActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchView'", TaltelinSearchView.class);
    // The scan view serves as both a field and a click target, so it is looked up once and cast
    // afterwards.
    view = Utils.findRequiredView(source, R.id.search_scan, "field 'scan' and method 'onSearchScan'");
    target.scan = Utils.castView(view, R.id.search_scan, "field 'scan'", ImageView.class);
    view7f0a0c6e = view;
    // The debouncing listener ignores a second click that arrives before the first has finished
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchScan();
      }
    });
    // Optional lookup: this container may be absent from the layout, leaving the field null with
    // no exception.
    target.taltelinSearchResult = Utils.findOptionalViewAsType(source, R.id.taltelin_search_result_container, "field 'taltelinSearchResult'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchComponentActivity target = this.target;
    // A second unbind throws, because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.searchView = null;
    target.scan = null;
    target.taltelinSearchResult = null;

    // Removing the listener drops the inner class's hold on the target activity.
    view7f0a0c6e.setOnClickListener(null);
    view7f0a0c6e = null;
  }
}
