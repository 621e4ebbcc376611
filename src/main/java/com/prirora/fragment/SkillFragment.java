/*
 * Builds the skill tab: it inflates fragment_skill, collects twelve bound slot layouts into three
 * lists of four, and sends four requests through CommonUtil.httpPost, each with its own callback
 * object that receives this fragment. The static fillGroup1, fillGroup2 and fillGroup3 methods
 * forward a JSON array and a URL prefix to the private populate methods. Those methods copy up to
 * four items into the matching slots through bindSkillItem and give each filled slot a click
 * listener. The guide and expand buttons open SkillListActivity with a type and a title.
 * inflaterView must run before initWidget, because initWidget finds the buttons through rootView.
 */
package com.prirora.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.SkillListActivity;
import com.prirora.core.MyBaseFragment;
import com.prirora.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.bitmap.KJBitmap;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.utils.StringUtils;

import unnamed.SkillBannerCallback;
import unnamed.SkillCategoryCallback;
import unnamed.GuideSkillCallback;
import unnamed.ExpandSkillCallback;
import unnamed.SkillItemClickListener;
import unnamed.GuideSkillClickListener;
import unnamed.ExpandSkillClickListener;

// 技能
@SuppressLint("NewApi")
public class SkillFragment extends MyBaseFragment {
	@BindView(id = R.id.skill_banner)
	private ImageView banner;

	@BindView(id = R.id.skill_group1_first)
	private LinearLayout groupOneFirst;
	@BindView(id = R.id.skill_group1_second)
	private LinearLayout groupOneSecond;
	@BindView(id = R.id.skill_group1_third)
	private LinearLayout groupOneThird;
	@BindView(id = R.id.skill_group1_fourth)
	private LinearLayout groupOneFourth;

	@BindView(id = R.id.skill_group2_first)
	private LinearLayout groupTwoFirst;
	@BindView(id = R.id.skill_group2_second)
	private LinearLayout groupTwoSecond;
	@BindView(id = R.id.skill_group2_third)
	private LinearLayout groupTwoThird;
	@BindView(id = R.id.skill_group2_fourth)
	private LinearLayout groupTwoFourth;

	@BindView(id = R.id.skill_group3_first)
	private LinearLayout groupThreeFirst;
	@BindView(id = R.id.skill_group3_second)
	private LinearLayout groupThreeSecond;
	@BindView(id = R.id.skill_group3_third)
	private LinearLayout groupThreeThird;
	@BindView(id = R.id.skill_group3_fourth)
	private LinearLayout groupThreeFourth;

	private List<LinearLayout> groupOneItems;
	private List<LinearLayout> groupTwoItems;
	private List<LinearLayout> groupThreeItems;

	private LinearLayout guideSkillButton;
	private LinearLayout expandSkillButton;

	private View rootView;
	/**
	 * One loader is shared by every slot that bindSkillItem fills.
	 */
	public KJBitmap bitmapLoader = KJBitmap.create();

	/**
	 * The three slot lists are built once per fragment instance. initWidget fills them with the
	 * bound layouts of its view, so list position i is the view that shows server item i.
	 */
	public SkillFragment() {
		groupOneItems = new ArrayList<LinearLayout>();
		groupTwoItems = new ArrayList<LinearLayout>();
		groupThreeItems = new ArrayList<LinearLayout>();
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout attributes are not resolved against
		// the container; the view is kept in rootView because initWidget looks up the two buttons
		// through it.
		rootView = inflater.inflate(R.layout.fragment_skill, null);
		return rootView;
	}

	@Override
	protected void initWidget(View container) {
		super.initWidget(container);

		// 引导技能
		guideSkillButton = (LinearLayout) rootView
				.findViewById(R.id.skill_guide_button);
		// The fragment itself is the listener, and widgetClick below tells the two buttons apart
		// by view id.
		guideSkillButton.setOnClickListener(this);
		// 拓展技能
		expandSkillButton = (LinearLayout) rootView
				.findViewById(R.id.skill_expand_button);
		expandSkillButton.setOnClickListener(this);

		// 技能组 (a new view replaces the slots of the last one)
		groupOneItems.clear();
		groupTwoItems.clear();
		groupThreeItems.clear();
		// The populate methods use one counter for both the slot index and the array index, so
		// reordering these adds reorders the items on screen.
		groupOneItems.add(groupOneFirst);
		groupOneItems.add(groupOneSecond);
		groupOneItems.add(groupOneThird);
		groupOneItems.add(groupOneFourth);
		groupTwoItems.add(groupTwoFirst);
		groupTwoItems.add(groupTwoSecond);
		groupTwoItems.add(groupTwoThird);
		groupTwoItems.add(groupTwoFourth);
		groupThreeItems.add(groupThreeFirst);
		groupThreeItems.add(groupThreeSecond);
		groupThreeItems.add(groupThreeThird);
		groupThreeItems.add(groupThreeFourth);

		// 加载技能大厅
		loadSkillHall();
		// 加载用户自身技能列表
		loadUserSkills();
		// 加载引导技能
		loadGuideSkills();
		// 加载拓展技能
		loadExpandSkills();

	}

	// 加载技能大厅
	private void loadSkillHall() {
		// The body carries a type key read from string resources and a fixed name;
		// SkillBannerCallback is given this fragment.
		final JSONObject json = new JSONObject();
		json.put(getString(R.string.key_type),
				getString(R.string.key_type_86201));
		json.put("name", "skillhall");

		CommonUtil.httpPost(getActivity(), json, true, null,
				new SkillBannerCallback(this));
	}

	// 加载用户自身技能列表
	private void loadUserSkills() {
		final JSONObject json = new JSONObject();
		json.put(getString(R.string.key_type),
				getString(R.string.key_type_86307));
		// The cast means the fragment must be hosted by HomeActivity with a non-null user, or this
		// line throws.
		json.put("userid", ((HomeActivity) getActivity()).user.getId());

		CommonUtil.httpPost(getActivity(), json, true, null,
				new SkillCategoryCallback(this));
	}

	// 加载引导技能
	private void loadGuideSkills() {
		final JSONObject json = new JSONObject();
		json.put(getString(R.string.key_type),
				getString(R.string.key_type_86302));
		json.put("userid", ((HomeActivity) getActivity()).user.getId());
		// The guide and expand loads send the same request type and differ only in this flag ("0"
		// here, "1" in loadExpandSkills) and in their callback class.
		json.put("type", "0");

		CommonUtil.httpPost(getActivity(), json, true, null,
				new GuideSkillCallback(this));
	}

	// 加载拓展技能
	private void loadExpandSkills() {
		final JSONObject json = new JSONObject();
		json.put(getString(R.string.key_type),
				getString(R.string.key_type_86302));
		json.put("userid", ((HomeActivity) getActivity()).user.getId());
		json.put("type", "1");

		CommonUtil.httpPost(getActivity(), json, true, null,
				new ExpandSkillCallback(this));
	}

	/**
	 * Static entry that forwards to the private populateGroup1, so code outside the class can fill
	 * group one.
	 */
	public static void fillGroup1(SkillFragment fragment, String ctx, JSONArray items) {
		fragment.populateGroup1(ctx, items);
	}

	// 填充技能列表第一组
	private void populateGroup1(String ctx, JSONArray items) {
		// The loop bound is the four slots, not the array. With 2 items, slots 0 and 1 are bound
		// and shown, while slots 2 and 3 keep whatever content and visibility they had. Items past
		// the fourth are ignored.
		for (int index = 0; index < groupOneItems.size(); index++) {
			if (index < items.size()) {
				final JSONObject json = items.getJSONObject(index);
				// Group one reads the skill id from "skillid"; the clicks of groups two and three
				// need no id.
				final String skillid = json.getString("skillid");
				final String title = json.getString("name");
				bindSkillItem(groupOneItems.get(index), json, ctx);

				// A slot becomes visible only once it is bound; nothing in this class hides it
				// again.
				groupOneItems.get(index).setVisibility(View.VISIBLE);
				// Each slot gets a new listener that carries this item's skillid and name.
				groupOneItems.get(index).setOnClickListener(
						new SkillItemClickListener(this, skillid, title));
			}
		}
	}

	/**
	 * Forwards to populateGroup2, like fillGroup1 does for group one.
	 */
	public static void fillGroup2(SkillFragment fragment, String ctx, JSONArray items) {
		fragment.populateGroup2(ctx, items);
	}

	// 填充技能列表第二组
	private void populateGroup2(String ctx, JSONArray items) {
		// Same four-slot bound as group one, but these listeners carry only the fragment, so no
		// item data travels with the click.
		for (int index = 0; index < groupTwoItems.size(); index++) {
			if (index < items.size()) {
				final JSONObject json = items.getJSONObject(index);
				bindSkillItem(groupTwoItems.get(index), json, ctx);

				groupTwoItems.get(index).setVisibility(View.VISIBLE);
				groupTwoItems.get(index).setOnClickListener(
						new GuideSkillClickListener(this));
			}
		}
	}

	/**
	 * Forwards to populateGroup3, like fillGroup1 does for group one.
	 */
	public static void fillGroup3(SkillFragment fragment, String ctx, JSONArray items) {
		fragment.populateGroup3(ctx, items);
	}

	// 填充技能列表第三组
	private void populateGroup3(String ctx, JSONArray items) {
		for (int index = 0; index < groupThreeItems.size(); index++) {
			if (index < items.size()) {
				final JSONObject json = items.getJSONObject(index);
				bindSkillItem(groupThreeItems.get(index), json, ctx);

				groupThreeItems.get(index).setVisibility(View.VISIBLE);
				// Group three uses ExpandSkillClickListener where group two uses
				// GuideSkillClickListener; otherwise the two methods are the same.
				groupThreeItems.get(index).setOnClickListener(
						new ExpandSkillClickListener(this));
			}
		}
	}

	// 绑定技能项
	private void bindSkillItem(View skillItem, JSONObject json, String ctx) {
		// fastjson's getString returns null for a missing key, so every field here may be null.
		final String name = json.getString("name");
		final String pic = json.getString("pic");
		final String num = json.getString("num");
		final String score = json.getString("score");

		// Children are found by tag, so each slot layout needs views tagged image, name, num and
		// score. Below, the image URL is ctx followed by the URL-encoded pic path.
		ImageView image = (ImageView) skillItem.findViewWithTag("image");
		TextView name_ = (TextView) skillItem.findViewWithTag("name");
		TextView num_ = (TextView) skillItem.findViewWithTag("num");
		TextView score_ = (TextView) skillItem.findViewWithTag("score");
		
		//最近分值
		if (!StringUtils.isEmpty(score)) {
			// The score shows only when it is non-empty and positive. "12" is shown; "0" or "-3"
			// leaves the view as laid out; a non-numeric string makes parseInt throw
			// NumberFormatException.
			if (Integer.parseInt(score) > 0) {
				score_.setText(score);
				score_.setVisibility(View.VISIBLE);
			}
		}

		// 绑定数据
		bitmapLoader.display(image, ctx + CommonUtil.urlEncodeForCN(pic), 0, 0);
		name_.setText(name);
		// A fixed suffix is appended to the count, so num "35" displays as "35人测试".
		num_.setText(num + "人测试");
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);

		// Only the two buttons registered in initWidget are handled; any other id does nothing.
		switch (v.getId()) {
		// 点击 - 引导技能
		case R.id.skill_guide_button: {
			Intent intent = new Intent(getActivity(), SkillListActivity.class);
			// Guide opens the list with type 3 and expand below opens it with type 2, each with
			// its own title.
			intent.putExtra("type", 3);
			intent.putExtra("title", "引导技能");
			startActivity(intent);
			break;
		}
		// 点击 - 拓展技能
		case R.id.skill_expand_button: {
			Intent intent = new Intent(getActivity(), SkillListActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("title", "拓展技能");
			startActivity(intent);
			break;
		}
		}
	}

	/**
	 * Static accessor that exposes the private bound banner view to code outside the class.
	 */
	public static ImageView getBanner(SkillFragment instance) {
		return instance.banner;
	}
}
