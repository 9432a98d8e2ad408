/*
 * Exercises the Prophet: how it scales incoming damage, how its difficulty level adds up from
 * dimension, world difficulty and stage, when its caster allows each spell, and what each summon
 * wave raises. prophetIn is the shared setup that spawns a prophet at (0.5, 64, 0.5) in a given
 * level. The caster is read from the prophet, so stage changes and summons owned by the prophet
 * show up in the caster's availability checks.
 */
package com.jaldatix.goetyawaken.common.entities.ai.prophet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.ally.undead.skeleton.WitherSkeletonServant;
import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieVillagerServant;
import com.Polarice3.Goety.common.entities.neutral.ZPiglinServant;
import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.Prophet;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.ProphetSpell;
import com.jaldatix.goetyawaken.common.entities.util.EmergingUndead;
import com.jaldatix.goetyawaken.utils.ProphetSummonHelper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class ProphetCasterTest {
    /**
     * The spawn spot is the centre of block (0,64,0), and the summon test builds its floor and
     * search box around it.
     */
    private static Prophet prophetIn(ServerLevel level) {
        Prophet prophet = new Prophet(com.jaldatix.goetyawaken.common.entities.ModEntityType.PROPHET.get(), level);
        prophet.m_6034_(0.5D, 64.0D, 0.5D);
        prophet.m_20242_(true);
        level.m_7967_(prophet);
        return prophet;
    }

    @Test
    void damageResistancesMultiplyAndItsOwnDamageIsIgnored() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        Prophet prophet = prophetIn(level);
        // From a base of 8, generic damage stays 8 (factor 1.0), magic gives 6 (0.75), and
        // explosion and hellfire give 4 (0.5).
        assertEquals(8.0F, prophet.prophetResistDamage(level.m_269111_().source(DamageTypes.GENERIC), 8.0F), 1.0E-6F);
        assertEquals(6.0F, prophet.prophetResistDamage(level.m_269111_().source(DamageTypes.MAGIC), 8.0F), 1.0E-6F);
        assertEquals(4.0F, prophet.prophetResistDamage(level.m_269111_().source(DamageTypes.EXPLOSION), 8.0F), 1.0E-6F);
        assertEquals(4.0F, prophet.prophetResistDamage(level.m_269111_().source(ModDamageSource.HELLFIRE), 8.0F), 1.0E-6F);

        float health = prophet.m_21223_();
        // A source made from the prophet itself by m_269333_ leaves its health unchanged after 10
        // damage.
        prophet.m_6469_(level.m_269111_().m_269333_(prophet), 10.0F);
        assertEquals(health, prophet.m_21223_(), 1.0E-6F);
    }

    @Test
    void theDifficultyLevelCountsTheNetherHardModeAndTheSecondPhase() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        Prophet overworld = prophetIn(server.m_129783_());
        // An overworld prophet at the default difficulty is level 0. A nether prophet with the
        // nether set to HARD is level 2, and stage 1 raises it to 3.
        assertEquals(0, overworld.getDifficultyLevel());
        ServerLevel nether = server.getLevel(Level.f_46429_);
        nether.setDifficulty(Difficulty.HARD);
        Prophet prophet = prophetIn(nether);
        assertEquals(2, prophet.getDifficultyLevel());
        prophet.setStage(1);
        assertEquals(3, prophet.getDifficultyLevel());

        // at level 3 a wounded prophet heals 1 health a second
        prophet.m_21153_(prophet.m_21233_() - 5.0F);
        for (int i = 0; i < 40; i++) {
            nether.tick(() -> true);
        }
        assertEquals(prophet.m_21233_() - 3.0F, prophet.m_21223_(), 1.0E-4F);
    }

    @Test
    void spellsWaitForTheirConditions() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        Prophet prophet = prophetIn(level);
        ProphetCaster caster = prophet.prophetCaster();
        // At stage 0 BEAM and RIFT_EYE_WAVE are unavailable and SUMMON is available. Setting stage
        // 1 makes BEAM available.
        assertFalse(caster.isSpellAvailable(ProphetSpell.BEAM));
        assertFalse(caster.isSpellAvailable(ProphetSpell.RIFT_EYE_WAVE));
        assertTrue(caster.isSpellAvailable(ProphetSpell.SUMMON));
        prophet.setStage(1);
        assertTrue(caster.isSpellAvailable(ProphetSpell.BEAM));

        // three living summons of its own are enough
        for (int i = 0; i < 3; i++) {
            // Each servant is owned by the prophet through setTrueOwner and spawned at x 2.5, 3.5
            // and 4.5. Three of them make SUMMON unavailable.
            ZombieServant servant = new ZombieServant(ModEntityType.ZOMBIE_SERVANT.get(), level);
            servant.m_6034_(2.5D + i, 64.0D, 0.5D);
            servant.setTrueOwner(prophet);
            level.m_7967_(servant);
        }
        assertFalse(caster.isSpellAvailable(ProphetSpell.SUMMON));

        // A cooldown of 10 on FIRE_RAIN blocks that spell. A global cooldown of 5 then leaves no
        // usable spell at all.
        caster.setSpellCooldown(ProphetSpell.FIRE_RAIN, 10);
        assertFalse(caster.isSpellAvailable(ProphetSpell.FIRE_RAIN));
        caster.setGlobalCooldown(5);
        assertFalse(caster.hasUsableSpell());
    }

    @Test
    void summonWavesRaiseOwnedShortLivedUndeadAndTheLaterWavesWaitForHigherDifficulty() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // Fills a 17 by 17 layer at y=63 from -8 to 8, right under the prophet's feet, so the
        // summons have ground to emerge from.
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        Prophet prophet = prophetIn(level);
        // The prophet's block column grown 8 blocks covers x and z from -8 to 9 and y from 52 to
        // 78.
        AABB around = new AABB(0, 60, 0, 1, 70, 1).m_82400_(8.0D);

        // At difficulty level 0, waves 1 and 3 raise nothing. This is checked as no IOwned entity
        // other than the prophet inside the box.
        ProphetSummonHelper.performSummonWave(prophet, 1);
        ProphetSummonHelper.performSummonWave(prophet, 3);
        assertTrue(level.m_6249_(prophet, around, e -> e instanceof IOwned).isEmpty());

        // the undead climb out of the ground before they join the level
        ProphetSummonHelper.performSummonWave(prophet, 0);
        // The loop runs ANIMATION_DURATION_TICKS + 2 ticks, since it counts from 0 to that value
        // plus one inclusive. That is at least one tick past the emerge animation, so the undead
        // have joined the level.
        for (int i = 0; i <= EmergingUndead.ANIMATION_DURATION_TICKS + 1; i++) {
            level.tick(() -> true);
        }
        List<Summoned> summoned = level.m_45976_(Summoned.class, around);
        // Wave 0 raises two summons. Each is owned by the prophet, has a limited life, and is a
        // ZPiglinServant or a WitherSkeletonServant.
        assertEquals(2, summoned.size());
        for (Summoned servant : summoned) {
            assertSame(prophet, servant.getTrueOwner());
            assertTrue(servant.isLimitedLife());
            assertTrue(servant instanceof ZPiglinServant || servant instanceof WitherSkeletonServant, servant.toString());
        }
        ProphetSummonHelper.performSummonWave(prophet, 2);
        for (int i = 0; i <= EmergingUndead.ANIMATION_DURATION_TICKS + 1; i++) {
            level.tick(() -> true);
        }
        // Wave 2 raises four ZombieVillagerServant at difficulty level 0.
        assertEquals(4, level.m_45976_(ZombieVillagerServant.class, around).size());
    }
}
