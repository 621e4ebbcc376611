/*
 * Pull-to-refresh handler for the trade record list. Pulling down starts again from page 1, clears
 * the finished flag and hides the limit hint. Pulling up loads using whatever page number
 * TradeRecordCallback last stored.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.prirora.activity.TradeListActivity;

public class TradeListRefreshListener implements
        OnRefreshListener2<ListView>
{
    final TradeListActivity activity;
    
    public TradeListRefreshListener(TradeListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Page and flag are reset before loadRecords, so the request starts from the first page.
        TradeListActivity.setPageNum(activity, 1);
        TradeListActivity.setFinished(activity, false);
        TradeListActivity.loadRecords(activity, false);
        TradeListActivity.getLimitHint(activity).setVisibility(View.GONE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        TradeListActivity.loadRecords(activity, false);
    }
}
