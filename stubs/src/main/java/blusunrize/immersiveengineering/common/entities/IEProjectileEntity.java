// Stand-in for Immersive Engineering's IEProjectileEntity (tech mod, not available here).
package blusunrize.immersiveengineering.common.entities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

/** Base of the tech mod's shots: revolver bullets, railgun shots, chemthrower blobs. */
public abstract class IEProjectileEntity extends AbstractArrow {
    protected IEProjectileEntity(EntityType<? extends IEProjectileEntity> type, Level level) {
        super(type, level);
    }

    protected IEProjectileEntity(EntityType<? extends IEProjectileEntity> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }

    /** onHitEntity: the shot hurts what it struck (its base damage, as a projectile of its owner) and is gone. */
    @Override
    protected void m_5790_(net.minecraft.world.phys.EntityHitResult result) {
        result.m_82443_().m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), (float) this.m_36789_());
        this.m_146870_();
    }
}
