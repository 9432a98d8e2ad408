/*
 * Hooks into Mob so armor-enhanced mobs neither pick up nor equip armor, and so some mobs skip sun
 * burning. The pickup and equip hooks share blockArmorEquip. It returns true only when the config
 * flag is on, the stack is not empty, the mob implements IArmorEnhanceable, the stack is not a
 * banner, the item maps to an armor slot, and the enhancement is active. Config is read on every
 * call, so toggling it takes effect at once.
 */
package com.jaldatix.goetyawaken.mixin;

import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.api.IArmorEnhanceable;
import com.jaldatix.goetyawaken.common.items.CatacombsReliquaryItem;
import com.jaldatix.goetyawaken.common.mobenchant.IMobEnchantable;
import com.jaldatix.goetyawaken.utils.ArmorEnhancementHelper;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class MobMixin implements IMobEnchantable {

    /**
     * Setting a return value at HEAD skips the original method and reports that the item cannot be
     * held. Otherwise the vanilla check runs unchanged.
     */
    @Inject(method = "canHoldItem", at = @At("HEAD"), cancellable = true, remap = true)
    private void blockEnhancedArmorPickup(net.minecraft.world.item.ItemStack stack,
                                          CallbackInfoReturnable<Boolean> cir) {
        if (blockArmorEquip((Mob) (Object) this, stack)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "setItemSlot", at = @At("HEAD"), cancellable = true, remap = true)
    private void blockEnhancedArmorEquip(net.minecraft.world.entity.EquipmentSlot slot,
                                         net.minecraft.world.item.ItemStack stack, CallbackInfo ci) {
        // Both the target slot and the item's own slot must be armor types, so hand slots are
        // never blocked here.
        if ((slot.m_20743_() ==
             net.minecraft.world.entity.EquipmentSlot.Type.ARMOR) &&
            blockArmorEquip((Mob) (Object) this, stack)) {
            // Cancelling drops the whole equip call, so the slot keeps whatever it held before.
            ci.cancel();
        }
    }

    @Inject(method = "isSunBurnTick", at = @At("HEAD"), cancellable = true, remap = true)
    private void checkSunBurnImmunity(CallbackInfoReturnable<Boolean> cir) {
        Mob mob = (Mob) (Object) this;

        // Fire immunity wins first and returns, so the enhancement check below never runs for such
        // mobs.
        if (CatacombsReliquaryItem.isFireImmune(mob)) {
            cir.setReturnValue(false);
            return;
        }

        // Enhancement-based sun immunity applies only while the config flag is on.
        if (Config.enableArmorEnhancement && mob instanceof IArmorEnhanceable e &&
            e.hasArmorEnhancement()) {
            cir.setReturnValue(false);
        }
    }

    private static boolean blockArmorEquip(Mob mob, net.minecraft.world.item.ItemStack stack) {
        // An empty stack always returns false, so clearing an armor slot with an empty stack still
        // goes through.
        if (!Config.enableArmorEnhancement || stack.m_41619_()) return false;
        if (!(mob instanceof IArmorEnhanceable e)) return false;
        // Banners are let through whatever slot they map to.
        if (ArmorEnhancementHelper.isBanner(stack)) return false;

        // This slot comes from the item itself, not from the slot it is being put into.
        net.minecraft.world.entity.EquipmentSlot slot = Mob.m_147233_(stack);
        return slot.m_20743_() == net.minecraft.world.entity.EquipmentSlot.Type.ARMOR &&
               e.hasArmorEnhancement();
    }
}
