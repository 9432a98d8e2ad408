/*
 * Handles a client's choice of title for an entity marked for apostle upgrade. The server queues
 * the work and drops the request silently unless every check passes in turn: the id finds a living
 * entity, it is within range of the sender, it is marked for upgrade, this same player marked it,
 * and the title number is in range. Only then is the title's condition tested. On success the
 * entity is converted and its upgrade data cleared.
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
     * Highest accepted title number, so handle accepts 0 through 11 inclusive, which is twelve
     * values.
     */
    private static final int MAX_TITLE_NUMBER = 11;
    
    public CApostleUpgradeSelectPacket(int entityId, int titleNumber) {
        this.entityId = entityId;
        this.titleNumber = titleNumber;
    }
    
    /**
     * Writes two ints in the order decode reads them back; changing one side without the other
     * misaligns the fields.
     */
    public static void encode(CApostleUpgradeSelectPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.writeInt(msg.titleNumber);
    }
    
    public static CApostleUpgradeSelectPacket decode(FriendlyByteBuf buf) {
        return new CApostleUpgradeSelectPacket(buf.readInt(), buf.readInt());
    }
    
    public static void handle(CApostleUpgradeSelectPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The checks and the conversion run as queued work, while setPacketHandled below is called
        // at once, before that work runs.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            

            Entity entity = player.m_9236_().m_6815_(msg.entityId);
            if (!(entity instanceof LivingEntity)) {
                return;
            }
            
            LivingEntity livingEntity = (LivingEntity) entity;
            // Squared distance is compared, so 64 * 64 = 4096 sets a 64-block radius: an entity 65
            // blocks away (4225) is rejected, one 60 blocks away (3600) passes.
            if (livingEntity.m_20280_(player) > 64 * 64) {
                return;
            }
            
            if (!ApostleUpgradeManager.isMarkedForUpgrade(livingEntity)) {
                return;
            }
            
            ApostleUpgradeData upgradeData = ApostleUpgradeManager.getUpgradeData(livingEntity);
            // Only the player who marked the entity may pick its title; a null marker rejects
            // every player.
            if (upgradeData.getMarkedBy() == null || !upgradeData.getMarkedBy().equals(player.m_20148_())) {
                return;
            }
            
            if (msg.titleNumber < 0 || msg.titleNumber > MAX_TITLE_NUMBER) {
                return;
            }

            if (!ApostleUpgradeEvents.isTitleConditionMet(livingEntity, msg.titleNumber)) {
                // This failure message is the only feedback sent; every earlier check returns
                // without telling the player.
                player.m_5661_(Component.m_237115_("message.goetyawaken.apostle.promotion_failed"), true);
                return;
            }
            
            ApostleServantConverter.convertToApostle(livingEntity, msg.titleNumber);
            
            // Upgrade data is cleared only after conversion has been called; every early return
            // above leaves it in place.
            ApostleUpgradeManager.clearUpgradeData(livingEntity);
        });
        context.setPacketHandled(true);
    }
}
