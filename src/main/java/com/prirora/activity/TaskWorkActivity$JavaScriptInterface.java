package com.prirora.activity;

import org.kymjs.aframe.ui.ViewInject;

// 与JS交互
final class TaskWorkActivity$JavaScriptInterface {
  final TaskWorkActivity activity;

  TaskWorkActivity$JavaScriptInterface(TaskWorkActivity activity) {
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
