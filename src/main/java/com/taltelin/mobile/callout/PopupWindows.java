package com.taltelin.mobile.callout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of the app's popups: a {@link PopupWindow} around a root view that a subclass builds. It
 * closes on a touch outside it.
 */
public class PopupWindows {

    protected final Context context;
    /**
     * The window that shows {@link #rootView}.
     */
    protected final PopupWindow window;
    /**
     * The popup's content; a subclass sets it and passes it to {@link #setContentView(View)}.
     */
    protected ViewGroup rootView;
    protected final WindowManager windowManager;

    public PopupWindows(Context context) {
        this.context = context;
        window = new PopupWindow(context);
        // A touch outside the popup closes it.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    window.dismiss();
                    return true;
                }
                return false;
            }
        });
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Readies the window before it is shown.
     *
     * @throws IllegalStateException when no content view was set
     */
    protected void preShow() {
        if (rootView == null) {
            throw new IllegalStateException("setContentView must be called before the popup is shown");
        }
        // A transparent background lets the window take outside touches.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setContentView(rootView);
    }

    /**
     * Sets the popup's content.
     */
    public void setContentView(View root) {
        rootView = (ViewGroup) root;
        window.setContentView(root);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    /**
     * Closes the popup.
     */
    public void dismiss() {
        window.dismiss();
    }
}
