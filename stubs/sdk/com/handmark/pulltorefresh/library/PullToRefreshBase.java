// Stand-in for the pull-to-refresh library's base view: a view with a label above and below, refreshed by pulling.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only two of the library's modes exist in this stub; the library also has DISABLED,
     * PULL_FROM_START and PULL_FROM_END.
     */
    public enum Mode {
        /** pull down to refresh, pull up to load more */
        BOTH,
        /** no pulling */
        MANUAL_REFRESH_ONLY
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView headerLabel;
    private final TextView footerLabel;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener2<T> listener;
    private String pullLabel = "";
    private String refreshingLabel = "";
    private String releaseLabel = "";
    private boolean refreshing;
    private float downY;
    private boolean downAtStart;
    private boolean downAtEnd;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerLabel = createLabel(context);
        refreshableView = createRefreshableView(context, attrs);
        footerLabel = createLabel(context);
        addView(headerLabel);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerLabel);
    }

    private static TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 16, 0, 16);
        label.setVisibility(GONE);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content shows its first line, so a pull down can start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the content shows its last line, so a pull up can start. */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void setLabels(String pullLabel, String refreshingLabel, String releaseLabel) {
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        this.releaseLabel = releaseLabel;
    }

    /** A pull down let go: refreshes through the listener when the mode allows and no refresh is running. */
    public void pullDownToRefresh() {
        if (startRefresh(headerLabel)) {
            listener.onPullDownToRefresh(this);
        }
    }

    /** A pull up let go: loads more through the listener when the mode allows and no refresh is running. */
    public void pullUpToRefresh() {
        if (startRefresh(footerLabel)) {
            listener.onPullUpToRefresh(this);
        }
    }

    private boolean startRefresh(TextView label) {
        hideLabels();
        if (mode != Mode.BOTH || refreshing || listener == null) {
            return false;
        }
        refreshing = true;
        label.setText(refreshingLabel);
        label.setVisibility(VISIBLE);
        return true;
    }

    public void onRefreshComplete() {
        refreshing = false;
        hideLabels();
    }

    private void hideLabels() {
        if (!refreshing) {
            headerLabel.setVisibility(GONE);
            footerLabel.setVisibility(GONE);
        }
    }

    /** Watches the finger: a pull of a quarter of this view's height from the first or last line refreshes. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float distance = event.getY() - downY;
        boolean far = Math.abs(distance) > getHeight() / 4f;
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            downAtStart = isReadyForPullStart();
            downAtEnd = isReadyForPullEnd();
            break;
        case MotionEvent.ACTION_MOVE:
            if (mode == Mode.BOTH && !refreshing) {
                if (distance > 0 && downAtStart && isReadyForPullStart()) {
                    showPulling(headerLabel, far);
                } else if (distance < 0 && downAtEnd && isReadyForPullEnd()) {
                    showPulling(footerLabel, far);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            if (far && distance > 0 && downAtStart && isReadyForPullStart()) {
                pullDownToRefresh();
            } else if (far && distance < 0 && downAtEnd && isReadyForPullEnd()) {
                pullUpToRefresh();
            } else {
                hideLabels();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            hideLabels();
            break;
        }
        // Every event still reaches the content, which scrolls as usual; the library instead drags
        // the content with the finger behind an animated header or footer, and is ready to refresh
        // once the pull passes that header's size, not a quarter of the height.
        return super.dispatchTouchEvent(event);
    }

    private void showPulling(TextView label, boolean far) {
        label.setText(far ? releaseLabel : pullLabel);
        label.setVisibility(VISIBLE);
    }
}
