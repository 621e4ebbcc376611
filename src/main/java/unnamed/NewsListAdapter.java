/*
 * Adapter for the news list held by NewsListActivity, reading the list through the static accessor
 * on each call so a list replaced by a refresh is picked up. Each row is inflated once from the
 * news item layout, with its views cached in a NewsViewHolder tag. Every bind sets the title, the
 * date and the "newest" badge.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirora.R;
import com.prirora.activity.NewsListActivity;

import java.util.Map;

public class NewsListAdapter extends BaseAdapter
{
	//共有的方法需要传递activity
	final NewsListActivity activity;
	
	private NewsListAdapter(NewsListActivity activity){
		super();
		this.activity = activity;
	}

	/**
	 * The second argument is never read; this constructor only delegates to the private one.
	 */
	public NewsListAdapter(NewsListActivity activity, NewsListAdapter ignored){
		this(activity);
	}

	@Override
	public int getCount()
	{
		return NewsListActivity.getNewsList(activity).size();
	}

	@Override
	public Object getItem(int position)
	{
		return NewsListActivity.getNewsList(activity).get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position also serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		if (convertView == null) // 当缓存的convertView为空时，加载布局并创建ViewHolder
		{
			// 每一行单独布局
			convertView = View.inflate(activity,
					R.layout.item_news, null);
			NewsViewHolder holder = new NewsViewHolder();
			holder.newestView = (TextView) convertView
					.findViewById(R.id.newest);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder); 
		} // 如果convertView不为空，则直接对控件的数据进行更新

		NewsViewHolder holder = (NewsViewHolder) convertView
				.getTag();
		// The row's map is looked up once and reused for every field below.
		Map newsData = (Map) NewsListActivity.getNewsList(activity).get(position);

		// Only an exact "0" hides the badge, so a missing "newest" value shows it; both branches
		// set the visibility because a recycled row keeps its last state.
		if ("0".equals(newsData.get("newest")))
		{
			holder.newestView.setVisibility(View.GONE);
		} else {
			holder.newestView.setVisibility(View.VISIBLE);
		}
		holder.titleView.setText((CharSequence) newsData.get("title"));
		holder.dateView.setText((CharSequence) newsData.get("date"));

		return convertView;
	}
}
