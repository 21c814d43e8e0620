package com.taltelin.mobile.components;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment that inflates {@link #getLayoutId()} and binds the subclass's ButterKnife views to
 * it; the binding is released when the view is destroyed.
 */
public abstract class ButterKnifeFragment extends AbstractFragment implements TaltelinContextProvider {

    private TaltelinContext taltelinContext;
    private Unbinder unbinder;

    /**
     * @return the layout this fragment inflates
     */
    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application object must implement TaltelinContextProvider, or this cast throws.
        taltelinContext = ((TaltelinContextProvider) context.getApplicationContext()).getTaltelinContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * @return the application's {@link TaltelinContext}, set once the fragment is attached
     */
    @Override
    public TaltelinContext getTaltelinContext() {
        return taltelinContext;
    }
}
