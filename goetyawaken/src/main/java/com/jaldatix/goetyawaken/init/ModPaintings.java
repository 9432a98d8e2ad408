/*
 * Registers four painting variants of one size under the mod id, for Forge to add to the
 * painting-variant registry.
 */
package com.jaldatix.goetyawaken.init;

import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The pictures an ominous painting picks from: every one is 32 by 32 pixels. */
public class ModPaintings {
    /**
     * Each picture is looked up from its entry's id, so renaming one of the strings below means
     * renaming its texture too.
     */
    public static final DeferredRegister<PaintingVariant> OMINOUS_PAINTING_VARIANTS = DeferredRegister.create(ForgeRegistries.PAINTING_VARIANTS, GoetyAwaken.MOD_ID);

    /**
     * At 16 pixels per block, 32 by 32 makes each of these a 2 by 2 block painting.
     */
    public static final RegistryObject<PaintingVariant> OMINOUS_1 = OMINOUS_PAINTING_VARIANTS.register("ominous_1", () -> new PaintingVariant(32, 32));
    public static final RegistryObject<PaintingVariant> OMINOUS_2 = OMINOUS_PAINTING_VARIANTS.register("ominous_2", () -> new PaintingVariant(32, 32));
    public static final RegistryObject<PaintingVariant> OMINOUS_3 = OMINOUS_PAINTING_VARIANTS.register("ominous_3", () -> new PaintingVariant(32, 32));
    public static final RegistryObject<PaintingVariant> OMINOUS_4 = OMINOUS_PAINTING_VARIANTS.register("ominous_4", () -> new PaintingVariant(32, 32));
}
