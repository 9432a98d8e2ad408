// Stand-in for Minecraft's Mirror (host engine, not available here).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/** A mirroring along one horizontal axis. */
public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** getRotation(Direction): the rotation that mirroring gives a facing */
    public Rotation m_54846_(Direction direction) {
        boolean alongZ = direction == Direction.NORTH || direction == Direction.SOUTH;
        if (this == LEFT_RIGHT && alongZ || this == FRONT_BACK && (direction == Direction.EAST || direction == Direction.WEST)) {
            return Rotation.CLOCKWISE_180;
        }
        return Rotation.NONE;
    }

    /** mirror(int rotation, int count) */
    public int m_54843_(int rotation, int count) {
        int half = count / 2;
        int r = rotation > half ? rotation - count : rotation;
        return switch (this) {
            case LEFT_RIGHT -> Math.floorMod(half - r, count);
            case FRONT_BACK -> Math.floorMod(count - r, count);
            default -> rotation;
        };
    }
}
