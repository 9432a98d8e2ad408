/*
 * Adds armored zombie piglin summons to the Apostle boss's ranged summon goal, running after the
 * original castSpell when the config switch allows it. One piglin is added per cast, plus extra
 * ones when the Apostle is in the Nether. Each summon picks a brute or regular type by boss phase
 * and places it near the boss with the boss as owner. It then equips armor by difficulty, aims the
 * piglin at the boss's target and brings it into the world inside a SummonCircle.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.boss.Apostle;
import com.Polarice3.Goety.common.entities.neutral.ZPiglinServant;
import com.Polarice3.Goety.common.entities.util.SummonCircle;
import com.Polarice3.Goety.utils.BlockFinder;
import com.jaldatix.goetyawaken.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.Polarice3.Goety.common.entities.boss.Apostle$RangedSummonSpellGoal")
public class ApostleRangedSummonMixin {
    
    // Outer Apostle instance of the inner goal class
    @Shadow
    @Final
    private Apostle this$0;
    
    @Inject(method = "castSpell", at = @At("TAIL"), remap = false)
    private void injectArmoredZombiePiglinSummon(CallbackInfo ci) {
        if (!Config.apostleSummonArmoredZombiePiglin) {
            return;
        }
        
        // The goal has no level, target or random source of its own, so all three come from the
        // enclosing Apostle and are shared by every summon in this cast.
        ServerLevel serverLevel = (ServerLevel) this.this$0.m_9236_();
        LivingEntity livingEntity = this.this$0.m_5448_();
        RandomSource random = this.this$0.m_217043_();
        
        summonArmoredZombiePiglin(this$0, serverLevel, livingEntity, random);
        if (this.this$0.isInNether()) {
            // There is at least one extra piglin; if the random call returns 2, extraSummons is 3
            // and the cast ends with four piglins counting the first.
            int extraSummons = 1 + random.m_188503_(3);

            for(int j = 0; j < extraSummons; j++) {
                summonArmoredZombiePiglin(this$0, serverLevel, livingEntity, random);
            }
        }
    }
    
    private void summonArmoredZombiePiglin(Apostle apostle, ServerLevel serverLevel, LivingEntity livingEntity, RandomSource random) {
        if (!Config.apostleSummonArmoredZombiePiglin) {
            return;
        }
        
        boolean isHard = serverLevel.m_46791_() == Difficulty.HARD;
        boolean isSecondPhase = apostle.isSecondPhase();
        
        ZPiglinServant piglin;
        // Both types are cast to ZPiglinServant, so the brute type must share that class or the
        // cast fails at runtime.
        if (isSecondPhase) {
            piglin = (ZPiglinServant) ((EntityType<?>) ModEntityType.ZPIGLIN_BRUTE_SERVANT.get()).m_20615_(serverLevel);
        } else {
            piglin = (ZPiglinServant) ((EntityType<?>) ModEntityType.ZPIGLIN_SERVANT.get()).m_20615_(serverLevel);
        }
        
        // A null from the factory call skips the whole summon without any error.
        if (piglin != null) {
            BlockPos.MutableBlockPos mutablePos = apostle.m_20183_().m_122032_();
            // Each axis offset is the difference of two random draws, so it can go either way; for
            // example, draws of 4 and 1 move x by +3. Height is unchanged, and
            // BlockFinder.SummonRadius then picks the final spot from this point with 5 as its
            // radius.
            mutablePos.m_122184_(random.m_188503_(6) - random.m_188503_(6), 0, random.m_188503_(6) - random.m_188503_(6));
            BlockPos blockPos = BlockFinder.SummonRadius(mutablePos, piglin, serverLevel, 5);
            
            piglin.m_20035_(blockPos, 0.0F, 0.0F);
            
            // Ownership is set only when the piglin implements IOwned, which makes the Apostle its
            // true owner.
            if ((Object) piglin instanceof IOwned owned) {
                owned.setTrueOwner(apostle);
            }
            
            // Each armor slot gets one fixed item chosen by slot, with one set of items for hard
            // difficulty and another for every other difficulty.
            for(EquipmentSlot equipmentSlot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
                ItemStack itemStack = ItemStack.f_41583_;
                
                if (isHard) {
                    switch (equipmentSlot) {
                        case FEET:
                            itemStack = new ItemStack(Items.f_42483_);
                            break;
                        case LEGS:
                            itemStack = new ItemStack(Items.f_42482_);
                            break;
                        case CHEST:
                            itemStack = new ItemStack(Items.f_42481_);
                            break;
                        case HEAD:
                            itemStack = new ItemStack(Items.f_42480_);
                            break;
                    }
                } else {
                    switch (equipmentSlot) {
                        case FEET:
                            itemStack = new ItemStack(Items.f_42479_);
                            break;
                        case LEGS:
                            itemStack = new ItemStack(Items.f_42478_);
                            break;
                        case CHEST:
                            itemStack = new ItemStack(Items.f_42477_);
                            break;
                        case HEAD:
                            itemStack = new ItemStack(Items.f_42476_);
                            break;
                    }
                }
                
                if (!itemStack.m_41619_()) {
                    // Armor is enchanted at level 10 plus a random bonus drawn from the level's
                    // random source, and then two fixed enchantments are added at level 1.
                    EnchantmentHelper.m_220292_(serverLevel.f_46441_, itemStack, 10 + serverLevel.f_46441_.m_188503_(10), false);
                    itemStack.m_41663_(Enchantments.f_44975_, 1);
                    itemStack.m_41663_(Enchantments.f_44963_, 1);
                }
                
                piglin.m_8061_(equipmentSlot, itemStack);
            }
            
            piglin.m_7292_(new MobEffectInstance(
                MobEffects.f_19596_, -1, 1, false, false, true));
            
            // Finalized as MOB_SUMMONED with no spawn data or tag, once the armor and the effect
            // are already applied.
            piglin.m_6518_(serverLevel, serverLevel.m_6436_(blockPos), 
                MobSpawnType.MOB_SUMMONED, null, null);
            
            // Only a second-phase summon on hard difficulty gets this weapon, whose random
            // enchanting starts from 15 rather than 10.
            if (isSecondPhase && isHard) {
                ItemStack heavyWeapon = new ItemStack(Items.f_42396_);
                EnchantmentHelper.m_220292_(serverLevel.f_46441_, heavyWeapon, 15 + serverLevel.f_46441_.m_188503_(10), false);
                heavyWeapon.m_41663_(Enchantments.f_44975_, 1);
                heavyWeapon.m_41663_(Enchantments.f_44963_, 1);
                piglin.m_8061_(EquipmentSlot.MAINHAND, heavyWeapon);
                piglin.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
            }
            
            // When the boss has no current target, the piglin is left without one.
            if (livingEntity != null) {
                piglin.m_6710_(livingEntity);
            }
            
            // The circle, not the piglin, is added to the world; the circle holds the piglin, the
            // spawn position and the Apostle.
            SummonCircle circle = new SummonCircle(apostle.m_9236_(), blockPos, piglin, true, true, apostle);
            apostle.m_9236_().m_7967_(circle);
        }
    }
}
