package com.daltaria.commonlibrary.model;

/**
 * A message sent over RxBus: the action names it, object and position carry its data.
 */
public class Event {
    public String action;
    public Object object;
    public int position;

    public Event(String action) {
        this.action = action;
    }

    public Event(String action, Object object) {
        this.action = action;
        this.object = object;
    }

    public Event(String action, Object object, int position) {
        this.action = action;
        this.object = object;
        this.position = position;
    }

    public Object getObject() {
        return object;
    }
}
