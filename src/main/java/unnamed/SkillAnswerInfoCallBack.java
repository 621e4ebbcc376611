/*
 * Loads the questions for a skill test. On status "1" it stores the server's ctx as the base URL
 * and the answer log id on the activity. It then converts each answerlist entry into an Answer
 * with fastjson and shows the question. The header layout is made visible whatever the status.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.SkillAnswerActivity;
import com.prirora.bean.Answer;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class SkillAnswerInfoCallBack extends StringCallBack {
	String label = "获取答题信息";
	
	final SkillAnswerActivity activity;
	
	public SkillAnswerInfoCallBack(SkillAnswerActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(String t) {
		JSONObject json = JSON.parseObject(t);
		// Answers are appended to the activity's list, not replacing it, and displayQuestion runs
		// only after all of them are added.
		if ("1".equals(json.getString("status"))) {
			// Base URL and log id are set before any question is shown, so displayQuestion can
			// rely on them.
			SkillAnswerActivity.setBaseUrl(activity, json.getString("ctx"));
			SkillAnswerActivity.setAnswerLogId(activity, json.getString("answerlogid"));
			JSONArray array = json.getJSONArray("answerlist");
			for (int i=0; i<array.size(); i++) {
				// Each entry is mapped by fastjson field names onto the Answer bean.
				Answer answer = JSON.toJavaObject(array.getJSONObject(i), Answer.class);
				SkillAnswerActivity.getAnswers(activity).add(answer);
			}
			SkillAnswerActivity.displayQuestion(activity);
		}
		// Runs for every status, so the header appears even when no questions were loaded.
		SkillAnswerActivity.getHeaderLayout(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ViewInject.toast(label + "失败");
	}

}
