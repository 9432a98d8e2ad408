/*
 * Covers several small servants. Each test makes a new server whose overworld gets a stone floor
 * at y 63 from floor(), plus an owner player at the origin from owner() where an owner matters.
 * Entities stand at y 64. They are driven either by ticking the level until a condition holds,
 * under a tick cap, or by calling attack, hurt and interact directly and asserting at once. The
 * tests cover endermite return-teleport and staying, defending the owner, zombie conversion,
 * toxifin retaliation, guard shields, slime splitting and slime hopping.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.items.ModItems;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.undead.skeleton.SkeletonTowerGuardServant;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.PoisonousPotatoZombieServant;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieNeoIllager;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieRoyalGuardServant;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.jaldatix.goetyawaken.init.ModEffects;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class SmallServantsTest {
    /**
     * Fills x from fromX to toX and z from -8 to 8; tests that start an entity far out or let it
     * travel widen x to 48 or 24.
     */
    private static ServerLevel floor(MinecraftServer server, int fromX, int toX) {
        ServerLevel level = server.m_129783_();
        for (int x = fromX; x <= toX; x++) {
            for (int z = -8; z <= 8; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        return level;
    }

    /**
     * The owner stands at 0.5, 64, 0.5, so servants placed at x 2.5 or 3.5 start a couple of
     * blocks from it.
     */
    private static ServerPlayer owner(MinecraftServer server, ServerLevel level) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "owner"));
        player.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        return player;
    }

    @Test
    void anEndermiteServantFarFromItsOwnerTeleportsBackToIt() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = floor(server, -8, 48);
        ServerPlayer player = owner(server, level);
        EndermiteServant endermite = ModEntityType.ENDERMITE_SERVANT.get().m_20615_(level);
        // A freshly made endermite servant's max health attribute must equal the configured value.
        assertEquals(AttributesConfig.EndermiteServantHealth.get(), endermite.m_21051_(Attributes.f_22276_).m_22115_());
        endermite.setTrueOwner(player);
        endermite.m_6034_(40.5D, 64.0D, 0.5D);
        level.m_7967_(endermite);

        // A landing spot inside the floor fails; the next try comes 80 ticks later.
        for (int i = 0; i < 800 && endermite.m_20280_(player) > 16.0D * 16.0D; i++) {
            level.tick(() -> true);
        }

        assertSame(player, endermite.getTrueOwner());
        assertTrue(endermite.m_20280_(player) < 16.0D * 16.0D, "distance " + Math.sqrt(endermite.m_20280_(player)));
    }

    @Test
    void aStayingEndermiteServantKeepsItsPlace() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = floor(server, -8, 48);
        ServerPlayer player = owner(server, level);
        EndermiteServant endermite = ModEntityType.ENDERMITE_SERVANT.get().m_20615_(level);
        endermite.setTrueOwner(player);
        endermite.m_6034_(40.5D, 64.0D, 0.5D);
        level.m_7967_(endermite);
        // Staying is set after the endermite joins the level, and after 400 ticks it must still be
        // more than 32 blocks away (1024 squared); it began 40 away.
        endermite.setStaying(true);

        for (int i = 0; i < 400; i++) {
            level.tick(() -> true);
        }

        assertTrue(endermite.m_20280_(player) > 32.0D * 32.0D);
    }

    @Test
    void aZombieServantAttacksWhatHurtItsOwner() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = floor(server, -8, 8);
        ServerPlayer player = owner(server, level);
        ZombieNeoIllager servant = ModEntityType.ZOMBIE_NEO_ILLAGER_SERVANT.get().m_20615_(level);
        servant.setTrueOwner(player);
        servant.m_6034_(2.5D, 64.0D, 0.5D);
        level.m_7967_(servant);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(3.5D, 64.0D, 1.5D);
        level.m_7967_(zombie);
        // The owner is hurt with the zombie as the source, which should make the servant beside it
        // take the zombie as its target and hit it within 40 ticks.
        player.m_6469_(player.m_269291_().m_269333_(zombie), 1.0F);

        for (int i = 0; i < 40 && zombie.m_21223_() == zombie.m_21233_(); i++) {
            level.tick(() -> true);
        }

        assertSame(zombie, servant.m_5448_());
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
    }

    @Test
    void aPoisonousPotatoZombieServantTurnsTheZombieItKillsIntoAServantOfItsOwner() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = floor(server, -8, 8);
        ServerPlayer player = owner(server, level);
        PoisonousPotatoZombieServant servant = ModEntityType.POISONOUS_POTATO_ZOMBIE_SERVANT.get().m_20615_(level);
        servant.setTrueOwner(player);
        servant.m_6034_(2.5D, 64.0D, 0.5D);
        level.m_7967_(servant);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(3.5D, 64.0D, 0.5D);
        level.m_7967_(zombie);

        // The first hit must land and give potent venom, and the servant must refuse the effect
        // instance offered on the next line.
        assertTrue(servant.m_7327_(zombie));
        assertTrue(zombie.m_21023_(ModEffects.POTENT_VENOM.get()));
        assertFalse(servant.m_7301_(new MobEffectInstance(MobEffects.f_19614_, 100)));

        // One health plus a zeroed counter lets the second hit land straight after the first and
        // kill the zombie.
        zombie.m_21153_(1.0F);
        zombie.f_19802_ = 0;
        servant.m_7327_(zombie);

        // The search leaves out the attacker, so one result is the converted zombie, which must be
        // owned by the same player and live at least 150 ticks.
        List<PoisonousPotatoZombieServant> servants = level.m_6443_(PoisonousPotatoZombieServant.class, servant.m_20191_().m_82400_(8.0D), e -> e != servant);
        assertEquals(1, servants.size());
        assertTrue(zombie.m_213877_());
        assertSame(player, servants.get(0).getTrueOwner());
        assertTrue(servants.get(0).limitedLifeTicks >= 150);
    }

    @Test
    void aToxifinServantHitWhileStillWithersItsAttacker() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = floor(server, -8, 8);
        ToxifinServant toxifin = ModEntityType.TOXIFIN_SERVANT.get().m_20615_(level);
        toxifin.m_6034_(2.5D, 64.0D, 0.5D);
        level.m_7967_(toxifin);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(3.5D, 64.0D, 0.5D);
        level.m_7967_(zombie);

        // The hurt call must succeed, and the zombie that caused it gets wither with no ticking
        // needed.
        assertTrue(toxifin.m_6469_(toxifin.m_269291_().m_269333_(zombie), 1.0F));

        assertTrue(zombie.m_21023_(MobEffects.f_19615_));
    }

    @Test
    void aZombieRoyalGuardServantsShieldTakesTheHitsUntilItBreaksAndItsOwnerReArmsIt() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = floor(server, -8, 8);
        ServerPlayer player = owner(server, level);
        ZombieRoyalGuardServant guard = ModEntityType.ZOMBIE_ROYAL_GUARD_SERVANT.get().m_20615_(level);
        guard.setTrueOwner(player);
        guard.m_6034_(2.5D, 64.0D, 0.5D);
        level.m_7967_(guard);
        // Spawn setup with MOB_SUMMONED runs before the shield checks; the zombie is never added
        // to the level and serves only as a damage source.
        guard.m_6518_(level, level.m_6436_(guard.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        float health = guard.m_21223_();

        // The shield takes all 5 damage: hurt returns false, health stays the same, and shield
        // health drops below capacity.
        assertFalse(guard.m_6469_(guard.m_269291_().m_269333_(zombie), 5.0F));
        assertEquals(health, guard.m_21223_());
        assertTrue(guard.hasShield() && guard.getShieldHealth() < guard.getShieldCapacity());

        // Zeroing shieldInvulnTime lets the next hit count, and 1000 damage breaks the shield.
        guard.shieldInvulnTime = 0;
        guard.m_6469_(guard.m_269291_().m_269333_(zombie), 1000.0F);
        assertFalse(guard.hasShield());

        // Using a pale steel ingot, the owner re-arms the guard, and the new shield starts at full
        // capacity.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PALE_STEEL_INGOT.get()));
        assertEquals(InteractionResult.SUCCESS, guard.m_6071_(player, InteractionHand.MAIN_HAND));
        assertTrue(guard.hasShield());
        assertEquals(guard.getShieldCapacity(), guard.getShieldHealth());
    }

    @Test
    void aSkeletonTowerGuardServantsShieldTakesOnlyTheHitsFromInFront() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = floor(server, -8, 8);
        SkeletonTowerGuardServant guard = ModEntityType.SKELETON_TOWER_GUARD_SERVANT.get().m_20615_(level);
        // The guard faces yaw 0, so the zombie at z 3.5 is in front and the one at z -2.5 is
        // behind.
        guard.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        level.m_7967_(guard);
        guard.m_6518_(level, level.m_6436_(guard.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        float health = guard.m_21223_();
        Zombie front = EntityType.f_20501_.m_20615_(level);
        front.m_6034_(0.5D, 64.0D, 3.5D);
        Zombie behind = EntityType.f_20501_.m_20615_(level);
        behind.m_6034_(0.5D, 64.0D, -2.5D);

        assertFalse(guard.m_6469_(guard.m_269291_().m_269333_(front), 2.0F));
        assertEquals(health, guard.m_21223_());
        assertTrue(guard.hasShield());

        // With the shield timer cleared, the second hit is judged only by where it comes from;
        // from behind it gets past the shield and lowers health.
        guard.shieldInvulnTime = 0;
        assertTrue(guard.m_6469_(guard.m_269291_().m_269333_(behind), 2.0F));
        assertTrue(guard.m_21223_() < health);
    }

    @Test
    void aLargeCorruptedSlimeSplitsIntoSmallerOnesOfTheSameOwnerWhenItDies() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = floor(server, -8, 8);
        ServerPlayer player = owner(server, level);
        CorruptedSlime slime = ModEntityType.CORRUPTED_SLIME.get().m_20615_(level);
        slime.setTrueOwner(player);
        slime.m_6034_(2.5D, 64.0D, 0.5D);
        // Size 4 is set before the slime joins the level, and 25 ticks give its death time to
        // finish before the children are counted.
        slime.setSize(4, true);
        level.m_7967_(slime);

        slime.m_6469_(slime.m_269291_().m_269425_(), 1000.0F);
        for (int i = 0; i < 25; i++) {
            level.tick(() -> true);
        }

        List<CorruptedSlime> children = level.m_6443_(CorruptedSlime.class, slime.m_20191_().m_82400_(4.0D), e -> e != slime);
        // Two to four children, each of size 2 and each owned by the same player as the parent.
        assertTrue(children.size() >= 2 && children.size() <= 4, "children " + children.size());
        for (CorruptedSlime child : children) {
            assertEquals(2, child.getSize());
            assertSame(player, child.getTrueOwner());
        }
    }

    @Test
    void aCorruptedSlimeHopsAtItsTargetRestingOnTheGroundBetweenHops() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = floor(server, -8, 24);
        CorruptedSlime slime = ModEntityType.CORRUPTED_SLIME.get().m_20615_(level);
        slime.setTrueOwner(owner(server, level));
        slime.m_6034_(2.5D, 64.0D, 0.5D);
        slime.setSize(4, true);
        level.m_7967_(slime);
        // The zombie is 18 blocks away at x 20.5, so the slime must travel toward it across the
        // widened floor.
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(20.5D, 64.0D, 0.5D);
        zombie.m_21557_(true);
        level.m_7967_(zombie);

        int resting = 0;
        double furthest = 0.0D;
        for (int i = 0; i < 60; i++) {
            // The target is set again before every tick, so the slime keeps heading for the zombie
            // for all 60 ticks.
            slime.m_6710_(zombie);
            double x = slime.m_20185_();
            level.tick(() -> true);
            furthest = Math.max(furthest, slime.m_20185_() - x);
            // A tick counts as resting when the slime is on the ground and moved less than 0.05
            // along x; furthest keeps the largest x gain made in any one tick.
            resting += slime.m_20096_() && slime.m_20185_() - x < 0.05D ? 1 : 0;
        }
        // Hopping must carry it past x 6, with at least 10 resting ticks and no single tick moving
        // it a full block.
        assertTrue(slime.m_20185_() > 6.0D, "at " + slime.m_20185_());
        assertTrue(resting >= 10, "resting ticks " + resting);
        assertTrue(furthest < 1.0D, "furthest in a tick " + furthest);
    }
}
