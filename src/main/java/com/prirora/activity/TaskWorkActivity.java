/*
 * Runs a task inside a WebView that loads the url extra, with back, forward and reload controls
 * and a way to give up the task. The page talks to the activity through the object exposed to
 * JavaScript as androidApp: it can set and read the current work id, close the activity, or ask to
 * give up. workId is the shared state. The give-up control refuses to send anything until the page
 * has set it, and giveUpTask posts it and closes the activity when the reply's status is "1". The
 * loading flag tracks page loading and decides what the reload button does.
 */
package com.prirora.activity;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.http.StringCallBack;
import com.prirora.util.CommonUtil;

import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.activity.SimpleBrowserTemplet;
import org.kymjs.aframe.utils.StringUtils;

/**
 * 执行任务
 */
public class TaskWorkActivity extends SimpleBrowserTemplet {

  private RelativeLayout backLayout;
  private TextView giveUpView;
  private Button backButton, forwardButton, reloadButton;

  private String tag = getClass().getName();
  // 当前任务执行id
  String workId;

  /**
   * Starts true because initWebVie begins loading the page at creation. onUrlFinished clears it.
   */
  private boolean loading = true;

  @Override
  public void setRootView() {
    setContentView(R.layout.task_work);
  }

  @Override
  protected WebView initWebVie(WebView mWebView) {
    // The passed-in WebView is replaced by the one from the layout, and that one is returned to
    // the template.
    mWebView = (WebView) findViewById(R.id.work_wv);

    WebSettings webSettings = mWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDefaultTextEncodingName("utf-8");
    // Only methods of the returned object that carry @JavascriptInterface can be called from the
    // page, as androidApp methods.
    mWebView.addJavascriptInterface(createJsBridge(), "androidApp");
    String url = getIntent().getStringExtra("url");
    mWebView.loadUrl(url);
    return mWebView;
  }

  @Override
  protected void onUrlFinished(WebView view, String url) {
    super.onUrlFinished(view, url);
    loading = false;
    // Once the page has loaded, the button offers reload again.
    reloadButton.setText("刷新");
  }

  @Override
  protected void initWidget() {
    super.initWidget();
    backLayout = (RelativeLayout) findViewById(R.id.task_work_back_layout);
    backLayout.setOnClickListener(this);
    giveUpView = (TextView) findViewById(R.id.give_up_tv);
    giveUpView.setOnClickListener(this);
    backButton = (Button) findViewById(R.id.back_btn);
    backButton.setOnClickListener(this);
    forwardButton = (Button) findViewById(R.id.forward_btn);
    forwardButton.setOnClickListener(this);
    reloadButton = (Button) findViewById(R.id.reload_btn);
    reloadButton.setOnClickListener(this);
  }

  @Override
  public void widgetClick(View v) {
    super.widgetClick(v);
    switch (v.getId()) {
    // 返回
    case R.id.task_work_back_layout:
      finish();
      break;
    // 放弃任务
    case R.id.give_up_tv:
      // workId stays null until the page calls setWorkId or giveupTask, so an empty or null id
      // only shows a toast.
      if (!StringUtils.isEmpty(workId)) {
        giveUpTask();
      } else {
        ViewInject.toast("还没有开始任务");
      }
      break;
    // 点击回退
    case R.id.back_btn:
      goBack();
      break;
    // 点击前进
    case R.id.forward_btn:
      goForward();
      break;
    // 点击刷新、取消刷新
    case R.id.reload_btn:
      reloadOrStop();
      break;
    default:
      break;
    }
  }

  /**
   * 放弃任务
   */
  final void giveUpTask() {
    JSONObject param = new JSONObject();
    param.put(getString(R.string.http_name_tag), getString(R.string.give_up));
    param.put("workid", workId);
    // The request shows a progress dialog and carries the name tag for give_up and the workid.
    CommonUtil.httpPost(this, param, true, null, new StringCallBack() {
      String msg = "放弃任务";

      @Override
      public void onSuccess(String result) {
        // Only status "1" counts as success and closes the screen. Any other status shows the
        // failure toast and keeps the page open.
        JSONObject jsonObject = JSON.parseObject(result);
        String giveUpStatus = jsonObject.getString("status");
        if ("1".equals(giveUpStatus)) {
          ViewInject.toast("成功放弃任务");
          finish();
        } else {
          ViewInject.toast("操作失败");
        }
      }

      @Override
      public void onFailure(Throwable error, int errCode, String errMsg) {
        super.onFailure(error, errCode, errMsg);
        ViewInject.toast(msg + "失败");
      }
    });
  }

  /* 点击回退 */
  private void goBack() {
    if (mWebView.canGoBack()) {
      mWebView.goBack(); // 返回上一页面
    }
  }

  /* 点击前进 */
  private void goForward() {
    if (mWebView.canGoForward()) {
      mWebView.goForward(); // 前进下一页面
    }
  }

  /* 刷新、停止加载 */
  private void reloadOrStop() {
    // The button toggles between two actions. While loading, a press stops the page and sets the
    // label to 刷新. Otherwise a press reloads, marks the page as loading and sets the label to 停止
    // until onUrlFinished runs.
    if (loading) {
      mWebView.stopLoading();
      loading = false;
      reloadButton.setText("刷新");
    } else {
      mWebView.reload();
      loading = true;
      reloadButton.setText("停止");
    }
  }

  /* 创建JS调用接口类 */
  private Object createJsBridge() {
    // The page calls these methods on a WebView background thread. Anything that touches the UI or
    // starts a request is posted through runOnUiThread, while setWorkId and getWorkId only read or
    // write the field.
    return new Object() {

      @JavascriptInterface
      public void setWorkId(String id) {
        workId = id;
      }

      @JavascriptInterface
      public void back() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            finish();
          }
        });
      }

      @JavascriptInterface
      public String getWorkId() {
        return workId;
      }

      @JavascriptInterface
      public void giveupTask(String id) {
        workId = id;
        // 页面在 WebView 的后台线程调用，等待框和请求要回到主线程
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            giveUpTask();
          }
        });
      }

    };
  }

  // 与JS交互
  static final class JavaScriptInterface {
    final TaskWorkActivity activity;

    JavaScriptInterface(TaskWorkActivity activity) {
      this.activity = activity;
    }


    public void back() {
      ViewInject.toast("workId：" + activity.workId);
      this.activity.finish();
    }


    public void finishWork() {
    }


    public void setWorkId(String workId) {
      activity.workId = workId;
    }

  }

}
