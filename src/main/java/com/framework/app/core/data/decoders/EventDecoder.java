/*
 * Turns the untyped data of an event callback into an Event, giving null for null or for any other
 * kind of object.
 */
package com.framework.app.core.data.decoders;

import com.framework.app.core.events.Event;

/**
 * Reads the event out of the data an event callback was given.
 */
public final class EventDecoder {

    private EventDecoder() {
    }

    /**
     * @return the event, or null when the data holds none
     */
    public static Event decode(Object data) {
        return data instanceof Event ? (Event) data : null;
    }
}
