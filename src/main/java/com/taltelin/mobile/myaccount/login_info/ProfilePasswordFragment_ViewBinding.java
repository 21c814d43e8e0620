/*
 * Connects six view fields of a ProfilePasswordFragment to views in its layout, then releases
 * them. The constructor assigns each field, and unbind nulls the same fields so the fragment keeps
 * no views once its layout is gone. The target field is the only state, and clearing it makes a
 * second unbind fail.
 */
package com.taltelin.mobile.myaccount.login_info;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.taltelin.mobile.R;

/**
 * Binds the fragment's views by id and clears them again on unbind.
 */
public class ProfilePasswordFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private ProfilePasswordFragment target;

  @UiThread
  public ProfilePasswordFragment_ViewBinding(ProfilePasswordFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, throws at once with the
    // field's name in the message.
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", TextInputEditText.class);
    target.currentEmailAddress = Utils.findRequiredViewAsType(source, R.id.current_email_address, "field 'currentEmailAddress'", TextView.class);
    target.currentPassword = Utils.findRequiredViewAsType(source, R.id.current_password, "field 'currentPassword'", TextInputEditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", TextInputEditText.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.passwordChecklistView = Utils.findRequiredView(source, R.id.password_checklist_layout, "field 'passwordChecklistView'");
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmPassword = null;
    target.currentEmailAddress = null;
    target.currentPassword = null;
    target.newPassword = null;
    target.passwordChecklistView = null;
    target.save = null;
  }
}
