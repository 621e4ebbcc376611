/*
 * Shows one message, which arrives as a JSON string in the "message" extra. The title and
 * "describ" are shown as text. inittime.time is formatted as yyyy-MM-dd. The back layout closes
 * the screen through widgetClick.
 */
package com.prirora.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.util.CommonUtil;

import java.util.Date;

import org.kymjs.aframe.ui.BindView;

public class MessageActivity extends BaseActivity {

    private RelativeLayout backLayout;      //返回布局
	@BindView(id = R.id.msg_title)
	private TextView titleView;             //消息主题
	@BindView(id = R.id.msg_time)
	private TextView timeView;              //更新时间
	@BindView(id = R.id.msg_describe)
	private TextView describView;           //消息描述

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_message);
	}

	@Override
	protected void initWidget() {
		super.initWidget();

        backLayout = (RelativeLayout)findViewById(R.id.forget_title_back);
        // Clicks reach widgetClick through the base class, which matches the forget_title_back id.
        backLayout.setOnClickListener(this);

        Intent intent = getIntent();
        String msgStr = intent.getStringExtra("message");
        // The extra must hold a JSON object with "title", "describ" and an "inittime" object. If
        // "inittime" is absent, the call below gets null.
        JSONObject jsonObject = JSON.parseObject(msgStr);
        String title = jsonObject.getString("title");
        String describ = jsonObject.getString("describ");
        // The date sits one level down, in inittime's "time" field, and fastjson converts it to a
        // Date.
        Date createTime = jsonObject.getJSONObject("inittime").getDate("time");
        titleView.setText(title);
        timeView.setText(CommonUtil.dateFormat(createTime, "yyyy-MM-dd"));
        describView.setText(describ);

	}

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.forget_title_back:
                finish();
                break;
        }
    }
}
