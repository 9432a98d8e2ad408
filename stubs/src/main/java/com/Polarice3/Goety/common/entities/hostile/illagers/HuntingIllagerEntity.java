// Stand-in for the parent mod's HuntingIllagerEntity (parent mod, not available here).
package com.Polarice3.Goety.common.entities.hostile.illagers;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

/**
 * An illager that hunts: it fights back with the other raiders and hunts players. Subclasses add
 * their own goals in extraGoals(); it can cast spells like the vanilla spellcasters.
 */
public abstract class HuntingIllagerEntity extends SpellcasterIllager {
    protected HuntingIllagerEntity(EntityType<? extends HuntingIllagerEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.extraGoals();
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public void extraGoals() {
    }

    public boolean isRider() {
        return false;
    }

    @Override
    public void m_7895_(int wave, boolean unused) {
    }
}
