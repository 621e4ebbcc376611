/*
 * Pull-to-refresh handler for the message list. Pulling down resets the page counter to 1 and
 * installs a new empty list before loading, so the first page starts from scratch. Pulling up only
 * loads again with the current counter, which MessageListCallback advances after each successful
 * reply.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.prirora.activity.MessageListActivity;

import java.util.ArrayList;
import java.util.Map;

public class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    //共有的方法需要传递activity
	final MessageListActivity activity;
	
	public MessageRefreshListener(MessageListActivity activity)
    {
		this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView)
    {
        // 下拉，刷新列表页面
    	MessageListActivity.setPageNum(activity, 1);
    	// Done before loadMessages, so the counter and the list are already reset when the request
    	// starts.
    	MessageListActivity.setMessages(activity, new ArrayList<Map<String, String>>());
        MessageListActivity.loadMessages(activity, false);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView)
    {
        // 上拉，加载页数，继续获取内容
        MessageListActivity.loadMessages(activity, false);
    }
	
}
