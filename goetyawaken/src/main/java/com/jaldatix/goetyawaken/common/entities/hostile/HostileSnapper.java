/*
 * A Snapper that is marked hostile when built. It supplies a targetSelectGoal with Player and
 * hurt-by targeting, and on initial spawn gives each new one a chance to be upgraded.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import com.Polarice3.Goety.common.entities.ally.Snapper;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * 敌对蟹钳兽
 */
public class HostileSnapper extends Snapper implements Enemy {

    public HostileSnapper(EntityType<? extends Owned> pEntityType, Level pLevel) {
        super((EntityType) pEntityType, pLevel);
        this.setHostile(true);
    }

    /**
     * Puts the Player goal at priority 1 ahead of the HurtByTargetGoal at 2 in f_21346_, so in
     * that selector players rank above retaliation.
     */
    public void targetSelectGoal() {
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason,
            @Nullable SpawnGroupData spawnDataIn, @Nullable CompoundTag dataTag) {
        // The base spawn setup runs first, then a single roll: a value below 0.1, such as 0.03,
        // calls setUpgraded(true), and any other value leaves the flag as super left it.
        SpawnGroupData spawnData = super.m_6518_(worldIn, difficultyIn, reason, spawnDataIn, dataTag);

        // 10%几率升级为进阶版本
        if (this.f_19796_.m_188500_() < 0.1D) {
            this.setUpgraded(true);
        }

        return spawnData;
    }
}
