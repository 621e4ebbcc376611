/*
 * Handles the server reply to a submitted skill test. A status of "1" opens the share screen for a
 * result, passing type "1" and two congratulation messages as extras. Any other status shows a
 * one-button message dialog. Tapping that button, through ResultClickListener, sets RESULT_OK on
 * the answer activity and finishes it. A failed request only shows a toast.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.activity.ShareActivity;
import com.prirora.activity.SkillAnswerActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class AnswerSubmitCallBack extends StringCallBack {
	/**
	 * Prefix for the failure toast, so the toast reads "答题结果提交失败".
	 */
	String label = "答题结果";

	final SkillAnswerActivity activity;
	
	public AnswerSubmitCallBack(SkillAnswerActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(String t) {
		JSONObject json = JSON.parseObject(t);
		if ("1".equals(json.getString("status"))) {
			Intent in = new Intent(activity, ShareActivity.class);
			in.putExtra("type", "1");
			in.putExtra("msg1", "恭喜！您的技能测试已经成功通过。");
			in.putExtra("msg2", "太厉害了，分分钟认证技能，\n赶快炫耀一下！");
			// Started for a result with request code 1, so the answer activity gets the share
			// screen's outcome back instead of being finished here.
			activity.startActivityForResult(in, 1);
		} else {
			// On a fail, the listener goes on the dialog's one button, R.id.btn_dialog.
			Dialog myDialog = activity.createMsgDialog("Sorry！您的技能测试未通过，\n请尝试重新测试。", "好的！", true);
			Button okButton = (Button)myDialog.findViewById(R.id.btn_dialog);
			okButton.setOnClickListener(new ResultClickListener(this));
			myDialog.show();
		}
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// The parent handler runs first, then the toast is built from the label.
		ViewInject.toast(label + "提交失败");
	}
}
