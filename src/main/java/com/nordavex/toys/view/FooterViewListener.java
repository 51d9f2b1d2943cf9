package com.nordavex.toys.view;

/**
 * 上拉刷新底部view交互的监听接口
 *
 */
public interface FooterViewListener {
    /**
     * 没有更多
     *
     * @param message 消息
     */
    void onNoMore(CharSequence message);

    /**
     * 底部加载更多
     */
    void onLoadingMore();

    /**
     * 加载错误
     *
     * @param errorMessage 错误消息
     */
    void onError(CharSequence errorMessage);

    /**
     * 网络变化
     *
     * @param isConnected 是否连接上
     */
    void onNetChange(boolean isConnected);
}
