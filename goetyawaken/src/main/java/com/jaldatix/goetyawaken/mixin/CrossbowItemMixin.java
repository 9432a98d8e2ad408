/*
 * Gives crossbow items three kinds of extra behaviour, each picked by the crossbow's item class. A
 * slicer crossbow gets a shorter charge and arrows with one more pierce step. A harp crossbow
 * fired by a non-player adds a symmetric fan of extra arrows or rockets around the central shot.
 * The fan hook hands the central projectile, captured as a local, to the helpers, which copy its
 * settings and motion to each extra projectile.
 */
package com.jaldatix.goetyawaken.mixin;

import com.jaldatix.goetyawaken.common.items.HarpCrossbowItem;
import com.jaldatix.goetyawaken.common.items.SlicerCrossbowItem;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CrossbowItem.class)
public class CrossbowItemMixin {

    /**
     * Slicer crossbow charge time 60%.
     */
    @Inject(method = "getChargeDuration", at = @At("RETURN"), cancellable = true)
    private static void goetyawaken$slicerChargeTime(ItemStack pCrossbowStack, CallbackInfoReturnable<Integer> cir) {
        // Runs on the value vanilla already returned; the float product is truncated toward zero,
        // so 25 ticks becomes 15 and 20 becomes 12.
        if (pCrossbowStack.m_41720_() instanceof SlicerCrossbowItem) {
            cir.setReturnValue((int) (cir.getReturnValue() * 0.6F));
        }
    }

    /**
     * Slicer crossbow arrows gain one extra piercing level.
     */
    @Inject(method = "getArrow", at = @At("RETURN"), cancellable = true)
    private static void goetyawaken$slicerPierce(Level pLevel, LivingEntity pShooter, ItemStack pCrossbowStack, ItemStack pAmmoStack, CallbackInfoReturnable<AbstractArrow> cir) {
        if (pCrossbowStack.m_41720_() instanceof SlicerCrossbowItem) {
            AbstractArrow arrow = cir.getReturnValue();
            // Changes the arrow getArrow already built, so every caller gets the raised value; the
            // byte cast means a stored 127 would wrap to -128.
            arrow.m_36767_((byte) (arrow.m_36796_() + 1));
        }
    }

    /**
     * HarpCrossbowItem fan for non-player shooters — fires 5+2*MULTISHOT projectiles at once.
     * Injected before level.addFreshEntity so we can add extra arrows/fireworks.
     */
    @Inject(method = "shootProjectile", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z"))
    private static void goetyawaken$harpCrossbowFan(Level pLevel, LivingEntity pEntity, InteractionHand pHand, ItemStack pCrossbowStack, ItemStack pAmmoStack, float pSoundPitch, boolean pIsCreativeMode, float pVelocity, float pInaccuracy, float pProjectileAngle, CallbackInfo ci, @Local Projectile projectile) {
        // Players are excluded, so this fan only applies to mobs and other non-player shooters.
        if (!(pCrossbowStack.m_41720_() instanceof HarpCrossbowItem)) return;
        if (pEntity instanceof Player) return;
        // Only the call for the centre shot at angle 0 builds the fan, so it is added once per
        // volley and not again for side shots of the same volley.
        if (pProjectileAngle != 0.0F) return;

        int multishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, pCrossbowStack);
        // The count is always odd: no multishot gives 5, level 1 gives 7 and level 2 gives 9.
        int count = 5 + multishot * 2;

        float[] angles = calculateHarpAngles(count);
        for (float angle : angles) {
            // An odd count always yields exactly one 0 entry, and it is skipped because the
            // projectile the original call is about to add already fills that slot.
            if (angle == 0.0F) continue;
            // Only arrows and firework rockets get extras; for any other projectile type the loop
            // adds nothing.
            if (projectile instanceof AbstractArrow arrow) {
                AbstractArrow extraArrow = createHarpArrow(pLevel, arrow, pEntity, pAmmoStack);
                shootHarpProjectile(extraArrow, arrow, pEntity, angle);
                pLevel.m_7967_(extraArrow);
            } else if (projectile instanceof FireworkRocketEntity) {
                // Each extra rocket is built from the same ammo stack at the shooter's
                // coordinates, with 0.15 taken off the middle coordinate.
                FireworkRocketEntity extraRocket = new FireworkRocketEntity(pLevel, pAmmoStack, pEntity, pEntity.m_20185_(), pEntity.m_20188_() - 0.15D, pEntity.m_20189_(), true);
                shootHarpProjectile(extraRocket, projectile, pEntity, angle);
                pLevel.m_7967_(extraRocket);
            }
        }
    }

    /**
     * Spreads angles in degrees evenly around 0: 5 gives -30, -15, 0, 15, 30 at a 15 step, while 7
     * switches to a 7.5 step and gives -22.5 to 22.5, so larger fans stay narrower.
     */
    private static float[] calculateHarpAngles(int count) {
        float[] angles = new float[count];
        if (count == 1) {
            angles[0] = 0.0F;
        } else {
            float spread = count > 5 ? 7.5F : 15.0F;
            int half = count / 2;
            for (int i = 0; i < count; ++i) {
                angles[i] = (i - half) * spread;
            }
        }
        return angles;
    }

    private static AbstractArrow createHarpArrow(Level pLevel, AbstractArrow base, LivingEntity shooter, ItemStack ammo) {
        // If the ammo item is not an ArrowItem, the arrow is made through Items.f_42412_ instead,
        // so the cast never fails.
        AbstractArrow arrow = ((ArrowItem) (ammo.m_41720_() instanceof ArrowItem ? ammo.m_41720_() : Items.f_42412_)).m_6394_(pLevel, ammo, shooter);
        // The extra arrow copies values from the central arrow through m_36792_, m_36796_ and the
        // f_36705_ field, so every arrow in the fan matches the centre shot.
        arrow.m_36762_(base.m_36792_());
        arrow.m_36740_(SoundEvents.f_11840_);
        arrow.m_36793_(true);
        arrow.m_36767_(base.m_36796_());
        arrow.f_36705_ = base.f_36705_;
        return arrow;
    }

    /**
     * Reads the central projectile's motion, so it depends on the hook running just before
     * addFreshEntity, when that projectile has already been given its motion.
     */
    private static void shootHarpProjectile(Projectile extra, Projectile base, LivingEntity shooter, float angle) {
        Vec3 baseMotion = base.m_20184_();
        // The angle is given in degrees and converted with Math.toRadians first; 15 degrees
        // becomes about 0.262 radians.
        Vec3 direction = baseMotion.m_82524_((float) Math.toRadians(angle)).m_82541_();
        // Passes 0 as the last argument, and the speed comes from the base motion, so extras match
        // the centre shot's speed and spread evenly.
        extra.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, (float) baseMotion.m_82553_(), 0.0F);
    }
}
