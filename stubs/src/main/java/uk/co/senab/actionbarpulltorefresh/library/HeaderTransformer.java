/*
 * Stand-in for Chris Banes' ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh), which no registry serves.
 * What shows the pull state; told when a pull starts, a refresh starts and a refresh ends.
 */
package uk.co.senab.actionbarpulltorefresh.library;

public abstract class HeaderTransformer {

    public void onReset() {
    }

    public void onPulled(float percentagePulled) {
    }

    public void onRefreshStarted() {
    }
}
