package com.taltelin.fragments.common;

import android.view.KeyEvent;

/**
 *	allows Fragments to have a common interface
 *
 */
public interface CommonFragment extends AnalyticsFragment {

	/**
	 * Signals to the Fragment to update the action bar
	 */
	void updateActionBar();

    /**
     * Allows Fragments to handle key events
     *
     * @param keyCode The value in event.getKeyCode().
     * @param event Description of the key event.
     * @return  True if the onKeyUp() method has handled the event, or false if not.
     */
    boolean onKeyUp(int keyCode, KeyEvent event);

}
