// Stand-in for Minecraft's Direction (host engine, not available here).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/** The six directions of the block grid, with their unit steps. */
public enum Direction implements StringRepresentable {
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

    /** The direction closest to the vector (x, y, z). */
    public static Direction m_122366_(double x, double y, double z) {
        Direction nearest = NORTH;
        // Starting at negative infinity makes the zero vector give DOWN here; Minecraft starts
        // from Float.MIN_VALUE, so there the zero vector gives NORTH.
        double best = Double.NEGATIVE_INFINITY;
        for (Direction direction : values()) {
            double dot = x * direction.m_122429_() + y * direction.m_122430_() + z * direction.m_122431_();
            if (dot > best) {
                best = dot;
                nearest = direction;
            }
        }
        return nearest;
    }

    /** from3DDataValue: DOWN, UP, NORTH, SOUTH, WEST, EAST for 0 to 5, wrapping. */
    /** get3DDataValue: the index m_122376_ reads back. */
    public int m_122411_() {
        return this.ordinal();
    }

    public static Direction m_122376_(int index) {
        return values()[Math.abs(index % values().length)];
    }

    /** getName */
    public String m_122433_() {
        return name;
    }

    /** getSerializedName */
    @Override
    public String m_7912_() {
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

    /** getRotation: turns the up axis (0, 1, 0) onto this direction */
    public org.joml.Quaternionf m_253075_() {
        float half = (float) Math.PI / 2.0F;
        return switch (this) {
            case DOWN -> new org.joml.Quaternionf().rotationX((float) Math.PI);
            case UP -> new org.joml.Quaternionf();
            case NORTH -> new org.joml.Quaternionf().rotationXYZ(half, 0.0F, (float) Math.PI);
            case SOUTH -> new org.joml.Quaternionf().rotationX(half);
            case WEST -> new org.joml.Quaternionf().rotationXYZ(half, 0.0F, half);
            case EAST -> new org.joml.Quaternionf().rotationXYZ(half, 0.0F, -half);
        };
    }

    /** getOpposite */
    public Direction m_122424_() {
        return values()[ordinal() ^ 1];
    }

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

    /** get2DDataValue: south 0, west 1, north 2, east 3; vertical -1 */
    public int m_122416_() {
        for (int i = 0; i < BY_2D.length; i++) {
            if (BY_2D[i] == this) {
                return i;
            }
        }
        return -1;
    }

    /** from2DDataValue */
    public static Direction m_122407_(int value) {
        // floorMod maps -1 to 3 (EAST) here; Minecraft takes the absolute value of the remainder,
        // so there -1 maps to 1 (WEST).
        return BY_2D[Math.floorMod(value, 4)];
    }

    /** fromYRot: the horizontal direction a yaw faces */
    public static Direction m_122364_(double yRot) {
        return m_122407_((int) Math.floor(yRot / 90.0D + 0.5D) & 3);
    }

    /** toYRot */
    public float m_122435_() {
        return (float) ((m_122416_() & 3) * 90);
    }

    /** getClockWise (seen from above) */
    public Direction m_122427_() {
        // For UP or DOWN the index -1 gives SOUTH here, and NORTH counter-clockwise; Minecraft
        // throws IllegalStateException for a vertical direction in both.
        return m_122407_(m_122416_() + 1);
    }

    /** getCounterClockWise */
    public Direction m_122428_() {
        return m_122407_(m_122416_() + 3);
    }

    /** getAxis */
    public Axis m_122434_() {
        return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z;
    }

    /** The three axes of the grid. */
    public enum Axis implements StringRepresentable {
        X,
        Y,
        Z;

        /** getSerializedName */
        @Override
        public String m_7912_() {
            return this.name().toLowerCase(Locale.ROOT);
        }

        /** isVertical */
        public boolean m_122478_() {
            return this == Y;
        }

        /** isHorizontal */
        public boolean m_122479_() {
            return this != Y;
        }
    }

    /** The horizontal and the vertical directions. */
    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);

        private final Direction[] faces;

        Plane(Direction... faces) {
            this.faces = faces;
        }

        @Override
        public java.util.Iterator<Direction> iterator() {
            return java.util.List.of(this.faces).iterator();
        }
    }
}
