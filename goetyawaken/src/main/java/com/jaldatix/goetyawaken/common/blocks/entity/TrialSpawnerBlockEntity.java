/*
 * Block entity that wraps a TrialSpawner and links it to the world. It acts as the spawner's
 * StateAccessor, keeping the spawner state in the block state property TRIAL_SPAWNER_STATE. It
 * saves and loads the spawner through TrialSpawner.CODEC with NbtOps. On load, a decoded spawner
 * replaces the current one only after its accessor, player detector and entity selector are set on
 * it here. The client update tag comes from the spawner's data, and incoming data packets go back
 * through the same load path.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.utils.PlayerDetector;
import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;
import com.jaldatix.goetyawaken.common.blocks.TrialSpawnerBlock;
import com.jaldatix.goetyawaken.common.blocks.entity.trial_spawner.TrialSpawner;
import com.jaldatix.goetyawaken.common.blocks.entity.trial_spawner.TrialSpawnerState;
import com.jaldatix.goetyawaken.common.blocks.properties.ModStateProperties;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.NotNull;

public class TrialSpawnerBlockEntity extends BlockEntity implements TrialSpawner.StateAccessor {
    /**
     * The same detector and selector are set again on each spawner decoded in m_142466_, so a
     * reload keeps them.
     */
    private TrialSpawner trialSpawner = new TrialSpawner(this, PlayerDetector.NO_CREATIVE_PLAYERS, PlayerDetector.EntitySelector.SELECT_FROM_LEVEL);

    public TrialSpawnerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TRIAL_SPAWNER.get(), pos, state);
    }

    @Override
    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);

        // resultOrPartial logs decode errors through Goety.LOGGER; if no spawner comes out, the
        // existing trialSpawner stays in place.
        TrialSpawner.CODEC.parse(NbtOps.f_128958_, tag).resultOrPartial(Goety.LOGGER::error).ifPresent(trialSpawner -> {
            trialSpawner.setStateAccessor(this);
            trialSpawner.setPlayerDetector(PlayerDetector.NO_CREATIVE_PLAYERS);
            trialSpawner.setEntitySelector(PlayerDetector.EntitySelector.SELECT_FROM_LEVEL);
            this.trialSpawner = trialSpawner;
        });

        // markUpdated only runs once f_58857_ is set, and it then also calls m_7260_ on that
        // level.
        if (f_58857_ != null) {
            markUpdated();
        }
    }

    @Override
    protected void m_183515_(@NotNull CompoundTag tag) {
        super.m_183515_(tag);

        // encodeStart yields an Either: the left side is cast to CompoundTag and merged into tag,
        // while a failure on the right is only logged and the tag keeps just the base data.
        TrialSpawner.CODEC.encodeStart(NbtOps.f_128958_, this.trialSpawner).get().ifLeft(encoded -> {
            tag.m_128391_((CompoundTag) encoded);
        }).ifRight(result -> {
            Goety.LOGGER.warn("Failed to encode TrialSpawner {}", result.message());
        });
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /**
     * The update tag comes from the spawner data and is given the current TrialSpawnerBlock.STATE
     * value from this block state.
     */
    @Override
    public @NotNull CompoundTag m_5995_() {return trialSpawner.getData().getUpdateTag(this.m_58900_().m_61143_(TrialSpawnerBlock.STATE));}

    @Override
    public boolean m_6326_() {
        return true;
    }

    /**
     * Both entity setters pass the spawner itself and a random source into its data, then call
     * m_6596_.
     */
    public void setEntityId(@NotNull EntityType<?> entityType, RandomSource pRandom) {
        this.trialSpawner.getData().setEntityId(this.trialSpawner, pRandom, entityType);
        this.m_6596_();
    }

    public void setEntityWithNbt(@NotNull EntityType<?> entityType, CompoundTag compoundTag, RandomSource random) {
        this.trialSpawner.getData().setEntityWithNbt(this.trialSpawner, random, entityType, compoundTag);
        this.m_6596_();
    }

    public TrialSpawner getTrialSpawner() {
        return this.trialSpawner;
    }

    /**
     * Falls back to INACTIVE when the block state fails the m_61138_ check for
     * TRIAL_SPAWNER_STATE, so a block without that property still yields a state.
     */
    @Override
    public @NotNull TrialSpawnerState getState() {
        return !this.m_58900_().m_61138_(ModStateProperties.TRIAL_SPAWNER_STATE) ? TrialSpawnerState.INACTIVE : this.m_58900_().m_61143_(ModStateProperties.TRIAL_SPAWNER_STATE);
    }

    @Override
    public void setState(Level pLevel, TrialSpawnerState pState) {
        // The block state with TRIAL_SPAWNER_STATE set to pState goes to pLevel.m_46597_ at
        // f_58858_, and getState reads that property back.
        m_6596_();
        pLevel.m_46597_(f_58858_, this.m_58900_().m_61124_(ModStateProperties.TRIAL_SPAWNER_STATE, pState));
    }

    /**
     * A non-null packet tag is loaded before the superclass handles the packet, so the spawner is
     * replaced by the same decode path as a saved tag.
     */
    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        if (packet.m_131708_() != null) {
            m_142466_(packet.m_131708_());
        }

        super.onDataPacket(connection, packet);
    }

    /**
     * Calls m_6596_ and, once in a level, m_7260_ with the current block state as both old and new
     * values.
     */
    @Override
    public void markUpdated() {
        this.m_6596_();
        if (this.f_58857_ != null) {
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }

    }

    @Override
    public @NotNull Packet m_58483_() {
        return (Packet)this.getUpdatePacket();
    }
}
