package com.obtalor.gamecenter.sdk.offline.listener;

public interface CheckTipsListener {
	void onResult(int result);
}
