/*
 * An illager boss whose spells are run by a FangMasterCaster it owns. The server ticks that caster
 * and updates the boss bar, while the client only ticks animations. The active spell id and a
 * casting flag are synced through DATA_SPELL and DATA_CASTING. isCasting reads the synced flag on
 * the client but asks the caster on the server, so clients see casting only as far as it has been
 * written through fangMasterSetCasting. The boss bar is managed per player as players start and
 * stop tracking the mob, and it is cleared on death; saving and loading delegate to the caster
 * after the parent's data.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
import com.Polarice3.Goety.common.network.ModServerBossInfo;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MiscCapHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.entities.ai.fangmaster.FangMasterCastGoal;
import com.jaldatix.goetyawaken.common.entities.ai.fangmaster.FangMasterCaster;
import com.jaldatix.goetyawaken.common.entities.ai.fangmaster.FangMasterMoveGoal;
import com.jaldatix.goetyawaken.common.entities.ai.fangmaster.FangMasterSpell;
import com.jaldatix.goetyawaken.common.entities.ai.fangmaster.IFangMaster;
import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.common.network.server.SBossBarPacket;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class FangMaster extends HuntingIllagerEntity implements ICustomAttributes, IFangMaster {
    /**
     * DATA_SPELL holds a FangMasterSpell id, written from spell.id and decoded through
     * FangMasterSpell.byId. Both accessors are created in the static block and start at 0 and
     * false in m_8097_.
     */
    private static final EntityDataAccessor<Integer> DATA_SPELL;
    private static final EntityDataAccessor<Boolean> DATA_CASTING;
    private final ModServerBossInfo bossInfo;
    /**
     * Created in the constructor with this entity and never replaced. Ticking, casting state and
     * saved data all pass through it.
     */
    private final FangMasterCaster caster;

    private final AnimationState modelState;
    private final AnimationState idleState;
    private final AnimationState castState;
    private final AnimationState cheerState;

    public FangMaster(EntityType<? extends FangMaster> type, Level worldIn) {
        super(type, worldIn);
        this.caster = new FangMasterCaster(this);
        this.modelState = new AnimationState();
        this.idleState = new AnimationState();
        this.castState = new AnimationState();
        this.cheerState = new AnimationState();
        this.m_21530_();
        this.f_21364_ = 50;
        // bossInfo is assigned on the constructor's last line. The null checks on it elsewhere
        // guard calls that run before this point.
        this.bossInfo = new ModServerBossInfo(this, BossEvent.BossBarColor.YELLOW, false, false);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Built on Mob.m_21552_ rather than Monster's base. Speed 0.28 and the 0.6 for f_22278_
        // are fixed here and are not reapplied in setConfigurableAttributes, which covers only the
        // five config-backed values.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_,
                        AttributesConfig.FangMasterHealth.get())
                .m_22268_(Attributes.f_22284_,
                        AttributesConfig.FangMasterArmor.get())
                .m_22268_(Attributes.f_22285_,
                        AttributesConfig.FangMasterArmorToughness.get())
                .m_22268_(Attributes.f_22281_,
                        AttributesConfig.FangMasterAttackDamage.get())
                .m_22268_(Attributes.f_22277_,
                        AttributesConfig.FangMasterFollowRange.get())
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22278_, 0.6);
    }

    @Override
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_),
                AttributesConfig.FangMasterHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_),
                AttributesConfig.FangMasterArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_),
                AttributesConfig.FangMasterArmorToughness.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_),
                AttributesConfig.FangMasterAttackDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_),
                AttributesConfig.FangMasterFollowRange.get());
    }

    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SPELL, 0);
        this.f_19804_.m_135372_(DATA_CASTING, false);
    }

    public boolean m_21531_() {
        return true;
    }

    public boolean isRider() {
        return false;
    }

    public boolean m_7490_() {
        return true;
    }

    public void m_7895_(int ticksIn, boolean failure) {
    }

    public void extraGoals() {
        // The parent's extra goals come first; the cast goal is added at priority 1 and the
        // movement goal at priority 6.
        super.extraGoals();
        this.f_21345_.m_25352_(1, new FangMasterCastGoal(this));
        this.f_21345_.m_25352_(6, new FangMasterMoveGoal(this));
    }

    public ResourceLocation m_7582_() {
        return new ResourceLocation("goetyawaken", "entities/fang_master");
    }

    public void m_8119_() {
        super.m_8119_();

        // Runs on both sides each tick, before the client/server split.
        MiscCapHelper.updateMobTarget(this);
        if (this.m_9236_().f_46443_) {
            this.tickFangMasterAnimations();
        } else {
            // The caster is ticked only on the server. Clients learn its state only through
            // DATA_SPELL and DATA_CASTING.
            this.caster.tick();
            if (this.bossInfo != null && m_9236_() instanceof ServerLevel) {
                this.bossInfo.update();
            }
        }
    }

    public SpawnGroupData m_6518_(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn,
            MobSpawnType reason, SpawnGroupData livingdata, CompoundTag compound) {
        // super.m_6518_ runs first and its result is returned unchanged. The equipment and the
        // m_213946_ call that follow therefore override whatever the parent set during spawn.
        SpawnGroupData spawnDataIn = super.m_6518_(worldIn, difficultyIn, reason, livingdata, compound);
        RandomSource randomsource = worldIn.m_213780_();
        this.m_213945_(randomsource, difficultyIn);
        this.m_213946_(randomsource, difficultyIn);
        return spawnDataIn;
    }

    /**
     * super.m_213945_ is not called, so the parent's equipment step is skipped and only the main
     * hand is set.
     */
    protected void m_213945_(RandomSource randomSourceIn, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42388_));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    protected SoundEvent m_7515_() {
        return ModSounds.VIZIER_AMBIENT.get();
    }

    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        return ModSounds.VIZIER_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return ModSounds.VIZIER_DEATH.get();
    }

    protected SoundEvent m_7894_() {
        return SoundEvents.f_11862_;
    }

    public float m_6100_() {
        // Two random draws are subtracted, scaled by 0.2 and shifted by 0.8. For example, draws of
        // 0.9 and 0.1 give 0.8 × 0.2 + 0.8 = 0.96, and equal draws give 0.8.
        return (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 0.8F;
    }

    public SoundEvent m_7930_() {
        return ModSounds.VIZIER_CELEBRATE.get();
    }

    /**
     * The player is added to the server-side bossInfo and the bar is registered through the proxy.
     * When m_20194_ is non-null, an SBossBarPacket with false and 12 is also sent to that player;
     * m_6452_ mirrors this with true.
     */
    public void m_6457_(ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        if (this.bossInfo != null) {
            this.bossInfo.m_6543_(pPlayer);
            GoetyAwaken.PROXY.addBossBar(this.bossInfo.m_18860_(), this);
            if (this.m_20194_() != null) {
                ModNetwork network = GoetyAwaken.network;
                ModNetwork.sendTo(pPlayer,
                        new SBossBarPacket(this.bossInfo.m_18860_(), this, false, 12));
            }
        }

    }

    /**
     * Undoes m_6457_ for one player: the player is removed from bossInfo, the bar is removed from
     * the proxy, and a packet carrying true is sent.
     */
    public void m_6452_(ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        if (this.bossInfo != null) {
            this.bossInfo.m_6539_(pPlayer);
            GoetyAwaken.PROXY.removeBossBar(this.bossInfo.m_18860_(), this);
            if (this.m_20194_() != null) {
                ModNetwork network = GoetyAwaken.network;
                ModNetwork.sendTo(pPlayer,
                        new SBossBarPacket(this.bossInfo.m_18860_(), this, true, 12));
            }
        }

    }

    public void m_6667_(DamageSource cause) {
        if (this.bossInfo != null) {
            // bossInfo.m_7706_ runs before super.m_6667_, so the boss bar is handled before the
            // parent's death logic.
            this.bossInfo.m_7706_();
        }

        super.m_6667_(cause);
    }

    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // The caster writes its own fields after the parent's into the same tag; m_7378_ reads
        // them back in the same order.
        this.caster.addAdditionalSaveData(compound);
    }

    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.caster.readAdditionalSaveData(compound);
    }

    public Mob fangMasterMob() {
        return this;
    }

    public FangMasterCaster fangMasterCaster() {
        return this.caster;
    }

    public boolean isCasting() {
        // On the client this reads the synced DATA_CASTING flag. On the server it asks the caster,
        // which may differ from the flag until fangMasterSetCasting is called.
        return this.m_9236_().f_46443_ ? (Boolean) this.f_19804_.m_135370_(DATA_CASTING) : this.caster.isCasting();
    }

    public boolean fangMasterIsCelebrating() {
        // Casts this to Raider and uses its m_37888_ result as the celebrating state.
        return ((Raider) this).m_37888_();
    }

    public void fangMasterSetCasting(boolean casting) {
        // Writing the synced flag is what makes casting visible on clients. The server's own
        // isCasting does not read it.
        this.f_19804_.m_135381_(DATA_CASTING, casting);
    }

    public FangMasterSpell fangMasterActiveSpell() {
        return FangMasterSpell.byId(this.f_19804_.m_135370_(DATA_SPELL));
    }

    public void fangMasterSetActiveSpell(FangMasterSpell spell) {
        this.f_19804_.m_135381_(DATA_SPELL, spell.id);
    }

    public AnimationState fangMasterModelState() {
        return this.modelState;
    }

    public AnimationState fangMasterIdleState() {
        return this.idleState;
    }

    public AnimationState fangMasterCastState() {
        return this.castState;
    }

    public AnimationState fangMasterCheerState() {
        return this.cheerState;
    }

    static {
        DATA_SPELL = SynchedEntityData.m_135353_(FangMaster.class, EntityDataSerializers.f_135028_);
        DATA_CASTING = SynchedEntityData.m_135353_(FangMaster.class, EntityDataSerializers.f_135035_);
    }
}
