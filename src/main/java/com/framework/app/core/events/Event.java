/*
 * Base type for events, each identified only by the name it returns.
 */
package com.framework.app.core.events;

/**
 * Something that happened, known by its name.
 */
public abstract class Event {

    public abstract String getEventName();
}
