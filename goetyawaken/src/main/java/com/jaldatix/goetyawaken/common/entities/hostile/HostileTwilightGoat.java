/*
 * Makes a hostile variant of the twilight goat. The constructor marks it hostile, spawn setup
 * gives it a one-in-ten chance of the upgraded form, and player targeting is added on top of the
 * goals it inherits.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import com.Polarice3.Goety.common.entities.ally.TwilightGoat;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class HostileTwilightGoat extends TwilightGoat implements Enemy {
    public HostileTwilightGoat(EntityType<? extends Owned> type, Level worldIn) {
        super(type, worldIn);
        this.setHostile(true);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
        // The parent's setup runs first and its result is returned unchanged. Only then does the
        // random draw decide the upgrade: a draw of 0.07 upgrades the goat, while 0.1 or 0.4 does
        // not.
        SpawnGroupData spawnGroupData = super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
        if (this.f_19796_.m_188500_() < 0.1) {
            this.setUpgraded(true);
        }
        return spawnGroupData;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // The player goal is registered after the inherited goals, at priority 1. Its true flag
        // makes the goal require line of sight, and the 300 is passed to the goal as given.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true).m_26146_(300));
    }
}
