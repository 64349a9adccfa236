/*
 * Callback for GEventsDispatcher, receiving the event key and its JSON payload.
 */
package com.games.gp.sdks.events;

import org.json.JSONObject;

public interface GEvents {
	public void onEvent(String eventId, JSONObject datas);
}
