/*
 * Block item for ModBlocks.MOOSHROOM_MONSTROSITY_HEAD and its wall form that keeps per-stack data
 * in the stack's tag. setOwner stores the summoner's UUID under "owner" and its display name
 * string under "owner_name", and setCustomName stores a string under "mod_custom_name". The
 * readers fetch the tag with m_41783_ and treat a null tag or a missing key as no value, so a
 * fresh stack reports no owner and no name. m_5812_ and the tooltip read these same keys back.
 */
package com.jaldatix.goetyawaken.common.items;

import com.jaldatix.goetyawaken.common.blocks.ModBlocks;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class MushroomMonstrosityHeadItem extends StandingAndWallBlockItem {
    public MushroomMonstrosityHeadItem(Properties properties) {
        // Rarity.EPIC is applied to the given properties before they reach the superclass, and
        // Direction.DOWN is passed as the superclass's direction argument.
        super(ModBlocks.MOOSHROOM_MONSTROSITY_HEAD.get(), ModBlocks.WALL_MOOSHROOM_MONSTROSITY_HEAD.get(), properties.m_41497_(Rarity.EPIC), Direction.DOWN);
    }

    public boolean m_5812_(ItemStack stack) {
        // True only when an "owner" UUID is stored; a stack holding just "owner_name" still
        // returns false.
        return getOwnerID(stack) != null;
    }
    public static void setOwner(@Nullable LivingEntity summoner, ItemStack itemStack){
        CompoundTag nbt = itemStack.m_41784_();

        // A null summoner writes nothing, so any earlier owner entries stay as they were.
        if (summoner != null) {
            nbt.m_128362_("owner", summoner.m_20148_());
            nbt.m_128359_("owner_name", summoner.m_5446_().getString());};
    }
    public static void setCustomName(String customName, ItemStack itemStack){
        CompoundTag nbt = itemStack.m_41784_();
        // Overwrites any earlier value under this key; an empty string is still stored and later
        // listed in the tooltip.
        nbt.m_128359_("mod_custom_name", customName);
    }
    public static String getCustomName(ItemStack itemStack){
        CompoundTag nbt = itemStack.m_41783_();
        // Returns null when there is no tag or the key is absent, so callers must check before
        // use.
        return nbt != null && nbt.m_128441_("mod_custom_name") ? nbt.m_128461_("mod_custom_name") : null;
    }


    @Nullable
    public static UUID getOwnerID(ItemStack itemStack){
        CompoundTag nbt = itemStack.m_41783_();
        return nbt != null && nbt.m_128441_("owner") ? nbt.m_128342_("owner") : null;
    }
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flagIn) {


        // Lines are added only for keys that are present, and the superclass's tooltip lines
        // follow after them.
        if (stack.m_41783_() != null) {

            if (stack.m_41783_().m_128441_("owner_name") ){
                // Gray line made from the "tooltip.goety.arcaPlayer" component with the stored
                // owner_name text appended.
                tooltip.add(Component.m_237115_("tooltip.goety.arcaPlayer").m_6270_(Style.f_131099_.m_131157_(ChatFormatting.GRAY)).m_7220_(Component.m_237113_(""+ stack.m_41783_().m_128461_("owner_name")).m_6270_(Style.f_131099_.m_131157_(ChatFormatting.GRAY)) ));
            }
            if (stack.m_41783_().m_128441_("mod_custom_name") ){
                tooltip.add(Component.m_237115_("tooltip.goety.customName").m_6270_(Style.f_131099_.m_131157_(ChatFormatting.GRAY)).m_7220_(Component.m_237113_("" + stack.m_41783_().m_128461_("mod_custom_name")).m_6270_(Style.f_131099_.m_131157_(ChatFormatting.GRAY))));
            }}

        super.m_7373_(stack, level, tooltip, flagIn);}

}
