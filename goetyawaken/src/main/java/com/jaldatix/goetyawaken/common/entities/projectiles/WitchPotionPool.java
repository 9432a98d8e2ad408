/*
 * Extends AcidPool into a pool that runs as one of two synced subtypes, POISON or BREW, chosen by
 * initPoison or initBrew. Every 5 ticks, a non-empty brew effect list is applied to eligible
 * living entities in range, at most once per 20 ticks per entity. Every 10 ticks a POISON pool
 * applies its stored poison and wears down gear, and the parent damage logic runs when damage is
 * above zero. In POISON mode the radius grows linearly on the server from startRadius to
 * targetRadius, and every other server tick dust particles in the pool colour fill the disc; all
 * this state round-trips through NBT.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.common.effects.brew.BrewEffectInstance;
import com.Polarice3.Goety.common.entities.projectiles.AcidPool;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

/**
 * 女巫药水池。
 * <p>
 * 毒雾：半径随时间生长，对池内生物施加毒药效并损耗装备耐久。
 * <p>
 * 药液：对池内生物周期性施加药液效果。
 */
public class WitchPotionPool extends AcidPool {

    /**
     * Subtype codes kept in DATA_SUBTYPE; the registered default 0 equals POISON.
     */
    public static final byte POISON = 0;
    public static final byte BREW = 1;
    public static final byte RESIDUE = 2;

    /**
     * Durability taken from each damageable item on every poison pass, that is every 10 ticks
     * while the entity stays in range.
     */
    private static final int EQUIPMENT_DAMAGE = 2;
    /**
     * Wait in ticks before the brew effects may hit the same entity again; checked against
     * brewVictims in tickBrewEffects.
     */
    private static final int BREW_REAPPLY_TICKS = 20;
    /**
     * Slots worn down by tickPoison: both hands and all four armour slots.
     */
    private static final EquipmentSlot[] DAMAGE_SLOTS = new EquipmentSlot[]{
            EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND,
            EquipmentSlot.HEAD, EquipmentSlot.CHEST,
            EquipmentSlot.LEGS, EquipmentSlot.FEET};

    /**
     * Synced subtype byte, so both sides agree on whether the pool is a poison cloud or a brew
     * pool.
     */
    private static final EntityDataAccessor<Byte> DATA_SUBTYPE = SynchedEntityData.m_135353_(WitchPotionPool.class, EntityDataSerializers.f_135027_);

    // ================ 药液效果 ================
    private final List<BrewEffectInstance> brewEffects = new ArrayList<>();
    /**
     * Maps each entity hit by the brew effects to the age at which it may be hit again; finished
     * or dead entries are pruned at the start of each brew pass.
     */
    private final Map<LivingEntity, Integer> brewVictims = new HashMap<>();
    /**
     * Effect applied by tickPoison; it is set only through setPoison or when loading NBT, and each
     * application uses a new instance built from it.
     */
    @Nullable
    private MobEffectInstance poison;

    // ================ 毒雾生长动画 ================
    private float startRadius;
    /**
     * growAge counts up to growTicks; a growTicks of 0 turns growth off, which initBrew relies on.
     */
    private float targetRadius;
    private int growTicks;
    private int growAge;

    public WitchPotionPool(EntityType<? extends WitchPotionPool> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Default 0 means a pool that is never initialised behaves as POISON.
        this.m_20088_().m_135372_(DATA_SUBTYPE, (byte) 0);
    }

    public byte getSubType() {
        return this.m_20088_().m_135370_(DATA_SUBTYPE);
    }

    public void setSubType(byte subType) {
        this.m_20088_().m_135381_(DATA_SUBTYPE, subType);
    }

    // ================ 初始化 ================

    /** 初始化毒雾 */
    public void initPoison(float startRadius, float targetRadius, int growTicks, int duration, float damagePerCloud, int color, MobEffectInstance poison) {
        this.setSubType(POISON);
        this.setPotion(Potions.f_43598_);
        // A null poison is skipped, so the pool then gets no parent effect.
        if (poison != null) {
            this.addEffect(poison);
        }
        this.setColor(color);
        this.setRadius(startRadius);
        this.setDamage(damagePerCloud);
        this.setInvTime(-1);
        this.setDuration(duration);
        this.setSoundEvent(ModSounds.BREW_POOL_ACID.get());
        this.setExplodeEffect(true);
        // Growth starts from zero progress; with startRadius 1, targetRadius 5 and growTicks 40,
        // the radius reaches 3 after 20 ticks.
        this.startRadius = startRadius;
        this.targetRadius = targetRadius;
        this.growTicks = growTicks;
        this.growAge = 0;
    }

    /** 初始化药液池 */
    public void initBrew(float radius, int duration, float damagePerTick, int color, MobEffectInstance poison) {
        this.setSubType(BREW);
        this.setPotion(Potions.f_43598_);
        if (poison != null) {
            this.addEffect(poison);
        }
        this.setColor(color);
        this.setRadius(radius);
        this.setDamage(damagePerTick);
        this.setInvTime(-1);
        this.setDuration(duration);
        this.setSoundEvent(ModSounds.BREW_POOL_ACID.get());
        this.setExplodeEffect(true);
        // Brew pools keep a fixed radius because growTicks 0 makes the growth branch in the tick
        // method skip.
        this.growTicks = 0;
    }

    public void setPoison(@Nullable MobEffectInstance poison) {
        this.poison = poison;
    }

    public void addBrewEffect(BrewEffectInstance instance) {
        // Effects added here are applied by tickBrewEffects and saved under BrewEffects.
        this.brewEffects.add(instance);
    }

    public List<BrewEffectInstance> getBrewEffects() {
        // Returns the field itself, so a caller's changes to the list affect this pool.
        return this.brewEffects;
    }

    // ================ 生命周期 ================

    /**
     * 每5tick处理药液效果；每10tick处理毒雾，且有伤害时走父类的伤害逻辑。
     */
    @Override
    public void poolTick() {
        // Example: at age 20 both the 5-tick brew pass and the 10-tick branch run; at age 15 only
        // the brew pass runs.
        int age = this.f_19797_;
        if (!this.brewEffects.isEmpty() && age % 5 == 0) {
            this.tickBrewEffects();
        }
        if (age % 10 == 0) {
            if (this.getSubType() == POISON) {
                this.tickPoison();
            }
            // The parent damage logic is skipped entirely when damage is zero or below.
            if (this.getDamage() > 0) {
                super.poolTick();
            }
        }
    }

    /** 毒雾期对池内生物施加毒药效与装备耐久损坏 */
    private void tickPoison() {
        // Entities are gathered from the bounding box first, then narrowed to the circle by
        // inRadius.
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_())) {
            if (this.canAffect(living) && this.inRadius(living)) {
                if (this.poison != null) {
                    living.m_147207_(new MobEffectInstance(this.poison), this);
                }
                for (EquipmentSlot slot : DAMAGE_SLOTS) {
                    ItemStack stack = living.m_6844_(slot);
                    // Only items for which m_41763_ holds lose durability; the callback receives
                    // the slot the item was in.
                    if (stack.m_41763_()) {
                        stack.m_41622_(EQUIPMENT_DAMAGE, living, (user) -> user.m_21166_(slot));
                    }
                }
            }
        }
    }

    /** 施加药液效果：同一生物每20tick重复一次 */
    private void tickBrewEffects() {
        int age = this.f_19797_;
        // Removes entries whose wait has ended or whose entity fails m_6084_, so only pending
        // waits remain before the scan.
        this.brewVictims.entrySet().removeIf(entry -> age >= entry.getValue() || !entry.getKey().m_6084_());
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_())) {
            if (this.canAffect(living) && this.inRadius(living)) {
                Integer nextApply = this.brewVictims.get(living);
                // Example: an entity hit at age 40 is stored with 60; passes at 45, 50 and 55 skip
                // it, and at 60 its entry is pruned and it is hit again.
                if (nextApply != null && age < nextApply) {
                    continue;
                }
                this.brewVictims.put(living, age + BREW_REAPPLY_TICKS);
                for (BrewEffectInstance instance : this.brewEffects) {
                    // Only effects whose canLinger holds are applied, each as an instant effect
                    // with the owner as source entity and a factor of 0.5.
                    if (instance.getEffect().canLinger()) {
                        instance.getEffect().applyInstantenousEffect(this, this.m_269323_(), living,
                                instance.getAmplifier(), 0.5D);
                    }
                }
            }
        }
    }

    private boolean canAffect(LivingEntity living) {
        // The living entity must pass both m_5801_ and the EntitySelector.f_20406_ predicate.
        if (!living.m_5801_() || !EntitySelector.f_20406_.test(living)) {
            return false;
        }
        LivingEntity owner = this.m_269323_();
        // Without an owner every entity that passes the checks above is affected; with an owner,
        // the owner and its allies per MobUtil.areAllies are spared.
        return owner == null || (living != owner && !MobUtil.areAllies(owner, living));
    }

    private boolean inRadius(LivingEntity living) {
        float radius = this.radius();
        double horizontalDist = living.m_20185_() - this.m_20185_();
        double verticalDist = living.m_20189_() - this.m_20189_();
        // Compares squared distance on the m_20185_ and m_20189_ axes, the same two used to place
        // particles on the disc, so m_20186_ is never checked and no square root is needed; radius
        // 3 admits offsets whose squares sum to 9 or less.
        return horizontalDist * horizontalDist + verticalDist * verticalDist <= radius * radius;
    }

    // ================ 序列化 ================

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128344_("SubType", this.getSubType());
        // BrewEffects and Poison are written only when present; the load method checks for each
        // key before reading it.
        if (!this.brewEffects.isEmpty()) {
            ListTag effectList = new ListTag();
            for (BrewEffectInstance instance : this.brewEffects) {
                effectList.add(instance.save(new CompoundTag()));
            }
            tag.m_128365_("BrewEffects", effectList);
        }
        if (this.poison != null) {
            tag.m_128365_("Poison", this.poison.m_19555_(new CompoundTag()));
        }
        // Growth progress is saved so that a reloaded pool resumes growing where it stopped.
        tag.m_128350_("StartRadius", this.startRadius);
        tag.m_128350_("TargetRadius", this.targetRadius);
        tag.m_128405_("GrowTicks", this.growTicks);
        tag.m_128405_("GrowAge", this.growAge);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setSubType(tag.m_128445_("SubType"));
        // 9 is the NBT list tag type and 10 the compound type; entries that
        // BrewEffectInstance.load returns as null are skipped.
        if (tag.m_128425_("BrewEffects", 9)) {
            ListTag effectList = tag.m_128437_("BrewEffects", 10);
            for (int index = 0; index < effectList.size(); index++) {
                BrewEffectInstance instance = BrewEffectInstance.load(effectList.m_128728_(index));
                if (instance != null) {
                    this.brewEffects.add(instance);
                }
            }
        }
        if (tag.m_128425_("Poison", 10)) {
            this.poison = MobEffectInstance.m_19560_(tag.m_128469_("Poison"));
        }
        // Missing keys read as 0, which leaves growTicks at 0 and growth turned off.
        this.startRadius = tag.m_128457_("StartRadius");
        this.targetRadius = tag.m_128457_("TargetRadius");
        this.growTicks = tag.m_128451_("GrowTicks");
        this.growAge = tag.m_128451_("GrowAge");
    }

    // ================ 毒气生长 / 粒子 ================

    @Override
    public void m_8119_() {
        // Growth runs only on the server side and stops once growAge reaches growTicks; the radius
        // is set before the parent tick, so this tick already uses it.
        if (!this.m_9236_().f_46443_ && this.growTicks > 0 && this.growAge < this.growTicks) {
            this.growAge++;
            float progress = (float) this.growAge / (float) this.growTicks;
            this.setRadius(this.startRadius + (this.targetRadius - this.startRadius) * progress);
        }
        super.m_8119_();
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Particles are sent only on even ticks.
            if (this.f_19797_ % 2 == 0) {
                this.spawnPoolParticles(serverLevel);
            }
        }
    }

    private void spawnPoolParticles(ServerLevel serverLevel) {
        int color = this.getColor();
        // Splits the 0xRRGGBB colour into channels from 0 to 1; 0x80FF00 gives about 0.50, 1.0 and
        // 0.0.
        float red = ((color >> 16) & 0xFF) / 255.0F;
        float green = ((color >> 8) & 0xFF) / 255.0F;
        float blue = (color & 0xFF) / 255.0F;
        float radius = this.radius();
        for (int index = 0; index < 10; index++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2D;
            // Taking the square root of a uniform random value spreads points evenly over the disc
            // area instead of bunching them at the centre.
            double distance = Math.sqrt(this.f_19796_.m_188500_()) * radius;
            double x = this.m_20185_() + Math.cos(angle) * distance;
            double z = this.m_20189_() + Math.sin(angle) * distance;
            serverLevel.m_8767_(
                    new DustParticleOptions(new Vector3f(red, green, blue), 1.0F),
                    x, this.m_20186_() + 0.1D + this.f_19796_.m_188500_() * 0.15D, z,
                    1, 0.0D, 0.01D, 0.0D, 0.0D);
            // About 35% of points also get a second particle placed slightly higher.
            if (this.f_19796_.m_188501_() < 0.35F) {
                serverLevel.m_8767_(ParticleTypes.f_123771_,
                        x, this.m_20186_() + 0.15D, z,
                        1, 0.0D, 0.02D, 0.0D, 0.0D);
            }
        }
    }
}
