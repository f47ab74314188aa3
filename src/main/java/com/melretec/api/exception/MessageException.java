/*
 * Unchecked exception an interceptor hands to onInterrupt to stop navigation with a message.
 */
package com.melretec.api.exception;

public class MessageException extends RuntimeException {

    public MessageException(String message) {
        super(message);
    }
}
