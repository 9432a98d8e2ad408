// Stand-in for Immersive Engineering's RailgunShotEntity (tech mod, not available here).
package blusunrize.immersiveengineering.common.entities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A rod fired by a railgun, carrying the stack it was made from. */
public class RailgunShotEntity extends IEProjectileEntity {
    public static final EntityType<RailgunShotEntity> TYPE = EntityType.Builder.<RailgunShotEntity>of(RailgunShotEntity::new, MobCategory.MISC).sized(0.5F, 0.5F).build("immersiveengineering:railgun_shot");
    private ItemStack ammo = ItemStack.f_41583_;

    public RailgunShotEntity(EntityType<? extends RailgunShotEntity> type, Level level) {
        super(type, level);
    }

    public RailgunShotEntity(Level level, LivingEntity shooter, double ax, double ay, double az, ItemStack ammo) {
        super(TYPE, shooter, level);
        this.m_20334_(ax, ay, az);
        this.ammo = ammo;
    }

    public ItemStack getAmmo() {
        return ammo;
    }
}
