// Stand-in for Minecraft's ThrownPotion (host engine, not available here).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** A thrown potion bottle (the parent mod's thrown brews are of this kind). */
public class ThrownPotion extends ThrowableItemProjectile {
    public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) {
        super(type, level);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42589_;
    }

    @Override
    protected float m_7139_() {
        return 0.05F;
    }
}
