/*
 * Fills a CashFragment's account panel from an account-details response. On status "1" it reads
 * the "account" object, formats each money field to two decimals, and passes the "alipay" value
 * through CashFragment.maskAccount. It then writes the results into the fragment's text views and
 * sets its binding flag and boolean. Failure runs the base handling and toasts failureTitle with a
 * suffix.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.fragment.CashFragment;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.utils.StringUtils;

public class CashAccountCallback extends StringCallBack {

	final CashFragment fragment;
	
	String failureTitle = "获取账户详情";
	
	public CashAccountCallback(CashFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(String t) {
		JSONObject dataJson = JSON.parseObject(t);
		String status = dataJson.getString("status");
		if ("1".equals(status)) {
			JSONObject accountJson = dataJson.getJSONObject("account");
			String alipay = accountJson.getString("alipay");
			// The emptiness test below runs on the value maskAccount returned, not on the raw
			// field.
			alipay = CashFragment.maskAccount(fragment, alipay);
			// Each amount uses %.2f in the default locale, so 12.5 becomes "12.50" and 3 becomes
			// "3.00".
			String bond = String.format("%.2f", accountJson.getDouble("bond"));
			// Stored in the fragment first because the withdrawing text is filled from
			// getTakeAmount further down.
			CashFragment.setTakeAmount(fragment, String.format("%.2f", accountJson.getDouble("gmoney")));
			String rmoney = String.format("%.2f", accountJson.getDouble("rmoney"));
			String hmoney = String.format("%.2f", accountJson.getDouble("hmoney"));
			String money = String.format("%.2f", accountJson.getDouble("money"));
			String frozen = String.format("%.2f", accountJson.getDouble("frozen"));
			
			CashFragment.getTotalText(fragment).setText(money);
			// The flag string and the boolean are set as a pair here: "0" with false when unbound,
			// "1" with true when bound.
			if(StringUtils.isEmpty(alipay)){
				CashFragment.getAvailableText(fragment).setText("未绑定");
				CashFragment.setAlipayBindFlag(fragment, "0");
				CashFragment.setAlipayBound(fragment, false);
				
			}else{
				CashFragment.getAvailableText(fragment).setText(alipay);
				CashFragment.setAlipayBindFlag(fragment, "1");
				CashFragment.setAlipayBound(fragment, true);
			}
			CashFragment.getRemarkText(fragment).setText(bond);
			CashFragment.getFrozenText(fragment).setText(rmoney);
			CashFragment.getWithdrawingText(fragment).setText(CashFragment.getTakeAmount(fragment));
			CashFragment.getSuccessText(fragment).setText(hmoney);
			CashFragment.getFailedText(fragment).setText(frozen);
		} 
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ViewInject.toast(failureTitle + "失败");
	}

}
