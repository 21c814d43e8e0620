package com.taltelin.mobile.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.bottom_bar.BottomBar;

/**
 * Binds HomeActivity's views and click handlers. Each view this binding looks up is required, so a
 * layout lacking any of these ids fails when the binding is built.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View view7f0a0c63;

  private View view7f0a0765;

  private View view7f0a0e92;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Binding against the decor view searches the whole window, so views from any layout set on
    // the activity are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.searchImage, "field 'searchIcon'", ImageView.class);
    target.permissionBackdrop = Utils.findRequiredView(source, R.id.permission_backdrop, "field 'permissionBackdrop'");
    target.permissionPrompt = Utils.findRequiredViewAsType(source, R.id.permission_prompt, "field 'permissionPrompt'", ViewGroup.class);
    target.permissionExplanation = Utils.findRequiredViewAsType(source, R.id.permission_explanation, "field 'permissionExplanation'", TextView.class);
    target.permissionCard = Utils.findRequiredViewAsType(source, R.id.permission_card, "field 'permissionCard'", ViewGroup.class);
    target.permissionContentContainer = Utils.findRequiredViewAsType(source, R.id.permission_content_container, "field 'permissionContentContainer'", ViewGroup.class);
    target.permissionActionContainer = Utils.findRequiredViewAsType(source, R.id.permission_action_container, "field 'permissionActionContainer'", ViewGroup.class);
    target.bottomSheetContainer = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_container, "field 'bottomSheetContainer'", BottomBar.class);
    // The handler fields keep each clicked view so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.search_bottom_bar, "method 'onSearchSelected'");
    view7f0a0c63 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // calls onSearchSelected once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchSelected();
      }
    });
    // Both permission buttons call the same method with the clicked view, and the target tells
    // them apart by that view.
    view = Utils.findRequiredView(source, R.id.no_thanks, "method 'onPermissionDecisionMade'");
    view7f0a0765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPermissionDecisionMade(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_it, "method 'onPermissionDecisionMade'");
    view7f0a0e92 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPermissionDecisionMade(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Unbind may run only once. A second call throws, because the target reference is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchIcon = null;
    target.permissionBackdrop = null;
    target.permissionPrompt = null;
    target.permissionExplanation = null;
    target.permissionCard = null;
    target.permissionContentContainer = null;
    target.permissionActionContainer = null;
    target.bottomSheetContainer = null;

    // Listeners are cleared because they hold the activity, which would otherwise stay reachable
    // from its views.
    view7f0a0c63.setOnClickListener(null);
    view7f0a0c63 = null;
    view7f0a0765.setOnClickListener(null);
    view7f0a0765 = null;
    view7f0a0e92.setOnClickListener(null);
    view7f0a0e92 = null;
  }
}
