// Stand-in for the parent mod's ModTiers (parent mod, not available here).
package com.Polarice3.Goety.common.items;

import net.minecraft.world.item.Tier;

/** The parent mod's tool materials, each with its attack damage bonus. */
public enum ModTiers implements Tier {
    DEATH(5.0F),
    DARK(3.0F);

    private final float attackDamageBonus;

    ModTiers(float attackDamageBonus) {
        this.attackDamageBonus = attackDamageBonus;
    }

    @Override
    public float m_6631_() {
        return this.attackDamageBonus;
    }
}
