// Stand-in for the parent mod's SwordProjectile (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.common.entities.ModEntityType;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A thrown sword: flies like an arrow and carries the sword it was made from. */
public class SwordProjectile extends AbstractArrow implements ItemSupplier {
    private ItemStack sword = ItemStack.f_41583_;

    public SwordProjectile(EntityType<? extends SwordProjectile> type, Level level) {
        super(type, level);
    }

    public SwordProjectile(LivingEntity shooter, Level level, ItemStack sword) {
        super(ModEntityType.SWORD.get(), shooter, level);
        this.sword = sword.m_41777_();
    }

    @Override
    protected void m_8097_() {
    }

    public ItemStack getSword() {
        return this.sword;
    }

    /** The item drawn for it: the sword it was made from. */
    @Override
    public ItemStack m_7846_() {
        return this.sword;
    }
}
