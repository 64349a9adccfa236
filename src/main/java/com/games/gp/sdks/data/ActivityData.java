/*
 * Collects activity values through setters and serialises them to a JSON string in toJson. With no
 * getters, toJson is the only way the values leave the object, and any int that was never set
 * serialises as 0.
 */
package com.games.gp.sdks.data;

import org.json.JSONObject;

public class ActivityData {
	private int     score;
	private String  dropCount;
	private int  dayCharge;
	private int  level;
	private int  totalPrice;
	private String data;

	public void setData(String data) {
		this.data = data;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setDropCount(String dropCount) {
		this.dropCount = dropCount;
	}

	public void setDayCharge(int dayCharge) {
		this.dayCharge = dayCharge;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String toJson(){
		try {
			JSONObject json = new JSONObject();
			json.put("score" , score);
			// If dropCount was never set it is null, and JSONObject.put with a null value drops
			// the key instead of writing null; the same applies to data below.
			json.put("dropCount" , dropCount);
			json.put("dayCharge" , dayCharge);
			json.put("level" , level);
			json.put("totalPrice" , totalPrice);
			json.put("data" , data);
			return json.toString();
		}catch (Exception e){
			e.printStackTrace();
		}
		// Reached only when building the JSON throws.
		return "";
	}
}
