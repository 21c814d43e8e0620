package android.support.v7.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Exposes the package-private AdapterViewICS constructors to a public abstract subclass so code
 * outside this package can extend it.
 */
public abstract class VisibleAdapterViewICS<T extends Adapter> extends AdapterViewICS<T> {
	public VisibleAdapterViewICS(Context context) {
		super(context);
	}

	public VisibleAdapterViewICS(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VisibleAdapterViewICS(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static abstract class onItemSelectedListener implements
			OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterViewICS<?> parent, View view,
				int position, long id) {
			// The ICS callback is forwarded with a null parent, so implementations must never
			// dereference the parent argument.
			onItemSelected((AdapterView<?>) null, view, position, id);
		}

		@Override
		public void onNothingSelected(AdapterViewICS<?> parent) {
			onNothingSelected((AdapterView<?>) null);
		}

		public abstract void onItemSelected(AdapterView<?> parent, View view,
				int position, long id);

		public abstract void onNothingSelected(AdapterView<?> parent);
	}
}
