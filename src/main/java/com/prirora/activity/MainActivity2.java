/*
 * Splash screen built on BaseSplash. It sets the background and, in redirectTo, opens the local
 * database and looks up the stored user. With a user it repeats the password login, handled by
 * SessionCheckCallBack; without one it goes to LoginActivity. saveUser stores the server's user
 * and ctx for the callback.
 */
package com.prirora.activity;

import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.bean.User;
import com.prirora.util.CommonUtil;

import org.kymjs.aframe.database.KJDB;
import org.kymjs.aframe.ui.activity.BaseSplash;
import org.kymjs.aframe.utils.StringUtils;

import unnamed.SessionCheckCallBack;

public class MainActivity2 extends BaseSplash {

    private String tag = this.getClass().getName();
    /**
     * Opened only in redirectTo, so saveUser must not run before redirectTo.
     */
    public KJDB db = null;    //数据库

	@Override
	protected void setRootBackground(ImageView view) {
		view.setBackgroundResource(R.drawable.splash);
		String isPush = CommonUtil.getSharePersistent(this, "isPush");
		StringUtils.isEmpty(isPush);
	}
    
    @Override
    protected void redirectTo() {
    	db = KJDB.create(this, "prirora", true);
    	User user = CommonUtil.getUser(db);
		if(user != null) {
			loginStoredUser(user);
		} else {
			skipActivity(MainActivity2.this, LoginActivity.class);
		}
    }

    private void loginStoredUser(User user) {
        JSONObject params = new JSONObject();
        params.put(getString(R.string.fun), getString(R.string.task_user_login));
        params.put("name", user.getTel());
        params.put("pwd", user.getPasswd());
        // false runs this check without the waiting indicator.
        CommonUtil.httpPost(MainActivity2.this, params, false, null, new SessionCheckCallBack(MainActivity2.this));
    }


    public void saveUser(JSONObject resultJson) {
        User user = JSON.toJavaObject(resultJson.getJSONObject("user"), User.class);
        String ctx = resultJson.getString("ctx");
        user.setCtx(ctx);
        db.deleteByWhere(user.getClass(), "");
        db.save(user);
    }
}
