package com.taltelin.mobile.shoppinglist.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;

/**
 * The item list empty state fragment for the shopping list.
 */
public class ShoppingListNoDetailFragment extends AbstractFragment{
  /**
   * Set in onAttach and never cleared, so the button listeners always call the activity this
   * fragment was last attached to.
   */
  ShoppingListNoDetailFragmentHost host;

  /**
   *  Activities containing this fragment must implement its callbacks.
   */
  public interface ShoppingListNoDetailFragmentHost {
    void onCircularFeaturePressed();

    void onCouponFeaturePressed();
  }

  /**
   * The cast fails with a ClassCastException when the hosting activity does not implement
   * ShoppingListNoDetailFragmentHost, so that contract is enforced at attach time.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    //Cast the activity to our required managed host type.
    host = (ShoppingListNoDetailFragmentHost)activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.shopping_list_item_no_detail, container, false);

    Button browseWeeklyAdButton = (Button) v.findViewById(R.id.browse_weeklyad_button);
    Button addCouponsButton = (Button) v.findViewById(R.id.add_coupons_button);

    // The layout may omit either button; each listener is wired only when its button exists.
    if (browseWeeklyAdButton != null) {
      browseWeeklyAdButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // Open the weekly ad
          host.onCircularFeaturePressed();
        }
      });
    }

    if (addCouponsButton != null) {
      addCouponsButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // Open the coupons
          host.onCouponFeaturePressed();
        }
      });
    }
    return v;
  }

  @Override
  public String getAnalyticsPageName() {
    // No page name is reported for this empty state; only the feature name is.
    return null;
  }

  @Override
  public String getAnalyticsFeatureName() {
    return "Shopping List";
  }

}
