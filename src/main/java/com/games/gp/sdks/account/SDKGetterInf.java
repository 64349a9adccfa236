/*
 * Supplies user data, and activity data as JSON text or as ActivityData.
 */
package com.games.gp.sdks.account;

import com.games.gp.sdks.data.ActivityData;

public interface SDKGetterInf {


	String getUserData();
	String GetActivityNeedDataJson();
	
	ActivityData GetActivityNeedData();
	
	
	
}
