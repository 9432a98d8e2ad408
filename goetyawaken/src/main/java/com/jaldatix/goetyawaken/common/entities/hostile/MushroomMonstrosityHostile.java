/*
 * Makes the hostile boss form of the mushroom monstrosity. It targets players, retaliates against
 * attackers, shows a red boss bar, drops a fixed loot set and breaks blocks above itself. The bar
 * is fully refreshed every fifth tick and its progress is set from health every tick. Each
 * tracking player is added to or removed from the bar, along with a proxy registration and a bar
 * packet, except for ancient-glint entities. A hit arms a 20-tick countdown whose expiry in
 * m_8024_ clears blocks around and above it, and each move breaks blocks above its Y. Both block
 * paths need the griefing event's approval.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import com.Polarice3.Goety.common.network.ModServerBossInfo;
import com.Polarice3.Goety.utils.MiscCapHelper;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.api.IAncientGlint;
import com.jaldatix.goetyawaken.common.entities.ally.golem.MushroomMonstrosity;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.common.network.server.SBossBarPacket;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.Nullable;

public class MushroomMonstrosityHostile extends MushroomMonstrosity implements Enemy {
    private int isStandingUp;
    private final ModServerBossInfo bossInfo;
    /**
     * This is a countdown in ticks, where 0 means idle. A hit sets it to 20 only while idle, so
     * repeated hits do not delay the break. The break runs on the step where the countdown reaches
     * 0.
     */
    private int destroyBlocksTick;

    public MushroomMonstrosityHostile(EntityType<? extends MushroomMonstrosity> type, Level worldIn) {
        super(type, worldIn);
        this.setHostile(true);
        this.m_21530_();
        this.bossInfo = new ModServerBossInfo(this, BossEvent.BossBarColor.RED, false, false);
        this.f_21364_ = 4000;
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Health, armor, toughness, attack damage and follow range are read from config each time
        // this builder is made. The other attributes are fixed numbers.
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, AttributesConfig.MushroomMonstrosityHealth.get()).m_22268_(Attributes.f_22284_, AttributesConfig.MushroomMonstrosityArmor.get()).m_22268_(Attributes.f_22285_, AttributesConfig.MushroomMonstrosityArmorToughness.get()).m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22278_, 10.0).m_22268_(Attributes.f_22282_, 6.0).m_22268_(Attributes.f_22281_, AttributesConfig.MushroomMonstrosityDamage.get()).m_22268_(Attributes.f_22277_, AttributesConfig.MushroomMonstrosityFollowRange.get());
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        // Retaliation takes priority 2 and excludes no attacker class, while players take priority
        // 1 with line of sight required.
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this, new Class[0]));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true).m_26146_(300));
    }

    protected boolean m_8028_() {
        return false;
    }

    public void m_6593_(@Nullable Component pName) {
        // The parent stores the name first, and then the display name it yields is copied into the
        // bar title.
        super.m_6593_(pName);
        this.bossInfo.m_6456_(this.m_5446_());
    }

    protected boolean m_7341_(Entity entity) {
        return false;
    }

    public boolean m_6072_() {
        return false;
    }

    protected boolean m_6129_() {
        return false;
    }

    public boolean m_6063_() {
        return false;
    }

    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);

        if ((Object)this instanceof IAncientGlint) {
            IAncientGlint ancientEntity = (IAncientGlint)(Object)this;
            if (ancientEntity.hasAncientGlint() && "ancient".equals(ancientEntity.getGlintTextureType())) {
                return;
            }
        }

        // The viewer is registered in three places: on the bar, with the proxy, and, when a server
        // is reachable, through an SBossBarPacket flagged false with 3.
        this.bossInfo.m_6543_(player);
        GoetyAwaken.PROXY.addBossBar(this.bossInfo.m_18860_(), this);
        if (this.m_20194_() != null) {
            ModNetwork.sendTo(player, new SBossBarPacket(this.bossInfo.m_18860_(), this, false, 3));
        }
    }

    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);

        if ((Object)this instanceof IAncientGlint) {
            IAncientGlint ancientEntity = (IAncientGlint)(Object)this;
            if (ancientEntity.hasAncientGlint() && "ancient".equals(ancientEntity.getGlintTextureType())) {
                return;
            }
        }

        // This mirrors the start path, but the packet is flagged true.
        this.bossInfo.m_6539_(player);
        GoetyAwaken.PROXY.removeBossBar(this.bossInfo.m_18860_(), this);
        if (this.m_20194_() != null) {
            ModNetwork.sendTo(player, new SBossBarPacket(this.bossInfo.m_18860_(), this, true, 3));
        }
    }

    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Both save and load re-copy a custom display name onto the bar, so a loaded entity's bar
        // shows that name.
        if (this.m_8077_()) {
            this.bossInfo.m_6456_(this.m_5446_());
        }
    }

    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (this.m_8077_()) {
            this.bossInfo.m_6456_(this.m_5446_());
        }
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, @Nullable SpawnGroupData spawnDataIn, @Nullable CompoundTag dataTag) {
        // Health is filled to its maximum before the parent's spawn setup runs.
        this.m_21153_(this.m_21233_());
        return super.m_6518_(worldIn, difficultyIn, reason, spawnDataIn, dataTag);
    }

    public boolean isHostile() {
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        MiscCapHelper.updateMobTarget(this);
        if (!this.m_9236_().m_5776_()) {
            // On the server only, m_21561_ receives whether a target is currently set.
            this.m_21561_(this.m_5448_() != null);
        }
        // A full refresh happens every 5 ticks, at tick counts 0, 5, 10 and so on.
        if (this.f_19797_ % 5 == 0) {
            this.bossInfo.update();
        }
        // Progress is set every tick. For example, 300 of 1200 health gives 0.25, and a maximum of
        // 0 gives 0 instead of dividing by zero.
        this.bossInfo.m_142711_(this.m_21233_() > 0.0F ? this.m_21223_() / this.m_21233_() : 0.0F);
    }

    public int getDeathTime() {
        return this.deathTime;
    }

    public float getBigGlow() {
        return super.getBigGlow();
    }

    public float getMinorGlow() {
        return super.getMinorGlow();
    }

    public boolean isActivating() {
        return this.m_217003_(Pose.EMERGING);
    }

    public boolean isSummoning() {
        return this.summonTick > 0;
    }

    public boolean isBelching() {
        return this.isSpitting();
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        // The packet's data field carries 1 while the EMERGING pose is active and 0 otherwise. The
        // receiver below restores the pose from that 1, so a client that starts tracking
        // mid-emergence sees it.
        return new ClientboundAddEntityPacket(this, this.m_217003_(Pose.EMERGING) ? 1 : 0);
    }

    public void m_141965_(ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        if (packet.m_131509_() == 1) {
            this.m_20124_(Pose.EMERGING);
        }

    }

    protected void m_7472_(DamageSource cause, int looting, boolean recentlyHitIn) {
        super.m_7472_(cause, looting, recentlyHitIn);
        // The drop is exactly 8 of the first item, then 8 plus a draw from 0 to 8 of the next. For
        // example, a draw of 4 gives 12, and the full range is 8 to 16.
        this.m_19983_(new ItemStack(Items.f_41959_, 8));
        int i = 8 + this.m_217043_().m_188503_(9);
        this.m_19983_(new ItemStack(Items.f_42153_, i));
        // The music disc drops on half of deaths.
        if (this.m_217043_().m_188501_() < 0.5F) {
            this.m_19983_(new ItemStack(ModItems.MUSIC_DISC_MOOSHROOM.get()));
        }

        // Circuits use the same 8 to 16 range as a separate draw, and one treasure pouch always
        // drops.
        int circuitAmount = 8 + this.m_217043_().m_188503_(9);
        this.m_19983_(new ItemStack(ModItems.SUPERAGGREGATED_MYCELIAL_CIRCUIT.get(), circuitAmount));
        this.m_19983_(new ItemStack(com.Polarice3.Goety.common.items.ModItems.TREASURE_POUCH.get(), 1));
    }

    public boolean m_142391_() {
        return true;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        // The timer is armed only when idle. The parent then handles the hit whatever its outcome.
        if (this.destroyBlocksTick <= 0) {
            this.destroyBlocksTick = 20;
        }
        return super.m_6469_(source, amount);
    }

    protected boolean m_6107_() {
        // Activation, both smash attacks, both summon states and spitting are added to the
        // parent's result, so it is true while any of them runs.
        return super.m_6107_() || this.isActivating() || this.isSmashOldAttacking() || this.isSmashAttacking() || this.isSummoning() || this.isSummoning2() || this.isSpitting();
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (this.destroyBlocksTick > 0) {
            --this.destroyBlocksTick;
            // The break runs once, on the step the countdown reaches 0, and only if the griefing
            // event allows it. Otherwise that countdown is simply spent.
            if (this.destroyBlocksTick == 0 && ForgeEventFactory.getMobGriefingEvent(this.m_9236_(), this)) {
                int baseY = Mth.m_14107_(this.m_20186_());
                int baseX = Mth.m_14107_(this.m_20185_());
                int baseZ = Mth.m_14107_(this.m_20189_());
                boolean brokeAny = false;

                // Covers columns within a horizontal radius of 4 (dx*dx + dz*dz <= 16), 1 to 3
                // blocks above the floored Y. For example, offset (4, 0) gives 16 and is included,
                // while (3, 3) gives 18 and is skipped.
                for (int dx = -4; dx <= 4; ++dx) {
                    for (int dz = -4; dz <= 4; ++dz) {
                        for (int dy = 1; dy <= 3; ++dy) {
                            int x = baseX + dx;
                            int y = baseY + dy;
                            int z = baseZ + dz;
                            // This skips columns outside horizontal radius 4 of the floored
                            // position.
                            if (!((double) (dx * dx + dz * dz) > 16.0D)) {
                                BlockPos blockpos = new BlockPos(x, y, z);
                                if (blockpos.m_123342_() > Mth.m_14107_(this.m_20186_())) {
                                    BlockState blockstate = this.m_9236_().m_8055_(blockpos);
                                    // A block breaks only if it accepts this entity, the destroy
                                    // event passes, it is not the one excluded block type, and its
                                    // hardness is not -1, which marks an unbreakable block.
                                    if (blockstate.canEntityDestroy(this.m_9236_(), blockpos, this) && ForgeEventFactory.onEntityDestroyBlock(this, blockpos, blockstate) && blockstate.m_60734_() != Blocks.f_50080_ && blockstate.m_60800_(this.m_9236_(), blockpos) != -1.0F) {
                                        // The break call comes first so that the short-circuit
                                        // never skips it once brokeAny is true. brokeAny only
                                        // records whether at least one block broke.
                                        brokeAny = this.m_9236_().m_46953_(blockpos, true, this) || brokeAny;
                                    }
                                }
                            }
                        }
                    }
                }

                if (brokeAny) {
                    // A single level event fires at its position for the whole sweep, not one per
                    // block.
                    this.m_9236_().m_5898_((Player) null, 1022, this.m_20183_(), 0);
                }
            }
        }

    }

    public void m_6478_(MoverType typeIn, Vec3 pos) {
        super.m_6478_(typeIn, pos);

        if (ForgeEventFactory.getMobGriefingEvent(this.m_9236_(), this)) {
            // After each move, the box grown by 0.5 on every side is scanned. Blocks whose Y is
            // strictly above the exact entity Y are broken with drops, under the same tests as the
            // timed break. For example, at Y 64.2, blocks from Y 65 up qualify.
            BlockPos.m_121921_(this.m_20191_().m_82400_(0.5)).forEach(blockPos -> {
                if ((double) blockPos.m_123342_() > this.m_20186_()) {
                    BlockState blockstate = this.m_9236_().m_8055_(blockPos);
                    if (blockstate.canEntityDestroy(this.m_9236_(), blockPos, this) && ForgeEventFactory.onEntityDestroyBlock(this, blockPos, blockstate) && blockstate.m_60734_() != Blocks.f_50080_ && blockstate.m_60800_(this.m_9236_(), blockPos) != -1.0F) {
                        this.m_9236_().m_46953_(blockPos, true, this);
                    }
                }
            });
        }
    }
}
