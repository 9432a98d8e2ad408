package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.AbstractMonolith;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * An obsidian monolith that serves its owner. It rises out of the ground over
 * {@link #getEmergingTime()} ticks; a caster chanting to it keeps it empowered for 10 ticks at a
 * time.
 */
public class ObsidianMonolithServant extends AbstractMonolith {
    public int empowered;

    public ObsidianMonolithServant(EntityType<? extends AbstractMonolith> type, Level level) {
        super(type, level);
    }

    /** A monolith stands still and is not pushed back. */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    public static float getEmergingTime() {
        return 20.0F;
    }

    @Override
    public float localEmergingTime() {
        return getEmergingTime();
    }

    @Override
    public BlockState getState() {
        return Blocks.f_50080_.m_49966_();
    }

    /** Calls two or three mavericks up around the monolith, serving its owner. */
    public void summonMavericks() {
        int count = 2 + this.f_19796_.m_188503_(2);
        for (int i = 0; i < count; ++i) {
            this.summonCultist(com.Polarice3.Goety.common.entities.ModEntityType.MAVERICK_SERVANT.get());
        }
    }

    /** Calls one heretic up beside the monolith, serving its owner. */
    public void summonHeretics() {
        this.summonCultist(com.Polarice3.Goety.common.entities.ModEntityType.HERETIC_SERVANT.get());
    }

    private void summonCultist(EntityType<? extends com.Polarice3.Goety.common.entities.neutral.Owned> type) {
        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            com.Polarice3.Goety.common.entities.neutral.Owned cultist = type.m_20615_(serverLevel);
            if (cultist != null) {
                net.minecraft.core.BlockPos pos = com.Polarice3.Goety.utils.BlockFinder.SummonRadius(this.m_20183_(), cultist, serverLevel, 3);
                cultist.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, this.m_146908_(), 0.0F);
                cultist.setTrueOwner(this.getTrueOwner());
                cultist.m_6710_(this.m_5448_());
                serverLevel.m_7967_(cultist);
            }
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.empowered > 0) {
            --this.empowered;
        }
    }
}
