package com.taltelin.mobile.home.search.filter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class DepartmentsFilterActivity_ViewBinding implements Unbinder {
  private DepartmentsFilterActivity target;

  /**
   * Kept so that unbind can detach the click listener from the done button.
   */
  private View view2131362654;

  @UiThread
  public DepartmentsFilterActivity_ViewBinding(DepartmentsFilterActivity target) {
    // Binds against the window's decor view, so it must run after setContentView, or the views are
    // not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartmentsFilterActivity_ViewBinding(DepartmentsFilterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if filter_categories is missing or of another type, naming the field in the message.
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_categories, "field 'categoryRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.done_button, "method 'onFilterDoneClick'");
    view2131362654 = view;
    // Debouncing drops rapid repeat taps, so onFilterDoneClick is not called twice in one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterDoneClick();
      }
    });
    target.allDepartments = source.getContext().getResources().getString(R.string.all_departments);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentsFilterActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryRecyclerView = null;

    view2131362654.setOnClickListener(null);
    view2131362654 = null;
  }
}
