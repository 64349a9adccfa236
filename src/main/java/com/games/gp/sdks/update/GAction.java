package com.games.gp.sdks.update;

/**
 * 带一个参数 无返回值的回调方法
 * @param <T>
 */

public interface GAction<T>
{
    /**
     * 接收到消息后
     * @param value
     */
    void onResult(T value);
}
