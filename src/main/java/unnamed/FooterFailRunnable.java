/*
 * One-shot Runnable holding nothing but its list; each run resets the pull up failure flag first
 * and the footer height second.
 */
package unnamed;

import com.prirora.widget.RefreshableListView;

/**
 * Runs once the footer has shown "加载失败" for a moment: clears the failure and pulls the
 * footer back.
 */
public class FooterFailRunnable implements Runnable {
    final RefreshableListView listView;

    public FooterFailRunnable(RefreshableListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.setFailToPullUp(false);
        RefreshableListView.callResetFooterHeight(listView);
    }
}
