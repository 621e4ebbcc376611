/*
 * Shows a one-button message dialog whose text and button label come from the launching intent's
 * "msg" and "buttonText" extras. Pressing the button finishes the activity. onTouch only gives the
 * button a pressed background while it is held, and it returns false so the click that closes the
 * dialog still reaches widgetClick.
 */
package com.prirora.activity.dialog;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirora.R;
import com.prirora.activity.BaseActivity;

public class MsgDialogActivity extends BaseActivity implements View.OnTouchListener {

	private TextView messageView;
	private Button okButton;

	@Override
	public void setRootView() {
		setContentView(R.layout.dialog_msg);
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		messageView = (TextView) findViewById(R.id.msg_dialog_msg_view);
		okButton = (Button) findViewById(R.id.msg_dialog_button);
		okButton.setOnClickListener(this);

		okButton.setOnTouchListener(this);

		Intent intent = getIntent();
		String msg = intent.getStringExtra("msg");
		String buttonText = intent.getStringExtra("buttonText");

		messageView.setText(msg);
		okButton.setText(buttonText);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);

		switch (v.getId()) {
			case R.id.msg_dialog_button:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			// button 事件
			case R.id.msg_dialog_button:
				// Swaps to the pressed drawable on ACTION_DOWN and back to the normal one on
				// ACTION_UP; moves and other actions change nothing.
				if (okButton.isClickable()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						okButton.setBackgroundResource(R.drawable.bg_push_button_push);
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						okButton.setBackgroundResource(R.drawable.bg_push_button);
					}
				}
				break;
			default:
				break;
		}
		return false;
	}
}
