/*
 * Shows notice text from the launching intent's "content" extra in a dialog that only its close
 * button dismisses, because outside touches are disabled on API 14 and later. A close click
 * finishes the activity. onTouch gives the button a pressed background between ACTION_DOWN and
 * ACTION_UP.
 */
package com.prirora.activity.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirora.R;
import com.prirora.activity.BaseActivity;

@SuppressLint("NewApi")
public class NoticeDialogActivity extends BaseActivity implements View.OnTouchListener {

	private TextView contentView;
	private Button closeButton;

	@Override
	public void setRootView() {
		setContentView(R.layout.dialog_notice);

		// setFinishOnTouchOutside exists only from API 14, which explains both the version check
		// and the NewApi suppression on the class.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			setFinishOnTouchOutside(false);
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		contentView = (TextView) findViewById(R.id.notice_dialog_content_view);
		closeButton = (Button) findViewById(R.id.notice_dialog_close_button);
		closeButton.setOnClickListener(this);

		closeButton.setOnTouchListener(this);

		Intent intent = getIntent();
		String content = intent.getStringExtra("content");

		contentView.setText(content);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);

		switch (v.getId()) {
			case R.id.notice_dialog_close_button:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			case R.id.notice_dialog_close_button:
				if (closeButton.isClickable()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						closeButton.setBackgroundResource(R.drawable.bg_push_button_push);
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						closeButton.setBackgroundResource(R.drawable.bg_push_button);
					}
				}
				break;
			default:
				break;
		}
		// Not consuming the touch lets the button's own handling run, so the click that closes the
		// dialog still fires.
		return false;
	}
}
