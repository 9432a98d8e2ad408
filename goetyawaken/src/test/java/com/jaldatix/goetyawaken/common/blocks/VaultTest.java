/*
 * Drives the vault block at POS through one scenario on a test server. A block-entity tag sets
 * Items.f_42412_ as the key, and the test then has a player use the block. The state property
 * moves from ACTIVE to UNLOCKING to INACTIVE as the level ticks. The helpers tick and use let the
 * test advance time and simulate a main-hand use without a client. Order matters: the first use
 * returns PASS because no tick has run yet to register the nearby player.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.entity.vault.VaultState;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class VaultTest {
    /**
     * Every helper and assertion reads the block at this one position, so the vault must be placed
     * here before use is called.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /**
     * Each pass runs one full level tick, and the supplier returning true tells the tick it always
     * has time left.
     */
    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick(() -> true);
        }
    }

    /**
     * Reads the current block state at POS and calls its block's handler with the main hand and a
     * null hit result, so only the player and hand reach the vault's logic.
     */
    private static InteractionResult use(ServerLevel level, ServerPlayer player) {
        BlockState state = level.m_8055_(POS);
        return state.m_60734_().m_6227_(state, level, POS, player, InteractionHand.MAIN_HAND, null);
    }

    @Test
    void theVaultOpensOncePerPlayerForItsKeyAndEjectsItsLoot() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        level.m_46597_(POS, ModBlocks.VAULT.get().m_49966_());
        CompoundTag config = new CompoundTag();
        // The key is stored as a saved item stack under "key_item" inside a "config" compound, and
        // that compound is loaded into the block entity at POS.
        config.m_128365_("key_item", new ItemStack(Items.f_42412_).m_41739_(new CompoundTag()));
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("config", config);
        level.m_7702_(POS).m_142466_(tag);

        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Looter"));
        player.m_6034_(2.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        // The player holds two keys so the count left afterwards shows exactly how many the vault
        // took.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42412_, 2));
        // Locked while nobody is near: a key does nothing.
        assertEquals(InteractionResult.PASS, use(level, player));
        // One tick after the player joined 2 blocks away is enough for the state to become ACTIVE.
        tick(level, 1);
        assertEquals(VaultState.ACTIVE, level.m_8055_(POS).m_61143_(VaultBlock.STATE));

        // Another item is no key.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42411_));
        use(level, player);
        assertEquals(VaultState.ACTIVE, level.m_8055_(POS).m_61143_(VaultBlock.STATE));

        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42412_, 2));
        use(level, player);
        // The stack drops from 2 to 1, so one opening consumes one key.
        assertEquals(1, player.m_21205_().m_41613_());
        assertEquals(VaultState.UNLOCKING, level.m_8055_(POS).m_61143_(VaultBlock.STATE));
        // 100 ticks covers the unlock and the ejection, after which two item entities are
        // expected.
        tick(level, 100);
        // The search box is the block's cube grown 3 blocks on every side, from -3 to 4 on x. It
        // reaches the player at 2.5 and any loot thrown nearby, and it counts only item entities.
        int ejected = level.m_45976_(ItemEntity.class, new AABB(POS).m_82400_(3.0D)).size();
        assertEquals(2, ejected);
        // Rewarded players no longer keep the vault active, and cannot open it again.
        assertEquals(VaultState.INACTIVE, level.m_8055_(POS).m_61143_(VaultBlock.STATE));
        // A second, unrewarded player on the other side is added so the vault is near someone
        // again. That makes the refusal that follows come from the first player having been
        // rewarded, not from the block being inactive.
        ServerPlayer other = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Other"));
        other.m_6034_(-2.5D, 64.0D, 0.5D);
        level.m_7967_(other);
        tick(level, 1);
        use(level, player);
        assertEquals(1, player.m_21205_().m_41613_());
        // This checks only that the use did not start an unlock, not which state the block is in.
        assertFalse(level.m_8055_(POS).m_61143_(VaultBlock.STATE) == VaultState.UNLOCKING);
        other.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42412_));
        use(level, other);
        // The other player's single key is used up, so the vault still accepts a key from a player
        // it has not rewarded.
        assertTrue(other.m_21205_().m_41619_());
    }
}
