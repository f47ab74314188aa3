/*
 * Holds one status object fixed at construction. getStatus is protected, so only subclasses expose
 * it, and each subclass supplies its own failure text.
 */
package com.huawei.hms.kit.awareness.base;

/**
 * Base of the capture responses: holds the status object that a query returned.
 */
public abstract class StatusResponse<T> {
    private final T status;

    protected StatusResponse(T status) {
        this.status = status;
    }

    protected T getStatus() {
        return status;
    }

    /**
     * Text that names the query when it failed.
     */
    protected abstract String getErrorMsg();
}
