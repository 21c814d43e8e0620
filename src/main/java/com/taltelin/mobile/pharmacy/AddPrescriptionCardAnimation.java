package com.taltelin.mobile.pharmacy;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Animation that is used to show a prescription card.
 * This animation simply expands the card from a height of one pixel to the height of its view.
 */
public class AddPrescriptionCardAnimation extends Animation {

    private View cardView;
    private LinearLayout parentView;
    private int currentCardViewHeight = 1;
    private int endCardViewHeight;

    public AddPrescriptionCardAnimation(View cardView, LinearLayout parentView) {

        this.cardView = cardView;
        this.parentView = parentView;

        // The card is measured before it is shrunk to one pixel so the full target height is known
        // up front.
        this.cardView.measure(View.MeasureSpec.makeMeasureSpec(this.parentView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        endCardViewHeight= this.cardView.getMeasuredHeight();
        // Start at one pixel rather than zero so the card is laid out and visible from the first
        // frame.
        this.cardView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                currentCardViewHeight));
        this.cardView.setAnimation(this);

        this.parentView.addView(this.cardView);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        super.applyTransformation(interpolatedTime, t);

        float newCardViewHeight = this.currentCardViewHeight +
                (( endCardViewHeight - currentCardViewHeight) * interpolatedTime);

        // Once the computed height reaches the measured height, the card goes back to wrap content
        // so later changes in content can still resize it.
        if(newCardViewHeight >= endCardViewHeight){
            this.cardView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }else{
            // The float height is truncated, so a value of 120.9 gives a height of 120 pixels.
            this.cardView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Float.valueOf(newCardViewHeight).intValue()));
        }
    }
}
