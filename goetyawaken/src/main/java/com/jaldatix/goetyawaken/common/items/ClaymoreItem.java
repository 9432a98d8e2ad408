/*
 * A heavy iron-tier sword whose main-hand damage and attack speed come from config, plus one extra
 * unit of entity reach, with an added tooltip line. performFullSweepAttack scans a box around the
 * player and hurts and knocks back each eligible non-allied living entity other than the main
 * target. It plays the sweep sound and particle once, and only if something was hit.
 * getSweepHitBox and canPerformAction are public hooks whose results do not depend on the stack or
 * player.
 */
package com.jaldatix.goetyawaken.common.items;

import com.Polarice3.Goety.utils.MobUtil;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.jaldatix.goetyawaken.Config;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.ToolAction;

public class ClaymoreItem extends SwordItem {
    public ClaymoreItem() {
        // These tier and damage numbers feed SwordItem, but the main-hand map below replaces its
        // damage and speed modifiers with config values.
        super(Tiers.IRON, 8, -1.4000001F, new Properties().m_41503_(1024));
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
        if (equipmentSlot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            // The player's base attack damage is 1.0, so subtracting 1 makes the config value the
            // total: claymoreDamage 12 gives a modifier of 11 and a total of 12.
            builder.put(Attributes.f_22281_,
                    new AttributeModifier(f_41374_, "Claymore modifier", (float) Config.claymoreDamage - 1.0F, AttributeModifier.Operation.ADDITION));
            // The base attack speed is 4.0, so claymoreAttackSpeed 1.0 becomes a modifier of -3.0
            // and a total of 1.0.
            builder.put(Attributes.f_22283_,
                    new AttributeModifier(f_41375_, "Claymore modifier", (float) Config.claymoreAttackSpeed - 4.0F, AttributeModifier.Operation.ADDITION));
            // A fixed UUID gives the reach modifier the same identity on every call.
            builder.put(ForgeMod.ENTITY_REACH.get(),
                    new AttributeModifier(UUID.fromString("CB3F55D3-645C-4F38-A497-E30960792004"), "Claymore reach modifier", 1.0, AttributeModifier.Operation.ADDITION));
            return builder.build();
        } else {
            return super.m_7167_(equipmentSlot);
        }
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> list, TooltipFlag tooltipFlag) {
        super.m_7373_(itemStack, level, list, tooltipFlag);
        // Appended after the superclass's lines, so the purple line comes last.
        list.add(Component.m_237115_("item.goetyawaken.claymore.tooltip").m_130940_(ChatFormatting.LIGHT_PURPLE));
    }

    private void playSweepEffects(Player player) {
        player.m_9236_()
                .m_6263_(
                        null,
                        player.m_20185_(),
                        player.m_20186_(),
                        player.m_20189_(),
                        SoundEvents.f_12317_,
                        SoundSource.PLAYERS,
                        1.0F,
                        1.0F
                );
        player.m_36346_();
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            // Turns yaw into a unit facing vector (-sin, cos); yaw 0 gives (0, 1), placing the
            // particle one block toward +Z at half the player's height.
            double facingX = (double) (-Mth.m_14031_(player.m_146908_() * (float) (Math.PI / 180.0)));
            double facingZ = (double) Mth.m_14089_(player.m_146908_() * (float) (Math.PI / 180.0));
            serverLevel.m_8767_(ParticleTypes.f_123766_, player.m_20185_() + facingX, player.m_20227_(0.5), player.m_20189_() + facingZ, 0, facingX, 0.0, facingZ, 0.0);
        }
    }

    public AABB getSweepHitBox(ItemStack stack, Player player, Entity target) {
        // Grows the target's box by 4.5 on each horizontal side, so a 0.6-wide target gives a
        // 9.6-wide box.
        double horizontalGrowth = 4.5;
        double verticalGrowth = 0.25;
        return target.m_20191_().m_82377_(horizontalGrowth, verticalGrowth, horizontalGrowth);
    }

    public boolean canPerformAction(ItemStack stack, ToolAction action) {
        // Answers false for every action, whatever the stack.
        return false;
    }

    // Hits every hostile living entity around the player except the main target, with knockback.
    public void performFullSweepAttack(ItemStack stack, Player player, LivingEntity target) {
        // Read from the player, so it already includes this item's main-hand damage modifier.
        float baseDamage = (float) player.m_21133_(Attributes.f_22281_);
        int sweepingLevel = EnchantmentHelper.m_44836_(Enchantments.f_44983_, player);
        double boxGrowth = 2.0;
        double reach = player.m_21133_(ForgeMod.ENTITY_REACH.get());
        // The search box is the player's box grown by 2 horizontally and 0.25 vertically; the
        // squared-distance check below can narrow it further.
        AABB aabb = player.m_20191_().m_82377_(boxGrowth, 0.25, boxGrowth);
        List<LivingEntity> nearbyEntities = player.m_9236_().m_45976_(LivingEntity.class, aabb);
        boolean hitAny = false;

        for (LivingEntity nearby : nearbyEntities) {
            // Skips the player, the main target, armor stands for which m_31677_ is true, anything
            // the player cannot attack, and the player's allies.
            if (nearby != player
                    && nearby != target
                    && (!(nearby instanceof ArmorStand armorstand) || !armorstand.m_31677_())
                    && player.m_6779_(nearby)
                    && !MobUtil.areAllies(player, nearby)) {
                // The limit is squared to match the squared distance: with reach 4.0 it is (2 +
                // 4)² = 36, meaning under 6 blocks centre to centre.
                double maxDistance = Mth.m_144952_(boxGrowth + reach);
                if (player.m_20280_(nearby) < maxDistance) {
                    float damage = baseDamage + EnchantmentHelper.m_44833_(stack, nearby.m_6336_());
                    // The level is capped at 10, so the multiplier runs from 1.0 to 2.0; base 12
                    // with level 3 gives 12 × 1.3 = 15.6.
                    float sweepingMultiplier = 1.0F + (float) Math.min(sweepingLevel, 10) * 0.1F;
                    damage *= sweepingMultiplier;
                    // Knockback of 0.4 pushes the entity along the player's facing and is applied
                    // before the damage.
                    nearby.m_147240_(0.4F, (double)Mth.m_14031_(player.m_146908_() * (float) (Math.PI / 180.0)),
                            (double)(-Mth.m_14089_(player.m_146908_() * (float) (Math.PI / 180.0))
                            ));
                    nearby.m_6469_(player.m_269291_().m_269075_(player), damage);
                    hitAny = true;
                }
            }
        }

        // Effects play once per sweep, not once per entity hit.
        if (hitAny) {
            this.playSweepEffects(player);
        }
    }
}
