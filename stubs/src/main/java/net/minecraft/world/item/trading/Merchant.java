// Stand-in for Minecraft's Merchant (host engine, not available here).
package net.minecraft.world.item.trading;

import java.util.OptionalInt;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Something a player trades with. */
public interface Merchant {
    /** setTradingPlayer */
    void m_7189_(@Nullable Player player);

    /** getTradingPlayer */
    @Nullable
    Player m_7962_();

    /** getOffers */
    MerchantOffers m_6616_();

    /** overrideOffers */
    void m_6255_(MerchantOffers offers);

    /** notifyTrade */
    void m_6996_(MerchantOffer offer);

    /** notifyTradeUpdated */
    void m_7713_(ItemStack stack);

    /** getVillagerXp */
    int m_7809_();

    /** overrideXp */
    void m_6621_(int xp);

    /** showProgressBar */
    boolean m_7826_();

    /** getNotifyTradeSound */
    SoundEvent m_7596_();

    /** canRestock */
    default boolean m_7862_() {
        return false;
    }

    /** isClientSide */
    boolean m_183595_();

    /**
     * openTradingScreen: the player opens the trading menu (a screen is only drawn on a client); the
     * offers are sent to it unless empty.
     */
    default void m_45301_(Player player, Component title, int level) {
        OptionalInt id = player.m_5893_(new net.minecraft.world.SimpleMenuProvider(
                (containerId, inventory, p) -> new net.minecraft.world.inventory.MerchantMenu(containerId, inventory, this), title));
        if (id.isPresent()) {
            MerchantOffers offers = this.m_6616_();
            if (!offers.isEmpty()) {
                player.m_7662_(id.getAsInt(), offers, level, this.m_7809_(), this.m_7826_(), this.m_7862_());
            }
        }
    }
}
