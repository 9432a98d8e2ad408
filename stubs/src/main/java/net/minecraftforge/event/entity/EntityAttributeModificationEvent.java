// Stand-in for Forge's EntityAttributeModificationEvent (host loader, not available here).
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus after EntityAttributeCreationEvent: mods add attributes to types that already have theirs. */
public class EntityAttributeModificationEvent extends Event {
    /** Adds the attribute at its default value. */
    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute) {
        AttributeSupplier.Builder builder = new AttributeSupplier.Builder(DefaultAttributes.getSupplier(entityType));
        DefaultAttributes.put(entityType, builder.m_22268_(attribute, attribute.getDefaultValue()).m_22265_());
    }
}
