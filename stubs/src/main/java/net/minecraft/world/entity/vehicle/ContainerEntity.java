// Stand-in for Minecraft's ContainerEntity (host engine, not available here).
package net.minecraft.world.entity.vehicle;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;

/** An entity that is a container, whose contents may still be an unrolled loot table. */
public interface ContainerEntity extends Container {
    /** getLootTable: null once the contents are real. */
    @Nullable
    ResourceLocation m_214142_();
}
