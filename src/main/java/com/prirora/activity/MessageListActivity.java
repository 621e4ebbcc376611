/*
 * Shows the user's messages page by page in a pull-to-refresh list. initWidget posts the first
 * page request through CommonUtil.httpPost, handing a MessageListCallback this activity, so
 * results arrive later rather than as return values. The public static helpers expose the private
 * fetch, parse, refresh and detail-request steps, plus pageNum and the row list, to classes
 * outside this one. Parsed rows only accumulate in messages. The first parse also builds the
 * adapter and attaches the item-click and pull-refresh listeners.
 */
package com.prirora.activity;

import android.view.KeyEvent;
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

import unnamed.MessageDetailCallback;
import unnamed.MessageItemClickListener;
import unnamed.MessageListAdapter;
import unnamed.MessageListCallback;
import unnamed.MessageRefreshListener;

public class MessageListActivity extends BaseActivity {

    /** 顶部“返回”图标的布局 */
    private RelativeLayout backLayout;


    /** 消息元素 */
    @BindView(id = R.id.messageListView)
    private PullToRefreshListView listView;

    private MessageListAdapter messageAdapter;

    /**
     * Each row is a flat string map keyed id, title, describ, inittime and read. parseMessages
     * only appends, so emptying the list before reloading page 1 must be done through setMessages
     * or getMessages.
     */
    private List<Map<String, String>> messages = new ArrayList<Map<String, String>>();

    private int pageSize = 10;

    /**
     * Starts at 1 and changes only through setPageNum. Every request sends the current value
     * together with pageSize 10.
     */
    private int pageNum = 1;


    public static void setPageNum(MessageListActivity activity, int pageNum) {
        activity.pageNum = pageNum;
    }

    public static int getPageNum(MessageListActivity activity) {
        return activity.pageNum;
    }

    /**
     * Returns the field's list object itself, so changes made through it appear in the next parse
     * and refresh.
     */
    public static List getMessages(MessageListActivity activity) {
        return activity.messages;
    }

    public static void setMessages(MessageListActivity activity, List messages) {
        activity.messages = messages;
    }

    /** 供回调类请求消息列表 */
    public static void loadMessages(MessageListActivity activity, boolean showLoading) {
        activity.fetchMessages(showLoading);
    }

    /** 供回调类解析消息列表 */
    public static void handleMessages(MessageListActivity activity, JSONObject res) {
        activity.parseMessages(res);
    }

    /** 供回调类刷新列表并结束下拉状态 */
    public static void completeRefresh(MessageListActivity activity) {
        activity.refreshAdapter();
    }

    /** 供回调类请求消息详情 */
    public static void requestMarkAsRead(MessageListActivity activity, String messageid) {
        activity.markAsRead(messageid);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_message_list);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the slide-right animation and returns true, so the default
        // back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        backLayout = (RelativeLayout) findViewById(R.id.layoutMessageListBack);
        backLayout.setOnClickListener(this);

        // Loads the first page with the loading indicator shown.
        fetchMessages(true);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.layoutMessageListBack:
                this.finish();
                this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
        }
    }

    /**
     * The request-type key and value both come from string resources. showLoading is passed
     * straight to httpPost, so callers choose whether an indicator appears.
     */
    private void fetchMessages(boolean showLoading) {
        JSONObject json = new JSONObject();
        json.put(getString(R.string.req), getString(R.string.messages));
        json.put("userid", user.getId());
        json.put("pagenum", pageNum);
        json.put("pagesize", pageSize);
        CommonUtil.httpPost(MessageListActivity.this, json, showLoading, null, new MessageListCallback(MessageListActivity.this));
    }

    private void parseMessages(JSONObject res) {
        JSONArray messageJson = res.getJSONArray("messagelist");
        // A missing messagelist array leaves the null check false, so nothing is added and the
        // array is never indexed.
        for (int i = 0; messageJson != null && i < messageJson.size(); i++) {
            JSONObject msgItem = messageJson.getJSONObject(i);
            Map<String, String> msg = new HashMap<String, String>();
            String id = msgItem.getString("id");
            String title = msgItem.getString("title");
            String describ = msgItem.getString("describ");
            // inittime is a nested object. Its time field is read as a Date and formatted as
            // yyyy-MM-dd, so the row keeps the day only.
            String date = CommonUtil.dateFormat(msgItem.getJSONObject("inittime").getDate("time"), "yyyy-MM-dd");
            String read = msgItem.getString("read");
            msg.put("id", id);
            msg.put("title", title);
            msg.put("describ", describ);
            msg.put("inittime", date);
            msg.put("read", read);
            messages.add(msg);
        }
        // The adapter is built only on the first parse. Later pages just append rows and rely on
        // completeRefresh to notify the adapter.
        if (messageAdapter == null) {
            setupListView();
        }
    }

    /**
     * Works even before any parse has built the adapter. The pull indicator is ended in both cases
     * so it does not stay showing.
     */
    private void refreshAdapter() {
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        listView.onRefreshComplete();
    }

    /**
     * Mode.BOTH turns on both pull-down and pull-up gestures, and both are reported to the one
     * MessageRefreshListener.
     */
    private void setupListView() {
        /** 设置上拉 */
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        /** 设置上拉和刷新显示的文字 */
        CommonUtil.initIndicator(listView);

        /** 初始化 Adapter */
        messageAdapter = new MessageListAdapter(this, null);
        listView.setAdapter(messageAdapter);

        /** 列表项单击监听 */
        listView.setOnItemClickListener(new MessageItemClickListener(this));

        /** 下拉刷新监听 */
        listView.setOnRefreshListener(new MessageRefreshListener(this));
    }

    /**
     * Posts a message-detail request for messageid with the indicator shown. Whatever follows is
     * up to MessageDetailCallback.
     */
    private void markAsRead(String messageid) {
        JSONObject json = new JSONObject();
        json.put(getString(R.string.req), getString(R.string.messagedetail));
        json.put("userid", user.getId());
        json.put("messageid", messageid);
        CommonUtil.httpPost(MessageListActivity.this, json, true, null, new MessageDetailCallback(MessageListActivity.this));
    }
}
