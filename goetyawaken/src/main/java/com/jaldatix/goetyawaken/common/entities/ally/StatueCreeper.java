package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.jaldatix.goetyawaken.common.entities.neutral.AbstractCreeperServant;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * A creeper statue come alive. Its tier (1 to 3) sets its strength: 20 health and a blast of 3
 * per tier step up (+10 health, +1 radius each). It remembers the spot and facing of the statue
 * it rose from. Its texture shows its state: inactive while it has no target, active while it
 * has one, glowing while it swells.
 */
public class StatueCreeper extends AbstractCreeperServant {
    private static final EntityDataAccessor<Integer> DATA_TIER = SynchedEntityData.m_135353_(StatueCreeper.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DATA_ACTIVE = SynchedEntityData.m_135353_(StatueCreeper.class, EntityDataSerializers.f_135035_);
    private static final ResourceLocation ACTIVE_TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/misc/statue/statue_creeper_active.png");
    private static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/misc/statue/statue_creeper_glow.png");
    @Nullable
    private BlockPos statueOrigin;
    private Direction statueFacing = Direction.NORTH;

    public StatueCreeper(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 20.0D).m_22268_(Attributes.f_22279_, 0.25D).m_22268_(Attributes.f_22278_, 0.5D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_TIER, 1);
        this.f_19804_.m_135372_(DATA_ACTIVE, false);
    }

    public int getTier() {
        return this.f_19804_.m_135370_(DATA_TIER);
    }

    /** Sets the tier (kept within 1 to 3) and the maximum health and blast radius it gives. */
    public void setTier(int tier) {
        int kept = Math.max(1, Math.min(3, tier));
        this.f_19804_.m_135381_(DATA_TIER, kept);
        this.m_21051_(Attributes.f_22276_).m_22100_(20.0D + 10.0D * (kept - 1));
        this.explosionRadius = 3 + (kept - 1);
    }

    public void setStatueOrigin(BlockPos pos, Direction facing) {
        this.statueOrigin = pos;
        this.statueFacing = facing;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            this.f_19804_.m_135381_(DATA_ACTIVE, this.m_5448_() != null);
        }
    }

    /** The texture of its state; null while inactive (the renderer then draws the inactive statue). */
    @Nullable
    public ResourceLocation getTextureByState() {
        return this.f_19804_.m_135370_(DATA_ACTIVE) || this.getSwellDir() > 0 ? ACTIVE_TEXTURE : null;
    }

    /** The glow over it while it swells; none otherwise. */
    @Nullable
    public ResourceLocation getGlowTextureByState() {
        return this.getSwellDir() > 0 ? GLOW_TEXTURE : null;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Tier", this.getTier());
        if (this.statueOrigin != null) {
            tag.m_128405_("StatueX", this.statueOrigin.m_123341_());
            tag.m_128405_("StatueY", this.statueOrigin.m_123342_());
            tag.m_128405_("StatueZ", this.statueOrigin.m_123343_());
            tag.m_128405_("StatueFacing", this.statueFacing.m_122411_());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Tier")) {
            this.setTier(tag.m_128451_("Tier"));
        }
        if (tag.m_128441_("StatueX")) {
            this.statueOrigin = new BlockPos(tag.m_128451_("StatueX"), tag.m_128451_("StatueY"), tag.m_128451_("StatueZ"));
            this.statueFacing = Direction.m_122376_(tag.m_128451_("StatueFacing"));
        }
    }
}
