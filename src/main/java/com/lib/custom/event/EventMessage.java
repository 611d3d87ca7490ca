package com.lib.custom.event;

/** What is posted on the EventBus: a type plus an int value or an object. */
public class EventMessage {
    public EventType type;
    /**
     * value stays 0 and data stays null unless the matching constructor set them.
     */
    public int value;
    public Object data;

    public EventMessage(EventType type) {
        this.type = type;
    }

    public EventMessage(EventType type, int value) {
        this.type = type;
        this.value = value;
    }

    public EventMessage(EventType type, Object data) {
        this.type = type;
        this.data = data;
    }
}
