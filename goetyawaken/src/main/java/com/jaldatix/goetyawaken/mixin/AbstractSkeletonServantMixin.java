/*
 * Changes skeleton servants in three ways. Before getVariant runs, a position whose biome carries
 * the desert tag short-circuits to this mod's parched servant type; other biomes fall through to
 * the original choice. After the original save and load methods run, an instance that is also a
 * skeleton pillager has its armor-enhancement flag written to or read from the same compound tag
 * through ArmorEnhancementHelper. Finally, canWearArmor is forced to false for enhanced servants
 * when the config switch is on.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.entities.ally.undead.skeleton.AbstractSkeletonServant;
import com.Polarice3.Goety.common.entities.neutral.AbstractSkeletonPillager;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.api.IArmorEnhanceable;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.utils.ArmorEnhancementHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.Tags;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractSkeletonServant.class)
public abstract class AbstractSkeletonServantMixin {
    
    @Shadow
    public abstract EntityType<?> getVariant(Player player, Level level, BlockPos pos);
    
    /**
     * Cancellable at HEAD: setting a return value skips the original body entirely, so in a desert
     * biome none of the other variant logic runs.
     */
    @Inject(method = "getVariant(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/entity/EntityType;", at = @At("HEAD"), cancellable = true, remap = false)
    private void modifyGetVariantForDesertBiome(Player player, Level level, BlockPos pos, CallbackInfoReturnable<EntityType<?>> cir) {
        // 获取当前位置的生物群系
        Holder<Biome> biomeHolder = level.m_204166_(pos);
        
        // 检查是否是沙漠生物群系
        if (biomeHolder.m_203656_(Tags.Biomes.IS_DESERT)) {
            // 在沙漠生物群系中，返回干尸仆从
            cir.setReturnValue(ModEntityType.PARCHED_SERVANT.get());
        }
    }
    
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"), remap = true)
    private void writeArmorEnhancementData(CompoundTag compound, CallbackInfo ci) {
        // Only pillager subclasses implement IArmorEnhanceable through
        // AbstractSkeletonPillagerMixin, so plain skeleton servants write nothing extra.
        if ((Object) this instanceof AbstractSkeletonPillager illager) {
            ArmorEnhancementHelper.writeToNbt(compound, (IArmorEnhanceable) illager);
        }
    }
    
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"), remap = true)
    private void readArmorEnhancementData(CompoundTag compound, CallbackInfo ci) {
        // Mirrors the write above; both run at TAIL, so the original tag contents are handled
        // first.
        if ((Object) this instanceof AbstractSkeletonPillager illager) {
            ArmorEnhancementHelper.readFromNbt(compound, (IArmorEnhanceable) illager);
        }
    }
    
    @Inject(method = "canWearArmor", at = @At("HEAD"), cancellable = true, remap = false)
    private void blockEnhancedServantArmor(CallbackInfoReturnable<Boolean> cir) {
        // Same rule as the illager servant version: only an enabled switch together with a true
        // flag forces false.
        if (Config.enableArmorEnhancement) {
            AbstractSkeletonServant servant = (AbstractSkeletonServant)(Object)this;
            if (servant instanceof IArmorEnhanceable enhanceable) {
                if (enhanceable.hasArmorEnhancement()) {
                    cir.setReturnValue(false);
                }
            }
        }
    }
}
