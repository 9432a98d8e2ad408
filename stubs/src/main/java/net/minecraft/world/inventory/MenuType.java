// Stand-in for Minecraft's MenuType (host engine, not available here).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

/** A kind of menu and how the client side makes one. */
public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    /** create */
    public T m_39985_(int containerId, Inventory inventory) {
        return constructor.create(containerId, inventory);
    }

    /** Forge's create with the extra data the server wrote; a plain type ignores it. */
    public T create(int containerId, Inventory inventory, net.minecraft.network.FriendlyByteBuf extraData) {
        return constructor instanceof net.minecraftforge.network.IContainerFactory<T> factory ? factory.create(containerId, inventory, extraData) : constructor.create(containerId, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
