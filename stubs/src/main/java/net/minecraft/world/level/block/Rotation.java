// Stand-in for Minecraft's Rotation (host engine, not available here).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/** A quarter-turn rotation about the vertical axis. */
public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    /** rotate(Direction) */
    public Direction m_55954_(Direction direction) {
        if (direction == Direction.UP || direction == Direction.DOWN) {
            return direction;
        }
        Direction d = direction;
        for (int i = 0; i < ordinal(); i++) {
            d = switch (d) {
                case NORTH -> Direction.EAST;
                case EAST -> Direction.SOUTH;
                case SOUTH -> Direction.WEST;
                default -> Direction.NORTH;
            };
        }
        return d;
    }

    /** rotate(int rotation, int count): a 0..count-1 rotation value turned by this */
    public int m_55949_(int rotation, int count) {
        int quarter = count / 4;
        return Math.floorMod(rotation + ordinal() * quarter, count);
    }
}
