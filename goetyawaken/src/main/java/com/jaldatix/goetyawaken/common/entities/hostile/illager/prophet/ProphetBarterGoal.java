/*
 * Holds the prophet still while the stack from m_21206_ carries the WITCH_CURRENCY tag, then rolls
 * the prophet_bartering loot table and drops the results. m_8056_ sets progress to 100, sets the
 * WitchBarterHelper timer to 5 and emits particles. Each m_8037_ call takes one step off progress
 * and rolls the loot once it reaches zero. clearTrade empties the OFFHAND slot, resets the timer
 * and unsets the trader; it runs after a payout, after an interrupted trade and again in m_8041_.
 * The trader lives in WitchBarterHelper, not in this goal.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet;

import com.Polarice3.Goety.init.ModTags;
import com.Polarice3.Goety.utils.WitchBarterHelper;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

/**
 * 先知交易目标。
 *
 * <p>副手拿着巫师货币时静止等待进度完成，然后掉落交易物品。
 */
public class ProphetBarterGoal extends Goal {
    /**
     * Loot table rolled once per completed trade; its entries decide what drops.
     */
    private static final ResourceLocation LOOT_TABLE = new ResourceLocation("goetyawaken", "gameplay/prophet_bartering");

    private final Prophet prophet;
    /**
     * Steps left before the payout: starting at 100 and falling by 1 per m_8037_ call, the drop
     * happens on the 100th call.
     */
    private int progress = 100;

    public ProphetBarterGoal(Prophet prophet) {
        this.prophet = prophet;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        // Requires the currency tag and excludes a transforming prophet; m_8045_ leaves out the
        // transforming check, so a trade already under way does not end because of it.
        return !prophet.m_21224_()
                && !prophet.isTransforming()
                && prophet.m_21206_().m_204117_(ModTags.Items.WITCH_CURRENCY);
    }

    @Override
    public boolean m_8045_() {
        return !prophet.m_21224_()
                && prophet.m_21206_().m_204117_(ModTags.Items.WITCH_CURRENCY);
    }

    @Override
    public void m_8056_() {
        // Reset on every start, so each new trade waits the full 100 steps even if an earlier one
        // was cut short.
        this.progress = 100;
        WitchBarterHelper.setTimer(prophet, 5);
        spawnParticles();
    }

    @Override
    public void m_8037_() {
        // Called with null on every step rather than once at start, so anything set in between is
        // cleared again.
        prophet.m_6710_(null);
        LivingEntity trader = WitchBarterHelper.getTrader(prophet);

        // Decrement comes before the checks: the 100th call brings progress to 0 and reaches the
        // payout block below in that same call.
        --this.progress;
        if (this.progress > 0) {
            prophet.m_21573_().m_26573_();
            // Looking at the trader is limited to a distance of 16; a trader farther away or unset
            // is ignored.
            if (trader != null && this.prophet.m_20270_(trader) <= 16.0F) {
                prophet.m_21563_().m_148051_(trader);
            }
        }

        if (this.progress <= 0) {
            // Items drop at the trader's position when one is known, otherwise at the prophet's,
            // with 1 added on the Y axis when each stack is dropped.
            Vec3 vec3 = trader != null ? trader.m_20182_() : prophet.m_20182_();
            if (prophet.m_9236_() instanceof ServerLevel serverLevel) {
                // A stack also tagged WITCH_BETTER_CURRENCY passes a modifier of 1 instead of 0 to
                // the loot builder.
                float lootingModifier = prophet.m_21206_().m_204117_(ModTags.Items.WITCH_BETTER_CURRENCY) ? 1.0F : 0.0F;
                LootParams params = new LootParams.Builder(serverLevel)
                        .m_287286_(LootContextParams.f_81455_, prophet)
                        .m_287286_(LootContextParams.f_81460_, prophet.m_20182_())
                        .m_287239_(lootingModifier)
                        .m_287235_(LootContextParamSets.f_81416_);
                for (ItemStack stack : serverLevel.m_7654_().m_278653_().m_278676_(LOOT_TABLE).m_287195_(params)) {
                    BehaviorUtils.m_22613_(prophet, stack, vec3.m_82520_(0.0D, 1.0D, 0.0D));
                }
            }
            // Runs even outside a ServerLevel, where no loot is rolled, so the currency slot is
            // emptied in both cases.
            clearTrade();
        }

        // A non-zero f_20916_ cancels the trade: the currency stack goes to m_19983_ and the slot
        // is emptied. After a payout in this same call the slot is already empty, so the tag test
        // fails and this block is skipped.
        if (prophet.f_20916_ != 0 && prophet.m_21206_().m_204117_(ModTags.Items.WITCH_CURRENCY)) {
            prophet.m_19983_(prophet.m_21206_());
            clearTrade();
        }
    }

    @Override
    public void m_8041_() {
        // Hands back a stack that is still tagged as currency; clearTrade runs either way.
        if (prophet.m_21206_().m_204117_(ModTags.Items.WITCH_CURRENCY)) {
            prophet.m_19983_(prophet.m_21206_());
        }
        clearTrade();
    }

    @Override
    public boolean m_6767_() {
        return false;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    /**
     * Shared cleanup used by payout, interruption and m_8041_; unsetting the trader keeps a later
     * trade from reusing it.
     */
    private void clearTrade() {
        prophet.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        WitchBarterHelper.setTimer(prophet, 5);
        WitchBarterHelper.setTrader(prophet, null);
    }

    private void spawnParticles() {
        if (!(prophet.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Five particles sent with a count of 0, so each one moves along the random motionX/Y/Z
        // direction scaled by 0.5 instead of getting a random spread.
        for (int i = 0; i < 5; ++i) {
            double motionX = this.prophet.m_217043_().m_188583_() * 0.02D;
            double motionY = this.prophet.m_217043_().m_188583_() * 0.02D;
            double motionZ = this.prophet.m_217043_().m_188583_() * 0.02D;
            serverLevel.m_8767_(
                    ParticleTypes.f_123748_,
                    this.prophet.m_20208_(1.0D),
                    this.prophet.m_20187_() + 1.0D,
                    this.prophet.m_20262_(1.0D),
                    0,
                    motionX,
                    motionY,
                    motionZ,
                    0.5D
            );
        }
    }
}
