// Stand-in for Minecraft's IronGolem (host engine, not available here).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The village's iron golem. */
public class IronGolem extends AbstractGolem {
    public IronGolem(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
    }

    /** How cracked a golem looks at the health it has left. */
    public enum Crackiness {
        NONE(1.0F),
        LOW(0.75F),
        MEDIUM(0.5F),
        HIGH(0.25F);

        private final float fraction;

        Crackiness(float fraction) {
            this.fraction = fraction;
        }

        /** byFraction: HIGH below a quarter of its health, MEDIUM below half, LOW below three quarters. */
        public static Crackiness m_28901_(float fraction) {
            for (Crackiness crackiness : new Crackiness[]{HIGH, MEDIUM, LOW}) {
                if (fraction < crackiness.fraction) {
                    return crackiness;
                }
            }
            return NONE;
        }
    }
}
