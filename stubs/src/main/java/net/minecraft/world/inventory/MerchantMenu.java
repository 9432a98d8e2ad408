// Stand-in for Minecraft's MerchantMenu (host engine, not available here).
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;

/** The trading menu of a merchant, with the offers last sent to it. */
public class MerchantMenu extends AbstractContainerMenu {
    public static final MenuType<MerchantMenu> TYPE = new MenuType<>((id, inventory) -> new MerchantMenu(id, inventory, null));
    @Nullable
    private final Merchant trader;
    private MerchantOffers offers = new MerchantOffers();
    private int traderXp;

    /**
     * Inventory is ignored and no slots are added, unlike Minecraft, which adds trade and
     * inventory slots.
     */
    public MerchantMenu(int containerId, Inventory inventory, @Nullable Merchant trader) {
        super(TYPE, containerId);
        this.trader = trader;
    }

    /** getOffers */
    public MerchantOffers m_40075_() {
        return this.offers;
    }

    /** setOffers */
    public void m_40046_(MerchantOffers offers) {
        this.offers = offers;
    }

    /** getTraderXp */
    public int m_40072_() {
        return this.traderXp;
    }

    /** setXp */
    public void m_40066_(int xp) {
        this.traderXp = xp;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Shift-click moves nothing here, unlike Minecraft.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return this.trader == null || this.trader.m_7962_() == player;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        if (this.trader != null) {
            this.trader.m_7189_(null);
        }
    }
}
