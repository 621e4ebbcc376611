/*
 * Handles WeChat SDK callbacks with no layout of its own. onCreate creates the API object,
 * registers the app id and passes the launching intent to handleIntent with this activity as the
 * handler. A response shows a long toast whose text depends on its error code, and then the
 * activity finishes. Requests are ignored.
 */
package com.prirora.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same id string is given to createWXAPI and registerApp.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        String result = null;

        switch (baseResp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            result = "分享成功";
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            result = "发送取消";
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            result = "发送被拒绝";
            break;
        // Any code other than the three above gets this text.
        default:
            result = "发送返回";
            break;
        }

        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        // Closes the activity after a single response.
        finish();
    }
}
