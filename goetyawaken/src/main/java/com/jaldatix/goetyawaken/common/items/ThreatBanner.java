/*
 * Banner block item that can also turn a player's own MountaineerServant into the RampartCaptain
 * stored on the stack. Both the tooltip and the interaction read the stored servant through
 * ReviveServantItem.getSummon. The interaction checks that the target and the stored captain have
 * the same owner as the player, spawns the captain in the target's place, moves the target's gear
 * over, removes the target and uses up one banner. Any failed check hands control back to the
 * parent's interaction.
 */
package com.jaldatix.goetyawaken.common.items;

import com.Polarice3.Goety.common.entities.ally.illager.MountaineerServant;
import com.Polarice3.Goety.common.items.equipment.IceAxeItem;
import com.Polarice3.Goety.common.items.revive.ReviveServantItem;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.jaldatix.goetyawaken.common.blocks.ModBlocks;
import com.jaldatix.goetyawaken.common.entities.ally.illager.RampartCaptain;
import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThreatBanner extends StandingAndWallBlockItem {
    public ThreatBanner() {
        // Pairs the THREAT_BANNER and WALL_THREAT_BANNER blocks with Direction.DOWN; properties
        // are m_41487_(1), setNoRepair and UNCOMMON.
        super(
                ModBlocks.THREAT_BANNER.get(),
                ModBlocks.WALL_THREAT_BANNER.get(),
                new Item.Properties()
                        .m_41487_(1)
                        .setNoRepair()
                        .m_41497_(Rarity.UNCOMMON),
                Direction.DOWN);
    }

    @Override
    public String m_5524_() {
        // A fixed key is returned for every stack.
        return "item.goetyawaken.threat_banner";
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> list,
            @NotNull TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, list, isAdvanced);
        // With no level, or when getSummon returns null, only the parent's lines appear.
        if (level == null) {
            return;
        }
        Entity entity = ReviveServantItem.getSummon(stack, level);
        if (entity == null) {
            return;
        }
        CompoundTag compoundTag = stack.m_41783_();
        // The owner line needs both a tag and the owner_name key; without them only the
        // custom-name line can appear.
        if (compoundTag != null && compoundTag.m_128441_("owner_name")) {
            list.add(Component.m_237115_("tooltip.goety.arcaPlayer").m_130940_(ChatFormatting.GRAY)
                    .m_7220_(Component.m_237113_(compoundTag.m_128461_("owner_name"))
                            .m_130940_(ChatFormatting.GRAY)));
        }
        if (entity.m_7770_() != null) {
            list.add(Component.m_237115_("tooltip.goety.customName").m_130940_(ChatFormatting.GRAY)
                    .m_7220_(Component.m_237113_("").m_7220_(entity.m_7770_())
                            .m_130940_(ChatFormatting.GRAY)));
        }
    }

    @Override
    @NotNull
    public InteractionResult m_6880_(@NotNull ItemStack stack, @NotNull Player player,
            @NotNull LivingEntity target, @NotNull InteractionHand hand) {
        Level level = player.m_20193_();
        // Owner checks compare references, so only the very player object returned by getTrueOwner
        // passes.
        if (!(target instanceof MountaineerServant mountaineer)) {
            return super.m_6880_(stack, player, target, hand);
        }
        if (mountaineer.getTrueOwner() != player) {
            return super.m_6880_(stack, player, target, hand);
        }
        Entity summon = ReviveServantItem.getSummon(stack, level);
        // The summon must be a RampartCaptain owned by the same player; any other summon, or none,
        // falls through to the parent.
        if (summon == null || !(summon instanceof RampartCaptain captain)) {
            return super.m_6880_(stack, player, target, hand);
        }
        if (captain.getTrueOwner() != player) {
            return super.m_6880_(stack, player, target, hand);
        }

        // When f_46443_ is set, SUCCESS is returned with nothing changed; everything below runs
        // only when it is false.
        if (player.m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        }

        // Gear is collected before the captain spawns and before target is removed. Slots where
        // m_41619_ is true are left out.
        Map<EquipmentSlot, ItemStack> mountaineerGear = new EnumMap<>(EquipmentSlot.class);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack gear = mountaineer.m_6844_(slot);
            if (!gear.m_41619_()) {
                mountaineerGear.put(slot, gear.m_41777_());
            }
        }
        // The stored captain gets health m_21233_, is placed at the target's coordinates and is
        // turned toward the player's position before it enters the level.
        captain.m_21153_(captain.m_21233_());
        captain.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        captain.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_20182_());
        // Gear transfer, particles, sound, removing target and using up the stack all depend on
        // m_7967_ succeeding. If it fails, CONSUME is still returned and nothing else changes.
        if (level.m_7967_(captain)) {
            for (Map.Entry<EquipmentSlot, ItemStack> entry : mountaineerGear.entrySet()) {
                EquipmentSlot slot = entry.getKey();
                ItemStack gear = entry.getValue();
                if (slot == EquipmentSlot.MAINHAND) {
                    // An unenchanted iron IceAxeItem in the main hand is not passed on, so the
                    // captain keeps its own main hand; an enchanted axe or any other item replaces
                    // it. Every other collected slot is set as is.
                    if (!isUnenchantedIronIceAxe(gear)) {
                        captain.m_8061_(slot, gear);
                    }
                } else {
                    captain.m_8061_(slot, gear);
                }
            }
            if (level instanceof ServerLevel) {
                // Eight rounds, each adding both particle types around the captain.
                for (int i = 0; i < 8; i++) {
                    ServerParticleUtil.addParticlesAroundSelf((ServerLevel) level, ParticleTypes.f_123796_, captain);
                    ServerParticleUtil.addParticlesAroundSelf((ServerLevel) level, ParticleTypes.f_123757_, captain);
                }
            }
            captain.m_5496_(ModSounds.RAMPART_CAPTAIN_MUMBLE.get(), 1.0F, 1.0F);
            // The mountaineer is removed only after a successful spawn, so a failed m_7967_ leaves
            // it in place.
            target.m_146870_();
            player.m_6674_(hand);
            // Players with m_150110_().f_35937_ set keep the banner; everyone else loses one from
            // the stack.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
        // CONSUME is returned whether or not the spawn worked.
        return InteractionResult.CONSUME;
    }

    private boolean isUnenchantedIronIceAxe(ItemStack stack) {
        // True only for a non-empty IceAxeItem of Tiers.IRON without m_41793_; other tiers,
        // enchanted axes and other items give false.
        if (stack.m_41619_()) {
            return false;
        }
        if (stack.m_41720_() instanceof IceAxeItem iceAxe) {
            if (iceAxe.m_43314_() == Tiers.IRON) {
                return !stack.m_41793_();
            }
        }
        return false;
    }
}
