/*
 * Drives RefreshableListView with raw touch events and clicks, and checks its header and footer
 * status texts. Pulling the header down past its height and letting go calls onPullDownToRefresh
 * once, and a tap on the footer calls onPullUpToRefresh. Each end call turns the text back to the
 * matching state. The fields count the listener calls.
 */
package com.prirora.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.prirora.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshableListViewTest {
    private int pullDowns;
    private int pullUps;

    private static void idle(long millis) {
        // Advances the main looper's clock, so posted animations and delayed resets run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View row) {
        // Header and footer both use the pull_up_status_text id, so one helper reads either.
        return ((TextView) row.findViewById(R.id.pull_up_status_text)).getText().toString();
    }

    private static void touch(RefreshableListView list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x is fixed at 50 and each event is stamped now; 20 ms of looper time follows each one,
        // so the list handles it before the next.
        list.onTouchEvent(MotionEvent.obtain(now, now, action, 50, y, 0));
        idle(20);
    }

    @Test
    public void pullsDownToRefreshAndLoadsMoreFromTheFooter() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RefreshableListView list = new RefreshableListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[] {"任务一", "任务二", "任务三"}));
        list.setPullUpEnabled(true);
        list.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                pullDowns++;
            }

            @Override
            public void onPullUpToRefresh() {
                pullUps++;
            }
        });
        activity.setContentView(list);
        idle(20);
        // The list wraps the adapter in a HeaderViewListAdapter, so position 0 is the header and
        // the last position the footer, around the three rows.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        View header = adapter.getView(0, null, list);
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        // The header starts folded with height 0, so any visible pull comes from the moves below.
        assertEquals(0, header.getHeight());

        // pull the folded header well past its height and let go
        touch(list, MotionEvent.ACTION_DOWN, 10);
        // A move at the down point sets the start; the jumps to 400 and 410 pull 390 to 400
        // pixels, far past the header's height.
        touch(list, MotionEvent.ACTION_MOVE, 10);
        touch(list, MotionEvent.ACTION_MOVE, 400);
        touch(list, MotionEvent.ACTION_MOVE, 410);
        assertEquals("松开后刷新", text(header));
        touch(list, MotionEvent.ACTION_UP, 410);
        assertEquals(1, pullDowns);
        assertEquals("正在刷新中", text(header));

        // The failure flag has to be set before the end call for the failure text to show; 500 ms
        // later the idle text returns.
        list.setFailToPullDown(true);
        list.setPullDownRefreshEnd();
        assertEquals("刷新失败", text(header));
        idle(500);
        assertEquals("下拉可以刷新", text(header));

        // load more by tapping the footer; with no more data a tap does nothing
        assertTrue(footer.performClick());
        assertEquals(1, pullUps);
        assertEquals("正在加载中", text(footer));
        // With no more data, the end call shows the bottom text and later footer taps are ignored,
        // so pullUps stays at 1.
        list.setHasMoreData(false);
        list.setPullUpRefreshEnd();
        assertEquals("已经到底了", text(footer));
        footer.performClick();
        assertEquals(1, pullUps);
    }
}
