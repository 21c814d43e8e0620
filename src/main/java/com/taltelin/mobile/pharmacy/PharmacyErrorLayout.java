package com.taltelin.mobile.pharmacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.taltelin.mobile.R;

/**
 * Generic error layout reused in pharmacy screens.
 */
public class PharmacyErrorLayout extends LinearLayout {

    private static final String LOG_TAG= PharmacyErrorLayout.class.getSimpleName();

    /**
     * The child view inside the inflated layout whose visibility is switched.
     */
    private LinearLayout errorLayout;

    public PharmacyErrorLayout(Context context) {
        super(context);
        initLayout();
    }

    public PharmacyErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public PharmacyErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * All three constructors call this, so the error view exists however the layout is created.
     */
    private void initLayout(){

        // 1. Inflate layout
        inflate(getContext(), R.layout.pharmacy_error_layout_with_error_sign, this);

        // 2. Set instance variables
        this.errorLayout = findViewById(R.id.pharmacy_simple_error_layout);

        // Show by default
        this.errorLayout.setVisibility(View.VISIBLE);
    }

    public void setError(){
        this.errorLayout.setVisibility(View.VISIBLE);
    }

    public void removeError(){
        // GONE also removes the space the error view took up.
        this.errorLayout.setVisibility(View.GONE);
    }
}
