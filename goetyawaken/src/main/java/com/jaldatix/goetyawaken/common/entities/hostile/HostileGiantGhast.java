/*
 * A hostile GiantGhast boss with a red ModServerBossInfo bar. Besides adding each player to the
 * bar, it records the bar in GoetyAwaken.PROXY and sends that player an SBossBarPacket. Each tick
 * and each hit refresh the bar on the server, and m_8119_ also sets m_21561_ from whether
 * m_5448_() is non-null. When it is removed with reason KILLED and game rule f_46135_ is on, it
 * places a lofty chest at its position. The chest is filled from the
 * goetyawaken:entities/miniboss_giant_ghast loot table, with the rolled stacks spread over slot
 * indices from ModLootTables.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import com.Polarice3.Goety.common.blocks.LoftyChestBlock;
import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.network.ModServerBossInfo;
import com.Polarice3.Goety.utils.MiscCapHelper;
import com.Polarice3.Goety.utils.ModLootTables;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.api.IAncientGlint;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.common.network.server.SBossBarPacket;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectListIterator;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Container;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class HostileGiantGhast extends GiantGhast implements Enemy {

    /**
     * Assigned only in the constructor. The null checks guard against calls made during the super
     * constructor, before this assignment runs.
     */
    private final ModServerBossInfo bossInfo;

    public HostileGiantGhast(EntityType<? extends GiantGhast> type, Level worldIn) {
        super(type, worldIn);
        this.setHostile(true);
        this.m_21530_(); // setPersistenceRequired
        this.bossInfo = new ModServerBossInfo(this, BossEvent.BossBarColor.RED, false, false);
    }

    /**
     * Reads the entity type from ModEntityType.HOSTILE_GIANT_GHAST via get() when the object is
     * built, then delegates to the main constructor.
     */
    public HostileGiantGhast(Level worldIn) {
        this(ModEntityType.HOSTILE_GIANT_GHAST.get(), worldIn);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();

        // The Player goal at 1 ranks above the HurtByTargetGoal at 2 in f_21346_; both are added
        // after the inherited goals.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        MiscCapHelper.updateMobTarget(this);
        if (!this.m_9236_().m_5776_()) {
            this.m_21561_(this.m_5448_() != null);
        }

        if (this.bossInfo != null && this.m_9236_() instanceof ServerLevel) {
            this.bossInfo.update();
        }
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        if (this.bossInfo != null && this.m_9236_() instanceof ServerLevel) {
            this.bossInfo.update();
        }
        return super.m_6469_(pSource, pAmount);
    }

    @Override
    public void m_6457_(ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        // 检查是否是古意进阶版本
        if (this instanceof IAncientGlint ag && ag.hasAncientGlint() && "ancient".equals(ag.getGlintTextureType())) {
            return; // 古意进阶版本不手动添加BossBar
        }
        if (this.bossInfo != null) {
            this.bossInfo.m_6543_(pPlayer);
            // Each player gets three steps: the server bar via m_6543_, the proxy record keyed by
            // m_18860_(), and, when m_20194_() is non-null, a packet whose remove flag is false.
            // m_6452_ undoes them in the same order with the flag set to true.
            GoetyAwaken.PROXY.addBossBar(this.bossInfo.m_18860_(), this);
            if (this.m_20194_() != null) {
                // 服务端需要发送数据包给客户端
                ModNetwork network = GoetyAwaken.network;
                // 7 is passed as the last SBossBarPacket argument; m_6452_ sends the same value,
                // so the add and remove packets match.
                ModNetwork.sendTo(pPlayer, new SBossBarPacket(this.bossInfo.m_18860_(), this, false, 7));
            }
        }
    }

    @Override
    public void m_6452_(ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        // 检查是否是古意进阶版本
        if (this instanceof IAncientGlint ag && ag.hasAncientGlint() && "ancient".equals(ag.getGlintTextureType())) {
            return; // 古意进阶版本不手动移除BossBar
        }
        if (this.bossInfo != null) {
            this.bossInfo.m_6539_(pPlayer);
            GoetyAwaken.PROXY.removeBossBar(this.bossInfo.m_18860_(), this);
            if (this.m_20194_() != null) {
                // 服务端需要发送数据包给客户端
                ModNetwork network = GoetyAwaken.network;
                ModNetwork.sendTo(pPlayer, new SBossBarPacket(this.bossInfo.m_18860_(), this, true, 7));
            }
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason removalReason) {
        // This check runs before the super call, so the position and m_269291_() source are read
        // before super.m_142687_ runs. Any other removal reason, or the rule being off, produces
        // no chest.
        if (removalReason == Entity.RemovalReason.KILLED && this.m_9236_().m_46469_().m_46207_(GameRules.f_46135_)) {
            this.createLootChest(this.m_20183_(), this.m_269291_().m_269264_());
        }

        super.m_142687_(removalReason);
    }

    /**
     * Does nothing outside a ServerLevel. Otherwise it replaces the block at pos with the
     * LOFTY_CHEST default state, builds loot parameters from this entity, its position and the
     * damage source, and rolls the table. It then spreads the stacks over free slots and copies
     * them into the Container block entity at pos.
     */
    protected void createLootChest(BlockPos pos, DamageSource source) {
        if (this.m_9236_() instanceof ServerLevel serverlevel) {
            this.m_9236_().m_46597_(pos, ((LoftyChestBlock) ModBlocks.LOFTY_CHEST.get()).m_49966_());
            LootParams.Builder builder = (new LootParams.Builder(serverlevel))
                    .m_287286_(LootContextParams.f_81455_, this)
                    .m_287286_(LootContextParams.f_81460_, this.m_20182_())
                    .m_287286_(LootContextParams.f_81457_, source)
                    .m_287289_(LootContextParams.f_81458_, source.m_7639_())
                    .m_287289_(LootContextParams.f_81459_, source.m_7640_());

            // The player parameter and m_36336_() are added only when m_21232_() is a Player;
            // otherwise the roll goes ahead without them.
            if (this.m_21232_() instanceof Player player) {
                builder = builder.m_287286_(LootContextParams.f_81456_, player)
                        .m_287239_(player.m_36336_());
            }

            LootParams lootparams = builder.m_287235_(LootContextParamSets.f_81415_);
            ResourceLocation resourcelocation = new ResourceLocation("goetyawaken", "entities/miniboss_giant_ghast");
            ObjectArrayList<ItemStack> objectarraylist = serverlevel.m_7654_().m_278653_()
                    .m_278676_(resourcelocation).m_287195_(lootparams);
            // availableSlots holds the free slot indices. shuffleAndSplitItems receives the rolled
            // list, how many indices there are, and the entity's random source.
            List<Integer> availableSlots = ModLootTables.getAvailableSlots(this.f_19796_);
            ModLootTables.shuffleAndSplitItems(objectarraylist, availableSlots.size(), this.f_19796_);
            // 27 entries, each starting as ItemStack.f_41583_; any slot not picked below keeps
            // that value.
            NonNullList<ItemStack> nonnulllist = NonNullList.m_122780_(27, ItemStack.f_41583_);
            ObjectListIterator objectlistiterator = objectarraylist.iterator();

            // Each stack takes the last remaining index. With slots [4, 11, 19], the first stack
            // goes to 19, the second to 11 and the third to 4; a fourth stack finds the list empty
            // and is left out. A stack whose m_41619_() is true still uses up a slot but stores
            // f_41583_.
            while (objectlistiterator.hasNext()) {
                ItemStack itemstack = (ItemStack) objectlistiterator.next();
                if (!availableSlots.isEmpty()) {
                    if (itemstack.m_41619_()) {
                        nonnulllist.set(availableSlots.remove(availableSlots.size() - 1), ItemStack.f_41583_);
                    } else {
                        nonnulllist.set(availableSlots.remove(availableSlots.size() - 1), itemstack);
                    }
                }
            }
            // The block entity is looked up after the block was set. If pos holds no Container,
            // nothing is copied and the rolled loot is not placed.
            if (this.m_9236_().m_7702_(pos) instanceof Container) {
                Container container = (Container) this.m_9236_().m_7702_(pos);

                // Copies slot by slot up to m_6643_(), so every container slot is overwritten,
                // including those holding f_41583_.
                for (int i = 0; i < container.m_6643_(); ++i) {
                    container.m_6836_(i, nonnulllist.get(i));
                }
            }
        }
    }
}
