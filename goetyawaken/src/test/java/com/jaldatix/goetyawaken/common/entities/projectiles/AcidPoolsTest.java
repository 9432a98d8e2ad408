/*
 * Tests three potion pools. A WitchPotionPool holding a brew must apply it on a fixed period and
 * only inside a round area. A growing poison pool must keep growing toward its target after a save
 * and a load into another level. A VenomAcidPool must give POTENT_VENOM to a zombie near it but
 * not to its owning player. The zombieAt helper places still zombies, so positions measured
 * against the radius stay as set.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.effects.brew.BrewEffect;
import com.Polarice3.Goety.common.effects.brew.BrewEffectInstance;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.init.ModEffects;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

class AcidPoolsTest {
    private static Zombie zombieAt(ServerLevel level, double x, double z) {
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_21557_(true);
        zombie.m_20242_(true);
        zombie.m_6034_(x, 64.0D, z);
        level.m_7967_(zombie);
        return zombie;
    }

    @Test
    void aBrewPoolGivesItsBrewOnceEveryTwentyTicksToWhatStandsWithinItsRadius() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        List<LivingEntity> reached = new ArrayList<>();
        // An anonymous BrewEffect that records each entity passed to applyEntityEffect, so the
        // list holds one entry per application, in order.
        BrewEffect counting = new BrewEffect("test_counting", 0, 0, MobEffectCategory.NEUTRAL, 0xFFFFFF) {
            @Override
            public void applyEntityEffect(LivingEntity target, Entity source, Entity indirectSource, int amplifier) {
                reached.add(target);
            }
        };
        WitchPotionPool pool = ModEntityType.WITCH_POTION_POOL.get().m_20615_(level);
        pool.m_6034_(0.5D, 64.0D, 0.5D);
        // A radius of 3: the inside zombie at x 2.5 is 2.0 from the centre, and the corner zombie
        // at (2.9, 2.9) is about 3.39 away, outside the circle though within its square box.
        pool.initBrew(3.0F, 200, 0.0F, 0xFFFFFF, null);
        pool.addBrewEffect(new BrewEffectInstance(counting, 1));
        level.m_7967_(pool);
        Zombie inside = zombieAt(level, 2.5D, 0.5D);
        // Inside the pool's box but outside its circle.
        Zombie corner = zombieAt(level, 2.9D, 2.9D);

        // 45 ticks at one application per 20 ticks must yield exactly three. That means the first
        // application comes early; applying only at ticks 20 and 40 would give two.
        for (int i = 0; i < 45; i++) {
            level.tick(() -> true);
        }
        assertEquals(List.of(inside, inside, inside), reached);
        assertFalse(reached.contains(corner));
    }

    @Test
    void aPoisonPoolSavedWhileGrowingGoesOnGrowingToItsTargetOnceLoaded() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        WitchPotionPool pool = ModEntityType.WITCH_POTION_POOL.get().m_20615_(level);
        pool.m_6034_(0.5D, 64.0D, 0.5D);
        // Grows from 1 to 4 over 30 ticks, 0.1 per tick. After 10 ticks the radius is 2.0, and 20
        // more ticks after loading bring it to 4.0.
        pool.initPoison(1.0F, 4.0F, 30, 200, 0.0F, 0x55AA00, null);
        level.m_7967_(pool);
        for (int i = 0; i < 10; i++) {
            level.tick(() -> true);
        }
        assertEquals(2.0F, pool.radius(), 1.0E-4F);
        // Saved mid-growth at radius 2.0; the tag must carry enough state to resume toward 4.
        CompoundTag saved = pool.m_20240_(new CompoundTag());

        // A new server's level, so nothing but the saved tag carries over.
        ServerLevel reloaded = new MinecraftServer().m_129783_();
        WitchPotionPool loaded = ModEntityType.WITCH_POTION_POOL.get().m_20615_(reloaded);
        loaded.load(saved);
        reloaded.m_7967_(loaded);
        // 30 ticks, ten more than the 20 needed, so a radius that kept growing past 4 would also
        // fail.
        for (int i = 0; i < 30; i++) {
            reloaded.tick(() -> true);
        }
        assertEquals(4.0F, loaded.radius(), 1.0E-4F);
    }

    @Test
    void aVenomPoolPoisonsEnemiesButNotItsOwner() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "brewer"));
        // The owner at x -0.8 is 1.3 from the centre and the enemy at x 1.5 is 1.0 from it. Both
        // are inside radius 2, so only ownership separates them.
        owner.m_6034_(-0.8D, 64.0D, 0.5D);
        owner.m_20242_(true);
        level.m_7967_(owner);
        Zombie enemy = zombieAt(level, 1.5D, 0.5D);
        VenomAcidPool pool = ModEntityType.VENOM_ACID_POOL.get().m_20615_(level);
        pool.m_6034_(0.5D, 64.0D, 0.5D);
        pool.setRadius(2.0F);
        pool.setOwner(owner);
        level.m_7967_(pool);
        for (int i = 0; i < 20; i++) {
            level.tick(() -> true);
        }
        assertTrue(enemy.m_21023_(ModEffects.POTENT_VENOM.get()));
        assertFalse(owner.m_21023_(ModEffects.POTENT_VENOM.get()));
    }
}
