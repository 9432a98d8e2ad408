/*
 * Thrown brew projectile whose landing effect depends on the item stack it carries. On the server,
 * m_6532_ reads that stack from m_7846_ and sorts it. A Potions.f_43599_ potion with no vanilla
 * effects becomes a water splash. Otherwise a gas brew spawns a BrewGas, a lingering brew spawns a
 * BrewEffectCloud, and any other item splashes nearby living entities, with strength falling off
 * by distance and an ally filter. The block-hit and entity-hit handlers add block-level brew
 * effects for every kind except gas, and the block handler also douses fire for plain water. After
 * every server-side landing, a particle packet goes to all clients and m_146870_ is called.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.common.effects.brew.BrewEffect;
import com.Polarice3.Goety.common.effects.brew.BrewEffectInstance;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.util.BrewEffectCloud;
import com.Polarice3.Goety.common.entities.util.BrewGas;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.network.ModNetwork;
import com.Polarice3.Goety.common.network.server.SAddBrewParticlesPacket;
import com.Polarice3.Goety.common.network.server.SPlayWorldSoundPacket;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BrewUtils;
import com.Polarice3.Goety.utils.MobUtil;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractCandleBlock;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.fluids.FluidType;

/**
 * Every behaviour keys off the stack returned by m_7846_, and m_7881_ supplies SPLASH_BREW as the
 * default item.
 */
public class CroneServantBrew extends ThrowableItemProjectile implements ItemSupplier {
    public static final double SPLASH_RANGE = 4.0D;
    /**
     * The predicate filters the entity query in applyWater, and applyWater checks m_6126_ again
     * inside its loop before dealing damage.
     */
    public static final Predicate<LivingEntity> WATER_SENSITIVE = LivingEntity::m_6126_;

    // 实体类型构造
    public CroneServantBrew(EntityType<? extends CroneServantBrew> type, Level level) {
        super(type, level);
    }

    // 生物投掷构造
    public CroneServantBrew(Level level, LivingEntity shooter) {
        // Both the shooter and the coordinate constructors use ModEntityType.BREW from the
        // imported Goety ModEntityType, so entities built here carry that type rather than one
        // from this package.
        super((EntityType<? extends ThrowableItemProjectile>)ModEntityType.BREW.get(), shooter, level);
    }

    // 坐标投掷构造
    public CroneServantBrew(Level level, double x, double y, double z) {
        super((EntityType<? extends ThrowableItemProjectile>)ModEntityType.BREW.get(), x, y, z, level);
    }

    @Override
    protected Item m_7881_() { // 默认物品
        return ModItems.SPLASH_BREW.get();
    }

    @Override
    protected float m_7139_() { // 重力
        return 0.05F;
    }

    // 水生药水不视为在水中
    @Override
    public boolean m_20069_() {
        return BrewUtils.getAquatic(this.m_7846_()) ? false : super.m_20069_();
    }

    @Override
    public boolean m_5825_() {
        return BrewUtils.getFireProof(this.m_7846_()) ? true : super.m_5825_();
    }

    @Override
    public boolean isPushedByFluid(FluidType type) {
        // Water pushing is turned off for aquatic brews and lava pushing for fire-proof ones,
        // matching m_20069_ and m_5825_. Any other fluid type, or a brew without the matching
        // flag, falls through to super.
        if (BrewUtils.getAquatic(this.m_7846_()) && type == ForgeMod.WATER_TYPE.get()) {
            return false;
        }
        if (BrewUtils.getFireProof(this.m_7846_()) && type == ForgeMod.LAVA_TYPE.get()) {
            return false;
        }
        return super.isPushedByFluid(type);
    }

    @Override
    protected void m_8060_(BlockHitResult result) { // 方块击中事件
        super.m_8060_(result);
        // Runs only when the level's f_46443_ is false, and is skipped for gas brews, whose
        // effects come from the BrewGas spawned in m_6532_.
        if (!this.m_9236_().f_46443_ && !this.isGas()) {
            ItemStack itemstack = this.m_7846_();
            Potion potion = PotionUtils.m_43579_(itemstack);
            List<BrewEffectInstance> brewEffects = BrewUtils.getBrewEffects(itemstack);
            
            // 熄灭火焰逻辑
            boolean putOutFire = potion == Potions.f_43599_ && brewEffects.isEmpty();
            // This test differs from the one in m_6532_: fire is doused only when the brew effect
            // list is empty, while m_6532_ checks the vanilla effect list. blockpos is m_82425_
            // moved by m_121945_ along the struck face.
            Direction direction = result.m_82434_();
            BlockPos blockpos = result.m_82425_().m_121945_(direction);
            // Six dowseFire calls are made: one at blockpos, one at its m_121945_ step along the
            // face's m_122424_, and one step along each of the four Direction.Plane.HORIZONTAL
            // directions.
            if (putOutFire) {
                this.dowseFire(blockpos);
                this.dowseFire(blockpos.m_121945_(direction.m_122424_()));
                for (Direction sideDirection : Direction.Plane.HORIZONTAL) {
                    this.dowseFire(blockpos.m_121945_(sideDirection));
                }
            }
            
            // 应用自定义药水效果
            for (BrewEffectInstance brewEffectInstance : brewEffects) {
                // The owner is read again on each iteration, and a missing or non-living owner
                // passes null to both brew calls.
                LivingEntity livingEntity = this.m_19749_() instanceof LivingEntity ? (LivingEntity)this.m_19749_() : null;
                // Each brew effect gets a directional call with the struck face, then a plain
                // block call. Both receive the stack's full area of effect, not a distance-scaled
                // one.
                brewEffectInstance.getEffect().applyDirectionalBlockEffect(
                    this.m_9236_(), 
                    result.m_82425_(), 
                    result.m_82434_(), 
                    livingEntity, 
                    brewEffectInstance.getAmplifier(), 
                    BrewUtils.getAreaOfEffect(itemstack)
                );
                brewEffectInstance.getEffect().applyBlockEffect(
                    this.m_9236_(), 
                    result.m_82425_(), 
                    livingEntity, 
                    brewEffectInstance.getDuration(), 
                    brewEffectInstance.getAmplifier(), 
                    BrewUtils.getAreaOfEffect(itemstack)
                );
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) { // 实体击中事件
        super.m_5790_(result);
        // Same guard as the block handler: only when f_46443_ is false, and never for gas brews.
        if (!this.m_9236_().f_46443_ && !this.isGas()) {
            ItemStack itemstack = this.m_7846_();
            // Brew effects are applied only through applyBlockEffect at the struck entity's
            // m_20183_ position; there is no directional call here. Vanilla potion effects are
            // left to m_6532_.
            for (BrewEffectInstance brewEffectInstance : BrewUtils.getBrewEffects(itemstack)) {
                LivingEntity livingEntity = this.m_19749_() instanceof LivingEntity ? (LivingEntity)this.m_19749_() : null;
                brewEffectInstance.getEffect().applyBlockEffect(
                    this.m_9236_(),
                    result.m_82443_().m_20183_(),
                    livingEntity,
                    brewEffectInstance.getDuration(),
                    brewEffectInstance.getAmplifier(),
                    BrewUtils.getAreaOfEffect(itemstack)
                );
            }
        }
    }

    @Override
    protected void m_6532_(HitResult result) { // 击中事件处理
        super.m_6532_(result);
        // Server only. The stack and both effect lists are read once and shared by whichever
        // branch runs below.
        if (!this.m_9236_().f_46443_) {
            ItemStack itemstack = this.m_7846_();
            Potion potion = PotionUtils.m_43579_(itemstack);
            List<MobEffectInstance> potionEffects = PotionUtils.m_43547_(itemstack);
            List<BrewEffectInstance> brewEffects = BrewUtils.getBrewEffects(itemstack);
            // Water means Potions.f_43599_ with no vanilla effects, and brew effects are not
            // checked. A water stack that carries brew effects therefore takes this branch, and
            // those effects are not splashed, clouded or gassed here.
            boolean isWater = potion == Potions.f_43599_ && potionEffects.isEmpty();
            
            if (isWater) {
                this.applyWater();
            } else if (!potionEffects.isEmpty() || !brewEffects.isEmpty()) {
                // Reached only when at least one vanilla or brew effect exists. A non-water stack
                // with neither still sends particles but applies nothing. The item picks the form:
                // gas first, then lingering, and splash for any other item, including SPLASH_BREW.
                if (this.isGas()) {
                    this.makeBrewGas(itemstack, result);
                } else if (this.isLingering()) {
                    this.makeAreaOfEffectCloud(itemstack);
                } else {
                    // On an entity hit the struck entity is passed so it receives full strength; a
                    // block hit passes null.
                    this.applySplash(
                        potionEffects, 
                        brewEffects, 
                        result.m_6662_() == HitResult.Type.ENTITY ? ((EntityHitResult)result).m_82443_() : null
                    );
                }
            }
            
            // Sent on every server-side landing, whatever branch ran, carrying the stack, the
            // position, potion.m_43491_() and the BrewUtils colour.
            ModNetwork.sendToALL(new SAddBrewParticlesPacket(
                itemstack, 
                this.m_20183_(), 
                potion.m_43491_(), 
                BrewUtils.getColor(itemstack)
            ));
            this.m_146870_();
        }
    }

    private void applyWater() { // 应用水效果（水相关事件）
        ItemStack itemStack = this.m_7846_();
        // Reach is the area of effect plus 4. With area 0, range is 4, rangeSqr is
        // Mth.m_144944_(4), and m_82377_ receives 4, 2.0 and 4.
        int range = BrewUtils.getAreaOfEffect(itemStack) + 4;
        int rangeSqr = Mth.m_144944_(range);
        AABB aabb = this.m_20191_().m_82377_((double)range, (double)range / 2.0D, (double)range);
        List<LivingEntity> list = this.m_9236_().m_6443_(LivingEntity.class, aabb, WATER_SENSITIVE);
        if (!list.isEmpty()) {
            for (LivingEntity livingentity : list) {
                double distanceSq = this.m_20280_(livingentity);
                // The box query is only a rough pass. Only entities whose distanceSq is below
                // rangeSqr and that still pass m_6126_ take 1.0 damage, from a source built with
                // this projectile and its owner.
                if (distanceSq < (double)rangeSqr && livingentity.m_6126_()) {
                    livingentity.m_6469_(
                        this.m_269291_().m_269104_(this, this.m_19749_()), 
                        1.0F
                    );
                }
            }
        }
        // Axolotls come from the same box with no distance or predicate check, and each one gets
        // m_149177_.
        List<Axolotl> axolotls = this.m_9236_().m_45976_(Axolotl.class, aabb);
        for (Axolotl axolotl : axolotls) {
            axolotl.m_149177_();
        }
    }

    private void applySplash(List<MobEffectInstance> effectInstances, List<BrewEffectInstance> brewEffectInstances, @Nullable Entity entity) {
        ItemStack itemStack = this.m_7846_();
        // Same reach as applyWater: area of effect plus 4, with half of it used vertically in the
        // box.
        int areaOfEffect = BrewUtils.getAreaOfEffect(itemStack) + 4;
        int rangeSqr = Mth.m_144944_(areaOfEffect);
        AABB aabb = this.m_20191_().m_82377_((double)areaOfEffect, (double)areaOfEffect / 2.0D, (double)areaOfEffect);
        List<LivingEntity> list = this.m_9236_().m_45976_(LivingEntity.class, aabb);
        if (!list.isEmpty()) {
            // effectSource is passed as the source of every timed effect added below.
            Entity effectSource = this.m_150173_();
            for (LivingEntity livingentity : list) {
                // Only entities that pass m_5801_ are considered, and of those only ones with
                // distanceSq below rangeSqr.
                if (livingentity.m_5801_()) {
                    double distanceSq = this.m_20280_(livingentity);
                    if (distanceSq < (double)rangeSqr) {
                        // Strength falls linearly from 1 toward 0 across the reach. With
                        // areaOfEffect 4 and a distance of 2 it is 1 - 2/4 = 0.5. The directly
                        // struck entity is forced to 1.0 whatever its distance.
                        double strength = 1.0D - Math.sqrt(distanceSq) / (double)areaOfEffect;
                        if (livingentity == entity) {
                            strength = 1.0D;
                        }
                        boolean isFriendly = false;
                        // isFriendly marks the owner itself or its allies. It is never set when the
                        // owner is missing or not living.
                        if (this.m_19749_() instanceof LivingEntity owner) {
                            if (livingentity == owner || MobUtil.areAllies(owner, livingentity)) {
                                isFriendly = true;
                            }
                        }
                        if (!effectInstances.isEmpty()) {
                            for (MobEffectInstance mobEffectInstance : effectInstances) {
                                MobEffect mobEffect = mobEffectInstance.m_19544_();
                                boolean isHarmful = mobEffect.m_19483_() == MobEffectCategory.HARMFUL;
                                boolean isInstantDamage = mobEffect == MobEffects.f_19602_;
                                // 有害效果只作用于非友方，有益效果只作用于友方
                                if (!(isFriendly && isHarmful && !isInstantDamage || !isFriendly && !isHarmful)) {
                                    // m_8093_ effects go once through m_19461_, with strength
                                    // passed as the scale. All others become a timed effect.
                                    if (mobEffect.m_8093_()) {
                                        mobEffect.m_19461_(
                                            this, 
                                            this.m_19749_(), 
                                            livingentity, 
                                            mobEffectInstance.m_19564_(), 
                                            strength
                                        );
                                    } else {
                                        // Duration is scaled by strength and rounded: 0.5 × 400 +
                                        // 0.5 gives 200. A result of 20 or less is dropped, so
                                        // weak edge hits and short effects add nothing.
                                        int scaledDuration = (int)(strength * (double)mobEffectInstance.m_19557_() + 0.5D);
                                        if (scaledDuration > 20) {
                                            livingentity.m_147207_(new MobEffectInstance(
                                                mobEffect, 
                                                scaledDuration, 
                                                mobEffectInstance.m_19564_(), 
                                                mobEffectInstance.m_19571_(), 
                                                mobEffectInstance.m_19572_()
                                            ), effectSource);
                                        }
                                    }
                                }
                            }
                        }
                        if (!brewEffectInstances.isEmpty()) {
                            for (BrewEffectInstance brewEffectInstance : brewEffectInstances) {
                                BrewEffect effect = brewEffectInstance.getEffect();
                                boolean isHarmfulBrew = effect.getCategory() == MobEffectCategory.HARMFUL;
                                // Brew effects use the strict split with no exception: harmful
                                // ones reach only non-friendly targets, and all others reach only
                                // friendly ones.
                                if (!(isFriendly && isHarmfulBrew || !isFriendly && !isHarmfulBrew)) {
                                    if (effect.isInstantenous()) {
                                        effect.applyInstantenousEffect(
                                            this, 
                                            this.m_19749_(), 
                                            livingentity, 
                                            brewEffectInstance.getAmplifier(), 
                                            strength
                                        );
                                    } else {
                                        // Non-instant brew effects are not scaled by strength.
                                        // They run as a block effect at the target's position,
                                        // with the stack's full duration and area.
                                        effect.applyBlockEffect(
                                            this.m_9236_(), 
                                            livingentity.m_20183_(), 
                                            this.m_19749_() instanceof LivingEntity ? (LivingEntity)this.m_19749_() : null, 
                                            brewEffectInstance.getDuration(), 
                                            brewEffectInstance.getAmplifier(), 
                                            BrewUtils.getAreaOfEffect(itemStack)
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void makeAreaOfEffectCloud(ItemStack brewStack) { // 生成区域效果云（云相关事件）
        // Area and lingering come from m_7846_, while effects and colour come from brewStack.
        // m_6532_ passes m_7846_ as brewStack, so both read the same stack there.
        ItemStack itemStack = this.m_7846_();
        int areaOfEffect = BrewUtils.getAreaOfEffect(itemStack);
        float lingering = BrewUtils.getLingering(itemStack);
        BrewEffectCloud lingeringPotion = new BrewEffectCloud(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
        if (this.m_19749_() instanceof LivingEntity livingEntity) {
            lingeringPotion.setOwner(livingEntity);
        }
        // Radius starts at 3 plus the area of effect, for example 5 for area 2.
        lingeringPotion.setRadius(3.0F + (float)areaOfEffect);
        // Only a lingering value below 0.3 sets a radius-on-use change, which is computed from
        // Mth.m_14207_(lingering).
        if (lingering < 0.3D) {
            lingeringPotion.setRadiusOnUse(-(0.5F - Mth.m_14207_(lingering)));
        }
        lingeringPotion.setWaitTime(10);
        // Radius per tick is the current radius divided by getDuration(), negated. It must follow
        // setRadius, or it would be based on the cloud's earlier radius.
        lingeringPotion.setRadiusPerTick(-lingeringPotion.getRadius() / (float)lingeringPotion.getDuration());
        // Each vanilla effect is copied through the MobEffectInstance copy constructor before it
        // is added.
        for (MobEffectInstance mobEffectInstance : PotionUtils.m_43571_(brewStack)) {
            lingeringPotion.addEffect(new MobEffectInstance(mobEffectInstance));
        }
        // Brew effects are copied the same way, but only those whose canLinger() returns true.
        for (BrewEffectInstance brewEffectInstance : BrewUtils.getCustomEffects(brewStack)) {
            if (brewEffectInstance.getEffect().canLinger()) {
                lingeringPotion.addBrewEffect(new BrewEffectInstance(brewEffectInstance));
            }
        }
        CompoundTag compoundtag = brewStack.m_41783_();
        // The fixed colour is set only when the tag exists and holds CustomPotionColor of the tag
        // type being checked.
        if (compoundtag != null && compoundtag.m_128425_("CustomPotionColor", 99)) {
            lingeringPotion.setFixedColor(compoundtag.m_128451_("CustomPotionColor"));
        }
        this.m_9236_().m_7967_(lingeringPotion);
    }

    private void makeBrewGas(ItemStack brewStack, HitResult result) { // 生成气云（气云相关事件）
        ItemStack itemStack = this.m_7846_();
        int areaOfEffect = BrewUtils.getAreaOfEffect(itemStack);
        // Lingering is truncated to an int before use, so 1.7 becomes 1.
        int lingering = (int)BrewUtils.getLingering(itemStack);
        // The gas sits at the BlockPos built from m_82450_, or at the struck entity's m_20183_ for
        // entity hits.
        BlockPos blockPos = BlockPos.m_274446_(result.m_82450_());
        if (result.m_6662_() == HitResult.Type.ENTITY) {
            blockPos = ((EntityHitResult)result).m_82443_().m_20183_();
        }
        BrewGas gas = new BrewGas(this.m_9236_(), (double)blockPos.m_123341_(), (double)blockPos.m_123342_(), (double)blockPos.m_123343_());
        LivingEntity livingEntity = null;
        if (this.m_19749_() instanceof LivingEntity) {
            livingEntity = (LivingEntity)this.m_19749_();
        }
        // The third and fourth arguments are 120 × (lingering + 1) and 3 × (area + 1). Lingering 1
        // with area 0 gives 240 and 3.
        gas.setGas(
            PotionUtils.m_43571_(brewStack), 
            BrewUtils.getCustomEffects(brewStack), 
            120 * (lingering + 1), 
            3 * (areaOfEffect + 1), 
            livingEntity
        );
        this.m_9236_().m_7967_(gas);
        if (!this.m_9236_().f_46443_) {
            // The BREW_GAS sound goes to all clients at the gas position, with volume 1.0 and
            // pitch 0.9 plus a tenth of m_188501_.
            ModNetwork.sendToALL(new SPlayWorldSoundPacket(
                blockPos, 
                ModSounds.BREW_GAS.get(), 
                1.0F, 
                this.m_9236_().f_46441_.m_188501_() * 0.1F + 0.9F
            ));
        }
    }

    private boolean isLingering() { // 判断是否为驻留药水
        // Lingering and gas are decided only by m_150930_ against the Goety items. Any other item
        // falls to the splash path.
        return this.m_7846_().m_150930_(ModItems.LINGERING_BREW.get());
    }

    private boolean isGas() { // 判断是否为气体药水
        return this.m_7846_().m_150930_(ModItems.GAS_BREW.get());
    }

    private void dowseFire(BlockPos blockPos) { // 熄灭火焰（火焰相关事件）
        BlockState blockstate = this.m_9236_().m_8055_(blockPos);
        // Only the first matching case runs. Blocks in BlockTags.f_13076_ go to m_7471_, candles
        // go to AbstractCandleBlock.m_151899_, and campfires get a level event, m_152749_ with the
        // owner, and a state with f_51227_ set to false.
        if (blockstate.m_204336_(BlockTags.f_13076_)) {
            this.m_9236_().m_7471_(blockPos, false);
        } else if (AbstractCandleBlock.m_151933_(blockstate)) {
            AbstractCandleBlock.m_151899_(null, blockstate, this.m_9236_(), blockPos);
        } else if (CampfireBlock.m_51319_(blockstate)) {
            this.m_9236_().m_5898_(null, 1009, blockPos, 0);
            CampfireBlock.m_152749_(this.m_19749_(), this.m_9236_(), blockPos, blockstate);
            this.m_9236_().m_46597_(blockPos, blockstate.m_61124_(CampfireBlock.f_51227_, false));
        }
    }
}
