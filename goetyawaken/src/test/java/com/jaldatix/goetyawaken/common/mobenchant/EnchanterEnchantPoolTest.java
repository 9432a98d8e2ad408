/*
 * Checks when the enchanter pool stops taking a mob: one zombie is blocked by its total of enchant
 * levels, another by its count of enchant types, and a servant is blocked once it is given a
 * limited life.
 */
package com.jaldatix.goetyawaken.common.mobenchant;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.EndermiteServant;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

class EnchanterEnchantPoolTest {
    @Test
    void theEnchanterSkipsShortLivedServantsAndStopsAtThreeEnchantsOrSixLevels() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        level.m_7967_(zombie);
        // A zombie with no enchants can be enchanted.
        assertTrue(EnchanterEnchantPool.canEnchant(zombie));

        // Two enchants, but six levels in all: the default cap of six total levels is reached.
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.DEFLECT, 4);
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.CRITICAL_HIT, 2);
        // 4 + 2 levels reach the cap of six even though only two types are held.
        assertTrue(EnchanterEnchantPool.isMaxedOut(zombie));
        assertFalse(EnchanterEnchantPool.canEnchant(zombie));

        // Three enchants of one level each reach the default cap of three enchants.
        Zombie other = new Zombie(EntityType.f_20501_, level);
        level.m_7967_(other);
        MobEnchantEventHandler.applyEnchantment(other, MobEnchantType.DEFLECT, 1);
        MobEnchantEventHandler.applyEnchantment(other, MobEnchantType.CRITICAL_HIT, 1);
        // Two types at one level each are under both caps, so only the third type maxes this
        // zombie out.
        assertFalse(EnchanterEnchantPool.isMaxedOut(other));
        MobEnchantEventHandler.applyEnchantment(other, MobEnchantType.HUGE, 1);
        assertTrue(EnchanterEnchantPool.isMaxedOut(other));

        EndermiteServant servant = ModEntityType.ENDERMITE_SERVANT.get().m_20615_(level);
        level.m_7967_(servant);
        // The same servant passes before setLimitedLife is called, so the limited life alone
        // blocks it afterward.
        assertTrue(EnchanterEnchantPool.canEnchant(servant));
        servant.setLimitedLife(200);
        assertFalse(EnchanterEnchantPool.canEnchant(servant));
    }
}
