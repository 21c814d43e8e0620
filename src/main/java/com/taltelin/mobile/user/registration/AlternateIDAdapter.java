package com.taltelin.mobile.user.registration;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.model.AlternateIds;
import com.taltelin.mobile.user.service.request.AlternateIdUpdate;
import com.taltelin.mobile.user.service.request.AlternateIdUpdateInput;
import com.taltelin.mobile.validation.AlternateIdValidator;
import com.taltelin.mobile.validation.ValidatorCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the user's alternate ids as editable rows, each with a delete button, followed by a
 * footer row with the add and save buttons. Edits are kept by row in {@link #mapOfItems} until
 * they are saved.
 */
public class AlternateIDAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ValidatorCallback {

    /**
     * The screen that hosts the list.
     */
    public interface LoyaltyCardAdapterHost {
        /**
         * Asks the user to confirm deleting the alternate id.
         */
        void confirmDeleteAltId(AlternateIds altIdInDB);

        /**
         * Saves the edited alternate ids.
         */
        void saveChanges();

        /**
         * Opens the screen that adds an alternate id.
         */
        void addNewAltID();
    }

    private static final int VIEW_TYPE_ITEM = 0;

    private static final int VIEW_TYPE_FOOTER = 1;

    private final TaltelinContext taltelinContext;

    private final Context context;

    private final LoyaltyCardAdapterHost host;

    /** The alternate ids shown, one row each. */
    public List<AlternateIds> altIdList;

    /** One past the last id row: the number of rows, the footer included. */
    public int FOOTER;

    /** The edited text of each row, by position. */
    public Map<Integer, String> mapOfItems = new HashMap<>();

    /** The validator of each shown row's field, by position. */
    public Map<Integer, AlternateIdValidator> mapOfValidators = new HashMap<>();

    private Button saveButton;

    public AlternateIDAdapter(TaltelinContext taltelinContext, Context context,
                              LoyaltyCardAdapterHost host, List<AlternateIds> altIdList) {
        this.taltelinContext = taltelinContext;
        this.context = context;
        this.host = host;
        this.altIdList = altIdList;
        this.FOOTER = altIdList != null ? altIdList.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == FOOTER - 1 ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.alt_id_footer, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.alt_id_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            saveButton = footer.saveButton;
            footer.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.addNewAltID();
                }
            });
            footer.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.saveChanges();
                }
            });
            validateAllFields();
            return;
        }

        final ItemViewHolder item = (ItemViewHolder) holder;
        final int itemPosition = holder.getAdapterPosition();
        final AlternateIds altId = altIdList.get(itemPosition);

        if (item.textWatcher != null) {
            item.altIdField.removeTextChangedListener(item.textWatcher);
        }
        String edited = mapOfItems.get(itemPosition);
        item.altIdField.setText(edited != null ? edited : altId.getAlternateId());
        item.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mapOfItems.put(itemPosition, s.toString().trim());
            }
        };
        item.altIdField.addTextChangedListener(item.textWatcher);

        // A validator watches one field, so it stays with the row view and moves to the
        // position that the view shows now.
        if (item.validator == null) {
            item.validator = new AlternateIdValidator(item.altIdField, item.errorText, this);
        }
        mapOfValidators.values().remove(item.validator);
        mapOfValidators.put(itemPosition, item.validator);

        item.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.confirmDeleteAltId(altId);
            }
        });
    }

    /**
     * Enables the save button only while every row holds a valid alternate id.
     */
    @Override
    public void validateAllFields() {
        if (saveButton == null) {
            return;
        }
        boolean allValid = true;
        for (AlternateIdValidator validator : mapOfValidators.values()) {
            allValid &= validator.isValid();
        }
        saveButton.setEnabled(allValid);
    }

    /**
     * @return the alternate ids with the user's edits applied.
     */
    public List<AlternateIds> getEditedAlternateId() {
        List<AlternateIds> edited = new ArrayList<>();
        if (altIdList == null) {
            return edited;
        }
        for (int i = 0; i < altIdList.size(); i++) {
            String value = mapOfItems.get(i);
            edited.add(value != null ? new AlternateIds(value) : altIdList.get(i));
        }
        return edited;
    }

    /**
     * @return one change for each row whose id was edited.
     */
    public List<AlternateIdUpdateInput> getUpdatedAlternateId() {
        List<AlternateIdUpdateInput> updates = new ArrayList<>();
        if (altIdList == null) {
            return updates;
        }
        for (int i = 0; i < altIdList.size(); i++) {
            String value = mapOfItems.get(i);
            String original = altIdList.get(i).getAlternateId();
            if (value != null && !value.equals(original)) {
                updates.add(new AlternateIdUpdateInput(original, value));
            }
        }
        return updates;
    }

    /**
     * Marks the rows whose change the service refused.
     *
     * @param invalidAltIdList the refused changes
     */
    public void notifyUpdateAltIDFailure(List<AlternateIdUpdate> invalidAltIdList) {
        if (invalidAltIdList == null || altIdList == null) {
            return;
        }
        for (AlternateIdUpdate update : invalidAltIdList) {
            for (int i = 0; i < altIdList.size(); i++) {
                AlternateIdValidator validator = mapOfValidators.get(i);
                if (validator != null
                        && altIdList.get(i).getAlternateId().equals(update.getOldAlternateId())) {
                    validator.setValid(false);
                }
            }
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final EditText altIdField;
        final TextView errorText;
        final ImageButton deleteButton;
        TextWatcher textWatcher;
        AlternateIdValidator validator;

        ItemViewHolder(View itemView) {
            super(itemView);
            altIdField = itemView.findViewById(R.id.alt_id_field);
            errorText = itemView.findViewById(R.id.invalid_alt_id_text);
            deleteButton = itemView.findViewById(R.id.delete_button);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        final Button addButton;
        final Button saveButton;

        FooterViewHolder(View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.add_new_alt_id_button);
            saveButton = itemView.findViewById(R.id.alt_id_save_button);
        }
    }
}
