/*
 * Reads the header's visible height on each global layout of the list until it first sees a
 * positive value, then acts once.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.prirora.widget.RefreshableListView;
import com.prirora.widget.RefreshableListView.RefreshableListViewHeader;

/**
 * On the list's first layout with a header of some height: takes that full height as the
 * refresh height, folds the header away until it is pulled, and stops listening.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RefreshableListView listView;

    public GlobalLayoutListener(RefreshableListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        RefreshableListViewHeader header = RefreshableListView.getHeader(listView);
        int height = header.getVisiableHeight();
        // At 0 nothing happens and the listener stays registered for the next layout.
        if (height > 0) {
            RefreshableListView.setRefreshHeight(listView, height);
            header.setVisiableHeight(0);
            // Without removal, a later layout while the header is pulled open would take the
            // pulled height as the refresh height and fold the header mid-pull.
            listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
