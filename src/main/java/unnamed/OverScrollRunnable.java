/*
 * Each run is a new instance whose fields never change after construction.
 */
package unnamed;

import com.prirora.widget.RefreshableListView;

/**
 * Brings an overscrolled list back to offset 0, moving one step further each run (1, 2, 3 ...
 * pixels) and posting itself again until it gets there. scrollingDown: the offset is positive
 * and shrinks; otherwise it is negative and grows.
 */
public class OverScrollRunnable implements Runnable {
    final RefreshableListView listView;
    private final int offset;
    private final int step;
    private final boolean scrollingDown;

    public OverScrollRunnable(RefreshableListView listView, int offset, int step, boolean scrollingDown) {
        this.listView = listView;
        this.offset = offset;
        this.step = step;
        this.scrollingDown = scrollingDown;
    }

    @Override
    public void run() {
        // Clamping at 0 stops overshoot. Example with offset 10, step 1 and scrollingDown: runs
        // give 9, 7, 4, then 0, where posting stops. A positive offset with scrollingDown false
        // ends at 0 in one run.
        int next = scrollingDown ? Math.max(offset - step, 0) : Math.min(offset + step, 0);
        listView.scrollTo(0, next);
        if (next != 0) {
            listView.post(new OverScrollRunnable(listView, next, step + 1, scrollingDown));
        }
    }
}
