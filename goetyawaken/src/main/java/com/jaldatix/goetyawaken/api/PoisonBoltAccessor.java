package com.jaldatix.goetyawaken.api;

/**
 * Added to the parent's PoisonBolt by a mixin: marks a bolt cast from the potato staff.
 */
public interface PoisonBoltAccessor {
    void goetyawaken$setPoisonPotatoMode(boolean poisonPotatoMode);
}
