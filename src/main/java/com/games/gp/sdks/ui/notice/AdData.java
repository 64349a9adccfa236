package com.games.gp.sdks.ui.notice;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdData {
	private int index, id, type, pay, payTime;
	private String image = "", value = "";

	public AdData() {
	}

	public AdData(int index, JSONObject json) {
		this.index = index;
		id = json.optInt("id");
		type = json.optInt("type");
		image = json.optString("image");
		value = json.optString("value");
		pay = json.optInt("pay");
		payTime = json.optInt("payTime");
	}

	public String adToJson(List<AdData> list) {
		JSONArray array = new JSONArray();
		try {
			for (AdData ad : list) {
				array.put(new JSONObject().put("id", ad.id).put("type", ad.type).put("image", ad.image)
						.put("value", ad.value).put("pay", ad.pay).put("payTime", ad.payTime));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array.toString();
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getImage() {
		return image;
	}

	public String getValue() {
		return value;
	}

	public int getPay() {
		return pay;
	}

	public int getPayTime() {
		return payTime;
	}
}
