// Stand-in for Minecraft's FireworkRocketEntity (host engine, not available here).
package net.minecraft.world.entity.projectile;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** A firework rocket: shot (from a crossbow) by its owner, it flies with the motion it is given. */
public class FireworkRocketEntity extends Projectile {
    public static final EntityType<FireworkRocketEntity> TYPE = EntityType.Builder.<FireworkRocketEntity>of(FireworkRocketEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).build("minecraft:firework_rocket");

    static {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("firework_rocket"), TYPE);
    }

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
        super(type, level);
    }

    public FireworkRocketEntity(Level level, ItemStack stack, Entity shooter, double x, double y, double z, boolean shotAtAngle) {
        this(TYPE, level);
        this.m_5602_(shooter);
        this.m_6034_(x, y, z);
    }

    @Override
    protected void m_8097_() {
    }
}
