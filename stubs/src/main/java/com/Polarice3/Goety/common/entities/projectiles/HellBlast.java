// Stand-in for Goety's HellBlast (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.registries.ForgeRegistries;

/** A blast of hellfire: the entity it hits takes its damage plus the extra damage and burns; then it is gone. */
public class HellBlast extends SpellHurtingProjectile {
    public static final EntityType<HellBlast> TYPE = EntityType.Builder.<HellBlast>of(HellBlast::new, MobCategory.MISC).sized(1.0F, 1.0F).build("goety:hell_blast");

    static {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("goety", "hell_blast"), TYPE);
    }

    private float damage = 6.0F;

    public HellBlast(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public HellBlast(LivingEntity shooter, double xPower, double yPower, double zPower, Level level) {
        this(TYPE, shooter, xPower, yPower, zPower, level);
    }

    protected HellBlast(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter, double xPower, double yPower, double zPower, Level level) {
        super(type, shooter, xPower, yPower, zPower, level);
    }

    /** How long the entity it hits burns. */
    protected int burnSeconds() {
        return 5;
    }

    public float getDamage() {
        return this.damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();
        if (!this.m_9236_().f_46443_ && target != owner && !MobUtil.areAllies(owner, target)) {
            target.m_6469_(this.m_269291_().m_269390_(this, owner), this.damage + this.getExtraDamage());
            target.m_20254_(this.burnSeconds());
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Damage", this.damage);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.damage = tag.m_128457_("Damage");
    }
}
