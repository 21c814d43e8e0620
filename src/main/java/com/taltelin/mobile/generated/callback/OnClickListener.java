package com.taltelin.mobile.generated.callback;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Forwards a view click to a shared listener, tagged with the source id given at construction, so
 * one listener can serve many views.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // The click is bracketed by the Dynatrace enter and exit calls; keep them paired around
        // the dispatch.
        Callback.onClick_ENTER(view);
        this.mListener._internalCallbackOnClick(this.mSourceId, view);
        Callback.onClick_EXIT();
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
