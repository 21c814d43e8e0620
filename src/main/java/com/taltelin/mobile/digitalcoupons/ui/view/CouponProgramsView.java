package com.taltelin.mobile.digitalcoupons.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.domain.Program;
import com.taltelin.mobile.util.app.GeneralUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Component to present one or more {@link Program} objects
 * to user.
 */
public class CouponProgramsView {

    // Maintain a reference to the programs that get bound
    // for the purpose of determining the appropriate visibility
    private List<Program> programs;

    @NonNull
    private ViewGroup programsContainer;

    /**
     * Constructor
     * @param containerView The root view of the hosting layout
     */
    public CouponProgramsView(@NonNull ViewGroup containerView) {
        this.programsContainer = containerView.findViewById(R.id.coupon_detail_programs_container);
    }

    /**
     *  Set the programs on a coupon.
     * @param programs The {@link Program} objects to set as programs on the coupon.
     */
    public void setPrograms(@NonNull List<Program> programs) {
        // The list is copied so later changes to the caller's list cannot alter what was bound or
        // the visibility decision.
        this.programs = new ArrayList<>(programs);
        bindPrograms();
    }

    private void bindPrograms() {
        // An empty list only hides the container. Old program views are left in it, but stay
        // unseen until a later non-empty list replaces them.
        if (!programs.isEmpty()) {
            programsContainer.setVisibility(View.VISIBLE);
            programsContainer.removeAllViews();

            for (Program program : this.programs) {
                programsContainer.addView(createProgramView(program));
            }
        } else {
            programsContainer.setVisibility(View.GONE);
        }
    }

    private View createProgramView(@NonNull Program program) {

        LayoutInflater inflater = LayoutInflater.from(programsContainer.getContext());

        // With attachToRoot false, the loop adds the view itself, while the container still
        // supplies the layout params.
        View programView = inflater.inflate(R.layout.coupon_view_program, programsContainer, false);

        TextView name = programView.findViewById(R.id.program_title);
        name.setText(program.getDisplayName());
        name.setTextColor(GeneralUtil.convertStringToColor(programView.getContext(),
                                                           program.color,
                                                           R.color.kdsDeprecatedPromo));

        TextView description = programView.findViewById(R.id.program_description);
        // StringUtils.isEmpty is true for both null and "", so a missing description hides the
        // text view instead of leaving a blank line.
        if (!StringUtils.isEmpty(program.description)) {
            description.setText(program.description);
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }

        return programView;
    }

    /**
     * Returns GONE after an empty list was set and VISIBLE after a non-empty one. Before
     * setPrograms it returns whatever the layout declares.
     */
    public int getVisibility() {
        return programsContainer.getVisibility();
    }
}
