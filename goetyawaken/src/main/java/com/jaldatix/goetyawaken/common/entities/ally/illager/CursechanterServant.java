/*
 * Defines an allied illager spellcaster servant that buffs allies, curses foes and fights in melee
 * or at range, driven by goals that reach back into it through the cursechanter interface. Those
 * goals read and write the three cooldown counters and the buffed-target list held here; the
 * counters persist in save data, while the list is kept only in memory. One synced integer carries
 * the animation state, and each tick runs the shared cursechanter logic and then the client or
 * server animation step. On death without an idol, an owner wearing the nameless set gets it back
 * as a bound cursechanter.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.ally.illager.SpellcasterIllagerServant;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ai.cursechanter.CursechanterBuffGoal;
import com.jaldatix.goetyawaken.common.entities.ai.cursechanter.CursechanterCurseGoal;
import com.jaldatix.goetyawaken.common.entities.ai.cursechanter.CursechanterKiteGoal;
import com.jaldatix.goetyawaken.common.entities.ai.cursechanter.CursechanterMeleeGoal;
import com.jaldatix.goetyawaken.common.entities.ai.cursechanter.CursechanterRangedGoal;
import com.jaldatix.goetyawaken.common.entities.ai.cursechanter.ICursechanter;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundCursechanter;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.event.ForgeEventFactory;

public class CursechanterServant extends SpellcasterIllagerServant implements ICursechanter {

    /**
     * Synced integer that carries the current animation state between server and client; the
     * interface reaches it through getAnimationDataAccessor, and its value starts at 0.
     */
    private static final EntityDataAccessor<Integer> ANIM_STATE = SynchedEntityData.m_135353_(CursechanterServant.class,
            EntityDataSerializers.f_135028_);
    /**
     * One animation state per action; the client starts and stops these from the synced value, and
     * each is exposed through a matching getter for the model.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState attackAnimationState = new AnimationState();
    public final AnimationState rangeAttackAnimationState = new AnimationState();
    public final AnimationState celebrateAnimationState = new AnimationState();
    public final AnimationState castEnchantAnimationState = new AnimationState();
    public final AnimationState castCurseAnimationState = new AnimationState();

    /**
     * UUIDs of the entities this servant has buffed, shared by reference with its goals; it is not
     * written to save data, so it starts empty after every load.
     */
    private final List<UUID> buffedTargets = new ArrayList<>();
    /**
     * Tick counters read and set by the goals through the interface getters and setters; they are
     * saved under the three keys in save data.
     */
    private int enchantCool;
    private int curseCool;
    private int rangedCool;

    public CursechanterServant(EntityType<? extends CursechanterServant> type, Level worldIn) {
        super(type, worldIn);
    }

    /**
     * Builds the registered attribute set from monster defaults, reading health, armor, toughness,
     * damage and follow range from config; movement speed is fixed at 0.35.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.CursechanterHealth.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.CursechanterArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.CursechanterArmorToughness.get())
                .m_22268_(Attributes.f_22281_, AttributesConfig.CursechanterAttackDamage.get())
                .m_22268_(Attributes.f_22277_, AttributesConfig.CursechanterFollowRange.get())
                .m_22268_(Attributes.f_22279_, 0.35D);
    }

    @Override
    public void setConfigurableAttributes() {
        // Reapplies the same config values to a live entity's base attributes, so config changes
        // reach servants that already exist; speed stays at 0.35 as in the registered set.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.CursechanterHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.CursechanterArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_),
                AttributesConfig.CursechanterArmorToughness.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_),
                AttributesConfig.CursechanterAttackDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_),
                AttributesConfig.CursechanterFollowRange.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), 0.35D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers have higher priority: floating wins over everything, buffing and cursing
        // share priority 1, then melee, ranged and kiting, with strolling and looking around left
        // for idle time.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new CursechanterBuffGoal<>(this));
        this.f_21345_.m_25352_(1, new CursechanterCurseGoal<>(this));
        this.f_21345_.m_25352_(2, new CursechanterMeleeGoal<>(this));
        this.f_21345_.m_25352_(3, new CursechanterRangedGoal<>(this));
        this.f_21345_.m_25352_(4, new CursechanterKiteGoal<>(this));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(11, new RandomLookAroundGoal(this));

    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the animation value with 0 as its start, which must happen before any tick
        // reads or writes it.
        this.f_19804_.m_135372_(ANIM_STATE, 0);
    }

    @Override
    public void setCasting(boolean pCasting) {
        // Casting is stored in the parent's spell field, so true always maps to SUMMON_VEX and
        // false to NONE, and isCasting reads back whether any spell is set.
        this.setIsCastingSpell(
                pCasting ? IllagerServantSpell.SUMMON_VEX : IllagerServantSpell.NONE);
    }

    @Override
    public boolean isCasting() {
        return this.isCastingSpell();
    }

    public void spellParticles() {
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> pKey) {
        super.m_7350_(pKey);
        // Passes every synced-data change to the shared handler so the client can react when the
        // animation value arrives.
        handleAnimationUpdate(pKey);
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128405_("EnchantCooldown", this.enchantCool);
        pCompound.m_128405_("CurseCooldown", this.curseCool);
        pCompound.m_128405_("RangedCooldown", this.rangedCool);
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // Each key is read only when present, so a missing key leaves that cooldown at its current
        // value, which is 0 for a freshly made entity.
        if (pCompound.m_128441_("EnchantCooldown")) {
            this.enchantCool = pCompound.m_128451_("EnchantCooldown");
        }
        if (pCompound.m_128441_("CurseCooldown")) {
            this.curseCool = pCompound.m_128451_("CurseCooldown");
        }
        if (pCompound.m_128441_("RangedCooldown")) {
            this.rangedCool = pCompound.m_128451_("RangedCooldown");
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Shared cursechanter logic runs after the base tick on both sides; the animation step
        // then splits by side, since the server sets the synced value and the client turns it into
        // animation states.
        cursechanterTick();
        if (this.m_9236_().f_46443_) {
            clientAnimationTick();
        } else {
            serverAnimationTick();
        }
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn,
            MobSpawnType reason, @Nullable SpawnGroupData spawnDataIn, @Nullable CompoundTag dataTag) {
        // Equipment is filled in first so the taglock kit is already in hand when the parent's
        // spawn setup runs.
        this.m_213945_(worldIn.m_213780_(), difficultyIn);
        return super.m_6518_(worldIn, difficultyIn, reason, spawnDataIn, dataTag);
    }

    @Override
    protected void m_213945_(RandomSource randomSource, DifficultyInstance difficulty) {
        super.m_213945_(randomSource, difficulty);
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.TAGLOCK_KIT.get()));
        // A drop chance of 0 means the taglock kit is never dropped on death.
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    @Override
    public EntityDataAccessor<Integer> getAnimationDataAccessor() {
        return ANIM_STATE;
    }

    @Override
    public AnimationState getIdleAnimationState() {
        return idleAnimationState;
    }

    @Override
    public AnimationState getAttackAnimationState() {
        return attackAnimationState;
    }

    @Override
    public AnimationState getRangeAttackAnimationState() {
        return rangeAttackAnimationState;
    }

    @Override
    public AnimationState getCelebrateAnimationState() {
        return celebrateAnimationState;
    }

    @Override
    public AnimationState getCastEnchantAnimationState() {
        return castEnchantAnimationState;
    }

    @Override
    public AnimationState getCastCurseAnimationState() {
        return castCurseAnimationState;
    }

    @Override
    public List<UUID> getBuffedTargets() {
        return buffedTargets;
    }

    @Override
    public int getEnchantCool() {
        return enchantCool;
    }

    @Override
    public void setEnchantCool(int enchantCool) {
        this.enchantCool = enchantCool;
    }

    @Override
    public int getCurseCool() {
        return curseCool;
    }

    @Override
    public void setCurseCool(int curseCool) {
        this.curseCool = curseCool;
    }

    @Override
    public int getRangedCool() {
        return rangedCool;
    }

    @Override
    public void setRangedCool(int rangedCool) {
        this.rangedCool = rangedCool;
    }

    @Override
    public boolean isAlliedTarget(LivingEntity entity) {
        // Excludes this entity itself, so a buff or ally check never selects the caster;
        // everything else depends on the shared alliance rules.
        return entity != this && MobUtil.areAllies(this, entity);
    }

    @Override
    public Mob cursechanter() {
        // Lets goals written against the interface reach the mob's own methods, such as navigation
        // and targeting.
        return this;
    }

    @Override
    public void m_6667_(DamageSource cause) {
        // Without an idol, an owner wearing the nameless set gets the servant back as a bound cursechanter
        if (!this.m_9236_().f_46443_ && this.getIdol() == null && this.getTrueOwner() != null
                && CuriosFinder.hasNamelessSet(this.getTrueOwner())) {
            // Conversion runs only on the server and only with an owner; the true flag carries the
            // equipment over, and a null result skips the owner transfer, event and sound.
            BoundCursechanter cursechanter = this
                    .m_21406_(ModEntityType.BOUND_CURSECHANTER.get(), true);
            if (cursechanter != null) {
                cursechanter.setTrueOwner(this.getTrueOwner());
                // Fires the Forge conversion event so listeners see the servant turned into the
                // bound form.
                ForgeEventFactory.onLivingConvert(this, cursechanter);
                if (!this.m_20067_()) {
                    // The level event is sent only when the servant is not silent.
                    this.m_9236_().m_5898_(null, 1026, this.m_20183_(), 0);
                }
            }
        }
        // Normal death handling always runs afterwards, whether or not a conversion took place.
        super.m_6667_(cause);
    }

    public boolean canHaveWeapon() {
        return true;
    }

    public boolean m_21531_() {
        return false;
    }

    public boolean canBeLeader() {
        return false;
    }

    public int xpReward() {
        // Fixed experience reward of 10.
        return 10;
    }

    protected SoundEvent m_7515_() {
        // The ambient sound also serves as the celebrate sound below.
        return ModSounds.SORCERER_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.SORCERER_DEATH.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return ModSounds.SORCERER_HURT.get();
    }

    protected SoundEvent getCastingSoundEvent() {
        return ModSounds.CAST_SPELL.get();
    }

    public SoundEvent getCelebrateSound() {
        return ModSounds.SORCERER_AMBIENT.get();
    }
}
