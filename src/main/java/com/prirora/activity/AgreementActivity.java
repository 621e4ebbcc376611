/*
 * Displays a fixed agreement layout whose back control finishes the activity. It extends the
 * framework base directly, so it has none of the stored user or database set up by the app's own
 * BaseActivity.
 */
package com.prirora.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.prirora.R;

public class AgreementActivity extends org.kymjs.aframe.ui.activity.BaseActivity {
    public String TAG = "AgreementActivity";

    private RelativeLayout backButton;

    @Override
    public void setRootView() {
        this.setContentView(R.layout.activity_agreement);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        backButton = (RelativeLayout) this.findViewById(R.id.back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
