/*
 * Checks that a cursechanter treats a nearby vindicator chef as an ally and lends it a mob
 * enchantment. After a 9-by-5 floor is laid with the chef four blocks along x, it ticks up to 300
 * times until the chef's MobEnchantCapability exists and reports an enchantment. It then requires
 * exactly one type with a level above zero, at most CursechanterEnchantPool.getMaxLevel for that
 * type, with the cursechanter's UUID as its temporary enchanter.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.mobenchant.CursechanterEnchantPool;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantCapability;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantEventHandler;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantType;
import java.util.Arrays;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class CursechanterAllyBuffTest {
    @Test
    void theCursechanterBuffsAFellowIllagerAsItsAllyInsteadOfCursingIt() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        for (int x = -2; x <= 6; x++) {
            for (int z = -2; z <= 2; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        VindicatorChef chef = ModEntityType.VINDICATOR_CHEF.get().m_20615_(level);
        chef.m_6034_(4.5D, 64.0D, 0.5D);
        chef.m_21557_(true);
        level.m_7967_(chef);
        Cursechanter cursechanter = ModEntityType.CURSECHANTER.get().m_20615_(level);
        cursechanter.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(cursechanter);
        // The ally check is made before any tick, right after both mobs are added.
        assertTrue(cursechanter.m_7307_(chef));

        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(chef);
        // The capability is fetched again each tick because it can be null at first; the loop
        // stops on the first tick it reports an enchantment.
        for (int i = 0; i < 300 && (cap == null || !cap.hasMobEnchantment()); i++) {
            level.tick(() -> true);
            cap = MobEnchantEventHandler.getCapability(chef);
        }
        assertNotNull(cap);
        // one of the buffs its default config lends, up to the level set there
        MobEnchantCapability lent = cap;
        // The lambda reads lent rather than cap because cap is reassigned in the loop and so is
        // not effectively final.
        List<MobEnchantType> buffs = Arrays.stream(MobEnchantType.values()).filter(t -> lent.getMobEnchantLevel(t) > 0).toList();
        assertEquals(1, buffs.size());
        assertTrue(cap.getMobEnchantLevel(buffs.get(0)) <= CursechanterEnchantPool.getMaxLevel(buffs.get(0)), buffs.toString());
        assertEquals(cursechanter.m_20148_(), cap.getTemporaryEnchanter(buffs.get(0)));
    }
}
