/*
 * Adapter that shows the message list held by MessageListActivity. It fetches the list through the
 * activity's static accessor on every call, so a list swapped in by a refresh shows up at once.
 * Each row view is inflated once and its four views are cached in a MessageViewHolder stored as
 * the row's tag. Recycled rows only get new text and a new unread-marker state. Each row is a map
 * with "title", "describ", "inittime" and "read" entries.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirora.R;
import com.prirora.activity.MessageListActivity;

import java.util.Map;

public class MessageListAdapter extends BaseAdapter {
    //共有的方法需要传递activity
	final MessageListActivity activity;
	
	private MessageListAdapter(MessageListActivity activity){
        super();
		this.activity = activity;
    }

	/**
	 * The second argument is never read; this constructor only delegates to the private one.
	 */
	public MessageListAdapter(MessageListActivity activity, MessageListAdapter ignored){
		this(activity);
	}

    @Override
    public int getCount()
    {
        return MessageListActivity.getMessages(activity).size();
    }

    @Override
    public Object getItem(int position)
    {
        return MessageListActivity.getMessages(activity).get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // 每一行单独布局
        if (convertView == null) {  //  使用了重用convertView，可以避免显示时的卡顿现象，重复加载布局
            // Runs only for a new row, so the view lookups below happen once per row view rather
            // than on every bind.
            convertView = View.inflate(activity,
                    R.layout.item_message, null);
            MessageViewHolder holder = new MessageViewHolder();
            holder.titleView = (TextView) 
                    convertView.findViewById(R.id.title);
            holder.describView = (TextView) 
                    convertView.findViewById(R.id.message_describ);
            holder.timeView = (TextView) 
                    convertView.findViewById(R.id.publish_time);
            holder.unreadView = (ImageView) 
                    convertView.findViewById(R.id.unread);
            convertView.setTag(holder);
        } // 如果缓存convertView不为空，则直接对控件的数据进行更新

        // New and recycled rows both reach this point with a holder in their tag.
        MessageViewHolder holder = (MessageViewHolder) convertView
                .getTag();

        // Values are cast to CharSequence, so these map entries must hold strings or null.
        holder.titleView.setText((CharSequence) ((Map) MessageListActivity.getMessages(activity).get(position)).get("title"));
        holder.describView.setText((CharSequence) ((Map) MessageListActivity.getMessages(activity).get(position)).get("describ"));
        holder.timeView.setText((CharSequence) ((Map) MessageListActivity.getMessages(activity).get(position)).get("inittime"));

        // Only an exact "0" shows the marker, and a missing value hides it; both branches set the
        // visibility because a recycled row keeps the previous row's state.
        if ("0".equals(((Map) MessageListActivity.getMessages(activity).get(position)).get("read")))
        {
            holder.unreadView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }

        return convertView;
    }
	
	
}
