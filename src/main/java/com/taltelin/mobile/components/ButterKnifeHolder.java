package com.taltelin.mobile.components;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * RecyclerView View Holder that butterknives itself
 */
public class ButterKnifeHolder extends RecyclerView.ViewHolder {

    /**
     * Binds annotated views of subclasses at construction, so fields are ready before any bind
     * call.
     */
    public ButterKnifeHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
