/*
 * Stand-in for Chris Banes' ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh), which no registry serves.
 * Sets up a PullToRefreshLayout: from(activity).insertLayoutInto(group) moves the group's children
 * into the layout and puts the layout in the group; theseChildrenArePullable names the views (by
 * id, found in the group) that can be pulled; listener is told of refreshes.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Records the group, pullable ids and listener in a fluent wizard, then setup moves the group's
 * children into the layout and registers the pullables and listener.
 */
public final class ActionBarPullToRefresh {

    private ActionBarPullToRefresh() {
    }

    public static SetupWizard from(Activity activity) {
        return new SetupWizard(activity);
    }

    public static final class SetupWizard {

        /**
         * This stub keeps the activity but never reads it, whereas the library uses it to attach
         * the refresh header to the activity's window.
         */
        private final Activity activity;
        private ViewGroup viewGroupToInsertInto;
        private int[] pullableViewIds;
        private OnRefreshListener onRefreshListener;

        private SetupWizard(Activity activity) {
            this.activity = activity;
        }

        public SetupWizard insertLayoutInto(ViewGroup viewGroup) {
            viewGroupToInsertInto = viewGroup;
            return this;
        }

        public SetupWizard theseChildrenArePullable(int... viewIds) {
            pullableViewIds = viewIds;
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            onRefreshListener = listener;
            return this;
        }

        public void setup(PullToRefreshLayout pullToRefreshLayout) {
            if (viewGroupToInsertInto != null) {
                while (viewGroupToInsertInto.getChildCount() > 0) {
                    View child = viewGroupToInsertInto.getChildAt(0);
                    ViewGroup.LayoutParams params = child.getLayoutParams();
                    viewGroupToInsertInto.removeViewAt(0);
                    if (params != null) {
                        pullToRefreshLayout.addView(child, params);
                    } else {
                        pullToRefreshLayout.addView(child);
                    }
                }
                viewGroupToInsertInto.addView(pullToRefreshLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            if (pullableViewIds != null) {
                for (int id : pullableViewIds) {
                    pullToRefreshLayout.addPullableView(pullToRefreshLayout.findViewById(id));
                }
            }
            pullToRefreshLayout.setOnRefreshListener(onRefreshListener);
        }
    }
}
