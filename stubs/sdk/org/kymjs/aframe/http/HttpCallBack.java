// Stand-in for the KJFrame (org.kymjs.aframe) HttpCallBack: what KJHttp answers, on the main looper.
package org.kymjs.aframe.http;

public abstract class HttpCallBack {

    public void onLoading(long count, long current) {
    }

    /** t: the reply body, a String. */
    public void onSuccess(Object t) {
    }

    /** errorNo: the HTTP status, or -1 when no reply came. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
