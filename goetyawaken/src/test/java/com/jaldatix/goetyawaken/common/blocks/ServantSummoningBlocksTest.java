/*
 * Checks three summoning blocks. The endersent and wraith necromancer generators turn into a boss
 * circle when a player comes near and raise a hostile boss that targets that player. The ally
 * pithos can be triggered only by its owner, only after locking, and raises a skull lord owned by
 * that player. A BeforeAll method starts the mod once. levelWith lays a stone floor and the block,
 * player adds a player three blocks east, and the two use overloads drive the pithos's use handler
 * with a chosen held item.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.util.SummonCircleBoss;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.entity.AllyPithosBlockEntity;
import com.jaldatix.goetyawaken.common.entities.ally.ender.EndersentServant;
import com.jaldatix.goetyawaken.common.entities.ally.undead.SkullLordServant;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.WraithNecromancer;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The endersent and wraith necromancer generators, and the ally pithos that raises a skull lord. */
class ServantSummoningBlocksTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    /**
     * A box 16 blocks out from POS on each side, shared by every entity count here.
     */
    private static final AABB AREA = new AABB(POS).m_82400_(16.0D);

    private static ServerPlayer player(MinecraftServer server, ServerLevel level, String name) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), name));
        // Every player made here stands on the same spot, three blocks east of POS, including both
        // players in the pithos test.
        player.m_6034_(3.5D, 64.0D, 0.5D);
        level.m_46597_(new BlockPos(3, 63, 0), Blocks.f_50069_.m_49966_());
        level.m_7967_(player);
        return player;
    }

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick(() -> true);
        }
    }

    @BeforeAll
    static void startTheMod() {
        TestStart.start();
    }

    private static ServerLevel levelWith(MinecraftServer server, Block block) {
        ServerLevel level = server.m_129783_();
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        level.m_46597_(POS, block.m_49966_());
        return level;
    }

    @Test
    void aPlayerNearTheEndersentGeneratorRaisesAnEnhancedHostileEndersent() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = levelWith(server, ModBlocks.ENDERSENT_GENERATOR.get());
        ServerPlayer player = player(server, level, "visitor");

        // Twenty ticks for the generator to react: the block must be air and exactly one circle
        // must exist.
        tick(level, 20);
        assertTrue(level.m_8055_(POS).m_60795_());
        assertEquals(1, level.m_45976_(SummonCircleBoss.class, AREA).size());
        // One tick past RISE_TICKS lets the circle finish and release the boss.
        tick(level, SummonCircleBoss.RISE_TICKS + 1);

        List<EndersentServant> endersents = level.m_45976_(EndersentServant.class, AREA);
        assertEquals(1, endersents.size());
        EndersentServant endersent = endersents.get(0);
        assertTrue(endersent.isHostile() && endersent.isEnhanced);
        // The eye type must fall in the range 1 to 10 inclusive.
        assertTrue(endersent.getEyeType() >= 1 && endersent.getEyeType() <= 10);
        // For this enhanced endersent, both the attribute read through Attributes.f_22276_ and the
        // current health must be 160.
        assertEquals(160.0D, endersent.m_21133_(Attributes.f_22276_), 1.0E-6);
        assertEquals(160.0F, endersent.m_21223_(), 1.0E-6);
        // the target goal looks at random intervals
        for (int i = 0; i < 200 && endersent.m_5448_() == null; i++) {
            level.tick(() -> true);
        }
        // The loop stops early once a target is set. After at most 200 ticks, that target must be
        // the visitor.
        assertSame(player, endersent.m_5448_());
    }

    @Test
    void aPlayerNearTheWraithNecromancerGeneratorRaisesAHostileWraithNecromancer() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = levelWith(server, ModBlocks.WRAITH_NECROMANCER_GENERATOR.get());
        ServerPlayer player = player(server, level, "visitor");

        // Runs the trigger delay and the rise in one go: 20 + RISE_TICKS + 1 ticks.
        tick(level, 20 + SummonCircleBoss.RISE_TICKS + 1);
        assertTrue(level.m_8055_(POS).m_60795_());
        List<WraithNecromancer> bosses = level.m_45976_(WraithNecromancer.class, AREA);
        assertEquals(1, bosses.size());
        assertTrue(bosses.get(0).isHostile());
        assertSame(player, bosses.get(0).m_5448_());
    }

    @Test
    void onlyThePithosOwnerRaisesItsSkullLordAndAnUnlockedPithosNeedsLockingFirst() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = levelWith(server, ModBlocks.ALLY_PITHOS.get());
        ServerPlayer owner = player(server, level, "owner");
        ServerPlayer stranger = player(server, level, "stranger");
        AllyPithosBlock pithos = (AllyPithosBlock) ModBlocks.ALLY_PITHOS.get();
        ItemStack placed = new ItemStack(pithos);
        // The placed stack carries a BlockEntityTag with Locked false, so the pithos starts
        // unlocked.
        placed.m_41700_("BlockEntityTag", lockedTag(false));
        // Calling m_6402_ with the owner as placer must record the owner's UUID, which is checked
        // next.
        pithos.m_6402_(level, POS, level.m_8055_(POS), owner, placed);
        assertEquals(owner.m_20148_(), ((AllyPithosBlockEntity) level.m_7702_(POS)).getOwnerUUID());
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(POS), net.minecraft.core.Direction.UP, POS, false);

        // A stranger gets PASS even with an empty hand, so nothing about the pithos changes.
        assertEquals(InteractionResult.PASS, use(pithos, level, stranger, hit));
        // Unlocked: an empty hand does nothing; it must be locked with its item first.
        assertFalse(level.m_8055_(POS).m_61143_(AllyPithosBlock.LOCKED));
        assertEquals(InteractionResult.PASS, use(pithos, level, owner, hit));

        // The owner's use while holding Items.f_42767_ returns CONSUME and sets LOCKED.
        assertEquals(InteractionResult.CONSUME, use(pithos, level, owner, hit, new ItemStack(net.minecraft.world.item.Items.f_42767_)));
        assertTrue(level.m_8055_(POS).m_61143_(AllyPithosBlock.LOCKED));
        // Once the pithos is locked, an empty-handed use by the owner returns CONSUME and turns
        // the pithos into air, then the rise begins.
        assertEquals(InteractionResult.CONSUME, use(pithos, level, owner, hit));
        assertTrue(level.m_8055_(POS).m_60795_());

        tick(level, SummonCircleBoss.RISE_TICKS + 1);
        List<SkullLordServant> lords = level.m_45976_(SkullLordServant.class, AREA);
        assertEquals(1, lords.size());
        // The risen skull lord's true owner must be the same player instance that owns the pithos.
        assertSame(owner, lords.get(0).getTrueOwner());
    }

    /**
     * Builds the tag that goes under BlockEntityTag, holding only the Locked flag.
     */
    private static net.minecraft.nbt.CompoundTag lockedTag(boolean locked) {
        net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
        tag.m_128379_("Locked", locked);
        return tag;
    }

    private static InteractionResult use(AllyPithosBlock pithos, ServerLevel level, ServerPlayer player, BlockHitResult hit) {
        // The empty-hand overload passes ItemStack.f_41583_ as the held item.
        return use(pithos, level, player, hit, ItemStack.f_41583_);
    }

    private static InteractionResult use(AllyPithosBlock pithos, ServerLevel level, ServerPlayer player, BlockHitResult hit, ItemStack held) {
        // Sets the main hand on every call, so an item held in an earlier call never carries over.
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        // Reads the state fresh each time, because locking and consuming change it between calls.
        BlockState state = level.m_8055_(POS);
        return pithos.m_6227_(state, level, POS, player, InteractionHand.MAIN_HAND, hit);
    }
}
