package com.taltelin.mobile.onboarding.nuro;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the dialog's views. Only Start Shopping gets a click listener here, because dismiss is
 * wired in onViewCreated.
 */
public class NuroDeliveryModalDialogFragment_ViewBinding implements Unbinder {
  private NuroDeliveryModalDialogFragment target;

  private View view7f0a0d51;

  @UiThread
  public NuroDeliveryModalDialogFragment_ViewBinding(final NuroDeliveryModalDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.app_logo = Utils.findRequiredViewAsType(source, R.id.app_logo_nuro, "field 'app_logo'", ImageView.class);
    target.nuroImage = Utils.findRequiredViewAsType(source, R.id.nuroImage, "field 'nuroImage'", ImageView.class);
    target.instructions = Utils.findRequiredViewAsType(source, R.id.instructions, "field 'instructions'", TextView.class);
    // A missing start_shopping_button view throws at bind time.
    view = Utils.findRequiredView(source, R.id.start_shopping_button, "field 'startShoppingButton' and method 'onStartShopping'");
    target.startShoppingButton = Utils.castView(view, R.id.start_shopping_button, "field 'startShoppingButton'", Button.class);
    view7f0a0d51 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartShopping();
      }
    });
    target.dissmiss_dialog = Utils.findRequiredViewAsType(source, R.id.dismiss_dialog_nuro, "field 'dissmiss_dialog'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NuroDeliveryModalDialogFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_logo = null;
    target.nuroImage = null;
    target.instructions = null;
    target.startShoppingButton = null;
    target.dissmiss_dialog = null;

    view7f0a0d51.setOnClickListener(null);
    view7f0a0d51 = null;
  }
}
