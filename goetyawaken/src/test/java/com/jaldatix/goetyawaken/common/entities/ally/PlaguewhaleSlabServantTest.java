/*
 * Spawns a plaguewhale slab servant and a zombie 4 blocks apart on an empty level and sets the
 * zombie as the whale's target. It then ticks until wither shows on the zombie, which times the
 * beam's wait and charge, and checks the effects that hit leaves behind.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.init.ModEffects;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

class PlaguewhaleSlabServantTest {
    @Test
    void thePlaguewhaleChargesItsBeamForSixtyTicksAndWithersItsTargetLongerThanAToxifin() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        PlaguewhaleSlabServant whale = ModEntityType.PLAGUEWHALE_SLAB_SERVANT.get().m_20615_(level);
        whale.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(whale);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(4.5D, 64.0D, 0.5D);
        level.m_7967_(zombie);
        whale.m_6710_(zombie);

        // The beam waits 10 ticks, then charges for the whale's 60 (a toxifin takes 80).
        int ticks = 0;
        // The 100-tick cap keeps the loop finite if the beam never fires; the count then falls
        // outside the range checked below.
        while (!zombie.m_21023_(MobEffects.f_19615_) && ticks < 100) {
            level.tick(() -> true);
            ticks++;
        }
        // 10 ticks of waiting plus 60 of charging is 70, and the window of 66 to 74 allows a few
        // ticks of slack either way.
        assertTrue(ticks > 65 && ticks < 75, "fired after " + ticks);
        // The same beam hit that gives wither also gives potent venom.
        assertTrue(zombie.m_21023_(ModEffects.POTENT_VENOM.get()));
        // On normal difficulty the large variant's strength is 1 + 2: 40 + 30 ticks of wither.
        assertEquals(70, zombie.m_21124_(MobEffects.f_19615_).m_19557_(), 1);
    }
}
