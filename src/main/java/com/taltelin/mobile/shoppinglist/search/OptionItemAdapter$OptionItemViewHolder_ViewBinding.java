package com.taltelin.mobile.shoppinglist.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class OptionItemAdapter$OptionItemViewHolder_ViewBinding implements Unbinder {
  private OptionItemAdapter.OptionItemViewHolder target;

  @UiThread
  public OptionItemAdapter$OptionItemViewHolder_ViewBinding(OptionItemAdapter.OptionItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id, naming the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.option_title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.option_description, "field 'desc'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.option_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionItemAdapter.OptionItemViewHolder target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are nulled, so a repeat call hits the check above.
    this.target = null;

    target.title = null;
    target.desc = null;
    target.imageView = null;
  }
}
