// Stand-in for Minecraft's BuiltInRegistries (host engine, not available here).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.registries.ForgeRegistries;

/** The game's registries; each is the same store as its Forge registry. */
public class BuiltInRegistries {
    /** PARTICLE_TYPE */
    public static final Registry<ParticleType<?>> f_257034_ = ForgeRegistries.PARTICLE_TYPES;
    /** BLOCK */
    public static final Registry<net.minecraft.world.level.block.Block> f_256975_ = ForgeRegistries.BLOCKS;
    /** ITEM */
    public static final Registry<net.minecraft.world.item.Item> f_257033_ = ForgeRegistries.ITEMS;
    /** ENTITY_TYPE */
    public static final Registry<net.minecraft.world.entity.EntityType<?>> f_256780_ = ForgeRegistries.ENTITY_TYPES;
    /** INSTRUMENT */
    public static final Registry<net.minecraft.world.item.Instrument> f_256896_ = ForgeRegistries.byName(Registries.f_257010_.location());
    /** PAINTING_VARIANT */
    public static final Registry<net.minecraft.world.entity.decoration.PaintingVariant> f_257051_ = ForgeRegistries.PAINTING_VARIANTS;
}
