package com.taltelin.mobile.components.swipelistview;

/**
 * A {@link SwipeListViewListener} whose callbacks do nothing, so a listener overrides only what
 * it needs.
 */
public class BaseSwipeListViewListener implements SwipeListViewListener {

    @Override
    public void onOpened() {
    }

    /**
     * Called once a swiped row has closed again.
     */
    @Override
    public void onClosed() {
    }

    @Override
    public void onListChanged() {
    }

    @Override
    public void onMove() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onStartClose() {
    }

    @Override
    public void onStartOpen() {
    }

    @Override
    public void onClickBackView() {
    }

    @Override
    public void onFirstListItem() {
    }

    @Override
    public void onLastListItem() {
    }

    @Override
    public int onChangeSwipeMode() {
        // No change: the list keeps its own swipe mode.
        return -1;
    }

    @Override
    public void onChoiceStarted() {
    }

    @Override
    public void onChoiceEnded() {
    }

    @Override
    public void onChoiceChanged() {
    }

    @Override
    public void onClickFrontView(int position) {
    }
}
