package com.prirora.activity;

import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prirora.R;
import com.prirora.bean.User;
import com.prirora.util.CommonUtil;

import org.kymjs.aframe.database.KJDB;

import unnamed.DialogCloseListener;

public abstract class BaseActivity extends org.kymjs.aframe.ui.activity.BaseActivity {
    public String TAG = this.getClass().getName();

    public User user = null;

    public KJDB db = null;

    @Override
    protected void initData() {
        super.initData();
        this.db = KJDB.create(this, "prirora", true);
        this.user = CommonUtil.getUser(db);
    }

    // 从本地获取user信息
    public User loadUser() {
        return CommonUtil.getUser(this.db);
    }

    public void saveUser(User user) {
        this.db.deleteByWhere(user.getClass(), "");
        this.db.save(user);
    }


    public Dialog createMsgDialog(String msg, String txtButton, boolean finish) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_common);
        dialog.setCanceledOnTouchOutside(false);
        TextView txtMsg = (TextView) dialog.findViewById(R.id.txt_dialog_msg);
        Button btn = (Button) dialog.findViewById(R.id.btn_dialog);
        txtMsg.setText(msg);
        btn.setText(txtButton);
        btn.setOnClickListener(new DialogCloseListener(BaseActivity.this, finish, dialog));
        return dialog;
    }
}
