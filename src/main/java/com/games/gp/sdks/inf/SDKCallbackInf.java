/*
 * Calls from the SDK back into the game: rewards and item use, activity data as an object or JSON,
 * user data, page jumps, mail counts, CD keys, and generic methods by name.
 */
package com.games.gp.sdks.inf;

import com.games.gp.sdks.data.ActivityData;

public interface SDKCallbackInf {
    void reduceUserItems(String itemName);
    void giveUserReward(String rewardName);
    ActivityData GetActivityNeedData();
    void UseUIMode(int mode);
    void onGotPackListData(String data);//礼包购买后FB返回数据
    void jumpPage(String pageID);
    void commonMethod(String methodName, String param);
    void onMailCountChanged(int neverReadMailNum);
    void onGotCDKey(String cdKey);
    String GetActivityNeedDataJson();
    String getUserData();
}
