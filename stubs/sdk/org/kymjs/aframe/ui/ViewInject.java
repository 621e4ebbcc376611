// Stand-in for the KJFrame (org.kymjs.aframe) ViewInject: toasts without a Context and the exit dialog.
package org.kymjs.aframe.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ViewInject {
    private static final ViewInject instance = new ViewInject();

    private ViewInject() {
    }

    public static ViewInject create() {
        return instance;
    }

    public static void toast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void longToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    /** Shows the toast on the main thread, with the running application as its Context. */
    private static void show(final String msg, final int duration) {
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(currentApplication(), msg, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Asks whether to leave; 退出 finishes the screen given. */
    public AlertDialog getExitDialog(final Context context) {
        return new AlertDialog.Builder(context)
                .setMessage("确定要退出吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
