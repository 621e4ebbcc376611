// Stand-in for the Sina Weibo SDK's WeiboParameters: the parameters of an API request.
package com.sina.weibo.sdk.net;

/**
 * Empty in this stub; the SDK's class holds the request's named values.
 */
public class WeiboParameters {
}
