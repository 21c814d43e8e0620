package com.taltelin.mobile.modifyorder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds seven click handlers on the order-complete layout and keeps each view so unbind can detach
 * it.
 */
public final class ModifyOrderCompleteFragment_ViewBinding implements Unbinder {
  private ModifyOrderCompleteFragment target;

  private View view2131365009;

  private View view2131363799;

  private View view2131365995;

  private View view2131365192;

  private View view2131363764;

  private View view2131363765;

  private View view2131363778;

  @UiThread
  public ModifyOrderCompleteFragment_ViewBinding(final ModifyOrderCompleteFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the target method in the
    // message. Every id here must exist in each layout this fragment uses.
    view = Utils.findRequiredView(source, R.id.order_complete_whats_next_button, "method 'onWhatsNextPressed'");
    view2131365009 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps do not
    // call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWhatsNextPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_complete_when_you_arrive_button, "method 'onWhenYouArrivePressed'");
    view2131363799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWhenYouArrivePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_complete_payment_button, "method 'onPaymentPressed'");
    view2131365995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPaymentPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_complete_faqs_button, "method 'onFaqsPressed'");
    view2131365192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFaqsPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_complete_add_to_calendar_button, "method 'onAddToCalendarPressed'");
    view2131363764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddToCalendarPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_complete_contact_information_view, "method 'onContactInfoPressed'");
    view2131363765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContactInfoPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_complete_address_item, "method 'onAddressClicked'");
    view2131363778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddressClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind is rejected. Clearing target first marks the bindings as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed so the views stop holding references to the fragment through the
    // anonymous handlers.
    view2131365009.setOnClickListener(null);
    view2131365009 = null;
    view2131363799.setOnClickListener(null);
    view2131363799 = null;
    view2131365995.setOnClickListener(null);
    view2131365995 = null;
    view2131365192.setOnClickListener(null);
    view2131365192 = null;
    view2131363764.setOnClickListener(null);
    view2131363764 = null;
    view2131363765.setOnClickListener(null);
    view2131363765 = null;
    view2131363778.setOnClickListener(null);
    view2131363778 = null;
  }
}
