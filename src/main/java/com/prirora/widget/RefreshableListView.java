/*
 * Extends ListView with a header that can be pulled down and a footer that can be pulled up or
 * tapped, so that a registered OnRefreshListener is asked for fresh or further data. onTouchEvent
 * tracks the finger's raw Y: while the first item shows it grows the header through moveHeader,
 * and while the last position shows it raises the footer's stored bottom margin through
 * moveFooter, and each switches its State between pull and release around a threshold. On
 * ACTION_UP, passing the threshold calls a trigger method, which marks the refresh as running and
 * calls the listener; the caller must later call setPullDownRefreshEnd or setPullUpRefreshEnd.
 * Return animations share one Scroller, and scrollMode tells computeScroll whether to apply it to
 * the header height or the footer margin. refreshHeight and itemCount are only set through static
 * setters.
 */
package com.prirora.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.prirora.R;

import unnamed.FooterClickListener;
import unnamed.FooterFailRunnable;
import unnamed.FooterNoMoreDataRunnable;
import unnamed.GlobalLayoutListener;
import unnamed.HeaderResetRunnable;
import unnamed.OverScrollRunnable;
import unnamed.PullRefreshingRunnable;
import unnamed.ScrollListener;

/*******************************************************************
 * A List View with pull down and pull up mode
 ******************************************************************/
public class RefreshableListView extends ListView {

    /* ******************************************************************************************************
     * Constants and variables
     ******************************************************************************************************** */
    private static final float SCROLL_RATIO = 2.5f;
    /**
     * Called when a refresh starts; while null, the trigger methods still change the header or
     * footer state but notify nobody.
     */
    private OnRefreshListener refreshListener;

    /**
     * Added as a list header in init, before any adapter is set.
     */
    private RefreshableListViewHeader header;

    /**
     * Added as a list footer only on the first setAdapter call.
     */
    private RefreshableListViewFooter footer;

    /**
     * Gates header growth in ACTION_MOVE and the refresh trigger in ACTION_UP; true by default.
     */
    private boolean pullDownEnabled = true;

    /**
     * False by default, so footer pulls and taps start nothing until setPullUpEnabled(true).
     */
    private boolean pullUpEnabled = false;

    /**
     * Written by setScrollLoadEnabled; in this class it is only read back through
     * isScrollLoadEnabled.
     */
    private boolean scrollLoadEnabled = false;
    // the footer view is added only once, on the first setAdapter() call
    private boolean footerAdded = false;

    /**
     * Set by triggerPullUpRefresh and cleared only by setPullUpRefreshEnd; while true, repeat
     * triggers are ignored and moveFooter leaves the footer state alone.
     */
    private boolean pullUpRefreshing = false;

    /**
     * Set by triggerPullDownRefresh and cleared only by setPullDownRefreshEnd; while true,
     * resetHeaderHeight settles the header at refreshHeight rather than hiding it.
     */
    private boolean pullDownRefreshing = false;

    /**
     * Decides which footer state setPullUpRefreshEnd and ACTION_UP leave behind.
     */
    private boolean hasMoreData = true;

    /**
     * Read by setPullUpRefreshEnd, so it must be set before that call for the failure text to
     * show.
     */
    private boolean failToPullUp = false;

    /**
     * Read by setPullDownRefreshEnd, so it must be set before that call for the failure text to
     * show.
     */
    private boolean failToPullDown = false;

    /**
     * When true, a pull at the top shifts the list content instead of growing the header.
     */
    private boolean pullDownOverScroll = false;

    private boolean pullUpOverScroll = false;

    /**
     * Set only through setItemCount; ACTION_UP treats the list as at its end when the last visible
     * position equals itemCount - 1, so while it is 0 that compares against -1.
     */
    private int itemCount;

    /**
     * Header height a release must exceed to start a refresh, and the height a refreshing header
     * settles at; 0 until setRefreshHeight is called.
     */
    private int refreshHeight;

    /**
     * Raw screen Y of the previous event, used for per-move deltas; -1 means no gesture is in
     * progress.
     */
    private float lastRawY = -1;

    /**
     * View-local Y recorded on ACTION_DOWN; 0 means no start is recorded, and the overscroll and
     * footer paths do nothing while it is 0.
     */
    private float touchStartY = 0;

    /**
     * touchStartY minus the current Y, halved when applied: positive when the finger is above its
     * start, negative when below.
     */
    private int touchDelta = 0;

    private boolean scrollingDown = false;

    /**
     * One Scroller for both the header and footer return animations; starting one replaces the
     * other.
     */
    private Scroller scroller;

    /**
     * 0 makes computeScroll drive the header height, any other value the footer bottom margin.
     */
    private int scrollMode;

    /* ******************************************************************************************************
     * Constructors and initialize method
     ******************************************************************************************************** */
    public RefreshableListView(Context context) {
        super(context);
        init(context, null);
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RefreshableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Builds the header and footer, adds only the header, then applies the default scroll-load
     * setting, which hides the footer content, and registers layout and scroll listeners that are
     * built with this view.
     */
    public void init(Context context, AttributeSet attrs) {
        header = new RefreshableListViewHeader(this, context, attrs);
        footer = new RefreshableListViewFooter(this, context, attrs);

        scroller = new Scroller(context, new DecelerateInterpolator());

        this.addHeaderView(header);

        setScrollLoadEnabled(scrollLoadEnabled);

        // Listeners are created with this view, so they can reach its private state through the
        // static accessors further down.
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

        setOnScrollListener(new ScrollListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The flag keeps repeated setAdapter calls from adding a second footer; the footer goes in
        // before super.setAdapter so the list includes it.
        if (!footerAdded) {
            footerAdded = true;
            this.addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    /* ********************************************************************************************************************
     * ****************************************************** Public Methods *******************************************
     ********************************************************************************************************************/

    /**
     * Controls if pull down is enabled.
     * 
     * @param enable Enable pull down function
     */
    public void setPullDownEnabled(boolean enable) {
        // Enabling gives the header content wrap-content height and VISIBLE; disabling sets its
        // height to 0 and makes it INVISIBLE.
        this.pullDownEnabled = enable;
        if (!pullDownEnabled) {
            header.show(false);
        } else {
            header.show(true);
        }
    }

    /**
     * Controls if pull up is enabled. but it does not affect scroll load.
     * 
     * @param enable Enable pull up function
     */
    public void setPullUpEnabled(boolean enable) {
        // Disabling also drops the click listener, so taps on the footer do nothing; enabling
        // resets it to RESET and installs a FooterClickListener built with this view.
        this.pullUpEnabled = enable;
        if (!pullUpEnabled) {
            footer.show(false);
            footer.setOnClickListener(null);
        } else {
            footer.show(true);
            footer.setState(State.RESET);
            footer.setOnClickListener(new FooterClickListener(this));
        }
    }

    /**
     * Controls if scroll load is enabled. If scroll load is enabled, the footer is shown and has no click listener.
     * 
     * @param enable Enable scroll load function
     */
    public void setScrollLoadEnabled(boolean enable) {
        // Enabling shows the footer in RESET with no click listener; disabling only hides it and
        // leaves any listener in place.
        this.scrollLoadEnabled = enable;
        if (scrollLoadEnabled) {
            footer.setState(State.RESET);
            footer.show(true);
            footer.setOnClickListener(null);
        } else {
            footer.show(false);
        }
    }

    /**
     * Controls the footer text and state depending on whether more data is available.
     * 
     * @param hasMore Indicates that api feedback has more data or not
     */
    public void setHasMoreData(boolean hasMore) {
        // The footer text follows at once; the flag is read again when a pull-up ends or is
        // released below the threshold.
        if (hasMore) {
            hasMoreData = true;
            footer.setState(State.RESET);
        } else {
            hasMoreData = false;
            footer.setState(State.NO_MORE_DATA);
        }
    }

    /**
     * set the updated time string.
     * 
     * @param timeString a time describing string
     */
    public void setUpdatedTime(CharSequence timeString) {
        // An empty or null string hides the header's time label.
        header.setUpdatedTime(timeString);
    }

    /**
     * Notify the pull down refresh failed. The header will show "Fail to refresh" if it failed.
     * 
     * @param isFail Indicates api feedback failed or not
     */
    public void setFailToPullDown(boolean isFail) {
        // Call this before setPullDownRefreshEnd: the end path reads failToPullDown to choose
        // between hiding the header and showing the failure.
        if (isFail) {
            failToPullDown = true;
            header.setState(State.FAIL_TO_REFRESH);
        } else {
            failToPullDown = false;
            header.setState(State.RESET);
        }
    }

    /**
     * Notify the pull up refresh failed. The footer will show "Fail to refresh" if it failed.
     * 
     * @param isFail Indicates api feedback failed or not
     */
    public void setFailToPullUp(boolean isFail) {
        // Call this before setPullUpRefreshEnd, which reads failToPullUp and shows the failure
        // ahead of any no-more-data text.
        if (isFail) {
            failToPullUp = true;
            footer.setState(State.FAIL_TO_REFRESH);
        } else {
            failToPullUp = false;
            footer.setState(State.RESET);
        }
    }

    /**
     * Controls if pull down overscroll is enabled. While it is enabled, the header is hidden and pulling down
     * scrolls the list instead of moving the header.
     * 
     * @param enable Enable pull down overscroll function
     */
    public void setPullDownOverScroll(boolean enable) {
        // setPullDownEnabled shows or hides the header, then the next call overrides that, so
        // enable true leaves pull-down on with the header hidden, and false turns pull-down off
        // with the header shown.
        this.pullDownOverScroll = enable;
        setPullDownEnabled(enable);
        header.show(!pullDownOverScroll);
    }

    /**
     * Controls if pull up overscroll is enabled. While it is enabled, the footer is hidden.
     * 
     * @param enable Enable pull up overscroll function
     */
    public void setPullUpOverScroll(boolean enable) {
        // As with the header, the last show call wins: enabling leaves pull-up on with the footer
        // hidden, and disabling turns it off with the footer shown.
        this.pullUpOverScroll = enable;
        setPullUpEnabled(enable);
        footer.show(!pullUpOverScroll);
    }

    /**
     * Posts a pull refreshing action to be run after delay
     * 
     * @param delayMillis the length of the delay in milliseconds
     */
    public void doPullRefreshing(long delayMillis) {
        // The runnable is posted to this view's message queue and is built with this view.
        this.postDelayed(new PullRefreshingRunnable(this), delayMillis);
    }

    /* *********************************************************************************************************************
     * ****************************************************** Inner Methods *********************************************
     ********************************************************************************************************************/

    /**
     * Stop a refresh action that is started by calling {@link #triggerPullDownRefresh()}
     */
    public void setPullDownRefreshEnd() {
        // Does nothing unless a pull-down refresh is running, so extra calls have no effect.
        if (pullDownRefreshing) {
            // Cleared before resetHeaderHeight so that call scrolls the header to 0 rather than
            // stopping at refreshHeight.
            pullDownRefreshing = false;
            if (!failToPullDown) {
                // scroll to HeaderView cache position and hide it.
                resetHeaderHeight();
            } else {
                // keep "Fail to Refresh" state and show it shortly, then hide it.
                header.setState(State.FAIL_TO_REFRESH);
                // After 300 ms a HeaderResetRunnable built with this view is run.
                postDelayed(new HeaderResetRunnable(this), 300);
            }
        }
    }

    /**
     * scroll HeaderView to resting position.
     */
    private void resetHeaderHeight() {
        // Example: height 150, refreshHeight 100 while refreshing scrolls by -50 to 100 over 100
        // ms; not refreshing, it scrolls by -150 to 0.
        int height = header.getVisiableHeight();
        if (height == 0) {
            // not visible.
            return;
        }
        // A refreshing header already at or below refreshHeight is left where it is.
        if (pullDownRefreshing && height <= refreshHeight) {
            return;
        }
        int dstHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (pullDownRefreshing && (height > refreshHeight)) {
            dstHeight = refreshHeight;
        }
        // Mode 0 makes computeScroll apply the Scroller's Y to the header height; invalidate then
        // starts the frame loop.
        scrollMode = 0;
        scroller.startScroll(0, height, 0, dstHeight - height, 100);
        invalidate();
    }

    /**
     * Update the visible height of HeaderView and change state.
     * 
     * @param delta The pull distance
     */
    private void moveHeader(float delta) {
        // The caller has already divided the finger movement by SCROLL_RATIO, so 50 px of finger
        // adds 20 px; a negative sum is clamped to 0 by setVisiableHeight.
        int height = (int)(delta) + header.getVisiableHeight();
        header.setVisiableHeight(height);
        if (pullDownEnabled && !pullDownRefreshing) {
            // getVisiableHeight returns the laid-out height, so this compares against the height
            // from the last layout pass, not the one just set.
            if (header.getVisiableHeight() > refreshHeight) {
                header.setState(State.RELEASE_TO_REFRESH);
            } else {
                header.setState(State.PULL_TO_REFRESH);
            }
        }
        // Keeps the list pinned to its first position while the header grows.
        setSelection(0); // scroll to top each time
    }

    private void triggerPullDownRefresh() {
        // The guard means the listener is called once per refresh until setPullDownRefreshEnd
        // clears the flag.
        if (!pullDownRefreshing) {
            pullDownRefreshing = true;
            header.setState(State.REFRESHING);
            if (refreshListener != null) {
                refreshListener.onPullDownToRefresh();
            }
        }
    }

    /**
     * Stop a refresh action that is started by calling {@link #triggerPullUpRefresh()}
     */
    public void setPullUpRefreshEnd() {
        // Failure is checked before no-more-data: a failed load shows the failure text and posts
        // FooterFailRunnable after 300 ms; otherwise, with no more data, NO_MORE_DATA is shown and
        // FooterNoMoreDataRunnable is posted.
        if (pullUpRefreshing) {
            pullUpRefreshing = false;
            if (hasMoreData && !failToPullUp) {
                footer.setState(State.RESET);
            } else if (failToPullUp) {
                footer.setState(State.FAIL_TO_REFRESH);
                postDelayed(new FooterFailRunnable(this), 300);
            } else if (!hasMoreData) {
                footer.setState(State.NO_MORE_DATA);
                postDelayed(new FooterNoMoreDataRunnable(this), 300);
            }
        }
    }

    /**
     * reset FooterView to 0.
     */
    private void resetFooterHeight() {
        // Only animates when the stored margin is positive; mode 1 makes computeScroll feed the
        // footer margin down to 0 over 100 ms.
        int height = footer.getBottomMargin();
        if (height > 0) {
            scrollMode = 1;
            scroller.startScroll(0, height, 0, -height, 100);
            invalidate();
        }
    }

    /**
     * Update the visible height of ListView's footer and change state.
     * 
     * @param delta The pull distance, the delta should be negative
     */
    private void moveFooter(float delta) {
        // onTouchEvent passes -deltaY / SCROLL_RATIO, which is positive while the finger moves up:
        // 25 px up gives +10. The state is chosen from the new sum before it is stored.
        int height = footer.getBottomMargin();
        height += (int)(delta);
        if (pullUpEnabled && !pullUpRefreshing) {
            // Threshold of 20: a margin of 25 gives RELEASE_TO_REFRESH, and 15 gives
            // PULL_TO_REFRESH.
            if (height > footer.RELEASE_TO_REFRESH_HEIGHT) {
                footer.setState(State.RELEASE_TO_REFRESH);
            } else {
                footer.setState(State.PULL_TO_REFRESH);
            }
        }
        // setBottomMargin ignores negative values, so a pull back below zero keeps the previous
        // margin.
        footer.setBottomMargin(height);
    }

    private void triggerPullUpRefresh() {
        // The guard means the listener is called once per refresh until setPullUpRefreshEnd clears
        // the flag.
        if (!pullUpRefreshing) {
            pullUpRefreshing = true;
            footer.setState(State.REFRESHING);
            if (refreshListener != null) {
                refreshListener.onPullUpToRefresh();
            }
        }
    }

    /* *********************************************************************************************************************
     * **************************************************** Touch related Methods ******************************************
     ********************************************************************************************************************/
    /**
     * Handles pulling the header and footer, overscrolling and releasing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After a gesture ends, this seeds lastRawY from the first new event, so the first move
        // yields a small delta rather than a jump from -1.
        if (lastRawY == -1) {
            lastRawY = event.getRawY();
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastRawY = event.getRawY();
            // When no start is recorded, this stores it and returns true without calling super, so
            // the ListView does not receive this down event.
            if (touchStartY == 0 && touchDelta == 0) {
                touchStartY = event.getY();
                return true;
            }
            break;

        case MotionEvent.ACTION_UP:
            // Marks the gesture as over so the next event reseeds lastRawY.
            lastRawY = -1;

            // reset the header view
            if (!pullDownOverScroll && getFirstVisiblePosition() == 0) {
                if (pullDownEnabled && header.getVisiableHeight() > refreshHeight) {
                    triggerPullDownRefresh();
                }
                resetHeaderHeight();
                touchStartY = 0;
            }

            // Only a move that returned from one of the scrollTo paths leaves touchDelta nonzero;
            // every other move path zeroes it.
            if (touchDelta != 0) {
                if (!pullUpOverScroll && getLastVisiblePosition() == itemCount - 1) {

                    // the footer's RELEASE_TO_REFRESH_HEIGHT threshold, as in moveFooter.
                    if (pullUpEnabled && (footer.getBottomMargin() > footer.RELEASE_TO_REFRESH_HEIGHT)) {
                        triggerPullUpRefresh();
                    }

                    else if (pullUpEnabled && !pullUpRefreshing) { // pull up enabled and refresh complete
                            footer.setState(State.RESET);
                            if (!hasMoreData) {
                                footer.setState(State.NO_MORE_DATA);
                            }
                    }

                    resetFooterHeight();
                }

                // touchDelta ≥ 0 means the finger ended at or above its start.
                scrollingDown = touchDelta >= 0;

                // The runnable receives the remaining halved offset and the direction flag, and is
                // posted for a later frame.
                post(new OverScrollRunnable(this, touchDelta, 1, scrollingDown));

                touchStartY = 0;
                touchDelta = 0;

                // Consuming the release keeps ListView from treating the gesture as a fling or a
                // click.
                return true;
            }
            touchDelta = 0;
            break;

        case MotionEvent.ACTION_MOVE:
            // Positive when the finger moves down since the last event; it is divided by
            // SCROLL_RATIO (2.5) before moving the header or footer.
            float deltaY = event.getRawY() - lastRawY;

            lastRawY = event.getRawY();
            // 向下拉
            if (pullDownEnabled && getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                // the first item is showing, header has shown or pull down.
                if (!pullDownOverScroll) {
                    // The header branch does not return, so the footer check below still runs for
                    // the same event.
                    moveHeader(deltaY / SCROLL_RATIO);
                } else {
                    // Example: a finger 80 px below its start gives touchDelta -80, halved to -40,
                    // and scrollTo(0, -40) shifts the content 40 px down; this happens only while
                    // the first child's top is at 0.
                    if (touchStartY != 0) {
                        touchDelta = (int)(touchStartY - event.getY());
                        // finger moved down
                        if (touchDelta < 0) {
                            if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() == 0) {
                                touchDelta /= 2;
                                this.scrollTo(0, touchDelta);
                                return true;
                            }
                        }
                    }
                    // Zeroed when no shift happened, so ACTION_UP does not post an overscroll for
                    // this move.
                    touchDelta = 0;
                }
            }
            // Example: a finger 60 px above its start, with the last position visible, moves the
            // footer and shifts the content up by 30. getCount includes the header and footer
            // views.
            if (pullUpEnabled && touchStartY != 0) {
                touchDelta = (int)(touchStartY - event.getY());
                if (touchDelta > 0 && getLastVisiblePosition() == getCount() - 1) {
                    moveFooter(-deltaY / SCROLL_RATIO);
                    touchDelta /= 2;
                    this.scrollTo(0, touchDelta);
                    return true;
                }
            }
            touchDelta = 0;
            break;
        }
        // Anything not consumed above gets the normal ListView scrolling and clicks.
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Each frame while the Scroller runs, its current Y becomes the header height or the
        // footer margin; postInvalidate schedules the next frame until computeScrollOffset returns
        // false.
        if (scroller.computeScrollOffset()) {
            if (scrollMode == 0) {
                header.setVisiableHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Both methods run from the trigger methods on the thread that handles touch;
     * onPullUpToRefresh needs a matching setPullUpRefreshEnd in the same way.
     */
    public static interface OnRefreshListener {

        /**
         * Method which will be called for implement pull down to refresh, notice that refresh pull down finished must
         * call {@link RefreshableListView#setPullDownRefreshEnd()} or will cause header view not display properly.
         */
        public void onPullDownToRefresh();

        public void onPullUpToRefresh();
    }

    /**
     * @param itemCount the itemCount parameter to set
     */
    public static void setItemCount(RefreshableListView listview, int itemCount) {
        // Used only by the end-of-list check in ACTION_UP.
        listview.itemCount = itemCount;
    }

    /**
     * @return the hasMoreData
     */
    public static boolean hasMoreDataOf(RefreshableListView listview) {
        return listview.hasMoreData;
    }

    /**
     * @return the pullUpRefreshing
     */
    public static boolean isPullUpRefreshing(RefreshableListView listview) {
        return listview.pullUpRefreshing;
    }

    /**
     * @return the header
     */
    public static RefreshableListViewHeader getHeader(RefreshableListView listview) {
        return listview.header;
    }

    /**
     * Returns the Scroller that computeScroll reads, so a scroll started on it is applied to the
     * header or footer according to the last scrollMode.
     */
    public static Scroller getScroller(RefreshableListView listview) {
        return listview.scroller;
    }

    /**
     * @param refreshHeight the refreshHeight to set
     */
    public static void setRefreshHeight(RefreshableListView listview, int refreshHeight) {
        // Until this is called the threshold is 0, so any visible header height counts as past it
        // on release.
        listview.refreshHeight = refreshHeight;
    }

    /**
     * @return the scrollLoadEnabled
     */
    public static boolean isScrollLoadEnabled(RefreshableListView listview) {
        return listview.scrollLoadEnabled;
    }

    /**
     * @return the refreshHeight
     */
    public static int getRefreshHeight(RefreshableListView listview) {
        return listview.refreshHeight;
    }

    /**
     * These static wrappers let code holding only a reference call the private methods; each
     * behaves exactly as the private method it calls.
     */
    public static void callTriggerPullDownRefresh(RefreshableListView listview) {
        listview.triggerPullDownRefresh();
    }

    public static void callResetHeaderHeight(RefreshableListView listview) {
        listview.resetHeaderHeight();
    }

    public static void callResetFooterHeight(RefreshableListView listview) {
        listview.resetFooterHeight();
    }

    public static void callTriggerPullUpRefresh(RefreshableListView listview) {
        listview.triggerPullUpRefresh();
    }

    // 获取是否到了界面底部的判断
    public static boolean callIsAtBottom(RefreshableListView listview) {
        return listview.isAtBottom();
    }

    /**
     * With a header and footer added, getAdapter returns the wrapping adapter, so its count
     * includes them: 10 data rows give 12, lastItemPosition 11, and the check passes once the last
     * visible position is 10 or more.
     */
    private boolean isAtBottom() {
        final Adapter adapter = this.getAdapter();

        if (adapter != null && !adapter.isEmpty()) {
            final int lastItemPosition = adapter.getCount() - 1;
            final int lastVisiblePosition = this.getLastVisiblePosition();

            /*
             * One is subtracted to allow for the footer view; the inner condition checks getBottom().
             */
            if (lastVisiblePosition >= lastItemPosition - 1) {
                // The position is converted to a child index and clamped to the last child,
                // because getChildAt indexes visible children, not adapter positions.
                final int childIndex = lastVisiblePosition - this.getFirstVisiblePosition();
                final int childCount = this.getChildCount();
                final int index = Math.min(childIndex, childCount - 1);
                final View lastVisibleChild = this.getChildAt(index);
                if (lastVisibleChild != null) {
                    // getBottom of the child is relative to this list, while this.getBottom() is
                    // relative to the list's parent.
                    return lastVisibleChild.getBottom() <= this.getBottom();
                }
            }
            // Reached when the last rows are not visible or no child exists at that index.
            return false;
        }

        // no adapter or an empty one counts as being at the bottom
        return true;
    }

    /* ********************************************************************************************************************
     * ************************************************ Inner RefreshableListViewState Enum ******************************
     ********************************************************************************************************************/
    public static enum State {
        /**
         * NONE is the starting state of both header and footer, so the first setState to any other
         * value always runs stateChanged.
         */
        NONE,
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING,
        NO_MORE_DATA,
        FAIL_TO_REFRESH,
    }

    /* ********************************************************************************************************************
     * ************************************************ Inner RefreshableListViewFooter **********************************
     ********************************************************************************************************************/
    public static class RefreshableListViewFooter extends LinearLayout {
        /**
         * Stored margin only: the pull, release and Scroller code read and write it through the
         * accessors, and it is never negative.
         */
        int bottomMargin;
        /**
         * Pull-up threshold, in the same units as the margin; a release above it starts a pull-up
         * refresh.
         */
        private static final int RELEASE_TO_REFRESH_HEIGHT = 20;

        final RefreshableListView listView;

        private ProgressBar progressBar;

        private TextView statusText;

        /**
         * setState records the old value in preState before changing this one.
         */
        private State state = State.NONE;

        private State preState = State.NONE;

        private View contentView;

        public RefreshableListViewFooter(RefreshableListView listView, Context context) {
            super(context);
            this.listView = listView;
            initViews(context);
        }

        public RefreshableListViewFooter(RefreshableListView listView, Context context, AttributeSet attrs) {
            super(context, attrs);
            this.listView = listView;
            initViews(context);
        }

        private void initViews(Context context) {
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Inflated without a parent and then added with match-parent width and wrap-content
            // height.
            contentView = LayoutInflater.from(context).inflate(R.layout.listview_footer, null);
            addView(contentView, lp);

            progressBar = (ProgressBar)findViewById(R.id.pull_up_progress_bar);
            statusText = (TextView)findViewById(R.id.pull_up_status_text);
        }

        public void show(boolean show) {
            // The height change is made on the existing params object without calling
            // setLayoutParams; hiding uses INVISIBLE together with a zero height.
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (show) {
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = 0;
            }
            this.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }

        public void setState(State state) {
            // Setting the same state again does nothing, so text and visibility are not redone.
            if (this.state != state) {
                preState = this.state;
                this.state = state;
                stateChanged(state, preState);
            }
        }

        public void stateChanged(State state, State preState) {
            // Each case shows again only what it needs; NONE leaves both views hidden.
            progressBar.setVisibility(View.GONE); // default hide the spinning progress bar
            statusText.setVisibility(View.INVISIBLE);
            switch (state) {
            case RESET:
                reset();
                break;
            case PULL_TO_REFRESH:
                pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                releaseToRefresh();
                break;
            case REFRESHING:
                refreshing();
                break;
            case NO_MORE_DATA:
                noMoreData();
                break;
            case FAIL_TO_REFRESH:
                failToRefresh();
                break;
            case NONE:
                break;
            }
        }

        public void reset() {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("更多");
        }

        public void pullToRefresh() {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("上拉可以刷新");
        }

        public void releaseToRefresh() {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("松开载入更多");
        }

        public void refreshing() {
            // The only footer state that shows the progress bar.
            progressBar.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("正在加载中");
        }

        protected void noMoreData() {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("已经到底了");
        }

        public void failToRefresh() {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("加载失败");
        }

        public State getState() {
            return state;
        }

        public State getPreState() {
            return preState;
        }

        public void setBottomMargin(int height) {
            // Negative values are dropped: a margin of 10 with a delta of -15 stays 10.
            if (height < 0) {
                return;
            }
            bottomMargin = height;
        }

        public int getBottomMargin() {
            return bottomMargin;
        }

    }

    /* ********************************************************************************************************************
    * ************************************************ Inner RefreshableListViewHeader **********************************
    ********************************************************************************************************************/
    public static class RefreshableListViewHeader extends LinearLayout {

        final RefreshableListView listView;
        private View contentView;
        /**
         * Starts at NONE so the first real state always applies; pullToRefresh reads preState to
         * decide whether to rotate the arrow back.
         */
        private State state = State.NONE;
        private State preState = State.NONE;
        private ImageView arrowImage;
        private ProgressBar progressBar;
        private TextView hintText;
        private TextView timeLabel;
        private TextView timeText;
        private Animation rotateUpAnimation;
        private Animation rotateDownAnimation;

        public RefreshableListViewHeader(RefreshableListView listView, Context context) {
            super(context);
            this.listView = listView;
            initViews(context);
        }

        public RefreshableListViewHeader(RefreshableListView listView, Context context, AttributeSet attrs) {
            super(context, attrs);
            this.listView = listView;
            initViews(context);
        }

        private void initViews(Context context) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            contentView = LayoutInflater.from(context).inflate(R.layout.listview_header, null);
            addView(contentView, lp);
            timeLabel = (TextView)findViewById(R.id.pull_down_time_label);
            timeText = (TextView)findViewById(R.id.pull_down_time_text);
            arrowImage = (ImageView)findViewById(R.id.pull_down_arrow_image);
            hintText = (TextView)findViewById(R.id.pull_up_status_text);
            progressBar = (ProgressBar)findViewById(R.id.pull_up_progress_bar);

            // Flips the arrow up around its centre in 150 ms; fill-after keeps it flipped until
            // the down rotation or clearAnimation.
            rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateUpAnimation.setDuration(150);
            rotateUpAnimation.setFillAfter(true);

            rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateDownAnimation.setDuration(150);
            rotateDownAnimation.setFillAfter(true);
        }

        public void show(boolean show) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (show) {
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = 0;
            }
            this.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }

        public void setState(State state) {
            if (this.state != state) {
                preState = this.state;
                this.state = state;
                stateChanged(state, preState);
            }
        }

        public void stateChanged(State state, State preState) {
            // Defaults for every state: arrow shown, progress hidden; refreshing and failToRefresh
            // then hide the arrow.
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            switch (state) {
            case RESET:
                reset();
                break;
            case PULL_TO_REFRESH:
                pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                releaseToRefresh();
                break;
            case REFRESHING:
                refreshing();
                break;
            case FAIL_TO_REFRESH:
                failToRefresh();
                break;
            case NONE:
                break;
            }
        }

        public void reset() {
            arrowImage.clearAnimation();
            hintText.setText("下拉可以刷新");
        }

        public void pullToRefresh() {
            // rotate the arrow back only when coming from the release state
            if (getPreState() == State.RELEASE_TO_REFRESH) {
                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateDownAnimation);
            }
            hintText.setText("下拉可以刷新");
        }

        public void releaseToRefresh() {
            // Cleared first so the flip restarts from 0 even if another rotation is still running.
            arrowImage.clearAnimation();
            arrowImage.startAnimation(rotateUpAnimation);
            hintText.setText("松开后刷新");
        }

        public void refreshing() {
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            hintText.setText("正在刷新中");
        }

        public void failToRefresh() {
            arrowImage.setVisibility(View.INVISIBLE);
            hintText.setText("刷新失败");
        }

        public State getState() {
            return state;
        }

        public State getPreState() {
            return preState;
        }

        public void setUpdatedTime(CharSequence updatedTime) {
            // The text is set even when the label is hidden.
            timeLabel.setVisibility(TextUtils.isEmpty(updatedTime) ? View.INVISIBLE : View.VISIBLE);
            timeText.setText(updatedTime);
        }

        public void setVisiableHeight(int height) {
            // Clamped so pulling back past zero leaves the header collapsed rather than passing a
            // negative height.
            if (height < 0) {
                height = 0;
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)contentView.getLayoutParams();
            lp.height = height;
            // setLayoutParams requests a new layout; getVisiableHeight reflects the value only
            // after that layout pass.
            contentView.setLayoutParams(lp);
        }

        public int getVisiableHeight() {
            // The laid-out height of the content, 0 before the first layout.
            return contentView.getHeight();
        }

    }

}
