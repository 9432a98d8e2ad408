/*
 * Holds per-shrieker owner state and hears vibrations through an inner VibrationUser. A vibration
 * caused by a player other than the owner, or a direct tryShriekByPlayer call, leads to tryShriek,
 * which sets the block's SHRIEKING flag, passes the block and SHRIEK_TICKS to level.m_186460_ and
 * emits a game event in the player's name. tryRespond applies the darkness afterwards. The owner
 * UUID is saved and loaded under the "Owner" key and is the only thing that tells the owner apart
 * from targets.
 */
package com.jaldatix.goetyawaken.common.blocks;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.BlockPositionSource;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.gameevent.PositionSource;
import net.minecraft.world.level.gameevent.vibrations.VibrationSystem;
import net.minecraft.world.phys.AABB;

/**
 * A shrieker that belongs to the player who placed it: a vibration of any other player within 8
 * blocks (or its owner's profound echoing shard) makes it shriek, and when the shriek ends every
 * player but the owner within 40 blocks is plunged into darkness.
 */
public class ShadowShriekerBlockEntity extends BlockEntity implements VibrationSystem {
    /**
     * Handed to the vibration system by VibrationUser as this shrieker's listening range.
     */
    private static final int LISTENER_RADIUS = 8;
    /**
     * Passed to level.m_186460_ with the block in tryShriek; at 20 ticks per second, 90 ticks are
     * 4.5 seconds.
     */
    private static final int SHRIEK_TICKS = 90;
    private static final double DARKNESS_RADIUS = 40.0D;
    /**
     * 260 ticks, or 13 seconds, at amplifier 0.
     */
    private static final int DARKNESS_DURATION = 260;

    private final VibrationSystem.Data vibrationData = new VibrationSystem.Data();
    private final VibrationSystem.User vibrationUser = new VibrationUser();
    /**
     * Stays null until setOwner or a load with an "Owner" UUID; while null, UUID.equals(null) is
     * false for everyone, so every player can set it off and every one is darkened.
     */
    @Nullable
    private UUID owner;

    public ShadowShriekerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SHADOW_SHRIEKER.get(), pos, state);
    }

    /**
     * Replaces any earlier owner; the id reaches disk through the save override under "Owner".
     */
    public void setOwner(ServerPlayer player) {
        this.owner = player.m_20148_();
        this.m_6596_();
    }

    @Override
    public VibrationSystem.Data m_280002_() {
        return this.vibrationData;
    }

    @Override
    public VibrationSystem.User m_280445_() {
        return this.vibrationUser;
    }

    /** The owner sets it off on purpose. */
    public void tryShriekByPlayer(ServerLevel level, ServerPlayer player) {
        this.tryShriek(level, player);
    }

    private void tryShriek(ServerLevel level, Player player) {
        BlockState state = this.m_58900_();
        // A shriek already under way swallows further triggers until SHRIEKING is cleared again.
        if (state.m_61143_(ShadowShriekerBlock.SHRIEKING)) {
            return;
        }
        // Uses the state read above, so only SHRIEKING changes; flag 2 sends the change to
        // clients.
        level.m_7731_(this.f_58858_, state.m_61124_(ShadowShriekerBlock.SHRIEKING, true), 2);
        level.m_186460_(this.f_58858_, state.m_60734_(), SHRIEK_TICKS);
        level.m_142346_(player, GameEvent.f_157792_, this.f_58858_);
    }

    /** The shriek has ended: every player but the owner nearby is darkened. */
    public void tryRespond(ServerLevel level) {
        AABB area = new AABB(this.f_58858_).m_82400_(DARKNESS_RADIUS);
        for (Player player : level.m_45976_(Player.class, area)) {
            // Each remaining player gets a new instance, so two shriekers in range both apply
            // their darkness to the same player.
            if (!player.m_20148_().equals(this.owner) && !player.m_5833_()) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, DARKNESS_DURATION, 0, false, false));
            }
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without an "Owner" UUID resets owner to null, not to the previous value.
        this.owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Writes nothing when there is no owner, which load then reads back as null.
        if (this.owner != null) {
            tag.m_128362_("Owner", this.owner);
        }
    }

    private class VibrationUser implements VibrationSystem.User {
        /**
         * Created during field initialisation, which Java runs after the super constructor, so it
         * reads f_58858_ once at that point and keeps that position.
         */
        private final PositionSource positionSource = new BlockPositionSource(ShadowShriekerBlockEntity.this.f_58858_);

        @Override
        public int m_280351_() {
            return LISTENER_RADIUS;
        }

        @Override
        public PositionSource m_280010_() {
            return this.positionSource;
        }

        @Override
        public boolean m_280080_(ServerLevel level, BlockPos pos, GameEvent event, @Nullable GameEvent.Context context) {
            // Accepts every event from any position within range; filtering is left to the method
            // below.
            return true;
        }

        @Override
        public void m_280271_(ServerLevel level, BlockPos pos, GameEvent event, @Nullable Entity source, @Nullable Entity projectileOwner, float distance) {
            // A projectile counts as its shooter, so another player's arrow sets it off while the
            // owner's does not; a cause that is not a player, such as a mob, does nothing.
            Entity cause = projectileOwner != null ? projectileOwner : source;
            // The owner's own steps never set it off.
            if (cause instanceof Player player && !player.m_20148_().equals(ShadowShriekerBlockEntity.this.owner)) {
                ShadowShriekerBlockEntity.this.tryShriek(level, player);
            }
        }
    }
}
