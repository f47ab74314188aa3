/*
 * Pairs an event object with the object that produced it, rejecting null for either, and formats
 * both in toString.
 */
package com.cysalix.mixc;

import com.google.common.base.Preconditions;

/**
 * Holds an event together with its source.
 */
@ApiMarker
public class SourceEvent {
    private final Object event;
    private final Object source;

    public SourceEvent(Object source, Object event) {
        // The constructor takes source first, then event; a null for either throws
        // NullPointerException before the object exists.
        this.source = Preconditions.checkNotNull(source);
        this.event = Preconditions.checkNotNull(event);
    }

    public Object getEvent() {
        return event;
    }

    public Object getSource() {
        return source;
    }

    @Override
    public String toString() {
        return com.google.common.base.MoreObjects.toStringHelper(this)
                .add("source", source)
                .add("event", event)
                .toString();
    }
}
