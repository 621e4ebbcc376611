/*
 * Shows the tasks of one category, passed in as the classifyId extra, in two pull-to-refresh lists
 * that tabs switch between. initWidget reads the intent and posts a request whose callback is
 * built with this activity. The static methods such as onTasksLoaded, finishRefresh and
 * addPlaceholderItems are the entry points other classes use to rebuild ableTasks and unableTasks
 * and refresh the lists. The task lists, the adapters and the clearOnLoad flag are shared with
 * those classes through static accessors that take the activity as a parameter. The jump-home
 * layout doubles as the empty-state panel for whichever list is visible.
 */
package com.prirora.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import unnamed.PrimaryTaskItemClickListener;
import unnamed.PrimaryTaskRefreshListener;
import unnamed.SecondaryTaskItemClickListener;
import unnamed.SecondaryTaskRefreshListener;
import unnamed.TaskListAdapter;
import unnamed.TaskListCallBack;

/**
 * 任务列表
 */
public class TaskListActivity extends BaseActivity {

  @BindView(id = R.id.title_tv)
  private TextView titleView;

  private ImageView refreshButton;
  private TextView ableTab, unableTab;
  private RelativeLayout backLayout;
  private LinearLayout homeLayout;

  @BindView(id = R.id.able_indicator)
  private View ableIndicator;
  @BindView(id = R.id.unable_indicator)
  private View unableIndicator;
  @BindView(id = R.id.able_list)
  private PullToRefreshListView ableList;
  @BindView(id = R.id.unable_list)
  private PullToRefreshListView unableList;

  /**
   * Rows for each tab, one map per task keyed taskid, price, classify, num, desc and name.
   * parseTasks, and fillPlaceholderItems when clearOnLoad is set, assign new list objects instead
   * of clearing the old ones, so a reference taken earlier through getAbleTasks keeps the old
   * rows.
   */
  private List<Map<String, String>> ableTasks = new ArrayList<Map<String, String>>();
  private List<Map<String, String>> unableTasks = new ArrayList<Map<String, String>>();
  /**
   * Null until the first initList call for that type, which is why refreshAllLists and the parse
   * and fill paths check them before use.
   */
  private TaskListAdapter ableAdapter, unableAdapter;

  /**
   * Tab identifiers. Because they are final ints with constant initialisers, they are compile-time
   * constants, which is what lets them be case labels in the switches below. Any other value falls
   * through every switch and changes nothing.
   */
  private final int ableType = 1;
  private final int unableType = 2;

  /**
   * When true, the next fillPlaceholderItems call empties the target list before appending. It is
   * set from outside through setNeedReset, and both parseTasks and fillPlaceholderItems set it
   * back to false.
   */
  private boolean clearOnLoad = false;
  /**
   * Category id taken from the intent once and reused by the refresh button and onActivityResult.
   */
  private String classifyId;

  @Override
  public void setRootView() {
    setContentView(R.layout.task_list);
  }

  @Override
  protected void initWidget() {
    super.initWidget();
    refreshButton = (ImageView) findViewById(R.id.refresh_btn);
    refreshButton.setOnClickListener(this);
    ableTab = (TextView) findViewById(R.id.able_tab);
    ableTab.setOnClickListener(this);
    unableTab = (TextView) findViewById(R.id.unable_tab);
    unableTab.setOnClickListener(this);
    backLayout = (RelativeLayout) findViewById(R.id.back_layout);
    backLayout.setOnClickListener(this);
    homeLayout = (LinearLayout) findViewById(R.id.jump_home_layout);
    homeLayout.setOnClickListener(this);

    // Both extras are read as they are: a missing classifyId is sent in the request unchanged, and
    // a missing title leaves the title view set to null text.
    Intent intent = getIntent();
    classifyId = intent.getStringExtra("classifyId");
    String title = intent.getStringExtra("title");
    titleView.setText(title);

    // The first load shows the progress dialog.
    loadTasks(classifyId, true);
  }

  @Override
  public void widgetClick(View v) {
    super.widgetClick(v);
    switch (v.getId()) {
        // 返回
      case R.id.back_layout:
        finish();
        break;
        // 刷新页面
      case R.id.refresh_btn:
        loadTasks(classifyId, true);
        break;
        // 切换至可领取页面
      case R.id.able_tab:
        switchTab(ableType);
        // switchTab must run first, because updateEmptyState decides which list is current by
        // checking whether ableList is VISIBLE.
        updateEmptyState();
        break;
        // 切换至不可领取页面
      case R.id.unable_tab:
        switchTab(unableType);
        updateEmptyState();
        break;
      case R.id.jump_home_layout:
        // Returns to HomeActivity with tab "2". FLAG_ACTIVITY_CLEAR_TOP closes the activities
        // above an existing HomeActivity in the task instead of stacking a new one, and this
        // screen then finishes itself.
        Intent intent = new Intent(TaskListActivity.this, HomeActivity.class);
        intent.putExtra("tab", "2");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        skipActivity(TaskListActivity.this, intent);
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    loadTasks(classifyId, true);
  }

  /**
   * 显示tab
   * 
   * @param type
   *          要显示的tab类型
   */
  private void showTab(int type) {
    // Only turns a tab on. switchTab pairs it with hideTab so that exactly one list stays visible.
    switch (type) {
    // 显示可领取任务列表
    case ableType:
      ableTab.setTextColor(getResources().getColor(R.color.yellow));
      ableIndicator.setVisibility(View.VISIBLE);
      ableList.setVisibility(View.VISIBLE);
      break;
    // 显示不可领取任务列表
    case unableType:
      unableTab.setTextColor(getResources().getColor(R.color.yellow));
      unableIndicator.setVisibility(View.VISIBLE);
      unableList.setVisibility(View.VISIBLE);
      break;
    default:
      break;
    }
  }

  /**
   * 隐藏tab
   * 
   * @param type
   *          要隐藏的tab类型
   */
  private void hideTab(int type) {
    switch (type) {
    case ableType:
      // The unselected label turns black. The indicator becomes INVISIBLE, so it keeps its space
      // in the layout, while the list becomes GONE and takes none.
      ableTab.setTextColor(Color.parseColor("#000000"));
      ableIndicator.setVisibility(View.INVISIBLE);
      ableList.setVisibility(View.GONE);
      break;
    case unableType:
      unableTab.setTextColor(Color.parseColor("#000000"));
      unableIndicator.setVisibility(View.INVISIBLE);
      unableList.setVisibility(View.GONE);
      break;
    default:
      break;
    }
  }

  /**
   * 切换tab
   * 
   * @param type
   *          要切换至的tab
   */
  private void switchTab(int type) {
    // For example, switchTab(unableType) hides the able tab and then shows the unable tab. Any
    // other value leaves both tabs as they are.
    switch (type) {
    case ableType:
      hideTab(unableType);
      showTab(ableType);
      break;
    case unableType:
      hideTab(ableType);
      showTab(unableType);
      break;
    default:
      break;
    }
  }

  /**
   * 加载分类下的任务
   * 
   * @param classifyId
   *          任务分类ID
   */
  private void loadTasks(String classifyId, boolean showProgressDialog) {
    // The request names the task_detail resource under the http_name_tag key and adds the user id,
    // taken from the inherited user, and the category id.
    JSONObject param = new JSONObject();
    param.put(getString(R.string.http_name_tag), getString(R.string.task_detail));
    param.put("userid", user.getId());
    param.put("classifyid", classifyId);
    // showProgressDialog is passed straight through. The callback gets this activity so it can
    // call back into the static entry points.
    CommonUtil.httpPost(this, param, showProgressDialog, null, new TaskListCallBack(this));
  }

  /**
   * 成功加载待处理任务
   * 
   * @param result
   *          加载结果
   */
  public static void onTasksLoaded(TaskListActivity activity, JSONObject result) {
    activity.parseTasks(result);
  }

  /**
   * 解析服务器返回的可处理任务
   * 
   * @param result
   *          服务器返回结果
   */
  private void parseTasks(JSONObject result) {
    // New list objects are assigned before parsing. The local JSONArray variables below shadow the
    // fields, which is why the adds go through this.
    ableTasks = new ArrayList<Map<String, String>>();
    unableTasks = new ArrayList<Map<String, String>>();
    // Both abletasks and unabletasks arrays are expected in the reply, and each element is reduced
    // to a map by parseTask.
    JSONArray ableTasks = result.getJSONArray("abletasks");
    for (int i = 0; i < ableTasks.size(); i++) {
      Map<String, String> task = parseTask(ableTasks.getJSONObject(i));
      this.ableTasks.add(task);
    }
    JSONArray unableTasks = result.getJSONArray("unabletasks");
    for (int i = 0; i < unableTasks.size(); i++) {
      Map<String, String> task = parseTask(unableTasks.getJSONObject(i));
      this.unableTasks.add(task);
    }
    // Adapters and listeners are created only on the first reply. Later replies keep the same
    // adapters.
    if (ableAdapter == null) {
      initList(ableType);
    }
    if (unableAdapter == null) {
      initList(unableType);
    }
    // The empty-state panel is updated here, but the adapters are not notified and no pull refresh
    // is ended. finishRefresh does both.
    updateEmptyState();
    clearOnLoad = false;
  }

  /**
   * 通知视图刷新完成
   * 
   * @param activity
   *          待刷新的页面
   */
  public static void finishRefresh(TaskListActivity activity) {
    activity.refreshAllLists();
  }

  /**
   * 通知视图刷新完成
   */
  private void refreshAllLists() {
    // Each adapter is notified only if it exists. onRefreshComplete is called on both lists
    // unconditionally, so a pending refresh indicator on either list stops.
    if (ableAdapter != null) {
      ableAdapter.notifyDataSetChanged();
    }
    ableList.onRefreshComplete();
    if (unableAdapter != null) {
      unableAdapter.notifyDataSetChanged();
    }
    unableList.onRefreshComplete();
  }

  /**
   * 刷新空状态提示用，适用于其他activity调用
   * 
   * @param activity
   *          待刷新的activity
   */
  public static void refreshEmptyState(TaskListActivity activity) {
    activity.updateEmptyState();
  }

  /**
   * 更新空状态提示用
   */
  private void updateEmptyState() {
    // With the able tab showing and ableTasks empty, the home layout becomes visible. The else
    // branch covers every case where ableList is not VISIBLE and judges by unableTasks.
    if (ableList.getVisibility() == View.VISIBLE) {
      if (ableTasks.size() == 0) {
        homeLayout.setVisibility(View.VISIBLE);
      } else {
        homeLayout.setVisibility(View.GONE);
      }
    } else {
      if (unableTasks.size() == 0) {
        homeLayout.setVisibility(View.VISIBLE);
      } else {
        homeLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * 解析单个任务为Map
   * 
   * @param task
   *          服务器返回的任务
   * @return 筛选字段后的任务
   */
  private Map<String, String> parseTask(JSONObject task) {
    Map<String, String> result = new HashMap<String, String>();

    // Server keys are renamed for the row map: classifyname becomes classify, times becomes num,
    // describ becomes desc and taskname becomes name.
    String id = task.getString("taskid");
    String originPrice = task.getString("price");
    // Keeps only the integer part, so "12.50" becomes "12" and "20" stays "20". price must be
    // present, since indexOf is called on it.
    String price = originPrice.indexOf(".") < 0 ? originPrice : originPrice.substring(0, originPrice.indexOf("."));
    String classify = task.getString("classifyname");
    String num = task.getString("times");
    String desc = task.getString("describ");
    String name = task.getString("taskname");

    result.put("taskid", id);
    result.put("price", price);
    result.put("classify", classify);
    result.put("num", num);
    result.put("desc", desc);
    result.put("name", name);
    return result;
  }

  /**
   * 初始化列表
   * 
   * @param type
   *          要初始化的列表类型
   */
  private void initList(int type) {
    switch (type) {
    case ableType:
      // MANUAL_REFRESH_ONLY turns off the pull gesture. The list enters the refreshing state only
      // when it is set from code.
      ableList.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
      CommonUtil.initIndicator(ableList);
      ableAdapter = new TaskListAdapter(this, ableType);
      ableList.setAdapter(ableAdapter);
      // The able list gets the Primary click and refresh listeners and the unable list gets the
      // Secondary ones. Each listener holds this activity.
      ableList.setOnItemClickListener(new PrimaryTaskItemClickListener(this));
      ableList.setOnRefreshListener(new PrimaryTaskRefreshListener(this));
      break;
    case unableType:
      unableList.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
      CommonUtil.initIndicator(unableList);
      unableAdapter = new TaskListAdapter(this, unableType);
      unableList.setAdapter(unableAdapter);
      unableList.setOnItemClickListener(new SecondaryTaskItemClickListener(this));
      unableList.setOnRefreshListener(new SecondaryTaskRefreshListener(this));
      break;
    default:
      break;
    }

  }

  /**
   * 填充出占位用的item
   * 
   * @param lastType
   *          要填充的列表类型
   */
  public static void addPlaceholderItems(TaskListActivity activity, int lastType) {
    activity.fillPlaceholderItems(lastType);
  }

  /**
   * 填充出占位用的item
   * 
   * @param lastType
   *          要填充的列表类型
   */
  private void fillPlaceholderItems(int lastType) {
    // A pending reset drops the rows of the target list before new ones are appended, so numbering
    // restarts at 1.
    if (clearOnLoad) {
      switch (lastType) {
      // 可领取任务
      case ableType:
        ableTasks = new ArrayList<Map<String, String>>();
        break;
      // 不可领取任务
      case unableType:
        unableTasks = new ArrayList<Map<String, String>>();
        break;
      default:
        break;
      }
    }
    // baseCount drives the numbering. For example, if ableTasks already has 10 rows, the new names
    // run from 11 to 20.
    int baseCount = 0;
    switch (lastType) {
    // 可领取任务
    case ableType:
      baseCount = ableTasks.size();
      break;
    // 不可领取任务
    case unableType:
      baseCount = unableTasks.size();
      break;
    default:
      break;
    }
    // Appends ten rows with fixed content. These rows have no taskid key, unlike the ones built by
    // parseTask.
    for (int i = baseCount + 1; i <= baseCount + 10; i++) {
      Map<String, String> task = new HashMap<String, String>();
      task.put("name", i + "、美食试吃免费一周");
      task.put("desc", "打开就会让你欲罢不能打开就会让你欲罢不能打开就会让你欲罢不能打开就会让你欲罢不能打开就会让你欲罢不能");
      task.put("num", "180人");
      task.put("classify", "文案");
      task.put("price", "20");
      switch (lastType) {
      // 可领取任务
      case ableType:
        ableTasks.add(task);
        break;
      // 不可领取任务
      case unableType:
        unableTasks.add(task);
        break;
      default:
        break;
      }
    }
    // The reset is used only once.
    clearOnLoad = false;

    // Creates the adapter if this runs before any server reply. As in parseTasks, no adapter is
    // notified here.
    switch (lastType) {
    // 可领取任务
    case ableType:
      if (ableAdapter == null) {
        initList(ableType);
      }
      break;
    // 不可领取任务
    case unableType:
      if (unableAdapter == null) {
        initList(unableType);
      }
      break;
    default:
      break;
    }
  }

  /**
   * 可领取任务
   * 
   * @param activity
   *          赋值到其它页面用
   * @return ableTasks
   */
  public static List getAbleTasks(TaskListActivity activity) {
    // Returns the field's current list object, not a copy.
    return activity.ableTasks;
  }

  /**
   * 不可领取任务
   * 
   * @param activity
   *          赋值到其它页面用
   * @return unableTasks
   */
  public static List getUnableTasks(TaskListActivity activity) {
    return activity.unableTasks;
  }

  /**
   * 设置清空列表标记
   * 
   * @param activity
   *          值传递目标页面
   * @param needReset
   *          是否重置
   */
  public static void setNeedReset(TaskListActivity activity, boolean needReset) {
    // Read by the next fillPlaceholderItems call, which clears the list only when this is true.
    activity.clearOnLoad = needReset;
  }

  /**
   * 可领取列表适配器
   * 
   * @param activity
   *          值传递目标页面
   * @return 当前页面的可领取列表适配器
   */
  public static TaskListAdapter getAbleAdapter(TaskListActivity activity) {
    return activity.ableAdapter;
  }

  /**
   * 不可领取列表适配器
   * 
   * @param activity
   *          值传递目标页面
   * @return 当前页面的不可领取列表适配器
   */
  public static TaskListAdapter getUnableAdapter(TaskListActivity activity) {
    return activity.unableAdapter;
  }

  public static PullToRefreshListView getAbleList(TaskListActivity activity) {
    return activity.ableList;
  }

  public static PullToRefreshListView getUnableList(TaskListActivity activity) {
    return activity.unableList;
  }

}
