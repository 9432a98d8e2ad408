package com.jaldatix.goetyawaken.common.mobenchant;

/**
 * Whether a mob enchant helps the mob that carries it or hurts it.
 */
public enum MobEnchantCategory {
    BENEFICIAL,
    CURSE
}
