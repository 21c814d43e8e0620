package com.taltelin.mobile.home.search.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;

import java.util.List;

/**
 * DropDown Adapter used by Spinner for sorting drop-down. This class is needed in order to apply a different style for the
 * first, default and last items in the drop-down list.
 *
 */

class SortDropDownAdapter<T> extends ArrayAdapter<String> {

    private List<String> data;

    /**
     * @param context The current context.
     * @param data The objects to represent in the ListView.
     */
    SortDropDownAdapter(Context context, List<String> data) {
        // The base adapter is given the selected-option layout, but both getView and
        // getDropDownView inflate their own layouts.
        super(context, R.layout.custom_selected_spinner_option, data);
        this.data = data;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A row is reused only for the position it was built for, since its style stub is inflated once.
        if (convertView == null || !Integer.valueOf(position).equals(convertView.getTag())) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner_item, parent, false);
            convertView.setTag(position);

            ViewStub viewStub = getViewStub(position, convertView);
            viewStub.inflate();
        }

        TextView textView = (TextView) convertView.findViewById(R.id.sort_option);
        textView.setText(data.get(position));

        return convertView;
    }

    // Gets viewStub for specified position
    private ViewStub getViewStub(int position, View convertView) {
        // Position 0 takes the first style and the last index takes the last style; with one item,
        // position 0 wins.
        return position == 0 ? (ViewStub) convertView.findViewById(R.id.custom_spinner_item_first)
                : position == data.size() - 1 ? (ViewStub) convertView.findViewById(R.id.custom_spinner_item_last)
                        : (ViewStub) convertView.findViewById(R.id.custom_spinner_item_default);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_selected_spinner_option,
                    parent, false);

            TextView textView = (TextView) convertView.findViewById(R.id.sort_selected_option);
            textView.setText(data.get(position));
        }
        return convertView;
    }
}
