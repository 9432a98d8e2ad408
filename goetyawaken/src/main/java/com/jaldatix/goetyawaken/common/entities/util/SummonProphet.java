/*
 * Supplies the spawn step of a prophet summon: spawnSummon builds a Prophet with no owner at this
 * entity's position and m_146908_ value with a zero second angle, calls m_21530_, runs m_6518_ as
 * MOB_SUMMONED and adds it to the server level.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.Prophet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;

public class SummonProphet extends AbstractProphetSummon {
    public SummonProphet(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    protected void spawnSummon(ServerLevel serverLevel) {
        Prophet prophet = new Prophet(ModEntityType.PROPHET.get(), serverLevel);
        prophet.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0.0F);
        prophet.m_21530_();
        prophet.m_6518_(serverLevel, serverLevel.m_6436_(this.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        serverLevel.m_7967_(prophet);
    }
}
