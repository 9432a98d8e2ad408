// Stand-in for Goety's SurgingOrb (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * An orb of surging magic: the entity it hits takes its extra damage as magic; then it is gone.
 * Its colour (orange or not) and staff flag only change how it looks.
 */
public class SurgingOrb extends SpellHurtingProjectile {
    public static final EntityType<SurgingOrb> TYPE = EntityType.Builder.<SurgingOrb>of(SurgingOrb::new, MobCategory.MISC).sized(0.5F, 0.5F).build("goety:surging_orb");

    static {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("goety", "surging_orb"), TYPE);
    }

    private boolean orange;
    private boolean staff;

    public SurgingOrb(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public SurgingOrb(double x, double y, double z, double xPower, double yPower, double zPower, Level level) {
        super(TYPE, x, y, z, xPower, yPower, zPower, level);
    }

    public boolean isOrange() {
        return this.orange;
    }

    public void setOrange(boolean orange) {
        this.orange = orange;
    }

    public boolean isStaff() {
        return this.staff;
    }

    public void setStaff(boolean staff) {
        this.staff = staff;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();
        if (!this.m_9236_().f_46443_ && target != owner && !MobUtil.areAllies(owner, target)) {
            target.m_6469_(this.m_269291_().m_269104_(this, owner), this.getExtraDamage());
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
        tag.m_128379_("Orange", this.orange);
        tag.m_128379_("Staff", this.staff);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.orange = tag.m_128471_("Orange");
        this.staff = tag.m_128471_("Staff");
    }
}
