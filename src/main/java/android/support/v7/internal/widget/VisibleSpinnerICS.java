package android.support.v7.internal.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Public subclass that exposes every SpinnerICS constructor, including those taking a spinner
 * mode, without adding behaviour.
 */
public class VisibleSpinnerICS extends SpinnerICS {

	public VisibleSpinnerICS(Context context) {
		super(context);
	}

	public VisibleSpinnerICS(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VisibleSpinnerICS(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VisibleSpinnerICS(Context context, int mode) {
		super(context, mode);
	}

	public VisibleSpinnerICS(Context context, AttributeSet attrs, int defStyle,
			int mode) {
		super(context, attrs, defStyle, mode);
	}
}
