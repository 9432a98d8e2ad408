/*
 * Tests the ender access lectern, a crafting terminal over storage disks on nearby echoing ender
 * shelves. setUp builds a fresh server with a lectern, a shelf three blocks east holding one disk,
 * and a player beside the lectern. It is not a JUnit lifecycle method, so each test must call it
 * first. The first test checks that the lectern fails without a soul totem, opens once a totem
 * with souls is stored, and that the client shows its screen. It also checks that a JEI recipe
 * transfer pulls grid inputs from storage and returns what was already in the grid. The second
 * test binds an access focus and opens the lectern from far away through a network message,
 * charging the configured soul cost only when the player can pay it.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.ITotem;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.client.screen.EnderAccessLecternScreen;
import com.jaldatix.goetyawaken.common.compat.jei.GAJeiPlugin;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.common.network.server.SOpenAccessFocusMessage;
import com.jaldatix.goetyawaken.common.storage.container.EnderAccessLecternContainer;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Stream;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class EnderAccessLecternTest {
    /**
     * The soul totem item from the Goety library, whose stored souls gate the lectern.
     */
    private static final net.minecraftforge.registries.RegistryObject<Item> TOTEM = com.Polarice3.Goety.common.items.ModItems.TOTEM_OF_SOULS;

    /**
     * Filled by setUp; each test starts from its own server, so nothing carries over between
     * tests.
     */
    private ServerLevel level;
    private ServerPlayer player;
    private EnderAccessLecternBlockEntity lectern;
    private final BlockPos pos = new BlockPos(0, 64, 0);

    /** A lectern with a shelf holding one disk three blocks away, and a player beside it. */
    private void setUp() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        level = server.m_129783_();
        player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "reader"));
        player.m_6034_(0.5D, 64.0D, -1.5D);
        level.m_7967_(player);
        ModNetwork.channel.setClientPlayer(player);
        level.m_46597_(pos, ModBlocks.ENDER_ACCESS_LECTERN.get().m_49966_());
        lectern = assertInstanceOf(EnderAccessLecternBlockEntity.class, level.m_7702_(pos));
        BlockPos shelfPos = pos.m_7918_(3, 0, 0);
        // The shelf three blocks east, with a storage disk in slot 0, gives the lectern a linked
        // disk to store into.
        level.m_46597_(shelfPos, ModBlocks.ECHOING_ENDER_SHELF.get().m_49966_());
        ((EchoingEnderShelfBlockEntity) level.m_7702_(shelfPos)).m_6836_(0, new ItemStack(ModItems.STORAGE_DISK.get()));
    }

    private ItemStack totem(int souls) {
        ItemStack totem = new ItemStack(TOTEM.get());
        // Writes the soul count straight into the totem's tag under ITotem.SOULS_AMOUNT.
        totem.m_41784_().m_128405_(ITotem.SOULS_AMOUNT, souls);
        return totem;
    }

    private InteractionResult use(ItemStack held) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        // Every use clicks the top of the lectern at its centre.
        BlockHitResult hit = new BlockHitResult(new Vec3(0.5D, 65.0D, 0.5D), Direction.UP, pos, false);
        return ModBlocks.ENDER_ACCESS_LECTERN.get().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, hit);
    }

    private static int count(List<ItemStack> stacks, Item item) {
        // Sums the sizes of all matching stacks, so split stacks count together: 6 and 4 planks
        // give 10.
        return stacks.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    /**
     * A minimal JEI slot view that lists its candidates in order and has one displayed stack; the
     * interface's other members keep their defaults.
     */
    private static IRecipeSlotView slot(ItemStack displayed, ItemStack... candidates) {
        return new IRecipeSlotView() {
            @Override
            public Stream<ItemStack> getItemStacks() {
                return Stream.of(candidates);
            }

            @Override
            public Optional<ItemStack> getDisplayedItemStack() {
                return Optional.of(displayed);
            }
        };
    }

    @Test
    void theTerminalListsTheLinkedDisksAndAJeiTransferFillsItsGridFromThem() {
        setUp();
        ItemStack planks = new ItemStack(Items.f_42516_, 10);
        // All ten planks are accepted, leaving an empty remainder.
        assertTrue(lectern.insertItem(planks).m_41619_());

        Minecraft minecraft = Minecraft.m_91087_();
        // A client player with the same UUID, so the screen that opens on the client belongs to
        // the same person.
        minecraft.f_91074_ = new LocalPlayer(new ClientLevel(Level.OVERWORLD), new GameProfile(player.m_20148_(), "reader"));
        EnderAccessLecternContainer menu;
        try {
            // No totem holding souls in the storage: the screen stays closed.
            assertEquals(InteractionResult.FAIL, use(ItemStack.f_41583_));
            // After the failed use, neither the server menu nor the client screen exists.
            assertNull(player.f_36096_);
            assertNull(minecraft.f_91080_);

            lectern.insertItem(totem(5));
            // With five souls in a stored totem, the use returns CONSUME and opens the menu.
            assertEquals(InteractionResult.CONSUME, use(ItemStack.f_41583_));
            menu = assertInstanceOf(EnderAccessLecternContainer.class, player.f_36096_);
            // the client shows the registered screen over its own menu, made from the extra data
            EnderAccessLecternScreen screen = assertInstanceOf(EnderAccessLecternScreen.class, minecraft.f_91080_);
            assertSame(screen.m_6262_(), minecraft.f_91074_.f_36096_);
        } finally {
            // Clears the client screen and player even if an assertion fails, so no later test
            // inherits them.
            minecraft.m_91152_(null);
            minecraft.f_91074_ = null;
        }
        // The menu sees the ten planks and the totem, both stored through the lectern.
        assertEquals(10, count(menu.getStoredItems(), Items.f_42516_));
        assertEquals(1, count(menu.getStoredItems(), TOTEM.get()));

        // A stick left in the grid goes back to storage; each input slot takes its first candidate
        // found, the displayed one first.
        lectern.getCraftingMatrix().m_6836_(4, new ItemStack(Items.f_42545_));
        List<IRecipeTransferHandler<?, Object>> handlers = new ArrayList<>();
        // Captures the handler the plugin registers as universal, without starting JEI.
        new GAJeiPlugin().registerRecipeTransferHandlers(new IRecipeTransferRegistration() {
            @Override
            public <C extends AbstractContainerMenu> void addUniversalRecipeTransferHandler(IRecipeTransferHandler<C, Object> handler) {
                handlers.add(handler);
            }
        });
        @SuppressWarnings("unchecked")
        IRecipeTransferHandler<EnderAccessLecternContainer, Object> handler = (IRecipeTransferHandler<EnderAccessLecternContainer, Object>) handlers.get(0);
        ItemStack plank = new ItemStack(Items.f_42516_);
        // The first input offers another item before a plank but displays a plank; the second
        // offers only a plank.
        List<IRecipeSlotView> inputs = List.of(slot(plank, new ItemStack(Items.f_42526_), plank), slot(plank, plank));
        // A null result means the transfer reported no error; false then true ask for a single
        // transfer that is carried out, not merely checked.
        assertNull(handler.transferRecipe(menu, null, role -> role == RecipeIngredientRole.INPUT ? inputs : List.of(), player, false, true));

        assertTrue(lectern.getCraftingMatrix().m_8020_(0).m_150930_(Items.f_42516_));
        assertTrue(lectern.getCraftingMatrix().m_8020_(1).m_150930_(Items.f_42516_));
        assertTrue(lectern.getCraftingMatrix().m_8020_(4).m_41619_());
        // Two planks left storage, 10 - 2 = 8, and the stick from slot 4 went back in.
        assertEquals(8, count(lectern.getStoredItems(), Items.f_42516_));
        assertEquals(1, count(lectern.getStoredItems(), Items.f_42545_));
    }

    @Test
    void aBoundAccessFocusOpensTheLecternFromAfarOnlyForItsSoulCost() {
        setUp();
        lectern.insertItem(totem(5));
        ItemStack focus = new ItemStack(ModItems.ACCESS_FOCUS.get());
        use(focus);
        // Using the lectern while holding the focus stores the lectern's packed position in the
        // focus instead of opening a menu.
        assertEquals(pos.m_121878_(), focus.m_41783_().m_128454_("BoundLecternPos"));
        assertNull(player.f_36096_);

        // Moves 500 blocks away on both axes, so only the focus's remote path can open the
        // lectern.
        player.m_6034_(500.5D, 64.0D, 500.5D);
        int cost = Config.ACCESS_FOCUS_SOUL_COST.get();
        SEHelper.setSoulsAmount(player, cost - 1);
        // The message names the selected hotbar slot, where the focus still sits from the use
        // above.
        ModNetwork.channel.sendToServer(new SOpenAccessFocusMessage(player.m_150109_().selected, null));
        assertNull(player.f_36096_);
        // With one soul too few, nothing opens and nothing is charged.
        assertEquals(cost - 1, SEHelper.getSoulAmountInt(player));

        SEHelper.setSoulsAmount(player, cost + 3);
        ModNetwork.channel.sendToServer(new SOpenAccessFocusMessage(player.m_150109_().selected, null));
        EnderAccessLecternContainer menu = assertInstanceOf(EnderAccessLecternContainer.class, player.f_36096_);
        // The menu stays valid for the player even at this distance.
        assertTrue(menu.m_6875_(player));
        // cost + 3 souls, minus the cost, leaves 3.
        assertEquals(3, SEHelper.getSoulAmountInt(player));
    }
}
