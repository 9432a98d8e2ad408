// Stand-in for Goety's TropicalSlimeServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A slime servant of warm waters, with small fish swimming inside it. */
public class TropicalSlimeServant extends SlimeServant {
    public TropicalSlimeServant(EntityType<? extends TropicalSlimeServant> type, Level level) {
        super(type, level);
    }

    /** The texture of the fishes swimming inside it. */
    public ResourceLocation getResourceLocation() {
        return new ResourceLocation("goety", "textures/entity/servants/slime/tropical_slime_fishes.png");
    }
}
