/*
 * Shows the user's news items page by page in a pull-to-refresh list. initWidget posts the first
 * page request with a NewsListCallback that receives this activity. The public static helpers
 * expose the private fetch, parse and refresh steps and the pageNum, category and row-list fields
 * to outside classes. Each parse appends rows. The first parse also creates the adapter and
 * attaches the item-click and pull-refresh listeners.
 */
package com.prirora.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirora.R;
import com.prirora.util.CommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.ui.BindView;

import unnamed.NewsItemClickListener;
import unnamed.NewsListAdapter;
import unnamed.NewsListCallback;
import unnamed.NewsRefreshListener;

public class NewsListActivity extends BaseActivity {
	/** 顶部“返回”图标的布局 */
	private RelativeLayout backLayout;

	/** 资讯列表元素 */
	@BindView(id = R.id.newsListView)
	private PullToRefreshListView listView;

	private NewsListAdapter newsAdapter;

	/**
	 * Each row maps id, title, date and newest. The server's name field is stored under title.
	 */
	private List<Map<String, String>> newsList = new ArrayList<Map<String, String>>();

	private int pageSize = 10;

	/**
	 * Starts at 1 and changes only through setPageNum. Each request sends it with pageSize 10.
	 */
	private int pageNum = 1;

	/**
	 * Read and written only through setCategory and getCategory. fetchNews does not put it in the
	 * request.
	 */
	private String category;

	private boolean isLoading = false;


	public static void setPageNum(NewsListActivity activity, int pageNum) {
		activity.pageNum = pageNum;
	}

	public static int getPageNum(NewsListActivity activity) {
		return activity.pageNum;
	}

	public static void setCategory(NewsListActivity activity, String category) {
		activity.category = category;
	}

	public static String getCategory(NewsListActivity activity) {
		return activity.category;
	}

	/**
	 * Returns the field's list object itself, so outside changes show up on the next parse and
	 * refresh.
	 */
	public static List getNewsList(NewsListActivity activity) {
		return activity.newsList;
	}

	public static void setNewsList(NewsListActivity activity, List newsList) {
		activity.newsList = newsList;
	}

	/** 供回调类请求资讯列表 */
	public static void loadNews(NewsListActivity activity, boolean showLoading) {
		activity.fetchNews(showLoading);
	}

	/** 供回调类解析资讯列表 */
	public static void handleNews(NewsListActivity activity, JSONObject res) {
		activity.parseNews(res);
	}

	/** 供回调类刷新列表并结束下拉状态 */
	public static void completeRefresh(NewsListActivity activity) {
		activity.refreshAdapter();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_news_list);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		backLayout = (RelativeLayout) findViewById(R.id.layoutNewsListBack);
		backLayout.setOnClickListener(this);

		// Loads the first page with the loading indicator shown.
		fetchNews(true);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
            case R.id.layoutNewsListBack:
                this.finish();
                break;
        }
	}


	/**
	 * The request type comes from string resources, alongside the user id and the current paging
	 * values. showLoading is passed straight through to httpPost.
	 */
	private void fetchNews(boolean showLoading) {
		JSONObject json = new JSONObject();
		json.put(getString(R.string.req), getString(R.string.newslists));
		json.put("userid", user.getId());
		json.put("pagenum", pageNum);
		json.put("pagesize", pageSize);
		CommonUtil.httpPost(NewsListActivity.this, json, showLoading, null, new NewsListCallback(NewsListActivity.this));
	}

	private void parseNews(JSONObject res) {
		JSONArray newsJson = res.getJSONArray("newslist");
		for (int i = 0; i < newsJson.size(); i++) {
			JSONObject newsItem = newsJson.getJSONObject(i);
			Map<String, String> news = new HashMap<String, String>();
			String id = newsItem.getString("id");
			String title = newsItem.getString("name");
			// inittime is a nested object whose time field is formatted as yyyy-MM-dd, keeping
			// only the day.
			String date = CommonUtil.dateFormat(newsItem.getJSONObject("inittime").getDate("time"), "yyyy-MM-dd");
			String newest = newsItem.getString("newest");
			news.put("id", id);
			news.put("title", title);
			news.put("date", date);
			news.put("newest", newest);
			newsList.add(news);
		}
		// The adapter is created once. Later pages only append and rely on completeRefresh to
		// notify it.
		if (newsAdapter == null) {
			setupListView();
		}
	}

	/**
	 * Ends the pull indicator even when no adapter exists yet, so a refresh that produced no data
	 * does not leave it showing.
	 */
	private void refreshAdapter() {
		if (newsAdapter != null) {
			newsAdapter.notifyDataSetChanged();
		}
		listView.onRefreshComplete();
	}


	/**
	 * Mode.BOTH enables both pull-down and pull-up, and both are handled by the one
	 * NewsRefreshListener.
	 */
	private void setupListView() {
		/** 设置刷新模式 */
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		/** 设置上拉和刷新显示的文字 */
		CommonUtil.initIndicator(listView);

		/** 初始化 Adapter */
		newsAdapter = new NewsListAdapter(this, null);
		listView.setAdapter(newsAdapter);

		/** 列表项单击监听 */
		listView.setOnItemClickListener(new NewsItemClickListener(this));

		/** 下拉刷新监听 */
		listView.setOnRefreshListener(new NewsRefreshListener(this));
	}


}
