/*
 * Runs servants through live server ticks and checks how each one fights. Every test builds its
 * own server and level through level(), which alone calls TestStart.start() here. It then places
 * an owner with owner(), a zombie that has already hurt that owner with attacker(), and servants
 * with servant(). The level is advanced through tickUntil or plain tick loops until a sign of the
 * fight appears or the tick budget runs out. Assertions then read health, targets, projectiles
 * found in AREA, peek amounts and effects.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.projectiles.HauntedSkullProjectile;
import com.Polarice3.Goety.common.entities.projectiles.MagicBolt;
import com.Polarice3.Goety.common.entities.projectiles.SwordProjectile;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.EnviokerServant;
import com.jaldatix.goetyawaken.common.entities.ally.illager.PreacherServant;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundSorcerer;
import com.jaldatix.goetyawaken.common.entities.ally.undead.SkullLordServant;
import com.jaldatix.goetyawaken.init.ModEffects;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** The servants written from their callers, each ticked beside its owner and a zombie that hurt the owner. */
class FightingServantsTest {
    /**
     * The projectile search box is built from the block at (0, 64, 0) and 24.0. Every entity in
     * this file is placed no more than 10.5 blocks from the origin along x, so the box is meant to
     * cover their shots.
     */
    private static final AABB AREA = new AABB(new BlockPos(0, 64, 0)).m_82400_(24.0D);

    /**
     * Calls TestStart.start() before the server's level is used. It then writes one block state
     * into every position at y 63 with x and z from -12 to 12, a 25 by 25 square just under the y
     * 64 that all entities here are given.
     */
    private static ServerLevel level(MinecraftServer server) {
        TestStart.start();
        ServerLevel level = server.m_129783_();
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        return level;
    }

    /**
     * A fresh random UUID for each call keeps owners from separate tests or rounds from sharing
     * one identity. The player is given the coordinates (0.5, 64, 0.5) and added to the level.
     */
    private static ServerPlayer owner(MinecraftServer server, ServerLevel level) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "owner"));
        player.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        return player;
    }

    /** A zombie at the given spot that has just hurt the owner, so the servants defend it. */
    private static Zombie attacker(ServerLevel level, ServerPlayer owner, double x) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(x, 64.0D, 0.5D);
        level.m_7967_(zombie);
        // Only 1.0 damage is dealt. The zombie has to be the source of the owner's hurt, not kill
        // the owner.
        owner.m_6469_(owner.m_269291_().m_269333_(zombie), 1.0F);
        return zombie;
    }

    /**
     * setTrueOwner runs before the servant is added to the level, so the owner is already set when
     * the servant is first ticked.
     */
    private static <T extends Summoned> T servant(EntityType<T> type, ServerLevel level, ServerPlayer owner, double x) {
        T servant = type.m_20615_(level);
        servant.setTrueOwner(owner);
        servant.m_6034_(x, 64.0D, 0.5D);
        servant.m_6518_(level, level.m_6436_(servant.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        level.m_7967_(servant);
        return servant;
    }

    /**
     * done is checked before each tick, so a condition that already holds costs no ticks. Running
     * out of the max budget does not fail on its own, which is why each caller asserts its
     * condition again afterwards.
     */
    private static void tickUntil(ServerLevel level, int max, BooleanSupplier done) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) {
            level.tick(() -> true);
        }
    }

    @Test
    void theMeleeServantsTakeOnWhatHurtTheirOwner() {
        // Each type in this list gets a whole new server and level in the loop below. A servant
        // left over from an earlier round therefore cannot hurt the next round's zombie.
        List<EntityType<? extends Summoned>> types = List.of(ModEntityType.CAERBANNOG_RABBIT_SERVANT.get(), ModEntityType.GIANT_SERVANT.get(),
                ModEntityType.ENDERSENT_SERVANT.get(), ModEntityType.NAMELESS_ONE_SERVANT.get(), ModEntityType.PARCHED_NECROMANCER_SERVANT.get(),
                ModEntityType.WRAITH_NECROMANCER_SERVANT.get());
        for (EntityType<? extends Summoned> type : types) {
            MinecraftServer server = new MinecraftServer();
            ServerLevel level = level(server);
            ServerPlayer player = owner(server, level);
            Zombie zombie = attacker(level, player, 4.5D);
            Summoned servant = servant(type, level, player, 2.5D);

            // The servant at x 2.5 stands 2 blocks from the zombie at 4.5. The loop ends on the
            // first tick the zombie's health drops below its maximum, or after 400 ticks. The type
            // string is the failure message, so it names the servant that missed.
            tickUntil(level, 400, () -> zombie.m_21223_() < zombie.m_21233_());
            assertSame(zombie, servant.m_5448_(), type.toString());
            assertTrue(zombie.m_21223_() < zombie.m_21233_(), type + " never struck");
        }
    }

    @Test
    void theShulkerOpensAndFiresABulletAndShutsWithoutATarget() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = level(server);
        ServerPlayer player = owner(server, level);
        // The zombie stands at x 6.5, 4 blocks from the shulker at 2.5.
        Zombie zombie = attacker(level, player, 6.5D);
        ShulkerServant shulker = servant(ModEntityType.SHULKER_SERVANT.get(), level, player, 2.5D);

        // Waits up to 100 ticks for any ShulkerBullet in AREA. A raw peek amount of 100 is then
        // expected while the bullet is still out.
        tickUntil(level, 100, () -> !level.m_45976_(ShulkerBullet.class, AREA).isEmpty());
        assertEquals(100, shulker.getRawPeekAmount());
        assertFalse(level.m_45976_(ShulkerBullet.class, AREA).isEmpty());

        // With the zombie gone there is nothing left to target, so the shulker is expected to
        // bring its raw peek amount down to 0 within 40 ticks.
        zombie.m_146870_();
        tickUntil(level, 40, () -> shulker.getRawPeekAmount() == 0);
        assertEquals(0, shulker.getRawPeekAmount());
        // The raw value already reads 0 at this point. The 20 further ticks run before
        // getClientPeekAmount(1.0F) is checked, because that value is tested on its own.
        for (int i = 0; i < 20; i++) {
            level.tick(() -> true);
        }
        assertEquals(0.0F, shulker.getClientPeekAmount(1.0F));
    }

    @Test
    void thePotatoCreeperBlowsUpBesideItsTargetAndLeavesItEnvenomed() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = level(server);
        ServerPlayer player = owner(server, level);
        // The zombie at 3.5 and the owner at 0.5 are each 1.5 blocks from the creeper at 2.0. The
        // last assertion therefore shows the blast sparing the owner even though both are equally
        // close.
        Zombie zombie = attacker(level, player, 3.5D);
        // Held in place within the blast, and sturdy enough to live through it.
        zombie.m_21051_(Attributes.f_22279_).m_22100_(0.0D);
        zombie.m_21051_(Attributes.f_22276_).m_22100_(200.0D);
        zombie.m_21153_(200.0F);
        PoisonousPotatoCreeperServant creeper = servant(ModEntityType.POISONOUS_POTATO_CREEPER_SERVANT.get(), level, player, 2.0D);

        // Ticks up to 200 times until creeper.m_213877_() holds. The next line asserts that same
        // check, so it fails if the budget ran out first.
        tickUntil(level, 200, creeper::m_213877_);
        assertTrue(creeper.m_213877_());
        assertTrue(zombie.m_21023_(ModEffects.POTENT_VENOM.get()));
        assertFalse(player.m_21023_(ModEffects.POTENT_VENOM.get()));
    }

    @Test
    void theCastersShootTheirOwnMissiles() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = level(server);
        ServerPlayer player = owner(server, level);
        // The zombie at 10.5 is 8, 9 and 10 blocks from the three casters at 2.5, 1.5 and 0.5.
        attacker(level, player, 10.5D);
        EnviokerServant envioker = servant(ModEntityType.ENVIOKER_SERVANT.get(), level, player, 2.5D);
        SkullLordServant skullLord = servant(ModEntityType.SKULL_LORD_SERVANT.get(), level, player, 1.5D);
        BoundSorcerer sorcerer = servant(ModEntityType.BOUND_SORCERER.get(), level, player, 0.5D);

        // A missile is gone once it hits, so each is looked for on every tick.
        boolean sword = false;
        boolean skull = false;
        boolean bolt = false;
        // The loop stops once all three flags are set, or after 300 ticks. A flag is set by
        // projectile class alone, not by shooter. It names its caster only because each class here
        // is expected from just one of the three servants.
        for (int i = 0; i < 300 && !(sword && skull && bolt); i++) {
            level.tick(() -> true);
            sword |= !level.m_45976_(SwordProjectile.class, AREA).isEmpty();
            skull |= !level.m_45976_(HauntedSkullProjectile.class, AREA).isEmpty();
            bolt |= !level.m_45976_(MagicBolt.class, AREA).isEmpty();
        }
        // Each message prints the servant itself, so a failure shows which caster fired nothing.
        assertTrue(sword, "no sword from " + envioker);
        assertTrue(skull, "no skull from " + skullLord);
        assertTrue(bolt, "no bolt from " + sorcerer);
        assertTrue(skullLord.m_20068_(), "the skull lord floats");
    }

    @Test
    void thePreacherHealsItsHurtOwnerButNotAFullOne() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = level(server);
        ServerPlayer player = owner(server, level);
        // No zombie is spawned here, so the preacher has only its owner nearby.
        PreacherServant preacher = servant(ModEntityType.PREACHER_SERVANT.get(), level, player, 2.5D);
        // The new player is at full health, so at first there is no hurt ally to find.
        assertEquals(null, preacher.findHurtAlly());

        player.m_21153_(10.0F);
        // The loop stops on the first tick that lifts health above 10. The check below then needs
        // that single tick to have raised it by at least 4, from 10.0 to 14.0 or more.
        tickUntil(level, 20, () -> player.m_21223_() > 10.0F);
        assertTrue(player.m_21223_() >= 14.0F);
        // The owner must also carry MobEffects.f_19605_ after the heal.
        assertTrue(player.m_21023_(MobEffects.f_19605_));
    }
}
