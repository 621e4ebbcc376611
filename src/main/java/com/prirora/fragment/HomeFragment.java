/*
 * Builds a home screen from three server lists: task categories, banner ads and up to three hot
 * tasks. When the network check passes, initWidget sends one POST for each list, each with its own
 * callback class built on this fragment. The private parse methods, reachable through static "Of"
 * entry points, turn the JSON bodies into views. Banners become a wrapped ViewPager with indicator
 * dots and a single-thread scheduler that runs BannerAutoScrollTask every three seconds, restarted
 * in onStart and stopped in onStop and onDestroy. Taps open other activities, show a toast, scroll
 * to the top, or claim a hot task by POSTing its stored task id.
 */
package com.prirora.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.InviteFriendActivity;
import com.prirora.activity.MessageListActivity;
import com.prirora.activity.SignActivity;
import com.prirora.activity.TaskListActivity;
import com.prirora.bean.Classify;
import com.prirora.core.MyBaseFragment;
import com.prirora.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.kymjs.aframe.bitmap.KJBitmap;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.utils.SystemTool;

import unnamed.BannerAdCallback;
import unnamed.BannerAutoScrollTask;
import unnamed.BannerClickListener;
import unnamed.BannerPageChangeListener;
import unnamed.BannerPagerAdapter;
import unnamed.ClassifyListCallback;
import unnamed.HomeBannerHandler;
import unnamed.HomeTaskCallback;
import unnamed.HotTaskCallback;

public class HomeFragment extends MyBaseFragment {

    private View rootView;
    /**
     * One shared loader draws every remote image here: category icons, banner pictures and
     * hot-task pictures.
     */
    KJBitmap imageLoader = KJBitmap.create();

    private ViewPager bannerPager;
    private LinearLayout bannerIndicator;
    private ImageView signButton;
    private ImageView inviteButton;
    private ImageView messageButton;
    private ScrollView scrollView;

    /**
     * There are three fixed category slots and three fixed hot-task slots; the parsers fill slot i
     * from item i of the response and fill no view for later items.
     */
    private LinearLayout classifyLayout0;
    private LinearLayout classifyLayout1;
    private LinearLayout classifyLayout2;
    private ImageView classifyIcon0;
    private ImageView classifyIcon1;
    private ImageView classifyIcon2;
    private TextView classifyName0;
    private TextView classifyName1;
    private TextView classifyName2;
    private LinearLayout hotTaskLayout0;
    private ImageView hotTaskImage0;
    private ImageView hotTaskUrgent0;
    private TextView hotTaskTitle0;
    private TextView hotTaskDesc0;
    private TextView hotTaskCount0;
    private TextView hotTaskLongIcon0;
    private TextView hotTaskHotIcon0;
    private TextView hotTaskName0;
    private TextView hotTaskPrice0;
    private LinearLayout hotTaskLayout1;
    private ImageView hotTaskImage1;
    private ImageView hotTaskUrgent1;
    private TextView hotTaskTitle1;
    private TextView hotTaskDesc1;
    private TextView hotTaskCount1;
    private TextView hotTaskLongIcon1;
    private TextView hotTaskHotIcon1;
    private TextView hotTaskName1;
    private TextView hotTaskPrice1;
    private LinearLayout hotTaskLayout2;
    private ImageView hotTaskImage2;
    private ImageView hotTaskUrgent2;
    private TextView hotTaskTitle2;
    private TextView hotTaskDesc2;
    private TextView hotTaskCount2;
    private TextView hotTaskLongIcon2;
    private TextView hotTaskHotIcon2;
    private TextView hotTaskName2;
    private TextView hotTaskPrice2;
    private TextView backToTopButton;

    /**
     * Pages of the banner pager, including the wrap-around copies that parseBanners adds;
     * loadBanners replaces it with an empty list before each request.
     */
    private List<ImageView> bannerViews = new ArrayList<ImageView>();
    /**
     * The pager position is kept outside the pager and read and written only through the static
     * accessors below.
     */
    private int currentBanner = 0;
    /**
     * Created in parseBanners and created again in onStart; shut down in onStop and onDestroy.
     */
    private ScheduledExecutorService bannerScheduler;
    /**
     * Parsed categories in response order; the first entry supplies the id and title for the first
     * category slot.
     */
    private List<Classify> classifyList = new ArrayList<Classify>();
    /**
     * Holds one dot per real ad, two fewer than bannerViews when the ads wrap; it stays null until
     * buildIndicators runs.
     */
    private ImageView[] indicatorDots;
    /**
     * A HomeBannerHandler built with this fragment when the fragment is constructed, handed out
     * through getBannerHandler.
     */
    private Handler bannerHandler = new HomeBannerHandler(this);
    /**
     * Task ids for the three hot-task slots, set by parseHotTasks and sent by claimTask; a slot
     * that was never filled keeps null.
     */
    private String firstTaskId;
    private String secondTaskId;
    private String thirdTaskId;

    /**
     * The static accessors below expose private banner state to code outside the class.
     */
    public static ViewPager getBannerPager(HomeFragment fragment) {
	return fragment.bannerPager;
    }

    public static List getBannerViews(HomeFragment fragment) {
	return fragment.bannerViews;
    }

    public static void setCurrentBanner(HomeFragment fragment, int currentBanner) {
	fragment.currentBanner = currentBanner;
    }

    public static int getCurrentBanner(HomeFragment fragment) {
	return fragment.currentBanner;
    }

    public static Handler getBannerHandler(HomeFragment fragment) {
	return fragment.bannerHandler;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {

	// With a null parent, the root's layout attributes are not applied from a container; rootView
	// is kept for the lookups in initWidget.
	rootView = inflater.inflate(R.layout.fragment_home, null);
	return rootView;
    }

    @Override
    protected void initWidget(View parentView) {
	super.initWidget(parentView);

	bannerPager = (ViewPager) rootView.findViewById(R.id.vp_home_banners);
	bannerIndicator = (LinearLayout) rootView.findViewById(R.id.ll_home_indicator);
	signButton = (ImageView) rootView.findViewById(R.id.iv_menu_sign);
	signButton.setOnClickListener(this);
	inviteButton = (ImageView) rootView.findViewById(R.id.iv_menu_invite);
	inviteButton.setOnClickListener(this);
	messageButton = (ImageView) rootView.findViewById(R.id.iv_menu_message);
	messageButton.setOnClickListener(this);

	scrollView = (ScrollView) rootView.findViewById(R.id.sv_home_scroll);
	classifyLayout0 = (LinearLayout) rootView.findViewById(R.id.ll_home_classify0);
	classifyLayout0.setOnClickListener(this);
	classifyLayout1 = (LinearLayout) rootView.findViewById(R.id.ll_home_classify1);
	classifyLayout1.setOnClickListener(this);
	classifyLayout2 = (LinearLayout) rootView.findViewById(R.id.ll_home_classify2);
	classifyLayout2.setOnClickListener(this);
	classifyIcon0 = (ImageView) rootView.findViewById(R.id.iv_home_classify0);
	classifyIcon1 = (ImageView) rootView.findViewById(R.id.iv_home_classify1);
	classifyIcon2 = (ImageView) rootView.findViewById(R.id.iv_home_classify2);
	classifyName0 = (TextView) rootView.findViewById(R.id.tv_home_classify0);
	classifyName1 = (TextView) rootView.findViewById(R.id.tv_home_classify1);
	classifyName2 = (TextView) rootView.findViewById(R.id.tv_home_classify2);
	hotTaskLayout0 = (LinearLayout) rootView.findViewById(R.id.ll_home_task0);
	hotTaskLayout0.setOnClickListener(this);
	hotTaskImage0 = (ImageView) rootView.findViewById(R.id.iv_home_task0);
	hotTaskUrgent0 = (ImageView) rootView.findViewById(R.id.iv_home_urgent0);
	hotTaskTitle0 = (TextView) rootView.findViewById(R.id.tv_home_task0);
	hotTaskDesc0 = (TextView) rootView.findViewById(R.id.tv_home_task_desc0);
	hotTaskCount0 = (TextView) rootView.findViewById(R.id.tv_home_number0);
	hotTaskLongIcon0 = (TextView) rootView.findViewById(R.id.tv_home_long0);
	hotTaskHotIcon0 = (TextView) rootView.findViewById(R.id.tv_home_hot0);
	hotTaskName0 = (TextView) rootView.findViewById(R.id.tv_home_name0);
	hotTaskPrice0 = (TextView) rootView.findViewById(R.id.tv_home_price0);
	hotTaskLayout1 = (LinearLayout) rootView.findViewById(R.id.ll_home_task1);
	hotTaskLayout1.setOnClickListener(this);
	hotTaskImage1 = (ImageView) rootView.findViewById(R.id.iv_home_task1);
	hotTaskUrgent1 = (ImageView) rootView.findViewById(R.id.iv_home_urgent1);
	hotTaskTitle1 = (TextView) rootView.findViewById(R.id.tv_home_task1);
	hotTaskDesc1 = (TextView) rootView.findViewById(R.id.tv_home_task_desc1);
	hotTaskCount1 = (TextView) rootView.findViewById(R.id.tv_home_number1);
	hotTaskLongIcon1 = (TextView) rootView.findViewById(R.id.tv_home_long1);
	hotTaskHotIcon1 = (TextView) rootView.findViewById(R.id.tv_home_hot1);
	hotTaskName1 = (TextView) rootView.findViewById(R.id.tv_home_name1);
	hotTaskPrice1 = (TextView) rootView.findViewById(R.id.tv_home_price1);
	hotTaskLayout2 = (LinearLayout) rootView.findViewById(R.id.ll_home_task2);
	hotTaskLayout2.setOnClickListener(this);
	hotTaskImage2 = (ImageView) rootView.findViewById(R.id.iv_home_task2);
	hotTaskUrgent2 = (ImageView) rootView.findViewById(R.id.iv_home_urgent2);
	hotTaskTitle2 = (TextView) rootView.findViewById(R.id.tv_home_task2);
	hotTaskDesc2 = (TextView) rootView.findViewById(R.id.tv_home_task_desc2);
	hotTaskCount2 = (TextView) rootView.findViewById(R.id.tv_home_number2);
	hotTaskLongIcon2 = (TextView) rootView.findViewById(R.id.tv_home_long2);
	hotTaskHotIcon2 = (TextView) rootView.findViewById(R.id.tv_home_hot2);
	hotTaskName2 = (TextView) rootView.findViewById(R.id.tv_home_name2);
	hotTaskPrice2 = (TextView) rootView.findViewById(R.id.tv_home_price2);
	backToTopButton = (TextView) rootView.findViewById(R.id.tv_home_top);
	backToTopButton.setOnClickListener(this);

	// Without a connection no request goes out, so the category list stays empty, the hot-task
	// slots are not hidden, and parseBanners never creates a scheduler.
	if (SystemTool.checkNet(getActivity())) {
	    // Each parser below writes only its own views and fields, so none of the three depends on
	    // another having run.
	    loadClassify();
	    loadBanners();
	    loadHotTasks();
	}
    }

    @Override
    protected void widgetClick(View v) {
	super.widgetClick(v);

	Intent intent;

	switch (v.getId()) {
	case R.id.iv_menu_sign:
	    startActivity(new Intent(getActivity(), SignActivity.class));
	    // Replaces the default transition with anim_slide_in_bottom for the entering screen and
	    // anim_none for the leaving one.
	    getActivity().overridePendingTransition(R.anim.anim_slide_in_bottom,
		    R.anim.anim_none);
	    break;
	case R.id.iv_menu_invite:
	    intent = new Intent(getActivity(), InviteFriendActivity.class);
	    startActivity(intent);
	    break;
	case R.id.iv_menu_message:
	    startActivity(new Intent(getActivity(), MessageListActivity.class));
	    getActivity().overridePendingTransition(R.anim.anim_slide_in_up,
		    R.anim.anim_none);
	    break;
	case R.id.tv_home_top:
	    // Jumps straight to the top without a smooth scroll.
	    scrollView.scrollTo(0, 0);
	    break;
	case R.id.ll_home_classify0:
	    // Ignores a tap that comes before parseClassify has filled the list, or after it returned
	    // no categories.
	    if (classifyList.isEmpty()) {
		break;
	    }
	    intent = new Intent(getActivity(), TaskListActivity.class);
	    intent.putExtra("classifyId", classifyList.get(0).getId());
	    intent.putExtra("title", classifyList.get(0).getName());
	    startActivity(intent);
	    break;
	case R.id.ll_home_classify1:
		// The second and third category slots only show a toast and never open a task list.
		ViewInject.toast("暂未开放");
	    break;
	case R.id.ll_home_classify2:
		ViewInject.toast("暂未开放");
	    break;
	case R.id.ll_home_task0:
	    // Passes the id stored for this slot; the slot's layout becomes visible only after
	    // parseHotTasks has set that id.
	    claimTask(firstTaskId);
	    break;
	case R.id.ll_home_task1:
	    claimTask(secondTaskId);
	    break;
	case R.id.ll_home_task2:
	    claimTask(thirdTaskId);
	    break;
	default:
	    break;
	}
    }

    /**
     * Sends a claim request for one task on behalf of the current HomeActivity user;
     * HomeTaskCallback, built with this fragment, receives the reply.
     */
    private void claimTask(String taskId) {

	JSONObject params = new JSONObject();
	params.put(getActivity().getString(R.string.params_req),
		getActivity().getString(R.string.req_task_attend));
	params.put("userid",
		((HomeActivity) getActivity()).user.getId());
	params.put("taskid", taskId);
	CommonUtil.httpPost(getActivity(), params, true, null, new HomeTaskCallback(this));
    }

    @Override
    public void onStart() {
	// bannerViews is non-empty only after parseBanners has run, so once banners exist the carousel
	// restarts each time the fragment starts again.
	if (bannerViews != null && bannerViews.size() > 0) {
	    // One that parseBanners started while this fragment was stopped goes first.
	    if (bannerScheduler != null) {
		bannerScheduler.shutdown();
	    }
	    bannerScheduler = Executors.newSingleThreadScheduledExecutor();
	    // The first tick comes after one second and then one every three seconds at a fixed rate,
	    // on the scheduler's own thread rather than the UI thread.
	    bannerScheduler.scheduleAtFixedRate(new BannerAutoScrollTask(this, null), 1, 3,
		    TimeUnit.SECONDS);
	}
	super.onStart();
    }

    @Override
    public void onStop() {
	// With banners present, parseBanners has already created a scheduler, so it is non-null here;
	// shutdown stops further periodic runs.
	if (bannerViews != null && bannerViews.size() > 0) {
	    bannerScheduler.shutdown();
	}
	super.onStop();
    }

    @Override
    public void onDestroy() {
	// Null when banners never loaded, for example with no network at startup or an empty banner
	// list.
	if (bannerScheduler != null) {
	    bannerScheduler.shutdown();
	}
	super.onDestroy();
    }

    private void loadClassify() {

	JSONObject params = new JSONObject();
	// Only the request type is sent; ClassifyListCallback is built with this fragment.
	params.put(getString(R.string.params_req), getString(R.string.req_classify_list));
	CommonUtil
		.httpPost(getActivity(), params, true, null, new ClassifyListCallback(this));
    }

    public static void parseClassifyOf(HomeFragment fragment, String responseBody) {
	fragment.parseClassify(responseBody);
    }

    private void parseClassify(String responseBody) {

	JSONObject responseJson = JSON.parseObject(responseBody);
	// The response carries the category array and ctx, a prefix joined to each relative icon path.
	JSONArray classifies = responseJson.getJSONArray("classifylist");
	String ctx = responseJson.getString("ctx");
	// A new list replaces the old one rather than being appended to, so a repeated response does
	// not duplicate entries.
	classifyList = new ArrayList<Classify>();

	for (int i = 0; i < classifies.size(); i++) {
	    JSONObject classifyJson = classifies.getJSONObject(i);
	    // Here ctx is joined before encoding, so the whole address goes through urlEncodeForCN;
	    // banners and hot tasks encode only their pic part.
	    String classifyIcon = ctx + classifyJson.getString("mpic");
	    // Every category is kept in classifyList, though only indices 0 to 2 reach the screen.
	    Classify newClassify = JSON.toJavaObject(classifyJson, Classify.class);
	    classifyList.add(newClassify);

	    if (i == 0) {
		imageLoader.display(classifyIcon0, CommonUtil.urlEncodeForCN(classifyIcon),
			0, 0);
		classifyName0.setText(classifyJson.getString("name"));
	    } else if (i == 1) {
		imageLoader.display(classifyIcon1, CommonUtil.urlEncodeForCN(classifyIcon),
			0, 0);
		classifyName1.setText(classifyJson.getString("name"));
	    } else if (i == 2) {
		imageLoader.display(classifyIcon2, CommonUtil.urlEncodeForCN(classifyIcon),
			0, 0);
		classifyName2.setText(classifyJson.getString("name"));
	    }
	}
    }

    private void loadBanners() {

	// A fresh list before the request means parseBanners never appends to pages from an earlier
	// load.
	bannerViews = new ArrayList<ImageView>();

	JSONObject params = new JSONObject();
	params.put(getString(R.string.params_req), getString(R.string.req_ad_list));
	CommonUtil.httpPost(getActivity(), params, true, null, new BannerAdCallback(this));
    }

    public static void parseBannersOf(HomeFragment fragment, String responseBody) {
	fragment.parseBanners(responseBody);
    }

    private void parseBanners(String responseBody) {

	JSONObject responseJson = JSON.parseObject(responseBody);
	// bannerlist holds the ads in display order; ctx is prefixed to each picture path.
	JSONArray bannerAds = responseJson.getJSONArray("bannerlist");
	String ctx = responseJson.getString("ctx");

	// With more than one banner, the last one is also put first and the first one also last
	for (int i = 0; i < bannerAds.size(); i++) {
	    // Trace for ads A, B, C: i=0 adds C and then A, i=1 adds B, i=2 adds C and then A, giving
	    // [C, A, B, C, A]; a single ad gives just [A].
	    if (i == 0 && bannerAds.size() != 1) {
		addBannerView(ctx, bannerAds.getJSONObject(bannerAds.size() - 1));
	    }
	    addBannerView(ctx, bannerAds.getJSONObject(i));
	    if (i == bannerAds.size() - 1 && bannerAds.size() != 1) {
		addBannerView(ctx, bannerAds.getJSONObject(0));
	    }
	}

	if (bannerViews != null && bannerViews.size() > 0) {
	    // The dot count leaves out the two wrap copies, so five pages give three dots and one page
	    // gives one; the second argument picks the dot lit at first, 1 when wrapped and 0 for a
	    // single ad.
	    buildIndicators(bannerViews.size() == 1 ? bannerViews.size()
		    : bannerViews.size() - 2, bannerViews.size() == 1 ? 0 : 1);
	    bannerPager.setAdapter(new BannerPagerAdapter(this, null));
	    bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this, null));
	    // With wrapping, page 1 is the first real ad, and page 0 holds the copy of the last one.
	    bannerPager.setCurrentItem(1, false);
	    // Started here too, because onStart may have found no banners yet; onStart shuts this one
	    // down before creating its own.
	    bannerScheduler = Executors.newSingleThreadScheduledExecutor();
	    bannerScheduler.scheduleAtFixedRate(new BannerAutoScrollTask(this, null), 1, 3,
		    TimeUnit.SECONDS);
	}
    }

    private void addBannerView(String ctx, JSONObject bannerJSON) {

	// Each page is a new ImageView scaled to fill and crop; its click listener gets that ad's own
	// JSON object.
	ImageView imageView = new ImageView(getActivity());
	imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	imageLoader.display(imageView,
		ctx + CommonUtil.urlEncodeForCN(bannerJSON.getString("pic")), 0, 0);
	imageView.setOnClickListener(new BannerClickListener(this, bannerJSON));
	bannerViews.add(imageView);
    }

    private void buildIndicators(int adCount, int currentIndex) {

	// One params object is shared by every dot after the first; its 6 dp left margin, converted to
	// pixels, spaces the dots, while the first dot has no margin.
	LinearLayout.LayoutParams dotLayout = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	dotLayout.setMargins(CommonUtil.dp2px(getActivity(), 6), 0, 0, 0);

	// The array length equals adCount, which bounds the indices that highlightIndicator can light.
	indicatorDots = new ImageView[adCount];
	for (int i = 0; i < indicatorDots.length; i++) {
	    ImageView iv = new ImageView(getActivity());
	    if (i == currentIndex) {
		iv.setImageResource(R.drawable.ic_dot_highlight);
	    } else {
		iv.setImageResource(R.drawable.ic_dot_normal);
	    }
	    if (i > 0) {
		iv.setLayoutParams(dotLayout);
	    }
	    indicatorDots[i] = iv;
	    bannerIndicator.addView(iv);
	}
    }

    public static void highlightIndicatorOf(HomeFragment fragment, int index) {
	fragment.highlightIndicator(index);
    }

    private void highlightIndicator(int index) {
	// Lights only the dot at index and resets all the others; an index outside the array leaves
	// every dot normal, and indicatorDots must already exist from buildIndicators.
	for (int i = 0; i < indicatorDots.length; i++) {
	    if (i == index) {
		indicatorDots[i].setImageResource(R.drawable.ic_dot_highlight);
	    } else {
		indicatorDots[i].setImageResource(R.drawable.ic_dot_normal);
	    }
	}
    }

    private void loadHotTasks() {

	// All slots start hidden, so only those that parseHotTasks fills become visible; with two
	// tasks, the third slot stays hidden.
	hotTaskLayout0.setVisibility(View.GONE);
	hotTaskLayout1.setVisibility(View.GONE);
	hotTaskLayout2.setVisibility(View.GONE);
	JSONObject params = new JSONObject();
	params.put(getString(R.string.params_req), getString(R.string.req_home_task));
	CommonUtil.httpPost(getActivity(), params, true, null, new HotTaskCallback(this));
    }

    public static void parseHotTasksOf(HomeFragment fragment, String responseBody) {
	fragment.parseHotTasks(responseBody);
    }

    private void parseHotTasks(String responseBody) {

	JSONObject responseJson = JSON.parseObject(responseBody);
	JSONArray tasks = responseJson.getJSONArray("hotlist");
	String ctx = responseJson.getString("ctx");
	// Stops after three slots even when hotlist is longer, and stops sooner when it is shorter.
	for (int i = 0; i < tasks.size() && i < 3; i++) {
	    JSONObject taskJson = tasks.getJSONObject(i);
	    if (i == 0) {
		firstTaskId = taskJson.getString("taskid");
		imageLoader
			.display(hotTaskImage0,
				ctx + CommonUtil.urlEncodeForCN(taskJson.getString("pic")),
				0, 0);
		// A badge shows only when its field is exactly the string "1"; a missing field reads as
		// null, which also hides it.
		if ("1".equals(taskJson.getString("urgent"))) {
		    hotTaskUrgent0.setVisibility(View.VISIBLE);
		} else {
		    hotTaskUrgent0.setVisibility(View.GONE);
		}
		hotTaskTitle0.setText(taskJson.getString("taskname"));
		hotTaskDesc0.setText(taskJson.getString("describ"));
		hotTaskCount0.setText(taskJson.getString("num") + "人");
		if ("1".equals(taskJson.getString("longd"))) {
		    hotTaskLongIcon0.setVisibility(View.VISIBLE);
		} else {
		    hotTaskLongIcon0.setVisibility(View.GONE);
		}
		if ("1".equals(taskJson.getString("hot"))) {
		    hotTaskHotIcon0.setVisibility(View.VISIBLE);
		} else {
		    hotTaskHotIcon0.setVisibility(View.GONE);
		}
		hotTaskName0.setText(taskJson.getString("name"));
		hotTaskPrice0.setText(taskJson.getString("price"));
		// The slot is made visible last, after all of its views are filled.
		hotTaskLayout0.setVisibility(View.VISIBLE);
	    } else if (i == 1) {
		// Slots 1 and 2 repeat slot 0's steps with their own views and their own id field.
		secondTaskId = taskJson.getString("taskid");
		imageLoader
			.display(hotTaskImage1,
				ctx + CommonUtil.urlEncodeForCN(taskJson.getString("pic")),
				0, 0);
		if ("1".equals(taskJson.getString("urgent"))) {
		    hotTaskUrgent1.setVisibility(View.VISIBLE);
		} else {
		    hotTaskUrgent1.setVisibility(View.GONE);
		}
		hotTaskTitle1.setText(taskJson.getString("taskname"));
		hotTaskDesc1.setText(taskJson.getString("describ"));
		hotTaskCount1.setText(taskJson.getString("num") + "人");
		if ("1".equals(taskJson.getString("longd"))) {
		    hotTaskLongIcon1.setVisibility(View.VISIBLE);
		} else {
		    hotTaskLongIcon1.setVisibility(View.GONE);
		}
		if ("1".equals(taskJson.getString("hot"))) {
		    hotTaskHotIcon1.setVisibility(View.VISIBLE);
		} else {
		    hotTaskHotIcon1.setVisibility(View.GONE);
		}
		hotTaskName1.setText(taskJson.getString("name"));
		hotTaskPrice1.setText(taskJson.getString("price"));
		hotTaskLayout1.setVisibility(View.VISIBLE);
	    } else if (i == 2) {
		thirdTaskId = taskJson.getString("taskid");
		imageLoader
			.display(hotTaskImage2,
				ctx + CommonUtil.urlEncodeForCN(taskJson.getString("pic")),
				0, 0);
		if ("1".equals(taskJson.getString("urgent"))) {
		    hotTaskUrgent2.setVisibility(View.VISIBLE);
		} else {
		    hotTaskUrgent2.setVisibility(View.GONE);
		}
		hotTaskTitle2.setText(taskJson.getString("taskname"));
		hotTaskDesc2.setText(taskJson.getString("describ"));
		hotTaskCount2.setText(taskJson.getString("num") + "人");
		if ("1".equals(taskJson.getString("longd"))) {
		    hotTaskLongIcon2.setVisibility(View.VISIBLE);
		} else {
		    hotTaskLongIcon2.setVisibility(View.GONE);
		}
		if ("1".equals(taskJson.getString("hot"))) {
		    hotTaskHotIcon2.setVisibility(View.VISIBLE);
		} else {
		    hotTaskHotIcon2.setVisibility(View.GONE);
		}
		hotTaskName2.setText(taskJson.getString("name"));
		hotTaskPrice2.setText(taskJson.getString("price"));
		hotTaskLayout2.setVisibility(View.VISIBLE);
	    }
	}
    }
}
