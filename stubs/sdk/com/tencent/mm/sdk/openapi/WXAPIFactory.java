// Stand-in for the WeChat SDK's WXAPIFactory: an IWXAPI that answers every request with success, no WeChat app.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                // Always true in this stub, even with no WeChat app installed.
                return true;
            }

            /** Answers as WeChat does once a message is sent: starts the app's wxapi.WXEntryActivity with ERR_OK. */
            @Override
            public boolean sendReq(BaseReq req) {
                // The SDK hands req to the WeChat app, whose later answer may be an error or a
                // cancel; this stub reports success at once, whatever req holds.
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            /** Hands an answer started by sendReq to handler.onResp; false for any other intent. */
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
