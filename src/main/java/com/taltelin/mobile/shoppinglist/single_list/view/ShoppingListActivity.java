package com.taltelin.mobile.shoppinglist.single_list.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.accessibility.AccessibilityEventCompat;
import androidx.core.view.accessibility.AccessibilityRecordCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.UnauthenticatedFragmentActivity;
import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListMoveToCartFailEvent;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListMoveToCartSuccessAnalytics;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListRefreshEvent;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListStoreLocatorEvent;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.utils.CartUtils;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.components.bottom_bar.BottomBar;
import com.taltelin.mobile.components.itemdetails.ShoppingListLandingView;
import com.taltelin.mobile.components.recyclerview.AppBarSwipeRefreshLayout;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction;
import com.taltelin.mobile.home.search.SearchComponentActivity;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;
import com.taltelin.mobile.productcatalog.service.ProductRefreshEvent;
import com.taltelin.mobile.regulars.activities.RegularsActivity;
import com.taltelin.mobile.regulars.service.RepurchaseRegularsToListTaskExecutor;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.service.HandleService;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.service.ServiceEventHandler;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort;
import com.taltelin.mobile.shoppinglist.listoflists.ListOfShoppingListsActivity;
import com.taltelin.mobile.shoppinglist.scan.SplitWindowCaptureActivity;
import com.taltelin.mobile.shoppinglist.service.CartToListTaskExecutor;
import com.taltelin.mobile.shoppinglist.single_list.ShoppingListContract;
import com.taltelin.mobile.shoppinglist.single_list.dependency_injection.ShoppingListComponentProvider;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListShare;
import com.taltelin.mobile.shoppinglist.sort.ShoppingListSortActivity;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdItemDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * An Activity displaying a selectable list of food items as well as options
 * for sharing, deleting, marking items as completed.
 */
@SuppressWarnings({"PMD.ExcessiveImports"})
public class ShoppingListActivity extends AbstractMenuFragmentActivity
        implements ShoppingListContract.View,
        ShoppingListItemsAdapter.Listener,
        SwipeRefreshLayout.OnRefreshListener,
        ShoppingListTouchCallback.Listener,
        AlertDialogFragment.AlertDialogClickListener,
        DetachableResultsReceiver.Receiver {

    public static final String EXTRA_FROM_MENU = "EXTRA_FROM_MENU";
    public static final String EXTRA_ITEM_POSITION = "EXTRA_ITEM_POSITION";
    public static final int MOVE_TO_CART_SUCCESS_CODE = 1;
    public static final int MOVE_TO_CART_FAIL_CODE = -1;
    public static final int MOVE_TO_LIST_SUCCESS_CODE = 3;

    private ShoppingListItemsAdapter adapter;
    private boolean enableSendMail = false;
    @Nullable
    private MenuItem emailMenuItem;
    @Nullable
    private MenuItem removeAllMenuItem;
    @Nullable
    private MenuItem removeCheckedMenuItem;
    @Nullable
    private MenuItem uncheckAllMenuItem;
    @Nullable
    private MenuItem sortAllMenuItem;
    private boolean showRemoveAllMenu;
    private boolean showCheckedItemOptions;
    private boolean showSortAllMenu;
    private ShoppingContext shoppingContext;
    private AccessibilityManager accessibilityManager;
    private Snackbar undoSnackbar;
    private ItemTouchHelper itemTouchHelper;
    private boolean fromMenu;
    private int itemIndex;

    @Inject
    ShoppingListContract.Presenter presenter;

    @Inject
    CartToListTaskExecutor cartToListTaskExecutor;

    @Inject
    RepurchaseRegularsToListTaskExecutor repurchaseRegularsToListTaskExecutor;

    @Inject
    ConfigurationComponent configurationComponent;

    @BindView(R.id.shopping_list_activity_toolbar)
    Toolbar toolbar;

    @BindView(R.id.shopping_list_app_bar)
    AppBarLayout appBar;

    @BindView(R.id.shoppinglist_tab_container)
    LinearLayout manageListContainer;

    @BindView(R.id.bottom_bar_cart_summary)
    TextView cartSummary;

    @BindView(R.id.shopping_list_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.shopping_list_coordinator_layout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.shopping_list_empty_view)
    View emptyView;

    @BindView(R.id.empty_list_store_location)
    TextView storeInformationWhileEmptyView;

    @BindView(R.id.shopping_list_scroll_view)
    View scrollView;

    @BindView(R.id.fragment_shopping_list_landing_content_container)
    View contentContainer;

    @BindView(R.id.txt_currentlist)
    TextView txtCurrentList;

    @BindView(R.id.findScanOptionImage)
    ImageView scanButton;

    @BindView(R.id.shopping_list_loading_view)
    View loadingView;

    @BindView(R.id.shopping_list_refresh_layout)
    AppBarSwipeRefreshLayout refreshLayout;

    @BindView(R.id.empty_list_cart_card)
    ShoppingListLandingView cartView;

    @BindView(R.id.empty_list_regular_card)
    ShoppingListLandingView regularsView;

    @BindView(R.id.add_all_to_cart_button)
    Button addAllToCartButton;

    @BindView(R.id.shopping_list_bottom_bar)
    BottomBar shoppingListBottomBar;

    @BindView(R.id.added_all_to_cart)
    TextView addedToCart;

    private ProgressDialogFragment progressFragment;
    private DetachableResultsReceiver resultsReceiver;
    private boolean addedToCartEnabled = false;

    private static final int SORT_OPTIONS_REQUEST_CODE = 4;
    private static final int LOGIN_REQUEST_CODE = 1;

    public static final String EXTRA_EXISTING_LIST_ITEMS_UPCs = "EXTRA_EXISTING_LIST_ITEMS_UPCs";
    public static final String EXTRA_EXISTING_CART_ITEMS_UPCs = "EXTRA_EXISTING_CART_ITEMS_UPCs";
    public static final String EXTRA_MOVED_CART_ITEMS = "EXTRA_MOVED_CART_ITEMS";
    public static final String EXTRA_COUNT_MOVABLE_UNMOVABLE = "EXTRA_COUNT_MOVABLE_UNMOVABLE";
    public static final String EXTRA_ADDED_QUANTITY = "EXTRA_ADDED_QUANTITY";

    private ConfigChangeFragment configFragment;

    private static final String EXTRA_LIST_ID = "EXTRA_SHOPPING_LIST_ID";

    @NonNull
    public static Intent buildIntent(@NonNull final Context context, final boolean fromMenu) {
        return new Intent(context, ShoppingListActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(EXTRA_FROM_MENU, fromMenu);
    }

    /**
     * Builds an intent to launch this activity and specify an expandable item at a position
     * @param context
     * @param itemIndex integer indicating the position in the list to view
     * @return an Intent that can launch ShoppingListActivity at the given item position
     */
    @NonNull
    public static Intent buildIntentWithItemPosition(@NonNull final Context context,
            final int itemIndex) {
        final Intent intent = buildIntent(context, false);
        intent.putExtra(EXTRA_ITEM_POSITION, itemIndex);
        return intent;
    }

    @NonNull
    public static Intent buildIntentForListId(@NonNull final Context context,
            final String Id) {
        return new Intent(context, ShoppingListActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(EXTRA_LIST_ID, Id);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        ShoppingListComponentProvider.getComponent().inject(this);
        adapter = new ShoppingListItemsAdapter(this, getTaltelinContext(), presenter
                .isListUpgradeEnabled());
        repurchaseRegularsToListTaskExecutor.setLiveWeeklyCollection(isRegularSyncEnabled());
        if (getIntent().hasExtra(EXTRA_LIST_ID) && getIntent().getStringExtra(EXTRA_LIST_ID) != null) {
            presenter.setActiveList(getIntent().getStringExtra(EXTRA_LIST_ID));
        }

        // Without the extra the activity counts as opened from the menu; buildIntent always sets
        // it, so only foreign intents take the default.
        if (getIntent().hasExtra(EXTRA_FROM_MENU)) {
            fromMenu = getIntent().getBooleanExtra(EXTRA_FROM_MENU, true);
        } else {
            fromMenu = true;
        }
        // This second adapter replaces the one built above, after the active list and menu flag
        // are set; anything that keeps the first instance would be left detached from the
        // RecyclerView.
        adapter = new ShoppingListItemsAdapter(
                this,
                getTaltelinContext(),
                presenter.isListUpgradeEnabled());

        // -2 is the default when no position extra was sent, so callers can tell "no item
        // requested" apart from any real index, including -1.
        this.itemIndex = getIntent().getIntExtra(EXTRA_ITEM_POSITION, -2);
        presenter.attachView(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            throw new IllegalStateException(
                    ShoppingListActivity.class.getName() + " requires an ActionBar");
        }
        actionBar.setDisplayHomeAsUpEnabled(true);

        final FragmentManager fm = getSupportFragmentManager();
        // The retained fragment found by tag survives rotation and records whether the last stop
        // was a configuration change; it is added only once so a restored activity reuses it.
        configFragment = (ConfigChangeFragment) fm.findFragmentByTag("configChange");
        if (configFragment == null) {
            configFragment = new ConfigChangeFragment();
            fm.beginTransaction().add(configFragment, "configChange").commit();
            configFragment.setConfigChange(false);
        }

        resultsReceiver = new DetachableResultsReceiver(new Handler());
        // After a restore the alert dialog fragment comes back without its listener, so it is
        // reattached here or confirm clicks would be lost.
        if (savedInstanceState != null) {
            AlertDialogFragment fragment =
                    (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag(
                            "AlertDialogWithListener");
            if (fragment != null) {
                fragment.setOnClickListener(this);
            }
        }

        // With the cart feature on, the bottom navigation is hidden and the cart bar is pinned to
        // the bottom of the screen.
        if (isCartFeatureEnabled()) {
            handleSidebarPlacement();
        }
    }

    private void handleSidebarPlacement() {
        hideBottomNavigation();
        replaceDrawerIconWithBackButton();
        // Clearing the anchor id matters because an anchored view ignores plain gravity; without
        // it the bar would stay attached to its old anchor.
        CoordinatorLayout.LayoutParams bottomBarParams = (CoordinatorLayout.LayoutParams) shoppingListBottomBar.getLayoutParams();
        bottomBarParams.gravity = Gravity.BOTTOM;
        bottomBarParams.anchorGravity = Gravity.BOTTOM;
        bottomBarParams.setAnchorId(View.NO_ID);
        shoppingListBottomBar.setLayoutParams(bottomBarParams);
    }

    private void showRegularsCard(ShoppingListLandingView regularsView) {
        // The observer runs every time the weekly collection emits, so the card is rebuilt on each
        // update. It is bound to this activity's lifecycle and stops when the activity is
        // destroyed.
        repurchaseRegularsToListTaskExecutor.getLiveWeeklyCollection().observe(this, weeklyItems -> {
            // Null and empty collections both fall back to the card that only navigates to
            // Regulars with no count shown.
            if (weeklyItems != null && weeklyItems.size() > 0) {
                int weeklyItemsCount = repurchaseRegularsToListTaskExecutor.getWeeklyItemsQuantity(weeklyItems);

                regularsView.setAction(getRegularAddFromAction());
                regularsView.setItemCount(Integer.toString(weeklyItemsCount)
                        .concat(getString(R.string.items)));
                regularsView.setItemCountVisibility(View.VISIBLE);
                regularsView.setOnClickListener(view -> onRegularsCardTapped());
            } else {
                regularsView.setAction(getRegularNavigateAction());
                regularsView.setItemCountVisibility(View.GONE);
                regularsView.setOnClickListener(view -> startActivity(RegularsActivity.buildIntentForRegulars((Context) this, false)));
            }
            regularsView.setIcon(R.drawable.ic_time);
            regularsView.setVisibility(View.VISIBLE);
        });
    }

    @NonNull
    private String getRegularAddFromAction() {
        return getString(R.string.shopping_list_add_from_regulars);
    }

    @NonNull
    private String getRegularNavigateAction() {
        return getString(R.string.shopping_list_navigate_to_regulars);
    }

    private void showAddFromCartCard() {
        int cartCount = presenter.getCartCount();
        // The card is shown only when the cart has items and the cart feature is on; a zero count
        // hides it.
        if (cartCount != 0 && isCartFeatureEnabled()) {
            cartView.setIcon(R.drawable.ic_cart);
            cartView.setAction(getString(R.string.shopping_list_add_from_cart));
            cartView.setVisibility(View.VISIBLE);
            cartView.setItemCount(Integer.toString(cartCount).concat(getString(R.string.items)));
        } else {
            cartView.setVisibility(View.GONE);
        }
    }

    @Override
    public void buildCompletedListView(ShoppingListLandingView shoppingListLandingViewReuse,
                                       ShoppingListLandingView shoppingListLandingViewRegular) {
        shoppingListLandingViewReuse.setIcon(R.drawable.ic_reuse_list);
        shoppingListLandingViewReuse.setAction(getString(R.string.reuse_this_list));
        shoppingListLandingViewReuse.setItemCount(getString(R.string.list_count,presenter.getShoppingListCount()));
        shoppingListLandingViewReuse.setOnClickListener(view -> presenter.onUncheckAllItems());
        showRegularsCard(shoppingListLandingViewRegular);

    }

    @Override
    public void setupShoppingListRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Change animations are turned off so that rebinding a row in place, for example on check
        // or uncheck, does not cross-fade.
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setAppBarLayout(appBar);
        accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);

        itemTouchHelper = new ItemTouchHelper(new ShoppingListTouchCallback(this));
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void toggleCompleteReuseListHeaderAndSection(boolean completedHeader, boolean completedSection, boolean reUseList) {
        adapter.refreshCompleteViewHolder(completedHeader, completedSection, reUseList);
    }

    private void showAlertDialog(String alertDialogFragmentHeaderTitle,
            String alertDialogFragmenttextBody, String positiveAction, String CancelMessage, int requestCode) {
        AlertDialogFragment.alertDialogFragment(positiveAction, alertDialogFragmenttextBody )
                .withTitle(alertDialogFragmentHeaderTitle)
                .withCancelButton(CancelMessage)
                .withCancelable(true)
                .withClickListener(this, requestCode)
                .build()
                .show(getSupportFragmentManager(), "AlertDialogWithListener");
    }

    @Override
    public void hideCompletedItems() {
        adapter.hideCompletedItems();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_list;
    }

    @Override
    protected void onNewIntent(@Nullable final Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, a missing extra here keeps the earlier value; when the extra is present
        // its default is false.
        if (intent.hasExtra(EXTRA_FROM_MENU)) {
            fromMenu = intent.getBooleanExtra(EXTRA_FROM_MENU, false);
        }
        // The item position is always reset, to -2 when absent, so an old position is not applied
        // again.
        itemIndex = intent.getIntExtra(EXTRA_ITEM_POSITION, -2);
        // Detaching and then reattaching makes the presenter reload against the new intent's
        // extras.
        presenter.detachView();
        presenter.attachView(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.shopping_list_items_menu, menu);
        emailMenuItem = menu.findItem(R.id.shareList);
        // The menu is created after presenter callbacks may already have run, so every item starts
        // from the saved flag values.
        emailMenuItem.setEnabled(enableSendMail);
        removeAllMenuItem = menu.findItem(R.id.remove_all);
        removeAllMenuItem.setEnabled(showRemoveAllMenu);
        uncheckAllMenuItem = menu.findItem(R.id.uncheck_all);
        uncheckAllMenuItem.setEnabled(showCheckedItemOptions);
        removeCheckedMenuItem = menu.findItem(R.id.remove_checked);
        removeCheckedMenuItem.setEnabled(showCheckedItemOptions);
        sortAllMenuItem = menu.findItem(R.id.sortList);
        sortAllMenuItem.setEnabled(showSortAllMenu);
        // Titles are only renamed for the list upgrade variant; changeMenuItemsTitle relies on
        // these items having just been found.
        if (presenter.isListUpgradeEnabled()) {
            changeMenuItemsTitle();
        }
        return true;
    }

    private void changeMenuItemsTitle() {

        uncheckAllMenuItem.setTitle(R.string.remove_uncheck_items);
        removeCheckedMenuItem.setTitle(R.string.shopping_list_remove_completed_title);
        removeAllMenuItem.setTitle(R.string.delete_list);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.printList:
                presenter.onPrintList(this);
                return true;
            case R.id.refresh:
                refreshLayout.setRefreshing(true);
                presenter.onForceSync();
                new ShoppingListRefreshEvent(getTaltelinContext()).post();
                return true;
            case R.id.remove_all:
                presenter.removeAllItemsPressed();
                return true;
            case R.id.remove_checked:
                presenter.removeCheckedItemsPressed();
                return true;
            case R.id.shareList:
                presenter.onShareList();
                return true;
            case R.id.sortList:
                presenter.sortAllItemsPressed();
                return true;
            case R.id.uncheck_all:
                presenter.onUncheckAllItems();
                return true;
            // Up acts as back only when the cart feature is on; otherwise it falls through to the
            // base class handling.
            case android.R.id.home:
                if(isCartFeatureEnabled()) {
                    onBackPressed();
                    return true;
                }
                // Fall through
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPostCreate(@Nullable final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared once the activity is resumed so later stops are judged fresh by
        // onStop.
        if (configFragment.isConfigChange()) {
            configFragment.setConfigChange(false);
        }
        // The service handler and results receiver are tied to the resumed window; results
        // delivered while paused do not reach this activity.
        ShoppingListServiceHandler.register();
        resultsReceiver.setReceiver(this);
        if (presenter != null) {
            presenter.onResumed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ShoppingListServiceHandler.unregister();
        resultsReceiver.clearReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This records whether the stop is due to rotation or another configuration change, read
        // back in onResume by the recreated instance.
        configFragment.setConfigChange(isChangingConfigurations());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // The navigation item id is shared with navigateToLoginActivity so both point to the same
        // menu entry.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.LISTS);
    }

    @Override
    public void signOutForced() {
        super.signOutForced();
        navigateToLoginActivity();
    }

    @Override
    protected void onAuthenticationChanged() {
        TaltelinUserManagerComponent comp = getTaltelinContext()
                .getComponent(TaltelinUserManagerComponent.class);
        if (!comp.isAuthenticated()) {
            navigateToLoginActivity();
        }
    }

    /**
     * Navigates user to login activity.
     */
    @Override
    public void navigateToLoginActivity() {
        // The login result is handled in onActivityResult under LOGIN_REQUEST_CODE.
        startActivityForResult(UnauthenticatedFragmentActivity
                        .buildUnauthenticatedFragmentActivity(
                                this,
                                R.string.shopping_list_please_login_text,
                                R.string.shoppinglists_title,
                                ApplicationNavigationFactory
                                        .getApplicationNavigationItemById(ApplicationNavigationItem.LISTS),
                                ShoppingListActivity.class,
                                "list details",
                                "app:shopping:list"),
                LOGIN_REQUEST_CODE);
    }

    /**
     * retrieves the users shopping context
     */
    @Override
    public void getShoppingContext() {
        final StoreManagerComponent component =
                getTaltelinContext().getComponent(StoreManagerComponent.class);
        shoppingContext = component.getCurrentShoppingContext();

        // An invalid context fails fast; showEmptyView later reads the store address from this
        // field without null checks.
        if (!ShoppingContextUtils.isValid(shoppingContext)) {
            throw new IllegalStateException("shoppingContext can't be null");
        }
        adapter.updateShoppingContext(shoppingContext);
    }

    @Override
    public void openListShare(@NonNull final ShoppingListShare share) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, presenter.getShoppingListName());
            // The HTML form of the share is sent as plain text, so receivers get the rendered
            // string.
            sendIntent.putExtra(Intent.EXTRA_TEXT, share.toHtml().toString());
            sendIntent.setType("text/plain");
            String shareChooserTitle = getString(R.string.shopping_list_share_intent_title);

            ShoppingListShareIntentFactory factory =
                    new ShoppingListShareIntentFactory(getTaltelinContext(), sendIntent,
                            shareChooserTitle, share.getItems());

            startActivity(factory.createShareIntent());
        } catch (final ActivityNotFoundException ex) {
            // With no app able to take the share, a snackbar is shown instead of crashing.
            Snackbar.make(coordinatorLayout, R.string.error_no_sharable_client,
                    Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void setEmailOptionEnabled(boolean enableSendMail) {
        this.enableSendMail = enableSendMail;
        if (emailMenuItem != null) {
            if (enableSendMail) {
                emailMenuItem.setEnabled(true);
            } else {
                emailMenuItem.setEnabled(false);
            }
        }
    }

    @Override
    public void showListItems(@NonNull final List<ShoppingListItem> items) {
        scrollView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        addAllToCartButton.setEnabled(true);
        // With exactly one item the touch helper is detached and attached again, which resets its
        // swipe state for the single row.
        if (items.size() == 1) {
            itemTouchHelper.attachToRecyclerView(null);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
        boolean isCategoryOrder = false;
        // Category sorts in either direction tell the adapter to group items by category.
        ShoppingListSort sort = ShoppingListSort.getSelectedSort(getTaltelinContext());
        if (sort == ShoppingListSort.CATEGORY_ASC || sort == ShoppingListSort.CATEGORY_DESC) {
            isCategoryOrder = true;
        }

        adapter.setItems(items, isCategoryOrder);
    }

    @Override
    public void showRunningTotal(int itemCount, @NonNull String totalPrice) {
        // The item count selects the plural form and is also its format argument, e.g. 1 gives the
        // singular and 3 the plural with "3".
        String pricePostfix = getResources().getQuantityString(R.plurals.cart_estimated_total, itemCount, itemCount);
        CharSequence formattedRunningTotal = CartUtils.formatSubtotalPrice(pricePostfix, totalPrice,
                ContextCompat.getColor(this, R.color.colorAccent), getString(R.string.superscript));
        cartSummary.setText(formattedRunningTotal);
    }

    @Override
    public void showPriceDisclaimer() {
        PriceDisclaimerDialogFragment.create().show(getSupportFragmentManager(), "PriceDisclaimerTagID");
    }

    @Override
    public void showEmptyView() {
        // Views are cleared before the empty state is shown so stale rows don't linger under it.
        recyclerView.removeAllViews();
        showRegularsCard(regularsView);
        showAddFromCartCard();
        showAddAllToCartButton(View.GONE);
        recyclerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        manageListContainer.setVisibility(View.VISIBLE);
        // This needs getShoppingContext to have run first; the chain has no null checks.
        String storeAddress = shoppingContext.getLocation().getDestination().getStore().getAddress().getStreetAddress();
        storeInformationWhileEmptyView.setText(storeAddress);
        emptyView.setContentDescription(String.format(getString(R.string.store_content_description), storeAddress));
        appBar.setExpanded(true);
        addAllToCartButton.setEnabled(false);
    }

    @Override
    public void showAddAllToCartButton(int isVisible) {
        shoppingListBottomBar.setVisibility(isVisible);
    }

    @Override
    public boolean getFromMenu() {
        return fromMenu;
    }

    @OnClick(R.id.store_tv)
    public void onEmptyStoreRowClick() {
        taltelinStoreTapped();
    }

    @OnClick(R.id.regulars_tv)
    public void copyItemsFromCart() {
        cartToListTaskExecutor.copyItems(shoppingContext);
    }

    @OnClick(R.id.bottom_bar_cart_summary)
    public void onEstimatedPriceClicked() {
        presenter.onPriceTotalPressed();
    }

    @OnClick(R.id.inputSearch)
    void onSearchSelected() {
        presenter.onAddItem();
    }

    @OnClick(R.id.findScanOptionImage)
    void onScanSelected() {
        startActivity(SplitWindowCaptureActivity.buildReadBarcodeIntent(this, ""));
    }

    @OnClick(R.id.manage_lists_button)
    void onEmptyManageListClicked() {

        presenter.onManageListsPressed();
    }

    @OnClick(R.id.txt_currentlist)
    void onEmptyCurrentListClicked() {
        presenter.onManageListsPressed();
    }

    /**
     * Completing this list
     */
    @Override
    public void onCompleteListClicked() {
        presenter.completeList();
    }

    @Override
    public void onReuseListClicked() {
        presenter.onReUseListClicked();
        presenter.onUncheckAllItems();
    }

    @Override
    public void deleteListItems() {
        presenter.removeAllItemsPressed();
    }

    @Override
    public void navigateToWeeklyAdDetails(long offerId, int itemIndex) {
        startActivity(WeeklyAdItemDetailActivity
                .buildItemDetailIntent(this, offerId, new WeeklyAdAnalytics(
                        itemIndex,
                        "list details",
                        "app:shopping:list",
                        null,
                        null,
                        null)));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    public void navigateToItemDetails(@NonNull final String productId,
                                      final int itemIndex) {

        ProductDetailFragmentActivity.launchForProduct(this, productId,
                new ProductAnalytic.Builder()
                        .withItemPosition(itemIndex)
                        .withFeatureName("list details")
                        .withBasketType(BasketType.FULFILLABLE)
                        .withItemSource(ItemSource.Catalog.toString())
                        .withIsInStoreMode(false)
                        .build());
    }

    @Override
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void navigateToPredictiveSearch(@NonNull ShoppingList shoppingList) {
        startActivity(SearchComponentActivity.buildIntentFromShoppingList(this, shoppingList));
    }

    @Override
    public void showSnackBarForDelete(ShoppingListItem deleteItem, int listPosition, int position) {

        undoSnackbar = Snackbar.make(coordinatorLayout,
                getResources().getText(R.string.shopping_list_undo_delete_snackbar_text),
                Snackbar.LENGTH_LONG)
                .setActionTextColor(
                        ContextCompat.getColor(this,
                                R.color.navigationCircleNotification))
                .setAction(R.string.shopping_list_undo_delete_snackbar_undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (presenter != null) {
                            presenter.onDeleteUndo(deleteItem, position);
                        }
                    }
                });
        undoSnackbar.show();
        doAccessibilityForSnackBarIfNeeded(undoSnackbar);
    }

    @Override
    public void navigateToListManagement(@NonNull ShoppingList shoppingList) {
        startActivity(ListOfShoppingListsActivity.buildIntent(this,
                shoppingList.getShoppingListId()));
    }

    @Override
    public void showTechnicalDifficultiesMessage() {
        GUIUtil.displayMessage(this, R.string.technical_difficulty_error);
    }

    @Override
    public void showUserFacingErrorMessage(String message) {
        // Messages are only shown while resumed, so errors that arrive in the background are
        // dropped.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            GUIUtil.displayMessage(this, message);
        }
    }

    @Override
    public void onItemPressed(@NonNull ShoppingListItem item, int position) {
        presenter.onListItemPressed(item, position);
    }

    @Override
    public void onItemActionClicked(ShoppingListItem item, int position,
            ProductManager.ItemAction itemAction) {
        // The adapter position counts header rows, so it is converted to a position among items
        // alone for analytics.
        ProductAnalytic analytic = new ProductAnalytic.Builder()
                .withItemPosition(adapter.getItemPositionExcludingHeaders(position))
                .withFeatureName("list details")
                .withBasketType(BasketType.FULFILLABLE)
                .withPageName("app:shopping:list")
                .build();

        presenter.onItemChanged(item, analytic, itemAction);
    }

    @Override
    public void onManageListClicked() {
        presenter.onManageListsPressed();
    }


    @Override
    public void onRefresh() {
        presenter.onForceSync();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        if (requestCode == LOGIN_REQUEST_CODE) {
            // Both result codes close this activity after the login screen returns; other codes
            // keep it open.
            if (resultCode == UnauthenticatedFragmentActivity.RESULT_BACK_PRESSED || resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == SORT_OPTIONS_REQUEST_CODE) {
            // The sort screen's result code is ignored; returning from it always reapplies the
            // sort.
            if (presenter != null) {
                presenter.onSortSelected();
            }
        }
    }

    @Override
    public void navigateToSortingOptions(String shoppinglistId) {
        startActivityForResult(ShoppingListSortActivity.buildIntent(this), SORT_OPTIONS_REQUEST_CODE);
    }

    @Override
    public void showConfirmRemoveAllDialog(boolean showComplete) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(
                showComplete
                        ? R.string.shopping_list_delete_all_title
                        : R.string.shopping_list_remove_all_title);
        builder.setMessage(
                showComplete
                        ? R.string.shopping_list_delete_all_text
                        : R.string.shopping_list_remove_all_text);
        // The dialog can't be cancelled outside its buttons, so the user must confirm or cancel
        // explicitly.
        builder.setCancelable(false);
        builder.setPositiveButton(
                showComplete
                        ? R.string.shopping_list_delete_confirm
                        : R.string.shopping_list_remove_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        if (presenter != null) {
                            presenter.removeAllItemsConfirmed();
                        }
                    }
                });
        builder.setNegativeButton(R.string.shopping_list_remove_cancel, null);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void showConfirmRemoveCheckedItemsDialog(boolean showComplete) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(
                showComplete
                        ? R.string.shopping_list_remove_completed_title
                        : R.string.shopping_list_remove_checked_title);
        builder.setMessage(
                showComplete
                        ? R.string.shopping_list_remove_completed_text
                        : R.string.shopping_list_remove_checked_text);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.shopping_list_remove_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        if (presenter != null) {
                            presenter.removeCheckedItemsConfirmed();
                        }
                    }
                });
        builder.setNegativeButton(R.string.shopping_list_remove_cancel, null);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void showListLoading() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }


    // The manager is set only in setupShoppingListRecyclerView, so earlier calls report
    // accessibility as off.
    private boolean isAccessibilityModeEnabled() {
        if (accessibilityManager != null) {
            return accessibilityManager.isEnabled();
        }
        return false;
    }

    private void doAccessibilityForSnackBarIfNeeded(Snackbar undoSnackBar) {
        if (isAccessibilityModeEnabled()) {
            AccessibilityEvent ev =
                    AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            ev.getText().add(getResources()
                    .getText(R.string.shopping_list_undo_delete_snackbar_text));
            ev.setEnabled(true);
            ev.setClassName(ShoppingListActivity.class.getName());
            ev.setPackageName(getPackageName());
            AccessibilityRecordCompat recordCompat = AccessibilityEventCompat.asRecord(ev);
            // The announcement source is the snackbar view so screen readers tie the undo text to
            // it.
            recordCompat.setSource(undoSnackBar.getView());
            accessibilityManager.sendAccessibilityEvent(ev);
        }
    }

    // The argument is the item's checked state read after the presenter call; true announces
    // "unchecked", false "checked".
    private void doAccessibilityForSwipeCheckUncheckIfNeeded(boolean isInAccessibilityMode) {
        if ((isAccessibilityModeEnabled())) {
            AccessibilityEvent ev =
                    AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);

            if (isInAccessibilityMode) {
                ev.getText().add(
                        getResources().getString(
                                R.string.accessibility_shopping_list_item_unchecked));

            } else {
                ev.getText().add(getResources()
                        .getString(R.string.accessibility_shopping_list_item_checked));
            }
            ev.setEnabled(true);
            ev.setClassName(ShoppingListActivity.class.getName());
            ev.setPackageName(getPackageName());
            AccessibilityRecordCompat recordCompat = AccessibilityEventCompat.asRecord(ev);
            recordCompat.setSource(recyclerView);
            accessibilityManager.sendAccessibilityEvent(ev);
        }
    }

    @VisibleForTesting
    public void onRegularsCardTapped() {

        // This observes once: after the first emission all items are added to the list and every
        // observer this activity holds on the collection is removed, including the one from
        // showRegularsCard.
        repurchaseRegularsToListTaskExecutor.getLiveWeeklyCollection().observe(this, weeklyItems -> {
            repurchaseRegularsToListTaskExecutor.addAllWeeklyItemsToList(weeklyItems);
            repurchaseRegularsToListTaskExecutor.getLiveWeeklyCollection().removeObservers(this);
        });
    }

    @Override
    public void onItemDeleted(int position) {
        // The presenter receives the header-free position, while the item itself is looked up with
        // the raw adapter position.
        int positionToRemove = adapter.getItemPositionExcludingHeaders(position);
        presenter.onDelete(positionToRemove, adapter.getItem(position));
    }

    @Override
    public void onItemChecked(int position) {
        ShoppingListItem item = adapter.getItem(position);
        presenter.onCheckUnCheck(adapter.getItemPositionExcludingHeaders(position), item);
        // The state is read after onCheckUnCheck, so it reflects the change that was just made.
        doAccessibilityForSwipeCheckUncheckIfNeeded(item.isChecked());
    }

    @Override
    public CouponAnalytics onCouponAnalyticsAction(ShoppingListItem item, int itemPosition,
            ProductCouponAnalyticAction productCouponAnalyticAction) {
        String page = "app:shopping:list";
        ProductAnalytic analytic = new ProductAnalytic.Builder()
                .withItemPosition(itemPosition)
                .withFeatureName("list details")
                .withBasketType(BasketType.FULFILLABLE)
                .withItemSource(ItemSource.ItemCatalog.toString())
                .build();
        EnrichedProduct product = new EnrichedProduct();
        product.setCouponDetails(item.getCouponDetails());
        product.setUpc(item.getUpc());
        // The cast assumes coupon actions come only from product items; a different item type
        // throws ClassCastException.
        product.setTitle(((ProductShoppingListItem) item).getTitle());
        return productCouponAnalyticAction.sendAnalyticEvent(itemPosition, "list details",
                product,analytic, page, getTaltelinContext());
    }

    @Override
    public void taltelinStoreTapped() {
        startActivity(new Intent(this, StoreLocatorFragmentActivity.class));
        new ShoppingListStoreLocatorEvent(getTaltelinContext()).post();
    }

    @Override
    public void setRefreshEnabled(boolean isEnabled) {
        refreshLayout.setEnabled(isEnabled);
    }

    @Override
    public void refreshItemsUI() {
        if (recyclerView != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void enabledCheckedMenuOptions(boolean isEnabled) {
        showCheckedItemOptions = isEnabled;
        if (removeCheckedMenuItem != null && uncheckAllMenuItem != null) {
            removeCheckedMenuItem.setEnabled(isEnabled);
            uncheckAllMenuItem.setEnabled(isEnabled);
        }
    }

    @Override
    public void enabledSortAllMenuOption(boolean isEnabled) {
        showSortAllMenu = isEnabled;
        if (sortAllMenuItem != null) {
            sortAllMenuItem.setEnabled(isEnabled);
        }
    }

    @Override
    public void enableRemoveAllMenuOption(boolean isEnabled) {
        showRemoveAllMenu = isEnabled;
        if (removeAllMenuItem != null) {
            removeAllMenuItem.setEnabled(isEnabled);
        }
    }

    @Override
    public void setToolBarTitle(ShoppingList currentList) {
        // The old title is taken before the update so an announcement happens only when the list
        // name differs from it.
        String oldTitle = toolbar.getTitle().toString();
        if (currentList != null) {
            adapter.setCurrentListName(currentList.getName());
            txtCurrentList.setText(currentList.getName());
            // The toolbar always shows the generic title, and the list name goes to
            // txtCurrentList.
            toolbar.setTitle(R.string.shoppinglists_title);
        } else {
            adapter.setCurrentListName(getString(R.string.shoppinglists_title));
            toolbar.setTitle(R.string.shoppinglists_title);
        }
        if (currentList != null && !oldTitle.equals(currentList.getName())) {
            if (isAccessibilityModeEnabled()) {
                AccessibilityEvent event = AccessibilityEvent.obtain();
                event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                event.getText().add(toolbar.getTitle().toString());
                accessibilityManager.sendAccessibilityEvent(event);
            }
        }
    }

    @Override
    public int getItemIndex() {
        return itemIndex;
    }

    @Override
    public void showConfirmMoveToCartDialog() {
        // Request code 0 marks the confirm dialog; onClick moves items to cart on the positive
        // button whatever the code, while the message dialogs pass an empty positive text.
        showAlertDialog(getString(R.string.asking_title),getString(R.string.asking_message),getString(R.string.confirm_btn),
                getString(R.string.cancel_btn),0);
    }

    @Override
    public void showAllCheckedErrorDialog() {
        showAlertDialog(getString(R.string.sorry_title),getString(R.string.exception_all_items_checked)
                ,"",getString(R.string.dismiss_btn),1);
        new ShoppingListMoveToCartFailEvent(getTaltelinContext(), getString(R.string.exception_all_items_checked)).post();

    }

    @Override
    public void showAllFreeFormErrorDialog() {
        showAlertDialog(getString(R.string.sorry_title),getString(R.string.exception_more_unmovable_items)
                ,"",getString(R.string.dismiss_btn),1);
        new ShoppingListMoveToCartFailEvent(getTaltelinContext(), getString(R.string.exception_more_unmovable_items)).post();

    }

    @Override
    public void showOneFreeFormMessage() {
        showAlertDialog(getString(R.string.sorry_title),getString(R.string.exception_one_unmovable_item)
                ,"",getString(R.string.dismiss_btn),1);
        new ShoppingListMoveToCartFailEvent(getTaltelinContext(), getString(R.string.exception_one_unmovable_item)).post();

    }

    @Override
    public void showAllMovedSuccessMessage() {
        showAlertDialog(getString(R.string.success_Title),getString(R.string.success_Message)
                ,"",getString(R.string.ok_btn),1);
    }

    @Override
    public void showSomeMovedSuccessMessage(int successes, int exceptions) {
        showAlertDialog(getString(R.string.success_Title),
                String.format(Locale.getDefault(), getString(R.string.success_with_exception), successes, exceptions), "", getString(R.string.ok_btn), 1);
    }

    @Override
    public void showGeneralMoveToCartFailureDialog() {
        showAlertDialog("Failed","Failed to Add to your cart. ",""
                ,getString(R.string.dismiss_btn),1);
    }

    @Override
    public void showOrHideProgressBar(boolean shouldShow) {
        if (shouldShow) {
            // The progress fragment is created once and reused, and it can't be cancelled while
            // items are being added.
            if (progressFragment == null) {
                progressFragment =
                        ProgressDialogFragment.buildProgressDialogFragment("Adding To Cart");
                progressFragment.setCancelable(false);
            }
            progressFragment.show(getSupportFragmentManager(), "ProgressDialog");
        } else {
            // After recreation the field is null, so the dialog is looked up by tag to make sure
            // it can still be dismissed.
            if (progressFragment == null) {
                progressFragment = (ProgressDialogFragment) getSupportFragmentManager()
                        .findFragmentByTag("ProgressDialog");
            }
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
        }
    }

    @Override
    public void showAddAllToCart(boolean hasItems, boolean inCartMode, boolean freeFormItems) {
        if (inCartMode) {
            addAllToCartButton.setText(R.string.add_to_cart);
            // In cart mode the button and summary are hidden if there are no free form items, no
            // items, or everything was already added.
            int visible = !freeFormItems || !hasItems || addedToCartEnabled ?
                    View.GONE : View.VISIBLE;
            addAllToCartButton.setVisibility(visible);
            cartSummary.setVisibility(visible);
        } else {
            int visible = hasItems ? View.VISIBLE : View.GONE;
            addAllToCartButton.setVisibility(visible);
        }
    }

    @OnClick(R.id.add_all_to_cart_button)
    void addAllEligibleItemsToCart() {
        presenter.moveItemsToCart();
    }

    @Override
    public void onClick(final int requestCode, final int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            moveToCart();
        }
    }


    @Override
    public void moveToCart() {
        presenter.addUncheckedItemsToCart(resultsReceiver);
    }

    @Override
    public void showAddedToCart(boolean addedToCart) {
        this.addedToCart.setVisibility(addedToCart ? View.VISIBLE : View.GONE);
        addedToCartEnabled = addedToCart;
        // Once items are added, the summary and button hide and only the added label shows.
        cartSummary.setVisibility(addedToCart ? View.GONE : View.VISIBLE);
        addAllToCartButton.setVisibility(addedToCart ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // A success code with no bundle does nothing at all; any other code is reported to the
        // presenter as a failure.
        if (resultCode == MOVE_TO_CART_SUCCESS_CODE) {
            if (resultData != null) {
                ArrayList<Product> movedCartItems = resultData.getParcelableArrayList(EXTRA_MOVED_CART_ITEMS);
                int[] countsList = resultData.getIntArray(EXTRA_COUNT_MOVABLE_UNMOVABLE);
                // These casts assume the sender put exactly a HashSet and a HashMap; other types
                // throw ClassCastException.
                HashSet<String> existingCartUpcs = (HashSet<String>) resultData.getSerializable(EXTRA_EXISTING_CART_ITEMS_UPCs);
                HashMap<String, Integer> addedQuantity = (HashMap<String, Integer>) resultData.getSerializable(EXTRA_ADDED_QUANTITY);
                presenter.showSuccessFailMessage(true, countsList);
                doAnalyticsForMoveToCart(movedCartItems, existingCartUpcs, countsList, addedQuantity);
            }
        } else {
            presenter.showSuccessFailMessage(false, null);
        }
    }

    private void doAnalyticsForMoveToCart(ArrayList<Product> cartItems,
            HashSet<String> existingCartUpcs, int[] countsList,
            HashMap<String, Integer> addedQuantity) {

        // Only the constructor is called here; no post is made.
        new ShoppingListMoveToCartSuccessAnalytics(
                getTaltelinContext(),
                countsList,
                cartItems,
                existingCartUpcs,
                getCartHelper().getBasketId(BasketType.FULFILLABLE),
                addedQuantity,
                true);
    }

    private boolean isCartFeatureEnabled() {
        return configurationComponent
                .isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.CART);
    }

    private boolean isRegularSyncEnabled() {
        return configurationComponent
                .isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.REGULARS_SYNC);
    }

    private ServiceEventHandler ShoppingListServiceHandler = new ServiceEventHandler() {

        // PersistEvent lets a bootstrap result that arrived while unregistered be delivered when
        // the handler registers again in onResume.
        @HandleService(PersistEvent = true, RunOnUiThread = true)
        public void handleBootstrapFeaturesServiceEvent(BootstrapFeaturesIntentService.BootstrapFeaturesServiceEvent event) {
            if (event.getType() == ServiceEvent.ServiceResponseType.Success) {
                if (presenter != null) {
                    presenter.onBootstrapRefresh();
                }
            }
        }

        @HandleService(RunOnUiThread = true)
        public void handleProductCatalogServiceevent(ProductRefreshEvent event) {
            if (event.getType() == ServiceEvent.ServiceResponseType.Success) {
                if (presenter != null) {
                    presenter.onProductCatalogRefresh();
                }
            }
        }
    };
}
