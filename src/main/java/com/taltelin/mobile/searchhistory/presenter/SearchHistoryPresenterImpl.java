package com.taltelin.mobile.searchhistory.presenter;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.mvp.AbstractPresenter;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.repository.PreviousSearchesRepository;
import com.taltelin.mobile.search.category.model.Category;
import com.taltelin.mobile.search.category.model.SearchCategories;
import com.taltelin.mobile.searchhistory.OptionItem;
import com.taltelin.mobile.searchhistory.SearchHistoryContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The implementation of the SearchHistoryPresenter.
 */
public class SearchHistoryPresenterImpl extends
  AbstractPresenter<SearchHistoryContract.View>
  implements SearchHistoryContract.Presenter {

  /**
   * These three constants are compared by equals in onItemClick, so a clicked item must equal one
   * of them to trigger an action.
   */
  static final OptionItem SCAN_OPTION = new OptionItem(
    R.string.scan_product,
    R.string.scan_product_desc,
    R.drawable.ic_scan_to_list
  );
  static final OptionItem FAVORITES_OPTION_CART = new OptionItem(
    R.string.cart_favorites_title,
    R.string.cart_favorites_desc,
    R.drawable.ic_start_my_cart
  );
  static final OptionItem FAVORITES_OPTION_LIST =
    new OptionItem(
      R.string.list_favorites_title,
      R.string.list_favorites_desc,
      R.drawable.ic_start_my_list_add_from_list
    );

  private SearchHistoryContract.View view;
  private boolean hasFavorites;
  private boolean isFromShoppingList;
  private boolean isFromWeeklyCollection;
  private boolean isFromModifyOrderFlow;
  private PreviousSearchesRepository previousSearchesRepository;
  private String divisionStoreNumber;
  private TaltelinContext taltelinContext;
  private ConfigurationComponent configurationComponent;
  private boolean isSmallDevice;

  /**
   * Creates the presenter with its dependencies.
   */
  public SearchHistoryPresenterImpl(
    PreviousSearchesRepository previousSearchesRepository,
    TaltelinContext taltelinContext,
    ConfigurationComponent configurationComponent
  ) {
    this.previousSearchesRepository = previousSearchesRepository;
    this.taltelinContext = taltelinContext;
    this.configurationComponent = configurationComponent;
  }

  @Override
  protected void onViewAttached() {
    super.onViewAttached();
    getSearchCategories();
  }

  @Override
  public Iterable<String> getSearchHistory() {
    return previousSearchesRepository.getAllPreviousSearches();
  }

  /**
   * The returned list is always empty, so the option adapter shows no scan or favorites rows even
   * though their flags are tracked.
   */
  @Override
  public List<OptionItem> getOptionItems() {
    List<OptionItem> items = new ArrayList<>();

    return items;
  }

  /**
   * The list variant of favorites needs both saved favorites and entry from a shopping list.
   */
  boolean isListEnabled() {
    return hasFavorites && isFromShoppingList;
  }

  /**
   * The cart variant is offered only outside the shopping list, weekly collection and modify-order
   * flows.
   */
  boolean isCartEnabled() {
    return hasFavorites && !isFromShoppingList && !isFromWeeklyCollection && !isFromModifyOrderFlow;
  }

  @Override
  public void setHasFavorites(boolean hasFavorites) {
    this.hasFavorites = hasFavorites;
  }

  @Override
  public void setFromShoppingList(boolean isFromShoppingList) {
    this.isFromShoppingList = isFromShoppingList;
  }

  @Override
  public void setFromWeeklyCollection(boolean isFromWeeklyCollection) {
    this.isFromWeeklyCollection = isFromWeeklyCollection;
  }

  @Override
  public void setFromModifyOrderFlow(boolean isFromModifyOrderFlow) {
    this.isFromModifyOrderFlow = isFromModifyOrderFlow;
  }

  @Override
  public void setDivisionStoreNumber(String divisionStoreNumber) {
    this.divisionStoreNumber = divisionStoreNumber;
  }

  @Override
  public void setSmallDevice(boolean smallDevice) {
    isSmallDevice = smallDevice;
  }

  @Override
  public void onItemClick(OptionItem optionItem) {
    if (SCAN_OPTION.equals(optionItem)) {
      getViewOrThrow().tryLaunchingScan();
    } else if (FAVORITES_OPTION_CART.equals(optionItem) || FAVORITES_OPTION_LIST.equals(optionItem)) {
      getViewOrThrow().launchFavorites();
    }
  }

  @Override
  public void getSearchCategories() {
    // Uses whatever store number was last set; if none was set, null is passed to the repository.
    getCategoryList(divisionStoreNumber);
  }

  private void getCategoryList(String divisionStoreNumber) {
    final SearchCategories searchCategories = previousSearchesRepository.getSearchCategories(divisionStoreNumber);
    List<Category> primaryCategories = getPrimaryCategories(searchCategories);
    // An empty category list leaves the view untouched, so earlier categories stay displayed.
    if (!primaryCategories.isEmpty()) {
      getViewOrThrow().displayPrimarySearchCategories(primaryCategories);
    }
  }

  /**
   * Example: with seven primary categories a small device gets the first four, a larger one all
   * seven; three stay three.
   */
  private List<Category> getPrimaryCategories(SearchCategories searchCategories) {
    // Small devices show at most the first four primary categories
    if (isSmallDevice && !searchCategories.getPrimaryCategories().isEmpty()) {
      // subList is a view backed by the repository's list, not a copy.
      return searchCategories.getPrimaryCategories().subList(0, Math.min(4, searchCategories.getPrimaryCategories().size()));
    }
    return searchCategories.getPrimaryCategories();
  }

}
