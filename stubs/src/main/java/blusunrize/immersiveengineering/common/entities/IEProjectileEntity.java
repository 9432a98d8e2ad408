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
}
