/*
 * Replaces default weapon setup for ZPiglinBruteServant in one narrow case. The owner must be an
 * Apostle or ApostleServant in its second phase, the world must be on Hard, and all four armor
 * slots must hold the expected items. In that case the brute gets a randomly enchanted main-hand
 * item with extra enchantments and a zero drop chance, and the original setup is cancelled. In
 * every other case the original populateDefaultWeapons runs as usual. The armor test reads the
 * slots as they are when the method is entered, so armor must already be equipped by then for the
 * branch to fire.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.entities.boss.Apostle;
import com.Polarice3.Goety.common.entities.neutral.ZPiglinBruteServant;
import com.jaldatix.goetyawaken.common.entities.ally.illager.ApostleServant;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.Polarice3.Goety.common.entities.neutral.ZPiglinBruteServant")
public class ZPiglinBruteServantMixin {

    /**
     * Checks the slots in the order head, chest, legs, feet and returns false at the first
     * mismatch, so all four must match to return true.
     */
    private boolean hasFullNetheriteArmor(LivingEntity entity) {
        if (!entity.m_6844_(EquipmentSlot.HEAD).m_150930_(Items.f_42480_)) return false; // Netherite Helmet
        if (!entity.m_6844_(EquipmentSlot.CHEST).m_150930_(Items.f_42481_)) return false; // Netherite Chestplate
        if (!entity.m_6844_(EquipmentSlot.LEGS).m_150930_(Items.f_42482_)) return false; // Netherite Leggings
        if (!entity.m_6844_(EquipmentSlot.FEET).m_150930_(Items.f_42483_)) return false; // Netherite Boots
        return true;
    }

    @Inject(method = "populateDefaultWeapons", at = @At("HEAD"), cancellable = true, remap = false)
    private void modifyWeaponsForSummonedZPiglinBrute(RandomSource random, DifficultyInstance difficulty, CallbackInfo ci) {
        // At runtime this is the brute itself, so the test succeeds only when the target class
        // implements IOwned. Otherwise nothing changes.
        if (this instanceof IOwned ownable) {
            // A null owner fails both instanceof tests below, so isTargetApostle stays false.
            LivingEntity trueOwner = ownable.getTrueOwner();
            boolean isTargetApostle = false;
            // Either owner type qualifies, but only while it reports isSecondPhase.
            if (trueOwner instanceof Apostle apostle && apostle.isSecondPhase()) {
                isTargetApostle = true;
            } else if (trueOwner instanceof ApostleServant apostleServant && apostleServant.isSecondPhase()) {
                isTargetApostle = true;
            }

            // This is computed whatever the owner is, and it is only used in the combined check
            // below.
            boolean hasFullArmor = hasFullNetheriteArmor((ZPiglinBruteServant) (Object) this);

            // All three conditions are required. Missing any one of them leaves the original
            // weapon logic in place.
            if (isTargetApostle && ((ZPiglinBruteServant) (Object) this).m_9236_().m_46791_() == Difficulty.HARD && hasFullArmor) {
                // This ZPiglin Brute is summoned by a Second Phase Apostle, on Hard difficulty, and has full Netherite Armor.
                // Equip it with an enchanted weapon that never drops.
                ServerLevel serverLevel = (ServerLevel) ((ZPiglinBruteServant) (Object) this).m_9236_();
                // Uses the level's random source rather than the method's random parameter.
                ItemStack pierceSword = new ItemStack(Items.f_42396_);
                // The enchant level is 15 plus a roll from 0 to 9, so it ranges from 15 to 24. For
                // example, a roll of 7 gives 22.
                EnchantmentHelper.m_220292_(serverLevel.f_46441_, pierceSword, 15 + serverLevel.f_46441_.m_188503_(10), false);
                // These two enchantments are added at level 1 on top of whatever the random
                // enchanting produced.
                pierceSword.m_41663_(Enchantments.f_44975_, 1);
                pierceSword.m_41663_(Enchantments.f_44963_, 1);
                ((ZPiglinBruteServant) (Object) this).m_8061_(EquipmentSlot.MAINHAND, pierceSword);
                ((ZPiglinBruteServant) (Object) this).m_21409_(EquipmentSlot.MAINHAND, 0.0F);
                // Cancelling stops the original method from running afterward and replacing the
                // main-hand item set here.
                ci.cancel();
            }
        }
    }
}
