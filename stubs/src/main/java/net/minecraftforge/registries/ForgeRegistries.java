// Stand-in for Forge's ForgeRegistries (host loader, not available here).
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

/** The registries the loader fills, in the order it fires their RegisterEvent (blocks before items, as Forge fires them). */
public class ForgeRegistries {
    /**
     * Forge keeps no such public list; here every registry made, including those made later
     * through byName, is appended to it.
     */
    public static final List<ForgeRegistry<?>> ALL = new ArrayList<>();

    /**
     * Only fourteen registries exist here, while Forge's class also holds others, such as fluids
     * and potions.
     */
    public static final ForgeRegistry<net.minecraft.world.level.block.Block> BLOCKS = make(Keys.BLOCKS);
    public static final ForgeRegistry<net.minecraft.world.item.Item> ITEMS = make(Keys.ITEMS);
    public static final ForgeRegistry<net.minecraft.world.entity.ai.attributes.Attribute> ATTRIBUTES = make(Keys.ATTRIBUTES);
    public static final ForgeRegistry<net.minecraftforge.fluids.FluidType> FLUID_TYPES = make(Keys.FLUID_TYPES);
    public static final ForgeRegistry<net.minecraft.world.level.block.entity.BlockEntityType<?>> BLOCK_ENTITY_TYPES = make(Keys.BLOCK_ENTITY_TYPES);
    public static final ForgeRegistry<net.minecraft.world.entity.EntityType<?>> ENTITY_TYPES = make(Keys.ENTITY_TYPES);
    public static final ForgeRegistry<net.minecraft.world.inventory.MenuType<?>> MENU_TYPES = make(Keys.MENU_TYPES);
    public static final ForgeRegistry<net.minecraft.world.effect.MobEffect> MOB_EFFECTS = make(Keys.MOB_EFFECTS);
    public static final ForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make(Keys.PARTICLE_TYPES);
    public static final ForgeRegistry<net.minecraft.world.entity.decoration.PaintingVariant> PAINTING_VARIANTS = make(Keys.PAINTING_VARIANTS);
    public static final ForgeRegistry<net.minecraft.world.item.crafting.RecipeSerializer<?>> RECIPE_SERIALIZERS = make(Keys.RECIPE_SERIALIZERS);
    public static final ForgeRegistry<net.minecraft.world.item.crafting.RecipeType<?>> RECIPE_TYPES = make(Keys.RECIPE_TYPES);
    public static final ForgeRegistry<net.minecraft.sounds.SoundEvent> SOUND_EVENTS = make(Keys.SOUND_EVENTS);
    public static final ForgeRegistry<net.minecraft.world.item.enchantment.Enchantment> ENCHANTMENTS = make(Keys.ENCHANTMENTS);

    /** A registry another mod makes (NewRegistryEvent), found by its name; the first asker makes it. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> byName(net.minecraft.resources.ResourceLocation name) {
        for (ForgeRegistry<?> registry : ALL) {
            if (registry.getRegistryName().equals(name)) {
                return (ForgeRegistry<V>) registry;
            }
        }
        // Any caller creates the registry if none has that name, empty and with no defaults, while
        // in Forge a mod's own registry exists only once NewRegistryEvent has built it, and
        // looking it up earlier finds nothing.
        return make(ResourceKey.m_135788_(name));
    }

    private static <V> ForgeRegistry<V> make(ResourceKey<Registry<V>> key) {
        ForgeRegistry<V> registry = new ForgeRegistry<>(key);
        ALL.add(registry);
        return registry;
    }

    public static final class Keys {
        public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPES = Registries.f_257034_;
        public static final ResourceKey<Registry<net.minecraft.world.level.block.Block>> BLOCKS = Registries.f_256747_;
        public static final ResourceKey<Registry<net.minecraft.world.item.Item>> ITEMS = Registries.ITEM;
        public static final ResourceKey<Registry<net.minecraft.world.entity.ai.attributes.Attribute>> ATTRIBUTES = Registries.ATTRIBUTE;
        public static final ResourceKey<Registry<net.minecraftforge.fluids.FluidType>> FLUID_TYPES = ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("forge", "fluid_type"));
        public static final ResourceKey<Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>>> BLOCK_ENTITY_TYPES = Registries.BLOCK_ENTITY_TYPE;
        public static final ResourceKey<Registry<net.minecraft.world.entity.EntityType<?>>> ENTITY_TYPES = Registries.ENTITY_TYPE;
        public static final ResourceKey<Registry<net.minecraft.world.effect.MobEffect>> MOB_EFFECTS = Registries.MOB_EFFECT;
        public static final ResourceKey<Registry<net.minecraft.sounds.SoundEvent>> SOUND_EVENTS = Registries.SOUND_EVENT;
        public static final ResourceKey<Registry<net.minecraft.world.inventory.MenuType<?>>> MENU_TYPES = Registries.MENU;
        public static final ResourceKey<Registry<net.minecraft.world.entity.decoration.PaintingVariant>> PAINTING_VARIANTS = Registries.PAINTING_VARIANT;
        public static final ResourceKey<Registry<net.minecraft.world.item.crafting.RecipeSerializer<?>>> RECIPE_SERIALIZERS = Registries.RECIPE_SERIALIZER;
        public static final ResourceKey<Registry<net.minecraft.world.item.crafting.RecipeType<?>>> RECIPE_TYPES = Registries.RECIPE_TYPE;
        public static final ResourceKey<Registry<net.minecraft.world.item.enchantment.Enchantment>> ENCHANTMENTS = Registries.ENCHANTMENT;
    }
}
