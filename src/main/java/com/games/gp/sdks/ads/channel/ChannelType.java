/*
 * Maps ad channel names to enum constants, each paired with the simple name of its controller
 * class. paresType turns loose text into a constant and falls back to Null whenever no constant
 * matches.
 */
package com.games.gp.sdks.ads.channel;

import java.util.Locale;

public enum ChannelType {
	Null("",""),
	target("target","TargetController"),
	vungle("vungle","VungleController"),
	unity("unity","UnityController"),
	admob("admob","AdmobController"),
	toutiao("toutiao","TTController"),
	transsion("transsion","TranssionController"),
	admobmediation("admobmediation","AdmobMediationController"),
	facebook("facebook","FacebookController"),
	tt("tt","TTController"),
	chartboost("chartboost","ChartboostController"),
	mobvista("mobvista","MVController"),
	applovin("applovin","ApplovinController"),
	applovinmax("applovinMAX","ApplovinMAXController"),
	ironsource("ironsource","IronSourceController"),
	inmobi("inmobi","InmobiController"),
	gmg("gmg","GMGController"),
	test("test","TestController");
	private String _name = "";
	private String clsName="";
	ChannelType(String name,String _cls){
		_name = name;
		clsName = _cls;
	}
	public String getName(){
		return _name;
	}
	public String getClasName(){
		return clsName;
	}
	public static ChannelType paresType(String _type_name){
		// toutiao is folded into tt before lookup, and both constants carry TTController, so
		// either spelling reaches the same controller.
		if("toutiao".equalsIgnoreCase(_type_name)){
			_type_name="tt";
		}
		ChannelType _type = Null;
		try{
			// valueOf matches constant identifiers rather than the _name strings, so "applovinMAX"
			// lowercases to "applovinmax" and still matches. An unknown name throws, and a null
			// name throws at toLowerCase; both are caught and leave Null. "Null" itself lowercases
			// to "null", which matches no constant, so it also ends as Null.
			_type = valueOf(_type_name.toLowerCase(Locale.getDefault()));
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return _type;
	}
}
