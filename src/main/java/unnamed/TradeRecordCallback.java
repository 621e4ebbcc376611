/*
 * Handles one page of trade records. On status "1" it either advances the page number or marks the
 * list finished, then hands the reply to TradeListActivity. The refresh is finished after every
 * reply and every failure.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.TradeListActivity;
import com.prirora.http.StringCallBack;

public class TradeRecordCallback extends StringCallBack
{
    final TradeListActivity activity;
    String label = "获取账户交易记录";
    
    public TradeRecordCallback(TradeListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t)
    {
        JSONObject object = JSON.parseObject(t);
        if("1".equals(object.getString("status"))){
            int totalPage = object.getIntValue("tolpage");
            // Example: with pageNum 2 and tolpage 3, the next page becomes 3. With pageNum 4, the
            // list is marked finished and the page number stays as it is.
            if(TradeListActivity.getPageNum(activity) <= totalPage){
                TradeListActivity.setPageNum(activity, TradeListActivity.getPageNum(activity) + 1);
            }else{
                TradeListActivity.setFinished(activity, true);
            }
            
            // The records are passed on whichever page branch ran.
            TradeListActivity.onRecordsLoaded(activity, object);
        }
        // Runs even when the status isn't "1", so the spinner stops for every reply.
        TradeListActivity.finishRefresh(activity);
    }
    
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        TradeListActivity.finishRefresh(activity);
    }
}
