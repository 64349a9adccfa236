package com.games.gp.sdks.update;

/**
 * 带两个参数 无返回值的回调方法
 */

public interface GAction2<T, D>
{
	/**
	 * 接收到消息后
	 * @param value1
	 * @param value2
	 */
	void onResult(T value1, D value2);
}
