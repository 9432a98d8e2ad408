package com.jaldatix.goetyawaken.common.upgrades;

import com.Polarice3.Goety.api.entities.IOwned;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.ApostleServant;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;

/**
 * Turns a mob marked for the apostle upgrade into an {@link ApostleServant} bearing the chosen
 * title. An apostle servant only takes the title; any other mob is replaced in place by a new
 * apostle servant that serves the old mob's owner, or else the player who marked it.
 */
public class ApostleServantConverter {
    @Nullable
    public static ApostleServant convertToApostle(LivingEntity living, int titleNumber) {
        if (living instanceof ApostleServant apostle) {
            apostle.setTitleNumber(titleNumber);
            return apostle;
        }
        if (!(living instanceof Mob mob) || !(living.m_9236_() instanceof ServerLevel serverLevel)) {
            return null;
        }
        LivingEntity owner = living instanceof IOwned owned ? owned.getTrueOwner() : null;
        UUID markedBy = ApostleUpgradeManager.getUpgradeData(living).getMarkedBy();
        ApostleServant apostle = mob.m_21406_(ModEntityType.APOSTLE_SERVANT.get(), false);
        if (apostle == null) {
            return null;
        }
        if (owner != null) {
            apostle.setTrueOwner(owner);
        } else if (markedBy != null) {
            apostle.setOwnerId(markedBy);
        }
        apostle.m_6518_(serverLevel, serverLevel.m_6436_(apostle.m_20183_()), MobSpawnType.CONVERSION, null, null);
        apostle.setTitleNumber(titleNumber);
        return apostle;
    }
}
