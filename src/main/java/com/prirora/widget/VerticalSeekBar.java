/*
 * Makes the platform SeekBar upright by swapping width and height in the measure and size
 * callbacks and rotating the canvas before the base class draws, so the base class still lays out
 * and paints a horizontal bar. Touch handling is done here instead of by the base class: the touch
 * Y position is mapped to progress, with the bottom as zero and the top as max. Inside a scrolling
 * container, a press only records its Y and dragging starts once the finger moves past the touch
 * slop; otherwise dragging starts on the press. After each progress change, onSizeChanged runs
 * again so the base class lays out its drawables for the swapped size.
 */
package com.prirora.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    // offset added to the progress computed from a touch position
    float thumbOffset;
	/**
	 * True between startDragging and stopDragging; a MOVE updates progress only while it is set.
	 */
	private boolean dragging;
    /**
     * Defaults to false, and the isInScrollingContainer override returns it, so callers choose
     * whether a press waits for the slop.
     */
    private boolean inScrollingContainer = false;
    /**
     * Set on DOWN only in scrolling-container mode, and compared against on each MOVE.
     */
    private float touchStartY;
    /**
     * A scaled pixel distance from ViewConfiguration, set in every constructor.
     */
    private int touchSlop;

    public VerticalSeekBar(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context)
				.getScaledTouchSlop();
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context)
				.getScaledTouchSlop();
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context)
				.getScaledTouchSlop();
    }

    @Override
    public boolean isInScrollingContainer() {
        return inScrollingContainer;
    }

    public void setInScrollingContainer(boolean inScrollingContainer) {
        this.inScrollingContainer = inScrollingContainer;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes h as the width and w as the height, so the base class lays its track along the
        // view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The specs are passed swapped, then the result is swapped back: if the base class
        // measures 300 by 40, the view reports 40 wide and 300 high.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After rotate(-90), this translate sends a drawn point (x, y) to (y, height - x), so x =
        // 0 lands at the bottom and x = height lands at the top.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false leaves the event unconsumed while disabled.
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isInScrollingContainer()) {
                    touchStartY = event.getY();
                } else {
                    setPressed(true);
                    invalidate();
                    startDragging();
                    updateProgress(event);
                    // Stops a scrolling parent from taking the following moves.
                    disallowParentIntercept();
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    updateProgress(event);
                    stopDragging();
                    setPressed(false);
                } else {
                    startDragging();
                    updateProgress(event);
                    stopDragging();
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    updateProgress(event);
                } else {
                    final float y = event.getY();
                    // With a slop of 16 and a start at Y 100, a move to 117 starts dragging but a
                    // move to 116 does not.
                    if (Math.abs(y - touchStartY) > touchSlop) {
                        setPressed(true);
                        invalidate();
                        startDragging();
                        updateProgress(event);
                        disallowParentIntercept();
                    }
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
        }
        // Every action while enabled is consumed, including actions the switch does not list.
        return true;
    }

    /**
     * With height 300 and 10 px padding at top and bottom, availableHeight is 280, and a touch at
     * y 150 gives (280 - 150 + 10) / 280 = 0.5, or 50 of max 100. Touches below the bottom padding
     * clamp to 0 and touches above the top padding clamp to max, and in both cases thumbOffset is
     * skipped.
     */
    private void updateProgress(MotionEvent event) {

        final int height = getHeight();
        final int top = getPaddingTop();
        final int bottom = getPaddingBottom();
        float offset = 0;

		final float scale;
        float progress = 0;
        final int availableHeight = height - top - bottom;
        final int y = (int) event.getY();

        if (y > height - bottom) {
            scale = 0.0f;
        } else if (y < top) {
            scale = 1.0f;
        } else {
            scale = (float) (availableHeight - y + top) / (float) availableHeight;
            offset = thumbOffset;
        }

        progress = scale * getMax();
        progress += offset;

        // The int cast truncates, so 49.9 becomes 49.
        setProgress((int) progress);
    }

    /**
     * Package-private; ACTION_UP also wraps a single update in these two calls.
     */
    void startDragging() {
        dragging = true;
    }

    void stopDragging() {
        dragging = false;
    }

    private void disallowParentIntercept() {
        final ViewParent parent = getParent();
        // The parent is null while the view is not attached.
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Runs onSizeChanged with the current size so the base class places the thumb again in the
        // rotated layout after every change.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
