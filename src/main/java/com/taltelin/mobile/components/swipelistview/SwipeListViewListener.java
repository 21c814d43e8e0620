package com.taltelin.mobile.components.swipelistview;

/**
 * Callbacks for swipe, choice and click events raised by the swipe list view.
 */
public interface SwipeListViewListener {
    void onOpened();

    void onClosed();
    
    void onListChanged();
    
    void onMove();    
    
    void onDismiss();
    
    /**
     * beginning close animation.*/
    void onStartClose();
    
    /** beginning open animation. */
    void onStartOpen();
    
    /**
     * back view was pressed.*/
    void onClickBackView();

    void onFirstListItem();
    void onLastListItem();
    
    
    /**
     * Returns the swipe mode to apply to the item being swiped.
     */
    int onChangeSwipeMode();
    void onChoiceStarted(); 
    void onChoiceEnded(); 
    void onChoiceChanged(); 
    
    /**
     * called when front view pressed
     * 
     * @param position
     */
    void onClickFrontView(int position);
    
}
