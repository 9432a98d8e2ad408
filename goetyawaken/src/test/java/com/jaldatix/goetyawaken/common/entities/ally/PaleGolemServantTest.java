/*
 * Builds a pale golem servant in a fresh level and drives it by ticking that level, checking three
 * behaviours: hitting a zombie it is set on, being mended with pale steel ingots by its owner
 * only, and walking to a commanded spot. golem() must run first in each test, because it creates
 * the level and owner that the test bodies then read from the fields.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.items.ModItems;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class PaleGolemServantTest {
    /**
     * Both fields are replaced on every golem() call, so they are null until a test calls golem().
     */
    private ServerLevel level;
    private ServerPlayer owner;

    /**
     * The stone floor at y 63 covers x and z from -10 to 10, so entities placed at y 64 stand on
     * it, with the owner at -6.5, -6.5 and the golem at the centre.
     */
    private PaleGolemServant golem() {
        TestStart.start();
        level = new MinecraftServer().m_129783_();
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "owner"));
        owner.m_7678_(-6.5D, 64.0D, -6.5D, 0.0F, 0.0F);
        level.m_7967_(owner);
        PaleGolemServant golem = new PaleGolemServant(ModEntityType.PALE_GOLEM_SERVANT.get(), level);
        golem.setTrueOwner(owner);
        golem.m_6034_(0.5D, 64.0D, 0.5D);
        // Spawn setup runs with MOB_SUMMONED before the golem joins the level.
        golem.m_6518_(level, level.m_6436_(golem.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        level.m_7967_(golem);
        return golem;
    }

    @Test
    void aPaleGolemPoundsTheMobItIsSetOn() {
        PaleGolemServant golem = golem();
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(2.5D, 64.0D, 0.5D);
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        float health = zombie.m_21223_();
        golem.m_6710_(zombie);
        // Stops on the first tick the zombie's health drops below its starting value, or after 60
        // ticks, so the next assertion sees the first hit.
        for (int i = 0; i < 60 && zombie.m_21223_() >= health; i++) {
            level.tick(() -> true);
        }
        assertTrue(zombie.m_21223_() < health, "health " + zombie.m_21223_());
        // Because the loop stops right after the hit, the golem's attack animation counter should
        // still be running.
        assertTrue(golem.getAttackAnimationTick() > 0);
    }

    @Test
    void onlyItsOwnerMendsItWithAnIngotAndNotAtFullHealth() {
        PaleGolemServant golem = golem();
        ItemStack ingots = new ItemStack(ModItems.PALE_STEEL_INGOT.get(), 3);
        owner.m_21008_(InteractionHand.MAIN_HAND, ingots);
        // At full health the owner's ingot does nothing: PASS, and all 3 ingots are kept.
        assertEquals(InteractionResult.PASS, golem.interact(owner, InteractionHand.MAIN_HAND));
        assertEquals(3, ingots.m_41613_());

        // From half health one ingot adds a fifth of max health: 0.5 + 0.2 = 0.7 of max, and the
        // stack goes from 3 to 2.
        golem.m_21153_(golem.m_21233_() * 0.5F);
        assertEquals(InteractionResult.SUCCESS, golem.interact(owner, InteractionHand.MAIN_HAND));
        assertEquals(golem.m_21233_() * 0.7F, golem.m_21223_(), 1.0E-3F);
        assertEquals(2, ingots.m_41613_());

        // The stranger holds an ingot too but does not own the golem, so the interaction must not
        // count as handled and must leave health as it was.
        ServerPlayer stranger = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "stranger"));
        stranger.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PALE_STEEL_INGOT.get()));
        float before = golem.m_21223_();
        assertFalse(golem.interact(stranger, InteractionHand.MAIN_HAND).m_19077_());
        assertEquals(before, golem.m_21223_());
    }

    @Test
    void aCommandedGolemWalksToThePlaceAndStops() {
        PaleGolemServant golem = golem();
        BlockPos place = new BlockPos(6, 64, 0);
        golem.setCommandPos(place);
        assertTrue(golem.isCommanded());
        // Ticks until the command clears, up to 150 ticks; the golem starts 6 blocks from the
        // place and must end inside the 4.0 bound.
        for (int i = 0; i < 150 && golem.isCommanded(); i++) {
            level.tick(() -> true);
        }
        assertNull(golem.getCommandPos());
        assertTrue(golem.m_20183_().m_123331_(place) <= 4.0D, "at " + golem.m_20183_());
    }
}
