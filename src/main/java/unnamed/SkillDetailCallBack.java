/*
 * Fills a skill's detail screen. On status "1" it copies disc, cname, anum and pnum into four text
 * views. It then clears the detail layout and rebuilds it from the points array, inflating one
 * skill_item_detail row for every three points. Other statuses leave the screen unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.activity.SkillDetailActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class SkillDetailCallBack extends StringCallBack {
	String label = "获取技能详情";

	final SkillDetailActivity activity;
	
	public SkillDetailCallBack(SkillDetailActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(String t) {
		JSONObject json = JSON.parseObject(t);
		if ("1".equals(json.getString("status"))) {
			String disc = json.getString("disc");
			String cname = json.getString("cname");
			String anum = json.getString("anum");
			String pnum = json.getString("pnum");
			SkillDetailActivity.getLevelText(activity).setText(disc);
			SkillDetailActivity.getCountText(activity).setText(cname);
			SkillDetailActivity.getTimeText(activity).setText(anum);
			SkillDetailActivity.getStatusText(activity).setText(pnum);
			// Clearing first stops rows from an earlier reply piling up when the detail is loaded
			// again.
			SkillDetailActivity.getDetailLayout(activity).removeAllViewsInLayout();
			JSONArray array = json.getJSONArray("points");
			// 每行最多显示3个技能点
			int i = 0;
			// i moves by 3 per row. Example: 7 points give rows at i = 0, 3 and 6, showing 3, 3
			// and 1 texts.
			while (i < array.size())
			{
				if (i >= array.size()) {
					continue;
				}
				LinearLayout one = (LinearLayout) View.inflate(activity, R.layout.skill_item_detail, null);
				TextView text1 = (TextView)one.findViewWithTag("text1");
				text1.setText(array.getString(i));
				text1.setVisibility(View.VISIBLE);
				// text2 and text3 are filled and shown only when a point exists for them.
				// Otherwise they stay as the layout defines them.
				if (i+1 < array.size()) {
					TextView text2 = (TextView)one.findViewWithTag("text2");
					text2.setText(array.getString(i+1));
					text2.setVisibility(View.VISIBLE);
				}
				if (i+2 < array.size()) {
					TextView text3 = (TextView)one.findViewWithTag("text3");
					text3.setText(array.getString(i+2));
					text3.setVisibility(View.VISIBLE);
				}
				SkillDetailActivity.getDetailLayout(activity).addView(one);
				// Steps to the first point of the next row.
				i += 3;
			}
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ViewInject.toast(label + "失败");
	}

}
