/*
 * Runs a heresiarch servant through trading, melee, monolith linking, price cuts and its spell
 * rotation, each test on a new server level with a 41 by 41 floor. The helpers build the owner,
 * then the heresiarch, then a zombie that hurts the owner to provoke it. tickUntil advances the
 * level until a condition holds or a tick budget runs out. The assertions come after each wait, so
 * a wait that times out still fails with its message.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.neutral.BurningHoglin;
import com.Polarice3.Goety.common.entities.util.EffectBlastTrap;
import com.Polarice3.Goety.common.items.ModItems;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.ObsidianMonolithServant;
import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** The heresiarch servant trades with its owner and fights with its melee strike and spell rotation. */
class HeresiarchServantTest {
    /**
     * A box reaching 32 blocks in every direction from block 0,64,0, which spans -32 to 33 on x
     * and z. It covers the whole floor, so hoglins or traps anywhere above the floor are found.
     */
    private static final AABB AREA = new AABB(new BlockPos(0, 64, 0)).m_82400_(32.0D);

    /**
     * Starts the test environment before reading the overworld from the given server, then lays
     * one block type at y 63 from -20 to 20 on both axes.
     */
    private static ServerLevel level(MinecraftServer server) {
        TestStart.start();
        ServerLevel level = server.m_129783_();
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        return level;
    }

    private static ServerPlayer owner(MinecraftServer server, ServerLevel level) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "owner"));
        player.m_6034_(0.5D, 64.0D, -3.5D);
        level.m_7967_(player);
        return player;
    }

    /**
     * The position must be set first, because the spawn-setup call with MobSpawnType.MOB_SUMMONED
     * receives a value that the level computes from the heresiarch's block position. The entity is
     * added to the level only after that setup.
     */
    private static HeresiarchServant heresiarch(ServerLevel level, ServerPlayer owner) {
        HeresiarchServant heresiarch = ModEntityType.HERESIARCH_SERVANT.get().m_20615_(level);
        heresiarch.setTrueOwner(owner);
        heresiarch.m_6034_(0.5D, 64.0D, 0.5D);
        heresiarch.m_6518_(level, level.m_6436_(heresiarch.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        level.m_7967_(heresiarch);
        return heresiarch;
    }

    /** A sturdy zombie at x that has just hurt the owner, so the heresiarch takes it on. */
    private static Zombie attacker(ServerLevel level, ServerPlayer owner, double x) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        // The attribute and the current health are both set to 500, so any health below 500.0F
        // afterwards counts as a landed hit.
        zombie.m_21051_(Attributes.f_22276_).m_22100_(500.0D);
        zombie.m_21153_(500.0F);
        zombie.m_21051_(Attributes.f_22279_).m_22100_(0.0D);
        zombie.m_6034_(x, 64.0D, 0.5D);
        level.m_7967_(zombie);
        // The owner takes 1 damage from a source built from the zombie. The zombie is added to the
        // level before this hit.
        owner.m_6469_(owner.m_269291_().m_269333_(zombie), 1.0F);
        return zombie;
    }

    /**
     * Checks the condition before every tick, so it returns at once if the condition already
     * holds. It never fails by itself; the caller's assertion reports a timeout.
     */
    private static void tickUntil(ServerLevel level, int max, BooleanSupplier done) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) {
            level.tick(() -> true);
        }
    }

    @Test
    void itTradesWithItsOwnerAndStrikesWhatHurtIt() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = level(server);
        ServerPlayer player = owner(server, level);
        HeresiarchServant heresiarch = heresiarch(level, player);

        // Interacting with the main hand must make the owner the trading partner and leave the
        // heresiarch with a non-empty offer list.
        heresiarch.m_6071_(player, InteractionHand.MAIN_HAND);
        assertSame(player, heresiarch.m_7962_());
        assertFalse(heresiarch.m_6616_().isEmpty());

        // The zombie stands at x 1.6, about 1.1 blocks from the heresiarch at 0.5, and the strike
        // must land within 100 ticks.
        Zombie zombie = attacker(level, player, 1.6D);
        tickUntil(level, 100, () -> zombie.m_21223_() < 500.0F);
        assertSame(zombie, heresiarch.m_5448_());
        assertTrue(zombie.m_21223_() < 500.0F, "the melee strike never landed");
        // A teleport must start within 20 ticks of the strike, and a meleeCool above 90 shows the
        // cooldown is still near its start.
        tickUntil(level, 20, heresiarch::isStartTeleporting);
        assertTrue(heresiarch.isStartTeleporting(), "a teleport follows the strike");
        assertTrue(heresiarch.meleeCool > 90, "and a five-second melee cooldown");
    }

    @Test
    void itLinksToAndEmpowersOnlyAMonolithOfItsOwnSide() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = level(server);
        ServerPlayer player = owner(server, level);
        // The stranger keeps its default position. Only the stranger's monolith exists at the
        // first tick, so that tick checks that the heresiarch links to no monolith of another
        // owner.
        ServerPlayer stranger = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "stranger"));
        level.m_7967_(stranger);
        HeresiarchServant heresiarch = heresiarch(level, player);
        ObsidianMonolithServant theirs = ModEntityType.OBSIDIAN_MONOLITH_SERVANT.get().m_20615_(level);
        theirs.setTrueOwner(stranger);
        theirs.m_6034_(8.5D, 64.0D, 8.5D);
        level.m_7967_(theirs);

        level.tick(() -> true);
        assertEquals(null, heresiarch.getMonolith());

        ObsidianMonolithServant ours = ModEntityType.OBSIDIAN_MONOLITH_SERVANT.get().m_20615_(level);
        ours.setTrueOwner(player);
        ours.m_6034_(-8.5D, 64.0D, 8.5D);
        level.m_7967_(ours);
        // Two ticks after its own monolith appears, the heresiarch must be linked to it and have
        // empowered it. The stranger's monolith must keep an empowered value of 0.
        level.tick(() -> true);
        level.tick(() -> true);
        assertSame(ours, heresiarch.getMonolith());
        assertTrue(ours.empowered > 0);
        assertEquals(0, theirs.empowered);
    }

    @Test
    void whenItsMonolithDiesItLinksToAnotherOfItsSide() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = level(server);
        ServerPlayer player = owner(server, level);
        HeresiarchServant heresiarch = heresiarch(level, player);
        ObsidianMonolithServant first = ModEntityType.OBSIDIAN_MONOLITH_SERVANT.get().m_20615_(level);
        first.setTrueOwner(player);
        first.m_6034_(8.5D, 64.0D, 8.5D);
        level.m_7967_(first);
        level.tick(() -> true);
        assertSame(first, heresiarch.getMonolith());

        // The first monolith is killed and the second one added before any tick. The two ticks
        // that follow must replace the dead link with the new monolith.
        first.m_6074_();
        ObsidianMonolithServant second = ModEntityType.OBSIDIAN_MONOLITH_SERVANT.get().m_20615_(level);
        second.setTrueOwner(player);
        second.m_6034_(-8.5D, 64.0D, 8.5D);
        level.m_7967_(second);
        level.tick(() -> true);
        level.tick(() -> true);
        assertSame(second, heresiarch.getMonolith());
    }

    @Test
    void aWornMaleficHelmCutsPricesToSeventyPercentAndTheUnholySetToHalfRoundedUpWithoutStacking() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = level(server);
        ServerPlayer player = owner(server, level);
        HeresiarchServant heresiarch = heresiarch(level, player);
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.MALEFIC_HELM.get()));

        // Opens trade twice with the helm worn and expects ceil(base * 0.7) both times. For
        // example, base 3 gives ceil(2.1) = 3. Getting the same price on the second opening shows
        // the cut is not applied again.
        for (int open = 0; open < 2; open++) {
            heresiarch.m_6071_(player, InteractionHand.MAIN_HAND);
            for (MerchantOffer offer : heresiarch.m_6616_()) {
                int base = offer.m_45352_().m_41613_();
                assertEquals((int) Math.ceil(base * 0.7F), offer.m_45358_().m_41613_(), "base " + base);
            }
        }

        // The hat goes into the head slot in place of the helm, so only the set's half price is
        // checked. For example, base 5 gives ceil(2.5) = 3.
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.UNHOLY_HAT.get()));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.UNHOLY_ROBE.get()));
        heresiarch.m_6071_(player, InteractionHand.MAIN_HAND);
        for (MerchantOffer offer : heresiarch.m_6616_()) {
            int base = offer.m_45352_().m_41613_();
            assertEquals((int) Math.ceil(base * 0.5F), offer.m_45358_().m_41613_(), "base " + base);
        }
    }

    @Test
    void theSpellRotationSummonsAHoglinThenSetsBlastTraps() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = level(server);
        ServerPlayer player = owner(server, level);
        HeresiarchServant heresiarch = heresiarch(level, player);
        // This zombie stands at x 8.5, eight blocks from the heresiarch, instead of beside it as
        // in the melee test.
        Zombie zombie = attacker(level, player, 8.5D);

        // long enough for a melee strike and the teleport after it, which sometimes come first
        tickUntil(level, 400, () -> !level.m_45976_(BurningHoglin.class, AREA).isEmpty());
        BurningHoglin hoglin = level.m_45976_(BurningHoglin.class, AREA).get(0);
        assertSame(heresiarch, hoglin.getTrueOwner());
        assertSame(zombie, hoglin.m_5448_());
        assertTrue(hoglin.isLimitedLife());

        tickUntil(level, 400, () -> !level.m_45976_(EffectBlastTrap.class, AREA).isEmpty());
        // tickUntil stops on the first tick that any trap exists, so all three traps must appear
        // on that same tick while the heresiarch is still at full health.
        assertEquals(3, level.m_45976_(EffectBlastTrap.class, AREA).size(), "three traps at full health");
        // Waits up to 20 ticks for spellType to leave 1, and then expects 2.
        tickUntil(level, 20, () -> heresiarch.spellType != 1);
        assertEquals(2, heresiarch.spellType, "the blast hands the rotation on to the shot");
    }
}
