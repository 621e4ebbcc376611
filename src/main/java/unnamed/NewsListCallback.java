/*
 * Handles one page of news. On status "1" it stores the reply's "url" as the category path that
 * NewsItemClickListener adds to item addresses. It then advances the page counter while the
 * counter is within "tolpage" and hands the reply to the activity to add the items. The refresh is
 * completed after every reply and after a failure toast.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.NewsListActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class NewsListCallback extends StringCallBack{
    //共有的方法需要传递activity
	final NewsListActivity activity;
	
	String actionName = "获取新闻公告";
	public NewsListCallback(NewsListActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String result)
	{
		JSONObject jsonObject = JSON.parseObject(result);

		if ("1".equals(jsonObject.getString("status")))
		{
			NewsListActivity.setCategory(activity, jsonObject.getString("url"));
			// getIntValue gives 0 when "tolpage" is missing, and the counter starts at 1, so in
			// that case it never advances.
			int tolPage = jsonObject.getIntValue("tolpage");

			if (NewsListActivity.getPageNum(activity) <= tolPage)
			{
				NewsListActivity.setPageNum(activity, NewsListActivity.getPageNum(activity) + 1);
			}

			NewsListActivity.handleNews(activity, jsonObject);
		}

		NewsListActivity.completeRefresh(activity);

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg)
	{
		super.onFailure(t, errorNo, strMsg);

		// 提示错误信息
		ViewInject.toast(actionName + "失败");

		NewsListActivity.completeRefresh(activity);
	}
	
}
