// Stand-in for the Weibo SDK 2.x IWeiboAPI: registering fails, as no Weibo client is reachable.
package com.sina.weibo.sdk.api;

public interface IWeiboAPI {
    boolean registerApp();
}
