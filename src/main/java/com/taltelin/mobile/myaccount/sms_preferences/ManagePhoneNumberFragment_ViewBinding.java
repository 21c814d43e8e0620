package com.taltelin.mobile.myaccount.sms_preferences;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds views, drawables and the save click; unbind may run only once.
 */
public class ManagePhoneNumberFragment_ViewBinding implements Unbinder {
  private ManagePhoneNumberFragment target;

  private View view2131364913;

  @UiThread
  public ManagePhoneNumberFragment_ViewBinding(final ManagePhoneNumberFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the layout has no view with this id.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.manage_phone_number, "field 'phoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'save' and method 'onSaveClicked'");
    target.save = Utils.castView(view, R.id.saveButton, "field 'save'", Button.class);
    view2131364913 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps triggers only one
    // save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClicked(clicked);
      }
    });
    Context context = source.getContext();
    // Drawables are resolved once at bind time, and unbind does not clear them.
    target.editTextInValid = ContextCompat.getDrawable(context, R.drawable.edit_text_invalid);
    target.editTextValid = ContextCompat.getDrawable(context, R.drawable.edit_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagePhoneNumberFragment target = this.target;
    // A second unbind fails here instead of clearing fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.save = null;

    view2131364913.setOnClickListener(null);
    view2131364913 = null;
  }
}
