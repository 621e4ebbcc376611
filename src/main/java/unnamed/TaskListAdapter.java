/*
 * Adapter that shows one of the activity's two task lists, chosen by listType: 1 reads the able
 * tasks, 2 reads the unable tasks, and any other value shows nothing. Each row is a map of strings
 * whose name, desc, num, classify and price entries fill a recycled task_list_item view through a
 * TaskListViewHolder. The lists themselves live in TaskListActivity, so callers change them there
 * and then call notifyDataSetChanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirora.R;
import com.prirora.activity.TaskListActivity;

import java.util.HashMap;
import java.util.Map;

public class TaskListAdapter extends BaseAdapter
{
    final TaskListActivity activity;
    /**
     * Set once at construction; it decides which list every method reads.
     */
    private int listType;
    
    public TaskListAdapter(TaskListActivity activity, int listType)
    {
        this.activity = activity;
        this.listType = listType;
    }

    @Override
    public int getCount()
    {
        // Any listType other than 1 or 2 gives a count of 0, so no rows are drawn.
        return listType == 1 ? TaskListActivity.getAbleTasks(activity).size()
            : (listType == 2 ? TaskListActivity.getUnableTasks(activity).size() : 0);
    }

    @Override
    public Object getItem(int position)
    {
         return listType == 1 ? TaskListActivity.getAbleTasks(activity).get(position)
             : (listType == 2 ? TaskListActivity.getUnableTasks(activity).get(position) : null);
    }

    @Override
    public long getItemId(int position)
    {
        // A row's id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TaskListViewHolder holder = null;
        // A new row is inflated and its text views are looked up once; a recycled row gets them
        // back from its tag.
        if(convertView == null){
            convertView = View.inflate(activity, R.layout.task_list_item, null);
            holder = new TaskListViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.task_name);
            holder.descText = (TextView) convertView.findViewById(R.id.task_desc);
            holder.numText = (TextView) convertView.findViewById(R.id.task_num);
            holder.classifyText = (TextView) convertView.findViewById(R.id.task_type);
            holder.priceText = (TextView) convertView.findViewById(R.id.task_price);
            convertView.setTag(holder);
        }else{
            holder = (TaskListViewHolder) convertView.getTag();
        }
        
        // Empty default map. With a listType other than 1 or 2, getCount returns 0, so this method
        // is not reached for such a list.
        Map<String, String> data = new HashMap<String, String>();
        if (listType == 1)
        {
            data = (Map<String, String>) TaskListActivity.getAbleTasks(activity).get(position);
        }
        if (listType == 2)
        {
            data = (Map<String, String>) TaskListActivity.getUnableTasks(activity).get(position);
        }

        // A missing key gives null, which TextView shows as empty text.
        holder.nameText.setText(data.get("name"));
        holder.descText.setText(data.get("desc"));
        holder.numText.setText(data.get("num"));
        holder.classifyText.setText(data.get("classify"));
        holder.priceText.setText(data.get("price"));
        
        return convertView;
    }
}
