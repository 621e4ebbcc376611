/*
 * Row click handler for the trade record list; it keeps the trade list activity but takes no
 * action when a row is tapped.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.prirora.activity.TradeListActivity;

public class TradeListItemClickListener implements AdapterView.OnItemClickListener
{
    final TradeListActivity activity;
    
    public TradeListItemClickListener(TradeListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
    }
}
