package com.taltelin.mobile.shoppinglist.single_list.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Connects the activity's annotated fields and the build-button click to views and resources;
 * unbind undoes only the view references and the listener.
 */
public class ShoppingListOnboardingActivity_ViewBinding implements Unbinder {
  private ShoppingListOnboardingActivity target;

  private View view7f0a0ce7;

  @UiThread
  public ShoppingListOnboardingActivity_ViewBinding(ShoppingListOnboardingActivity target) {
    // Looks up views from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingListOnboardingActivity_ViewBinding(final ShoppingListOnboardingActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_list_onboarding_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.onboardingTitle = Utils.findRequiredViewAsType(source, R.id.shopping_list_onboarding_title, "field 'onboardingTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopping_list_onboarding_build_button, "method 'buildMyList'");
    view7f0a0ce7 = view;
    // The debouncing listener drops quick repeat taps, so buildMyList does not run twice from one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buildMyList();
      }
    });
    Context context = source.getContext();
    // Colors and drawables are resolved once from the view's context, so theme changes need a
    // rebind to take effect.
    target.deleteRed = ContextCompat.getColor(context, R.color.swipe_delete_background);
    target.checkBlue = ContextCompat.getColor(context, R.color.swipe_check_background);
    target.deleteDrawable = ContextCompat.getDrawable(context, R.drawable.ic_vector_shoppinglist_delete);
    target.checkDrawable = ContextCompat.getDrawable(context, R.drawable.ic_vector_shoppinglist_check);
    target.uncheckDrawable = ContextCompat.getDrawable(context, R.drawable.ic_vector_shoppinglist_uncheck);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingListOnboardingActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.onboardingTitle = null;

    view7f0a0ce7.setOnClickListener(null);
    view7f0a0ce7 = null;
  }
}
