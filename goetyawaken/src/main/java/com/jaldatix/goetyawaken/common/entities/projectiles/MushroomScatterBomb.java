/*
 * Turns a scatter bomb projectile into a mushroom-themed blast that hurts entities nearby, leaves
 * an acid pool and may plant poisonous mushrooms around the impact point. The hit handler first
 * works out the explosion damage, either from config plus extra damage or from the owning Mob's
 * attribute. Inside a ServerLevel it then spawns the pool, scatters mushrooms and sends particles.
 * The acid pool's damage is stored per bomb, saved in the entity tag and falls back to a config
 * value while unset. The owner, when it is a LivingEntity, is passed on to the pool and to each
 * planted mushroom's block entity.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.client.particles.CircleExplodeParticleOption;
import com.Polarice3.Goety.client.particles.DustCloudParticleOption;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.client.particles.SphereExplodeParticleOption;
import com.Polarice3.Goety.client.particles.VerticalCircleExplodeParticleOption;
import com.Polarice3.Goety.common.entities.projectiles.AcidPool;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.SpellExplosion;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.blocks.ModBlocks;
import com.jaldatix.goetyawaken.common.blocks.entity.PoisonousMushroomBlockEntity;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.MushroomBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class MushroomScatterBomb extends NewScatterBomb {

    /**
     * Negative means unset. Reads then fall back to the config value, so -1 acts as a sentinel and
     * an explicit 0 still counts as a real value.
     */
    private float acidPoolDamage = -1f;

    public MushroomScatterBomb(EntityType<? extends Projectile> type, Level world) {
        super(type, world);
    }

    public MushroomScatterBomb(double x, double y, double z, Level world) {
        this(entityType(), world);
        this.m_6034_(x, y, z);
    }

    public static EntityType<MushroomScatterBomb> entityType() {
        return ModEntityType.MUSHROOM_SCATTER_BOMB.get();
    }

    public MushroomScatterBomb(LivingEntity livingEntity, Level world) {
        // Spawns the bomb at the entity's x and z, 0.1 below the m_20188_ height, then passes the
        // entity to m_5602_.
        this(livingEntity.m_20185_(), livingEntity.m_20188_() - (double) 0.1F, livingEntity.m_20189_(), world);
        this.m_5602_(livingEntity);
    }

    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("AcidPoolDamage")) {
            this.setAcidPoolDamage(compound.m_128457_("AcidPoolDamage"));
        }
    }

    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Always writes the resolved value, so an unset bomb saves the config value of that
        // moment. For example, with the field at -1 and the config at 3, the tag gets 3, and after
        // loading the bomb keeps 3 even if the config later changes.
        compound.m_128350_("AcidPoolDamage", this.getAcidPoolDamage());
    }

    public float getAcidPoolDamage() {
        if (this.acidPoolDamage < 0) {
            return (float) Config.mushroomScatterBombAcidBaseDamage;
        } else {
            return this.acidPoolDamage;
        }
    }

    public void setAcidPoolDamage(float acidPoolDamage) {
        this.acidPoolDamage = acidPoolDamage;
    }

    protected void m_6532_(HitResult result) {
        if (!this.m_9236_().m_5776_()) {
            // The difference of the two random draws lies in (-1, 1), so the pitch lands between
            // 0.56 and 0.84.
            this.m_5496_(SoundEvents.f_11913_, 4.0F, (1.0F + (this.m_9236_().f_46441_.m_188501_() - this.m_9236_().f_46441_.m_188501_()) * 0.2F) * 0.7F);
            // Default damage is the config base plus this bomb's extra damage.
            float damage = (float) Config.scatterBombBaseDamage + this.getExtraDamage();
            if (this.m_19749_() instanceof Mob owner) {
                if (owner.m_21051_(Attributes.f_22281_) != null) {
                    // Replaces, rather than adds to, the default. A Mob whose f_22281_ attribute
                    // is 8 gives damage 4, whatever the config holds.
                    damage = (float) owner.m_21133_(Attributes.f_22281_) / 2.0F;
                }
            }

            float originalRadius = this.getExplosionRadius();
            // Built at the bomb's position with the unmodified radius, which is also reused below
            // for the particle ring sizes.
            SpellExplosion spellExplosion = new SpellExplosion(this.m_9236_(), this, this.m_269291_().m_269036_(this, this.m_19749_()), this.m_20185_(), this.m_20186_(), this.m_20189_(), originalRadius, damage) {
                public void explodeHurt(Entity entity, DamageSource source, double x, double y, double z, double radius, float baseDamage) {
                    super.explodeHurt(entity, source, x, y, z, radius, baseDamage);
                    // Runs after the normal explosion hurt, so each entity it reaches ends with
                    // f_19802_ set to 15.
                    entity.f_19802_ = 15;
                }
            };
            if (this.m_9236_() instanceof ServerLevel serverWorld) {
                AcidPool acidPool = new AcidPool((EntityType) com.Polarice3.Goety.common.entities.ModEntityType.ACID_POOL.get(), this.m_9236_());
                acidPool.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                if (this.m_19749_() != null && this.m_19749_() instanceof LivingEntity) {
                    acidPool.setOwner((LivingEntity)this.m_19749_());
                }

                // Pool settings are fixed here: radius 1.5, a set colour and duration 80, with
                // only the damage varying per bomb.
                acidPool.setRadius(1.5F);
                acidPool.setDamage(this.getAcidPoolDamage());
                acidPool.setColor(2143038);
                acidPool.setDuration(80);
                serverWorld.m_7967_(acidPool);

                BlockPos blockPos = BlockPos.m_274561_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                int range = 2;

                // Scans a 5 by 5 by 5 cube around the impact block, 125 cells in all. Each cell
                // gets its own 4% roll, about 5 attempts per blast on average, and the config flag
                // must also allow planting.
                for (int x = -range; x <= range; ++x) {
                    for (int z = -range; z <= range; ++z) {
                        for (int ys = -2; ys <= 2; ++ys) {
                            BlockPos relativePos = blockPos.m_7918_(x, ys, z);
                            if (this.m_9236_().f_46441_.m_188500_() < 0.04 && AttributesConfig.AllowMushroomMonstrosityPlantPoisonousMushroom.get()) {
                                // The candidate spot is the cell above, so planting reaches from
                                // one block below the impact to three above.
                                BlockPos up = relativePos.m_7494_();
                                if (!this.m_9236_().m_8055_(up).m_60804_(this.m_9236_(), up) && this.canMushroomSurviveIgnoringFluid(this.m_9236_(), up)) {
                                    // Overwrites the candidate block with the mushroom's default
                                    // state, passing flag 3.
                                    this.m_9236_().m_7731_(up, ((MushroomBlock)ModBlocks.POISONOUS_MUSHROOM.get()).m_49966_(), 3);
                                    // Only a poisonous mushroom block entity at that spot takes
                                    // the owner. Without an owner, or when the owner isn't living,
                                    // it is left unset.
                                    if (this.m_9236_().m_7702_(up) instanceof PoisonousMushroomBlockEntity tileEntity && this.m_19749_() != null && this.m_19749_() instanceof LivingEntity) {
                                        tileEntity.setOwner((LivingEntity)this.m_19749_());
                                    }
                                }
                            }
                        }
                    }
                }

                ServerParticleUtil.addParticlesAroundSelf(serverWorld, (ParticleOptions) ModParticleTypes.BIG_FIRE.get(), this);
                ServerParticleUtil.addAuraParticles(serverWorld, (ParticleOptions)ModParticleTypes.BIG_FIRE_GROUND.get(), this, 2.0F);
                ColorUtil colorUtil = new ColorUtil(16769411);
                serverWorld.m_8767_(new CircleExplodeParticleOption((double)colorUtil.red, (double)colorUtil.green, (double)colorUtil.blue, (double)originalRadius, 1), this.m_20185_(), BlockFinder.moveDownToGround(this), this.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
                serverWorld.m_8767_(new SphereExplodeParticleOption((double)colorUtil.red, (double)colorUtil.green, (double)colorUtil.blue, (double)originalRadius, 1), this.m_20185_(), BlockFinder.moveDownToGround(this) + 0.5D, this.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
                serverWorld.m_8767_(new VerticalCircleExplodeParticleOption((double)colorUtil.red, (double)colorUtil.green, (double)colorUtil.blue, (double)originalRadius, 1), this.m_20185_(), BlockFinder.moveDownToGround(this) + 0.5D, this.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);

                ServerParticleUtil.circularParticles(serverWorld, new DustCloudParticleOption(new Vector3f(Vec3.m_82501_(8471362).m_252839_()), 1.0F), this.m_20185_(), this.m_20186_() + 0.25, this.m_20189_(), 0.0F, 0.14, 0.0F, 1.0F);
            }

            // Sits outside the ServerLevel branch, so it runs whenever the outer level check
            // passes, even when no pool or particles were made.
            this.m_146870_();
        }
    }

    /**
     * Like a survival check for a mushroom, but it also lets a spot holding fluid count as free.
     */
    private boolean canMushroomSurviveIgnoringFluid(Level level, BlockPos pos) {
        BlockPos blockPos = pos.m_7495_();
        BlockState blockState = level.m_8055_(blockPos);
        BlockState spaceState = level.m_8055_(pos);
        // The spot is free when the block state passes m_60795_ or its fluid state passes
        // m_76170_.
        boolean hasSpace = spaceState.m_60795_() || spaceState.m_60819_().m_76170_();
        // Support needs the block below to pass the m_60783_ check on its upward face, or to carry
        // either of the two block tags. Both conditions must hold.
        boolean hasValidSupport = blockState.m_60783_(level, blockPos, Direction.UP) || blockState.m_204336_(BlockTags.f_144274_) || blockState.m_204336_(BlockTags.f_13057_);
        return hasSpace && hasValidSupport;
    }
}
