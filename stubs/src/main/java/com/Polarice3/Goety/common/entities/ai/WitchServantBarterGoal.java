// Stand-in for Goety's WitchServantBarterGoal (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ai;

import java.util.EnumSet;

import com.Polarice3.Goety.init.ModTags;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;

/**
 * A servant handed currency in its off hand stands and looks it over for 40 ticks, then takes it.
 * What it gives back comes from loot tables, which are not loaded here.
 */
public class WitchServantBarterGoal extends Goal {
    protected final Mob mob;
    private int inspectTick;

    public WitchServantBarterGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    private boolean holdsCurrency() {
        ItemStack stack = this.mob.m_21206_();
        return !stack.m_41619_() && (stack.m_204117_(ModTags.Items.WITCH_CURRENCY) || stack.m_204117_(ModTags.Items.WITCH_BETTER_CURRENCY));
    }

    @Override
    public boolean m_8036_() {
        return this.mob.m_5448_() == null && this.holdsCurrency();
    }

    @Override
    public boolean m_8045_() {
        return this.inspectTick > 0 && this.holdsCurrency();
    }

    @Override
    public void m_8056_() {
        this.inspectTick = 40;
        this.mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (--this.inspectTick <= 0) {
            this.mob.m_21206_().m_41774_(1);
        }
    }

    @Override
    public void m_8041_() {
        this.inspectTick = 0;
    }
}
