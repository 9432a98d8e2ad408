/*
 * Tests a CorruptedSoulBolt fired by a player at a still zombie six blocks away. shootAZombie
 * builds the scene, gives the bolt 2 extra damage, ticks until the bolt is removed and returns the
 * zombie. With an empty chest slot the zombie must lose SoulBoltDamage plus 2 and gain f_19613_.
 * With the Wild Robe worn, it must gain ACID_VENOM and not f_19613_.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.config.SpellConfig;
import com.jaldatix.goetyawaken.TestStart;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class CorruptedSoulBoltTest {
    /** Shoots a bolt with 2 extra damage from a shooter in the given chest piece; returns the zombie it was shot at. */
    private static Zombie shootAZombie(ItemStack chest) {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer shooter = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "shooter"));
        shooter.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        shooter.m_20242_(true);
        // The chest slot is the only input that differs between the two tests.
        shooter.m_8061_(EquipmentSlot.CHEST, chest);
        level.m_7967_(shooter);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(0.5D, 64.0D, 6.5D);
        zombie.m_20242_(true);
        // a still target: a strolling zombie can leave the bolt's line
        zombie.m_21557_(true);
        // The zombie's f_22284_ attribute is set to 0.0, and the exact-damage assertion below
        // relies on that value.
        zombie.m_21051_(Attributes.f_22284_).m_22100_(0.0D);
        level.m_7967_(zombie);

        CorruptedSoulBolt bolt = new CorruptedSoulBolt(shooter, 0.0D, 0.0D, 1.0D, level);
        // Placed one block up and one along z from the shooter, moving +z at 1 per tick toward the
        // zombie at z 6.5.
        bolt.m_6034_(0.5D, 65.0D, 1.5D);
        bolt.setExtraDamage(2.0F);
        level.m_7967_(bolt);
        // Allows up to 60 ticks for removal. The assertion after the loop fails the test if the
        // bolt is still present.
        for (int i = 0; i < 60 && !bolt.m_213877_(); i++) {
            level.tick(() -> true);
        }
        assertTrue(bolt.m_213877_());
        return zombie;
    }

    @Test
    void aBoltShotAtAMobHitsItForTheBoltDamagePlusItsExtraAndWeakensIt() {
        Zombie zombie = shootAZombie(ItemStack.f_41583_);
        // If SoulBoltDamage were 5, for example, the zombie would drop from max health to max
        // minus 7, within 1.0E-4.
        assertEquals(zombie.m_21233_() - (SpellConfig.SoulBoltDamage.get().floatValue() + 2.0F), zombie.m_21223_(), 1.0E-4F);
        assertTrue(zombie.m_21023_(MobEffects.f_19613_));
    }

    @Test
    void aShooterInTheWildRobeGivesAcidVenomInsteadOfWeakness() {
        Zombie zombie = shootAZombie(new ItemStack(ModItems.WILD_ROBE.get()));
        assertTrue(zombie.m_21023_(GoetyEffects.ACID_VENOM.get()));
        assertFalse(zombie.m_21023_(MobEffects.f_19613_));
    }
}
