// Stand-in for Minecraft's Containers (host engine, not available here).
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Drops the contents of containers into the level. */
public class Containers {
    /** dropContents at an entity */
    public static void m_18998_(Level level, Entity entity, Container container) {
        dropContents(level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), container);
    }

    /** dropContents at a block */
    public static void m_19002_(Level level, BlockPos pos, Container container) {
        dropContents(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), container);
    }

    /** dropItemStack */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        while (!stack.m_41619_()) {
            level.m_7967_(new ItemEntity(level, x + 0.5D, y + 0.5D, z + 0.5D, stack.m_41620_(Math.max(1, stack.m_41741_()))));
        }
    }

    private static void dropContents(Level level, double x, double y, double z, Container container) {
        for (int i = 0; i < container.m_6643_(); ++i) {
            m_18992_(level, x, y, z, container.m_8016_(i));
        }
    }
}
