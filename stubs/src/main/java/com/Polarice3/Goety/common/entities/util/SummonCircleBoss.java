// Stand-in for the parent mod's SummonCircleBoss (Goety, not available here).
package com.Polarice3.Goety.common.entities.util;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** The circle a boss rises from: it holds the boss, then adds it to the level and vanishes. */
public class SummonCircleBoss extends Entity {
    public static final EntityType<SummonCircleBoss> TYPE = EntityType.Builder.<SummonCircleBoss>of(SummonCircleBoss::new, MobCategory.MISC).sized(2.0F, 0.1F).build("goety:summon_circle_boss");
    /** Ticks the circle takes before the boss rises. */
    public static final int RISE_TICKS = 20;

    static {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("goety", "summon_circle_boss"), TYPE);
    }

    private Mob boss;

    public SummonCircleBoss(EntityType<?> type, Level level) {
        super(type, level);
    }

    public SummonCircleBoss(Level level, BlockPos pos, Mob boss) {
        this(TYPE, level);
        this.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
        this.boss = boss;
    }

    public SummonCircleBoss(Level level, net.minecraft.world.phys.Vec3 pos, Mob boss) {
        this(TYPE, level);
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.boss = boss;
    }

    public Mob getBoss() {
        return boss;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.f_19797_ >= RISE_TICKS) {
            if (boss != null) {
                this.m_9236_().m_7967_(boss);
                boss = null;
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
