/*
 * Lets a player use this item on a mob that matches the item's Type to switch on that mob's armor
 * enhancement and, for some types, replace its weapon. The interaction method relies on canApply,
 * which checks the mob kind, that the mob isn't already enhanced, and that the player owns it
 * unless a player ability flag is set. When the check passes, the mob's flag is set and
 * ArmorEnhancementHelper may swap its weapon using the same Type. A sound and particles then play
 * and one item is used up. The tooltip reads the same Type to decide whether to show a weapon
 * line.
 */
package com.jaldatix.goetyawaken.common.items.armor;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.entities.ally.illager.CrusherServant;
import com.Polarice3.Goety.common.entities.ally.illager.MountaineerServant;
import com.Polarice3.Goety.common.entities.ally.illager.PillagerServant;
import com.Polarice3.Goety.common.entities.ally.illager.VindicatorServant;
import com.Polarice3.Goety.common.entities.hostile.illagers.Crusher;
import com.Polarice3.Goety.common.entities.neutral.AbstractSkeletonPillager;
import com.Polarice3.Goety.common.entities.neutral.AbstractZombieVindicator;
import com.jaldatix.goetyawaken.api.IArmorEnhanceable;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieMountaineerServant;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.Mountaineer;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.utils.ArmorEnhancementHelper;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class IllagerArmorSetItem extends Item {
    /**
     * Fixed for each item instance; it decides which mobs qualify, whether a weapon swap happens
     * and which tooltip lines appear.
     */
    private final Type type;

    public IllagerArmorSetItem(Type type) {
        super(new Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON));
        this.type = type;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity entity, InteractionHand hand) {
        // This branch only reports whether the use would succeed, with no change to the mob or the
        // stack; the other branch makes the changes.
        if (player.m_9236_().f_46443_) {
            return canApply(player, entity) ? InteractionResult.SUCCESS : InteractionResult.PASS;
        } else {
            // The IArmorEnhanceable pattern both narrows the type and gates the change: an entity
            // that passes canApply but doesn't implement it falls through to PASS.
            if (canApply(player, entity) && entity instanceof IArmorEnhanceable enhanceable) {
                enhanceable.setArmorEnhancement(true);
                // ArmorEnhancementHelper takes a Mob, so a matching living entity that isn't a Mob
                // skips the swap even when the type's flag is on.
                if (this.type.replaceWeapon && entity instanceof Mob mob) {
                    ArmorEnhancementHelper.replaceWeapon(mob, this.type);
                }
                entity.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
                // Particles are sent only through a ServerLevel; each of the 7 calls uses count 0,
                // a direction of three random values each scaled by 0.02, and 0.5 added to the
                // height position.
                if (entity.m_9236_() instanceof ServerLevel serverLevel) {
                    for (int i = 0; i < 7; i++) {
                        double directionX = entity.m_217043_().m_188583_() * 0.02;
                        double directionY = entity.m_217043_().m_188583_() * 0.02;
                        double directionZ = entity.m_217043_().m_188583_() * 0.02;
                        serverLevel.m_8767_(ParticleTypes.f_123748_, entity.m_20208_(1.0), entity.m_20187_() + 0.5, entity.m_20262_(1.0), 0, directionX, directionY, directionZ, 0.5);
                    }
                }
                // The same ability flag that skips the ownership check in canApply also keeps the
                // stack from shrinking.
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
                return InteractionResult.CONSUME;
            }
            return InteractionResult.PASS;
        }
    }

    /**
     * Checks stop at the first failure: wrong mob kind, already enhanced, then ownership.
     * Ownership compares the owner to the player by identity, and an entity that isn't IOwned
     * passes only when the ability flag is set.
     */
    private boolean canApply(Player player, LivingEntity entity) {
        if (!this.type.isTarget(entity)) {
            return false;
        } else {
            if (entity instanceof IArmorEnhanceable enhanceable && enhanceable.hasArmorEnhancement()) {
                return false;
            }
            if (player.m_150110_().f_35937_) {
                return true;
            } else {
                return entity instanceof IOwned owned && owned.getTrueOwner() == player;
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Keys are the item's description id plus a suffix: an id x gives x.tooltip and
        // x.tooltip2, and x.tooltip3 is added only for types whose replaceWeapon flag is true.
        tooltip.add(Component.m_237115_((this.m_5524_() + ".tooltip")));
        tooltip.add(Component.m_237115_((this.m_5524_() + ".tooltip2")));
        if (this.type.replaceWeapon) {
            tooltip.add(Component.m_237115_((this.m_5524_() + ".tooltip3")));
        }
    }

    public Type getType() {
        return this.type;
    }

    public enum Type {
        /**
         * Each constant pairs a target test with a weapon supplier and the replaceWeapon flag; the
         * supplier delays looking up the item until weapon() is called. This item passes a type to
         * ArmorEnhancementHelper only when the flag is true, so it never passes CRUSHER there.
         */
        PILLAGER(entity -> entity instanceof Pillager || entity instanceof PillagerServant || entity instanceof AbstractSkeletonPillager, () -> ModItems.THE_SLICER.get(), true),
        VINDICATOR(entity -> entity instanceof Vindicator || entity instanceof VindicatorServant || entity instanceof AbstractZombieVindicator, () -> ModItems.DOUBLE_AXE.get(), true),
        CRUSHER(entity -> entity instanceof Crusher || entity instanceof CrusherServant, () -> Items.f_41913_, false),
        MOUNTAINEER(entity -> entity instanceof Mountaineer || entity instanceof MountaineerServant || entity instanceof ZombieMountaineerServant, () -> com.Polarice3.Goety.common.items.ModItems.REINFORCED_ICE_AXE.get(), true);

        private final Predicate<LivingEntity> targetPredicate;
        private final Supplier<Item> weaponSupplier;
        private final boolean replaceWeapon;

        Type(Predicate<LivingEntity> targetPredicate, Supplier<Item> weaponSupplier, boolean replaceWeapon) {
            this.targetPredicate = targetPredicate;
            this.weaponSupplier = weaponSupplier;
            this.replaceWeapon = replaceWeapon;
        }

        public boolean isTarget(LivingEntity entity) {
            return this.targetPredicate.test(entity);
        }

        public boolean replaceWeapon() {
            return this.replaceWeapon;
        }

        /**
         * Builds a new stack of one item on each call, so callers can change it without affecting
         * later calls.
         */
        public ItemStack weapon() {
            return new ItemStack(this.weaponSupplier.get());
        }

        /**
         * Compares by item only, ignoring count and data; CRUSHER and the default case both return
         * false.
         */
        public boolean isDefaultWeapon(ItemStack stack) {
            switch (this) {
                case PILLAGER:
                    return stack.m_150930_(Items.f_42717_);
                case VINDICATOR:
                    return stack.m_150930_(Items.f_42386_);
                case MOUNTAINEER:
                    return stack.m_150930_(com.Polarice3.Goety.common.items.ModItems.IRON_ICE_AXE.get());
                case CRUSHER:
                default:
                    return false;
            }
        }
    }
}
