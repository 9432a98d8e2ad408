/*
 * While the servant has no target and isAbleToPickUpBoomerang is true, finds live item entities
 * carrying a BoomerangItem within 16 blocks of its bounding box. It walks at speed 1.1 to the
 * nearest one and calls pickUpBoomerang once within 1.5 blocks.
 */
package com.jaldatix.goetyawaken.common.entities.ai.hunter;

import baguchan.hunters_return.item.BoomerangItem;

import com.jaldatix.goetyawaken.common.entities.ally.Integration.HunterServant;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;

public class HunterServantBoomerangPickupGoal extends Goal {
    private final HunterServant servant;
    private ItemEntity target;

    public HunterServantBoomerangPickupGoal(HunterServant servant) {
        this.servant = servant;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (servant.m_5448_() != null || !servant.isAbleToPickUpBoomerang()) return false;

        List<ItemEntity> items = servant.m_9236_().m_6443_(ItemEntity.class,
                servant.m_20191_().m_82400_(16.0),
                entity -> entity.m_6084_() && entity.m_32055_().m_41720_() instanceof BoomerangItem);

        if (items.isEmpty()) return false;
        // Sorted by squared distance from the servant, so index 0 is the nearest boomerang.
        items.sort(Comparator.comparingDouble(servant::m_20280_));
        target = items.get(0);
        return true;
    }

    @Override
    public boolean m_8045_() {
        // Stops once the item entity is gone, a target appears, or the servant can no longer pick
        // up.
        return target != null && target.m_6084_()
                && servant.isAbleToPickUpBoomerang()
                && servant.m_5448_() == null;
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        servant.m_21573_().m_5624_(target, 1.1);
    }

    @Override
    public void m_8037_() {
        if (target == null) return;

        // 2.25 is 1.5 squared.
        if (servant.m_20280_(target) < 2.25) {
            servant.pickUpBoomerang(target);
        } else if (servant.m_21573_().m_26571_()) {
            servant.m_21573_().m_5624_(target, 1.1);
        }
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        // Cleared so a stale item entity is never reused on the next start.
        target = null;
        servant.m_21573_().m_26573_();
    }
}
