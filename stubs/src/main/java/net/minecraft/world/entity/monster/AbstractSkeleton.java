// Stand-in for Minecraft's AbstractSkeleton (host engine, not available here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** The vanilla skeletons' base: undead archers. */
public abstract class AbstractSkeleton extends Monster implements RangedAttackMob {
    protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) {
        super(type, level);
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_32166_() {
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25D);
    }

    /** getArrow: the arrow this skeleton shoots; subclasses add to it. */
    protected AbstractArrow m_7932_(ItemStack arrow, float distanceFactor) {
        Arrow shot = new Arrow(this.m_9236_(), this);
        shot.m_36781_(distanceFactor * 2.0D + this.f_19796_.m_188583_() * 0.25D + this.m_9236_().m_46791_().m_19028_() * 0.11D);
        return shot;
    }

    /** performRangedAttack: shoots an arrow that arcs onto the target. */
    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
        AbstractArrow arrow = this.m_7932_(new ItemStack(Items.f_42412_), distanceFactor);
        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20227_(1.0D / 3.0D) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        arrow.m_6686_(dx, dy + horizontal * 0.2D, dz, 1.6F, (float) (14 - this.m_9236_().m_46791_().m_19028_() * 4));
        this.m_9236_().m_7967_(arrow);
    }

    /** getStepSound */
    protected net.minecraft.sounds.SoundEvent m_7878_() {
        return net.minecraft.sounds.SoundEvents.f_12383_;
    }

    @Override
    protected void m_7355_(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        this.m_5496_(this.m_7878_(), 0.15F, 1.0F);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }
}
