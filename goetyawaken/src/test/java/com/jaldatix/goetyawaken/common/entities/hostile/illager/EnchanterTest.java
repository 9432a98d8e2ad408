/*
 * Tests how an enchanter lends its enchantments to nearby mobs. The first test waits up to 100
 * ticks for a vindicator chef four blocks away to gain an enchantment with a timer, then checks
 * that the enchanter is its recorded lender. The second builds a zombie already holding POISON
 * level 1 for 20 ticks, tied to the enchanter's UUID. Sixty ticks later it checks that the level
 * and the link both remain.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantCapability;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantEventHandler;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantType;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class EnchanterTest {
    @Test
    void theEnchanterLendsANearbyRaiderAnEnchantOfItsOwn() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        for (int x = -2; x <= 6; x++) {
            for (int z = -2; z <= 2; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        VindicatorChef chef = ModEntityType.VINDICATOR_CHEF.get().m_20615_(level);
        chef.m_6034_(4.5D, 64.0D, 0.5D);
        level.m_7967_(chef);
        Enchanter enchanter = ModEntityType.ENCHANTER.get().m_20615_(level);
        enchanter.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(enchanter);

        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(chef);
        // The loop ends once the capability exists and reports an enchantment. The repeated check
        // below makes a timeout fail there rather than inside the stream.
        for (int i = 0; i < 100 && (cap == null || !cap.hasMobEnchantment()); i++) {
            level.tick(() -> true);
            cap = MobEnchantEventHandler.getCapability(chef);
        }
        assertNotNull(cap);
        assertTrue(cap.hasMobEnchantment());
        MobEnchantCapability enchanted = cap;
        MobEnchantType lent = Arrays.stream(MobEnchantType.values()).filter(type -> enchanted.getTemporaryTicks(type) > 0).findFirst().orElseThrow();
        assertEquals(enchanter.m_20148_(), cap.getTemporaryEnchanter(lent));
    }

    @Test
    void anEnchanterLoadedMidCycleKeepsRenewingTheEnchantItLentBeforeTheSave() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // The world has run on, so the enchanter's own tick count is out of step with game time.
        for (int i = 0; i < 3; i++) {
            level.tick(() -> true);
        }
        Enchanter enchanter = ModEntityType.ENCHANTER.get().m_20615_(level);
        enchanter.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(enchanter);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(4.5D, 64.0D, 0.5D);
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        // As a save gives them back: the zombie keeps the enchant it was lent, the enchanter's links are not saved.
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.POISON, 1);
        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(zombie);
        // The 20 ticks set here are far shorter than the 60-tick run below, so the level and link
        // only remain if the enchanter renews this enchant.
        cap.setTemporaryTicks(MobEnchantType.POISON, 20, enchanter.m_20148_());

        for (int i = 0; i < 60; i++) {
            level.tick(() -> true);
        }
        assertEquals(1, cap.getMobEnchantLevel(MobEnchantType.POISON));
        // Checking the enchanter UUID as well as the level means a renewal from any other source
        // would still fail.
        assertEquals(enchanter.m_20148_(), cap.getTemporaryEnchanter(MobEnchantType.POISON));
    }
}
