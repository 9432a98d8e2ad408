// Stand-in for Goety's PoisonQuill (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

/** The poison dart spell's dart: extra damage, poison duration, spear and water forms. */
public class PoisonQuill extends AbstractArrow {
    private boolean spear;
    private int spearLevel;
    private float extraDamage;
    private int duration;
    private boolean aqua;

    public PoisonQuill(EntityType<? extends PoisonQuill> type, Level level) {
        super(type, level);
    }

    public PoisonQuill(Level level, LivingEntity shooter) {
        super(com.Polarice3.Goety.common.entities.ModEntityType.POISON_QUILL.get(), shooter, level);
    }

    public void setSpear(boolean spear, int level) {
        this.spear = spear;
        this.spearLevel = level;
    }

    public boolean isSpear() {
        return this.spear;
    }

    public int getSpearLevel() {
        return this.spearLevel;
    }

    public void setExtraDamage(float extraDamage) {
        this.extraDamage = extraDamage;
    }

    public float getExtraDamage() {
        return this.extraDamage;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setAqua(boolean aqua) {
        this.aqua = aqua;
    }

    public boolean isAqua() {
        return this.aqua;
    }
}
