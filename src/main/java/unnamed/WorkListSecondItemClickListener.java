/*
 * Row click handler for the second work list; it keeps the work list activity but takes no action
 * when a row is tapped.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.prirora.activity.WorkListActivity;

public class WorkListSecondItemClickListener implements AdapterView.OnItemClickListener
{
    final WorkListActivity activity;
    
    public WorkListSecondItemClickListener(WorkListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
    }
}
