/*
 * Gives ZPiglinServant a special main-hand weapon when it is owned by an Apostle or ApostleServant
 * in its second phase, on Hard difficulty, while wearing the four expected armor pieces. When all
 * of these hold, a randomly enchanted item is created, two fixed enchantments are added at level
 * 1, it is equipped with a drop chance of zero, and populateDefaultWeapons is cancelled. Any other
 * owner, difficulty or armor state lets the original method run. The armor must already be in
 * place when the method is entered, because this check runs before the original body.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.entities.boss.Apostle;
import com.Polarice3.Goety.common.entities.neutral.ZPiglinServant;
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

@Mixin(targets = "com.Polarice3.Goety.common.entities.neutral.ZPiglinServant")
public class ZPiglinServantMixin {

    /**
     * All four slots must hold the listed items. Evaluation stops at the first slot that doesn't
     * match.
     */
    private boolean hasFullNetheriteArmor(LivingEntity entity) {
        if (!entity.m_6844_(EquipmentSlot.HEAD).m_150930_(Items.f_42480_)) return false; // Netherite Helmet
        if (!entity.m_6844_(EquipmentSlot.CHEST).m_150930_(Items.f_42481_)) return false; // Netherite Chestplate
        if (!entity.m_6844_(EquipmentSlot.LEGS).m_150930_(Items.f_42482_)) return false; // Netherite Leggings
        if (!entity.m_6844_(EquipmentSlot.FEET).m_150930_(Items.f_42483_)) return false; // Netherite Boots
        return true;
    }

    @Inject(method = "populateDefaultWeapons", at = @At("HEAD"), cancellable = true, remap = false)
    private void modifyWeaponsForSummonedZPiglin(RandomSource random, DifficultyInstance difficulty, CallbackInfo ci) {
        // The target class must implement IOwned for this branch to run at all.
        if (this instanceof IOwned ownable) {
            // If there is no owner, null fails both instanceof checks, so the servant keeps its
            // normal weapons.
            LivingEntity trueOwner = ownable.getTrueOwner();
            boolean isTargetApostle = false;
            if (trueOwner instanceof Apostle apostle && apostle.isSecondPhase()) {
                isTargetApostle = true;
            } else if (trueOwner instanceof ApostleServant apostleServant && apostleServant.isSecondPhase()) {
                isTargetApostle = true;
            }

            // Evaluated for every owned servant, even when the owner check has already failed.
            boolean hasFullArmor = hasFullNetheriteArmor((ZPiglinServant) (Object) this);

            // Requires a qualifying owner, Hard difficulty and full armor together.
            if (isTargetApostle && ((ZPiglinServant) (Object) this).m_9236_().m_46791_() == Difficulty.HARD && hasFullArmor) {
                // This ZPiglin is summoned by a Second Phase Apostle, on Hard difficulty, and has full Netherite Armor.
                // Equip it with an enchanted weapon that never drops.
                ServerLevel serverLevel = (ServerLevel) ((ZPiglinServant) (Object) this).m_9236_();
                // The cast above assumes server-side execution, because the enchanting below needs
                // the ServerLevel's random source.
                ItemStack pierceSword = new ItemStack(Items.f_42396_);
                // The level is 15 plus nextInt(10), which gives 15 to 24. A roll of 0 gives 15 and
                // a roll of 9 gives 24.
                EnchantmentHelper.m_220292_(serverLevel.f_46441_, pierceSword, 15 + serverLevel.f_46441_.m_188503_(10), false);
                // Fixed level-1 enchantments are applied after the random ones.
                pierceSword.m_41663_(Enchantments.f_44975_, 1);
                pierceSword.m_41663_(Enchantments.f_44963_, 1);
                ((ZPiglinServant) (Object) this).m_8061_(EquipmentSlot.MAINHAND, pierceSword);
                ((ZPiglinServant) (Object) this).m_21409_(EquipmentSlot.MAINHAND, 0.0F);
                // Without this, the original body would still run and could overwrite the main
                // hand.
                ci.cancel();
            }
        }
    }
}
