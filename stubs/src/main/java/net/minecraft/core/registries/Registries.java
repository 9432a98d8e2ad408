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
}
