// Stand-in for Minecraft's AbstractContainerScreen (host engine's client, not available here).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** A screen over a container menu: a centred panel of imageWidth x imageHeight with two labels. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    /** imageWidth */
    protected int f_97726_ = 176;
    /** imageHeight */
    protected int f_97727_ = 166;
    /** titleLabelX */
    protected int f_97728_;
    /** titleLabelY */
    protected int f_97729_;
    /** inventoryLabelX */
    protected int f_97730_;
    /** inventoryLabelY */
    protected int f_97731_;
    /** menu */
    protected final T f_97732_;
    /** playerInventoryTitle */
    protected final Component f_169604_;
    /** leftPos */
    protected int f_97735_;
    /** topPos */
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.m_237115_("container.inventory");
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    public T m_6262_() {
        return f_97732_;
    }

    @Override
    protected void m_7856_() {
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
    }

    /**
     * Minecraft also draws the slots, the hovered-slot highlight and the carried item, and draws
     * the labels shifted by leftPos and topPos. This stub does none of that, so the label
     * positions stay relative to the screen's corner.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_7286_(guiGraphics, partialTick, mouseX, mouseY);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280003_(guiGraphics, mouseX, mouseY);
    }

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    /** renderLabels */
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 4210752, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 4210752, false);
    }

    /** renderTooltip */
    protected void m_280072_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    @Override
    public final void m_86600_() {
        super.m_86600_();
        // When the player is dead or removed, Minecraft closes the container through the player,
        // which also tells the server. This stub only closes the screen through onClose, and with
        // no client or player it neither ticks nor closes.
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null && this.f_96541_.f_91074_.m_6084_() && !this.f_96541_.f_91074_.m_213877_()) {
            this.m_181908_();
        } else if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            this.m_7379_();
        }
    }

    /** containerTick */
    protected void m_181908_() {
    }
}
