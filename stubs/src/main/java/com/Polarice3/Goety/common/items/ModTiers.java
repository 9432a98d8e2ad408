// Stand-in for the parent mod's ModTiers (parent mod, not available here).
package com.Polarice3.Goety.common.items;

import net.minecraft.world.item.Tier;

/** The parent mod's tool materials, each with its attack damage bonus and durability. */
public enum ModTiers implements Tier {
    DEATH(5.0F, 1000),
    DARK(3.0F, 250);

    private final float attackDamageBonus;
    private final int uses;

    ModTiers(float attackDamageBonus, int uses) {
        this.attackDamageBonus = attackDamageBonus;
        this.uses = uses;
    }

    @Override
    public int m_6609_() {
        return this.uses;
    }

    @Override
    public float m_6631_() {
        return this.attackDamageBonus;
    }
}
