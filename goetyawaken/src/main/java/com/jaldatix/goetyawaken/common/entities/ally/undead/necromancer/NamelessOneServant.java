/*
 * Keeps a synced necro level that is saved under "NecroLevel", and a list of position and pose
 * snapshots forming an afterimage trail. The tick expires old snapshots by tick-count age, adds a
 * new one at the front on every fourth tick while moving, and trims the list from the back. The
 * trail logic has no side check, so it runs on both client and server.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.utils.ModelSnapshot;
import com.jaldatix.goetyawaken.common.entities.neutral.AbstractNamelessOne;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The nameless one as a servant. Its necro level (0 at first) makes it bigger. While it moves it
 * leaves an afterimage every 4 ticks, each fading over 20 ticks; at most 16 are kept.
 */
public class NamelessOneServant extends AbstractNamelessOne {
    /**
     * Synced int so both sides read the same level.
     */
    private static final EntityDataAccessor<Integer> DATA_NECRO_LEVEL = SynchedEntityData.m_135353_(NamelessOneServant.class, EntityDataSerializers.f_135028_);
    /**
     * Both the lifetime check in the tick and the value handed to each snapshot use this.
     */
    private static final float TRAIL_DURATION = 20.0F;
    /**
     * Index 0 is the newest snapshot; each one pairs the position at capture with a snapshot of
     * the body state.
     */
    public final List<Pair<Vec3, ModelSnapshot>> trailSnapshots = new ArrayList<>();

    public NamelessOneServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_NECRO_LEVEL, 0);
    }

    public int getNecroLevel() {
        return this.f_19804_.m_135370_(DATA_NECRO_LEVEL);
    }

    public void setNecroLevel(int level) {
        this.f_19804_.m_135381_(DATA_NECRO_LEVEL, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Age is the tick count minus the capture tick. It must exceed 20 to be removed, so an
        // image 20 ticks old survives one more tick.
        this.trailSnapshots.removeIf(pair -> this.f_19797_ - pair.getSecond().timestamp() > TRAIL_DURATION);
        // Captures only on ticks whose count is a multiple of 4, so pauses in movement leave gaps
        // in the trail.
        if (this.isMoving() && this.f_19797_ % 4 == 0) {
            // Newest first; empty poses make the renderer pose the image idle.
            this.trailSnapshots.add(0, Pair.of(this.m_20182_(), new ModelSnapshot(TRAIL_DURATION, this.f_20883_, this.f_19797_, Map.of())));
            // Removes from the back, the oldest end, until 16 remain.
            while (this.trailSnapshots.size() > 16) {
                this.trailSnapshots.remove(this.trailSnapshots.size() - 1);
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("NecroLevel", this.getNecroLevel());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // A tag without "NecroLevel" reads as 0.
        this.setNecroLevel(compound.m_128451_("NecroLevel"));
    }
}
