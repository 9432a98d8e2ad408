/*
 * Checks placing, refusing and taking down the ominous painting item against a small wall of
 * blocks built by levelWithWall. use puts the stack in the player's main hand and clicks one face
 * of a block, hitting the block's centre. paintings collects every OminousPainting in a box around
 * WALL, so the tests read the placed entity back from the level instead of from the item call.
 * Each test makes its own server, level and player.
 */
package com.jaldatix.goetyawaken.common.items.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.util.OminousPainting;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.init.ModPaintings;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class OminousPaintingItemTest {
    /**
     * This is the block every test clicks. It lies inside the built wall, and every search box is
     * centred on it.
     */
    private static final BlockPos WALL = new BlockPos(0, 64, 0);

    /**
     * TestStart.start() runs after the server is made but before its level is read. The loops fill
     * x -1 to 2 and y 63 to 66 at z 0: a 4 by 4 wall of 16 blocks around WALL.
     */
    private static ServerLevel levelWithWall(MinecraftServer server) {
        TestStart.start();
        ServerLevel level = server.m_129783_();
        for (int x = -1; x <= 2; x++) {
            for (int y = 63; y <= 66; y++) {
                level.m_46597_(new BlockPos(x, y, 0), Blocks.f_50069_.m_49966_());
            }
        }
        return level;
    }

    /**
     * The stack must also be set in the player's hand, because the context is built from the
     * player and hand, not from the stack passed here. false marks the hit as not inside the
     * block.
     */
    private static InteractionResult use(ServerPlayer player, ItemStack stack, BlockPos clicked, Direction face) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(clicked), face, clicked, false);
        return stack.m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    private static List<OminousPainting> paintings(ServerLevel level) {
        // The box is WALL's own block box widened by 4.0 in every direction.
        return level.m_45976_(OminousPainting.class, new AABB(WALL).m_82400_(4.0D));
    }

    @Test
    void theItemHangsAnOminousPictureOnTheClickedWall() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = levelWithWall(server);
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Curator"));
        ItemStack stack = new ItemStack(ModItems.OMINOUS_PAINTING.get(), 2);

        // On the server a placed painting reports CONSUME (the client's SUCCESS swings the hand).
        assertEquals(InteractionResult.CONSUME, use(player, stack, WALL, Direction.SOUTH));
        // One of the two items went into the hung painting.
        assertEquals(1, stack.m_41613_());
        List<OminousPainting> hung = paintings(level);
        assertEquals(1, hung.size());
        OminousPainting painting = hung.get(0);
        assertEquals(Direction.SOUTH, painting.m_6350_());
        assertEquals(WALL.m_7494_().m_121945_(Direction.SOUTH).m_6625_(1), painting.m_31748_());
        // Any registered entry of ModPaintings.OMINOUS_PAINTING_VARIANTS passes; the test does not
        // fix which variant is chosen.
        assertTrue(ModPaintings.OMINOUS_PAINTING_VARIANTS.getEntries().stream().anyMatch(v -> v.get() == painting.m_28554_().m_203334_()));
        assertTrue(painting.m_7088_());
    }

    @Test
    void floorsAndTakenSpotsRefuseItAndOnlyASurvivalBreakerGetsItBack() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = levelWithWall(server);
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Curator"));
        ItemStack stack = new ItemStack(ModItems.OMINOUS_PAINTING.get(), 3);

        // A click on the top face of the block two above WALL is refused with FAIL. The count of 2
        // checked below shows how the 3 items go: the refusal takes none, the first south
        // placement takes one and the overlapping click takes none.
        assertEquals(InteractionResult.FAIL, use(player, stack, WALL.m_6630_(2), Direction.UP));
        use(player, stack, WALL, Direction.SOUTH);
        // The same spot again: it would overlap the first, so the click is used but the item kept.
        assertEquals(InteractionResult.CONSUME, use(player, stack, WALL, Direction.SOUTH));
        assertEquals(2, stack.m_41613_());

        OminousPainting painting = paintings(level).get(0);
        // With this flag set, the call with the player leaves no item entity near WALL. The same
        // call with null then leaves exactly one painting item.
        player.m_150110_().f_35937_ = true;
        painting.m_5553_(player);
        assertTrue(level.m_45976_(ItemEntity.class, new AABB(WALL).m_82400_(4.0D)).isEmpty());
        painting.m_5553_(null);
        List<ItemEntity> drops = level.m_45976_(ItemEntity.class, new AABB(WALL).m_82400_(4.0D));
        assertEquals(1, drops.size());
        assertSame(ModItems.OMINOUS_PAINTING.get(), drops.get(0).m_32055_().m_41720_());
    }

    @Test
    void aPlayersBlowTakesThePictureDownAndGivesItBack() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = levelWithWall(server);
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Vandal"));
        use(player, new ItemStack(ModItems.OMINOUS_PAINTING.get()), WALL, Direction.SOUTH);
        OminousPainting painting = paintings(level).get(0);

        // The call with a source built from the player and 1.0 returns true. The check that
        // follows reports true, and one painting item lies within the search box.
        assertTrue(painting.m_6469_(level.m_269111_().m_269075_(player), 1.0F));
        assertTrue(painting.m_213877_());
        List<ItemEntity> drops = level.m_45976_(ItemEntity.class, new AABB(WALL).m_82400_(4.0D));
        assertEquals(1, drops.size());
        assertSame(ModItems.OMINOUS_PAINTING.get(), drops.get(0).m_32055_().m_41720_());
    }
}
