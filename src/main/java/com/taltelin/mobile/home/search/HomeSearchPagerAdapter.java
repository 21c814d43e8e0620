package com.taltelin.mobile.home.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.ui.view.CouponsListFragment;
import com.taltelin.mobile.home.search.products.TaltelinSearchViewResultsFragment;

/**
 * Adapter for paging results of product search and coupon search.
 */
public class HomeSearchPagerAdapter extends FragmentPagerAdapter {

  private Context context;
  private boolean isInStoreMode;

  public HomeSearchPagerAdapter(Context context, FragmentManager fm, Boolean isInStoreMode) {
    super(fm);
    this.context = context;
    this.isInStoreMode = isInStoreMode;
  }

  /**
   * Positions 0 and 1 must match the activity's product and coupon tab indexes; any other position
   * throws.
   */
  @Override
  public Fragment getItem(int position) {
    switch (position) {
      case 0:
        return setTaltelinSearchViewResultsFragment();
      case 1:
        return CouponsListFragment.buildAllCouponsForHomeSearchFragment();
      default:
        throw new IllegalStateException(
            "Adapter unable to find Fragment for position " + position);
    }
  }

  @Override
  public int getCount() {
    // Fixed at two pages; a change here must also change getItem, getPageTitle and the tab
    // constants.
    return 2;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    switch (position) {
      case 0:
        return context.getString(R.string.home_search_products_tab_title);
      case 1:
        return context.getString(R.string.home_search_coupons_tab_title);

      default:
        // Returns an empty title for unknown positions rather than throwing like getItem.
        return "";
    }
  }

  /**
   * Inflate the tab name header for each tab
   */
  public View getTabView(ViewGroup parent) {
    return LayoutInflater.from(context).inflate(R.layout.home_search_tab_header, parent, false);
  }

  /**
   * Attaching fragment for rendering results
   */
  private TaltelinSearchViewResultsFragment setTaltelinSearchViewResultsFragment() {
    // The results fragment reads the in-store flag from its arguments under this key.
    Bundle bundle = new Bundle();
    bundle.putBoolean("isInStoreComponent", isInStoreMode);

    TaltelinSearchViewResultsFragment taltelinSearchViewResultsFragment =
        new TaltelinSearchViewResultsFragment();
    taltelinSearchViewResultsFragment.setArguments(bundle);
    return taltelinSearchViewResultsFragment;
  }
}
