// Stand-in for Goety's GulfTentacle (parent mod, not available here).
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A tentacle lashing out of the abyss along the way it faces: its reach grows a block a tick up to
 * its range; the first living thing in reach that is not its owner's strikes it for its attack
 * damage, and it is gone 10 ticks after it struck or reached its full range.
 */
public class GulfTentacle extends Owned {
    private int offset;
    private int range = 8;
    private boolean staff;
    private int reach;
    private int retractTicks = -1;

    public GulfTentacle(EntityType<? extends Owned> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0D).m_22268_(Attributes.f_22281_, 4.0D);
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** Blocks it reaches out. */
    public int getRange() {
        return this.range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    /** Whether it was cast with a staff of its school. */
    public boolean isStaff() {
        return this.staff;
    }

    public void setStaff(boolean staff) {
        this.staff = staff;
    }

    /** setRot: faces it the way it lashes out. */
    @Override
    public void m_19915_(float yRot, float xRot) {
        super.m_19915_(yRot, xRot);
    }

    public int getReach() {
        return this.reach;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.retractTicks >= 0) {
            if (--this.retractTicks < 0) {
                this.m_146870_();
            }
            return;
        }
        this.reach = Math.min(this.reach + 1, this.range);
        Vec3 start = this.m_20182_();
        Vec3 end = start.m_82549_(this.m_20252_(1.0F).m_82490_(this.reach));
        LivingEntity owner = this.getTrueOwner();
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, new AABB(start, end).m_82400_(1.0D))) {
            if (living != this && living != owner && living.m_6084_() && !MobUtil.areAllies(this, living)
                    && living.m_20191_().m_82400_(0.5D).m_82371_(start, end).isPresent()) {
                living.m_6469_(owner == null ? this.m_269291_().m_269333_(this) : this.m_269291_().m_269104_(this, owner),
                        (float) this.m_21133_(Attributes.f_22281_));
                this.retractTicks = 10;
                return;
            }
        }
        if (this.reach >= this.range) {
            this.retractTicks = 10;
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Range", this.range);
        tag.m_128379_("Staff", this.staff);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.range = tag.m_128451_("Range");
        this.staff = tag.m_128471_("Staff");
    }
}
