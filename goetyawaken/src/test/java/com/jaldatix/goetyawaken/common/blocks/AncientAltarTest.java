/*
 * Covers the two ancient altars on a server level. The rune altar takes one item from a held
 * stack, gives a comparator signal while holding a stored entity, and returns the item to an empty
 * hand. The servant altar takes one item and drops it when removed. The use helper sends a
 * main-hand use to whatever block stands at the position, and the comparator value is read through
 * the block's m_6782_ with the current state each time.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.entity.AncientRuneAltarBlockEntity;
import com.jaldatix.goetyawaken.common.blocks.entity.AncientServantAltarBlockEntity;
import com.jaldatix.goetyawaken.common.items.NBTEntitySpawnEggItem;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class AncientAltarTest {
    private static void use(ServerLevel level, BlockPos pos, ServerPlayer player) {
        // The state is read fresh on each call, so a block whose state changes on use is always
        // passed its current state; the hit result faces up at the block's own position.
        BlockState state = level.m_8055_(pos);
        state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, pos, false));
    }

    @Test
    void anAltarKeepsOneItemGivesItBackAndDropsItWhenBroken() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "keeper"));
        level.m_7967_(player);
        BlockPos runePos = new BlockPos(0, 64, 0);
        level.m_46597_(runePos, ModBlocks.ANCIENT_RUNE_ALTAR.get().m_49966_());
        AncientRuneAltarBlockEntity rune = assertInstanceOf(AncientRuneAltarBlockEntity.class, level.m_7702_(runePos));
        Block runeBlock = ModBlocks.ANCIENT_RUNE_ALTAR.get();

        // An egg carrying an entity's saved data is a stored entity, which the comparator reads.
        ItemStack egg = new ItemStack(new NBTEntitySpawnEggItem(EntityType.f_20501_, 0, 0, new Item.Properties()), 2);
        CompoundTag data = new CompoundTag();
        data.m_128359_("id", "minecraft:zombie");
        // The entity data sits under the StoredEntityData key of the stack's tag, with an id
        // naming the entity.
        egg.m_41784_().m_128365_("StoredEntityData", data);
        player.m_21008_(InteractionHand.MAIN_HAND, egg);
        use(level, runePos, player);
        // The stack of 2 drops to 1, so the altar keeps exactly one item and leaves the rest in
        // hand.
        assertEquals(1, egg.m_41613_());
        // The value is 15 while the stored entity is held and 0 once it has been taken back below.
        assertEquals(15, runeBlock.m_6782_(level.m_8055_(runePos), level, runePos));

        // An empty main hand makes the next use take the item back instead of inserting one.
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        use(level, runePos, player);
        assertTrue(rune.getItem().m_41619_());
        assertEquals(0, runeBlock.m_6782_(level.m_8055_(runePos), level, runePos));

        BlockPos servantPos = new BlockPos(4, 64, 0);
        level.m_46597_(servantPos, ModBlocks.ANCIENT_SERVANT_ALTAR.get().m_49966_());
        assertInstanceOf(AncientServantAltarBlockEntity.class, level.m_7702_(servantPos));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42516_, 3));
        use(level, servantPos, player);
        BlockState state = level.m_8055_(servantPos);
        // The removal callback is called directly, with Blocks.f_50016_'s default state as the new
        // state and false, rather than breaking the block through the level.
        state.m_60734_().m_6810_(state, level, servantPos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), false);
        // Exactly one item entity of f_42516_ must lie within the block's box grown by 1.0 on
        // every side: the single item the altar kept.
        assertEquals(1, level.m_6443_(ItemEntity.class, new AABB(servantPos).m_82400_(1.0D), e -> e.m_32055_().m_150930_(Items.f_42516_)).size());
        // 3 minus the one item taken leaves 2; removing the altar must not give that item back to
        // the player.
        assertEquals(2, player.m_21205_().m_41613_());
    }
}
