/*
 * Checks the skill screens against the local server while a fixed account is logged in. The skill
 * hall is HomeActivity on tab "2", with basic skills in group 1, guide skills in group 2 and
 * expand skills in group 3. List type 1 is basic, 2 is expand and 3 is guide. Basic skills open
 * SkillDetailActivity, while guide and expand skills only open a message dialog. Detail screens
 * start SkillAnswerActivity, whose result is handed back with the intent startTest captured, so
 * the detail reloads from the server's copy of the score. The cell, row and assertRow helpers read
 * views by tag or index, so they depend on the layouts' structure.
 */
package com.prirora;

import static com.prirora.AppDriver.launch;
import static com.prirora.AppDriver.nextIntent;
import static com.prirora.AppDriver.returnResult;
import static com.prirora.AppDriver.waitFor;
import static com.prirora.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.prirora.activity.HomeActivity;
import com.prirora.activity.ShareActivity;
import com.prirora.activity.SkillAnswerActivity;
import com.prirora.activity.SkillDetailActivity;
import com.prirora.activity.SkillListActivity;
import com.prirora.activity.SkillTaskActivity;
import com.prirora.activity.TaskWorkActivity;
import com.prirora.activity.dialog.MsgDialogActivity;
import com.prirora.util.Player;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The skill hall, skill lists and details, taking a skill test and the skills a task still needs. */
@RunWith(RobolectricTestRunner.class)
public class SkillTest {
	/**
	 * Holds the controller of the most recent HomeActivity built by home(), so close() can tear it
	 * down. An earlier one is overwritten and not destroyed.
	 */
	private ActivityController<HomeActivity> home;

	@Before
	public void server() {
		AppDriver.startServer();
		AppDriver.logIn("13800000001");
	}

	@After
	public void close() {
		// Settles pending work before teardown. The null check covers tests that never built a
		// HomeActivity.
		AppDriver.settle();
		if (home != null) {
			home.pause().stop().destroy();
		}
	}

	/**
	 * Built through Robolectric rather than AppDriver.launch so the controller is kept for
	 * teardown.
	 */
	private HomeActivity home(Intent intent) {
		home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
		return home.get();
	}

	private HomeActivity skillHall() {
		HomeActivity hall = home(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab", "2"));
		// Waiting on one cell from each of the three groups ensures all three groups have been
		// filled before any is read.
		waitFor("the skills", () -> hall.findViewById(R.id.skill_group3_second).getVisibility() == View.VISIBLE
				&& hall.findViewById(R.id.skill_group2_first).getVisibility() == View.VISIBLE
				&& hall.findViewById(R.id.skill_group1_third).getVisibility() == View.VISIBLE);
		return hall;
	}

	/**
	 * Returns the text of the tagged child of a cell, or null when that child is not VISIBLE. A
	 * null score therefore means the skill was never tested. The tagged view must be a TextView,
	 * or the cast throws.
	 */
	private static String cell(Activity activity, int cell, String tag) {
		View view = activity.findViewById(cell).findViewWithTag(tag);
		return view.getVisibility() == View.VISIBLE ? ((android.widget.TextView) view).getText().toString() : null;
	}

	private static String component(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void skillHallShowsTheUsersGuideAndExpandSkillsAndOpensThem() {
		HomeActivity hall = skillHall();
		// Basic skills with the user's score (none shown for a skill not tested) and how many took the test.
		assertEquals("文案写作", cell(hall, R.id.skill_group1_first, "name"));
		assertEquals("2人测试", cell(hall, R.id.skill_group1_first, "num"));
		assertEquals("85", cell(hall, R.id.skill_group1_first, "score"));
		assertEquals("英语听力", cell(hall, R.id.skill_group1_second, "name"));
		assertEquals(null, cell(hall, R.id.skill_group1_second, "score"));
		// With fewer basic skills than slots, the spare slot is INVISIBLE rather than GONE, so the
		// row keeps its spacing.
		assertEquals(View.INVISIBLE, hall.findViewById(R.id.skill_group1_fourth).getVisibility());
		assertEquals("新手引导", cell(hall, R.id.skill_group2_first, "name"));
		assertEquals("70", cell(hall, R.id.skill_group2_first, "score"));
		assertEquals("数据分析", cell(hall, R.id.skill_group3_second, "name"));
		waitFor("the banner", () -> ((ImageView) hall.findViewById(R.id.skill_banner)).getDrawable() != null);

		hall.findViewById(R.id.skill_group1_first).performClick();
		// nextIntent consumes the started intent, so each click below is checked against its own
		// intent.
		Intent detail = nextIntent(hall);
		assertEquals(SkillDetailActivity.class.getName(), component(detail));
		assertEquals("101", detail.getStringExtra("skillId"));
		assertEquals("文案写作", detail.getStringExtra("title"));
		hall.findViewById(R.id.skill_group2_first).performClick();
		Intent guide = nextIntent(hall);
		assertEquals(MsgDialogActivity.class.getName(), component(guide));
		assertTrue(guide.getStringExtra("msg").startsWith("引导技能"));
		hall.findViewById(R.id.skill_group3_first).performClick();
		assertTrue(nextIntent(hall).getStringExtra("msg").startsWith("拓展技能"));
		hall.findViewById(R.id.skill_guide_button).performClick();
		Intent more = nextIntent(hall);
		assertEquals(SkillListActivity.class.getName(), component(more));
		// The guide button opens list type 3 and the expand button type 2, matching the types
		// skillList uses.
		assertEquals(3, more.getIntExtra("type", 0));
		hall.findViewById(R.id.skill_expand_button).performClick();
		assertEquals(2, nextIntent(hall).getIntExtra("type", 0));
	}

	/**
	 * The classifyId is only given for basic lists. Each list waits for exactly two rows, the
	 * number each kind has on the server.
	 */
	private static SkillListActivity skillList(int type, String classifyId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkillListActivity.class).putExtra("type", type)
				.putExtra("classifyId", classifyId).putExtra("title", "技能");
		SkillListActivity list = (SkillListActivity) launch(intent);
		LinearLayout rows = (LinearLayout) list.findViewById(R.id.layout_skilllist_layout);
		waitFor("the skills", () -> rows.getChildCount() == 2);
		return list;
	}

	private static View row(Activity list, int i) {
		return ((LinearLayout) list.findViewById(R.id.layout_skilllist_layout)).getChildAt(i);
	}

	@Test
	public void skillListsByCategoryOpenTheDetailAndByKindTheMessage() {
		SkillListActivity basic = skillList(1, "1");
		assertEquals("文案写作", text(row(basic, 0), R.id.common_item_skill_name));
		assertEquals("85", text(row(basic, 0), R.id.common_item_skill_score));
		// In list rows an untested skill's score is GONE, while in the hall the slot stays hidden
		// through visibility.
		assertEquals(View.GONE, row(basic, 1).findViewById(R.id.common_item_skill_score).getVisibility());
		row(basic, 1).findViewById(R.id.common_item_skill_layout).performClick();
		Intent detail = nextIntent(basic);
		assertEquals(SkillDetailActivity.class.getName(), component(detail));
		assertEquals("102", detail.getStringExtra("skillId"));

		SkillListActivity expand = skillList(2, null);
		assertEquals("高级文案", text(row(expand, 0), R.id.common_item_skill_name));
		row(expand, 0).findViewById(R.id.common_item_skill_layout).performClick();
		assertTrue(nextIntent(expand).getStringExtra("msg").startsWith("拓展技能"));
		SkillListActivity guide = skillList(3, null);
		assertEquals("任务规范", text(row(guide, 1), R.id.common_item_skill_name));
		row(guide, 1).findViewById(R.id.common_item_skill_layout).performClick();
		assertTrue(nextIntent(guide).getStringExtra("msg").startsWith("引导技能"));
	}

	private static SkillDetailActivity detail(String skillId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkillDetailActivity.class).putExtra("skillId", skillId)
				.putExtra("title", "技能").putExtra("type", 1);
		SkillDetailActivity detail = (SkillDetailActivity) launch(intent);
		// The status label is empty until the server's detail has been shown.
		waitFor("the detail", () -> text(detail.getWindow().getDecorView(), R.id.layout_skilldetail_info_status).length() > 0);
		return detail;
	}

	@Test
	public void skillDetailShowsItsFiguresAndPointsThreeToARowAndItsTestPictures() {
		SkillDetailActivity detail = detail("101");
		View root = detail.getWindow().getDecorView();
		assertEquals("基础", text(root, R.id.layout_skilldetail_info_level));
		assertEquals("3", text(root, R.id.layout_skilldetail_info_count));
		assertEquals("2026-11-20 10:15", text(root, R.id.layout_skilldetail_info_time));
		assertEquals("已通过", text(root, R.id.layout_skilldetail_info_status));
		LinearLayout points = (LinearLayout) detail.findViewById(R.id.layout_skilldetail_info_layout);
		// Points fill rows cell by cell. Here the second row uses only text1, and its text2 cell
		// is INVISIBLE.
		assertEquals(2, points.getChildCount());
		assertEquals("卖点提炼", cellText(points.getChildAt(0), "text2"));
		assertEquals("错别字检查", cellText(points.getChildAt(1), "text1"));
		assertEquals(View.INVISIBLE, points.getChildAt(1).findViewWithTag("text2").getVisibility());

		// Its test: the second question shows a picture.
		SkillAnswerActivity answer = startTest(detail, new Intent[1]);
		ImageView picture = (ImageView) answer.findViewById(R.id.layout_skillanswer_content_questionImage);
		// The first question has no picture, so the image view is GONE. Choosing and moving on
		// shows the second question's picture without an audio block.
		assertEquals(View.GONE, picture.getVisibility());
		choose(answer, 1);
		answer.findViewById(R.id.layout_skillanswer_footer_next).performClick();
		assertEquals(View.VISIBLE, picture.getVisibility());
		assertEquals(View.GONE, answer.findViewById(R.id.layout_skillanswer_content_audioLayout).getVisibility());
		waitFor("the picture", () -> picture.getDrawable() != null);
	}

	private static String cellText(View row, String tag) {
		return ((android.widget.TextView) row.findViewWithTag(tag)).getText().toString();
	}

	private static void choose(SkillAnswerActivity answer, int option) {
		((LinearLayout) answer.findViewById(R.id.layout_skillanswer_content_layout)).getChildAt(option).performClick();
	}

	private static int icon(ImageView view) {
		// Gives the resource id the drawable was created from, so the play button's icon can be
		// compared with ic_audio_stop and ic_audio_play.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Opens the test of the skill from its detail screen and waits for the first question. */
	private static SkillAnswerActivity startTest(SkillDetailActivity detail, Intent[] started) {
		detail.findViewById(R.id.layout_skilldetail_footer_start).performClick();
		// The intent is handed out through started so a caller can later return the answer
		// screen's result to detail with the same intent.
		started[0] = nextIntent(detail);
		SkillAnswerActivity answer = (SkillAnswerActivity) launch(started[0]);
		// The header becomes visible only once the questions have loaded.
		waitFor("the questions", () -> answer.findViewById(R.id.layout_skillanswer_header_layout).getVisibility() == View.VISIBLE);
		return answer;
	}

	@Test
	public void passingTheTestOpensShareReloadsTheDetailAndTheTaskCanBeClaimed() {
		String audio = "http://localhost:18080/files/audio/tone.wav";
		// Registers the audio with ShadowMediaPlayer: 10000 ms long with no preparation delay, so
		// playing starts at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(10000, 0));
		SkillDetailActivity detail = detail("102");
		assertEquals("暂无", text(detail.getWindow().getDecorView(), R.id.layout_skilldetail_info_time));
		assertEquals("未测试", text(detail.getWindow().getDecorView(), R.id.layout_skilldetail_info_status));
		Intent[] started = new Intent[1];
		SkillAnswerActivity answer = startTest(detail, started);
		assertEquals("102", started[0].getStringExtra("skillId"));
		View root = answer.getWindow().getDecorView();
		assertEquals("1/2", text(root, R.id.layout_skillanswer_footer_progress));
		assertEquals("听录音，选出你听到的声音。", text(root, R.id.layout_skillanswer_header_question));

		// The audio: play, the seek bar follows, pause stops it there.
		assertEquals(View.VISIBLE, answer.findViewById(R.id.layout_skillanswer_content_audioLayout).getVisibility());
		ImageView play = (ImageView) answer.findViewById(R.id.layout_skillanswer_content_audioPlay);
		SeekBar seek = (SeekBar) answer.findViewById(R.id.layout_skillanswer_content_audioSeekbar);
		play.performClick();
		assertEquals(R.drawable.ic_audio_stop, icon(play));
		// Two seconds of main-looper time is 2000 of 10000 ms, and the seek bar reads 20,
		// consistent with a 0 to 100 range.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Player player = SkillAnswerActivity.getPlayer(answer);
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals(20, seek.getProgress());
		play.performClick();
		assertEquals(R.drawable.ic_audio_play, icon(play));
		assertFalse(player.mediaPlayer.isPlaying());
		// While paused, another two seconds leaves the progress at 20.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(20, seek.getProgress());
		// Moving the thumb to the middle moves the audio there.
		seek.setProgress(50);
		// setProgress alone does not fire the listener's end-of-drag callback, so it is called
		// directly. Progress 50 maps to 50% of 10000 ms, which is 5000.
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5000, player.mediaPlayer.getCurrentPosition());

		View next = answer.findViewById(R.id.layout_skillanswer_footer_next);
		// Next stays unclickable until an option is chosen, and again on each new question. On the
		// last question its label changes to the submit text.
		assertFalse(next.isClickable());
		choose(answer, 0);
		assertTrue(next.isClickable());
		next.performClick();
		assertEquals("2/2", text(root, R.id.layout_skillanswer_footer_progress));
		assertFalse(next.isClickable());
		assertEquals("确定提交", text(root, R.id.layout_skillanswer_footer_next));
		choose(answer, 0);
		next.performClick();

		// Both answers at option 0 pass the test, so submitting opens ShareActivity with type "1".
		Intent shareIntent = nextIntent(answer);
		assertEquals(ShareActivity.class.getName(), component(shareIntent));
		assertEquals("1", shareIntent.getStringExtra("type"));
		Activity share = launch(shareIntent);
		share.findViewById(R.id.share_cancel).performClick();
		// Results travel back in order: share to answer with the share intent, then answer to
		// detail with the intent startTest captured. That return is what makes detail reload.
		returnResult(answer, shareIntent, share);
		returnResult(detail, started[0], answer);
		// The server kept the pass: the detail shows it, and task 2 (which needs it) now starts.
		waitFor("the detail reloaded", () -> text(detail.getWindow().getDecorView(), R.id.layout_skilldetail_info_status).equals("已通过"));
		// The new HomeActivity replaces the held controller, and task 1 is only clickable through
		// once its hot-task row is visible.
		HomeActivity activity = home(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		waitFor("the hot tasks", () -> activity.findViewById(R.id.ll_home_task1).getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.ll_home_task1).performClick();
		assertEquals(TaskWorkActivity.class.getName(), component(nextIntent(activity)));
	}

	@Test
	public void aFailedTestScoresTheShareRightAndOffersToTryAgain() {
		// The first question plays this audio, so it must be registered again for this test.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost:18080/files/audio/tone.wav"),
				new ShadowMediaPlayer.MediaInfo(10000, 0));
		SkillDetailActivity detail = detail("102");
		Intent[] started = new Intent[1];
		SkillAnswerActivity answer = startTest(detail, started);
		View next = answer.findViewById(R.id.layout_skillanswer_footer_next);
		choose(answer, 0);
		next.performClick();
		choose(answer, 1); // wrong: one of two right, 50
		next.performClick();
		// The dialog counts as shown once the latest dialog contains the retry button.
		waitFor("the try-again dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(text(dialog.getWindow().getDecorView(), R.id.txt_dialog_msg).startsWith("Sorry"));
		dialog.findViewById(R.id.btn_dialog).performClick();
		// Closing the dialog finishes the answer screen with RESULT_OK.
		assertTrue(answer.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());

		HomeActivity hall = skillHall();
		// The hall now shows the failed score of 50 for the second basic skill, which earlier had
		// no score.
		assertEquals("50", cell(hall, R.id.skill_group1_second, "score"));
	}

	/**
	 * Each row has three cells. Cells up to names.length must be VISIBLE with those names, and the
	 * rest INVISIBLE. With two names, cells 1 and 2 are shown and cell 3 is hidden.
	 */
	private static void assertRow(LinearLayout rows, int row, String... names) {
		View cells = rows.getChildAt(row);
		int[] ids = {R.id.common_item_skill_task_layout1, R.id.common_item_skill_task_layout2, R.id.common_item_skill_task_layout3};
		for (int i = 0; i < 3; i++) {
			View cell = cells.findViewById(ids[i]);
			assertEquals(i < names.length ? View.VISIBLE : View.INVISIBLE, cell.getVisibility());
			if (i < names.length) {
				assertEquals(names[i], cellText(cell, "text"));
			}
		}
	}

	@Test
	public void aTaskNeedingAnExpandSkillShowsTheTaskAndThatSkill() {
		HomeActivity activity = home(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		waitFor("the hot tasks", () -> activity.findViewById(R.id.ll_home_task2).getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.ll_home_task2).performClick();
		// The second hot task needs a skill the user lacks, so it opens SkillTaskActivity instead
		// of the work screen.
		SkillTaskActivity task = (SkillTaskActivity) launch(nextIntent(activity));
		View root = task.getWindow().getDecorView();
		assertEquals("品牌推广软文", text(root, R.id.layout_skilltask_info_layout_name));
		assertEquals("星光电器", text(root, R.id.layout_skilltask_info_layout_company));
		assertEquals("50.00", text(root, R.id.layout_skilltask_info_layout_price));
		assertEquals("1", text(root, R.id.layout_skilltask_content_count));
		LinearLayout rows = (LinearLayout) task.findViewById(R.id.layout_skilltask_content_container);
		assertEquals(1, rows.getChildCount());
		assertRow(rows, 0, "高级文案");
		// An expand skill cannot be tested in the app, so tapping it only shows a toast.
		rows.getChildAt(0).findViewById(R.id.common_item_skill_task_layout1).performClick();
		assertEquals("请通过电脑端浏览器完成拓展技能测试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void requiredSkillsGoThreeToARowBasicOnesFirst() {
		// Two basic skills plus three listed in essklist give a count of 5. That makes two rows of
		// three: row 0 holds both basic skills and the first essklist entry, and row 1 holds the
		// remaining two.
		String json = "{\"status\":\"1\",\"ctx\":\"http://localhost:18080/files/\",\"cname\":\"清风茶业\","
				+ "\"task\":{\"id\":\"1\",\"name\":\"产品文案撰写\",\"price\":\"20.00\",\"describ\":\"\"},"
				+ "\"sskills\":[{\"id\":\"101\",\"name\":\"文案写作\",\"mpic\":\"pic/orange.png\"},{\"id\":\"102\",\"name\":\"英语听力\",\"mpic\":\"pic/green.png\"}],"
				+ "\"essklist\":[{\"id\":\"201\",\"name\":\"新手引导\",\"mpic\":\"pic/blue.png\"},{\"id\":\"301\",\"name\":\"高级文案\",\"mpic\":\"pic/red.png\"},"
				+ "{\"id\":\"302\",\"name\":\"数据分析\",\"mpic\":\"pic/orange.png\"}]}";
		SkillTaskActivity task = (SkillTaskActivity) launch(new Intent(RuntimeEnvironment.getApplication(), SkillTaskActivity.class)
				.putExtra("jsonText", json));
		assertEquals("5", text(task.getWindow().getDecorView(), R.id.layout_skilltask_content_count));
		LinearLayout rows = (LinearLayout) task.findViewById(R.id.layout_skilltask_content_container);
		assertEquals(2, rows.getChildCount());
		assertRow(rows, 0, "文案写作", "英语听力", "新手引导");
		assertRow(rows, 1, "高级文案", "数据分析");
	}
}
