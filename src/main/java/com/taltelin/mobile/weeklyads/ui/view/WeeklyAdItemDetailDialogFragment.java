package com.taltelin.mobile.weeklyads.ui.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics;
import com.taltelin.mobile.analytics.events.circular.WeeklyAdItemEvent;
import com.taltelin.mobile.analytics.events.circular.WeeklyAdItemHomeEvent;
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity;
import com.taltelin.mobile.circular.vm.WeeklyAdCircularsViewModel;
import com.taltelin.mobile.components.MultiLineEditTextWithCharCount;
import com.taltelin.mobile.components.product_stepper.ProductStepperView;
import com.taltelin.mobile.components.product_stepper.ProductStepperViewBuilder;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListDAO;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListItemDAO;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepositoryImpl;
import com.taltelin.mobile.shoppinglist.sql.ShoppingListItemSQLSchema;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.ui.LoginToApplicationActivity;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.Optional;
import com.taltelin.mobile.util.time.DateTimeUtil;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;
import com.taltelin.mobile.weeklyads.interactor.WeeklyAdsFetcher;
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdItemDetailActivity;
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdSignInDelegateActivity;
import com.taltelin.mobile.weeklyads.ui.presenter.WeeklyAdItemDetailPresenter;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;

/**
 * A dialog overlay for displaying the details for a weekly ad item.
 */
public class WeeklyAdItemDetailDialogFragment extends AbstractDialogFragment implements WeeklyAdItemDetailView,
        ProductStepperView.StepperListener {

    private static final String EXTRA_ITEM_ID = "extraItemId";
    public static final String EXTRA_ITEM = "extraItem";
    private static final String EXTRA_WEEKLY_AD_ANALYTICS = "extraWeeklyAdAnalytics";
    private static final String EXTRA_ANALYTICS_EVENT = "ANALYTICS_EVENT";
    private static final String EXTRA_WEEKLY_AD_EVENT = "WEEKLY_AD_EVENT";
    private static final String EXTRA_HOME_EVENT = "HOME_EVENT";
    private static final String EXTRA_SHIP_SELECTED = "SHIP_SELECTED";
    private static final int DEFAULT_LIST_COUNT = 0;
    @Nullable
    private ShoppingListItem shoppingListItem;
    private boolean isShipSelected;
    @Inject
    @Named("weeklyAdItemDetailPresenter")
    WeeklyAdItemDetailPresenter presenter;

    @Inject
    @Named("weeklyAdsFetcher")
    WeeklyAdsFetcher fetcher;

    @Inject
    UserStoreManagerComponent storeManagerComponent;
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    // item to load
    private WeeklyAdItem item;

    // analytics tracking
    private Class<? extends WeeklyAdItemEvent> analyticsEvent;
    private WeeklyAdAnalytics analytics;
    private ContentObserver shoppingListItemsContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            updateItem();
        }
    };

    private WeeklyAdCircularsViewModel viewModel;

    @BindView(R.id.weekly_ad_item_image)
    ImageView itemImage;

    @BindView(R.id.weekly_ad_item_title)
    TextView itemTitle;

    @BindView(R.id.weekly_ad_item_fine_print)
    TextView itemDescription;

    @BindView(R.id.weekly_ad_item_price)
    TextView itemPrice;

    @BindView(R.id.weekly_ad_item_availability)
    TextView itemAvailability;

    @BindView(R.id.login_button)
    Button login;

    @BindView(R.id.item_category_text)
    TextView itemCategory;

    @BindView(R.id.item_detail_notes)
    MultiLineEditTextWithCharCount itemNotes;

    @BindView(R.id.weekly_ad_item_details_container)
    ViewGroup detailsContainer;

    @BindView(R.id.product_stepper)
    ProductStepperView stepperView;

    @BindView(R.id.item_availability)
    TextView dealAvailability;

    private Unbinder unbinder;

    public static final String LOG_TAG = WeeklyAdItemDetailDialogFragment.class.getSimpleName();

    public static WeeklyAdItemDetailDialogFragment buildFragmentFromHome(long weeklyAdItemId) {
        final WeeklyAdItemDetailDialogFragment dialogFragment = new WeeklyAdItemDetailDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putLong(EXTRA_ITEM_ID, weeklyAdItemId);
        arguments.putString(EXTRA_ANALYTICS_EVENT, EXTRA_HOME_EVENT);
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    public static WeeklyAdItemDetailDialogFragment buildFragmentFromWeeklyAdFeature(
            WeeklyAdItemWrapper item, WeeklyAdAnalytics analytics) {
        return buildFragmentFromWeeklyAdFeature(item, analytics, false);
    }

    public static WeeklyAdItemDetailDialogFragment buildFragmentFromWeeklyAdFeature(
            WeeklyAdItemWrapper item, WeeklyAdAnalytics analytics, boolean isShipSelected) {
        final WeeklyAdItemDetailDialogFragment dialogFragment = new WeeklyAdItemDetailDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_ITEM, item);
        arguments.putString(EXTRA_ANALYTICS_EVENT, EXTRA_WEEKLY_AD_EVENT);
        arguments.putParcelable(EXTRA_WEEKLY_AD_ANALYTICS, analytics);
        arguments.putBoolean(EXTRA_SHIP_SELECTED, isShipSelected);
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    // builds the dialog from an item id only; the item itself is loaded later
    public static WeeklyAdItemDetailDialogFragment createFragmentWithWeeklyAdItemId(long weeklyAdItemId,
                                                                                    WeeklyAdAnalytics analytics) {
        final WeeklyAdItemDetailDialogFragment dialogFragment = new WeeklyAdItemDetailDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putLong(EXTRA_ITEM_ID, weeklyAdItemId);
        arguments.putString(EXTRA_ANALYTICS_EVENT, EXTRA_WEEKLY_AD_EVENT);
        arguments.putParcelable(EXTRA_WEEKLY_AD_ANALYTICS, analytics);
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders
                .of(this, viewModelFactory).get(WeeklyAdCircularsViewModel.class);

        // Saved state wins over the arguments, so after a restore the saved item is used; the id
        // argument and the analytics event choice are read only when no state was saved.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        retrieveFromState(state);
        if (item != null) {
            shoppingListItem = loadShoppingListItem(item);
        } else if (state == null || !state.containsKey(EXTRA_ITEM_ID)) {
            navigateToCirculars();
        }
    }

    private void retrieveFromState(@Nullable Bundle state) {
        if (state != null) {
            // with just an item id, the item is loaded through the view model
            if (state.containsKey(EXTRA_ITEM_ID)) {
                ShoppingContext shoppingContext = storeManagerComponent.getElvetroShoppingContext();

                // Without a valid elvetro shopping context the item cannot be looked up, so the
                // dialog falls back to the circulars screen.
                if (ShoppingContextUtils.isValid(shoppingContext)) {
                    viewModel.getWeeklyAdItemsByIdLiveData(state.getLong(EXTRA_ITEM_ID), shoppingContext)
                            .observe(this, weeklyAdItemWithIdentity -> {
                                // A null result means no item matched the id; the dialog closes
                                // and opens the circulars screen instead.
                                if (weeklyAdItemWithIdentity != null) {
                                    item = weeklyAdItemWithIdentity.toLegacyWeeklyAdItem();
                                    updateItem();
                                } else {
                                    navigateToCirculars();
                                }
                            });

                } else {
                    navigateToCirculars();
                }
            } else {
                item = (WeeklyAdItem) state.getParcelable(EXTRA_ITEM);
            }
            // Any value other than the home marker, including a missing one, selects the plain
            // weekly ad event.
            if (EXTRA_HOME_EVENT.equals(state.getString(EXTRA_ANALYTICS_EVENT))) {
                analyticsEvent = WeeklyAdItemHomeEvent.class;
            } else {
                analyticsEvent = WeeklyAdItemEvent.class;
            }
            analytics = (WeeklyAdAnalytics) state.getParcelable(EXTRA_WEEKLY_AD_ANALYTICS);
            // Defaults to false when absent, for example when the dialog was built from the home
            // screen or from an id.
            isShipSelected = state.getBoolean(EXTRA_SHIP_SELECTED, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The item, analytics, analytics event marker and ship flag are saved; the item id is kept
        // while the item is still loading.
        outState.putParcelable(EXTRA_ITEM, item);
        outState.putParcelable(EXTRA_WEEKLY_AD_ANALYTICS, analytics);
        outState.putString(EXTRA_ANALYTICS_EVENT,
                WeeklyAdItemHomeEvent.class.equals(analyticsEvent) ? EXTRA_HOME_EVENT : EXTRA_WEEKLY_AD_EVENT);
        outState.putBoolean(EXTRA_SHIP_SELECTED, isShipSelected);
        if (item == null && getArguments() != null && getArguments().containsKey(EXTRA_ITEM_ID)) {
            outState.putLong(EXTRA_ITEM_ID, getArguments().getLong(EXTRA_ITEM_ID));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // no title bar on the dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; any later use of them before the next onCreateView would hit
        // null fields.
        unbinder.unbind();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.enhanced_weeklyad_details_page, container, false);
        // Binding must happen before configureFragmentView, which uses the login button.
        unbinder = ButterKnife.bind(this, view);

        setWindowBackgroundTransparent();
        configureFragmentView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void configureFragmentView() {
        login.setOnClickListener(view -> signIn());
    }

    public void signIn() {
        Intent intent;
        // A null activity also takes this branch, and requireActivity then throws.
        if (getActivity() == null || (!(getActivity() instanceof HomeActivity))) {
            // not hosted by the home screen
            intent = WeeklyAdSignInDelegateActivity.buildIntent(requireActivity(), getAnalyticsFeatureName(),
                    "app:weeklyads:detail");
        } else {
            // hosted by the home screen
            intent = LoginToApplicationActivity.IntentBuilder.builder(getTaltelinContext())
                    .withAnalyticsDetails(getAnalyticsFeatureName(), "app:weeklyads:detail")
                    .create();
        }
        startActivity(intent);
    }

    private void setWindowBackgroundTransparent() {
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On devices that are not small, the dialog is fixed at 500 dp wide, converted to pixels
        // for the screen density; small devices keep the default width.
        if (getDialog() != null && !LayoutTypeSpecifications.isThisDeviceSmall(getActivity())) {
            getDialog().getWindow().setLayout(GUIUtil.dpToPx(getDialog().getContext(), 500),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // The presenter receives the item and the list entry as they are at resume; later
            // changes reach it through updateItem.
            presenter.attachView(this, analyticsEvent, item, shoppingListItem, analytics);
        }
        // Registered on resume and removed on pause, so list changes are observed only while the
        // dialog is in the foreground.
        registerContentObserver();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            if (shoppingListItem != null) {
                // Note edits are passed on only when the item is already in a list.
                presenter.updateSpecialInstructionsIfNeeded(shoppingListItem, item, itemNotes.getText().toString());
            }
            presenter.onDetach();
        }
        unregisterContentObserver();
    }

    @Override
    public void closeView() {
        // When the dialog is hosted by the item detail activity, closing it also finishes that
        // activity.
        if (getActivity() != null && getActivity() instanceof WeeklyAdItemDetailActivity) {
            getActivity().finish();
        }
        dismiss();
    }

    @Override
    public void navigateToCirculars() {
        startActivity(new Intent(getTaltelinContext().getApplicationContext(), WeeklyAdCircularsActivity.class));
        this.closeView();
    }

    @Override
    public void updateSpecialInstructions(String instructions) {
        itemNotes.setText(instructions);
    }

    @Override
    public void renderView(WeeklyAdItem item) {
        this.item = item;
        itemTitle.setText(item.getTitle());
        itemCategory.setText(item.getCategoryName());
        itemPrice.setText(item.getPrice());
        itemPrice.setContentDescription(item.getPriceDescription());
        // An empty price hides the price view.
        itemPrice.setVisibility(StringUtils.isEmpty(item.getPrice()) ? View.GONE : View.VISIBLE);

        itemAvailability.setText(DateTimeUtil.formatDateRange(item.getStartDate(), item.getEndDate()));
        // The description view is only hidden, never shown again, so a later render with a
        // description keeps it hidden.
        if (StringUtils.isEmpty(item.getItemDescription())) {
            itemDescription.setVisibility(View.GONE);
        } else {
            itemDescription.setText(item.getItemDescription());
        }

        Picasso.get()
                .load(item.getImageUrl())
                .placeholder(R.drawable.ic_no_image)
                .into(itemImage);

        // The ship message is only set, never cleared.
        if (isShipSelected) {
            dealAvailability.setText(R.string.weekly_ad_deal_unavailable_ship);
        }
    }

    @Override
    public void setUnauthenticated() {
        // guest can't add items to list
        login.setVisibility(View.VISIBLE);
        stepperView.setVisibility(View.GONE);
    }

    @Override
    public void setItemAddedToList(int count) {
        showStepper(count);
        itemNotes.setVisibility(View.VISIBLE);
        stepperView.setVisibility(View.VISIBLE);
        login.setVisibility(View.GONE);
    }

    @Override
    public void setAuthenticated(boolean isSale) {
        // Signed-in users start with a list count of zero and the notes field hidden until the
        // item is added.
        showStepper(DEFAULT_LIST_COUNT);

        itemNotes.setVisibility(View.GONE);
        stepperView.setVisibility(View.VISIBLE);
        login.setVisibility(View.GONE);
    }

    @Override
    public void showStepper(int count) {
        ProductStepperViewBuilder productStepperViewBuilder = getProductStepperViewBuilder(count);
        stepperView.bind(productStepperViewBuilder);
    }

    private ProductStepperViewBuilder getProductStepperViewBuilder(int count) {
        // Only the list stepper and add-to-list button are shown; cart controls are hidden.
        return new ProductStepperViewBuilder()
                .withAnimateButton(true)
                .withAddToCartVisibility(false)
                .withAddToListVisibility(true)
                .withCartStepperVisibility(false)
                .withListStepperVisibility(true)
                .withListQuantity(count)
                .withStepperListener(this);
    }

    @Override
    public void showListAddError() {
        GUIUtil.displayMessage(getContext(), R.string.multiple_lists_max_number_of_items);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (presenter != null) {
            presenter.sendBackAnalytics();
        }
        super.onDismiss(dialog);
    }

    private void updateItem() {
        // closeView does not return, so execution continues and loadShoppingListItem receives
        // null, which yields no list entry.
        if (item == null) {
            closeView();
        }

        shoppingListItem = loadShoppingListItem(item);
        // An item that arrives before onResume reaches the presenter as it is attached there.
        if (presenter != null && isResumed()) {
            presenter.updateItem(item, shoppingListItem, analytics);
        }
    }

    @Nullable
    private ShoppingListItem loadShoppingListItem(WeeklyAdItem item) {
        // This always evaluates to null; the lookup below is the only source of a value.
        ShoppingListItem shoppingListItem = Optional.<ShoppingListItem>empty().orElse(null);

        // Guests and a missing item get no list entry.
        if (isAuthenticated() && item != null) {
            // look the item up in the active shopping list
            ShoppingListRepositoryImpl shoppingListRepo = new ShoppingListRepositoryImpl(getTaltelinContext(),
                    new ShoppingListDAO(getTaltelinContext()),
                    new ShoppingListItemDAO(getTaltelinContext()),
                    null);

            // Matches by title and category id; Long.valueOf parses the category id if it is a
            // string, and a value that is not numeric throws.
            shoppingListItem = shoppingListRepo.findItemInActiveListBy(item.getTitle(), Long.valueOf(item.getCategoryId()))
                    .orElse(null);
        }

        return shoppingListItem;
    }

    private boolean isAuthenticated() {
        TaltelinUserManagerComponent taltelinUserManager = getTaltelinContext().getComponent(TaltelinUserManagerComponent.class);
        return taltelinUserManager.isAuthenticated();
    }

    private void unregisterContentObserver() {
        getContext().getContentResolver().unregisterContentObserver(shoppingListItemsContentObserver);
    }

    private void registerContentObserver() {
        getContext().getContentResolver().registerContentObserver(
                ShoppingListItemSQLSchema.Companion.buildUriForShoppingListItemsUi(), true,
                shoppingListItemsContentObserver);
    }

    @Override
    public void onProductAction(ProductManager.ItemAction action) {
        // The count is read before the action, so the check below uses the quantity from before
        // the tap.
        int startingListCount = stepperView.getListQuantity();
        presenter.itemAction(action, startingListCount, itemNotes.getText().toString(),
                analytics != null ? analytics.getViewSource() : null);
        stepperView.bindQuantity();
        // Only when the item was already listed (count above zero) does the view switch to the
        // added state.
        if (startingListCount > DEFAULT_LIST_COUNT) {
            setItemAddedToList(startingListCount);
        }
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Weekly Ad Details";
    }

    @Override
    public String getAnalyticsPageName() {
        return "Ad Item Detail View";
    }
}
