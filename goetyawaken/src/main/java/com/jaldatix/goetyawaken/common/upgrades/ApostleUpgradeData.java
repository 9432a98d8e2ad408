/*
 * Serialises one mob's marker UUID and kill count to and from a CompoundTag: save writes Kills
 * every time but MarkedBy only when it is set, and load builds a fresh instance from such a tag.
 */
package com.jaldatix.goetyawaken.common.upgrades;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

/**
 * The apostle upgrade state of one marked mob: the player who marked it and the kills it has made
 * since.
 */
public class ApostleUpgradeData {
    @Nullable
    private UUID markedBy;
    private int kills;

    @Nullable
    public UUID getMarkedBy() {
        return this.markedBy;
    }

    public void setMarkedBy(@Nullable UUID markedBy) {
        this.markedBy = markedBy;
    }

    public int getKills() {
        return this.kills;
    }

    public void setKills(int kills) {
        // Clamps at zero, so setKills(-5) stores 0; load passes the saved count through here too.
        this.kills = Math.max(0, kills);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        if (this.markedBy != null) {
            tag.m_128362_("MarkedBy", this.markedBy);
        }
        tag.m_128405_("Kills", this.kills);
        return tag;
    }

    public static ApostleUpgradeData load(CompoundTag tag) {
        ApostleUpgradeData data = new ApostleUpgradeData();
        // Assigns the field directly; only the kill count goes through a setter.
        data.markedBy = tag.m_128403_("MarkedBy") ? tag.m_128342_("MarkedBy") : null;
        data.setKills(tag.m_128451_("Kills"));
        return data;
    }
}
