/*
 * Runs one Weibo SDK HTTP request off the main thread and reports back on it. doInBackground calls
 * WeiboRequestClient.request and wraps either the response text or the WeiboException in a
 * WeiboResult, so a WeiboException never escapes the worker thread; onPostExecute then routes that
 * wrapper to the listener's onComplete or onWeiboException. As with any AsyncTask, each instance
 * can be executed only once.
 */
package unnamed;

import android.os.AsyncTask;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class WeiboRequestTask extends AsyncTask<Void, Void, WeiboResult<String>> {

    private final String url;
    private final WeiboParameters params;
    private final String httpMethod;
    private final RequestListener listener;

    public WeiboRequestTask(String url, WeiboParameters params, String httpMethod,
                            RequestListener listener) {
        this.url = url;
        this.params = params;
        this.httpMethod = httpMethod;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected WeiboResult<String> doInBackground(Void... voids) {
        try {
            String result = WeiboRequestClient.request(url, httpMethod, params);
            return new WeiboResult<String>(result);
        } catch (WeiboException e) {
            return new WeiboResult<String>(e);
        }
    }

    @Override
    protected void onPostExecute(WeiboResult<String> result) {
        deliverResult(result);
    }

    /**
     * The error field alone decides the branch, so a request that returns a null body still
     * reaches onComplete with null; being protected, subclasses can change how results are
     * delivered.
     */
    protected void deliverResult(WeiboResult<String> result) {
        WeiboException exception = result.getError();
        if (exception != null) {
            listener.onWeiboException(exception);
        } else {
            listener.onComplete(result.getValue());
        }
    }

}
