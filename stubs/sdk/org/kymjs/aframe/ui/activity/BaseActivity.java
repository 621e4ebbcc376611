// Stand-in for the KJFrame (org.kymjs.aframe) BaseActivity: template onCreate, @BindView injection, skipActivity.
package org.kymjs.aframe.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.KJActivityManager;

import java.lang.reflect.Field;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
    private boolean backListener = true;

    /** Sets the content view. */
    protected abstract void setRootView();

    protected void initData() {
    }

    protected void initWidget() {
    }

    protected void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KJActivityManager.create().addActivity(this);
        setRootView();
        injectViews();
        initData();
        initWidget();
    }

    @Override
    protected void onDestroy() {
        KJActivityManager.create().removeActivity(this);
        super.onDestroy();
    }

    /** Fills the @BindView fields of the concrete class from the content view. */
    private void injectViews() {
        for (Field field : getClass().getDeclaredFields()) {
            BindView bind = field.getAnnotation(BindView.class);
            if (bind == null) {
                continue;
            }
            View view = findViewById(bind.id());
            field.setAccessible(true);
            try {
                field.set(this, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (bind.click()) {
                view.setOnClickListener(this);
            }
        }
    }

    /** Starts cls and finishes aty. */
    public void skipActivity(Activity aty, Class<?> cls) {
        skipActivity(aty, new Intent(aty, cls));
    }

    /** Starts the intent and finishes aty, on the main thread whichever thread calls it. */
    public void skipActivity(final Activity aty, final Intent it) {
        aty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                aty.startActivity(it);
                aty.finish();
            }
        });
    }

    public boolean getBackListener() {
        return backListener;
    }

    public void setBackListener(boolean backListener) {
        this.backListener = backListener;
    }
}
