/*
 * Holds either a request's value or its WeiboException; each constructor sets exactly one field
 * and leaves the other null, which WeiboRequestTask uses to choose the listener callback.
 */
package unnamed;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 封装新浪微博请求返回结果
 */
public class WeiboResult<T> {

    private T value;
    private WeiboException error;

    public T getValue() {
        return value;
    }

    public WeiboException getError() {
        return error;
    }

    public WeiboResult(T value) {
        this.value = value;
    }

    public WeiboResult(WeiboException error) {
        this.error = error;
    }

}
