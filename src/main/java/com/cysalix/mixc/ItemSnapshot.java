/*
 * Holds an immutable-by-reference snapshot of an item list together with a revision number and a
 * completeness flag. Equality and hashing cover the items and the flag but not the revision, so
 * two snapshots taken at different revisions with the same content compare equal.
 */
package com.cysalix.mixc;

import java.util.ArrayList;
import java.util.List;

final class ItemSnapshot {
  private final List<Item> items;
  private final int revision;
  private final boolean complete;

  ItemSnapshot(List<Item> items, int revision, boolean complete) {
    // Defensive copy is done here, in case caller passed a list which is then later modified.
    this.items = new ArrayList<Item>(items);
    this.revision = revision;
    this.complete = complete;
  }

  /**
   * Returns the items.
   */
  List<Item> getItems() {
    return items;
  }

  int getRevision() {
    return revision;
  }

  boolean matchesItems(List<Item> list) {
    // Compares element by element in order, using each Item's equals.
    return items.equals(list);
  }

  boolean isComplete() {
    return complete;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof ItemSnapshot)) {
      return false;
    }
    ItemSnapshot o = (ItemSnapshot)other;
    // Revision is left out on purpose to match hashCode, which also ignores it.
    return items.equals(o.getItems()) && complete == o.complete;
  }

  @Override
  public int hashCode() {
    return items.hashCode() ^ Boolean.valueOf(complete).hashCode();
  }

  @Override
  public String toString() {
    return "{ " + items + " }";
  }
}
