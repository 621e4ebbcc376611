/*
 * Request callback bound to a UserFragment: on success it parses the JSON body and checks whether
 * its "status" is "1", and on failure it runs the base handling and then shows a toast.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.fragment.UserFragment;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class AvatarUploadCallback extends StringCallBack{

	final UserFragment fragment;
	
	String failureTitle = "修改头像";
	
	public AvatarUploadCallback(UserFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String t) {
		JSONObject dataJson = JSON.parseObject(t);
		// getString gives null when "status" is absent, and "1".equals(status) treats that as not
		// successful instead of throwing.
		String status = dataJson.getString("status");
		if ("1".equals(status)) {
		} 
		
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// The toast text is failureTitle followed by a fixed suffix, so editing failureTitle
		// changes what the user sees.
		ViewInject.toast(failureTitle + "失败");
	}
}
