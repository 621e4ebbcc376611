/*
 * Pull-to-refresh handler for work list 2. Pulling in either direction calls loadListFor for list
 * 2, and only pull-down first sets the activity's refreshing flag.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.prirora.activity.WorkListActivity;

public class WorkListSecondRefreshListener implements
        OnRefreshListener2<ListView>
{
    final WorkListActivity activity;
    
    public WorkListSecondRefreshListener(WorkListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // The flag is set before loadListFor, so the load already sees it.
        WorkListActivity.setRefreshing(activity, true);
        WorkListActivity.loadListFor(activity, 2, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Pull-up loads list 2 without setting the refreshing flag.
        WorkListActivity.loadListFor(activity, 2, false);
    }
}
