package com.taltelin.mobile.splash;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.splash.domain.SplashItem;
import com.taltelin.mobile.util.banner.BannerizeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for splash items.
 */
public class SplashPagerAdapter extends PagerAdapter {

  /**
   * Splash dialog items.
   */
  private List<SplashItem> mSplashItems;

  /**
   * Constructor.
   * 
   * @param items List of items to display.
   */
  public SplashPagerAdapter(ArrayList<SplashItem> items) {
    // The list is held by reference, not copied, so later changes to the caller's list affect the
    // pages.
    super();
    mSplashItems = items;
  }

  /**
   * Re-sets the splash items.
   * 
   * @param splashItems List of items to display.
   */
  public void setSplashItems(List<SplashItem> splashItems) {
    this.mSplashItems = splashItems;
    this.notifyDataSetChanged();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    SplashItem item = null;
    // An out of range position leaves item null, and the getTitle call below then throws, so
    // positions must stay below getCount.
    if (mSplashItems != null && position < mSplashItems.size() && position >= 0) {
      item = mSplashItems.get(position);
    }
    LayoutInflater inflater = LayoutInflater.from(container.getContext());
    // Inflated with no parent, so the layout's own root layout params are not applied; the view is
    // added to the pager by hand below.
    View layout = inflater.inflate(R.layout.splash_dialog_item, null);
    TextView title = (TextView) layout.findViewById(R.id.splash_item_title);
    title.setText(BannerizeHelper.bannerize(item.getTitle(), null));
    TextView description = (TextView) layout.findViewById(R.id.splash_item_message);
    description.setText(BannerizeHelper.bannerize(item.getMessage(), null));
    ((ViewPager) container).addView(layout, 0);
    return layout;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    ((ViewPager) container).removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Pages are keyed by their own view, since instantiateItem returns that view.
    return view == (View) object;
  }

  @Override
  public int getCount() {
    return (mSplashItems != null) ? mSplashItems.size() : 0;
  }

}
