/*
 * Routes the user after a task-details request from the home screen, picking the next screen by
 * the response status. Status "1" opens SkillTaskActivity with the whole JSON. Status "2" opens
 * SkillDetailActivity for the required skill and shows a long toast. Any other status, including a
 * missing one, opens TaskWorkActivity on a URL built from the response.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.SkillDetailActivity;
import com.prirora.activity.SkillTaskActivity;
import com.prirora.activity.TaskWorkActivity;
import com.prirora.fragment.HomeFragment;
import com.prirora.http.StringCallBack;
import com.prirora.util.CommonUtil;

import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.utils.StringUtils;

public class HomeTaskCallback extends StringCallBack {

	final HomeFragment fragment;

	String failureTitle = "获取任务详情";

	public HomeTaskCallback(HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String t) {
		JSONObject taskJson = JSON.parseObject(t);
		String status = taskJson.getString("status");
		Intent intent = null;
		if ("1".equals(status)) {
			intent = new Intent(fragment.getActivity(), SkillTaskActivity.class);
			// toString re-serialises the parsed object, so the receiver gets equivalent JSON, not
			// necessarily the original text byte for byte.
			intent.putExtra("jsonText", taskJson.toString());
			fragment.startActivity(intent);
		}else if ("2".equals(status)) {
			intent = new Intent(fragment.getActivity(), SkillDetailActivity.class);
			intent.putExtra("skillId", taskJson.getString("sskillid"));
			intent.putExtra("title", taskJson.getString("cname"));
			// Type 1 and these extra keys match what SkillItemClickListener sends for the same
			// screen.
			intent.putExtra("type", 1);
			fragment.startActivity(intent);
			// The toast is shown after the start request, with "cname" placed inside the message.
			ViewInject.longToast("您的"+taskJson.getString("cname")+"基础技能不满足，请完成技能测试");
		}else {
			intent = new Intent(fragment.getActivity(), TaskWorkActivity.class);
			String ctx = taskJson.getString("ctx");
			// With no "ctx", the "url" path is appended to CommonUtil.getServerUrl instead; the
			// parts are joined with no separator, so prefix "A/" and url "b" give "A/b".
			if(StringUtils.isEmpty(ctx)){
				intent.putExtra("url", CommonUtil.getServerUrl(fragment.getActivity()) + taskJson.getString("url"));
			}else{
				intent.putExtra("url", ctx + taskJson.getString("url"));	
			}
			fragment.startActivity(intent);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

}
