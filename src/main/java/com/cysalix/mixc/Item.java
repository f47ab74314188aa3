package com.cysalix.mixc;

/**
 * An entry of an {@link ItemSnapshot}; snapshots compare their items with equals.
 */
class Item {
}
