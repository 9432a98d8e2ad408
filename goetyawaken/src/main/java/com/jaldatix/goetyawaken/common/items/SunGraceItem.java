/*
 * Hammer item whose main-hand attribute values are read from Config on every query, and whose
 * fully charged player hits add the inherited attackMobs and smash calls plus one particle at the
 * target. m_7167_ supplies the attribute map and m_7579_ handles each hit, spending durability
 * first and only then checking the attacker and charge.
 */
package com.jaldatix.goetyawaken.common.items;

import com.Polarice3.Goety.client.particles.CircleExplodeParticleOption;
import com.Polarice3.Goety.common.items.equipment.HammerItem;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.jaldatix.goetyawaken.Config;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class SunGraceItem extends HammerItem {

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Only MAINHAND gets the configured pair; every other slot falls back to the parent's map.
        if (slot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            // Config values are turned into offsets: a sunGraceDamage of 9 gives an ADDITION of 8,
            // and a sunGraceAttackSpeed of 1.0 gives -3.0.
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier",
                    (float) Config.sunGraceDamage - 1.0F, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier",
                    (float) Config.sunGraceAttackSpeed - 4.0F, AttributeModifier.Operation.ADDITION));
            return builder.build();
        }
        return super.m_7167_(slot);
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity target, LivingEntity attacker) {
        // Durability is spent on every hit, charged or not, before the Player check, so non-player
        // attackers wear it down too.
        itemstack.m_41622_(1, attacker, entity -> entity.m_21166_(EquipmentSlot.MAINHAND));
        if (attacker instanceof Player player) {
            float attackStrength = player.m_36403_(0.5F);
            // The comparison is strictly above 0.9: a hit at exactly 0.9 only costs durability.
            if (attackStrength > 0.9F) {
                attackMobs(target, player, itemstack);
                smash(itemstack, target, player);
                var world = player.m_9236_();
                // One particle is sent through the ServerLevel at the target's position with zero
                // spread and zero speed.
                if (world instanceof ServerLevel serverLevel) {
                    CircleExplodeParticleOption particleData = new CircleExplodeParticleOption(255, 215, 0, 2.0F, 1);
                    serverLevel.m_8767_(particleData, target.m_20185_(), target.m_20186_(), target.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
                }
            }
        }
        // True is returned whatever the attacker or charge was.
        return true;
    }

    @Override
    public Rarity m_41460_(ItemStack stack) {
        return Rarity.UNCOMMON;
    }
}
