/*
 * Pairs a GEvents listener with the id GEventsDispatcher issued for it.
 */
package com.games.gp.sdks.events;

class GEventWrapper {
    int eventId = -1;
    GEvents mEvent = null;
    public GEventWrapper(int eventId, GEvents mEvent) {
        super();
        this.eventId = eventId;
        this.mEvent = mEvent;
    }

}
