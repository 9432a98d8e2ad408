// Stand-in for Goety's ICharger (parent mod, not available here).
package com.Polarice3.Goety.api.entities;

/** A mob that charges at its target. */
public interface ICharger {
    boolean isCharging();

    void setCharging(boolean charging);
}
