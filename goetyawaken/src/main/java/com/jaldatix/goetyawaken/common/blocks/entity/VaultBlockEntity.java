/*
 * Keeps a vault's data in four holders: config and serverData are saved, sharedData is saved and
 * also sent to clients, and clientData only holds the display spin. Server.tick drives
 * VaultBlock.STATE. INACTIVE and ACTIVE follow whether unrewarded players are in range, tryUnlock
 * moves ACTIVE to UNLOCKING and queues the loot, and EJECTING drops one stack per EJECTION_DELAY
 * until the queue is empty. stateUpdatingResumesAt pauses Server.tick between these steps, and
 * Client.tick only turns the displayed item.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;
import com.jaldatix.goetyawaken.common.blocks.VaultBlock;
import com.jaldatix.goetyawaken.common.blocks.entity.vault.VaultState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

/**
 * A vault opens once for each player who brings its key, and ejects that player's share of its
 * loot table one stack at a time.
 */
public class VaultBlockEntity extends BlockEntity {
    /**
     * The getters return these same objects, so callers change the vault's data in place.
     */
    private final VaultConfig config = new VaultConfig();
    private final VaultServerData serverData = new VaultServerData();
    private final VaultSharedData sharedData = new VaultSharedData();
    private final VaultClientData clientData = new VaultClientData();

    public VaultBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.VAULT.get(), pos, state);
    }

    public VaultConfig getConfig() {
        return this.config;
    }

    public VaultServerData getServerData() {
        return this.serverData;
    }

    public VaultSharedData getSharedData() {
        return this.sharedData;
    }

    public VaultClientData getClientData() {
        return this.clientData;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing section leaves that holder as it was, so partial tags keep the defaults.
        if (tag.m_128441_("config")) {
            this.config.load(tag.m_128469_("config"));
        }
        if (tag.m_128441_("server_data")) {
            this.serverData.load(tag.m_128469_("server_data"));
        }
        if (tag.m_128441_("shared_data")) {
            this.sharedData.load(tag.m_128469_("shared_data"));
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("config", this.config.save());
        tag.m_128365_("server_data", this.serverData.save());
        tag.m_128365_("shared_data", this.sharedData.save());
    }

    /**
     * Clients get only the display item. The key, the loot table, server data and connectedPlayers
     * are never in this tag.
     */
    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("shared_data", this.sharedData.save());
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /** The key, the loot table and the ranges; written by the structure that places the vault. */
    public static class VaultConfig {
        ResourceLocation lootTable = new ResourceLocation("goetyawaken", "chests/vault_reward");
        ItemStack keyItem = ItemStack.f_41583_;
        /**
         * The wider deactivation range keeps a vault open near its edge. A player 4.2 blocks away
         * keeps an ACTIVE vault active but does not wake an INACTIVE one.
         */
        double activationRange = 4.0D;
        double deactivationRange = 4.5D;

        void load(CompoundTag tag) {
            if (tag.m_128441_("loot_table")) {
                this.lootTable = new ResourceLocation(tag.m_128461_("loot_table"));
            }
            // The whole stack is stored, count included; tryUnlock requires and takes that many.
            if (tag.m_128441_("key_item")) {
                this.keyItem = ItemStack.m_41712_(tag.m_128469_("key_item"));
            }
            if (tag.m_128441_("activation_range")) {
                this.activationRange = tag.m_128459_("activation_range");
            }
            if (tag.m_128441_("deactivation_range")) {
                this.deactivationRange = tag.m_128459_("deactivation_range");
            }
        }

        CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("loot_table", this.lootTable.toString());
            tag.m_128365_("key_item", this.keyItem.m_41739_(new CompoundTag()));
            tag.m_128347_("activation_range", this.activationRange);
            tag.m_128347_("deactivation_range", this.deactivationRange);
            return tag;
        }
    }

    /** What only the server knows: who was rewarded, what is left to eject, and when. */
    public static class VaultServerData {
        /**
         * The players whose UUIDs are here can never open this vault again and no longer count as
         * connected.
         */
        final Set<UUID> rewardedPlayers = new HashSet<>();
        final List<ItemStack> itemsToEject = new ArrayList<>();
        /**
         * A time in the same units as m_46467_, before which Server.tick does nothing.
         */
        long stateUpdatingResumesAt;

        boolean hasRewarded(Player player) {
            return this.rewardedPlayers.contains(player.m_20148_());
        }

        void load(CompoundTag tag) {
            this.rewardedPlayers.clear();
            // Type 8 selects string entries, matching the StringTag values that save writes.
            for (Tag id : tag.m_128437_("rewarded_players", 8)) {
                // UUID.fromString throws IllegalArgumentException on a malformed entry.
                this.rewardedPlayers.add(UUID.fromString(id.getAsString()));
            }
            this.itemsToEject.clear();
            for (Tag item : tag.m_128437_("items_to_eject", 10)) {
                this.itemsToEject.add(ItemStack.m_41712_((CompoundTag) item));
            }
            this.stateUpdatingResumesAt = tag.m_128454_("state_updating_resumes_at");
        }

        CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            ListTag players = new ListTag();
            for (UUID id : this.rewardedPlayers) {
                players.add(StringTag.m_129297_(id.toString()));
            }
            tag.m_128365_("rewarded_players", players);
            ListTag items = new ListTag();
            for (ItemStack stack : this.itemsToEject) {
                items.add(stack.m_41739_(new CompoundTag()));
            }
            tag.m_128365_("items_to_eject", items);
            tag.m_128356_("state_updating_resumes_at", this.stateUpdatingResumesAt);
            return tag;
        }
    }

    /** What both sides see: the item on show and the players near enough to open it. */
    public static class VaultSharedData {
        ItemStack displayItem = ItemStack.f_41583_;
        /**
         * Not saved or synced; updateConnectedPlayers rebuilds it from scratch.
         */
        final Set<UUID> connectedPlayers = new HashSet<>();

        void load(CompoundTag tag) {
            // A tag without display_item clears the shown item.
            this.displayItem = tag.m_128441_("display_item") ? ItemStack.m_41712_(tag.m_128469_("display_item")) : ItemStack.f_41583_;
        }

        CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            if (!this.displayItem.m_41619_()) {
                tag.m_128365_("display_item", this.displayItem.m_41739_(new CompoundTag()));
            }
            return tag;
        }
    }

    /** The client's spin of the item on show. */
    public static class VaultClientData {
        /**
         * previousSpin holds currentSpin from the tick before.
         */
        float previousSpin;
        float currentSpin;
    }

    public static class Server {
        /**
         * Both delays are added to m_46467_, so they share its units.
         */
        private static final int UNLOCKING_DELAY = 14;
        private static final int EJECTION_DELAY = 20;

        public static void tick(ServerLevel level, BlockPos pos, BlockState state, VaultConfig config, VaultServerData serverData, VaultSharedData sharedData) {
            // While paused, the state and the dirty mark are both left untouched.
            if (level.m_46467_() < serverData.stateUpdatingResumesAt) {
                return;
            }
            VaultState current = state.m_61143_(VaultBlock.STATE);
            VaultState next = current;
            switch (current) {
                case INACTIVE -> {
                    updateConnectedPlayers(level, pos, serverData, sharedData, config.activationRange);
                    next = sharedData.connectedPlayers.isEmpty() ? VaultState.INACTIVE : VaultState.ACTIVE;
                }
                case ACTIVE -> {
                    // Once active, the wider deactivationRange decides whether the vault stays on.
                    updateConnectedPlayers(level, pos, serverData, sharedData, config.deactivationRange);
                    next = sharedData.connectedPlayers.isEmpty() ? VaultState.INACTIVE : VaultState.ACTIVE;
                }
                case UNLOCKING -> {
                    // UNLOCKING already waited UNLOCKING_DELAY. A vault unlocked at time T becomes
                    // EJECTING at T+14 and ejects its first stack at T+34.
                    next = VaultState.EJECTING;
                    serverData.stateUpdatingResumesAt = level.m_46467_() + EJECTION_DELAY;
                }
                case EJECTING -> {
                    // With three stacks, ejections fall at T+34, T+54 and T+74, and the empty
                    // queue is seen at T+94. A rewarded player who is alone no longer counts, so
                    // the vault goes INACTIVE.
                    if (serverData.itemsToEject.isEmpty()) {
                        updateConnectedPlayers(level, pos, serverData, sharedData, config.deactivationRange);
                        next = sharedData.connectedPlayers.isEmpty() ? VaultState.INACTIVE : VaultState.ACTIVE;
                    } else {
                        // Stacks leave in loot-table order, one per pass.
                        ejectItem(level, pos, serverData.itemsToEject.remove(0));
                        serverData.stateUpdatingResumesAt = level.m_46467_() + EJECTION_DELAY;
                    }
                }
            }
            if (next != current) {
                // The block state is written only on a real change.
                level.m_7731_(pos, state.m_61124_(VaultBlock.STATE, next), 3);
            }
            // Looked up again from the level, and marked changed on every tick that is not paused.
            if (level.m_7702_(pos) instanceof VaultBlockEntity vault) {
                vault.m_6596_();
            }
        }

        /** Opens the vault for a player who holds its key and has not opened it before. */
        public static void tryUnlock(ServerLevel level, BlockPos pos, BlockState state, VaultConfig config, VaultServerData serverData, VaultSharedData sharedData, Player player, ItemStack stack) {
            // Any failing condition makes the attempt a no-op. For example, a key of count 2
            // against a held stack of 1 does nothing, as does a player already rewarded.
            if (state.m_61143_(VaultBlock.STATE) != VaultState.ACTIVE || config.keyItem.m_41619_()
                    || !ItemStack.m_150942_(stack, config.keyItem) || stack.m_41613_() < config.keyItem.m_41613_()
                    || serverData.hasRewarded(player)) {
                return;
            }
            // The loot context uses the block centre from Vec3.m_82512_, the player's m_36336_
            // value and the player as a parameter.
            LootParams params = new LootParams.Builder(level)
                    .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
                    .m_287239_(player.m_36336_())
                    .m_287289_(LootContextParams.f_81455_, player)
                    .m_287235_(LootContextParamSets.f_81411_);
            List<ItemStack> loot = level.m_7654_().m_278653_().m_278676_(config.lootTable).m_287195_(params);
            // An empty roll returns before the key is taken or the player recorded, so the player
            // may try again.
            if (loot.isEmpty()) {
                return;
            }
            // When f_35937_ is set the key is kept; otherwise exactly the key's count is removed.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(config.keyItem.m_41613_());
            }
            serverData.rewardedPlayers.add(player.m_20148_());
            serverData.itemsToEject.clear();
            serverData.itemsToEject.addAll(loot);
            serverData.stateUpdatingResumesAt = level.m_46467_() + UNLOCKING_DELAY;
            // A copy is shown, so ejecting the first stack later leaves the display unchanged.
            sharedData.displayItem = loot.get(0).m_41777_();
            level.m_7731_(pos, state.m_61124_(VaultBlock.STATE, VaultState.UNLOCKING), 3);
        }

        private static void updateConnectedPlayers(ServerLevel level, BlockPos pos, VaultServerData serverData, VaultSharedData sharedData, double range) {
            sharedData.connectedPlayers.clear();
            for (Player player : level.m_6907_()) {
                // Squared distances are compared, so a range of 4 admits players whose m_203193_
                // result is at most 16.
                if (!player.m_5833_() && !serverData.hasRewarded(player) && pos.m_203193_(player.m_20182_()) <= range * range) {
                    sharedData.connectedPlayers.add(player.m_20148_());
                }
            }
        }

        private static void ejectItem(ServerLevel level, BlockPos pos, ItemStack stack) {
            // The item starts at the block's centre, 1.2 above its base, with an upward velocity
            // of 0.2.
            ItemEntity item = new ItemEntity(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 1.2D, pos.m_123343_() + 0.5D, stack);
            item.m_20334_(0.0D, 0.2D, 0.0D);
            level.m_7967_(item);
        }
    }

    public static class Client {
        public static void tick(Level level, BlockPos pos, BlockState state, VaultClientData clientData, VaultSharedData sharedData) {
            clientData.previousSpin = clientData.currentSpin;
            // Spin stops while INACTIVE, and previousSpin then equals currentSpin.
            if (state.m_61143_(VaultBlock.STATE) != VaultState.INACTIVE) {
                // At 10 degrees a tick a full turn takes 36 ticks, and the remainder keeps the
                // angle from 0 up to, but not including, 360.
                clientData.currentSpin = (clientData.currentSpin + 10.0F) % 360.0F;
            }
        }
    }
}
