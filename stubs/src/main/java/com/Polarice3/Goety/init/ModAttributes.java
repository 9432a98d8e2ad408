// Stand-in for Goety's ModAttributes (parent mod, not available here).
package com.Polarice3.Goety.init;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The parent mod's attributes: extra spell range an entity has. */
public class ModAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "goety");
    public static final RegistryObject<Attribute> SPELL_RANGE = ATTRIBUTES.register("spell_range",
            () -> new RangedAttribute("attribute.name.goety.spell_range", 0.0D, -1024.0D, 1024.0D));

    /** The entity's spell range bonus, 0 when it has none. */
    public static int getRange(LivingEntity livingEntity) {
        AttributeInstance instance = livingEntity.m_21051_(SPELL_RANGE.get());
        return instance == null ? 0 : (int) instance.m_22135_();
    }
}
