/*
 * Lists the user's trade records, grouped by month, in one pull-to-refresh list. Paging works by
 * growing the requested size. Each request asks for page 1 with pageSize * pageNum rows, so a
 * larger pageNum fetches everything again from the start. Requests stop once that product exceeds
 * 20, and limitHint is shown instead. pageNum, finished, records and limitHint are read and set by
 * other classes through static accessors, and those classes reach requestRecords and parseRecords
 * through loadRecords and onRecordsLoaded.
 */
package com.prirora.activity;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirora.R;
import com.prirora.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.ui.BindView;

import unnamed.TradeListItemClickListener;
import unnamed.TradeListRefreshListener;
import unnamed.TradeRecordAdapter;
import unnamed.TradeRecordCallback;

public class TradeListActivity extends BaseActivity {

  @BindView(id = R.id.trade_list)
  private PullToRefreshListView tradeList;
  @BindView(id = R.id.limit_hint_tv)
  private TextView limitHint;

  private RelativeLayout backLayout;

  private Handler handler;
  private List<Map<String, String>> records = new ArrayList<Map<String, String>>();
  private TradeRecordAdapter tradeAdapter;
  /**
   * Multiplied by pageNum to give the number of rows requested.
   */
  private int pageSize = 10;
  private int pageNum = 1;
  /**
   * Set from outside through setFinished. While it is true, requestRecords only ends the pull
   * refresh and sends nothing.
   */
  private boolean finished = false;

  /**
   * 交易记录
   * 
   * @param activity
   * @return records
   */
  public static List getRecords(TradeListActivity activity) {
    return activity.records;
  }

  public static void setPageNum(TradeListActivity activity, int pageNum) {
    activity.pageNum = pageNum;
  }

  public static int getPageNum(TradeListActivity activity) {
    return activity.pageNum;
  }

  public static void setFinished(TradeListActivity activity, boolean finished) {
    activity.finished = finished;
  }

  public static TextView getLimitHint(TradeListActivity activity) {
    return activity.limitHint;
  }

  @Override
  public void setRootView() {
    setContentView(R.layout.trade_list);
  }

  @Override
  protected void initWidget() {
    super.initWidget();
    backLayout = (RelativeLayout) findViewById(R.id.trade_list_back_layout);
    backLayout.setOnClickListener(this);
    requestRecords(true);
  }

  @Override
  public void widgetClick(View v) {
    super.widgetClick(v);
    switch (v.getId()) {
    // 返回
      case R.id.trade_list_back_layout:
        finish();
        break;
      default:
        break;
    }
  }

  /**
   * 加载交易记录，适用于其它activity
   * 
   * @param activity
   * @param isNeedDialog
   */
  public static void loadRecords(TradeListActivity activity, boolean isNeedDialog) {
    activity.requestRecords(isNeedDialog);
  }

  private void requestRecords(boolean isNeedDialog) {
    // With pageSize 10, pageNum 1 asks for 10 rows and pageNum 2 for 20. pageNum 3 gives 30, which
    // is more than 20, so the refresh ends and the hint appears. finished alone stops requests
    // without showing the hint.
    if (finished || pageSize * pageNum > 20) {
      refreshList();
      if (pageSize * pageNum > 20) {
        limitHint.setVisibility(View.VISIBLE);
      }
      return;
    }
    JSONObject param = new JSONObject();
    param.put(getString(R.string.http_name_tag), getString(R.string.trade_list));
    param.put("userid", user.getId());
    // The page number sent is always 1. Growth happens only through pagesize.
    param.put("pagenum", 1);
    param.put("pagesize", pageSize * pageNum);
    CommonUtil.httpPost(this, param, isNeedDialog, null, new TradeRecordCallback(this));
  }

  public static void onRecordsLoaded(TradeListActivity activity, JSONObject result) {
    activity.parseRecords(result);
  }

  private void parseRecords(JSONObject result) {
    // Each reply rebuilds the whole list, flattening the month groups into one row per record.
    records = new ArrayList<Map<String, String>>();
    JSONArray recordOfMonthList = result.getJSONArray("accountlist");
    for (int i = 0; i < recordOfMonthList.size(); i++) {
      JSONObject recordOfMonth = recordOfMonthList.getJSONObject(i);
      String month = recordOfMonth.getString("month");
      JSONArray recordList = recordOfMonth.getJSONArray("loglist");
      for (int j = 0; j < recordList.size(); j++) {
        JSONObject record = recordList.getJSONObject(j);
        String type = record.getString("type");
        // The amount is formatted to two decimals, so 3.5 becomes "3.50".
        String money = String.format("%.2f", record.getDouble("money"));
        String date = record.getString("inittime");
        Map<String, String> item = new HashMap<String, String>();
        item.put("type", type);
        item.put("money", money);
        item.put("date", date);
        // Only the first record of each month gets the month key. Other rows of that month have
        // none.
        if (j == 0) {
          item.put("month", month);
        }
        records.add(item);
      }
    }
    // The adapter is created on the first reply only, and it is not notified here. finishRefresh
    // does that.
    if (tradeAdapter == null) {
      initList();
    }
  }

  /**
   * 刷新列表，适用于其它activity调用
   * 
   * @param activity
   */
  public static void finishRefresh(TradeListActivity activity) {
    activity.refreshList();
  }

  /**
   * 刷新视图
   */
  private void refreshList() {
    if (tradeAdapter != null) {
      tradeAdapter.notifyDataSetChanged();
    }
    tradeList.onRefreshComplete();
  }

  private void initList() {
    handler = new Handler();
    // BOTH allows pulling from either end of the list. Both gestures go to the one
    // TradeListRefreshListener.
    tradeList.setMode(PullToRefreshBase.Mode.BOTH);
    CommonUtil.initIndicator(tradeList);
    // The adapter is built with this activity and null as its second argument.
    tradeAdapter = new TradeRecordAdapter(this, null);
    tradeList.setAdapter(tradeAdapter);
    tradeList.setOnItemClickListener(new TradeListItemClickListener(this));
    tradeList.setOnRefreshListener(new TradeListRefreshListener(this));
  }
}
