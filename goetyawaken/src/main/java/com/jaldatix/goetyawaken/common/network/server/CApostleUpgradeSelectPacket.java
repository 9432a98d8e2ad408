/*
 * Handles a client's choice of a title for an entity marked for apostle upgrade. The packet
 * carries an entity id and a title number. On the main thread the server first runs the same
 * entity, range, mark and owner checks as the progress request. If the number lies in 0..11 and
 * ApostleUpgradeEvents reports that title's condition met, ApostleServantConverter converts the
 * entity and its upgrade data is cleared. An unmet condition sends the sender a translated failure
 * message instead.
 */
package com.jaldatix.goetyawaken.common.network.server;

import com.jaldatix.goetyawaken.common.events.ApostleUpgradeEvents;
import com.jaldatix.goetyawaken.common.upgrades.ApostleServantConverter;
import com.jaldatix.goetyawaken.common.upgrades.ApostleUpgradeData;
import com.jaldatix.goetyawaken.common.upgrades.ApostleUpgradeManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

public class CApostleUpgradeSelectPacket {

    private final int entityId;
    private final int titleNumber;
    /**
     * Inclusive upper bound, so valid title numbers run from 0 through 11, twelve in all.
     */
    private static final int MAX_TITLE_NUMBER = 11;

    public CApostleUpgradeSelectPacket(int entityId, int titleNumber) {
        this.entityId = entityId;
        this.titleNumber = titleNumber;
    }

    public static void encode(CApostleUpgradeSelectPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.writeInt(msg.titleNumber);
    }

    public static CApostleUpgradeSelectPacket decode(FriendlyByteBuf buf) {
        return new CApostleUpgradeSelectPacket(buf.readInt(), buf.readInt());
    }

    public static void handle(CApostleUpgradeSelectPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender == null) return;

            Entity entity = sender.m_9236_().m_6815_(msg.entityId);
            if (!(entity instanceof LivingEntity living)) return;

            // Squared-distance check against 64*64, the same reach as the progress request.
            if (living.m_20280_(sender) > 64 * 64) return;
            if (!ApostleUpgradeManager.isMarkedForUpgrade(living)) return;

            ApostleUpgradeData data = ApostleUpgradeManager.getUpgradeData(living);
            // Only the player who marked the entity may choose its title; a null marker refuses
            // everyone.
            if (data.getMarkedBy() == null || !data.getMarkedBy().equals(sender.m_20148_())) return;

            // The range check comes after the ownership checks and is silent, so -1 or 12 from the
            // rightful owner just returns with no message.
            if (msg.titleNumber < 0 || msg.titleNumber > MAX_TITLE_NUMBER) return;

            if (!ApostleUpgradeEvents.isTitleConditionMet(living, msg.titleNumber)) {
                // The true flag shows the text above the hotbar instead of in chat; the mark and
                // data stay intact, so the player can pick again.
                sender.m_5661_(Component.m_237115_("message.goetyawaken.apostle.promotion_failed"), true);
                return;
            }

            // Upgrade data is cleared only after the conversion call, so every earlier return
            // leaves the entity still marked.
            ApostleServantConverter.convertToApostle(living, msg.titleNumber);
            ApostleUpgradeManager.clearUpgradeData(living);
        });
        context.setPacketHandled(true);
    }
}
