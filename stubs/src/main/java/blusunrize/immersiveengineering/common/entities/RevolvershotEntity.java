// Stand-in for Immersive Engineering's RevolvershotEntity (tech mod, not available here).
package blusunrize.immersiveengineering.common.entities;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

/** A revolver bullet of one bullet type, flying straight. */
public class RevolvershotEntity extends IEProjectileEntity {
    public static final EntityType<RevolvershotEntity> TYPE = EntityType.Builder.<RevolvershotEntity>of(RevolvershotEntity::new, MobCategory.MISC).sized(0.125F, 0.125F).build("immersiveengineering:revolver_shot");
    private ResourceLocation bulletType;

    public RevolvershotEntity(EntityType<? extends RevolvershotEntity> type, Level level) {
        super(type, level);
    }

    public RevolvershotEntity(Level level, LivingEntity shooter, double ax, double ay, double az, ResourceLocation bulletType) {
        super(TYPE, shooter, level);
        this.m_20334_(ax, ay, az);
        this.m_20242_(true);
        this.bulletType = bulletType;
    }

    public ResourceLocation getBulletType() {
        return bulletType;
    }
}
