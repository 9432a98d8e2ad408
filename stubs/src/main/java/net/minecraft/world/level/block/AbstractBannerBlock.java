// Stand-in for Minecraft's AbstractBannerBlock (host engine, not available here).
package net.minecraft.world.level.block;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** A banner block of a base colour, drawn by its block entity. */
public abstract class AbstractBannerBlock extends BaseEntityBlock {
    private final DyeColor color;

    protected AbstractBannerBlock(DyeColor color, BlockBehaviour.Properties properties) {
        super(properties);
        this.color = color;
    }

    /** getColor */
    public DyeColor m_48674_() {
        return this.color;
    }
}
