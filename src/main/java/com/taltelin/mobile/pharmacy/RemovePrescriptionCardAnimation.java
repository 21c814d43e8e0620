package com.taltelin.mobile.pharmacy;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Animation used to remove the prescription card from the source view
 */
public class RemovePrescriptionCardAnimation extends Animation {

    private View cardView;
    private int currentCardViewHeight;
    private int startingCardViewHeight;

    public RemovePrescriptionCardAnimation(View cardView) {

        this.cardView = cardView;
        // The animation is attached to the card before the card is measured.
        this.cardView.setAnimation(this);

        this.cardView.measure(View.MeasureSpec.makeMeasureSpec(this.cardView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        startingCardViewHeight = this.cardView.getMeasuredHeight();
        currentCardViewHeight = this.cardView.getMeasuredHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        super.applyTransformation(interpolatedTime, t);

        // Get the fraction of total height removed so far
        float heightReductionAmount = startingCardViewHeight * interpolatedTime;

        // Set the current height of the card to the original height less the fractional amount
        currentCardViewHeight = Float.valueOf(startingCardViewHeight - heightReductionAmount).intValue();

        // Below one pixel the card is hidden instead of given a zero or negative height.
        if(currentCardViewHeight < 1){
            // Hide the animation view
            this.cardView.setVisibility(View.GONE);
        }else {
            // Reduce height
            this.cardView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    currentCardViewHeight));
        }
    }
}
