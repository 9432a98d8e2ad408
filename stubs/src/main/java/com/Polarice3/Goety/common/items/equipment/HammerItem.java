// Stand-in for Goety's HammerItem (parent mod, not available here).
package com.Polarice3.Goety.common.items.equipment;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A heavy two-handed hammer: a slow, hard swing; a full-strength blow also strikes the mobs
 * standing around its target and smashes the target away from the wielder.
 */
public class HammerItem extends Item {
    private final Multimap<Attribute, AttributeModifier> modifiers;

    public HammerItem() {
        super(new Item.Properties().m_41503_(1024));
        this.modifiers = ImmutableMultimap.of(
                Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", 8.0D, AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", -3.4D, AttributeModifier.Operation.ADDITION));
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? this.modifiers : super.m_7167_(slot);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(1, attacker, living -> living.m_21166_(EquipmentSlot.MAINHAND));
        if (attacker instanceof Player player && player.m_36403_(0.5F) > 0.9F) {
            this.attackMobs(target, player, stack);
            this.smash(stack, target, player);
        }
        return true;
    }

    /** Strikes every other living thing within two blocks of the target for half the wielder's attack damage. */
    public void attackMobs(LivingEntity target, Player player, ItemStack stack) {
        float damage = (float) player.m_21133_(Attributes.f_22281_) / 2.0F;
        for (LivingEntity other : target.m_9236_().m_45976_(LivingEntity.class, target.m_20191_().m_82400_(2.0D))) {
            if (other != target && other != player) {
                other.m_6469_(player.m_269291_().m_269075_(player), damage);
            }
        }
    }

    /** Knocks the target away from the wielder. */
    public void smash(ItemStack stack, LivingEntity target, Player player) {
        target.m_147240_(1.0D, player.m_20185_() - target.m_20185_(), player.m_20189_() - target.m_20189_());
    }
}
