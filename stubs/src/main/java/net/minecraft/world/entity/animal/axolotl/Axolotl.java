// Stand-in for Minecraft's Axolotl (host engine, not available here).
package net.minecraft.world.entity.animal.axolotl;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/** An axolotl: out of water it dries, and water splashed on it gives it back its moisture (its air). */
public class Axolotl extends Animal {
    public static final int MAX_MOISTURE = 6000;

    public Axolotl(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    /** rehydrate */
    public void m_149177_() {
        this.m_20301_(Math.min(this.m_20146_() + 1800, MAX_MOISTURE));
    }
}
