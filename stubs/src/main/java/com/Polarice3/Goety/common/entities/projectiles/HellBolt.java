// Stand-in for Goety's HellBolt (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** A bolt of hellfire: hits like a hell blast, smaller, with less damage and a shorter burn. */
public class HellBolt extends HellBlast {
    public static final EntityType<HellBolt> TYPE = EntityType.Builder.<HellBolt>of(HellBolt::new, MobCategory.MISC).sized(0.3125F, 0.3125F).build("goety:hell_bolt");

    static {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("goety", "hell_bolt"), TYPE);
    }

    public HellBolt(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
        this.setDamage(5.0F);
    }

    public HellBolt(LivingEntity shooter, double xPower, double yPower, double zPower, Level level) {
        super(TYPE, shooter, xPower, yPower, zPower, level);
        this.setDamage(5.0F);
    }

    @Override
    protected int burnSeconds() {
        return 3;
    }
}
