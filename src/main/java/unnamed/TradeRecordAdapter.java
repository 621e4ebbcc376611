/*
 * Adapter over the records list kept in TradeListActivity, with one row per record map. Each row
 * shows the record's type, money and date. A month header appears only when the record's month
 * entry is non-empty, with a suffix appended. Views are recycled through TradeRecordViewHolder.
 * getItem and getItemId don't expose the records, so callers read them from the activity.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirora.R;
import com.prirora.activity.TradeListActivity;

import java.util.Map;

import org.kymjs.aframe.utils.StringUtils;

public class TradeRecordAdapter extends BaseAdapter
{
    final TradeListActivity activity;
    
    /**
     * Reachable only through the public constructor below.
     */
    private TradeRecordAdapter(TradeListActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Delegates to the private constructor; the second argument is not stored.
     */
    public TradeRecordAdapter(TradeListActivity activity, TradeRecordAdapter unused)
    {
        this(activity);
    }

    @Override
    public int getCount()
    {
        // The count follows the activity's list, so that list must be changed before
        // notifyDataSetChanged is called.
        return TradeListActivity.getRecords(activity).size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null for every position.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TradeRecordViewHolder holder = null;
        // On first use, trade_list_item is inflated and its views are cached in the tag; a reused
        // view reads them back.
        if(convertView == null){
            convertView = View.inflate(activity, R.layout.trade_list_item, null);
            holder = new TradeRecordViewHolder();
            holder.monthContainer = (LinearLayout) convertView.findViewById(R.id.trade_month_container);
            holder.monthText = (TextView) convertView.findViewById(R.id.trade_month);
            holder.typeText = (TextView) convertView.findViewById(R.id.trade_type);
            holder.moneyText = (TextView) convertView.findViewById(R.id.trade_money);
            holder.dateText = (TextView) convertView.findViewById(R.id.trade_date);
            convertView.setTag(holder);
        }else{
            holder = (TradeRecordViewHolder) convertView.getTag();
        }
        // A null or empty month hides the whole header, and the text is cleared as well so a
        // recycled row never shows an old month. For example, a month of "3" shows "3" followed by
        // the suffix.
        if(StringUtils.isEmpty(((Map<String, String>) TradeListActivity.getRecords(activity).get(position)).get("month"))){
            holder.monthText.setText("");
            holder.monthContainer.setVisibility(View.GONE);
        }else{
            holder.monthText.setText(((Map<String, String>) TradeListActivity.getRecords(activity).get(position)).get("month") + "月");
            holder.monthContainer.setVisibility(View.VISIBLE);
        }
        
        holder.typeText.setText(((Map<String, String>) TradeListActivity.getRecords(activity).get(position)).get("type"));
        holder.moneyText.setText(((Map<String, String>) TradeListActivity.getRecords(activity).get(position)).get("money"));
        holder.dateText.setText(((Map<String, String>) TradeListActivity.getRecords(activity).get(position)).get("date"));
        
        return convertView;
    }

}
