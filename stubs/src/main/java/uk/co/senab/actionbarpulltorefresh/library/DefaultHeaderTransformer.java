/*
 * Stand-in for Chris Banes' ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh), which no registry serves.
 * The default header: keeps the text shown while pulling and the text shown while refreshing,
 * and which of them is showing.
 */
package uk.co.senab.actionbarpulltorefresh.library;

public class DefaultHeaderTransformer extends HeaderTransformer {

    private CharSequence pullText = "Pull to refresh";
    private CharSequence refreshingText = "Loading...";
    private CharSequence shownText;

    public void setPullText(CharSequence pullText) {
        this.pullText = pullText;
    }

    public void setRefreshingText(CharSequence refreshingText) {
        this.refreshingText = refreshingText;
    }

    /** The text showing now, or null when no pull or refresh is going on. */
    public CharSequence getShownText() {
        return shownText;
    }

    @Override
    public void onReset() {
        shownText = null;
    }

    @Override
    public void onPulled(float percentagePulled) {
        shownText = pullText;
    }

    @Override
    public void onRefreshStarted() {
        shownText = refreshingText;
    }
}
