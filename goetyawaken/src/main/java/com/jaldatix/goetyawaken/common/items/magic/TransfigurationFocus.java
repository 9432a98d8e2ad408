/*
 * Implements a magic focus that lets a player mark up to MAX_TARGETS living entities and stores
 * those marks in the focus stack's NBT for TransfigurationSpell. Each mark is kept in two
 * index-aligned lists: UUID strings under TARGETS, which server code resolves into entities, and
 * numeric entity ids under TARGET_IDS, which getTargetsClient reads for tooltip names. markAimed
 * ray-casts from the player's eyes and passes the hit to toggleTarget, which adds or removes the
 * mark through addTarget and removeTarget. The server inventory tick prunes marks whose entities
 * are gone, and using the item under the checks in m_7203_ clears every mark. Whenever the last
 * mark goes, both keys are dropped so hasTargets turns false.
 */
package com.jaldatix.goetyawaken.common.items.magic;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.utils.EntityFinder;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.magic.spells.void_spells.TransfigurationSpell;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class TransfigurationFocus extends MagicFocus {

    /** NBT key for the list of targeted entity UUIDs (the authoritative store). */
    public static final String TARGETS = "MorphTargets";
    /** NBT key for the list of targeted entity ids (used client-side). */
    public static final String TARGET_IDS = "MorphTargetIds";
    /** Maximum number of simultaneous morph targets. */
    public static final int MAX_TARGETS = 2;

    /** Absolute cap on the range an entity can currently be aimed over. */
    private static final int MAX_SELECTION_RANGE = 128;

    public TransfigurationFocus() {
        super(new TransfigurationSpell());
    }

    // ===================== Active-focus lookup =====================

    /** Returns the {@link TransfigurationFocus} stack that is active for this entity, or empty. */
    public static ItemStack getActiveStack(LivingEntity living) {
        // Focus inside the entity's wand first
        ItemStack wandStack = WandUtil.findWand(living);
        if (wandStack.m_41720_() instanceof IWand) {
            ItemStack focus = IWand.getFocus(wandStack);
            if (focus.m_41720_() instanceof TransfigurationFocus) {
                return focus;
            }
        }
        // Otherwise: a bare focus in either hand
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = living.m_21120_(hand);
            if (stack.m_41720_() instanceof TransfigurationFocus) {
                return stack;
            }
        }
        // Callers get this empty stack rather than null when nothing matches.
        return ItemStack.f_41583_;
    }

    /** Like {@link #getActiveStack(LivingEntity)} but only counts a focus in the main-hand wand. */
    public static ItemStack getSelectionStack(LivingEntity living) {
        // Unlike getActiveStack, neither WandUtil.findWand nor a bare focus in a hand counts here,
        // so marking only works through a focus slotted in this wand.
        ItemStack wandStack = living.m_21205_();
        if (wandStack.m_41720_() instanceof IWand) {
            ItemStack focus = IWand.getFocus(wandStack);
            if (focus.m_41720_() instanceof TransfigurationFocus) {
                return focus;
            }
        }
        return ItemStack.f_41583_;
    }

    // ===================== Selection / mark / clear =====================

    public static boolean canSelect(LivingEntity owner, LivingEntity entity) {
        // The owner and every player are always rejected, and the three further state checks on
        // the entity must all pass. markAimed uses this as its entity filter.
        return entity != owner
                && !(entity instanceof Player)
                && !entity.m_5833_()
                && entity.m_6084_()
                && entity.m_6087_();
    }

    public static int getSelectionRange(LivingEntity owner) {
        // The configured base plus the owner's range attribute, plus the range level when the
        // focus is enchanted. Example: with a base of 16, an attribute of 2 and a range level of 3
        // the result is 21. A sum of 150 would be cut to MAX_SELECTION_RANGE, and a sum of 0 or
        // less raised to 1.
        int range = Config.TRANSFIGURATION_FOCUS_BASE_RANGE.get() + ModAttributes.getRange(owner);
        if (WandUtil.enchantedFocus(owner)) {
            range += WandUtil.getRangeLevel(owner);
        }
        return Mth.m_14045_(range, 1, MAX_SELECTION_RANGE);
    }

    /**
     * Marks or unmarks the first selectable living entity the player aims at, short of any block,
     * within the selection range; nothing without the focus in the main-hand wand.
     */
    public static void markAimed(Player player) {
        // Without a focus in the wand, nothing is cast and no feedback is given.
        ItemStack focus = getSelectionStack(player);
        if (focus.m_41619_()) {
            return;
        }
        Vec3 start = player.m_146892_();
        Vec3 far = start.m_82549_(player.m_20252_(1.0F).m_82490_(getSelectionRange(player)));
        // The look ray is first clipped against block colliders, ignoring fluids, so entities
        // behind a wall are out of reach; end is the point where the ray stops.
        Vec3 end = player.m_9236_().m_45547_(new ClipContext(start, far, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).m_82450_();
        // The search box is the player's bounding box stretched along the ray and grown by 1 block
        // on each side, and only entities passing canSelect qualify.
        EntityHitResult hit = ProjectileUtil.m_37304_(player.m_9236_(), player, start, end,
                player.m_20191_().m_82369_(end.m_82546_(start)).m_82400_(1.0D),
                entity -> entity instanceof LivingEntity living && canSelect(player, living));
        // A miss changes nothing and gives no message or sound.
        if (hit != null) {
            toggleTarget(focus, player, (LivingEntity) hit.m_82443_());
        }
    }

    /**
     * Toggle: marks the entity if not yet marked and below {@link #MAX_TARGETS}, otherwise
     * removes it if already marked. Gives distinct messages.
     */
    public static void toggleTarget(ItemStack focus, Player player, LivingEntity entity) {
        List<UUID> uuids = getTargetUUIDs(focus);
        String label;
        ChatFormatting color;

        // Membership is tested before the size limit, so a full focus can still unmark, and an
        // entity already marked is never added twice.
        if (uuids.contains(entity.m_20148_())) {
            removeTarget(focus, entity);
            label = "item.goetyawaken.transfiguration_focus.unmarked";
            color = ChatFormatting.YELLOW;
        } else if (uuids.size() >= MAX_TARGETS) {
            label = "item.goetyawaken.transfiguration_focus.full";
            color = ChatFormatting.RED;
        } else {
            addTarget(focus, entity);
            label = "item.goetyawaken.transfiguration_focus.marked";
            color = ChatFormatting.AQUA;
        }

        // The sound plays in every branch, including refusal. The message appears only on the
        // server side, through feedback.
        feedback(player, label, color);
        player.m_5496_(SoundEvents.f_11686_, 1.0F, 0.45F);
    }

    /** Clears all marked targets. */
    public static void clearTargets(ItemStack focus, Player player, Level level) {
        CompoundTag tag = focus.m_41783_();
        // When no marks are stored, nothing happens, not even feedback.
        if (tag == null || !tag.m_128441_(TARGETS)) {
            return;
        }
        tag.m_128473_(TARGETS);
        // Both keys are dropped together so the two lists cannot fall out of step.
        tag.m_128473_(TARGET_IDS);

        // level may be null; the tags are still cleared, but no sound or message is produced.
        if (level != null && !level.f_46443_) {
            feedback(player, "item.goetyawaken.transfiguration_focus.cleared", ChatFormatting.YELLOW);
            player.m_5496_(SoundEvents.f_11686_, 1.0F, 0.45F);
        }
    }

    private static void feedback(Player player, String translationKey, ChatFormatting color) {
        // Null players and client-side levels are ignored, so the message is only sent from the
        // server.
        if (player != null && !player.m_9236_().f_46443_) {
            player.m_5661_(Component.m_237115_(translationKey)
                    .m_130940_(color), true);
        }
    }

    // ===================== State queries =====================

    public static boolean hasTargets(ItemStack focus) {
        CompoundTag tag = focus.m_41783_();
        // Only the TARGETS key counts; the id list is not consulted.
        return tag != null && tag.m_128441_(TARGETS);
    }

    public static List<UUID> getTargetUUIDs(ItemStack focus) {
        List<UUID> list = new ArrayList<>();
        CompoundTag tag = focus.m_41783_();
        if (tag == null || !tag.m_128441_(TARGETS)) {
            return list;
        }
        // Type 8 requests a list of string tags, matching what addTarget writes.
        ListTag listNBT = tag.m_128437_(TARGETS, 8);
        for (int i = 0; i < listNBT.size(); i++) {
            try {
                // Entries that do not parse as a UUID are skipped, so the result may be shorter
                // than the stored list. It is a new list, and editing it does not change the NBT.
                list.add(UUID.fromString(listNBT.m_128778_(i)));
            } catch (IllegalArgumentException ignored) {
                // skip malformed entries
            }
        }
        return list;
    }

    /** Server-side resolved targets (live, alive, not removed). */
    public static List<LivingEntity> getTargets(Level level, ItemStack focus) {
        List<LivingEntity> list = new ArrayList<>();
        for (UUID uuid : getTargetUUIDs(focus)) {
            LivingEntity target = EntityFinder.getLivingEntityByUuiD(level, uuid);
            // Entities not found in this level, or failing either state check, are left out of the
            // result but stay marked on the focus.
            if (target != null && !target.m_213877_() && !target.m_21224_()) {
                list.add(target);
            }
        }
        return list;
    }

    /** Client-side resolved targets (uses the stored entity ids). */
    public static List<LivingEntity> getTargetsClient(Level level, ItemStack focus) {
        List<LivingEntity> list = new ArrayList<>();
        CompoundTag tag = focus.m_41783_();
        if (tag == null || !tag.m_128441_(TARGET_IDS)) {
            return list;
        }
        // Type 3 requests the int tag list that addTarget writes.
        ListTag listNBT = tag.m_128437_(TARGET_IDS, 3);
        for (int i = 0; i < listNBT.size(); i++) {
            // Ids are looked up directly in the level, and an id whose entity is absent or not
            // living is skipped. This can list fewer entities than getTargetUUIDs counts.
            Entity entity = level.m_6815_(listNBT.m_128763_(i));
            if (entity instanceof LivingEntity living) {
                list.add(living);
            }
        }
        return list;
    }

    // ===================== Target mutation =====================

    public static void addTarget(ItemStack focus, LivingEntity entity) {
        // Unlike the readers, this uses m_41784_ and writes to the result without a null check.
        CompoundTag tag = focus.m_41784_();
        // Missing keys start as empty lists. No duplicate or size check is made here, so
        // toggleTarget is what enforces MAX_TARGETS.
        ListTag uuidList = tag.m_128441_(TARGETS) ? tag.m_128437_(TARGETS, 8) : new ListTag();
        ListTag idList = tag.m_128441_(TARGET_IDS) ? tag.m_128437_(TARGET_IDS, 3) : new ListTag();

        uuidList.add(StringTag.m_129297_(entity.m_20148_().toString()));
        idList.add(IntTag.m_128679_(entity.m_19879_()));

        // Both lists are stored back, so each mark adds one entry to each list at the same index.
        tag.m_128365_(TARGETS, uuidList);
        tag.m_128365_(TARGET_IDS, idList);
    }

    public static void removeTarget(ItemStack focus, LivingEntity entity) {
        CompoundTag tag = focus.m_41783_();
        if (tag == null || !tag.m_128441_(TARGETS)) return;

        ListTag uuidList = tag.m_128437_(TARGETS, 8);
        ListTag idList = tag.m_128437_(TARGET_IDS, 3);
        String targetUuid = entity.m_20148_().toString();

        // Walking backwards means a removal at i leaves the lower, unvisited indexes unchanged,
        // and every duplicate of the UUID is removed.
        for (int i = uuidList.size() - 1; i >= 0; i--) {
            if (targetUuid.equals(uuidList.m_128778_(i))) {
                uuidList.remove(i);
                // The bound check tolerates an id list shorter than the UUID list; the id is
                // removed only when an entry exists at that index.
                if (i < idList.size()) {
                    idList.remove(i);
                }
            }
        }

        // An empty result drops both keys, so hasTargets, m_5812_ and the tooltip all see no
        // marks.
        if (uuidList.isEmpty()) {
            tag.m_128473_(TARGETS);
            tag.m_128473_(TARGET_IDS);
        } else {
            tag.m_128365_(TARGETS, uuidList);
            tag.m_128365_(TARGET_IDS, idList);
        }
    }

    /** Removes marks whose targets no longer exist (died, dismissed, unloaded). */
    private static void pruneTargets(ItemStack focus, Level level) {
        CompoundTag tag = focus.m_41783_();
        if (tag == null || !tag.m_128441_(TARGETS)) return;

        ListTag uuidList = tag.m_128437_(TARGETS, 8);
        ListTag idList = tag.m_128437_(TARGET_IDS, 3);

        for (int i = uuidList.size() - 1; i >= 0; i--) {
            LivingEntity target = null;
            try {
                // A malformed UUID leaves target null, so that entry is pruned too.
                target = EntityFinder.getLivingEntityByUuiD(level, UUID.fromString(uuidList.m_128778_(i)));
            } catch (IllegalArgumentException ignored) {
            }
            // These are the same three conditions getTargets filters on, but here the failing
            // entries are erased from the NBT for good.
            if (target == null || target.m_213877_() || target.m_21224_()) {
                uuidList.remove(i);
                if (i < idList.size()) {
                    idList.remove(i);
                }
            }
        }

        if (uuidList.isEmpty()) {
            tag.m_128473_(TARGETS);
            tag.m_128473_(TARGET_IDS);
        } else {
            tag.m_128365_(TARGETS, uuidList);
            tag.m_128365_(TARGET_IDS, idList);
        }
    }

    // ===================== Item behaviour =====================

    @Override
    public void m_6883_(ItemStack focus, Level level, Entity entity, int slot, boolean selected) {
        // Pruning runs only on the server and only while marks exist, on each inventory tick of
        // the stack.
        if (!level.f_46443_ && hasTargets(focus)) {
            pruneTargets(focus, level);
        }
        super.m_6883_(focus, level, entity, slot, selected);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        // Passing either of the two player checks clears all marks. Otherwise the use passes
        // through with the stack unchanged.
        if (player.m_6144_() || player.m_6047_()) {
            clearTargets(itemstack, player, level);
            return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
        }
        return InteractionResultHolder.m_19098_(itemstack);
    }

    @Override
    public boolean m_5812_(ItemStack focus) {
        // Returns true whenever any mark is stored, since it goes through hasTargets.
        return hasTargets(focus);
    }

    @Override
    public void addInformationAfterShift(List<Component> list) {
        super.addInformationAfterShift(list);
        // These lines are added in this fixed order, after the parent's lines, all in gray.
        String[] keys = new String[]{
                "item.goetyawaken.transfiguration_focus.desc.mark",
                "item.goetyawaken.transfiguration_focus.desc.cast",
                "item.goetyawaken.transfiguration_focus.desc.aim"
        };
        for (String key : keys) {
            list.add(Component.m_237115_(key).m_130940_(ChatFormatting.GRAY));
        }
    }

    @Override
    public void m_7373_(ItemStack focus, @Nullable Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(focus, level, list, flag);

        // With no marks stored, only the unmarked line is added.
        if (!hasTargets(focus)) {
            list.add(Component.m_237115_("item.goetyawaken.transfiguration_focus.unmarked")
                    .m_130940_(ChatFormatting.GRAY));
            return;
        }

        // The count comes from the UUID list; for example, one mark passes the arguments 1 and 2.
        // The named lines below come from the id list and may be fewer.
        int count = getTargetUUIDs(focus).size();
        list.add(Component.m_237110_("item.goetyawaken.transfiguration_focus.marked_count", count, MAX_TARGETS)
                .m_130940_(ChatFormatting.DARK_PURPLE));

        // level can be null, in which case names are skipped and only the count line is shown.
        if (level != null) {
            for (LivingEntity target : getTargetsClient(level, focus)) {
                // The m_7770_ component is used when it is non-null; otherwise m_5446_ supplies
                // the name.
                Component name = target.m_7770_() != null ? target.m_7770_() : target.m_5446_();
                list.add(Component.m_237115_("item.goetyawaken.transfiguration_focus.marked")
                        .m_130946_(" ")
                        .m_7220_(name)
                        .m_130940_(ChatFormatting.AQUA));
            }
        }
    }
}
