// Stand-in for Goety's FireBlastTrap (parent mod, not available here).
package com.Polarice3.Goety.common.entities.util;

import javax.annotation.Nullable;

import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A trap of fire: once its duration is over it bursts, burning and hurting every living thing in
 * its area of effect that is not its owner's ally, and vanishes.
 */
public class FireBlastTrap extends AbstractTrap {
    public static final EntityType<FireBlastTrap> TYPE = EntityType.Builder.<FireBlastTrap>of(FireBlastTrap::new, MobCategory.MISC).sized(1.0F, 0.1F).build("goety:fire_blast_trap");

    static {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("goety", "fire_blast_trap"), TYPE);
    }

    private float areaOfEffect = 1.0F;
    private float damage = 6.0F;

    public FireBlastTrap(EntityType<?> type, Level level) {
        super(type, level);
    }

    public FireBlastTrap(Level level, double x, double y, double z) {
        this(TYPE, level);
        this.m_6034_(x, y, z);
    }

    @Nullable
    public LivingEntity getOwner() {
        return this.m_269323_();
    }

    public float getAreaOfEffect() {
        return this.areaOfEffect;
    }

    public void setAreaOfEffect(float areaOfEffect) {
        this.areaOfEffect = areaOfEffect;
    }

    @Override
    public float radius() {
        return this.areaOfEffect;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.f_19797_ >= this.getDuration()) {
            LivingEntity owner = this.getOwner();
            for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(this.areaOfEffect))) {
                if (living != owner && living.m_6084_() && !MobUtil.areAllies(owner, living)) {
                    living.m_6469_(this.m_269291_().m_269104_(this, owner), this.damage);
                    living.m_20254_(5);
                }
            }
            this.m_146870_();
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.areaOfEffect = tag.m_128457_("AreaOfEffect");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("AreaOfEffect", this.areaOfEffect);
    }
}
