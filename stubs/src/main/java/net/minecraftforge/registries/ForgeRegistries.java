// Stand-in for Forge's ForgeRegistries (host loader, not available here).
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

/** The registries the loader fills, in the order it fires their RegisterEvent. */
public class ForgeRegistries {
    public static final List<ForgeRegistry<?>> ALL = new ArrayList<>();

    public static final ForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make(Keys.PARTICLE_TYPES);

    private static <V> ForgeRegistry<V> make(ResourceKey<Registry<V>> key) {
        ForgeRegistry<V> registry = new ForgeRegistry<>(key);
        ALL.add(registry);
        return registry;
    }

    public static final class Keys {
        public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPES = Registries.f_257034_;
    }
}
