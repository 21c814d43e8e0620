package com.taltelin.mobile.shoppinglist.single_list.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.accessibility.AccessibilityEventCompat;
import androidx.core.view.accessibility.AccessibilityRecordCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dynatrace.android.callback.Callback;
import com.google.android.material.snackbar.Snackbar;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListOnboardingItem;
import com.taltelin.mobile.shoppinglist.single_list.presenter.ShoppingListOnboardingPresenter;
import com.taltelin.mobile.shoppinglist.single_list.presenter.ShoppingListOnboardingPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shopping List single list onboarding screen
 *
 */

public class ShoppingListOnboardingActivity extends Activity implements ShoppingListOnboardingView, TaltelinContextProvider {

    private ShoppingListOnboardingItemsAdapter adapter;
    private ShoppingListOnboardingPresenter presenter;
    private LinearLayoutManager layoutManager;
    private AccessibilityManager accessibilityManager;
    private boolean peekAnimationShown;
    private boolean smallScreen = false;

    @BindView(R.id.shopping_list_onboarding_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.shopping_list_onboarding_title)
    TextView onboardingTitle;
    @BindColor(R.color.swipe_delete_background)
    int deleteRed;
    @BindColor(R.color.swipe_check_background)
    int checkBlue;
    @BindDrawable(R.drawable.ic_vector_shoppinglist_delete)
    Drawable deleteDrawable;
    @BindDrawable(R.drawable.ic_vector_shoppinglist_check)
    Drawable checkDrawable;
    @BindDrawable(R.drawable.ic_vector_shoppinglist_uncheck)
    Drawable uncheckDrawable;
    public static final String PARCELABLE_ITEMS_KEY = "shoping_list_onboarding_items";
    private static final String PEEK_ANIMATION_SHOWN = "peek_animation_shown";

    @NonNull
    public static Intent buildIntent(@NonNull Context context) {
        return new Intent(context, ShoppingListOnboardingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind, since binding looks up views that must
        // already exist; the presenter is attached after binding so any view calls it makes find
        // bound fields.
        setContentView(R.layout.activity_shopping_list_onboarding);
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The presenter may call adjustHeightsForScreenSize here, which sets smallScreen; that has
        // to happen before setupRecyclerView reads the flag.
        setupPresenter();

        if (savedInstanceState != null) {
            peekAnimationShown = savedInstanceState.getBoolean(PEEK_ANIMATION_SHOWN, false);
            // On recreation the saved items and peek flag come back, so a swiped or deleted row
            // keeps its state and the peek animation is not replayed.
            setupRecyclerView(savedInstanceState.<ShoppingListOnboardingItem>getParcelableArrayList(PARCELABLE_ITEMS_KEY));
        }
        else {
            setupRecyclerView(null);
        }

        accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);

        // The 800 ms delay gives the RecyclerView time to lay out rows; before layout the visible
        // range is empty and nothing would animate.
        if (!peekAnimationShown) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doSwipePeekAnimation();
                }
            }, 800);
        }
    }

    /**
     * Delegates back navigation to the presenter.
     */
    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.navigateBack();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are saved only when an adapter exists, so a null adapter leaves the peek
        // flag unsaved and it defaults to false on restore.
        if (adapter != null) {
            outState.putParcelableArrayList(PARCELABLE_ITEMS_KEY, adapter.getParcelableItems());
            outState.putBoolean(PEEK_ANIMATION_SHOWN, peekAnimationShown);
        }

        super.onSaveInstanceState(outState);
    }

    private void setupRecyclerView(ArrayList<ShoppingListOnboardingItem> itemArrayList) {
        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new ShoppingListOnboardingItemsAdapter(itemArrayList);

        if (smallScreen) {
            adapter.setSmallScreenSize();
        }

        OnboardingShoppingListItemDecorator itemDecorator = new OnboardingShoppingListItemDecorator(this);

        recyclerView.setAdapter(adapter);

        // Drag is off (0) and only left and right swipes are allowed; getSwipeDirs narrows this
        // per row.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            // Delete rows swipe only left and check rows only right; a row already swiped returns
            // 0 so it cannot be swiped twice. Non-item holders, such as headers, never swipe.
            @Override
            public int getSwipeDirs(RecyclerView recyclerView,
                    RecyclerView.ViewHolder viewHolder) {
                if (viewHolder instanceof ShoppingListOnboardingItemsAdapter.ItemViewHolder) {
                    ShoppingListOnboardingItemsAdapter.ItemViewHolder itemViewHolder =
                            (ShoppingListOnboardingItemsAdapter.ItemViewHolder) viewHolder;
                    switch (itemViewHolder.getItemType()) {

                        case DELETE_ITEM:
                            if (itemViewHolder.isSwiped()) {
                                return 0;
                            }
                            return ItemTouchHelper.LEFT;
                        case CHECKED_ITEM:
                        case UNCHECKED_ITEM:
                            if (itemViewHolder.isSwiped()) {
                                return 0;
                            }
                            return ItemTouchHelper.RIGHT;
                        default:
                            // Any new item type must be added here, or swiping that row throws.
                            throw new IllegalArgumentException("Unable to handle swipe for unknown item type");
                    }
                }
                else {
                    return 0;
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is read before the presenter changes the adapter, because removal
                // shifts later positions.
                int position = viewHolder.getAdapterPosition();
                ShoppingListOnboardingItem item = adapter.getItem(position);
                // A stale holder can give a null item, and an item already acted on is skipped so
                // one gesture causes one presenter call.
                if (item == null || presenter == null || item.isSwipedAlready()) {
                    return;
                }
                if (direction == ItemTouchHelper.LEFT) {
                    if (item.getItemType() == ShoppingListOnboardingItem.ShoppingListOnboardingItemType.DELETE_ITEM) {
                        presenter.removeItem(position, item);
                    }
                }
                else {
                    if (item.getItemType() != ShoppingListOnboardingItem.ShoppingListOnboardingItemType.DELETE_ITEM) {
                        presenter.checUncheckItem(position, item);
                        // The item type is read after the presenter call, so CHECKED_ITEM here
                        // means the swipe left it checked and the announcement says "checked".
                        if (item.getItemType() == ShoppingListOnboardingItem.ShoppingListOnboardingItemType.CHECKED_ITEM) {
                            doAccessibilityForSwipeCheckUncheckIfNeeded(false);
                        }
                        else {
                            doAccessibilityForSwipeCheckUncheckIfNeeded(true);
                        }
                    }
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (viewHolder instanceof ShoppingListOnboardingItemsAdapter.ItemViewHolder) {
                    // Only the foreground layer is moved by onDraw, so it alone is reset;
                    // otherwise a recycled row could keep a leftover translation.
                    getDefaultUIUtil().clearView(((ShoppingListOnboardingItemsAdapter.ItemViewHolder) viewHolder).foreground);
                }
            }

            @Override
            public void onChildDraw(Canvas c,
                    RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                    float dX, float dY, int actionState, boolean isCurrentlyActive) {

                if (viewHolder instanceof ShoppingListOnboardingItemsAdapter.ItemViewHolder) {
                    ShoppingListOnboardingItemsAdapter.ItemViewHolder itemViewHolder = (ShoppingListOnboardingItemsAdapter.ItemViewHolder) viewHolder;
                    // Negative dX means a left swipe, which shows the red delete background with
                    // its icon at the end edge.
                    if (dX < 0) {
                        itemViewHolder.background.setBackgroundColor(deleteRed);
                        itemViewHolder.background.setGravity(Gravity.END);
                        itemViewHolder.backgroundImage.setImageDrawable(deleteDrawable);
                    }
                    else {
                        ShoppingListOnboardingItemsAdapter tempAdapter = (ShoppingListOnboardingItemsAdapter) recyclerView.getAdapter();
                        // While a removal animates the holder may have NO_POSITION; the background
                        // is left unchanged then to avoid looking up a missing item.
                        if (itemViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            // An already-swiped item shows the uncheck icon, since a further right
                            // swipe would reverse it.
                            if (tempAdapter.getItem(itemViewHolder.getAdapterPosition()).isSwipedAlready()) {
                                itemViewHolder.backgroundImage.setImageDrawable(uncheckDrawable);
                            }
                            else {
                                itemViewHolder.backgroundImage.setImageDrawable(checkDrawable);
                            }
                            itemViewHolder.background.setGravity(Gravity.START);
                            itemViewHolder.background.setBackgroundColor(checkBlue);
                        }
                    }

                    //Swiping text
                    getDefaultUIUtil().onDraw(c, recyclerView, itemViewHolder.foreground, dX, dY, actionState, isCurrentlyActive);
                }
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);

        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private void setupPresenter() {
        presenter = new ShoppingListOnboardingPresenterImpl(getTaltelinContext());
        presenter.attachView(this);
    }

    private void adjustTitleHeightForSmallDevices() {
        onboardingTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }

    private void adjustRowHeightForSmallDevices() {
        smallScreen = true;
    }

    private void doSwipePeekAnimation() {
        final Map<ShoppingListOnboardingItemsAdapter.ItemViewHolder, Boolean> viewMap = new HashMap<>();

        // Only rows on screen get the peek; off-screen holders may not exist. If nothing is laid
        // out, first and last are NO_POSITION and the loop runs once and finds no holder.
        for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder instanceof ShoppingListOnboardingItemsAdapter.ItemViewHolder) {
                ShoppingListOnboardingItemsAdapter.ItemViewHolder itemViewHolder = (ShoppingListOnboardingItemsAdapter.ItemViewHolder) viewHolder;
                viewMap.put(itemViewHolder, itemViewHolder.getItemType() == ShoppingListOnboardingItem.ShoppingListOnboardingItemType.CHECKED_ITEM ||
                        itemViewHolder.getItemType() == ShoppingListOnboardingItem.ShoppingListOnboardingItemType.UNCHECKED_ITEM ? true : false);
            }
        }

        for (final ShoppingListOnboardingItemsAdapter.ItemViewHolder holder : viewMap.keySet()) {
            // Check rows peek right and delete rows peek left, each by the width of the background
            // icon, so exactly the icon shows. For example, a 48 px icon moves a check row to +48
            // and a delete row to -48.
            final float deltaX = viewMap.get(holder) ? holder.backgroundImage.getWidth() : -holder.backgroundImage.getWidth();
            holder.foreground.animate().translationX(deltaX).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The row holds open 1100 ms before sliding back to 0 so the hint can be read.
                    holder.foreground.animate().translationX(0).setStartDelay(1100).setListener(null);
                }
            });
        }

        // The flag is set when the animation starts, not when it ends, so a rotation mid-peek does
        // not replay it.
        peekAnimationShown = true;
    }

    private boolean isAccessibilityModeEnabled() {
        // The service can be missing, so null means accessibility is treated as off.
        return accessibilityManager != null && accessibilityManager.isEnabled();
    }

    private void doAccessibilityForSnackBarIfNeeded(Snackbar snackbar) {
        if (isAccessibilityModeEnabled()) {
            // Screen readers do not reliably announce a Snackbar, so its text is sent as an
            // announcement event with the Snackbar view as the source.
            AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            accessibilityEvent.getText().add(getResources().getText(R.string.shopping_list_undo_delete_snackbar_text));
            accessibilityEvent.setEnabled(true);
            accessibilityEvent.setClassName(ShoppingListOnboardingActivity.class.getName());
            accessibilityEvent.setPackageName(getPackageName());

            final AccessibilityRecordCompat recordCompat = AccessibilityEventCompat.asRecord(accessibilityEvent);
            recordCompat.setSource(snackbar.getView());

            accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
        }
    }

    /**
     * isUnchecking picks which string is spoken; the swipe callback passes true when the item ends
     * up unchecked.
     */
    private void doAccessibilityForSwipeCheckUncheckIfNeeded(boolean isUnchecking) {
        if (isAccessibilityModeEnabled()) {
            AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            if (isUnchecking) {
                accessibilityEvent.getText().add(getResources().getString(R.string.accessibility_shopping_list_item_unchecked));
            }
            else {
                accessibilityEvent.getText().add(getResources().getString(R.string.accessibility_shopping_list_item_checked));
            }
            accessibilityEvent.setEnabled(true);
            accessibilityEvent.setClassName(ShoppingListOnboardingActivity.class.getName());
            accessibilityEvent.setPackageName(getPackageName());

            final AccessibilityRecordCompat recordCompat = AccessibilityEventCompat.asRecord(accessibilityEvent);
            recordCompat.setSource(recyclerView);

            accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
        }
    }

    @OnClick(R.id.shopping_list_onboarding_build_button)
    public void buildMyList() {
        if (presenter != null) {
            presenter.buildMyList();
        }
    }

    @Override
    public void navigateToBuildList() {
        finish();
    }

    @Override
    public void removeItemFromAdapter(int position) {
        // The adapter is used without a null check; the presenter calls this only after a swipe,
        // which exists only once setupRecyclerView has run.
        adapter.removeItem(position);
    }

    @Override
    public void removeItemUndoFromAdapter(ShoppingListOnboardingItem.ShoppingListOnboardingItemType itemType) {
        adapter.undoDeleteItem(itemType);
    }

    @Override
    public void changeItemTypeInAdapter(int position,
            ShoppingListOnboardingItem.ShoppingListOnboardingItemType itemType) {
        if (adapter != null) {
            adapter.setItemTypeForItem(position, itemType);
        }
    }

    @Override
    public void showSnackBarForDeletedItem(final ShoppingListOnboardingItem.ShoppingListOnboardingItemType itemType) {
        Snackbar snackbar = Snackbar.make(recyclerView, getResources().getText(R.string.shopping_list_undo_delete_snackbar_text), Snackbar.LENGTH_LONG)
                .setActionTextColor(ContextCompat.getColor(this, R.color.navigationCircleNotification))
                .setAction(R.string.shopping_list_undo_delete_snackbar_undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Callback.onClick_ENTER(view);
                        if (presenter != null) {
                            presenter.onRemoveItemUndo(itemType);
                        }
                        Callback.onClick_EXIT();
                    }
                }).setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                        // Every dismissal except the Undo action, such as timeout, a swipe away or
                        // a newer Snackbar, finalizes the delete.
                        if (presenter != null && event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                            presenter.onPermanentDelete();
                        }
                    }
                });

        snackbar.show();

        doAccessibilityForSnackBarIfNeeded(snackbar);
    }

    @Override
    public void adjustHeightsForScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The physical height in inches is pixels divided by dots per inch. For example, 1280 px
        // at 320 dpi gives 4.0, which counts as small.
        float yInches= (float) metrics.heightPixels/metrics.densityDpi;
        // smallScreen only affects adapters made after this call, so it must run before
        // setupRecyclerView.
        if(yInches <= 4.0){ // Small device
            adjustTitleHeightForSmallDevices();
            adjustRowHeightForSmallDevices();
        }
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // This assumes the Application implements TaltelinContextProvider; if it does not, the cast
        // throws.
        return ((TaltelinContextProvider)getApplication()).getTaltelinContext();
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

}
