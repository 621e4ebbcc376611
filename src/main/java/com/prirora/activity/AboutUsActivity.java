/*
 * Shows the app's current and latest version numbers passed in by the caller, and closes when the
 * back control is tapped. The two text views are filled by the framework's @BindView injection;
 * the back layout is looked up by hand in initWidget.
 */
package com.prirora.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirora.R;

import org.kymjs.aframe.ui.BindView;

public class AboutUsActivity extends BaseActivity {
    @BindView(id = R.id.current_version)
    private TextView currentVersionView;

    @BindView(id = R.id.latest_version)
    private TextView latestVersionView;

    private RelativeLayout backButton;

    @Override
    public void setRootView() {
        this.setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        backButton = (RelativeLayout) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        // Either extra may be missing, and getStringExtra then returns null, so the label shows
        // the fixed prefix followed by "null".
        Intent intent = this.getIntent();
        String currentVersion = intent.getStringExtra("version");
        String latestVersion = intent.getStringExtra("lastVersion");
        currentVersionView.setText("当前版本号：" + currentVersion);
        latestVersionView.setText("最新版本号：" + latestVersion);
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
