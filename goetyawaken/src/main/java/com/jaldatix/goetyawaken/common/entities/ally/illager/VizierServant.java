/*
 * Drives a flying illager servant through synced state and goals: one byte of flags marks charging
 * and spellcasting, and the arm pose, the clone summons and the charge goal all read it. On the
 * server, each tick counts down one shared cast cooldown plus a map of per-focus cooldowns keyed
 * by item registry id, which callers set and read through the focus cooldown accessors. While the
 * spellcasting flag is on and no owned clone is nearby, two clones are spawned. The charge goal
 * sets and clears the charging flag itself. The focus bag, the cooldown map and the cast cooldown
 * are saved to the entity's tag and read back from it.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.common.entities.ally.illager.SpellcasterIllagerServant;
import com.Polarice3.Goety.config.AttributesConfig;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.container.VizierFocusBagMenu;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ai.VizierFocusCastGoal;
import com.jaldatix.goetyawaken.common.entities.ai.VizierServantFollowGoal;
import com.jaldatix.goetyawaken.common.magic.sorcerer.SorcererSpellCaster;
import com.jaldatix.goetyawaken.common.magic.sorcerer.SorcererSpellData;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A flying vizier servant. It casts the foci its owner puts in its focus bag through a virtual
 * staff (VizierFocusCastGoal), calls two clones to its sides while it casts, charges at its target
 * between casts and wears a cape that trails behind it. The owner opens the focus bag by using it
 * with an empty hand while sneaking.
 */
public class VizierServant extends SpellcasterIllagerServant implements SorcererSpellCaster {
    /** Bit 1 holds charging and bit 2 holds spellcasting, as on the clones. */
    private static final EntityDataAccessor<Byte> VIZIER_FLAGS = SynchedEntityData.m_135353_(VizierServant.class, EntityDataSerializers.f_135027_);
    /**
     * Synced int where any nonzero value means a spell is being cast and 0 means idle;
     * isCastingSpell2 tests exactly that.
     */
    private static final EntityDataAccessor<Integer> CASTING_SPELL = SynchedEntityData.m_135353_(VizierServant.class, EntityDataSerializers.f_135028_);
    /**
     * Synced string set through setCurrentSpellName and read back by getCurrentSpellName.
     */
    private static final EntityDataAccessor<String> SPELL_NAME = SynchedEntityData.m_135353_(VizierServant.class, EntityDataSerializers.f_135030_);
    /**
     * Size of the focus bag; FocusBagHandler passes it to ItemStackHandler.
     */
    public static final int FOCUS_SLOTS = 10;

    /**
     * Owned by this entity for its whole life, handed to the bag menu and stored under "FocusBag".
     */
    private final FocusBagHandler focusBag = new FocusBagHandler();
    /**
     * Returned by getSpellData; it is not written to the saved tag here.
     */
    private final SorcererSpellData spellData = new SorcererSpellData();
    /** Ticks before each focus (by item id) may be cast again. */
    private final Map<ResourceLocation, Integer> focusCooldowns = new HashMap<>();
    /** Ticks after a cast before the next focus cast may start. */
    public int focusCastCoolDown;
    /**
     * Each cape coordinate is kept twice: the O field holds the previous tick's value, which
     * moveCloak copies before updating the current one.
     */
    public double xCloakO;
    public double yCloakO;
    public double zCloakO;
    public double xCloak;
    public double yCloak;
    public double zCloak;
    /**
     * Same previous/current pairing for the bob value that moveCloak eases toward the body's
     * speed.
     */
    public float oBob;
    public float bob;

    public VizierServant(EntityType<? extends VizierServant> type, Level level) {
        super(type, level);
        // The charge goal steers through this controller directly by calling its m_6849_ with the
        // target's eye position.
        this.f_21342_ = new MobUtil.MinionMoveControl(this);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22276_, AttributesConfig.VizierHealth.get())
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22278_, 0.75D)
                .m_22268_(Attributes.f_22281_, 5.0D);
    }

    @Override
    public void setConfigurableAttributes() {
        // Called again after loading, so a saved vizier picks up the current config health instead
        // of the value it was created with.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.VizierHealth.get());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Flags start at 0, so a new vizier is neither charging nor spellcasting.
        this.f_19804_.m_135372_(VIZIER_FLAGS, (byte) 0);
        this.f_19804_.m_135372_(CASTING_SPELL, 0);
        this.f_19804_.m_135372_(SPELL_NAME, "");
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers win, so the cast goal at 1 outranks the charge at 4 and the follow goal at
        // 5; the charge goal also refuses to start while spellcasting.
        this.f_21345_.m_25352_(1, new VizierFocusCastGoal(this));
        this.f_21345_.m_25352_(4, new ChargeAttackGoal());
        this.f_21345_.m_25352_(5, new VizierServantFollowGoal(this, 1.0D, 10.0F, 2.0F, false));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
    }

    @Override
    public void m_6478_(MoverType type, Vec3 movement) {
        super.m_6478_(type, movement);
        // Runs m_20101_ after every movement, including movements made while physics is switched
        // off during the tick.
        this.m_20101_();
    }

    /** Flies through blocks like the clones: no physics while the tick runs, and no gravity. */
    @Override
    public void m_8119_() {
        // The flag is raised only around the super call and dropped right after, so code running
        // outside the tick sees physics on.
        this.f_19794_ = true;
        super.m_8119_();
        this.f_19794_ = false;
        this.m_20242_(true);
        // Runs on both sides before the client return, so the cape state updates on the client
        // too.
        this.moveCloak();
        // Everything below is server only: cooldown countdowns and clone summons.
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.focusCastCoolDown > 0) {
            --this.focusCastCoolDown;
        }
        // Decrement first, then drop: an entry stored as 3 reads 2, then 1, and is removed on the
        // third tick, so a stored 1 is gone after one tick.
        this.focusCooldowns.replaceAll((id, ticks) -> ticks - 1);
        this.focusCooldowns.values().removeIf(ticks -> ticks <= 0);
        // Checked every server tick while casting. If the clones die mid-cast a fresh pair
        // appears; if only one of them remains, the list is not empty and none are added.
        if (this.isSpellcasting() && this.clones().isEmpty()) {
            this.summonClones();
        }
    }

    /** The cape trails the body: it eases a quarter of the way toward the body each tick. */
    private void moveCloak() {
        // Saves the current position as the previous one before moving, so previous and current
        // differ by exactly this tick's step.
        this.xCloakO = this.xCloak;
        this.yCloakO = this.yCloak;
        this.zCloakO = this.zCloak;
        double dx = this.m_20185_() - this.xCloak;
        double dy = this.m_20186_() - this.yCloak;
        double dz = this.m_20189_() - this.zCloak;
        // A gap over 10 blocks on any axis snaps the cape and its previous value onto the body.
        // For example, on the first tick the cape fields start at 0,0,0 while the body is usually
        // far away.
        if (Math.abs(dx) > 10.0D || Math.abs(dy) > 10.0D || Math.abs(dz) > 10.0D) {
            this.xCloak = this.xCloakO = this.m_20185_();
            this.yCloak = this.yCloakO = this.m_20186_();
            this.zCloak = this.zCloakO = this.m_20189_();
        } else {
            // Example: with the body 4 blocks ahead on x, the cape moves 1 block this tick, 0.75
            // the next, and so on.
            this.xCloak += dx * 0.25D;
            this.yCloak += dy * 0.25D;
            this.zCloak += dz * 0.25D;
        }
        this.oBob = this.bob;
        // Target bob is the horizontal length of the motion vector, capped at 0.1, and 0 once
        // m_6084_ is false.
        float speed = this.m_6084_() ? (float) Math.min(0.1D, this.m_20184_().m_165924_()) : 0.0F;
        // Eases 40% of the way per tick: from 0 toward 0.1 the value goes to 0.04, then 0.064.
        this.bob += (speed - this.bob) * 0.4F;
    }

    private java.util.List<VizierCloneServant> clones() {
        // Finds clones within 32 blocks of the bounding box whose true owner is this exact vizier,
        // compared by reference.
        return this.m_9236_().m_6443_(VizierCloneServant.class, this.m_20191_().m_82400_(32.0D), clone -> clone.getTrueOwner() == this);
    }

    /** One clone to each side (position 0 left, 1 right), owned by this vizier. */
    private void summonClones() {
        for (int position = 0; position < 2; ++position) {
            VizierCloneServant clone = ModEntityType.VIZIER_CLONE_SERVANT.get().m_20615_(this.m_9236_());
            // Stops when the type cannot create an entity; if the second creation fails, only one
            // clone is spawned.
            if (clone == null) {
                return;
            }
            clone.setTrueOwner(this);
            clone.setVizierPosition(position);
            // Both clones spawn on the vizier's own spot; their side comes only from the position
            // number set just above.
            clone.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
            // Each clone gets the result of m_41777_ on the vizier's main-hand stack.
            clone.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, this.m_21205_().m_41777_());
            this.m_9236_().m_7967_(clone);
        }
    }

    public FocusBagHandler getFocusBag() {
        return this.focusBag;
    }

    public int getFocusSpellCooldown(ItemStack focus) {
        // Returns 0 when no entry exists. An unregistered item's null key also yields 0, because
        // the setter never stores a null key.
        return this.focusCooldowns.getOrDefault(ForgeRegistries.ITEMS.getKey(focus.m_41720_()), 0);
    }

    public void setFocusSpellCooldown(ItemStack focus, int ticks) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(focus.m_41720_());
        // A null registry key is ignored, so no cooldown is stored for an unregistered item.
        if (id != null) {
            this.focusCooldowns.put(id, ticks);
        }
    }

    /** The name the cape texture is chosen by: the custom name, or "" without one. */
    public String getVizierName() {
        return this.m_8077_() ? this.m_7770_().getString() : "";
    }

    public boolean isCharging() {
        return (this.f_19804_.m_135370_(VIZIER_FLAGS) & 1) != 0;
    }

    public void setCharging(boolean charging) {
        byte flags = this.f_19804_.m_135370_(VIZIER_FLAGS);
        // -2 is all bits but bit 1, so clearing keeps the other flag: flags 3 (charging and
        // casting) with charging false gives 3 & -2 = 2.
        this.f_19804_.m_135381_(VIZIER_FLAGS, (byte) (charging ? flags | 1 : flags & -2));
    }

    public boolean isSpellcasting() {
        return (this.f_19804_.m_135370_(VIZIER_FLAGS) & 2) != 0;
    }

    public void setSpellcasting(boolean spellcasting) {
        byte flags = this.f_19804_.m_135370_(VIZIER_FLAGS);
        // -3 clears only bit 2: flags 3 becomes 1, leaving charging set.
        this.f_19804_.m_135381_(VIZIER_FLAGS, (byte) (spellcasting ? flags | 2 : flags & -3));
    }

    @Override
    public SorcererSpellData getSpellData() {
        return this.spellData;
    }

    @Override
    public boolean isCastingSpell2() {
        return this.f_19804_.m_135370_(CASTING_SPELL) != 0;
    }

    @Override
    public void setIsCastingSpell(int id) {
        this.f_19804_.m_135381_(CASTING_SPELL, id);
    }

    public String getCurrentSpellName() {
        return this.f_19804_.m_135370_(SPELL_NAME);
    }

    @Override
    public void setCurrentSpellName(String name) {
        this.f_19804_.m_135381_(SPELL_NAME, name);
    }

    /** A vizier has no sorcerer levels, so it never casts with an upgraded staff. */
    @Override
    public int getSorcererLevel() {
        return 0;
    }

    @Override
    public IllagerServantArmPose getArmPose() {
        // Charging wins over spellcasting, and spellcasting wins over celebrating, when several
        // are true at once.
        if (this.isCharging()) {
            return IllagerServantArmPose.ATTACKING;
        } else if (this.isSpellcasting()) {
            return IllagerServantArmPose.SPELLCASTING;
        }
        return this.isCelebrating() ? IllagerServantArmPose.CELEBRATING : IllagerServantArmPose.NEUTRAL;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Only the owner, using the main hand while it is empty and sneaking, opens the bag; every
        // other interaction goes to the superclass.
        if (player == this.getTrueOwner() && hand == InteractionHand.MAIN_HAND && player.m_21120_(hand).m_41619_() && player.m_6144_()) {
            // The menu is opened only on the server, and this entity's m_19879_ id is written into
            // the extra data sent with it.
            if (!this.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
                NetworkHooks.openScreen(serverPlayer,
                        new SimpleMenuProvider((containerId, inventory, menuPlayer) -> new VizierFocusBagMenu(containerId, inventory, this), this.m_5446_()),
                        buf -> buf.m_130130_(this.m_19879_()));
            }
            // Both sides return here, with a result that depends on which side runs it, so neither
            // falls through to the superclass.
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    @Override
    protected SoundEvent getCastingSoundEvent() {
        return SoundEvents.f_11862_;
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.VIZIER_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.VIZIER_DEATH.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.VIZIER_HURT.get();
    }

    @Override
    public SoundEvent getCelebrateSound() {
        return ModSounds.VIZIER_CELEBRATE.get();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("FocusBag", this.focusBag.serializeNBT());
        CompoundTag cooldowns = new CompoundTag();
        // Each cooldown is stored under its item id's string form, which the loader parses back
        // into a ResourceLocation.
        this.focusCooldowns.forEach((id, ticks) -> cooldowns.m_128405_(id.toString(), ticks));
        tag.m_128365_("FocusCooldowns", cooldowns);
        tag.m_128405_("FocusCastCoolDown", this.focusCastCoolDown);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Reapplies config health after the superclass has loaded the saved attributes.
        this.setConfigurableAttributes();
        // Without a saved bag the current contents are left as they are.
        if (tag.m_128441_("FocusBag")) {
            this.focusBag.deserializeNBT(tag.m_128469_("FocusBag"));
        }
        // Clearing first means only saved entries survive. A missing "FocusCooldowns" tag reads as
        // an empty compound, giving an empty map, and a missing "FocusCastCoolDown" reads as 0.
        this.focusCooldowns.clear();
        CompoundTag cooldowns = tag.m_128469_("FocusCooldowns");
        for (String id : cooldowns.m_128431_()) {
            this.focusCooldowns.put(new ResourceLocation(id), cooldowns.m_128451_(id));
        }
        this.focusCastCoolDown = tag.m_128451_("FocusCastCoolDown");
    }

    /** The ten focus slots; each holds one focus. */
    public static class FocusBagHandler extends ItemStackHandler {
        public FocusBagHandler() {
            super(FOCUS_SLOTS);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Only items whose item object is an IFocus may be inserted into any slot.
            return stack.m_41720_() instanceof IFocus;
        }

        @Override
        public int getSlotLimit(int slot) {
            // One item per slot, so ten slots hold at most ten foci.
            return 1;
        }
    }

    /** Between casts, dashes straight at the target and strikes it on reaching it. */
    class ChargeAttackGoal extends Goal {
        ChargeAttackGoal() {
            // Claims only MOVE, so the look goals can keep running during a charge.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = VizierServant.this.m_5448_();
            // Starts only with a target while not staying or casting and while the move control's
            // m_24995_ is false. It also needs the target farther than 8 in squared distance
            // (about 2.83 blocks), or else a random roll of 0 below m_186073_(100).
            return target != null && !VizierServant.this.isStaying() && !VizierServant.this.isSpellcasting()
                    && !VizierServant.this.m_21566_().m_24995_()
                    && (VizierServant.this.m_20280_(target) > 8.0D || VizierServant.this.f_19796_.m_188503_(this.m_186073_(100)) == 0);
        }

        @Override
        public boolean m_8045_() {
            LivingEntity target = VizierServant.this.m_5448_();
            // Ends once m_24995_ turns false, charging is cleared by a hit, casting begins, or the
            // target is gone or no longer alive.
            return VizierServant.this.m_21566_().m_24995_() && VizierServant.this.isCharging() && !VizierServant.this.isSpellcasting()
                    && target != null && target.m_6084_();
        }

        @Override
        public void m_8056_() {
            LivingEntity target = VizierServant.this.m_5448_();
            if (target != null) {
                Vec3 eyes = target.m_146892_();
                // Aims once at the target's eyes at speed 1.0; from farther off the heading is not
                // updated again until the target is within 3 blocks.
                VizierServant.this.f_21342_.m_6849_(eyes.f_82479_, eyes.f_82480_, eyes.f_82481_, 1.0D);
            }
            VizierServant.this.setCharging(true);
            VizierServant.this.m_5496_(SoundEvents.f_11821_, 1.0F, 1.0F);
        }

        @Override
        public void m_8041_() {
            // Clears charging whichever way the goal ends, including when a cast interrupts it.
            VizierServant.this.setCharging(false);
        }

        @Override
        public boolean m_183429_() {
            // Ticking every tick keeps the box-overlap check from skipping the moment of contact.
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = VizierServant.this.m_5448_();
            if (target == null) {
                return;
            }
            // On overlapping boxes it strikes once through m_7327_ and clears charging, so the
            // next continue check fails and the goal stops.
            if (VizierServant.this.m_20191_().m_82381_(target.m_20191_())) {
                VizierServant.this.m_7327_(target);
                VizierServant.this.setCharging(false);
            } else if (VizierServant.this.m_20280_(target) < 9.0D) {
                Vec3 eyes = target.m_146892_();
                VizierServant.this.f_21342_.m_6849_(eyes.f_82479_, eyes.f_82480_, eyes.f_82481_, 1.0D);
            }
        }
    }
}
