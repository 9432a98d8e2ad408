/*
 * Keeps a spellcasting mob in place while its SorcererSpellData reports a positive castingTime. It
 * claims MOVE and LOOK so goals needing those flags don't steer it. Each tick it turns the mob to
 * face its target with MobUtil.instaLook and zeroes both navigation and move input. In m_8041_ it
 * calls stopSpell on the current spell with castTimeCounter and the staff resolved from the
 * sorcerer level. It then clears the caster's casting state, sends bytes 5 and 7 through m_7605_,
 * and resets coolDown and virtualWand.
 */
package com.jaldatix.goetyawaken.common.entities.ai;

import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.common.magic.sorcerer.SorcererSpellCaster;
import com.jaldatix.goetyawaken.common.magic.sorcerer.SorcererSpellData;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;

public class SorcererCastingGoal extends Goal {
    private final Mob mob;
    private final SorcererSpellCaster caster;

    public SorcererCastingGoal(Mob mob, SorcererSpellCaster caster) {
        this.mob = mob;
        this.caster = caster;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private SorcererSpellData data() {
        return this.caster.getSpellData();
    }

    public boolean m_8036_() {
        SorcererSpellData data = data();
        // Missing data counts as not casting, so the goal stays active only while castingTime is
        // above zero.
        return data != null && data.castingTime > 0;
    }

    public void m_8056_() {
        super.m_8056_();
        this.mob.m_21573_().m_26573_();
    }

    public void m_8041_() {
        super.m_8041_();

        SorcererSpellData data = data();
        if (data != null && data.currentSpell != null) {
            Spell spell = data.currentSpell.getSpell();
            spell.stopSpell(
                    (ServerLevel) this.mob.m_9236_(),
                    this.mob,
                    data.currentSpell.resolveUpgradeStaff(this.caster.getSorcererLevel()),
                    data.currentSpell.getFocusStack(),
                    data.castTimeCounter,
                    WandUtil.getStats(this.mob, spell)
            );
        }

        // Runs whether or not a spell was stopped, so the casting flag and spell name are always
        // cleared here.
        this.caster.setIsCastingSpell(0);
        this.caster.setCurrentSpellName("");
        this.mob.m_9236_().m_7605_(this.mob, (byte) 5);
        this.mob.m_9236_().m_7605_(this.mob, (byte) 7);

        // Re-reads the data after clearing the caster's state. coolDown becomes 20 and virtualWand
        // becomes empty even when no currentSpell was set.
        if (data() != null) {
            data().coolDown = 20;
            data().virtualWand = ItemStack.f_41583_;
        }
    }

    public void m_8037_() {
        if (this.mob.m_5448_() != null) {
            MobUtil.instaLook(this.mob, this.mob.m_5448_());
        }
        // Repeated each tick so nothing else's path or input moves the mob mid-cast.
        this.mob.m_21573_().m_26573_();
        this.mob.m_21566_().m_24988_(0.0F, 0.0F);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }
}
