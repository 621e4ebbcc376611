/*
 * Caches one news row's badge, title and date views for NewsListAdapter, stored as the row view's
 * tag.
 */
package unnamed;

import android.widget.TextView;

public class NewsViewHolder {  // 优化listView使用ViewHolder思想
	TextView newestView;
	TextView titleView;
	TextView dateView;

	NewsViewHolder() {}
}
