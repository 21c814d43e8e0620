package com.taltelin.mobile.storelocator.bottomSheet;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.taltelin.mobile.R;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.storelocator.StoreLocatorCache;

public class BottomSheetFragment extends ButterKnifeFragment {
    public static final String FRAGMENT_TAG = "BOTTOM_SHEET_FRAGMENT_TAG";
    /**
     * A fixed amount added to the cached peek height, outside tablet-landscape and phone-landscape
     * layouts.
     */
    private int BOTTOM_SHEET_PEEK_HEIGHT_PADDING = 155;

    @BindView(R.id.bottom_sheet_content)
    FrameLayout frameLayout;
    @BindView(R.id.bottom_sheet_chevron)
    ImageView chevron;
    @BindView(R.id.bottom_sheet)
    LinearLayout bottomSheet;

    /**
     * Stays 0 until onViewCreated has measured the chevron. Peek heights set before then leave it
     * out.
     */
    private int chevronHeight = 0;

    boolean isTablet;
    protected BottomSheetBehavior bottomSheetBehavior;
    private CustomBottomSheetCallback savedCallback;

    public interface PeekHeightController {
        void setPeekHeight(int peekHeight);
    }

    public static BottomSheetFragment build() {
        return new BottomSheetFragment();
    }

    public BottomSheetFragment() {

    }

    @Override
    public void onCreate(@Nullable
                         Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout layoutParams = (LinearLayout) frameLayout.getParent();
        isTablet = getResources().getBoolean(R.bool.isTablet);
        int orientation = getResources().getConfiguration().orientation;

        // Tablets in landscape get no BottomSheetBehavior. Every method that guards on a null
        // behavior then does nothing.
        if(isTablet && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //no bottom sheet behavior on tablets in landscape
            bottomSheetBehavior = null;
            chevron.setVisibility(View.INVISIBLE);
        } else {
            bottomSheetBehavior = BottomSheetBehavior.from(layoutParams);

            chevron.setOnClickListener(v -> {
                // Toggles only between expanded and collapsed. A tap during dragging or settling
                // does nothing.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            });
        }

        //apply a callback that was set before the bottom sheet behavior was built
        setBottomSheetCallback(savedCallback);

        //measure the height of the bottom sheet chevron
        int widthSpec = MeasureSpec.makeMeasureSpec(chevron.getWidth(), MeasureSpec.EXACTLY);
        // Measures with the current size as a hint. Before layout, getWidth and getHeight may be
        // 0.
        int heightSpec = MeasureSpec.makeMeasureSpec(chevron.getHeight(), MeasureSpec.UNSPECIFIED);
        chevron.measure(widthSpec, heightSpec);
        chevronHeight = chevron.getMeasuredHeight();


        setPeekHeightFromCache();
    }

    public void setPeekHeight(int peekHeight) {
        if (bottomSheetBehavior != null) {
            int orientation = getResources().getConfiguration().orientation;
            // Phone landscape sets the peek height directly and skips the shared cache and the
            // padding. Portrait stores peek plus chevron plus 155 in StoreLocatorCache and applies
            // that. For example, 200 + 40 + 155 = 395.
            if (!isTablet && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                bottomSheetBehavior.setPeekHeight(peekHeight + chevronHeight);
            } else {
                StoreLocatorCache.setPeekHeight(peekHeight + chevronHeight + BOTTOM_SHEET_PEEK_HEIGHT_PADDING);
                setPeekHeightFromCache();
            }
        }
    }

    private void setPeekHeightFromCache() {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setPeekHeight(StoreLocatorCache.peekheight);
        }
    }

    /**
     * Throws on tablets in landscape, where the behavior is null.
     */
    public int getState() {
        return bottomSheetBehavior.getState();
    }

    public void setState(int state) {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(state);
        }
    }

    public void setVisibility(int visibility) {
        bottomSheet.setVisibility(visibility);
    }

    /**
     * Only one callback is kept, so a new one replaces the earlier one. The chevron is flipped 180
     * degrees on its X axis when expanded and reset when collapsed.
     */
    public void setBottomSheetCallback(CustomBottomSheetCallback callback) {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (chevron != null) {
                        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                            chevron.setRotationX(180);
                        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            chevron.setRotationX(0);
                        }
                    }
                    if (callback != null) {
                        callback.onStateChanged(newState);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomsheet, float slideOffset) {
                    if (callback != null) {
                        callback.onSlide(slideOffset);
                    }
                }
            });
        } else {
            //bottomsheetbehavior isn't built yet just save this call back
            savedCallback = callback;
        }
    }

    public interface CustomBottomSheetCallback {
        void onStateChanged(int newState);
        void onSlide(float slideValue);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.store_locator_bottom_sheet;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return null;
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }
}
