package com.taltelin.fragments.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.R;

import org.apache.commons.lang3.StringUtils;

/**
 * Light-weight alternative to {@link AlertDialogFragment}.
 */
public class AntiMaterialDialogFragment extends AbstractDialogFragment {

    public static final String DIALOG_TAG_WITH_LISTENER = "AntiMaterialDialogWithListener";
    public static final String DIALOG_TAG_NO_LISTENER = "AntiMaterialDialogNoListener";

    private static final String LOG_TAG = AntiMaterialDialogFragment.class.getSimpleName();

    private static final String EXTRA_REQUEST_CODE = "REQUEST_CODE";
    private static final String EXTRA_MESSAGE_STRING = "MESSAGE_STRING";
    private static final String EXTRA_POSITIVE_BUTTON_STRING = "POSITIVE_BUTTON_STRING";
    private static final String EXTRA_NEGATIVE_BUTTON_STRING = "NEGATIVE_BUTTON_STRING";
    private static final String EXTRA_TITLE_STRING = "TITLE_STRING";
    private static final String EXTRA_CANCELABLE = "CANCELABLE";

    private Unbinder mUnbinder;
    private DialogClickListener listener;

    private int requestCode;

    /**
     * These bindings are filled by AntiMaterialDialogFragment_ViewBinding in onViewCreated and set
     * back to null in onDestroyView, so they may only be used between those two calls.
     */
    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.message)
    TextView message;

    @BindView(com.taltelin.design.R.id.positive)
    Button positive;

    @BindView(com.taltelin.design.R.id.negative)
    Button negative;

    /**
     * These values are passed as whichButton to DialogClickListener; they are this class's own
     * constants, not the DialogInterface button values used by AlertDialogFragment.
     */
    public static final int POSITIVE_BUTTON = 1;
    public static final int NEGATIVE_BUTTON = -1;

    /**
     * Usage: builder(...).withNegativeButton(...).withClickListener(...).withTitle(...).build()
     *
     * @param positiveButtonText text that will appear for the positive button text
     * @param messageText text that will appear in the body of the dialog
     * @return a builder for a reusable dialog fragment object
     */
    @NonNull
    public static Builder builder(@NonNull String positiveButtonText,
                                  @NonNull String messageText) {

        return new Builder(positiveButtonText, messageText);

    }

    private static AntiMaterialDialogFragment buildFragment(){
        return new AntiMaterialDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain the title, message, positive and negative ids, because the
        // binding requires every one of them and throws if one is absent.
        return inflater.inflate(com.taltelin.mobile.R.layout.antimaterial_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binding has to happen before the config calls below, since they write to the bound
        // views.
        mUnbinder = ButterKnife.bind(this, view);

        Bundle args = getArguments();
        // The request code is read from the arguments again on every view creation, so it survives
        // recreation without saved-state handling.
        requestCode = args.getInt(EXTRA_REQUEST_CODE);
        configTitle(args);
        configMessage(args);
        configPositiveButton(args);
        configNegativeButton(args);

    }

    private void configNegativeButton(Bundle args) {
        // The negative key exists only when the builder got non-empty text; otherwise the button
        // is removed from the layout with GONE.
        if (args.containsKey(EXTRA_NEGATIVE_BUTTON_STRING)) {
            negative.setText(args.getString(EXTRA_NEGATIVE_BUTTON_STRING));
            negative.setVisibility(View.VISIBLE);
        } else {
            negative.setVisibility(View.GONE);
        }
    }

    private void configPositiveButton(Bundle args) {
        positive.setText(args.getString(EXTRA_POSITIVE_BUTTON_STRING));
    }

    private void configMessage(Bundle args) {
        message.setText(args.getString(EXTRA_MESSAGE_STRING));
    }

    private void configTitle(Bundle args) {
        if (args.containsKey(EXTRA_TITLE_STRING)){
            title.setText(args.getString(EXTRA_TITLE_STRING));
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
    }

    public void setOnClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    @OnClick({com.taltelin.design.R.id.positive, com.taltelin.design.R.id.negative})
    public void buttonClicked(Button button){
        // Without a listener a click only dismisses the dialog.
        if(listener != null){
            switch(button.getId()){
                case com.taltelin.design.R.id.negative:{
                    listener.onClick(requestCode, NEGATIVE_BUTTON);
                    dismiss();
                    break;
                }
                case com.taltelin.design.R.id.positive:{
                    listener.onClick(requestCode, POSITIVE_BUTTON);
                    dismiss();
                    break;
                }
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the view references and click listeners so that the fragment keeps no views after
        // they are destroyed; calling unbind twice throws.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public String getAnalyticsFeatureName() {
        return null;
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    /**
     * AntiMaterialDialogFragment.Builder is utilized in order to create an instance of
     * the {@link AntiMaterialDialogFragment} class. The API follows a fluent idiom
     * whereby an instance is utilized to chain multiple method calls.
     *
     * The method {@link #build()} provides the final output.
     *
     */
    public static class Builder {

        private String messageText;
        private String positiveButtonText;
        private String negativeButtonTxt;
        private String title;
        private int requestCode;
        private DialogClickListener listener;
        private boolean cancelable;

        private Builder(String positiveButtonText, String messageText) {
            this.positiveButtonText = positiveButtonText;
            this.messageText = messageText;
            // Not cancelable by default, so back press and outside taps do not close the dialog
            // unless withCancelable(true) is used.
            cancelable = false;
        }

        public Builder withNegativeButton(@NonNull String negativeButtonText) {
            this.negativeButtonTxt = negativeButtonText;
            return this;
        }

        public Builder withClickListener(@Nullable DialogClickListener onClickListener,
                                         int requestCode) {
            this.listener = onClickListener;
            this.requestCode = requestCode;
            return this;
        }

        public Builder withTitle(@NonNull String title){
            this.title = title;
            return this;
        }

        public Builder withCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AntiMaterialDialogFragment build() {
            AntiMaterialDialogFragment df = AntiMaterialDialogFragment.buildFragment();
            Bundle args = new Bundle();
            args.putString(EXTRA_MESSAGE_STRING, messageText);
            args.putString(EXTRA_POSITIVE_BUTTON_STRING, positiveButtonText);
            args.putInt(EXTRA_REQUEST_CODE, requestCode);
            args.putBoolean(EXTRA_CANCELABLE, cancelable);
            // Null and "" both leave the key out, which hides the negative button.
            if (!StringUtils.isEmpty(negativeButtonTxt)) {
                args.putString(EXTRA_NEGATIVE_BUTTON_STRING, negativeButtonTxt);
            }
            if (!StringUtils.isEmpty(title)) {
                args.putString(EXTRA_TITLE_STRING, title);
            }
            if (listener != null) {
                df.setOnClickListener(listener);
            }
            // Cancelable is applied on the fragment itself; the EXTRA_CANCELABLE argument is not
            // read back in this class.
            df.setCancelable(cancelable);
            df.setArguments(args);
            return df;
        }

    }

    /**
     * Base alert dialog click listener interface.
     */
    public interface DialogClickListener{
        void onClick(int requestCode, int whichButton);
    }
}
