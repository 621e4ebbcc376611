/*
 * Shows an app update prompt as a dialog-style activity, filled from the launching intent's
 * "desc", "apkUrl" and "enable" extras. initWidget reads those extras and the stored
 * "updatePrompt" preference. widgetClick either flips that preference or opens the download link.
 * onTouch only swaps button backgrounds while a button is held. The view lookups in initWidget
 * need the layout set in setRootView to be in place first.
 */
package com.prirora.activity.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirora.R;
import com.prirora.activity.BaseActivity;
import com.prirora.util.CommonUtil;

@SuppressLint("NewApi")
public class AppUpdateDialogActivity extends BaseActivity implements View.OnTouchListener {

	private TextView descriptionView;
	private ImageView promptToggle;
	private Button downloadButton;
	private Button closeButton;
	private LinearLayout buttonsLayout;
	private Button singleButton;

	private String description;
	private String apkUrl;
	private String enableFlag;

	/**
	 * Mirrors the stored "updatePrompt" value, where "0" means on; initWidget overwrites this
	 * default from storage before the dialog is used.
	 */
	private boolean promptOn = true;

	@Override
	public void setRootView() {
		setContentView(R.layout.dialog_app_update);

		// Keeps outside touches from closing the dialog. The version check is needed because
		// setFinishOnTouchOutside exists only from API 14, which is also why NewApi lint is
		// suppressed on the class.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			setFinishOnTouchOutside(false);
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		descriptionView = (TextView) findViewById(R.id.app_update_dialog_desc_view);
		promptToggle = (ImageView) findViewById(R.id.app_update_dialog_prompt_view);
		promptToggle.setOnClickListener(this);
		downloadButton = (Button) findViewById(R.id.app_update_dialog_download_button);
		downloadButton.setOnClickListener(this);
		closeButton = (Button) findViewById(R.id.app_update_dialog_close_button);
		closeButton.setOnClickListener(this);
		buttonsLayout = (LinearLayout) findViewById(R.id.app_update_dialog_buttons);
		singleButton = (Button) findViewById(R.id.app_update_dialog_button_single);
		singleButton.setOnClickListener(this);

		// These listeners only change backgrounds; onTouch returns false, so the click listeners
		// set above still fire.
		downloadButton.setOnTouchListener(this);
		closeButton.setOnTouchListener(this);
		singleButton.setOnTouchListener(this);

		Intent intent = getIntent();
		description = intent.getStringExtra("desc");
		apkUrl = intent.getStringExtra("apkUrl");
		enableFlag = intent.getStringExtra("enable");

		descriptionView.setText(description);

		// Only the exact string "0" switches to the single-button layout, hiding both download and
		// close; a missing or different value keeps the two-button row.
		if ("0".equals(enableFlag)) {
			buttonsLayout.setVisibility(View.GONE);
			singleButton.setVisibility(View.VISIBLE);
		}

		String prompt = CommonUtil.getSharePersistent(this, "updatePrompt");

		// Any stored value other than "0", including none at all, leaves the check box off.
		if ("0".equals(prompt)) {
			promptOn = true;
		}
		else {
			promptOn = false;
		}

		if (promptOn) {
			promptToggle.setImageResource(R.drawable.cs_check_on);
		}
		else {
			promptToggle.setImageResource(R.drawable.cs_check_off);
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);

		switch (v.getId()) {
			case R.id.app_update_dialog_prompt_view:
				// The flag and the stored value are flipped together, so the next dialog starts
				// from the user's last choice: on saves "0", off saves "1".
				promptOn = !promptOn;

				if (promptOn) {
					CommonUtil.saveSharePersistent(this, "updatePrompt", "0");
					promptToggle.setImageResource(R.drawable.cs_check_on);
				}
				else {
					CommonUtil.saveSharePersistent(this, "updatePrompt", "1");
					promptToggle.setImageResource(R.drawable.cs_check_off);
				}
				break;
			// Both buttons hand apkUrl to whatever app handles ACTION_VIEW for that URI, such as a
			// browser; this dialog stays open afterwards.
			case R.id.app_update_dialog_button_single:
			case R.id.app_update_dialog_download_button:
				Uri uri = Uri.parse(apkUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				break;
			case R.id.app_update_dialog_close_button:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			case R.id.app_update_dialog_download_button:
				// Shows the pressed background on ACTION_DOWN and restores the normal one on
				// ACTION_UP; other actions leave the background as it is.
				if (downloadButton.isClickable()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						downloadButton.setBackgroundResource(R.drawable.bg_push_button_push);
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						downloadButton.setBackgroundResource(R.drawable.bg_push_button);
					}
				}
				break;
			case R.id.app_update_dialog_close_button:
				if (closeButton.isClickable()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						closeButton.setBackgroundResource(R.drawable.bg_push_button_push);
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						closeButton.setBackgroundResource(R.drawable.bg_push_button);
					}
				}
				break;
			case R.id.app_update_dialog_button_single:
				if (singleButton.isClickable()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						singleButton.setBackgroundResource(R.drawable.bg_push_button_push);
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						singleButton.setBackgroundResource(R.drawable.bg_push_button);
					}
				}
				break;
			default:
				break;
		}
		// Returning false leaves the event unconsumed, so the button still runs its own press
		// handling and click listener.
		return false;
	}
}
