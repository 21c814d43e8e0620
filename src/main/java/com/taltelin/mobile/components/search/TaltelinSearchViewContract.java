package com.taltelin.mobile.components.search;

/**
 * Contract for Enclosing Class.
 */

public interface TaltelinSearchViewContract {

  /**
   * Called on each text change longer than three characters, before any other handling.
   */
  void startLoading(String text);

  void preSuggestSearch(String query);

  void onSuggestSearch(String query);

  void onClose();

  void onDeepSearch(String query);

  void onDeepError(String message);

  void onSuggestError(String message);

  /**
   * Receives View.VISIBLE when the query is empty and View.GONE otherwise.
   */
  void onCategorySearch(int visibility);

  void showResultsView();

  void onUnauthenticatedQuery();
}
