/*
 * Row-click handler for the message list. It hides the clicked row's unread marker through its
 * view holder, sets that row's map entry "read" to "1", and asks the activity to report the row's
 * "id" as read to the server.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.prirora.activity.MessageListActivity;

import java.util.Map;

public class MessageItemClickListener implements AdapterView.OnItemClickListener {
    //共有的方法需要传递activity
	final MessageListActivity activity;
	
	public MessageItemClickListener(MessageListActivity activity)
    {
        super();
		this.activity = activity;
    }
	
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3)
    {
        // Relies on the row view's tag being a MessageViewHolder, which MessageListAdapter.getView
        // always sets; position indexes the same list the adapter reads.
        MessageViewHolder holder = (MessageViewHolder) arg1.getTag();
        holder.unreadView.setVisibility(View.GONE);

        // 更改消息状态为已读
        ((Map) MessageListActivity.getMessages(activity).get(position)).put("read", "1");

        // 提交服务器标记已读
        MessageListActivity.requestMarkAsRead(activity, (String) ((Map) MessageListActivity.getMessages(activity).get(position)).get("id"));

    }
	
}
