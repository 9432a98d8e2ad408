// Stand-in for Minecraft's StandingAndWallBlockItem (host engine, not available here).
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** The item of a block that stands on a floor or hangs on a wall, whichever the player aims at. */
public class StandingAndWallBlockItem extends BlockItem {
    protected final Block wallBlock;
    private final Direction attachmentDirection;

    public StandingAndWallBlockItem(Block block, Block wallBlock, Item.Properties properties, Direction attachmentDirection) {
        super(block, properties);
        this.wallBlock = wallBlock;
        this.attachmentDirection = attachmentDirection;
        Block.BY_BLOCK.put(wallBlock, this);
    }

    @Override
    protected BlockState m_5965_(BlockPlaceContext context) {
        BlockState wallState = this.wallBlock.m_5573_(context);
        for (Direction direction : context.m_6232_()) {
            if (direction != this.attachmentDirection.m_122424_()) {
                BlockState state = direction == this.attachmentDirection ? this.m_40614_().m_5573_(context) : wallState;
                if (state != null && state.m_60710_(context.m_43725_(), context.m_8083_())) {
                    return state;
                }
            }
        }
        return null;
    }
}
