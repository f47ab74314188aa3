/*
 * Carries a single flag that starts as the opposite of the shared debug switch when the object is
 * created, and can be overwritten later.
 */
package com.melretec.mixcflutter.model;

import com.cysalix.lib.BaseLibApplication;

import java.io.Serializable;

public class DistributionModel implements Serializable {
    /**
     * Read once per instance, so later changes to IS_DEBUG do not update objects that already
     * exist.
     */
    private boolean isDistribution = !BaseLibApplication.IS_DEBUG;

    public boolean isDistribution() {
        return isDistribution;
    }

    public void setDistribution(boolean distribution) {
        isDistribution = distribution;
    }
}
