/*
 * Holds a set of block states as an entity, each stored at a packed offset inside one synched
 * compound tag, so the server's changes reach clients and rebuild their local map and bounding
 * box. Blocks enter through loadBlocksFromMap, a synched-data update or a saved tag, and each path
 * ends in readBlocks, which refills the map, the anchor and the box. Each tick counts lifetime,
 * rolls a random shake while wobble ticks remain and, if physics is on, applies gravity, movement
 * and drag. The launcher is kept both as a cached entity and as a UUID that survives saving.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;

/**
 * An entity that carries a group of block states, keyed by their offset from the entity. The
 * blocks are synched as one tag so clients can draw them; the launcher is kept by UUID.
 */
public class BlockClusterEntity extends Entity {

    /**
     * One tag holds everything clients need: a Blocks list of Pos/State entries and the Anchor,
     * with both kinds of position packed as longs.
     */
    public static final EntityDataAccessor<CompoundTag> CLUSTER_BLOCKS =
            SynchedEntityData.m_135353_(BlockClusterEntity.class, EntityDataSerializers.f_135042_);
    /** The block the cluster fades out towards, if any. */
    public static final EntityDataAccessor<Optional<BlockPos>> CLUSTER_FADE_CENTER =
            SynchedEntityData.m_135353_(BlockClusterEntity.class, EntityDataSerializers.f_135039_);
    /**
     * Ticks of shaking left; only the server counts it down, and clients follow through the sync.
     */
    private static final EntityDataAccessor<Integer> WOBBLE_TICKS =
            SynchedEntityData.m_135353_(BlockClusterEntity.class, EntityDataSerializers.f_135028_);
    /** Blocks from the fade centre at which the fade ends, and over how many it runs at most. */
    private static final float FADE_MARGIN = 1.0F;
    private static final float FADE_POWER = 3.0F;

    /**
     * Ticks lived, raised by one every tick on both sides and saved under Lifetime.
     */
    public int lifetime;
    /** The shake of the last tick and of this one, as x and z offsets while the cluster wobbles. */
    public Vec2 previousWobble = Vec2.f_82462_;
    public Vec2 currentWobble = Vec2.f_82462_;
    /**
     * Kept only on this side: it is neither synched nor saved.
     */
    private boolean forceVisible;
    // The block the offsets of the cluster's blocks count from: where its blocks were taken.
    private BlockPos anchorPosition = BlockPos.f_121853_;
    /**
     * When false, the tick skips its own gravity, movement and drag; saved under Physics and true
     * by default.
     */
    private boolean physicsEnabled = true;
    // Left null until blocks are read: the box, built from the blocks, is asked for while the
    // Entity constructor runs, before field initialisers.
    @Nullable
    private Map<BlockPos, BlockState> clusterBlocks;
    /**
     * The launcher's identity survives saving and reloading, unlike the cached entity below.
     */
    @Nullable
    private UUID launcherUUID;
    /**
     * Fast path for getLauncher; replaced only by setOwner or by a UUID lookup.
     */
    @Nullable
    private Entity cachedLauncher;

    public BlockClusterEntity(EntityType<?> type, Level world) {
        super(type, world);
    }

    public BlockClusterEntity(EntityType<?> type, Level world, LivingEntity owner) {
        this(type, world);
        this.setOwner(owner);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(CLUSTER_BLOCKS, new CompoundTag());
        this.f_19804_.m_135372_(CLUSTER_FADE_CENTER, Optional.empty());
        this.f_19804_.m_135372_(WOBBLE_TICKS, 0);
    }

    public void setOwner(@Nullable Entity owner) {
        this.cachedLauncher = owner;
        // A null owner clears both, so getLauncher then returns null.
        this.launcherUUID = owner == null ? null : owner.m_20148_();
    }

    @Nullable
    public Entity getLauncher() {
        // The cached entity is reused until it reports removal; after that the UUID is used to
        // find it again.
        if (this.cachedLauncher != null && !this.cachedLauncher.m_213877_()) {
            return this.cachedLauncher;
        }
        // Lookup by UUID needs the server level, so on a client with no live cache the launcher is
        // null. A failed lookup caches null, and the next call tries again.
        if (this.launcherUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            this.cachedLauncher = serverLevel.m_8791_(this.launcherUUID);
            return this.cachedLauncher;
        }
        return null;
    }

    public void setPhysicsEnabled(boolean physicsEnabled) {
        this.physicsEnabled = physicsEnabled;
    }

    public void loadBlocksFromMap(Map<BlockPos, BlockState> blocks) {
        // Each entry keeps its key as a packed long under Pos and its state as a tag under State.
        ListTag list = new ListTag();
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            CompoundTag entry = new CompoundTag();
            entry.m_128356_("Pos", e.getKey().m_121878_());
            entry.m_128365_("State", NbtUtils.m_129202_(e.getValue()));
            list.add(entry);
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Blocks", list);
        // The anchor is the entity's block position at this call, so the entity should be placed
        // before the blocks are loaded.
        tag.m_128356_("Anchor", this.m_20183_().m_121878_());
        // Setting the synched tag sends the blocks to clients; the direct read below updates this
        // side's map and box at once.
        this.f_19804_.m_135381_(CLUSTER_BLOCKS, tag);
        this.readBlocks(tag);
    }

    private void readBlocks(CompoundTag tag) {
        Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
        // Type 10 asks for compound entries; a missing or differently typed list reads as empty,
        // leaving an empty map and the entity type's default box.
        ListTag list = tag.m_128437_("Blocks", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            // States resolve through the level's block registry. The LinkedHashMap keeps list
            // order, and a repeated Pos keeps the later state.
            blocks.put(BlockPos.m_122022_(entry.m_128454_("Pos")),
                    NbtUtils.m_247651_(this.m_9236_().m_246945_(Registries.f_256747_), entry.m_128469_("State")));
        }
        this.clusterBlocks = blocks;
        this.anchorPosition = BlockPos.m_122022_(tag.m_128454_("Anchor"));
        // The box is built from the blocks, so it changes with them.
        this.m_6210_();
    }

    public Map<BlockPos, BlockState> getClusterBlocks() {
        // Before the first read this is an empty map, and afterwards it is a read-only view, so
        // the blocks change only through the tag.
        return this.clusterBlocks == null ? Collections.emptyMap() : Collections.unmodifiableMap(this.clusterBlocks);
    }

    public int getBlockCount() {
        return this.getClusterBlocks().size();
    }

    /**
     * Scans every state, so the cost grows with cluster size; an empty cluster returns false.
     */
    public boolean containsBlock(Block block) {
        for (BlockState state : this.getClusterBlocks().values()) {
            if (state.m_60713_(block)) {
                return true;
            }
        }
        return false;
    }

    public BlockPos getAnchorPosition() {
        return this.anchorPosition;
    }

    @Nullable
    public BlockPos getFadeCenter() {
        return this.f_19804_.m_135370_(CLUSTER_FADE_CENTER).orElse(null);
    }

    public void setFadeCenter(@Nullable BlockPos center) {
        this.f_19804_.m_135381_(CLUSTER_FADE_CENTER, Optional.ofNullable(center));
    }

    public float getFadeMargin() {
        return FADE_MARGIN;
    }

    public float getFadePower() {
        return FADE_POWER;
    }

    public int getWobbleTicks() {
        return this.f_19804_.m_135370_(WOBBLE_TICKS);
    }

    /** Shakes the cluster in place for the given ticks. */
    public void setWobbleTicks(int ticks) {
        this.f_19804_.m_135381_(WOBBLE_TICKS, ticks);
    }

    /** Drawn even when its own box is out of view. */
    public boolean isForceVisible() {
        return this.forceVisible;
    }

    public void setForceVisible(boolean forceVisible) {
        this.forceVisible = forceVisible;
    }

    /**
     * Rejects this entity, the launcher (which may need a UUID lookup) and any target that fails
     * the entity's own hit check.
     */
    public boolean canHitEntity(Entity target) {
        return target != this && target.m_271807_() && target != this.getLauncher();
    }

    public float getClusterXRot(float partialTick) {
        return this.m_146909_();
    }

    public float getClusterYRot(float partialTick) {
        return this.m_146908_();
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Only a change to the block tag rebuilds the map; the fade centre and wobble are read
        // when asked for.
        if (CLUSTER_BLOCKS.equals(key)) {
            this.readBlocks(this.f_19804_.m_135370_(CLUSTER_BLOCKS));
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Counted on both sides, with no cap and no removal here.
        this.lifetime++;
        // Keeping the last shake lets the two values be blended within a tick.
        this.previousWobble = this.currentWobble;
        int wobble = this.getWobbleTicks();
        if (wobble > 0) {
            // Each axis gets an offset in [-0.1, 0.1): a roll of 0.75 gives (0.75 - 0.5) * 0.2 =
            // 0.05. Each side rolls its own values, so the server and client shakes differ.
            this.currentWobble = new Vec2((this.f_19796_.m_188501_() - 0.5F) * 0.2F, (this.f_19796_.m_188501_() - 0.5F) * 0.2F);
            // Only the server decrements; a client decrement would be overwritten by the next
            // sync.
            if (!this.m_9236_().f_46443_) {
                this.setWobbleTicks(wobble - 1);
            }
        } else {
            this.currentWobble = Vec2.f_82462_;
        }
        if (this.physicsEnabled) {
            // Falls like a block does: gravity, then drag.
            if (!this.m_20068_()) {
                // Gravity adds -0.04 to the vertical speed each tick unless the no-gravity flag is
                // set.
                this.m_20256_(this.m_20184_().m_82520_(0.0, -0.04, 0.0));
            }
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // Drag keeps 98% of the speed after the move. From rest, one tick moves the cluster by
            // -0.04 and leaves the speed at -0.0392.
            this.m_20256_(this.m_20184_().m_82490_(0.98));
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.lifetime = tag.m_128451_("Lifetime");
        // A missing Physics key reads as true, matching the field's default.
        this.physicsEnabled = !tag.m_128441_("Physics") || tag.m_128471_("Physics");
        // Launcher is read only when it is stored as a UUID; otherwise the current UUID is kept.
        if (tag.m_128403_("Launcher")) {
            this.launcherUUID = tag.m_128342_("Launcher");
        }
        if (tag.m_128441_("ClusterBlocks")) {
            CompoundTag blocks = tag.m_128469_("ClusterBlocks");
            // The tag is synched as well as read, so a loaded entity shows its blocks on clients.
            this.f_19804_.m_135381_(CLUSTER_BLOCKS, blocks);
            this.readBlocks(blocks);
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Lifetime", this.lifetime);
        tag.m_128379_("Physics", this.physicsEnabled);
        if (this.launcherUUID != null) {
            tag.m_128362_("Launcher", this.launcherUUID);
        }
        // The synched tag is written as it is, so saving and loading round-trip the same Blocks
        // and Anchor data.
        tag.m_128365_("ClusterBlocks", this.f_19804_.m_135370_(CLUSTER_BLOCKS));
    }

    @Override
    protected AABB m_142242_() {
        // An empty cluster keeps the entity type's box.
        if (this.getClusterBlocks().isEmpty()) {
            return super.m_142242_();
        }
        // The extremes over all offsets give the cluster's span in blocks on each axis.
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;

        for (BlockPos pos : this.getClusterBlocks().keySet()) {
            if (pos.m_123341_() < minX) minX = pos.m_123341_();
            if (pos.m_123342_() < minY) minY = pos.m_123342_();
            if (pos.m_123343_() < minZ) minZ = pos.m_123343_();
            if (pos.m_123341_() > maxX) maxX = pos.m_123341_();
            if (pos.m_123342_() > maxY) maxY = pos.m_123342_();
            if (pos.m_123343_() > maxZ) maxZ = pos.m_123343_();
        }

        // Each size counts blocks inclusively: offsets -1 to 1 give 3.
        float sizeX = (float) (maxX - minX) + 1f;
        float sizeY = (float) (maxY - minY) + 1f;
        float sizeZ = (float) (maxZ - minZ) + 1f;

        // Same parity rule as RockClusterEntity.getClusterBlockCenter. Offsets 0..1 on X give sizeX 2
        // and a box from X-1 to X+1. With minY 0 the bottom always sits at Y.
        double offsetX = -0.5 + (Math.round(sizeX) % 2 == 0 ? -0.5 : 0);
        double offsetY = -0.5 + (Math.round(sizeY) % 2 == 0 ? -0.5 : 0);
        double offsetZ = -0.5 + (Math.round(sizeZ) % 2 == 0 ? -0.5 : 0);
        // Half the height is added to the bottom: offsets 0..2 on Y give sizeY 3, offsetY -0.5 and
        // a bottom at Y+1.
        double y = sizeY / 2.0;

        double x1 = this.m_20185_() + offsetX + minX;
        double y1 = this.m_20186_() + offsetY + minY + y;
        double z1 = this.m_20189_() + offsetZ + minZ;
        double x2 = x1 + sizeX;
        double y2 = y1 + sizeY;
        double z2 = z1 + sizeZ;

        return new AABB(x1, y1, z1, x2, y2, z2);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // The spawn packet carries no blocks; clients get them from the synched tag.
        return new ClientboundAddEntityPacket(this);
    }
}
