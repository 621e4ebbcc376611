/*
 * One-shot Runnable holding nothing but its list; unlike the failure runnable it changes no flag
 * and only resets the footer height.
 */
package unnamed;

import com.prirora.widget.RefreshableListView;

/**
 * Runs once the footer has shown "已经到底了" for a moment: pulls the footer back, leaving the
 * text.
 */
public class FooterNoMoreDataRunnable implements Runnable {
    final RefreshableListView listView;

    public FooterNoMoreDataRunnable(RefreshableListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        RefreshableListView.callResetFooterHeight(listView);
    }
}
