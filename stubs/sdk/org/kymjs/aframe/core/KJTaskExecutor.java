// Stand-in for the KJFrame (org.kymjs.aframe) KJTaskExecutor: background work, result handed over on the main looper.
package org.kymjs.aframe.core;

import android.os.Handler;
import android.os.Looper;

public abstract class KJTaskExecutor<Params, Progress, Result> {

    protected abstract Result doInBackground(Params... params);

    /** Runs on the main looper with what doInBackground returned. */
    protected void onPostExecute(Result result) {
    }

    /** Runs doInBackground on a new worker thread (named after this class), then onPostExecute on the main looper. */
    @SafeVarargs
    public final void execute(final Params... params) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread in this stub; the library runs its tasks on a shared
        // pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }, KJTaskExecutor.class.getSimpleName()).start();
    }
}
