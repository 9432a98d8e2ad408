/*
 * A TropicalSlimeServant that is marked hostile, picks a random size when it first spawns, and
 * targets players on top of its inherited goals and slimeGoal().
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import com.Polarice3.Goety.common.entities.ally.TropicalSlimeServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;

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

public class HostileTropicalSlime extends TropicalSlimeServant implements Enemy {
    public HostileTropicalSlime(EntityType<? extends Owned> pEntityType, Level pLevel) {
        super((EntityType) pEntityType, pLevel);
        this.setHostile(true);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, SpawnGroupData spawnDataIn, CompoundTag dataTag) {
        SpawnGroupData ilivingentitydata = super.m_6518_(worldIn, difficultyIn, reason, spawnDataIn, dataTag);
        // Size is 2 plus the result of m_188503_(3): a result of 1 gives setSize(3, true). It is
        // set after super, so this value replaces any size super may have set.
        int i = 2 + this.f_19796_.m_188503_(3);
        this.setSize(i, true);
        return ilivingentitydata;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // slimeGoal() runs after the inherited goals and before the Player goal at priority 1 is
        // added.
        slimeGoal();
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true).m_26146_(300));
    }
}
