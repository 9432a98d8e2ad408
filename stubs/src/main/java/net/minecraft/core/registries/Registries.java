// Stand-in for Minecraft's Registries (host engine, not available here).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The keys of the registries. */
public class Registries {
    /** PARTICLE_TYPE */
    public static final ResourceKey<Registry<ParticleType<?>>> f_257034_ = ResourceKey.m_135788_(new ResourceLocation("particle_type"));
    /** BLOCK */
    public static final ResourceKey<Registry<net.minecraft.world.level.block.Block>> f_256747_ = ResourceKey.m_135788_(new ResourceLocation("block"));
    public static final ResourceKey<Registry<net.minecraft.world.item.Item>> ITEM = ResourceKey.m_135788_(new ResourceLocation("item"));
    public static final ResourceKey<Registry<net.minecraft.world.entity.ai.attributes.Attribute>> ATTRIBUTE = ResourceKey.m_135788_(new ResourceLocation("attribute"));
    public static final ResourceKey<Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>>> BLOCK_ENTITY_TYPE = ResourceKey.m_135788_(new ResourceLocation("block_entity_type"));
    public static final ResourceKey<Registry<net.minecraft.world.entity.EntityType<?>>> ENTITY_TYPE = ResourceKey.m_135788_(new ResourceLocation("entity_type"));
    public static final ResourceKey<Registry<net.minecraft.world.effect.MobEffect>> MOB_EFFECT = ResourceKey.m_135788_(new ResourceLocation("mob_effect"));
    public static final ResourceKey<Registry<net.minecraft.sounds.SoundEvent>> SOUND_EVENT = ResourceKey.m_135788_(new ResourceLocation("sound_event"));
    public static final ResourceKey<Registry<net.minecraft.world.inventory.MenuType<?>>> MENU = ResourceKey.m_135788_(new ResourceLocation("menu"));
    /** INSTRUMENT */
    public static final ResourceKey<Registry<net.minecraft.world.item.Instrument>> f_257010_ = ResourceKey.m_135788_(new ResourceLocation("instrument"));
    public static final ResourceKey<Registry<net.minecraft.world.entity.decoration.PaintingVariant>> PAINTING_VARIANT = ResourceKey.m_135788_(new ResourceLocation("painting_variant"));
    public static final ResourceKey<Registry<net.minecraft.world.item.crafting.RecipeType<?>>> RECIPE_TYPE = ResourceKey.m_135788_(new ResourceLocation("recipe_type"));
    public static final ResourceKey<Registry<net.minecraft.world.item.crafting.RecipeSerializer<?>>> RECIPE_SERIALIZER = ResourceKey.m_135788_(new ResourceLocation("recipe_serializer"));
    public static final ResourceKey<Registry<net.minecraft.world.level.Level>> DIMENSION = ResourceKey.m_135788_(new ResourceLocation("dimension"));
    public static final ResourceKey<Registry<net.minecraft.world.level.levelgen.structure.Structure>> STRUCTURE = ResourceKey.m_135788_(new ResourceLocation("worldgen/structure"));
    public static final ResourceKey<Registry<net.minecraft.world.item.enchantment.Enchantment>> ENCHANTMENT = ResourceKey.m_135788_(new ResourceLocation("enchantment"));
    /** DAMAGE_TYPE */
    public static final ResourceKey<Registry<net.minecraft.world.damagesource.DamageType>> f_268580_ = ResourceKey.m_135788_(new ResourceLocation("damage_type"));
    public static final ResourceKey<Registry<net.minecraft.world.level.biome.Biome>> BIOME = ResourceKey.m_135788_(new ResourceLocation("worldgen/biome"));
    public static final ResourceKey<Registry<net.minecraft.world.level.material.Fluid>> FLUID = ResourceKey.m_135788_(new ResourceLocation("fluid"));
}
