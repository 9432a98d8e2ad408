package example;

import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** Does the host's part: loads the mod through the stand-in loader and prints what it registered. */
public class Main {
    public static void main(String[] args) {
        ModLoader loader = ModLoader.load(Dist.CLIENT);
        System.out.println("Loaded mods: " + ModList.get().getModIds() + " (constructed: " + loader.getMods().size() + ")");
        for (ParticleType<?> type : ForgeRegistries.PARTICLE_TYPES) {
            System.out.println("particle type " + ForgeRegistries.PARTICLE_TYPES.getKey(type));
        }
    }
}
