// Stand-in for Goety's SummonCircle (parent mod, not available here).
package com.Polarice3.Goety.common.entities.util;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** The circle a summoned mob rises from: it holds the mob, then adds it to the level and vanishes. */
public class SummonCircle extends Entity {
    public static final EntityType<SummonCircle> TYPE = EntityType.Builder.<SummonCircle>of(SummonCircle::new, MobCategory.MISC).sized(1.0F, 0.1F).build("goety:summon_circle");
    /** Ticks the circle takes before the mob rises. */
    public static final int RISE_TICKS = 20;

    static {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("goety", "summon_circle"), TYPE);
    }

    @Nullable
    private LivingEntity summon;
    @Nullable
    private LivingEntity owner;
    private boolean noParticles;
    private boolean mobSpawn;

    public SummonCircle(EntityType<?> type, Level level) {
        super(type, level);
    }

    public SummonCircle(Level level, BlockPos pos, LivingEntity summon, boolean noParticles, boolean mobSpawn, @Nullable LivingEntity owner) {
        this(TYPE, level);
        this.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
        this.summon = summon;
        this.noParticles = noParticles;
        this.mobSpawn = mobSpawn;
        this.owner = owner;
    }

    @Nullable
    public LivingEntity getSummon() {
        return this.summon;
    }

    @Nullable
    public LivingEntity getOwner() {
        return this.owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.f_19797_ >= RISE_TICKS) {
            if (this.summon != null) {
                this.m_9236_().m_7967_(this.summon);
                this.summon = null;
            }
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
