package com.taltelin.mobile.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * This class is used for drop down spinner
 **/
public class NavigationSpinner extends AppCompatSpinner {

    /**
     * false while a click is being performed
     */
    private boolean mToggleFlag = true;

    /**
     *
     * @param context application context
     */
    public NavigationSpinner(Context context) {

        // 1 is the dropdown mode
        super(context, 1);
    }

    /**
     *
     * @param context application context
     * @param mode mode type
     */
    public NavigationSpinner(Context context, int mode) {

        super(context, mode);
    }

    /**
     *
     * @param context application context
     * @param attrs attributes set
     */
    public NavigationSpinner(Context context, AttributeSet attrs) {

        // The trailing 1 forces dropdown mode for constructors that do not take a mode.
        super(context, attrs, 0, 1);
    }

    /**
     *
     * @param context application context
     * @param attrs attributes set
     * @param defStyleAttr defStyle for set of attributes
     */
    public NavigationSpinner(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr, 1);
    }

    /**
     *
     * @param context application context
     * @param attrs attributes set
     * @param defStyleAttr defStyle for set of attributes
     * @param mode mode type
     */
    public NavigationSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {

        super(context, attrs, defStyleAttr, mode);
    }

    /**
     * This method is used to return spinner selected item position
     */
    @Override
    public int getSelectedItemPosition() {
        // While performClick runs this reports position 0 instead of the real selection.
        return mToggleFlag ? super.getSelectedItemPosition() : 0;
    }

    /**
     * This method is used to listen for user clicks on spinner
     */
    @Override
    public boolean performClick() {

        // report position 0 while the click is performed so no item shows as selected
        mToggleFlag = false;
        // The flag is restored only after super returns; if super throws, it stays false and
        // position 0 keeps being reported.
        boolean returnValue = super.performClick();
        mToggleFlag = true;

        return returnValue;
    }
}
