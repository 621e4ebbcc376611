/*
 * Opens the header before triggering, so the refresh starts with the header already shown at the
 * stored refresh height; it holds nothing but its list.
 */
package unnamed;

import com.prirora.widget.RefreshableListView;

/**
 * doPullRefreshing's action: opens the header at the refresh height and starts a pull down
 * refresh, as if the user had pulled.
 */
public class PullRefreshingRunnable implements Runnable {
    final RefreshableListView listView;

    public PullRefreshingRunnable(RefreshableListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        RefreshableListView.getHeader(listView).setVisiableHeight(RefreshableListView.getRefreshHeight(listView));
        RefreshableListView.callTriggerPullDownRefresh(listView);
    }
}
