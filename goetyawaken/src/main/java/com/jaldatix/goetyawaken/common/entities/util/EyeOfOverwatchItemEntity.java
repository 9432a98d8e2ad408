/*
 * Subclass of ItemEntity whose overrides return fixed answers: m_5825_ returns true, while
 * m_6060_, m_6051_, m_20077_ and m_6469_ return false, so m_6469_ rejects every damage source and
 * amount. The position constructor calls m_32010_(30), m_32064_ and m_146915_(true), and m_8119_
 * reapplies m_149678_, m_146915_(true) and m_20242_(true) whenever the level's m_5776_ is false.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 悬浮物品实体 - 无重力、防火且不受伤害的物品实体
 */
public class EyeOfOverwatchItemEntity extends ItemEntity {

    private int floatTimer = 0;

    public EyeOfOverwatchItemEntity(EntityType<? extends ItemEntity> entityType, Level level) {
        super(entityType, level);
    }

    public EyeOfOverwatchItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level, x, y, z, stack);
        this.m_32010_(30);
        this.m_32064_();
        this.m_146915_(true);
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!this.m_9236_().m_5776_()) {
            this.m_149678_();
            this.m_146915_(true);
            this.m_20242_(true);
        }

        // f_19864_ is cleared after super.m_8119_ and after the m_5776_-gated block, so it is
        // reset on every call, whatever m_5776_ returns.
        this.f_19864_ = false;
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    public boolean m_6051_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean m_20077_() {
        return false;
    }
}
