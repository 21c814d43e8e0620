package com.taltelin.mobile.checkout.ui.ordercomplete;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class WhatsNextFragment_ViewBinding implements Unbinder {
  private WhatsNextFragment target;

  @UiThread
  public WhatsNextFragment_ViewBinding(WhatsNextFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks whats_next_main_text as a TextView, so renaming the id breaks
    // binding at runtime.
    target.whatsNextMainText = Utils.findRequiredViewAsType(source, R.id.whats_next_main_text, "field 'whatsNextMainText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhatsNextFragment target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.whatsNextMainText = null;
  }
}
