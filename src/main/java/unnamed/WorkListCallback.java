/*
 * Handles one page of a work list reply for the list type it was built with. On status "1", a
 * non-empty worklist triggers updatePageFor, and then the reply is parsed into that list. The
 * list's refresh is finished on every path, including a network failure.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.WorkListActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class WorkListCallback extends StringCallBack
{
    final WorkListActivity activity;
    /**
     * Passed to every WorkListActivity call, so the reply lands in the list that asked for it.
     */
    private final int listType;
    String label = "获取任务列表";
    
    public WorkListCallback(WorkListActivity activity, int listType)
    {
        this.activity = activity;
        this.listType = listType;
    }

    @Override
    public void onSuccess(String t)
    {
        JSONObject object = JSON.parseObject(t);
        if("1".equals(object.getString("status"))){
            // The page update runs only when the reply holds at least one entry.
            if(object.getJSONArray("worklist").size() > 0){
                WorkListActivity.updatePageFor(activity, listType, 1, true);
            }
            WorkListActivity.parseListFor(activity, listType, object);
        }
        // Runs whatever the status is, so that list's refresh indicator is ended.
        WorkListActivity.finishRefreshFor(activity, listType);
    }
    
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        ViewInject.toast(label + "失败");
        WorkListActivity.finishRefreshFor(activity, listType);
    }
}
