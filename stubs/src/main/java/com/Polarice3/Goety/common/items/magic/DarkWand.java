// Stand-in for Goety's DarkWand (parent mod, not available here).
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.ChargingSpell;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.WandUtil;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A wand (SpellType NONE) or a staff of one school. Used with a focus inside, it casts the focus's
 * spell: refused while the focus cools down, when the spell's conditions fail or when the player
 * lacks the soul cost. A plain spell resolves once its cast duration is held (at once if zero);
 * a charging spell fires a shot every interval after cast-up while held. Each result costs the
 * soul cost; the focus then cools down. A spell that charges without end takes its soul cost each
 * second it is held, and stops once the player lacks it.
 */
public class DarkWand extends Item implements IWand {
    public static final String CASTING = "Casting";
    public static final String SHOTS = "Shots";
    public static final String SHOT_TIMER = "ShotTimer";
    /** The ticks an ever-charging spell has been held since it last took its soul cost. */
    public static final String SECONDS = "Seconds";
    private final SpellType spellType;

    public DarkWand() {
        this(SpellType.NONE);
    }

    public DarkWand(SpellType spellType) {
        super(new Item.Properties().m_41487_(1));
        this.spellType = spellType;
    }

    public SpellType getSpellType() {
        return this.spellType;
    }

    @Nullable
    public static Spell getSpell(ItemStack stack) {
        ItemStack focus = IWand.getFocus(stack);
        if (focus.m_41720_() instanceof IFocus iFocus && iFocus.getSpell() instanceof Spell spell) {
            return spell;
        }
        return null;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        Spell spell = getSpell(stack);
        return spell == null ? 0 : spell.defaultCastDuration();
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        Spell spell = getSpell(stack);
        if (spell == null) {
            return InteractionResultHolder.m_19098_(stack);
        }
        ItemStack focus = IWand.getFocus(stack);
        if (SEHelper.isOnCooldown(player, focus.m_41720_()) || !spell.conditionsMet(level, player)
                || !SEHelper.getSoulsAmount(player, spell.soulCost(player, stack))) {
            return InteractionResultHolder.m_19100_(stack);
        }
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_(CASTING, 0);
        tag.m_128405_(SHOTS, 0);
        tag.m_128405_(SHOT_TIMER, 0);
        tag.m_128405_(SECONDS, 0);
        if (level instanceof ServerLevel serverLevel) {
            spell.startSpell(serverLevel, player, stack, WandUtil.getStats(player, spell));
            spell.playSound(serverLevel, player, 1.0F, 1.0F);
        }
        if (!(spell instanceof ChargingSpell) && spell.castDuration(player, stack) <= 0) {
            if (level instanceof ServerLevel serverLevel) {
                castSpell(serverLevel, player, stack, spell);
                spell.stopSpell(serverLevel, player, stack, focus, 0, WandUtil.getStats(player, spell));
            }
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_5551_(Level level, LivingEntity living, ItemStack stack, int remaining) {
        Spell spell = getSpell(stack);
        if (spell == null || !(level instanceof ServerLevel serverLevel)) {
            return;
        }
        CompoundTag tag = stack.m_41784_();
        int casting = tag.m_128451_(CASTING) + 1;
        tag.m_128405_(CASTING, casting);
        SpellStat stats = WandUtil.getStats(living, spell);
        spell.useSpell(serverLevel, living, stack, casting, stats);
        if (!(spell instanceof ChargingSpell) && casting >= spell.castDuration(living, stack)) {
            castSpell(serverLevel, living, stack, spell);
            spell.stopSpell(serverLevel, living, stack, IWand.getFocus(stack), casting, stats);
            living.m_5810_();
            return;
        }
        if (spell instanceof ChargingSpell charging && charging.everCharge() && living instanceof Player player) {
            int ticks = tag.m_128451_(SECONDS) + 1;
            if (ticks >= 20) {
                ticks = 0;
                if (!SEHelper.getSoulsAmount(player, spell.soulCost(living, stack))) {
                    living.m_21253_();
                    return;
                }
                payCost(living, stack, spell);
            }
            tag.m_128405_(SECONDS, ticks);
        }
        if (spell instanceof ChargingSpell charging && !charging.everCharge() && casting >= charging.castUp(living, stack)) {
            int timer = tag.m_128451_(SHOT_TIMER) + 1;
            int shots = tag.m_128451_(SHOTS);
            if (timer >= charging.Cooldown(living, stack, shots)) {
                timer = 0;
                if (living instanceof Player player && !SEHelper.getSoulsAmount(player, spell.soulCost(living, stack))) {
                    living.m_21253_();
                    return;
                }
                spell.SpellResult(serverLevel, living, stack, stats);
                payCost(living, stack, spell);
                shots++;
                tag.m_128405_(SHOTS, shots);
                int max = charging.shotsNumber(living, stack);
                if (max > 0 && shots >= max) {
                    tag.m_128405_(SHOT_TIMER, timer);
                    living.m_21253_();
                    return;
                }
            }
            tag.m_128405_(SHOT_TIMER, timer);
        }
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity living) {
        Spell spell = getSpell(stack);
        if (spell != null && !(spell instanceof ChargingSpell) && level instanceof ServerLevel serverLevel) {
            castSpell(serverLevel, living, stack, spell);
            spell.stopSpell(serverLevel, living, stack, IWand.getFocus(stack), stack.m_41784_().m_128451_(CASTING),
                    WandUtil.getStats(living, spell));
        }
        return stack;
    }

    @Override
    public void m_5929_(ItemStack stack, Level level, LivingEntity living, int timeLeft) {
        Spell spell = getSpell(stack);
        if (spell == null || !(level instanceof ServerLevel serverLevel)) {
            return;
        }
        ItemStack focus = IWand.getFocus(stack);
        int casting = stack.m_41784_().m_128451_(CASTING);
        spell.stopSpell(serverLevel, living, stack, focus, casting, WandUtil.getStats(living, spell));
        if (spell instanceof ChargingSpell charging && stack.m_41784_().m_128451_(SHOTS) > 0
                && !charging.hasCustomCooldown(living, stack, focus, casting) && living instanceof Player player) {
            SEHelper.addCooldown(player, focus.m_41720_(), spell.spellCooldown(living));
        }
    }

    /** Resolves a plain spell: its result, its soul cost and the focus's cooldown. */
    public static void castSpell(ServerLevel level, LivingEntity caster, ItemStack stack, Spell spell) {
        spell.SpellResult(level, caster, stack, WandUtil.getStats(caster, spell));
        payCost(caster, stack, spell);
        if (caster instanceof Player player) {
            SEHelper.addCooldown(player, IWand.getFocus(stack).m_41720_(), spell.spellCooldown(caster));
        }
    }

    /** The wand's client extensions; subclasses give their own item renderer. */
    public static class DarkWandClient implements net.minecraftforge.client.extensions.common.IClientItemExtensions {
    }

    private static void payCost(LivingEntity caster, ItemStack stack, Spell spell) {
        if (caster instanceof Player player) {
            SEHelper.decreaseSouls(player, spell.soulCost(caster, stack));
        }
    }
}
