/*
 * Wraps UnityHelper.UnitySendMessage three ways: a fixed SDKLinkUI object, a fixed OnResult
 * method, or an object and method both chosen by the caller.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import com.games.gp.sdks.utils.UnityHelper;

public class SingleAPI {

	public static void sendMessageToUnity(String functionName,String data){
		UnityHelper.UnitySendMessage("SDKLinkUI", functionName, data);



	}

	public static void sendDyamicObjectMessageToUnity(String objectName,String data){
		UnityHelper.UnitySendMessage(objectName,"OnResult",data);


	}

	public static void sendMessageToUnity(String objectName,String functionName,String data){
		UnityHelper.UnitySendMessage(objectName,functionName,data);


	}

}
