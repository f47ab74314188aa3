/*
 * Callback receiving a changed property's index value, name and new value.
 */
package com.cysalix.mixc;

public interface PropertyListener extends BaseListener {
    void onPropertyChanged(Object indexValue, String name, Object value);
}
