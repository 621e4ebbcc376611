/*
 * Refreshes one task list. The background step asks TaskListActivity to add placeholder items for
 * the list type. Then, on the UI thread, the matching adapter is notified and the pull-to-refresh
 * view is told the refresh is over.
 */
package unnamed;

import android.os.AsyncTask;

import com.prirora.activity.TaskListActivity;

public class TaskListLoadTask extends AsyncTask<Void, Void, Void>
{
	final TaskListActivity activity;
	int listType;
	
	public TaskListLoadTask(TaskListActivity activity, int listType)
	{
		this.activity = activity;
		this.listType = listType;
	}
	
	@Override
	protected Void doInBackground(Void... params)
	{	
	    // Runs on a worker thread and finishes before onPostExecute runs.
	    TaskListActivity.addPlaceholderItems(activity, listType);
		return null;
	}
	
	// listType selects which of the two task lists gets refreshed
	@Override
	protected void onPostExecute(Void result)
	{
		// Any other list type leaves both lists as they are, so neither refresh indicator is
		// stopped.
		switch(listType){
		case 1:
		    TaskListActivity.getAbleAdapter(activity).notifyDataSetChanged();
		    // Called after the adapter is notified, so the spinner ends once the new rows are in
		    // place.
		    TaskListActivity.getAbleList(activity).onRefreshComplete();
		    break;
		case 2:
            TaskListActivity.getUnableAdapter(activity).notifyDataSetChanged();
            TaskListActivity.getUnableList(activity).onRefreshComplete();
            break;
		default:
		    break;
		}
	}
}
