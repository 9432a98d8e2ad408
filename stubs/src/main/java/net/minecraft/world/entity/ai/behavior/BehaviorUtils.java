// Stand-in for Minecraft's BehaviorUtils (host engine, not available here).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** Helpers of the mob brains. */
public class BehaviorUtils {
    /** throwItem: the mob throws the stack from its eyes toward the point. */
    public static void m_22613_(LivingEntity entity, ItemStack stack, Vec3 target) {
        double y = entity.m_20188_() - 0.3D;
        ItemEntity item = new ItemEntity(entity.m_9236_(), entity.m_20185_(), y, entity.m_20189_(), stack);
        Vec3 motion = target.m_82546_(entity.m_20182_()).m_82541_().m_82490_(0.3D);
        item.m_20256_(motion);
        item.m_32060_();
        entity.m_9236_().m_7967_(item);
    }
}
