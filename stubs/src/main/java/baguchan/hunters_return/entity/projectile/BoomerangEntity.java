// Stand-in for Hunter's Return's BoomerangEntity (other mod, not available here).
package baguchan.hunters_return.entity.projectile;

import baguchan.hunters_return.init.HunterItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A thrown boomerang, carrying the stack it was thrown from. */
public class BoomerangEntity extends ThrowableItemProjectile {
    public static final EntityType<BoomerangEntity> TYPE = EntityType.Builder.<BoomerangEntity>of(BoomerangEntity::new, MobCategory.MISC).sized(0.5F, 0.5F).build("hunters_return:boomerang");

    public BoomerangEntity(EntityType<? extends BoomerangEntity> type, Level level) {
        super(type, level);
    }

    public BoomerangEntity(Level level, LivingEntity thrower, ItemStack stack) {
        super(TYPE, thrower, level);
        this.m_37446_(stack);
    }

    @Override
    protected Item m_7881_() {
        return HunterItems.BOOMERANG.get();
    }
}
