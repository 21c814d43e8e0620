package com.taltelin.mobile.shoppinglist.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltelin.mobile.R;
import com.taltelin.mobile.searchhistory.OptionItem;
import com.taltelin.mobile.searchhistory.view.OptionItemClickListener;

import java.util.Collections;
import java.util.List;

/** This class populates either option item rows in options fragment */
public class OptionItemAdapter extends RecyclerView.Adapter<OptionItemAdapter.OptionItemViewHolder> {

    /**
     * Starts as an immutable empty list, so getItemCount is 0 before setOptionItems is called.
     */
    private List<OptionItem> optionItems = Collections.emptyList();
    private OptionItemClickListener clickListener;

    /**
     * Constructor for OptionItemAdapter class
     * @param clickListener
     *          The method to handle the onclick events of option items
     */
    public OptionItemAdapter(@NonNull OptionItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
    /** Holds the image, title and description of an option row */
    class OptionItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.option_image)
        ImageView imageView;

        @BindView(R.id.option_title)
        TextView title;

        @BindView(R.id.option_description)
        TextView desc;

        private OptionItemClickListener clickListener;

        /**
         * OptionItem View Holder constructor
         * @param v
         *          The View
         * @param clickListener
         *          The class/method to handle the onclick event for option item
         */
        OptionItemViewHolder(@NonNull View v, @NonNull OptionItemClickListener clickListener) {
            super(v);
            this.clickListener = clickListener;
            // Fields are injected from itemView only after super(v) has set it.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets the data for each row in the option items list
         * @param optionItem
         *          The OptionItem
         */
        public void setData(final OptionItem optionItem) {
            Context context = itemView.getContext();
            title.setText(context.getString(optionItem.getTitleId()));
            desc.setText(context.getString(optionItem.getDescriptionId()));
            imageView.setImageResource(optionItem.getImageResId());
            // Built after the title and description are set so that it reads from their current
            // text, as title, description, then the button label.
            imageView.setContentDescription(
                new StringBuilder().append(title.getText())
                    .append(". ")
                    .append(desc.getText())
                    .append(". ")
                    .append(context.getString(R.string.ada_button)).toString());
            itemView.setTag(optionItem);
            // A new listener is attached on every bind, so a recycled row reports the item it was
            // last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    clickListener.onItemClick(optionItem);
                }
            });
        }
    }
    public void setOptionItems(List<OptionItem> optionItems) {
        // Stores the caller's list as is and does not notify the adapter. Callers must call
        // notifyDataSetChanged themselves, and passing null makes getItemCount throw.
        this.optionItems = optionItems;
    }

    @NonNull
    @Override
    public OptionItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.personalization_option_row, parent, false);
        return new OptionItemViewHolder(v, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionItemViewHolder holder, int position) {
        holder.setData(optionItems.get(position));
    }

    @Override
    public int getItemCount() {
        return optionItems.size();
    }
}
