// Stand-in for Minecraft's AbstractSkeleton (host engine, not available here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** The vanilla skeletons' base: undead archers. */
public abstract class AbstractSkeleton extends Monster implements RangedAttackMob {
    protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) {
        super(type, level);
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_32166_() {
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25D);
    }

    /** registerGoals: shoots its target with the bow in hand, strolls and looks about, and hunts players and iron golems. */
    @Override
    protected void m_8099_() {
        // In this stub the bow goal is fixed at priority 4 whatever the difficulty or the held
        // weapon, and there is no sun shelter, wolf fleeing or turtle hunting, unlike vanilla.
        this.f_21345_.m_25352_(4, new net.minecraft.world.entity.ai.goal.RangedBowAttackGoal<>(this, 1.0D, 20, 15.0F));
        this.f_21345_.m_25352_(5, new net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(6, new net.minecraft.world.entity.ai.goal.LookAtPlayerGoal(this, net.minecraft.world.entity.player.Player.class, 8.0F));
        this.f_21345_.m_25352_(6, new net.minecraft.world.entity.ai.goal.RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, net.minecraft.world.entity.player.Player.class, true));
        this.f_21346_.m_25352_(3, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, net.minecraft.world.entity.animal.IronGolem.class, true));
    }

    /** finalizeSpawn: it spawns with a bow in its hand. */
    @Override
    public net.minecraft.world.entity.SpawnGroupData m_6518_(net.minecraft.world.level.ServerLevelAccessor level, net.minecraft.world.DifficultyInstance difficulty,
            net.minecraft.world.entity.MobSpawnType reason, net.minecraft.world.entity.SpawnGroupData spawnData, net.minecraft.nbt.CompoundTag tag) {
        // No equipment enchantments, loot pickup or weapon-goal reassessment follow, unlike
        // vanilla.
        this.m_213945_(this.f_19796_, difficulty);
        return super.m_6518_(level, difficulty, reason, spawnData, tag);
    }

    /** populateDefaultEquipmentSlots: a bow. */
    @Override
    protected void m_213945_(net.minecraft.util.RandomSource random, net.minecraft.world.DifficultyInstance difficulty) {
        this.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
    }

    /** getArrow: the arrow this skeleton shoots; subclasses add to it. */
    protected AbstractArrow m_7932_(ItemStack arrow, float distanceFactor) {
        // The arrow stack argument is ignored, so a tipped arrow gives a plain arrow, and the
        // bow's enchantments add nothing, unlike vanilla.
        Arrow shot = new Arrow(this.m_9236_(), this);
        shot.m_36781_(distanceFactor * 2.0D + this.f_19796_.m_188583_() * 0.25D + this.m_9236_().m_46791_().m_19028_() * 0.11D);
        return shot;
    }

    /** performRangedAttack: shoots an arrow that arcs onto the target. */
    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
        // Always a fresh arrow stack rather than what the held bow would load, and no shooting
        // sound plays, unlike vanilla.
        AbstractArrow arrow = this.m_7932_(new ItemStack(Items.f_42412_), distanceFactor);
        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20227_(1.0D / 3.0D) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        arrow.m_6686_(dx, dy + horizontal * 0.2D, dz, 1.6F, (float) (14 - this.m_9236_().m_46791_().m_19028_() * 4));
        this.m_9236_().m_7967_(arrow);
    }

    /** getStepSound */
    protected net.minecraft.sounds.SoundEvent m_7878_() {
        return net.minecraft.sounds.SoundEvents.f_12383_;
    }

    @Override
    protected void m_7355_(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        this.m_5496_(this.m_7878_(), 0.15F, 1.0F);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }
}
