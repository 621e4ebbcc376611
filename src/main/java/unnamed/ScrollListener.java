/*
 * Scroll listener of a RefreshableListView: every scroll callback copies the total item count into
 * the list, and an idle state may start loading.
 */
package unnamed;

import android.widget.AbsListView;

import com.prirora.widget.RefreshableListView;

/**
 * Keeps the list's item count for the release check, and with scroll load on starts a pull up
 * refresh when scrolling stops at the bottom while more data is to come.
 */
public class ScrollListener implements AbsListView.OnScrollListener {
    final RefreshableListView listView;

    public ScrollListener(RefreshableListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All five checks must hold; the pull up refreshing check keeps a second load from
        // starting while one runs, and waiting for idle avoids loading mid-fling.
        if (scrollState == SCROLL_STATE_IDLE
                && RefreshableListView.isScrollLoadEnabled(listView)
                && RefreshableListView.hasMoreDataOf(listView)
                && !RefreshableListView.isPullUpRefreshing(listView)
                && RefreshableListView.callIsAtBottom(listView)) {
            RefreshableListView.callTriggerPullUpRefresh(listView);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        RefreshableListView.setItemCount(listView, totalItemCount);
    }
}
