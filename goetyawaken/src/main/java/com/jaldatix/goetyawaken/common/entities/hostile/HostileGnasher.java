/*
 * Turns the allied gnasher into a hostile one. The constructor marks it hostile, targetSelectGoal
 * replaces its targeting with players and attackers, and the spawn hook may upgrade it.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import com.Polarice3.Goety.common.entities.ally.Gnasher;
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
 * The hostile gnasher: the servant gnasher marked hostile, hunting players; about one spawn in ten
 * comes upgraded.
 */
public class HostileGnasher extends Gnasher implements Enemy {
    public HostileGnasher(EntityType<? extends Owned> type, Level level) {
        super(type, level);
        // Set in the constructor, so every instance starts hostile, whether it is spawned or
        // loaded.
        this.setHostile(true);
    }

    /** Players first at priority 1, whoever hurt it at 2. */
    @Override
    public void targetSelectGoal() {
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // The parent's spawn data is returned unchanged. Only the upgrade flag is added on top.
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        // A roll below 0.1 upgrades it. For example, 0.07 upgrades and 0.1 does not.
        if (this.f_19796_.m_188500_() < 0.1D) {
            this.setUpgraded(true);
        }
        return data;
    }
}
