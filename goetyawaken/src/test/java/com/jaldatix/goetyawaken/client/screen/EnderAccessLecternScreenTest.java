/*
 * Tests the ender access lectern screen against a real server-side storage setup. setUp places a
 * lectern and, at an offset of (2, 0, 0), an echoing ender shelf holding a storage disk, then
 * inserts four kinds of items through the lectern. open builds the client container from extra
 * data written in the block's layout and opens the screen registered for the menu type. draw
 * renders that screen into a Recorder, which keeps only the items drawn and the number of filled
 * rectangles. From those drawings the tests read back the effect of the five settings: sort order,
 * view filter, search mode and row count.
 */
package com.jaldatix.goetyawaken.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.EchoingEnderShelfBlockEntity;
import com.jaldatix.goetyawaken.common.blocks.EnderAccessLecternBlockEntity;
import com.jaldatix.goetyawaken.common.blocks.ModBlocks;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.common.storage.container.EnderAccessLecternContainer;
import com.jaldatix.goetyawaken.init.ModContainerTypes;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EnderAccessLecternScreenTest {
    /** Keeps the items drawn and counts the filled rectangles. */
    private static final class Recorder extends GuiGraphics {
        /**
         * Holds the item of each drawn stack in draw order, so comparing lists also checks the
         * ordering.
         */
        final List<Item> items = new ArrayList<>();
        /**
         * Counts m_280509_ calls; both overrides replace the drawing itself.
         */
        int fills;

        Recorder() {
            super(Minecraft.m_91087_());
        }

        @Override
        public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
            fills++;
        }

        @Override
        public void m_280480_(ItemStack stack, int x, int y) {
            items.add(stack.m_41720_());
        }
    }

    private ServerLevel level;
    private ServerPlayer player;
    /**
     * Shared by setUp and open: the lectern sits here, and the extra data points the client
     * container at this position.
     */
    private final BlockPos pos = new BlockPos(0, 64, 0);

    /** A lectern linked to one disk holding 10 f_42516_, 3 arrows, 2 f_42545_ and a potato staff. */
    @BeforeEach
    void setUp() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        level = server.m_129783_();
        player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "reader"));
        level.m_7967_(player);
        level.m_46597_(pos, ModBlocks.ENDER_ACCESS_LECTERN.get().m_49966_());
        level.m_46597_(pos.m_7918_(2, 0, 0), ModBlocks.ECHOING_ENDER_SHELF.get().m_49966_());
        ((EchoingEnderShelfBlockEntity) level.m_7702_(pos.m_7918_(2, 0, 0))).m_6836_(0, new ItemStack(ModItems.STORAGE_DISK.get()));
        EnderAccessLecternBlockEntity lectern = (EnderAccessLecternBlockEntity) level.m_7702_(pos);
        // The four amounts, 10, 3, 2 and 1, all differ, so sorting by count has only one possible
        // order.
        lectern.insertItem(new ItemStack(Items.f_42516_, 10));
        lectern.insertItem(new ItemStack(Items.f_42412_, 3));
        lectern.insertItem(new ItemStack(Items.f_42545_, 2));
        lectern.insertItem(new ItemStack(ModItems.POTATO_STAFF.get()));
    }

    /** The registered screen over the client's menu, built from the extra data the block writes. */
    private EnderAccessLecternScreen open(int sortingDirection, int sortingType, int viewType, int searchBoxMode, int size) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // The field order matters: the position, then the dimension's location, then five ints,
        // which the container reads back in this same sequence.
        buf.m_130064_(pos);
        buf.m_130085_(level.m_46472_().m_135782_());
        // Each setting is written as a full int, in the order of this method's parameters.
        for (int setting : new int[] {sortingDirection, sortingType, viewType, searchBoxMode, size}) {
            buf.writeInt(setting);
        }
        // Container id 2; the screen is built over this client container, not over a server menu.
        EnderAccessLecternContainer menu = new EnderAccessLecternContainer(2, player.m_150109_(), buf);
        @SuppressWarnings("unchecked")
        MenuScreens.ScreenConstructor<EnderAccessLecternContainer, ?> constructor = (MenuScreens.ScreenConstructor<EnderAccessLecternContainer, ?>) MenuScreens.getConstructor(ModContainerTypes.ENDER_ACCESS_LECTERN.get());
        EnderAccessLecternScreen screen = assertInstanceOf(EnderAccessLecternScreen.class, constructor.m_96214_(menu, player.m_150109_(), Component.m_237113_("lectern")));
        screen.m_6575_(Minecraft.m_91087_(), 640, 480);
        return screen;
    }

    private static Recorder draw(EnderAccessLecternScreen screen) {
        Recorder recorder = new Recorder();
        // Every draw starts from a fresh Recorder, so the item list and fill count cover this one
        // render only.
        screen.m_88315_(recorder, 0, 0, 0.0F);
        return recorder;
    }

    @Test
    void theRegisteredScreenListsTheStoredItemsByIdOverTheGridAndInventory() {
        // With all settings at zero the items come out in id order: the staff's goetyawaken id
        // sorts before the three minecraft ids because g precedes m.
        Recorder drawn = draw(open(0, 0, 0, 0, 0));
        assertEquals(List.of(ModItems.POTATO_STAFF.get(), Items.f_42412_, Items.f_42516_, Items.f_42545_), drawn.items);
        // panel, search box, 46 menu slots (grid, result, inventory) and three rows of nine
        assertEquals(2 + 46 + 27, drawn.fills);
    }

    @Test
    void theSettingsFromTheExtraDataPickOrderViewSearchAndRows() {
        // Direction 1 with type 1 sorts by count, highest first: 10, 3, 2, 1. Size 2 gives five
        // rows, 45 squares instead of 27, for 93 fills in all.
        Recorder byCountDown = draw(open(1, 1, 0, 0, 2));
        assertEquals(List.of(Items.f_42516_, Items.f_42412_, Items.f_42545_, ModItems.POTATO_STAFF.get()), byCountDown.items);
        assertEquals(2 + 46 + 45, byCountDown.fills);

        // arrows are the only item here a crafting recipe makes
        ClientLevel client = new ClientLevel(Level.OVERWORLD);
        // The recipe goes into the client level's recipe manager, and that level is installed
        // before the next opens, because view 1 must see it to treat f_42412_ as craftable.
        client.m_7465_().m_44024_(List.of(new ShapedRecipe(new ResourceLocation("test", "arrow"), "", CraftingBookCategory.MISC, 1, 1,
                NonNullList.m_122780_(1, Ingredient.m_43929_(Items.f_42516_)), new ItemStack(Items.f_42412_))));
        Minecraft.m_91087_().setLevel(client);
        // View 1 keeps only f_42412_, the one item with a recipe.
        assertEquals(List.of(Items.f_42412_), draw(open(0, 0, 1, 0, 0)).items);
        // View 2 is the complement: the three items without a recipe, still in id order.
        assertEquals(List.of(ModItems.POTATO_STAFF.get(), Items.f_42516_, Items.f_42545_), draw(open(0, 0, 2, 0, 0)).items);

        // mode 0 searches the id's name, mode 1 the whole id with its mod
        EnderAccessLecternScreen byName = open(0, 0, 0, 0, 0);
        "goetyawaken".chars().forEach(c -> byName.m_5534_((char) c, 0));
        // The text is typed through m_5534_ one character at a time; in mode 0 it matches none of
        // the stored items, so nothing is listed.
        assertEquals(List.of(), draw(byName).items);
        EnderAccessLecternScreen byId = open(0, 0, 0, 1, 0);
        "goetyawaken".chars().forEach(c -> byId.m_5534_((char) c, 0));
        // In mode 1 the same text matches the staff's namespace, so only the staff remains.
        assertEquals(List.of(ModItems.POTATO_STAFF.get()), draw(byId).items);
    }
}
