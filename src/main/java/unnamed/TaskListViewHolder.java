/*
 * Caches the five text views of a task list row, so TaskListAdapter looks them up only once per
 * view.
 */
package unnamed;

import android.widget.TextView;

public class TaskListViewHolder
{
    TextView nameText;
    TextView descText;
    TextView numText;
    TextView classifyText;
    TextView priceText;

    TaskListViewHolder() {}
}
