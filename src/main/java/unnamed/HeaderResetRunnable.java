/*
 * One-shot Runnable holding nothing but its list; each run resets the pull down failure flag first
 * and the header height second.
 */
package unnamed;

import com.prirora.widget.RefreshableListView;

/**
 * Runs once the header has shown "刷新失败" for a moment: clears the failure and folds the
 * header away.
 */
public class HeaderResetRunnable implements Runnable {
    final RefreshableListView listView;

    public HeaderResetRunnable(RefreshableListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.setFailToPullDown(false);
        RefreshableListView.callResetHeaderHeight(listView);
    }
}
