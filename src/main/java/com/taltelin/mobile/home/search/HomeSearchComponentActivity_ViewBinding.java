package com.taltelin.mobile.home.search;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.taltelin.mobile.R;

public class HomeSearchComponentActivity_ViewBinding extends BaseSearchComponentActivity_ViewBinding {
  private HomeSearchComponentActivity target;

  @UiThread
  public HomeSearchComponentActivity_ViewBinding(HomeSearchComponentActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSearchComponentActivity_ViewBinding(HomeSearchComponentActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if either view is missing from the layout.
    target.resultsViewPager = Utils.findRequiredViewAsType(source, R.id.home_search_view_pager, "field 'resultsViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.home_search_tab_layout, "field 'tabLayout'", TabLayout.class);

    Resources res = source.getContext().getResources();
    target.productTabTitle = res.getString(R.string.home_search_products_tab_title);
    target.couponTabTitle = res.getString(R.string.home_search_coupons_tab_title);
  }

  @Override
  public void unbind() {
    HomeSearchComponentActivity target = this.target;
    // Unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The two title strings are left set; only view references are cleared.
    target.resultsViewPager = null;
    target.tabLayout = null;

    super.unbind();
  }
}
