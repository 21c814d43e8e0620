package com.taltelin.mobile.addressmanagement.ui.input;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved addresses between two header rows. Adapter position p maps to data index p - 1;
 * positions 0 and data.size() + 1 are headers.
 */
public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER = 1;
    private static final int ROW = 2;

    private List<DeliveryAddress> data = new ArrayList<>();
    private final AddressAdapterHost host;

    public AddressListAdapter(AddressAdapterHost host) {
        this.host = host;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, @VIEW_TYPE int viewType) {
        if (viewType == HEADER) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(
                            R.layout.one_line_text_row,
                            parent,
                            false);
            return new TextViewHolder(view);
        } else {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(
                            R.layout.address_view_holder,
                            parent,
                            false);
            final AddressHolder holder = new AddressHolder(view);
            // Positions are read when clicked, not when created, because holders are recycled;
            // NO_POSITION during layout changes is ignored rather than indexing the list with -1.
            holder.deleteAddress.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Callback.onClick_ENTER(v);
                            int position = holder.getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) {

                                // Subtracts one for the leading header, e.g. a tap on adapter
                                // position 3 deletes data.get(2).
                                host.deleteAddress(data.get(position - 1));
                            }
                            Callback.onClick_EXIT();
                        }
                    });
            holder.editAddress.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Callback.onClick_ENTER(v);
                            int position = holder.getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) {
                                host.editAddress(data.get(position - 1));
                            }
                            Callback.onClick_EXIT();
                        }
                    });

            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_ENTER(v);
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        DeliveryAddress address = data.get(position - 1);
                        host.selectAddressTapped(address);
                    }
                    Callback.onClick_EXIT();
                }
            });
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header holders bind nothing; their text is hidden when the holder is built.
        if (holder.getItemViewType() == HEADER) {
            TextViewHolder headerHolder = (TextViewHolder) holder;
        } else {
            AddressHolder addressHolder = (AddressHolder) holder;
            DeliveryAddress address = data.get(position - 1);
            addressHolder.text.setText(address.formatAddress());
            // Adapter position 1 is the first address, which gets the highlighted background and
            // inverse styles; every other row resets them explicitly because recycled holders may
            // carry the highlight.
            if (holder.getAdapterPosition() == 1) {
                addressHolder.container.setBackground(
                        addressHolder.itemView.getContext()
                                .getResources()
                                .getDrawable(R.drawable.blue_rectangle_background));
                addressHolder.text.setTextAppearance(
                        addressHolder.itemView.getContext(),
                        R.style.Buckyball_TextAppearance_Subhead_Inverse);
                addressHolder.editAddress.setTextAppearance(
                        addressHolder.itemView.getContext(),
                        R.style.Buckyball_Address_Button_Selected);
                addressHolder.deleteAddress.setTextAppearance(
                        addressHolder.itemView.getContext(),
                        R.style.Buckyball_Address_Button_Selected);
            } else {
                addressHolder.container.setBackground(null);
                addressHolder.text.setTextAppearance(
                        addressHolder.itemView.getContext(),
                        R.style.Buckyball_TextAppearance_Subhead);
                addressHolder.editAddress.setTextAppearance(
                        addressHolder.itemView.getContext(),
                        R.style.Buckyball_Address_Button);
                addressHolder.deleteAddress.setTextAppearance(
                        addressHolder.itemView.getContext(),
                        R.style.Buckyball_Address_Button);
            }

            // The delete button is hidden on every bound row, even though its click handler stays
            // attached.
            addressHolder.deleteAddress.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the top and bottom headers, so an empty list still shows two items.
        return data.size() + 2;
    }

    @Override
    public @VIEW_TYPE int getItemViewType(int position) {
        // For three addresses, positions 0 and 4 are headers and 1 to 3 are rows.
        return position == 0 || position == data.size() + 1 ? HEADER : ROW;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({HEADER, ROW})
    private @interface VIEW_TYPE {}

    /**
     * Keeps the caller's list without copying, so later changes to it show up only after another
     * notify.
     */
    public void updateData(@NonNull List<DeliveryAddress> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The text is hidden and unpadded, so headers take space without showing content.
     */
    private static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public TextViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.singleText);
            text.setVisibility(View.INVISIBLE);
            text.setPadding(0, 0, 0, 0);
        }
    }

    interface AddressAdapterHost {
        void selectAddressTapped(DeliveryAddress address);

        void deleteAddress(DeliveryAddress address);

        void editAddress(DeliveryAddress address);


    }


    class AddressHolder extends RecyclerView.ViewHolder {
        TextView text;
        View container;
        Button editAddress;
        Button deleteAddress;

        public AddressHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(com.taltelin.design.R.id.container);
            text = itemView.findViewById(R.id.address_text);
            deleteAddress = itemView.findViewById(R.id.delete_address);
            editAddress = itemView.findViewById(R.id.edit_address);
        }
    }

}
