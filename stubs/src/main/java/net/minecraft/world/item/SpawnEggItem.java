// Stand-in for Minecraft's SpawnEggItem (host engine, not available here).
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;

/** An egg that names the entity type it spawns. */
public class SpawnEggItem extends Item {
    private final EntityType<?> defaultType;

    public SpawnEggItem(EntityType<?> defaultType, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(properties);
        this.defaultType = defaultType;
    }

    /** getType: the type named by the stack's EntityTag, else the egg's own. */
    public EntityType<?> m_43228_(CompoundTag tag) {
        if (tag != null && tag.m_128425_("EntityTag", 10)) {
            return EntityType.by(tag.m_128469_("EntityTag")).orElse(this.defaultType);
        }
        return this.defaultType;
    }
}
