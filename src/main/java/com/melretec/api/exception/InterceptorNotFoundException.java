/*
 * Unchecked exception whose message is the name of an interceptor that was not found.
 */
package com.melretec.api.exception;

public class InterceptorNotFoundException extends RuntimeException {

    public InterceptorNotFoundException(String interceptorName) {
        super(interceptorName);
    }
}
