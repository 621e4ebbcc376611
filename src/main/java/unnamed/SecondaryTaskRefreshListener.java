/*
 * Pull-to-refresh handler for the second task list; every pull starts a TaskListLoadTask for list
 * type 2.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.prirora.activity.TaskListActivity;

public class SecondaryTaskRefreshListener implements
        OnRefreshListener2<ListView>
{
    final TaskListActivity activity;
    
    public SecondaryTaskRefreshListener(TaskListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // The reset flag is set only on pull-down, and before the load task starts, so the task
        // already sees it.
        TaskListActivity.setNeedReset(activity, true);
        new TaskListLoadTask(activity, 2).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Pull-up starts the same load without touching the reset flag.
        new TaskListLoadTask(activity, 2).execute();
    }
}
