package com.obtalor.gamecenter.sdk.offline.log;

public abstract class BaseLog {
	public int page, id, type, level;
	public String param = "", param2 = "", heroId = "", items = "", petId = "";

	public abstract void sendLog(String callback);
}
