/*
 * Thin wrappers around UnityHelper.UnitySendMessage that pick the target: the fixed SDKLinkUI
 * object, a named object's OnResult method, or any object and method.
 */
package com.games.gp.sdks.user.ultrmanHero;

import com.games.gp.sdks.utils.UnityHelper;

/**
 * 向Unity发送消息
 */
public class SingleAPI {

	/**
	 * 发送消息到Unity,用于回调通讯
	 */
	public static void sendMessageToUnity(String callbackName , String jsonParam) {
		UnityHelper.UnitySendMessage("SDKLinkUI", callbackName, jsonParam);
	}

	/**
	 * 发送消息到Unity,用于动态挂载游戏对象的回调通讯 ,其中objectName 挂载的对象名称
	 */
	public static void sendDyamicObjectMessageToUnity(String objectName,String jsonParam){
		UnityHelper.UnitySendMessage(objectName, "OnResult", jsonParam);
	}


	/**
	 * 发送消息到Unity,用于动态挂载游戏对象的回调通讯 ,其中objectName 挂载的对象名称，functionName 为回调的方法
	 */
	public static void sendMessageToUnity(String objectName,String functionName, String jsonParam){
		UnityHelper.UnitySendMessage(objectName, functionName, jsonParam);
	}

}
