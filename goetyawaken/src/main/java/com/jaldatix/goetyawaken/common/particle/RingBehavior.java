/*
 * Selects how RingParticle scales its quad over its lifetime.
 */
package com.jaldatix.goetyawaken.common.particle;

public enum RingBehavior {
    GROW, GROW_THEN_SHRINK, SHRINK
}
