package com.taltelin.mobile.searchhistory.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.home.search.PredictiveOptionsHost;
import com.taltelin.mobile.home.search.PreviousSearchAdapter;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.search.category.model.Category;
import com.taltelin.mobile.search.category.ui.CategoryClickListener;
import com.taltelin.mobile.search.category.ui.CategoryFilterFragment;
import com.taltelin.mobile.searchhistory.OptionItem;
import com.taltelin.mobile.searchhistory.SearchHistoryContract;
import com.taltelin.mobile.searchhistory.presenter.SearchHistoryPresenterImpl;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.search.OptionItemAdapter;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.CollectionUtil;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 Fragment to display the Predictive Text Options on the Search Page
*/
public class PredictiveTextOptionsFragment extends AbstractFragment implements
    LoaderManager.LoaderCallbacks<Cursor>, PredictiveOptionsHost, SearchHistoryContract.View,
    OptionItemClickListener, CategoryClickListener {

  /**
   * string for logging.
   */
  public static final String LOG_TAG = "PredictiveTextOptionsFragment";

  /**
   * Name to identify this fragment.
   */
  public static final String PREDICTIVE_TEXT_OPTIONS_FRAGMENT = "PredictiveTextOptionsFragment";

  /**
   * Used to know which loader was used.
   */
  public static final int LOADER_INDEX_ID = 99;

  private static final String DIVISION_STORE_NUMBER = "DIVISION_STORE_NUMBER";
  private static final String SHOPPING_LIST = "SHOPPING LIST";
  private static final String WEEKLY_COLLECTION = "WEEKLY_COLLECTION";
  private static final int REQUEST_CAMERA_CODE = 1;

  /**
   * The activity that hosts this fragment. Used to attach a listener to
   * send data back to the Activity.
   */
  private PredictiveTextOptionsFragmentHost host;
  private OptionItemAdapter adapter;

  Unbinder unbinder;

  private String divisionStoreNumber;

  private ShoppingList shoppingList;

  private boolean fromWeeklyCollection;

  @BindView(R.id.predictive_options)
  RecyclerView predictiveOptionsListView;

  @BindView(R.id.home_search_previous_searches_recycler)
  RecyclerView previousSearchesRecycler;

  private PreviousSearchAdapter previousSearchesAdapter;

  @BindView(R.id.category_list)
  FrameLayout categoryLayout;

  @Inject
  SearchHistoryContract.Presenter presenter;

  @Inject
  InStoreComponentUtils inStoreComponentUtils;

  private boolean isFromInStore;

  /**
   * Entry point to create a new Predictive Text Options Fragment.
   *
   * @param storeNumber nearest selected store number for searching nearby products
   * @param shoppingList the shopping list, if any
   * @param isFromWeeklyCollection to know if search performed from weekly collection
   * @param isFromInStore to know if search performed from InStore
   * @return A new instance of fragment
   */
  public static PredictiveTextOptionsFragment getInstance(String storeNumber, ShoppingList shoppingList
      ,boolean isFromWeeklyCollection, boolean isFromInStore) {
    final PredictiveTextOptionsFragment fragment = new PredictiveTextOptionsFragment();

    final Bundle args = new Bundle();
    args.putString(DIVISION_STORE_NUMBER, storeNumber);
    args.putParcelable(SHOPPING_LIST, shoppingList);
    args.putBoolean(WEEKLY_COLLECTION, isFromWeeklyCollection);
    // The in-store flag is folded into the argument bundle and read back later through
    // loadFromSavedInstanceState.
    fragment.setArguments(InStoreComponentUtils.Companion.handleBuildBundleInStore(args, isFromInStore));

    return fragment;
  }

  @Override
  public boolean isPreviousSearchVisible() {
    return isAdded();
  }

  /**
   * Refreshes previous searches each time the fragment is shown again, because searches may have
   * been added while it was hidden.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      previousSearchesAdapter.setPreviousSearches(
          CollectionUtil.newArrayList(presenter.getSearchHistory()));
      previousSearchesAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onCategoryClick(@NotNull String categoryId, @NotNull String categoryName, int level) {
    host.onCategoryClick(categoryId, categoryName);
  }

  @Override
  public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
    Log.v(LOG_TAG, "onCreateLoader invoked");
    // Only items whose source, upper-cased, matches the Usuals source are loaded; their presence
    // decides hasFavorites.
    String defaultSortOrder = "itemCache._id";
    String selectionClause = "upper(itemSource) = ?";
    String[] selectArgs = new String[] { ItemSource.Usuals.toString().toUpperCase() };

    Uri uriForItemsWithSortOrder = Item.buildUriForItems();
    return new CursorLoader(getContext(), uriForItemsWithSortOrder, null, selectionClause,
        selectArgs, defaultSortOrder);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
    // moveToFirst returns false for an empty cursor, so a null or empty result both mean no
    // favorites.
    boolean itemsExist = cursor != null && cursor.moveToFirst();

    Log.v(LOG_TAG, "onLoadFinished setting FAVORITES_OPTION.visible per if favorites exist for "
        + "customer to:" + itemsExist);
    presenter.setHasFavorites(itemsExist);
    // Flags are pushed before getOptionItems so the list reflects the current host state.
    presenter.setFromShoppingList(host.isFromShoppingList());
    presenter.setFromModifyOrderFlow(host.isFromModifyOrderFlow());

    // Refresh the option items, then update our adapter
    Log.v(LOG_TAG, "onLoadFinished invoking adapter.notifyDataSetChanged()");
    adapter.setOptionItems(presenter.getOptionItems());
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onLoaderReset(Loader<Cursor> cursorLoader) {
    // this is a noop
  }

  @Override
  public void onActivityCreated(Bundle savedInstance) {
    super.onActivityCreated(savedInstance);
    Log.v(LOG_TAG, "onActivityCreated calling getLoadManager");
    // Starting the loader here means host must already be set by onAttach, since onLoadFinished
    // calls it.
    getLoaderManager().initLoader(LOADER_INDEX_ID, null, this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstance) {
    super.onViewCreated(view, savedInstance);
    // Arguments must be read before the view is attached, because attaching triggers a category
    // load that uses the store number.
    divisionStoreNumber = getArguments().getString(DIVISION_STORE_NUMBER);
    shoppingList = (ShoppingList) getArguments().getParcelable(SHOPPING_LIST);
    fromWeeklyCollection = getArguments().getBoolean(WEEKLY_COLLECTION);
    // The weekly-collection flag given to the presenter comes from the host, not from the
    // WEEKLY_COLLECTION argument stored just above.
    presenter.setFromWeeklyCollection(host.isFromRepurchaseRegulars());
    presenter.setDivisionStoreNumber(divisionStoreNumber);
    presenter.setSmallDevice(isSmallDevice());
    isFromInStore = inStoreComponentUtils.loadFromSavedInstanceState(getArguments());
    ((SearchHistoryPresenterImpl) presenter).attachView(this);
    // In-store searches hide the category list, though categories may still be loaded and
    // attached.
    if(isFromInStore) {
      setCategoryVisibility(View.GONE);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    ((SearchHistoryPresenterImpl) presenter).detachView();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The previous-searches adapter is built here, before onCreateView, because onCreateView
    // attaches it to its recycler.
    attachAdapter();
    setHasOptionsMenu(true);
  }

  public void attachAdapter() {
    previousSearchesAdapter = new PreviousSearchAdapter(
        presenter.getSearchHistory(),
        new PreviousSearchAdapter.PreviousSearchClickListener() {
          @Override
          public void onClickPreviousSearchItem(@NonNull String searchTerm) {
            host.onPreviousSearchClicked(searchTerm);
            GUIUtil.hideSoftKeyboard(getView());
          }
        }
    );
  }

  @Override
  public void onDestroyView() {
    // Bound views are released here; setCategoryVisibility and other view access must not run
    // after this.
    unbinder.unbind();
    super.onDestroyView();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.predictive_options, container, false);
    unbinder = ButterKnife.bind(this, view);
    adapter = new OptionItemAdapter(this);
    Log.v(LOG_TAG, "onCreateView calling setListAdapter");
    predictiveOptionsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    predictiveOptionsListView.setNestedScrollingEnabled(false);
    predictiveOptionsListView.setAdapter(adapter);
    predictiveOptionsListView.setNestedScrollingEnabled(false);

    previousSearchesRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    previousSearchesRecycler.setNestedScrollingEnabled(false);
    previousSearchesRecycler.setAdapter(previousSearchesAdapter);

    return view;
  }

  @Override
  public void onItemClick(OptionItem optionItem) {
    presenter.onItemClick(optionItem);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The hosting activity must implement PredictiveTextOptionsFragmentHost, otherwise this cast
    // throws ClassCastException.
    host = (PredictiveTextOptionsFragmentHost) context;
  }

  @Override
  public void tryLaunchingScan() {
    if (PermissionUtil.checkPermissionsGranted(getActivity(), Manifest.permission.CAMERA)) {
      host.launchScan();
    } else {
      // The answer arrives in onRequestPermissionsResult under REQUEST_CAMERA_CODE.
      requestPermissions(new String[] {Manifest.permission.CAMERA}, REQUEST_CAMERA_CODE);
    }
  }

  @Override
  public void launchFavorites() {
    host.launchFavorites();
  }

  @Override
  public void updateActionBar() {
    // There's nothing we need to do here
  }

  private boolean isSmallDevice() {
    return LayoutTypeSpecifications.isThisDeviceSmall(getContext());
  }

  /**
   * Callback for permissions request.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == REQUEST_CAMERA_CODE) {
      // An empty grant array means the request was cancelled, which is treated as a denial.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        host.launchScan();
      } else {
        PermissionUtil.showSnackForCamera(getContext(), getActivity(),
            getActivity().findViewById(android.R.id.content), R.color.colorAccent);
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Used to allow host activity to react to a click on a search option.
   */
  public interface PredictiveTextOptionsFragmentHost {

    void launchScan();

    /**
     * If the user clicks on a previous search item, the host refreshes the search
     * with that search term.
     * @param searchTerm The search term.
     */
    void onPreviousSearchClicked(String searchTerm);

    /**
     * If the user clicks on a search category.
     */
    void onCategoryClick(String categoryId, String categoryName);

    void launchFavorites();

    boolean isFromRepurchaseRegulars();

    boolean isFromShoppingList();

    boolean isFromModifyOrderFlow();
  }

  @Override
  public void displayPrimarySearchCategories(List<Category> primaryCategories) {
    attachCategoryListFragment(primaryCategories);
  }

  private void attachCategoryListFragment(List<Category> primaryCategories) {
    // The child fragment gets the same store, list, weekly-collection and in-store context as this
    // search page.
    CategoryFilterFragment childFragment = CategoryFilterFragment.buildFragment(
        primaryCategories, divisionStoreNumber, false, "internal search",
        "app:search:products",shoppingList, fromWeeklyCollection, isFromInStore);
    childFragment.setCategoryClickListener(this);

    // replace swaps any earlier category fragment, so repeated loads such as after updateStore
    // keep only one.
    getActivity()
        .getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.category_list, childFragment)
        .commit();
  }

  @Override
  public String getAnalyticsFeatureName() {
    return "list details";
  }

  @Override
  public String getAnalyticsPageName() {
    return "List Add Landing";
  }

  /**
   * Sets the visibility of the category list view.
   * @param visibility  to know if category list is visible or hidden
   */
  public void setCategoryVisibility(int visibility) {
    categoryLayout.setVisibility(visibility);
  }

  /**
   * Updates this fragment with the new store number and then tells the presenter to reload
   * the categories based on that store number
   */
  public void updateStore(@NonNull String divisionStoreNumber) {
    // Stores the number locally too, so later child category fragments are built with the new
    // store.
    this.divisionStoreNumber = divisionStoreNumber;
    presenter.setDivisionStoreNumber(this.divisionStoreNumber);
    presenter.getSearchCategories();
  }

}
