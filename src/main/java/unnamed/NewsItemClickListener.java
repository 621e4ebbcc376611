/*
 * Row-click handler for the news list. It takes the clicked row's map from the activity's list and
 * builds an address from the server base, the category path stored by NewsListCallback and the
 * item's "id". It then opens the news activity with that address as its "url" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prirora.activity.NewsActivity;
import com.prirora.activity.NewsListActivity;
import com.prirora.util.CommonUtil;

import java.util.Map;

public class NewsItemClickListener implements AdapterView.OnItemClickListener {
    //共有的方法需要传递activity
	final NewsListActivity activity;
	
	public NewsItemClickListener(NewsListActivity activity)
    {
        super();
		this.activity = activity;
    }
	
	  @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
              long id)
      {
          Map newsData = (Map) NewsListActivity.getNewsList(activity).get(position);
          // The three parts are joined with no separator, so the base and category must already
          // include any slashes; for example, base "S", category "C/" and id "7" give "SC/7".
          String url = CommonUtil.getServerUrl(activity) + NewsListActivity.getCategory(activity) + newsData.get("id");
          Intent intent = new Intent(activity, 
                  NewsActivity.class);
          intent.putExtra("url", url);
          activity.startActivity(intent);

      }
	
}
