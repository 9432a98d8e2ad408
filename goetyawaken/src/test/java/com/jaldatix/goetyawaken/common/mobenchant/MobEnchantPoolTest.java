/*
 * Tests the cursechanter's curse and enchant pools: which types are offered for a mob, their level
 * caps, the limits on how many a mob holds, and how levels are weighted when picked. zombie()
 * makes a fresh level and zombie for each test. Two tests replace the CursechanterEnchants config
 * list, and restoreConfig puts back its default after every test so the next one starts from the
 * default pool.
 */
package com.jaldatix.goetyawaken.common.mobenchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MobEnchantPoolTest {
    private static Zombie zombie() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        level.m_7967_(zombie);
        return zombie;
    }

    @AfterEach
    void restoreConfig() {
        // Runs after each test, because the config value is shared and would otherwise carry one
        // test's list into the next.
        AttributesConfig.CursechanterEnchants.set(AttributesConfig.CursechanterEnchants.getDefault());
    }

    @Test
    void aCurseIsRaisedOneLevelAtATimeOnlyWhileTemporaryAndUpToItsCap() {
        Zombie zombie = zombie();
        // The capability is read once here and then changed directly to make FRAGILE temporary.
        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(zombie);
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.FRAGILE, 2);
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.EXPOSED, 1);

        List<MobEnchantType> available = CursechanterCursePool.getAvailableTypes(zombie);
        // permanent FRAGILE is never raised, EXPOSED is at its cap of 1, SOUL_DRAIN is for players only
        assertFalse(available.contains(MobEnchantType.FRAGILE));
        assertFalse(available.contains(MobEnchantType.EXPOSED));
        assertFalse(available.contains(MobEnchantType.SOUL_DRAIN));
        assertTrue(available.contains(MobEnchantType.HEAVY));

        // Giving FRAGILE 20 temporary ticks makes it temporary, and that alone makes it offered
        // again.
        cap.setTemporaryTicks(MobEnchantType.FRAGILE, 20, null);
        assertTrue(CursechanterCursePool.getAvailableTypes(zombie).contains(MobEnchantType.FRAGILE));
        // Once raised to 3, FRAGILE is no longer offered.
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.FRAGILE, 3);
        assertFalse(CursechanterCursePool.getAvailableTypes(zombie).contains(MobEnchantType.FRAGILE));
        // HUGE has a curse cap of 0, so the curse pool never offers it.
        assertEquals(0, CursechanterCursePool.getMaxLevel(MobEnchantType.HUGE));
    }

    @Test
    void theCurseLimitsAreInclusive() {
        Zombie zombie = zombie();
        // Two curse types stay under the limit of three.
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.HEAVY, 1);
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.WEAK, 1);
        assertFalse(CursechanterCursePool.isMaxedOut(zombie));
        // the third curse type reaches the default limit of 3 types
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.SLUGGISH, 1);
        assertTrue(CursechanterCursePool.isMaxedOut(zombie));
        assertFalse(CursechanterCursePool.canCurse(zombie));
    }

    @Test
    void configuredEnchantsAreClampedCursesDroppedAndHigherLevelsRarer() {
        Zombie zombie = zombie();
        // The list holds one valid enchant with a level above its maximum, one curse, one unknown
        // name and one entry that is not in the bracketed form.
        AttributesConfig.CursechanterEnchants.set(List.of("[fire_aspect, 9]", "[HEAVY, 2]", "[nonsense, 1]", "bad entry"));

        // The configured 9 is clamped to FIRE_ASPECT's maximum of 3.
        assertEquals(3, CursechanterEnchantPool.getMaxLevel(MobEnchantType.FIRE_ASPECT));
        // HEAVY is a curse, so it is dropped from the enchant pool and its cap reads 0.
        assertEquals(0, CursechanterEnchantPool.getMaxLevel(MobEnchantType.HEAVY));
        // The unknown name and the malformed entry add nothing, which leaves FIRE_ASPECT as the
        // only type offered.
        assertEquals(List.of(MobEnchantType.FIRE_ASPECT), CursechanterEnchantPool.getAvailableTypes(zombie));

        // levels 1, 2 and 3 weigh 3, 2 and 1
        RandomSource random = RandomSource.m_216335_(42L);
        Map<Integer, Integer> counts = new java.util.HashMap<>();
        for (int i = 0; i < 6000; i++) {
            CursechanterEnchantPool.EnchantResult result = CursechanterEnchantPool.pickEnchant(zombie, random);
            counts.merge(result.level(), 1, Integer::sum);
        }
        // Weights 3, 2 and 1 out of 6 over 6000 draws give 3000, 2000 and 1000, each allowed to be
        // off by 200.
        assertEquals(3000, counts.get(1), 200);
        assertEquals(2000, counts.get(2), 200);
        assertEquals(1000, counts.get(3), 200);

        // a type the mob already has is not offered again
        MobEnchantEventHandler.applyEnchantment(zombie, MobEnchantType.FIRE_ASPECT, 1);
        // With the only configured type already held, there is nothing to pick and null comes
        // back.
        assertNull(CursechanterEnchantPool.pickEnchant(zombie, random));
        assertFalse(CursechanterEnchantPool.canEnchant(zombie));
    }

    @Test
    void multishotIsOfferedOnlyToRangedAttackers() {
        Zombie zombie = zombie();
        // A zombie is not a ranged attacker, so multishot is filtered out and only deflect
        // remains.
        AttributesConfig.CursechanterEnchants.set(List.of("[multishot, 1]", "[deflect, 1]"));
        assertEquals(List.of(MobEnchantType.DEFLECT), CursechanterEnchantPool.getAvailableTypes(zombie));
        Map<MobEnchantType, Integer> picked = new EnumMap<>(MobEnchantType.class);
        RandomSource random = RandomSource.m_216335_(7L);
        for (int i = 0; i < 50; i++) {
            picked.merge(CursechanterEnchantPool.pickEnchant(zombie, random).type(), 1, Integer::sum);
        }
        // Every one of the 50 picks is DEFLECT, so multishot is never drawn.
        assertEquals(Map.of(MobEnchantType.DEFLECT, 50), picked);
    }
}
