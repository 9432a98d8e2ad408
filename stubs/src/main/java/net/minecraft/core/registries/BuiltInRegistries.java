// Stand-in for Minecraft's BuiltInRegistries (host engine, not available here).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.registries.ForgeRegistries;

/** The game's registries; each is the same store as its Forge registry. */
public class BuiltInRegistries {
    /** PARTICLE_TYPE */
    public static final Registry<ParticleType<?>> f_257034_ = ForgeRegistries.PARTICLE_TYPES;
}
