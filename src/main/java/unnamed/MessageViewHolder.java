/*
 * Holds one message row's four views, filled once by MessageListAdapter and stored as the row
 * view's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class MessageViewHolder {  // 优化listView使用ViewHolder思想
    TextView titleView;
    TextView describView;
    TextView timeView;
    ImageView unreadView;

    MessageViewHolder() {}
}
