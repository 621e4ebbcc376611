/*
 * Shows the user's work items in three tabs. Each tab has its own pull-to-refresh list, row list,
 * adapter and page number. The tab number 1–3 also serves as the "status" value sent to the
 * server. loadList posts a paged query whose callback is told the tab. parseList turns the
 * "worklist" array into rows and binds the adapter and listeners the first time a tab gets data. A
 * single refreshing flag, shared by all tabs, makes the next load restart at page 1 and the next
 * parse replace that tab's rows instead of appending, and parseList clears it again. Static "For"
 * wrappers and getters expose the private steps and state to the callback, adapter and listener
 * classes.
 */
package com.prirora.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirora.R;
import com.prirora.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.ui.BindView;

import unnamed.WorkListAdapter;
import unnamed.WorkListCallback;
import unnamed.WorkListFirstItemClickListener;
import unnamed.WorkListFirstRefreshListener;
import unnamed.WorkListSecondItemClickListener;
import unnamed.WorkListSecondRefreshListener;
import unnamed.WorkListThirdItemClickListener;
import unnamed.WorkListThirdRefreshListener;

public class WorkListActivity extends BaseActivity {

	@BindView(id = R.id.firstTabIndicatorView)
	private View firstIndicator;
	@BindView(id = R.id.secondTabIndicatorView)
	private View secondIndicator;
	@BindView(id = R.id.thirdTabIndicatorView)
	private View thirdIndicator;
	@BindView(id = R.id.firstListView)
	private PullToRefreshListView firstListView;
	@BindView(id = R.id.secondListView)
	private PullToRefreshListView secondListView;
	@BindView(id = R.id.thirdListView)
	private PullToRefreshListView thirdListView;

	private TextView firstTabView;
	private TextView secondTabView;
	private TextView thirdTabView;
	private RelativeLayout backLayout;

	/**
	 * Each row maps name, money, endtime and url. A refresh replaces the list object rather than
	 * clearing it, so readers must fetch it again through the getters to see the new rows.
	 */
	private List<Map<String, String>> firstItems = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> secondItems = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> thirdItems = new ArrayList<Map<String, String>>();

	private WorkListAdapter firstAdapter;
	private WorkListAdapter secondAdapter;
	private WorkListAdapter thirdAdapter;

	/**
	 * pageSize is sent as "pagesize". The page counters start at 1 and hold the next page each tab
	 * will request.
	 */
	private int pageSize = 10;
	private int firstPage = 1;
	private int secondPage = 1;
	private int thirdPage = 1;

	/**
	 * Shared by all three tabs. loadList and parseList read it, and parseList sets it back to
	 * false.
	 */
	private boolean refreshing = false;

	/**
	 * These are final fields initialised with literals, so they are constant variables and can
	 * serve as the case labels in every switch below.
	 */
	private final int firstTab = 1;
	private final int secondTab = 2;
	private final int thirdTab = 3;

	/**
	 * @return the firstItems
	 */
	public static List getFirstItems(WorkListActivity workListActivity) {
		// Returns the live list as a raw List, not a copy.
		return workListActivity.firstItems;
	}

	/**
	 * @return the secondItems
	 */
	public static List getSecondItems(WorkListActivity workListActivity) {
		return workListActivity.secondItems;
	}

	/**
	 * @return the thirdItems
	 */
	public static List getThirdItems(WorkListActivity workListActivity) {
		return workListActivity.thirdItems;
	}

	/**
	 * @param refreshing
	 *            the refreshing to set
	 */
	public static void setRefreshing(WorkListActivity workListActivity, boolean refreshing) {
		workListActivity.refreshing = refreshing;
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_work_list);
	}

	@Override
	protected void initWidget() {

		super.initWidget();

		firstTabView = (TextView) findViewById(R.id.firstTabView);
		firstTabView.setOnClickListener(this);

		secondTabView = (TextView) findViewById(R.id.secondTabView);
		secondTabView.setOnClickListener(this);

		thirdTabView = (TextView) findViewById(R.id.thirdTabView);
		thirdTabView.setOnClickListener(this);

		backLayout = (RelativeLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(this);

		// Loads tab 1 with a progress dialog. The other tabs load on their first selection.
		loadList(firstTab, true);

	}

	@Override
	public void widgetClick(View v) {

		super.widgetClick(v);

		switch (v.getId()) {
		case R.id.backLayout:
			this.finish();
			break;
		case R.id.firstTabView:
			selectTab(firstTab);
			// A null adapter means this tab has not yet parsed a response. Later visits only
			// switch visibility and keep the rows already loaded.
			if (firstAdapter == null) {
				loadList(firstTab, true);
			}
			break;
		case R.id.secondTabView:
			selectTab(secondTab);
			if (secondAdapter == null) {
				loadList(secondTab, true);
			}
			break;
		case R.id.thirdTabView:
			selectTab(thirdTab);
			if (thirdAdapter == null) {
				loadList(thirdTab, true);
			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned result reloads tab 1 from page 1 and replaces its rows, whichever tab is
		// showing.
		refreshing = true;
		loadList(firstTab, true);
	}

	private void highlightTab(int tab) {
		switch (tab) {
		case firstTab:
			firstTabView.setTextColor(getResources().getColor(R.color.textColorRed));
			firstIndicator.setVisibility(View.VISIBLE);
			firstListView.setVisibility(View.VISIBLE);
			break;
		case secondTab:
			secondTabView.setTextColor(getResources().getColor(R.color.textColorRed));
			secondIndicator.setVisibility(View.VISIBLE);
			secondListView.setVisibility(View.VISIBLE);
			break;
		case thirdTab:
			thirdTabView.setTextColor(getResources().getColor(R.color.textColorRed));
			thirdIndicator.setVisibility(View.VISIBLE);
			thirdListView.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void unhighlightTab(int tab) {
		switch (tab) {
		case firstTab:
			firstTabView.setTextColor(Color.parseColor("#000000"));
			firstIndicator.setVisibility(View.INVISIBLE);
			// The list uses GONE, so it leaves the layout. The indicator uses INVISIBLE, so it
			// keeps its space under the tab text.
			firstListView.setVisibility(View.GONE);
			break;
		case secondTab:
			secondTabView.setTextColor(Color.parseColor("#000000"));
			secondIndicator.setVisibility(View.INVISIBLE);
			secondListView.setVisibility(View.GONE);
			break;
		case thirdTab:
			thirdTabView.setTextColor(Color.parseColor("#000000"));
			thirdIndicator.setVisibility(View.INVISIBLE);
			thirdListView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Hides the other two tabs, then shows the chosen one, so exactly one list is visible
	 * afterwards.
	 */
	private void selectTab(int tab) {
		switch (tab) {
		case firstTab:
			unhighlightTab(secondTab);
			unhighlightTab(thirdTab);
			highlightTab(firstTab);
			break;
		case secondTab:
			unhighlightTab(firstTab);
			unhighlightTab(thirdTab);
			highlightTab(secondTab);
			break;
		case thirdTab:
			unhighlightTab(firstTab);
			unhighlightTab(secondTab);
			highlightTab(thirdTab);
			break;
		}
	}

	public static void updatePageFor(WorkListActivity workListActivity, int tab, int page, boolean increase) {
		workListActivity.updatePage(tab, page, increase);
	}

	/**
	 * With increase, page is added as a step: firstPage 2 with updatePage(1, 1, true) becomes 3.
	 * Without increase, page is set as is, which loadList uses to reset to 1. An unknown tab
	 * changes nothing.
	 */
	private void updatePage(int tab, int page, boolean increase) {
		switch (tab) {
		case firstTab:
			if (increase)
				firstPage += page;
			else
				firstPage = page;
			break;
		case secondTab:
			if (increase)
				secondPage += page;
			else
				secondPage = page;
			break;
		case thirdTab:
			if (increase)
				thirdPage += page;
			else
				thirdPage = page;
			break;
		}
	}

	public static void loadListFor(WorkListActivity workListActivity, int tab, boolean showDialog) {
		workListActivity.loadList(tab, showDialog);
	}

	private void loadList(int tab, boolean showDialog) {

		// The reset runs before the page is copied into the request, so a refresh always asks for
		// page 1.
		if (refreshing)
			updatePage(tab, 1, false);

		JSONObject json = new JSONObject();

		json.put(getString(R.string.name_cmd), getString(R.string.cmd_query_work));
		json.put("userid", user.getId());
		json.put("pagesize", pageSize);

		switch (tab) {
		case firstTab:
			// status is sent as a string ("1", "2" or "3"), while pagenum goes in as an int.
			json.put("status", String.valueOf(firstTab));
			json.put("pagenum", firstPage);
			break;
		case secondTab:
			json.put("status", String.valueOf(secondTab));
			json.put("pagenum", secondPage);
			break;
		case thirdTab:
			json.put("status", String.valueOf(thirdTab));
			json.put("pagenum", thirdPage);
			break;
		}

		// The callback is given the tab, so the response can be parsed into the list that asked
		// for it.
		CommonUtil.httpPost(WorkListActivity.this, json, showDialog, null, new WorkListCallback(WorkListActivity.this, tab));

	}

	public static void parseListFor(WorkListActivity workListActivity, int tab, JSONObject json) {
		workListActivity.parseList(tab, json);
	}

	private void parseList(int tab, JSONObject json) {

		// init is true only for a tab whose adapter does not exist yet, meaning this is that tab's
		// first parsed response.
		boolean init = false;
		switch (tab) {
		case firstTab:

			if (firstAdapter == null)
				init = true;

			// Without a refresh, new rows are appended. For example, after page 1 gives 10 rows,
			// page 2 adds up to 10 more for up to 20.
			if (refreshing)
				firstItems = new ArrayList<Map<String, String>>();

			break;
		case secondTab:

			if (secondAdapter == null)
				init = true;

			if (refreshing)
				secondItems = new ArrayList<Map<String, String>>();

			break;
		case thirdTab:

			if (thirdAdapter == null)
				init = true;

			if (refreshing)
				thirdItems = new ArrayList<Map<String, String>>();

			break;
		}

		JSONArray array = json.getJSONArray("worklist");

		for (int i = 0; i < array.size(); i++) {

			JSONObject work = array.getJSONObject(i);
			Map<String, String> item = new HashMap<String, String>();

			String name = work.getString("name");
			String money = work.getString("money");
			String endtime = work.getString("endtime");
			String url = work.getString("url");

			item.put("name", name);
			// Prefixes the yuan sign, so "25" is stored as "￥25". The other fields are copied as
			// returned.
			item.put("money", "￥" + money);
			item.put("endtime", endtime);
			item.put("url", url);

			switch (tab) {
			case firstTab:
				firstItems.add(item);
				break;
			case secondTab:
				secondItems.add(item);
				break;
			case thirdTab:
				thirdItems.add(item);
				break;
			}

		}

		// Binding happens once per tab. Later responses change only the row list, and
		// finishRefresh notifies the existing adapter.
		if (init) {
			bindAdapter(tab);
		}

		// Cleared after every parse, so following loads append pages again until the flag is next
		// set.
		refreshing = false;

	}

	private void bindAdapter(int tab) {
		switch (tab) {
		case firstTab:
			// Mode.BOTH lets the list be pulled from the top and from the bottom. The refresh
			// listener set below handles both.
			firstListView.setMode(Mode.BOTH);
			CommonUtil.initIndicator(firstListView);
			// The adapter is given the activity and the tab number rather than a list.
			firstAdapter = new WorkListAdapter(WorkListActivity.this, firstTab);
			firstListView.setAdapter(firstAdapter);
			firstListView.setOnItemClickListener(new WorkListFirstItemClickListener(WorkListActivity.this));
			firstListView.setOnRefreshListener(new WorkListFirstRefreshListener(WorkListActivity.this));
			break;
		case secondTab:
			secondListView.setMode(Mode.BOTH);
			CommonUtil.initIndicator(secondListView);
			secondAdapter = new WorkListAdapter(WorkListActivity.this, secondTab);
			secondListView.setAdapter(secondAdapter);
			secondListView.setOnItemClickListener(new WorkListSecondItemClickListener(WorkListActivity.this));
			secondListView.setOnRefreshListener(new WorkListSecondRefreshListener(WorkListActivity.this));
			break;
		case thirdTab:
			thirdListView.setMode(Mode.BOTH);
			CommonUtil.initIndicator(thirdListView);
			thirdAdapter = new WorkListAdapter(WorkListActivity.this, thirdTab);
			thirdListView.setAdapter(thirdAdapter);
			thirdListView.setOnItemClickListener(new WorkListThirdItemClickListener(WorkListActivity.this));
			thirdListView.setOnRefreshListener(new WorkListThirdRefreshListener(WorkListActivity.this));
			break;
		}
	}

	public static void finishRefreshFor(WorkListActivity workListActivity, int tab) {
		workListActivity.finishRefresh(tab);
	}

	private void finishRefresh(int tab) {
		switch (tab) {
		case firstTab:
			if (firstAdapter != null)
				firstAdapter.notifyDataSetChanged();
			// onRefreshComplete runs even when no adapter exists yet, so the pull indicator is
			// always stopped.
			firstListView.onRefreshComplete();
			break;
		case secondTab:
			if (secondAdapter != null)
				secondAdapter.notifyDataSetChanged();
			secondListView.onRefreshComplete();
			break;
		case thirdTab:
			if (thirdAdapter != null)
				thirdAdapter.notifyDataSetChanged();
			thirdListView.onRefreshComplete();
			break;
		}
	}

}
