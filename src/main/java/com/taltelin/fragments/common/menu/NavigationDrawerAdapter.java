package com.taltelin.fragments.common.menu;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.circular.domain.Circular;
import com.taltelin.mobile.preferredstore.UserStoreManager;
import com.taltelin.mobile.util.banner.BannerizeHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * The adapter for the navigation listview in the navigation drawer.
 */
public final class NavigationDrawerAdapter extends BaseAdapter {

  /**
   * A view holder for a row in the navigation drawer.
   */
  private static final class DrawerRowHolder {

    /**
     * The icon displayed on the left side.
     */
    public ImageView leftIcon;

    /**
     * The navigation text.
     */
    public TextView navigationText;

    /**
     * The icon displayed on the right side.
     */
    public ImageView rightIcon;

    /**
     * The selected indicator used to determine what the user has selected.
     */
    public View selectedIndicator;
    
    /**
     * Shows the number of notifications for the row.
     */
    public TextView notificationIndicator;
  }

  /**
   * The context we will be created in.
   */
  private Context context;

  /**
   * The navigation item list that we will be creating this drawer with.
   */
  private List<ApplicationNavigationItem> navigationList = new LinkedList<ApplicationNavigationItem>();
  
  /**
   * The currently selected navigation item.
   */
  private ApplicationNavigationItem currentSelectedNavItem;

  /**
   * The constructor.
   * 
   * @param context
   *          The context we will be created in.
   */
  public NavigationDrawerAdapter(Context context, ApplicationNavigationItem currentNavigationItem) {
    this.context = context;
    // Only visible items are kept, so positions and ids refer to this filtered list and not to the
    // full navigation list.
    this.navigationList = ApplicationNavigationFactory.getVisibleNavigationList();
    this.currentSelectedNavItem = currentNavigationItem;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getCount() {
    return navigationList.size();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object getItem(int position) {
    return navigationList.get(position);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public long getItemId(int position) {
    return navigationList.get(position).getId();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public View getView(int position, View rowView, ViewGroup parent) {

    // get the selected object from the list
    ApplicationNavigationItem selection = (ApplicationNavigationItem) getItem(position);

    // The new holder is only used when a row is inflated; for a recycled row it is replaced by the
    // holder stored in the tag.
    DrawerRowHolder rowHolder = new DrawerRowHolder();
    if (rowView == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflating with a null parent means the layout parameters from the root of the row layout
      // are not applied.
      rowView = inflater.inflate(R.layout.drawer_row, null);
      rowHolder.selectedIndicator = rowView.findViewById(R.id.menu_indicator);
      rowHolder.leftIcon = (ImageView) rowView.findViewById(R.id.navigation_icon_left);
      rowHolder.navigationText = (TextView) rowView.findViewById(R.id.navigation_text);
      rowHolder.rightIcon = (ImageView) rowView.findViewById(R.id.navigation_icon_right);
      rowHolder.notificationIndicator = (TextView) rowView.findViewById(R.id.navigation_menu_notification_indicator);
      
      rowView.setTag(rowHolder);
    } else {
      // Recycled rows must carry the DrawerRowHolder tag that the inflate branch set.
      rowHolder = (DrawerRowHolder) rowView.getTag();
    }

    String navigationItemText;
    
    // 5 is the id of the banner card item
    if(selection.getId() == 5){
    	// Get specific text for the bannerized loyalty card for the navigation list
    	navigationItemText = BannerizeHelper.bannerizeLoyaltyCardProgramNameNavList
    			(context, selection.getTextResourceId(), false);
    }else{
    	// Any item other than id 5 shows its plain string resource.
    	navigationItemText = rowView.getResources().getString(selection.getTextResourceId());
    }
    
    rowHolder.navigationText.setText(navigationItemText);
    rowHolder.navigationText.setContentDescription(navigationItemText);
    rowView.setContentDescription(navigationItemText);
    
    if (selection.getLeftIconResourceId() != null) {
      rowHolder.leftIcon.setImageDrawable(context.getResources().getDrawable(selection.getLeftIconResourceId()));
      rowHolder.leftIcon.setVisibility(View.VISIBLE);
    } else {
      rowHolder.leftIcon.setVisibility(View.GONE);
    }

    if (selection.getRightIconResourceId() != null) {
      rowHolder.rightIcon.setImageDrawable(context.getResources().getDrawable(selection.getRightIconResourceId()));
      rowHolder.rightIcon.setVisibility(View.VISIBLE);
    } else {
      rowHolder.rightIcon.setVisibility(View.GONE);
    }

    // to allow for compatibility with older Android versions, branch here to figure out how the drawable
    // is being set for the row background
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      // setBackground needs API 16 (JELLY_BEAN); older versions fall back to the deprecated
      // setBackgroundDrawable.
      rowView.setBackgroundDrawable(context.getResources().getDrawable(selection.getDrawerBackgroundColor()));
    } else {
      rowView.setBackground(context.getResources().getDrawable(selection.getDrawerBackgroundColor()));
    }

    // Items are matched by id, so currentSelectedNavItem must not be null.
    if (selection.getId() == currentSelectedNavItem.getId()) {
      rowHolder.selectedIndicator.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the indicator's space, so row text stays aligned whether
      // or not the row is selected.
      rowHolder.selectedIndicator.setVisibility(View.INVISIBLE);
    }

    // now check to see if this row has notifications
    switch (selection.getId()) {
    // 6 is the id of the Circulars item
      case 6:
      	// The circular count is read only when a store is set for the current banner.
      	if(UserStoreManager.getStoreForCurrentBanner() != null){
          int unviewedCircularCount = Circular.getUnviewedCircularCount();
          if(unviewedCircularCount > 0){
            // For example, a count of 3 shows "3"; zero or a negative count hides the badge.
            rowHolder.notificationIndicator.setText(Integer.valueOf(unviewedCircularCount).toString());
            rowHolder.notificationIndicator.setVisibility(View.VISIBLE);
          }else{
            rowHolder.notificationIndicator.setVisibility(View.GONE);
            // Text is reset to "0" as well as hidden, so a recycled row does not carry an old
            // count.
            rowHolder.notificationIndicator.setText(String.valueOf(0));
          }
          break;
        }
        // If there is no store for the current banner, then the indicator should not be displayed
        // and 0 should be placed as the text
        rowHolder.notificationIndicator.setVisibility(View.GONE);
        rowHolder.notificationIndicator.setText(String.valueOf(0));
        break;
      default:
        // all other items show no notifications
        rowHolder.notificationIndicator.setVisibility(View.GONE);
        rowHolder.notificationIndicator.setText(String.valueOf(0));
    }
    return rowView;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void notifyDataSetChanged() {
    // The visible list is fetched again before the views are told, so changes in visibility
    // policies take effect when the adapter is refreshed.
    navigationList = ApplicationNavigationFactory.getVisibleNavigationList();
    super.notifyDataSetChanged();
  }
}
