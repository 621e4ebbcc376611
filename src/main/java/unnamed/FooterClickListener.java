/*
 * Click handler for a RefreshableListView footer: it asks the list whether more data remains and
 * only then triggers the list's pull up refresh; otherwise the tap does nothing.
 */
package unnamed;

import android.view.View;

import com.prirora.widget.RefreshableListView;

/**
 * A tap on the footer loads more, unless there is no more data.
 */
public class FooterClickListener implements View.OnClickListener {
    final RefreshableListView listView;

    public FooterClickListener(RefreshableListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        if (RefreshableListView.hasMoreDataOf(listView)) {
            RefreshableListView.callTriggerPullUpRefresh(listView);
        }
    }
}
