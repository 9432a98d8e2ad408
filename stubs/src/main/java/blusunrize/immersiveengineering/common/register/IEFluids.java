// Stand-in for Immersive Engineering's IEFluids (tech mod, not available here).
package blusunrize.immersiveengineering.common.register;

import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;

public class IEFluids {
    public static final FluidEntry ETHANOL = new FluidEntry(new FlowingFluid(5));

    /** One fluid of the mod (its still form). */
    public static class FluidEntry {
        private final Fluid still;

        FluidEntry(Fluid still) {
            this.still = still;
        }

        public Fluid getStill() {
            return still;
        }
    }
}
