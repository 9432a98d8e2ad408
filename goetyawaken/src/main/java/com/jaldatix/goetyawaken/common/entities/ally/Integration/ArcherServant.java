/*
 * An AbstractIllagerServant archer. It is handed Items.f_42411_ in its main hand on spawn, gets a
 * RangedBowAttackGoal, and uses m_6504_ to build and aim each arrow itself.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * An illager archer: spawns with a bow and shoots its target. Its entity type and attributes are
 * registered only while its mod is loaded.
 */
public class ArcherServant extends AbstractIllagerServant implements RangedAttackMob {

    public ArcherServant(EntityType<? extends ArcherServant> type, Level worldIn) {
        super(type, worldIn);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // RangedBowAttackGoal at speed 1.0, with 20 ticks between shots and a 15-block radius, at
        // priority 4 beside the parent's goals.
        this.f_21345_.m_25352_(4, new RangedBowAttackGoal<>(this, 1.0D, 20, 15.0F));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22279_, 0.33D);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // The item is equipped before the parent's spawn handling runs.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
        return super.m_6518_(level, difficulty, reason, spawnData, tag);
    }

    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        AbstractArrow arrow = ProjectileUtil.m_37300_(this, new ItemStack(Items.f_42412_), velocity);
        double dx = target.m_20185_() - this.m_20185_();
        // dy runs from the arrow's m_20186_ to the target's m_20227_(1/3), not from the archer
        // itself.
        double dy = target.m_20227_(0.3333333333333333D) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        // Raises the aim by a fifth of the horizontal distance: dx 12 and dz 5 give 13, so dy
        // grows by 2.6. Power is fixed at 1.6 with spread 4.0; velocity only feeds m_37300_.
        arrow.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2D, dz, 1.6F, 4.0F);
        this.m_9236_().m_7967_(arrow);
    }
}
