package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.utils.ModelSnapshot;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The arch illusioner: a stronger illusioner servant that leaves a trail of afterimages while it
 * moves or casts. The trail (position and model pose of each image) is kept here for the
 * renderer, which takes a snapshot when shouldAddTrailSnapshot allows and prunes the old ones.
 */
public class ArchIllusionerServant extends IllusionerServant {
    public final List<Pair<Vec3, ModelSnapshot>> trailSnapshots = new ArrayList<>();
    /** The age, in ticks, at which the last snapshot was taken. */
    public float lastTrailTick;

    public ArchIllusionerServant(EntityType<? extends IllusionerServant> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 80.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    /** Afterimages are left only while it moves or casts. */
    public boolean shouldAddTrailSnapshot() {
        return this.isMoving() || this.isCastingSpell();
    }
}
