/*
 * Shows a user's cash account and routes the user to the binding, withdrawal and trade-list
 * screens. initWidget wires three clickable rows and POSTs a cash request for the current
 * HomeActivity user, handing the reply to a CashAccountCallback built with this fragment. Public
 * static accessors let code outside the class read the amount TextViews and set takeAmount and the
 * two Alipay fields. Clicks check those fields and the user's phone number to choose between the
 * target screen and a MsgDialogActivity prompt. onActivityResult fetches the account again once
 * the bind or withdrawal screens return.
 */
package com.prirora.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.activity.AlipayBindActivity;
import com.prirora.activity.BindPhoneActivity;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.TradeListActivity;
import com.prirora.activity.WithdrawCashActivity;
import com.prirora.activity.dialog.MsgDialogActivity;
import com.prirora.core.MyBaseFragment;
import com.prirora.util.CommonUtil;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.utils.StringUtils;

import unnamed.CashAccountCallback;

public class CashFragment extends MyBaseFragment {

    private View rootView;

    private LinearLayout alipayLayout;
    private LinearLayout withdrawLayout;
    private LinearLayout tradeListLayout;

    /**
     * The amount views are filled through the BindView annotation's id rather than by the
     * findViewById lookups that initWidget does for the rows.
     */
    @BindView(id = R.id.tv_cash_total)
    private TextView totalText;
    @BindView(id = R.id.tv_cash_available)
    private TextView availableText;
    @BindView(id = R.id.tv_cash_frozen)
    private TextView frozenText;
    @BindView(id = R.id.tv_cash_withdrawing)
    private TextView withdrawingText;
    @BindView(id = R.id.tv_cash_success)
    private TextView successText;
    @BindView(id = R.id.tv_cash_failed)
    private TextView failedText;
    @BindView(id = R.id.tv_cash_remark)
    private TextView remarkText;

    /**
     * Sent to WithdrawCashActivity as the "take" extra; it stays null until setTakeAmount stores a
     * value.
     */
    private String takeAmount;
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Decides what the withdraw row does: while false, a tap opens a prompt dialog instead of
     * WithdrawCashActivity.
     */
    private boolean alipayBound = false;
    /**
     * Passed unchanged to AlipayBindActivity as the "isBindAlipay" extra; it holds "0" until
     * setAlipayBindFlag replaces it.
     */
    private String alipayBindFlag = "0";
    /**
     * Request codes for the two prompt dialogs; onActivityResult acts only on bindPhoneRequest, so
     * nothing follows the Alipay prompt.
     */
    private int bindPhoneRequest = 1;
    private int bindAlipayRequest = 2;

    /**
     * The static setters and getters below take the fragment as an explicit argument and expose
     * its private state to code outside the class.
     */
    public static void setAlipayBound(CashFragment fragment, boolean alipayBound) {
        fragment.alipayBound = alipayBound;
    }

    public static void setAlipayBindFlag(CashFragment fragment, String alipayBindFlag) {
        fragment.alipayBindFlag = alipayBindFlag;
    }

    public static void setTakeAmount(CashFragment fragment, String takeAmount) {
        fragment.takeAmount = takeAmount;
    }

    public static String getTakeAmount(CashFragment fragment) {
        return fragment.takeAmount;
    }

    public static TextView getTotalText(CashFragment fragment) {
        return fragment.totalText;
    }

    public static TextView getAvailableText(CashFragment fragment) {
        return fragment.availableText;
    }

    public static TextView getFrozenText(CashFragment fragment) {
        return fragment.frozenText;
    }

    public static TextView getWithdrawingText(CashFragment fragment) {
        return fragment.withdrawingText;
    }

    public static TextView getSuccessText(CashFragment fragment) {
        return fragment.successText;
    }

    public static TextView getFailedText(CashFragment fragment) {
        return fragment.failedText;
    }

    public static TextView getRemarkText(CashFragment fragment) {
        return fragment.remarkText;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // With a null parent, the container's layout params are not applied to the root; rootView
        // is kept because initWidget looks up the rows through it.
        rootView = inflater.inflate(R.layout.fragment_cash, null);
        return rootView;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        alipayLayout = (LinearLayout) rootView.findViewById(R.id.ll_cash_alipay);
        alipayLayout.setOnClickListener(this);
        withdrawLayout = (LinearLayout) rootView.findViewById(R.id.ll_cash_withdraw);
        withdrawLayout.setOnClickListener(this);
        tradeListLayout = (LinearLayout) rootView.findViewById(R.id.ll_cash_trades);
        tradeListLayout.setOnClickListener(this);
        
        // The account is loaded each time the widgets are built; the request needs getActivity()
        // to be a HomeActivity whose user is set.
        loadCashInfo();
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);

        Intent intent = null;

        switch (v.getId()) {
            case R.id.ll_cash_alipay:
                // An empty or missing phone number sends the user to a prompt first; its result
                // then opens BindPhoneActivity through onActivityResult.
                if (StringUtils.isEmpty(((HomeActivity) getActivity()).user.getTel())) {
                    intent = new Intent(getActivity(), MsgDialogActivity.class);
                    intent.putExtra("msg", "请先绑定手机");
                    intent.putExtra("buttonText", "前往绑定");
                    startActivityForResult(intent, bindPhoneRequest);
                } else {
                    intent = new Intent(getActivity(), AlipayBindActivity.class);
                    intent.putExtra("isBindAlipay", alipayBindFlag);
                    startActivityForResult(intent, CommonUtil.REQUEST_BIND_ALIPAY);
                }
                break;
            case R.id.ll_cash_withdraw:
                // Withdrawal needs a bound Alipay account, as last set through setAlipayBound.
                if (alipayBound) {
                    intent = new Intent(getActivity(), WithdrawCashActivity.class);
					intent.putExtra("take", takeAmount);
                    startActivityForResult(intent, CommonUtil.REQUEST_CASH_OUT);
                } else {
                    intent = new Intent(getActivity(), MsgDialogActivity.class);
                    intent.putExtra("msg", "请先绑定支付宝");
                    intent.putExtra("buttonText", "确定");
                    startActivityForResult(intent, bindAlipayRequest);
                }
                break;
            case R.id.ll_cash_trades:
                startActivity(new Intent(getActivity(), TradeListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the bind and withdrawal screens can change the figures, so the account is fetched
        // again whatever the result code.
        if (requestCode == CommonUtil.REQUEST_BIND_ALIPAY
                || requestCode == CommonUtil.REQUEST_CASH_OUT) {
            loadCashInfo();
        } else if (requestCode == bindPhoneRequest) {
            // Follows the phone prompt with BindPhoneActivity for any result code, including a
            // dismissed dialog.
            startActivity(new Intent(getActivity(), BindPhoneActivity.class));
        }
    }

    private void loadCashInfo() {

        JSONObject params = new JSONObject();
        // The request type key and value come from string resources; the user id is read from the
        // host HomeActivity.
        params.put(getString(R.string.params_req), getString(R.string.req_cash));
        params.put("userid",
                ((HomeActivity) getActivity()).user.getId());
        CommonUtil.httpPost(getActivity(), params, true, null, new CashAccountCallback(this));
    }

    /**
     * Static bridge to the private maskAccount below.
     */
    public static String maskAccount(CashFragment fragment, String orig) {
        return fragment.maskAccount(orig);
    }

    // Masks the part before '@': keeps its first three characters and its last one.
    private String maskAccount(String orig) {

        // A null or empty input returns this empty string unchanged.
        String masked = "";

        if (!StringUtils.isEmpty(orig)) {
            // split drops trailing empty pieces, so "abc@" yields only "abc" and the '@' is lost;
            // a second '@' yields a third piece, which the loop below rejoins.
            String[] account = orig.split("@");
            if (account[0].length() > 4) {
                masked = account[0].substring(0, 3);
                String lastChar = account[0].substring(account[0].length() - 1,
                        account[0].length());

                for (int i = 0; i < account[0].length() - 4; i++) {
                    masked += "*";
                }
                masked += lastChar;
            } else {
                // When the name has four or fewer characters, all but its last character are kept
                // and one star is appended, so "abcd" gives "abc*" and "a" gives "*".
                masked = account[0].substring(0, account[0].length() - 1) + "*";
            }
            // Piece 0 is the masked name, so rebuilding starts at 1 and restores each '@'
            // separator before its piece.
            for (int i = 1; i < account.length; i++) {
                masked += "@" + account[i];
            }
        }
        return masked;
    }
}
