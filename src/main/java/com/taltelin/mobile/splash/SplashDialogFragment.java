package com.taltelin.mobile.splash;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.splash.domain.SplashItem;
import com.taltelin.mobile.util.app.GUIUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * Dialog fragment to display {@link SplashItem}s in a view pager.
 */
public class SplashDialogFragment extends AbstractDialogFragment {

  /**
   * Interface for the host activity to communicate with.
   */
  public interface SplashDialogListener {

    /**
     * Tells the activity that the dialog is complete.
     */
    public void onSplashDialogFinished();
  }

  /**
   * Tag used when creating the dialog fragment.
   */
  public static final String DIALOG_TAG = SplashDialogFragment.class.getSimpleName();

  /**
   * Key used to store the splash items inside the fragment.
   */
  private static final String EXTRA_SPLASH_ITEMS = "EXTRA_SPLASH_ITEMS";

  /**
   * Key used to store the page position in the bundle.
   */
  private static final String PAGE_POSITION = "PAGE_POSITION";

  /**
   * The pager view to use for the splash items.
   */
  ViewPager mViewPager;

  /**
   * The next button.
   */
  private Button mNextButton;

  /**
   * The skip button.
   */
  private Button mSkipButton;

  /**
   * Circle page indicator for the views.
   */
  private CirclePageIndicator mCirclePageIndicator;

  /**
   * The splash items to show.
   */
  ArrayList<SplashItem> mSplashItems;

  /**
   * Builds the fragment with the splash items for the given feature. Returns null if there are no
   * items to show.
   */
  public static SplashDialogFragment buildSplashDialogFragment(Context context, String featureName) {
    // Stays null when there is nothing unviewed for the feature, so callers must check for null
    // before showing the dialog.
    SplashDialogFragment fragment = null;
    ArrayList<SplashItem> splashList = SplashItemHandler.getSplashList(context, featureName);
    // An empty list would give a pager with no pages and a next button with no last item to close
    // on, so no fragment is built.
    if (splashList != null && splashList.size() > 0) {
      fragment = new SplashDialogFragment();
      Bundle bundle = new Bundle();
      bundle.putParcelableArrayList(EXTRA_SPLASH_ITEMS, splashList);
      fragment.setArguments(bundle);
    }
    return fragment;

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle has to be called before the dialog is created, which is why it sits in onCreate.
    setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_CompactMenu_Dialog);
    Bundle args = getArguments();
    if (args != null) {
      ArrayList<SplashItem> extraList = args.getParcelableArrayList(EXTRA_SPLASH_ITEMS);
      if (extraList != null) {
        mSplashItems = extraList;
      }
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Remove the border around the dialog.
    getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    // Make the rest of the background dark when the dialog pops up.
    WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
    // Dims everything behind the dialog to 80 percent; it only takes effect together with
    // FLAG_DIM_BEHIND below.
    wlp.dimAmount = 0.80f;
    getDialog().getWindow().setAttributes(wlp);
    getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    // Load the layout for the dialog.
    View contentView = inflater.inflate(R.layout.splash_dialog, container, false);

    // Get the views.
    mViewPager = new ViewPager(getActivity());
    mNextButton = (Button) contentView.findViewById(R.id.splash_button_next);
    mSkipButton = (Button) contentView.findViewById(R.id.splash_button_skip);
    mCirclePageIndicator = (CirclePageIndicator) contentView.findViewById(R.id.splash_indicator);
    FrameLayout pager_container =
        (FrameLayout) contentView.findViewById(R.id.splash_pager_container);

    // Listen to page changes for button changes.
    mCirclePageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        setButtonText(position);
      }
    });

    // Size the pager to fit the window.
    setupPagerView(mViewPager);

    // Set up the adapter since we're ready
    mViewPager.setAdapter(new SplashPagerAdapter(mSplashItems));

    // Set up the next button click handler. On 'done', marks the items as completed.
    mNextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The last page counts as done; a count of zero also lands here, so an empty adapter just
        // closes.
        if (mViewPager.getCurrentItem() >= mViewPager.getAdapter().getCount() - 1) {
          // Mark it complete
          dismiss();
          // Viewed ids are recorded whether the user finishes with next or with skip.
          SplashItemHandler.markSplashItemsViewed(mSplashItems);
        } else {
          mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        }
      }
    });

    mSkipButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Mark it complete
        dismiss();
        SplashItemHandler.markSplashItemsViewed(mSplashItems);
      }
    });

    // The pager is built in code, so it only appears once it is added to the layout container.
    pager_container.addView(mViewPager);
    mCirclePageIndicator.setFillColor(getResources().getColor(R.color.blue_dark));
    mCirclePageIndicator.setStrokeColor(getResources().getColor(R.color.blue_dark));
    mCirclePageIndicator.setViewPager(mViewPager);

    // Restores the page after a rotation; setButtonText below then matches the buttons to the
    // restored page.
    if (savedInstanceState != null) {
      mViewPager.setCurrentItem(savedInstanceState.getInt(PAGE_POSITION, 0));
    }
    setButtonText(mViewPager.getCurrentItem());

    return contentView;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // The activity can be gone during teardown; when present it must implement
    // SplashDialogListener or the cast throws.
    if (getActivity() != null) {
      ((SplashDialogListener) getActivity()).onSplashDialogFinished();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Called only after onCreateView has set mViewPager; an earlier save would hit a null pager.
    outState.putInt(PAGE_POSITION, mViewPager.getCurrentItem());
  }

  /**
   * Sets the button text to the correct str resource. If we are on the last item, show close and
   * hide the skip button; otherwise, show next. In the case where we only have one item, hide the
   * page indicator.
   * 
   * @param newId the selected page position
   */
  final void setButtonText(int newId) {
    if (mViewPager != null && mNextButton != null && mSkipButton != null) {
      // On the last page next reads close, skip is hidden, and the indicator is hidden when there
      // is a single page.
      boolean isLastItem = (mViewPager.getAdapter().getCount() - 1) == newId;
      mNextButton.setText(isLastItem ? R.string.common_close : R.string.common_next);
      mSkipButton.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);
      mCirclePageIndicator.setVisibility(mViewPager.getAdapter().getCount() > 1 ? View.VISIBLE
          : View.INVISIBLE);
    }

  }

  /**
   * Sizes the pager to fit the window while keeping its aspect ratio.
   * 
   * @param pager the pager to size
   */
  private void setupPagerView(ViewPager pager) {
    // First we get the dim of the window and calculate a size based on the min value of our
    // desired height or width.
    final float idealRatio = 170.0f / 300.0f;
    // Leaves 40dp of screen free around the pager.
    final int transparentMargin = GUIUtil.dpToPx(40);
    DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
    int useableWidth = metrics.widthPixels - transparentMargin;
    int useableHeight = metrics.heightPixels - transparentMargin;
    int maxWidth = GUIUtil.dpToPx(300);
    int maxHeight = GUIUtil.dpToPx(170);
    int width, height;

    // Landscape is limited by height: width = height / (170/300). For example, a usable height of
    // 510px gives a width of 900px before the 300dp cap.
    if (useableWidth > useableHeight) {
      // Try to max out useable height
      float ratio = useableHeight / idealRatio;
      width = ratio > maxWidth ? maxWidth : (int) ratio;

      height = useableHeight > maxHeight ? maxHeight : useableHeight;
    } else {
      // Constrained on Width, max it out
      float ratio = useableWidth * idealRatio;
      height = ratio > maxHeight ? maxHeight : (int) ratio;

      width = useableWidth > maxWidth ? maxWidth : useableWidth;
    }
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
    pager.setLayoutParams(params);
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    // Cancelling with back or an outside touch also marks the items viewed, so they do not come
    // back.
    SplashItemHandler.markSplashItemsViewed(mSplashItems);
  }

  @Override
  public String getAnalyticsPageName() {
    return null;
  }

  @Override
  public String getAnalyticsFeatureName() {
    return null;
  }
}
