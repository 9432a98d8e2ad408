// Stand-in for Minecraft's Direction (host engine, not available here).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

/** The six directions of the block grid, with their unit steps. */
public enum Direction {
    DOWN("down", 0, -1, 0),
    UP("up", 0, 1, 0),
    NORTH("north", 0, 0, -1),
    SOUTH("south", 0, 0, 1),
    WEST("west", -1, 0, 0),
    EAST("east", 1, 0, 0);

    /** CODEC: by name. */
    public static final Codec<Direction> f_175356_ = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Direction input) {
            return DataResult.success(ops.createString(input.name));
        }

        @Override
        public <T> DataResult<Direction> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).flatMap(name -> {
                Direction d = m_122402_(name);
                return d == null ? DataResult.error("Unknown direction: " + name) : DataResult.success(d);
            });
        }
    };

    private final String name;
    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(String name, int stepX, int stepY, int stepZ) {
        this.name = name;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    /** byName */
    public static Direction m_122402_(String name) {
        for (Direction d : values()) {
            if (d.name.equals(name)) {
                return d;
            }
        }
        return null;
    }

    /** from3DDataValue: DOWN, UP, NORTH, SOUTH, WEST, EAST for 0 to 5, wrapping. */
    public static Direction m_122376_(int index) {
        return values()[Math.abs(index % values().length)];
    }

    /** getName */
    public String m_122433_() {
        return name;
    }

    /** getStepX */
    public int m_122429_() {
        return stepX;
    }

    /** getStepY */
    public int m_122430_() {
        return stepY;
    }

    /** getStepZ */
    public int m_122431_() {
        return stepZ;
    }

    /** getOpposite */
    public Direction m_122424_() {
        return values()[ordinal() ^ 1];
    }
}
