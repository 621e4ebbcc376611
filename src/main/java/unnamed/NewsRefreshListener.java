/*
 * Pull-to-refresh handler for the news list. Pulling down sets the page to 1 and installs an empty
 * list before loading the first page again. Pulling up only loads with the page counter that
 * NewsListCallback advanced after the last successful reply.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.prirora.activity.NewsListActivity;

import java.util.ArrayList;
import java.util.Map;

public class NewsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    //共有的方法需要传递activity
	final NewsListActivity activity;
	
	public NewsRefreshListener(NewsListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView)
	{
		// 下拉，刷新列表页面
		NewsListActivity.setPageNum(activity, 1);
		// A new list object is installed, and the adapter reads the list through the activity on
		// every call, so it sees the empty list at once.
		NewsListActivity.setNewsList(activity, new ArrayList<Map<String, String>>());
		NewsListActivity.loadNews(activity, false);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView)
	{
		// 上拉，加载页数，继续获取内容
				NewsListActivity.loadNews(activity, false);
	
	}
}
