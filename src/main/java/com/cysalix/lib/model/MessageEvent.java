/*
 * Wraps a single MessageModel as one event object. The wrapped model may be null and can be
 * replaced after construction.
 */
package com.cysalix.lib.model;

public class MessageEvent {

    private MessageModel mNewMessageModlel;

    public MessageEvent(MessageModel newMessageModlel) {
        mNewMessageModlel = newMessageModlel;
    }

    public MessageModel getNewMessageModlel() {
        return mNewMessageModlel;
    }

    public void setNewMessageModlel(MessageModel newMessageModlel) {
        mNewMessageModlel = newMessageModlel;
    }
}
