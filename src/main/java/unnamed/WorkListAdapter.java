/*
 * Adapter for one tab of WorkListActivity: every call reads the tab's list from the activity
 * afresh, so the row count follows that list's current contents.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirora.R;
import com.prirora.activity.WorkListActivity;

import java.util.List;
import java.util.Map;

/**
 * Rows of one tab of "my work": name, money and end time.
 */
public class WorkListAdapter extends BaseAdapter
{
    final WorkListActivity activity;
    /**
     * 1 picks the first list, 2 the second, and any other value, such as 0 or 3, the third.
     */
    private int tab;

    public WorkListAdapter(WorkListActivity activity, int tab)
    {
        this.activity = activity;
        this.tab = tab;
    }

    private List items()
    {
        return tab == 1 ? WorkListActivity.getFirstItems(activity)
            : (tab == 2 ? WorkListActivity.getSecondItems(activity) : WorkListActivity.getThirdItems(activity));
    }

    @Override
    public int getCount()
    {
        return items().size();
    }

    @Override
    public Object getItem(int position)
    {
        return items().get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so after an insert or removal a row's id changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.work_list_item, null);
        }
        // Each item must be a Map of strings; a missing name, money or endtime key gives null,
        // which a TextView shows as empty text.
        Map<String, String> data = (Map<String, String>) items().get(position);
        ((TextView) convertView.findViewById(R.id.work_name)).setText(data.get("name"));
        ((TextView) convertView.findViewById(R.id.work_money)).setText(data.get("money"));
        ((TextView) convertView.findViewById(R.id.work_endtime)).setText(data.get("endtime"));
        return convertView;
    }
}
