/*
 * Drives one server level tick by tick to check the shadow shrieker block. An intruder placing a
 * block sets it shrieking after a travel delay, while the owner placing a block does not. An
 * effect then lands on the intruder but not on the owner, and the owner's profound echoing shard
 * sets the shrieker off at once. All helpers share the fixed POS where the shrieker sits: tick
 * advances the level, shrieking reads the block's SHRIEKING property there, and place uses a small
 * redstone cluster from a player's main hand on a floor block. The owner is bound as placer before
 * any tick, so later checks depend on that order.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.client.renderer.ShadowShriekerBlockRenderer;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ShadowShriekerTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /**
     * Runs the level's tick the given number of times, with a BooleanSupplier that always returns
     * true. Each call is one level tick, which the test reads as one block of vibration travel.
     */
    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick(() -> true);
        }
    }

    /**
     * Reads the state at POS anew on each call, so it sees whatever the latest ticks left there.
     */
    private static boolean shrieking(ServerLevel level) {
        return level.m_8055_(POS).m_61143_(ShadowShriekerBlock.SHRIEKING);
    }

    /** The player places a block on top of the floor block. */
    private static void place(ServerPlayer player, BlockPos floor) {
        // The stack is made from the small redstone cluster block's item, so using it places a
        // block. The tests treat that placement as the vibration the shrieker listens for.
        ItemStack stack = new ItemStack(ModBlocks.REDSTONE_CLUSTER_SMALL.get().m_5456_());
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        // The hit is on the UP face of floor, so the new block goes into the space above the floor
        // block.
        stack.m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(floor), Direction.UP, floor, false)));
    }

    @Test
    void theShriekerAnswersAnIntrudersVibrationOrItsOwnersShardWithDarknessForAllButTheOwner() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer owner = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Owner"));
        ServerPlayer intruder = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Intruder"));
        owner.m_6034_(1.5D, 64.0D, 0.5D);
        intruder.m_6034_(4.5D, 64.0D, 0.5D);
        // A floor row at y 63 from x 0 to 5 gives both placement targets, at x 2 and x 5, a block
        // to place onto.
        for (int x = 0; x <= 5; x++) {
            level.m_46597_(new BlockPos(x, 63, 0), Blocks.f_50069_.m_49966_());
        }
        level.m_7967_(owner);
        level.m_7967_(intruder);
        BlockState state = ModBlocks.SHADOW_SHRIEKER.get().m_49966_();
        level.m_46597_(POS, state);
        // Called before any tick with the owner as placer, which is what makes the owner's own
        // placing ignored below.
        state.m_60734_().m_6402_(level, POS, state, owner, ItemStack.f_41583_);
        ShadowShriekerBlockEntity shrieker = (ShadowShriekerBlockEntity) level.m_7702_(POS);

        // The owner's own block placing is ignored; an intruder's, five blocks off, reaches it
        // after travelling a tick a block.
        place(owner, new BlockPos(2, 63, 0));
        tick(level, 5);
        assertFalse(shrieking(level));
        // The intruder places onto (5, 63, 0), so the new block is at (5, 64, 0), five blocks from
        // POS. At one tick per block it arrives after five ticks, which the checks at 4 and 6
        // ticks bracket.
        place(intruder, new BlockPos(5, 63, 0));
        tick(level, 4);
        assertFalse(shrieking(level));
        tick(level, 2);
        assertTrue(shrieking(level));
        // 4 + 2 + 95 = 101 ticks after the intruder's placing, the shriek must be over and the
        // effect applied.
        tick(level, 95);
        assertFalse(shrieking(level));
        assertTrue(intruder.m_21023_(MobEffects.f_216964_));
        assertFalse(owner.m_21023_(MobEffects.f_216964_));

        // The owner's profound echoing shard sets it off at once.
        owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PROFOUND_ECHOING_SHARD.get()));
        BlockState now = level.m_8055_(POS);
        // The hit result is null and no ticks run between the use and the check: holding the shard
        // as owner is enough for SUCCESS and an immediate shriek.
        assertEquals(InteractionResult.SUCCESS, now.m_60734_().m_6227_(now, level, POS, owner, InteractionHand.MAIN_HAND, null));
        assertTrue(shrieking(level));
        // The client's block entity renderer lookup for the shrieker's block entity must give a
        // ShadowShriekerBlockRenderer.
        assertInstanceOf(ShadowShriekerBlockRenderer.class, Minecraft.m_91087_().m_167982_().m_112265_(shrieker));
    }
}
