// Stand-in for the ironSource LevelPlay SDK (not the vendor's code): the callbacks shared by the manual and automatic rewarded listeners.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public interface LevelPlayRewardedVideoBaseListener {
    void onAdOpened(AdInfo info);

    void onAdShowFailed(IronSourceError error, AdInfo info);

    void onAdClicked(Placement placement, AdInfo info);

    void onAdRewarded(Placement placement, AdInfo info);

    void onAdClosed(AdInfo info);
}
