package com.taltelin.mobile.components.search;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.SearchView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.EmojiInterpreter;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.home.search.util.Debounce;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.util.StringInputFilter;
import com.taltelin.mobile.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Search Bar Component for Taltelin
 */

public class TaltelinSearchView extends FrameLayout implements SearchView.OnQueryTextListener, Debounce.DebounceHost,
    TaltelinContextProvider {

  /**
   * Queries must be longer than this, so at least three characters reach the suggest or deep
   * search; "ab" is rejected, "abc" goes through.
   */
  private static final int MIN_SUGGEST_QUERY_LEN = 2;
  /**
   * Debounce delay passed to Debounce; rapid typing only reaches onSuggestSearch after this pause.
   */
  private static final int TIME_DELAY = 500;

  private TaltelinSearchViewContract taltelinSearchViewCallback;
  private EmojiInterpreter emojiInterpreter;
  private String categoryId = "";
  private String categoryName = "";
  private SearchView searchBar;
  private SearchType searchType;
  /**
   * Never reassigned; setEspotParameters copies into this same map, so a map returned earlier by
   * getEspotParameters stays live.
   */
  private HashMap<String, String> espotParameters = new HashMap<>();
  private Debounce debounce;

  public TaltelinSearchView(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  /**
   * @return reference to the search bar
   */
  public SearchView getSearchBar() {
    return searchBar;
  }

  /**
   * Set text specifically without listener being fired.
   *
   * @param text String
   */
  public void setText(String text) {
    // Detaching the listener stops setQuery from reaching onQueryTextChange, so no loading,
    // suggest or close callbacks fire.
    searchBar.setOnQueryTextListener(null);
    searchBar.setQuery(text, false);
    searchBar.setOnQueryTextListener(this);
  }

  public void setHintText(String text) {
    searchBar.setQueryHint(text);
  }

  private void init(Context context) {
    // The layout is inflated into this view, so searchBar is found inside it; init must finish
    // before any other method touches searchBar.
    View view = inflate(context, R.layout.taltelin_search_view, this);
    searchBar = view.findViewById(R.id.taltelin_search_bar);

    setupInputFilter();

    searchBar.setOnQueryTextListener(this);
    // Needs the application context to implement TaltelinContextProvider, otherwise the cast in
    // getTaltelinContext throws.
    emojiInterpreter = new EmojiInterpreter(getTaltelinContext());
    debounce = new Debounce(TIME_DELAY, this);
  }

  private void setupInputFilter() {
    // Filters go on the SearchView's inner EditText, which owns the typed text.
    EditText textView = searchBar.findViewById(R.id.search_src_text);
    InputFilter[] filters = new InputFilter[2];
    // Input filters run in array order: the character filter first, then the 200-character cap.
    filters[0] = new StringInputFilter("<>");
    filters[1] = new InputFilter.LengthFilter(200);
    textView.setFilters(filters);
  }

  public String getQuery() {
    return searchBar.getQuery().toString();
  }

  public String getInterpretedText() {
    return interpretString(searchBar.getQuery().toString());
  }

  /**
   * Register encompassing class to underlying methods.
   *
   * @param taltelinSearchViewCallback The class that implements defined callbacks
   */
  public void registerSearchBarListeners(TaltelinSearchViewContract taltelinSearchViewCallback) {
    this.taltelinSearchViewCallback = taltelinSearchViewCallback;
  }

  public SearchType getSearchType() {
    return searchType;
  }

  public void setSearchType(SearchType searchType) {
    this.searchType = searchType;
  }

  public HashMap<String, String> getEspotParameters() {
    return espotParameters;
  }

  public void setEspotParameters(Map<String, String> espotParameters) {
    // Clears then copies so the field keeps one map instance; passing null throws in putAll after
    // the old entries are already gone.
    this.espotParameters.clear();
    this.espotParameters.putAll(espotParameters);
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public String getCategoryId() {
    return categoryId;
  }

  public String getCategoryName() {
    return categoryName;
  }

  public boolean isCategorySearch() {
    return !StringUtil.isNullOrBlank(categoryId);
  }

  public boolean isEspotSearch() {
    return espotParameters != null && !espotParameters.isEmpty();
  }

  @Override
  public boolean onQueryTextSubmit(String text) {
    // Cancels a pending suggest so it cannot fire after the deep search has started.
    debounce.cancel();
    taltelinSearchViewCallback.showResultsView();
    searchBar.clearFocus();
    // The deep search gets the interpreted text, so the length check applies after emoji
    // interpretation.
    performDeepSearch(interpretString(text));
    return true;
  }

  @Override
  public boolean onQueryTextChange(String text) {
    // Loading starts only from four characters on, one more than the suggest minimum.
    int loadingCharacterThreshold = 3;
    if (text.length() > loadingCharacterThreshold) {
      taltelinSearchViewCallback.startLoading(text);
    }

    // A set category id takes precedence; category mode only toggles visibility and never
    // suggests.
    if (isCategorySearch()) {
      return categorySearch(text);
    }

    // A zero width means not laid out yet, so text set before layout triggers no suggest.
    if (hasViewAttached() && !isCategorySearch() && isUserAuthenticated()) {
      return search(text);
    }

    if (!isUserAuthenticated()) {
      return unAuthenticatedSearch(text);
    }
    // Reached only when authenticated but not yet laid out; the change is left unhandled.
    return false;
  }

  private boolean unAuthenticatedSearch(String text) {
    if (text.isEmpty()) {
      return close();
    }
    taltelinSearchViewCallback.onUnauthenticatedQuery();
    return false;
  }

  private boolean search(String text) {
    // Results are shown before the empty check, so clearing the text still shows results and then
    // calls onClose.
    taltelinSearchViewCallback.showResultsView();
    if (text.isEmpty()) {
      return close();
    }
    String interpretedText = interpretString(text);

    // The callback gets the raw text while the suggest search uses the interpreted text.
    taltelinSearchViewCallback.preSuggestSearch(text);
    performSuggestSearch(interpretedText);
    return true;
  }

  private boolean categorySearch(String text) {
    if (text.isEmpty()) {
      taltelinSearchViewCallback.onCategorySearch(VISIBLE);
    } else {
      taltelinSearchViewCallback.onCategorySearch(GONE);
    }
    return false;
  }

  @VisibleForTesting
  protected boolean hasViewAttached() {
    return searchBar.getWidth() > 0;
  }

  private boolean close() {
    taltelinSearchViewCallback.onClose();
    return true;
  }

  private void performSuggestSearch(String text) {
    // Short text cancels any queued suggest so stale results for a longer query don't arrive after
    // an error.
    if (isGreaterThanMinimumLength(text)) {
      debounce.run(text);
    } else {
      debounce.cancel();
      taltelinSearchViewCallback.onSuggestError(text);
    }
  }

  private void performDeepSearch(String text) {
    if (isGreaterThanMinimumLength(text)) {
      taltelinSearchViewCallback.onDeepSearch(text);
    } else {
      taltelinSearchViewCallback.onDeepError(text);
    }
  }

  private boolean isGreaterThanMinimumLength(String text) {
    return text.length() > MIN_SUGGEST_QUERY_LEN;
  }

  public void setQuery(String query, boolean submit) {
    searchBar.setQuery(query, submit);
  }

  private String interpretString(String query) {
    return emojiInterpreter.interpret(query);
  }

  @Override
  public void debounce(String text) {
    taltelinSearchViewCallback.onSuggestSearch(text);
  }

  @Override
  public TaltelinContext getTaltelinContext() {
    return ((TaltelinContextProvider) getContext().getApplicationContext()).getTaltelinContext();
  }

  private boolean isUserAuthenticated() {
    return getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated();
  }
}
