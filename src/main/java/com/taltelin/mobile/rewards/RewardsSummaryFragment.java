package com.taltelin.mobile.rewards;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.feedbackfooter.ListViewWithFooter;
import com.taltelin.mobile.rewards.domain.RewardsProgram;

import java.util.LinkedList;
import java.util.List;

/**
 * Displays a list of Reward Program details. Fragment will handle receiving
 * program data and deliver the selected RewardsProgram to the host via
 * callback.
 */
public class RewardsSummaryFragment extends AbstractFragment {

    private final String LOG_TAG = RewardsSummaryFragment.class.getSimpleName();

    /**
     * ListView to display Rewards Programs.
     */
    private ListViewWithFooter programList;

    /**
     * View shown while the list is empty; hidden once programs are loaded.
     */
    private View emptyView;

    /**
     * Host notified when a single program is selected.
     */
    private RewardsSummaryFragmentHost host;

    /**
     * Collection of programs currently loaded.
     */
    private List<RewardsProgram> programs = new LinkedList<RewardsProgram>();

    /**
     * NO ARG constructor for fragment. Leave empty to help Android manage
     * Fragment life cycle. Instance manipulated or used should use the
     * static instantiation method.
     */
    public RewardsSummaryFragment() {
    }

    /**
     * Encapsulate instantiation of the fragment.
     *
     * @return RewardsSummaryFragment - instantiated instance.
     */
    public static RewardsSummaryFragment buildFragment() {
        return new RewardsSummaryFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            host = (RewardsSummaryFragmentHost) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString()
                            + " the parent activity that invokes this fragment must implement RewardsSummaryFragmentHost");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.rewards_summary, container, false);
        programList = (ListViewWithFooter) v
                .findViewById(R.id.rewardsSummaryList);
        programList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View v,
                                    final int position, final long id) {
                // The item is taken through the AdapterView so that any header offset is accounted
                // for.
                RewardsProgram selectedProgram = (RewardsProgram) parent
                        .getItemAtPosition(position);
                programSelected(selectedProgram);
            }
        });
        emptyView = v.findViewById(android.R.id.empty);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Host notification that a program was selected.
     *
     * @param selectedProgram
     *            - RewardProgram object to pass to callback.
     */
    public final void programSelected(final RewardsProgram selectedProgram) {
        // host is set in onAttach; calling this while the fragment is detached would throw.
        host.onProgramSelected(selectedProgram);
    }

    /**
     * Load the list of programs into view.
     *
     * @param programs
     *            - Programs to render
     * @param context
     *            - Context for the list adapter
     */
    public final void loadPrograms(final List<RewardsProgram> programs, final Context context) {
        // The list reference is kept and not copied; the adapter wraps this same list.
        this.programs = programs;
        // Must be called after onCreateView; emptyView and programList are null before that.
        emptyView.setVisibility(View.GONE);
        // Clearing the adapter first drops the old adapter before a new one is built over the new
        // list.
        programList.setAdapter(null);

        // A new adapter is built on every load rather than refreshing the old one.
        RewardsProgramListAdapter programListAdapter = new RewardsProgramListAdapter(context,
                programs);
        programList.setAdapter(programListAdapter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAnalyticsPageName() {
        return "Rewards Home";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAnalyticsFeatureName() {
        return "Rewards";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getAnalyticsSuite() {
        return super.getAnalyticsSuite();
    }

    /**
     * Callback definition for fragment event messages.
     */
    public static interface RewardsSummaryFragmentHost {

        /**
         * Notification
         *
         * @param selectedRewardProgram
         *            - Object related to reward program summary detail.
         */
        void onProgramSelected(RewardsProgram selectedRewardProgram);
    }

    public List<RewardsProgram> getPrograms() {
        return programs;
    }

    /**
     * Only stores the list; nothing is shown until loadPrograms is called.
     */
    public void setPrograms(List<RewardsProgram> programs) {
        this.programs = programs;
    }
}
