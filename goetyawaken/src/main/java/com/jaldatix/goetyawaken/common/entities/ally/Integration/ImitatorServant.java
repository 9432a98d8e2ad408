/*
 * Defines an allied spellcaster servant that casts a morph spell, turning itself into a randomly
 * chosen servant type from ImitatorServantMorphCache; the static morphBack turns a morphed mob
 * back into a new ImitatorServant. Both directions follow the same order: create the converted
 * entity, copy owner state, finalize the spawn, copy servant data and extras, set max health and
 * then health, spawn ring particles, and fire the Forge conversion event. A morphed entity gets an
 * ImitatorServantMorph compound in its persistent data, holding the configured morph time and its
 * health values from before the morph. The servant hands out an imitation core at most once, sent
 * to its owner or dropped when it has none.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.entities.ally.IServant;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.ally.illager.SpellcasterIllagerServant;
import com.Polarice3.Goety.common.entities.ally.illager.raider.RaiderServant;
import com.Polarice3.Goety.common.entities.projectiles.FlyingItem;
import com.Polarice3.Goety.init.ModTags;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SEHelper;
import com.entityfish.imitator.config.ImitatorConfig;
import com.entityfish.imitator.init.ImitatorItems;
import com.entityfish.imitator.init.ImitatorSounds;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.ModIntegrationRegistry;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

@SuppressWarnings("deprecation")
public class ImitatorServant extends SpellcasterIllagerServant {

    /**
     * Set once the imitation core has been handed out, so later calls to the handler below return
     * before creating another core.
     */
    private boolean imitationCoreReturned;

    public ImitatorServant(EntityType<? extends ImitatorServant> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from the Monster base attributes, adds a fixed 0.4 value and the configured imitator
     * health; setConfigurableAttributes applies the same configured health to the live attribute.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22279_, 0.4D)
                .m_22268_(Attributes.f_22276_, ImitatorConfig.IMITATOR_HEALTH.get());
    }

    @Override
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), ImitatorConfig.IMITATOR_HEALTH.get());
    }

    /**
     * The generic casting goal and the morph goal are both added at priority 1, after the
     * superclass goals.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new SpellcasterIllagerServant.SpellcasterCastingSpellGoal(this));
        this.f_21345_.m_25352_(1, new ImitatorMorphSpellGoal());
    }

    /**
     * Floating comes first at 0, wandering at speed 0.6 at 8, then looking at players (range 3,
     * chance 1) and at other mobs (range 8).
     */
    @Override
    public void miscGoal() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(8, new RaiderServant.RaiderWanderGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Particles appear only when the level's f_46443_ flag is set, with a random speed between
        // -1 and 1 on each horizontal axis and between -1 and 0 on the vertical axis.
        if (this.m_9236_().f_46443_) {
            this.m_9236_().m_7106_(
                    ParticleTypes.f_123809_,
                    this.m_20208_(0.5D),
                    this.m_20187_(),
                    this.m_20262_(0.5D),
                    (this.f_19796_.m_188500_() - 0.5D) * 2.0D,
                    -this.f_19796_.m_188500_(),
                    (this.f_19796_.m_188500_() - 0.5D) * 2.0D);
        }
    }

    protected SoundEvent m_7515_() {
        return ImitatorSounds.IMITATOR_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ImitatorSounds.IMITATOR_DEATH.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ImitatorSounds.IMITATOR_HURT.get();
    }

    public SoundEvent getCelebrateSound() {
        return ImitatorSounds.IMITATOR_AMBIENT.get();
    }

    protected SoundEvent getCastingSoundEvent() {
        return ImitatorSounds.IMITATOR_TRANSFORM.get();
    }

    /**
     * The summon cap comes from Config and ignores the wizard argument.
     */
    public int getSummonLimit(LivingEntity wizard) {
        return Config.IMITATOR_SERVANT_LIMIT.get();
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        // Returns early when the level's f_46443_ flag is set, when f_20890_ is false, when a core
        // was already returned, or when canRevive accepts the source, so a core is never produced
        // for a servant that can revive.
        if (this.m_9236_().f_46443_ || !this.f_20890_ || this.imitationCoreReturned || this.canRevive(source)) {
            return;
        }
        // The flag is set before the item is created, so any later call stops at the check above.
        this.imitationCoreReturned = true;
        ItemStack coreStack = new ItemStack(ImitatorItems.IMITATION_CORE.get());
        // With an owner, the core travels as a FlyingItem set to that owner, spawned one block
        // above the servant with setSecondsCool of 30 and a particle trail; without an owner it
        // becomes a plain item entity.
        if (this.getTrueOwner() != null) {
            FlyingItem itemProjectile = new FlyingItem(ModEntityType.FLYING_ITEM.get(),
                    this.m_9236_(), this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_());
            itemProjectile.setOwner(this.getTrueOwner());
            itemProjectile.setItem(coreStack);
            itemProjectile.setParticle(ParticleTypes.f_123746_);
            itemProjectile.setSecondsCool(30);
            this.m_9236_().m_7967_(itemProjectile);
        } else {
            // m_19983_ can return null, and then nothing more happens.
            ItemEntity itemEntity = this.m_19983_(coreStack);
            if (itemEntity != null) {
                itemEntity.m_32064_();
            }
        }
    }

    /**
     * Works only on a server level. It picks a random allowed type, asks Forge whether the
     * conversion may happen, replaces this entity through m_21406_, and moves its state onto the
     * result.
     */
    private void startMorph() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // This servant's own type is filtered out, so a morph always changes the type. An empty
        // list, for example when the mode matches no registered type, ends the spell with no
        // effect.
        List<EntityType<?>> targets = ImitatorServantMorphCache.getValidTargets(serverLevel)
                .stream()
                .filter(t -> t != this.m_6095_())
                .toList();

        if (targets.isEmpty()) {
            return;
        }

        EntityType selected = (EntityType) targets.get(this.f_19796_.m_188503_(targets.size()));

        if (!ForgeEventFactory.canLivingConvert(this, selected, timer -> {})) {
            return;
        }

        // Health is read before the conversion so it can be forced onto the new body. For example,
        // a servant at 30 of 60 stays at 30 of 60, whatever the target type's default health is.
        float health = this.m_21223_();
        float maxHealth = this.m_21233_();

        Entity entity = this.m_21406_(selected, true);
        // Results that are not Summoned are abandoned, because the copy helpers need the ownership
        // and servant interfaces Summoned provides.
        if (!(entity instanceof Summoned summoned)) {
            return;
        }

        // Owner state is copied before the finalize-spawn event and servant data after it, so
        // servant data set during finalization is replaced by the source's values.
        copyOwnedState(this, summoned);

        ForgeEventFactory.onFinalizeSpawn(summoned, serverLevel,
                serverLevel.m_6436_(summoned.m_20183_()),
                MobSpawnType.CONVERSION, null, null);

        copyServantState(this, summoned);
        copyExtras(this, summoned);

        // Types tagged POWERFUL_SERVANTS get the imitator's name and m_20340_(false); morphBack
        // clears that name again for the same tag.
        if (summoned.m_6095_().m_204039_(ModTags.EntityTypes.POWERFUL_SERVANTS)) {
            summoned.m_6593_(Component.m_237115_("entity.goetyawaken.imitator_servant"));
            summoned.m_20340_(false);
        }

        // The base value is replaced before health is set, so the copied health is not limited by
        // the target type's own maximum.
        AttributeInstance attr = summoned.m_21051_(Attributes.f_22276_);
        if (attr != null) {
            attr.m_22100_(maxHealth);
        }
        summoned.m_21153_(health);

        // The ImitatorServantMorph record holds the configured morph time plus the health and max
        // health from before the morph.
        CompoundTag morphData = new CompoundTag();
        morphData.m_128405_("Time", ImitatorConfig.IMITATOR_MORPH_TIME.get());
        morphData.m_128350_("Health", health);
        morphData.m_128350_("MaxHealth", maxHealth);
        summoned.getPersistentData().m_128365_("ImitatorServantMorph", morphData);

        spawnTransformRing(this, serverLevel);

        // The conversion event fires last, after all state has been moved.
        ForgeEventFactory.onLivingConvert(this, summoned);
    }

    /**
     * Returns null when the level is not a ServerLevel, when the registered servant type is null,
     * or when the converted entity is not an ImitatorServant, so callers must handle null. Unlike
     * startMorph, it does not ask canLivingConvert, and it also plays the reveal sound at the
     * entity's position.
     */
    @Nullable
    public static ImitatorServant morphBack(Mob entity, float health, float maxHealth) {
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return null;
        }

        EntityType servantType = (EntityType) ModIntegrationRegistry.IMITATOR_SERVANT.get();
        if (servantType == null) {
            return null;
        }

        Entity entitySurrogate = entity.m_21406_(servantType, true);
        if (!(entitySurrogate instanceof ImitatorServant servant)) {
            return null;
        }

        copyOwnedState(entity, servant);

        ForgeEventFactory.onFinalizeSpawn(servant, serverLevel,
                serverLevel.m_6436_(servant.m_20183_()),
                MobSpawnType.CONVERSION, null, null);

        copyServantState(entity, servant);
        copyExtras(entity, servant);

        if (entity.m_6095_().m_204039_(ModTags.EntityTypes.POWERFUL_SERVANTS)) {
            servant.m_6593_(null);
        }

        AttributeInstance attr = servant.m_21051_(Attributes.f_22276_);
        if (attr != null) {
            attr.m_22100_(maxHealth);
        }
        servant.m_21153_(health);

        spawnTransformRing(entity, serverLevel);
        serverLevel.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                ImitatorSounds.IMITATOR_REVEAL.get(), entity.m_5720_(), 1.0F, 1.0F);

        ForgeEventFactory.onLivingConvert(entity, servant);

        return servant;
    }

    /**
     * Lets a caller ask Forge before calling morphBack, which makes no such check itself; a null
     * registered type yields false.
     */
    public static boolean canConvertToServant(Mob mob) {
        EntityType servantType = (EntityType) ModIntegrationRegistry.IMITATOR_SERVANT.get();
        return servantType != null && ForgeEventFactory.canLivingConvert(mob, servantType, t -> {});
    }

    /**
     * The source is cast to IOwned, so a mob without that interface throws ClassCastException. If
     * the owner is a player who had the source grounded, that grounding moves to the target; the
     * remaining owned data is copied through an NBT round trip.
     */
    private static void copyOwnedState(Mob source, Summoned target) {
        IOwned sourceOwned = (IOwned) source;
        IOwned targetOwned = target;
        targetOwned.copyTrueOwner(sourceOwned);

        if (sourceOwned.getTrueOwner() instanceof Player owner
                && SEHelper.isGrounded(owner, source)) {
            SEHelper.removeGroundedEntity(owner, source);
            SEHelper.addGroundedEntity(owner, target);
        }

        CompoundTag ownerData = new CompoundTag();
        sourceOwned.saveOwnedData(ownerData);
        targetOwned.readOwnedData(ownerData);
    }

    /**
     * Servant data moves through a temporary CompoundTag written by the source and read by the
     * target; the source must implement IServant.
     */
    private static void copyServantState(Mob source, Summoned target) {
        IServant sourceServant = (IServant) source;
        IServant targetServant = target;
        CompoundTag servantData = new CompoundTag();
        sourceServant.saveServantData(servantData);
        targetServant.readServantData(servantData);
    }

    /**
     * Copies the value from m_5448_ into m_6710_, a new MobEffectInstance for each effect, and
     * each string from m_19880_.
     */
    private static void copyExtras(Mob source, Mob target) {
        target.m_6710_(source.m_5448_());

        for (MobEffectInstance effect : source.m_21220_()) {
            target.m_7292_(new MobEffectInstance(effect));
        }

        for (String tag : source.m_19880_()) {
            target.m_20049_(tag);
        }
    }

    /**
     * Sixteen particles are scattered within half a block of the entity, then one particle is
     * placed at its exact position.
     */
    private static void spawnTransformRing(LivingEntity entity, ServerLevel level) {
        for (int i = 0; i < 16; i++) {
            level.m_8767_(ParticleTypes.f_123796_,
                    entity.m_20208_(0.5D),
                    entity.m_20187_(),
                    entity.m_20262_(0.5D),
                    1, 0.5D, 0.0D, 0.5D, 0.0D);
        }
        level.m_8767_(ParticleTypes.f_123747_,
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                1, 0.0D, 0.0D, 0.0D, 0.0D);
    }

    /**
     * The casting time and the warmup both use the configured cast time, the interval is 200, and
     * the cast itself calls startMorph on the outer servant.
     */
    class ImitatorMorphSpellGoal extends SpellcasterIllagerServant.SpellcasterUseSpellGoal {

        ImitatorMorphSpellGoal() {
            super(ImitatorServant.this);
        }

        @Override
        protected int getCastingTime() {
            return ImitatorConfig.IMITATOR_CAST_TIME.get();
        }

        protected int getCastWarmupTime() {
            return ImitatorConfig.IMITATOR_CAST_TIME.get();
        }

        @Override
        protected int getCastingInterval() {
            return 200;
        }

        @Override
        protected void performSpellCasting() {
            ImitatorServant.this.startMorph();
        }

        protected SoundEvent getSpellPrepareSound() {
            return ImitatorSounds.IMITATOR_PREPARE_MORPH.get();
        }

        /**
         * It reports BLINDNESS as its spell kind, but performSpellCasting still runs the morph.
         */
        protected SpellcasterIllagerServant.IllagerServantSpell getSpell() {
            return SpellcasterIllagerServant.IllagerServantSpell.BLINDNESS;
        }
    }
}
