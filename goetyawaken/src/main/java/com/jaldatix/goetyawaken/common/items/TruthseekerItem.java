/*
 * Soul-repairable tiered weapon on ModTiers.DEATH whose main-hand damage and speed come from
 * Config, and whose hits for a player add a share of the target's soul value to that player.
 * Breaking blocks costs extra durability, breaking is refused when pPlayer.m_7500_() is true, and
 * enchanting is limited to a few categories with sweeping excluded.
 */
package com.jaldatix.goetyawaken.common.items;

import com.Polarice3.Goety.api.items.ISoulRepair;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.ModTiers;
import com.Polarice3.Goety.utils.SEHelper;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.jaldatix.goetyawaken.Config;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.Vanishable;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.SweepingEdgeEnchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class TruthseekerItem extends TieredItem implements Vanishable, ISoulRepair {
    public TruthseekerItem() {
        // Properties set RARE and m_41503_(1000).
        super(ModTiers.DEATH, new Item.Properties().m_41497_(Rarity.RARE).m_41503_(1000));
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            // Same offset scheme for both config values: a truthSeekerDamage of 7 adds 6 and a
            // truthSeekerAttackSpeed of 1.6 adds -2.4, both as ADDITION; other slots use the
            // parent's map.
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Truthseeker modifier",
                    (float) Config.truthSeekerDamage - 1.0F, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Truthseeker modifier",
                    (float) Config.truthSeekerAttackSpeed - 4.0F, AttributeModifier.Operation.ADDITION));
            return builder.build();
        }
        return super.m_7167_(slot);
    }

    @Override
    public void m_7373_(ItemStack pStack, Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        pTooltipComponents.add(Component.m_237115_("item.goetyawaken.truth_seeker.tooltip"));
    }

    @Override
    public boolean m_6777_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer) {
        // Returns false whenever pPlayer.m_7500_() is true.
        return !pPlayer.m_7500_();
    }

    @Override
    public Rarity m_41460_(ItemStack stack) {
        // Reports UNCOMMON for every stack, whatever the constructor's properties set.
        return Rarity.UNCOMMON;
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity target, LivingEntity attacker) {
        // The parent's result is kept and returned unchanged; the soul gain is only a side effect.
        boolean baseResult = super.m_7579_(itemstack, target, attacker);
        if (target != null && attacker instanceof Player player){
            // Souls gained = soul value × (SOUL_EATER level + 1) × 0.05, truncated toward zero: a
            // value of 20 at level 2 gives 20 × 3 × 0.05 = 3, while 10 at level 0 gives 0.5, which
            // becomes 0. The max keeps the multiplier at least 1.
            SEHelper.increaseSouls(player, (int) ((double) SEHelper.getSoulGiven(target) * Math.max(
                    itemstack.getEnchantmentLevel(ModEnchantments.SOUL_EATER.get()) + 1, 1) * 0.05D));
        }
        return baseResult;
    }

    public boolean m_6813_(ItemStack pStack, Level pLevel, BlockState pState, BlockPos pPos, LivingEntity pEntityLiving) {
        // Blocks whose m_60800_ is exactly zero cost nothing; any other value costs 2 durability,
        // and true is returned either way.
        if ((double)pState.m_60800_(pLevel, pPos) != 0.0D) {
            pStack.m_41622_(2, pEntityLiving, (entity) -> entity.m_21166_(EquipmentSlot.MAINHAND));
        }
        return true;
    }

    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // An enchantment passes if it is in WEAPON, BREAKABLE or VANISHABLE or is
        // Enchantments.f_44982_, and is not a SweepingEdgeEnchantment, so sweeping is refused
        // whatever its category.
        return (
                enchantment.f_44672_ == EnchantmentCategory.WEAPON ||
                enchantment.f_44672_ == EnchantmentCategory.BREAKABLE ||
                enchantment.f_44672_ == EnchantmentCategory.VANISHABLE ||
                enchantment == Enchantments.f_44982_)
                &&
                !(enchantment instanceof SweepingEdgeEnchantment);
    }
}
