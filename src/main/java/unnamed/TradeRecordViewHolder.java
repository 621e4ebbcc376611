/*
 * Caches a trade row's month header container and its four text views, so TradeRecordAdapter finds
 * them only once per view.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

public class TradeRecordViewHolder
{
    LinearLayout monthContainer;
    TextView monthText;
    TextView typeText;
    TextView dateText;
    TextView moneyText;

    TradeRecordViewHolder() {}
}
