/*
 * Exercises an angler servant in several areas. It covers fishing into its catch box beside water,
 * an owner's sneak interaction opening a panel menu whose buttons toggle fishing and request a
 * haul, and the client opening that panel on its own copy of the entity. It also covers refusing
 * strangers, keeping catch box slots and settings through a save, placing and collecting a chest
 * boat, and rejecting bad waystones. Each test starts its own server and level; player() puts a
 * player at 0.5, 64, 0.5 and angler() puts an owned angler one block east of that spot.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.client.screen.AnglerPanelScreen;
import com.jaldatix.goetyawaken.common.container.AnglerPanelMenu;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ai.angler.AnglerState;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.ChestBoat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class AnglerServantTest {
    private static ServerPlayer player(MinecraftServer server, ServerLevel level, String name) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), name));
        player.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        return player;
    }

    private static AnglerServant angler(ServerLevel level, ServerPlayer owner) {
        AnglerServant angler = ModEntityType.ANGLER_SERVANT.get().m_20615_(level);
        angler.setTrueOwner(owner);
        angler.m_6034_(1.5D, 64.0D, 0.5D);
        level.m_7967_(angler);
        return angler;
    }

    @Test
    void anAnglerLeftBesideWaterFishesIntoItsCatchBox() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer owner = player(server, level, "owner");
        // Columns with x from -8 to 3 get one block type and x from 4 to 12 get the type the pond
        // test below calls water, over y 60 to 63 and z -8 to 8. Moving the angler to x 3.5 puts
        // it on the last column before that edge.
        for (int x = -8; x <= 12; ++x) {
            for (int z = -8; z <= 8; ++z) {
                for (int y = 60; y <= 63; ++y) {
                    level.m_46597_(new BlockPos(x, y, z), x < 4 ? Blocks.f_50069_.m_49966_() : Blocks.f_49990_.m_49966_());
                }
            }
        }
        AnglerServant angler = angler(level, owner);
        // A freshly spawned angler must read exactly 24 for this attribute.
        assertEquals(24.0D, angler.m_21133_(Attributes.f_22276_));
        angler.m_6034_(3.5D, 64.0D, 0.5D);
        // setStaying(true) is applied before any tick. The loop ends at the first catch or after
        // 3000 ticks, and the failure message prints state and reason to show where fishing
        // stopped.
        angler.setStaying(true);

        for (int i = 0; i < 3000 && angler.storage.catchCount() == 0; ++i) {
            level.tick(() -> true);
        }

        assertTrue(angler.storage.catchCount() > 0, "state " + angler.state() + " reason " + angler.reason());
    }

    @Test
    void theOwnerSneakingWithAnEmptyHandOpensThePanelWhoseButtonsDriveTheAngler() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer owner = player(server, level, "owner");
        AnglerServant angler = angler(level, owner);
        // Sneaking is turned on before the interaction, and the owner's main hand holds nothing.
        owner.setShiftKeyDown(true);

        angler.m_6071_(owner, InteractionHand.MAIN_HAND);

        // The open menu must be an AnglerPanelMenu. Clicking BUTTON_TOGGLE_FISHING must return
        // true and turn fishing off while boat use stays on, so the toggle affects fishing alone.
        AnglerPanelMenu menu = assertInstanceOf(AnglerPanelMenu.class, owner.f_36096_);
        assertTrue(menu.m_6366_(owner, AnglerPanelMenu.BUTTON_TOGGLE_FISHING));
        assertFalse(angler.isFishingEnabled());
        assertTrue(angler.isBoatEnabled());
        // BUTTON_FORCE_HAUL must also be accepted and leave a haul request set on the angler.
        assertTrue(menu.m_6366_(owner, AnglerPanelMenu.BUTTON_FORCE_HAUL));
        assertTrue(angler.isHaulRequested());
    }

    @Test
    void theOwnersClientOpensThePanelOnItsOwnCopyOfTheAnglerNamedByTheServer() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer owner = player(server, level, "owner");
        AnglerServant angler = angler(level, owner);
        owner.setShiftKeyDown(true);
        // The client level holds a separate angler copy given the server entity's id, and the
        // local player reuses the owner's UUID. This lets the test check that the screen picked
        // the copy sharing the server's id.
        ClientLevel clientLevel = new ClientLevel(Level.OVERWORLD);
        AnglerServant copy = ModEntityType.ANGLER_SERVANT.get().m_20615_(clientLevel);
        copy.setId(angler.m_19879_());
        clientLevel.m_7967_(copy);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.setLevel(clientLevel);
        minecraft.f_91074_ = new LocalPlayer(clientLevel, new GameProfile(owner.m_20148_(), "owner"));
        try {
            // The server-side interaction alone must leave an AnglerPanelScreen on the client
            // whose menu views the copy and is also the local player's open menu.
            angler.m_6071_(owner, InteractionHand.MAIN_HAND);
            AnglerPanelScreen screen = assertInstanceOf(AnglerPanelScreen.class, minecraft.f_91080_);
            assertSame(copy, screen.m_6262_().anglerView());
            assertSame(screen.m_6262_(), minecraft.f_91074_.f_36096_);
        } finally {
            // The finally block clears the screen, local player and level on the Minecraft
            // instance from m_91087_, even when an assert fails, so later tests do not see them.
            minecraft.m_91152_(null);
            minecraft.f_91074_ = null;
            minecraft.setLevel(null);
        }
    }

    @Test
    void strangersGetNeitherThePanelNorAHaul() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer owner = player(server, level, "owner");
        ServerPlayer stranger = player(server, level, "stranger");
        AnglerServant angler = angler(level, owner);
        stranger.setShiftKeyDown(true);

        // A sneaking stranger interacting must end with no menu open on the stranger.
        angler.m_6071_(stranger, InteractionHand.MAIN_HAND);
        assertNull(stranger.f_36096_);

        // A menu is built directly for the stranger with window id 1 to test the button check
        // apart from the interaction path; the force haul click must return false and set no haul
        // request.
        AnglerPanelMenu menu = new AnglerPanelMenu(1, stranger.m_150109_(), angler);
        assertFalse(menu.m_6366_(stranger, AnglerPanelMenu.BUTTON_FORCE_HAUL));
        assertFalse(angler.isHaulRequested());
        // Unbinding a store that was never bound is refused too.
        assertFalse(menu.m_6366_(owner, AnglerPanelMenu.BUTTON_UNBIND_CATCH));
    }

    @Test
    void theCatchBoxKeepsItsSlotsAndTheSettingsSurviveASave() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer owner = player(server, level, "owner");
        AnglerServant angler = angler(level, owner);
        // Three items go into slot 5 and boat use is turned off before saving into the tag.
        // Loading that tag into a new angler must leave slot 0 empty and slot 5 with a count of 3,
        // so stacks keep their slot index; fishing, left unchanged, must still be on.
        angler.getCatchBox().m_6836_(5, new ItemStack(Items.f_42526_, 3));
        angler.setBoatEnabled(false);
        CompoundTag tag = new CompoundTag();
        angler.m_7380_(tag);

        AnglerServant loaded = ModEntityType.ANGLER_SERVANT.get().m_20615_(level);
        loaded.m_7378_(tag);

        assertTrue(loaded.getCatchBox().m_8020_(0).m_41619_());
        assertEquals(3, loaded.getCatchBox().m_8020_(5).m_41613_());
        assertTrue(loaded.isFishingEnabled());
        assertFalse(loaded.isBoatEnabled());
    }

    @Test
    void aChestBoatIsPlacedBeforeAPlainOneAndCollectedBackWithItsCargo() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer owner = player(server, level, "owner");
        AnglerServant angler = angler(level, owner);
        // The angler is moved to 20.5, 64, 20.5, next to the pond built below at x and z 21 to 27.
        angler.m_6034_(20.5D, 64.0D, 20.5D);
        // Two boat items are stored, one of type f_42453_ and one OAK_CHEST_BOAT. placeBoat must
        // return an oak ChestBoat, so of the two the chest boat was chosen.
        angler.storeItem(new ItemStack(Items.f_42453_));
        angler.storeItem(new ItemStack(Items.OAK_CHEST_BOAT));
        // Boat items go to the boat stores, never to the catch box.
        assertTrue(angler.getCatchBox().m_7983_());

        // A pond, two blocks deep; the boat goes on a water block of it, as the angler places it.
        for (int x = 21; x <= 27; ++x) {
            for (int z = 21; z <= 27; ++z) {
                level.m_46597_(new BlockPos(x, 62, z), Blocks.f_49990_.m_49966_());
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_49990_.m_49966_());
            }
        }
        Boat boat = AnglerBoats.placeBoat(angler, new BlockPos(24, 63, 24));
        ChestBoat chestBoat = assertInstanceOf(ChestBoat.class, boat);
        assertEquals(Boat.Type.OAK, boat.m_28554_());
        // Five items go into the chest boat's slot 0. collectBoat must remove the boat, move those
        // five into the angler's catch storage, and give back exactly one chest boat item.
        chestBoat.m_6836_(0, new ItemStack(Items.f_42526_, 5));

        assertTrue(AnglerBoats.collectBoat(angler, boat));

        assertTrue(boat.m_213877_());
        assertEquals(5, angler.storage.catchCount());
        // Counts chest boat items in the stack read by m_21206_ and in every slot of the container
        // from m_35311_; a total of exactly one shows the boat came back once and was not
        // duplicated.
        int chestBoats = angler.m_21206_().m_150930_(Items.OAK_CHEST_BOAT) ? 1 : 0;
        for (int i = 0; i < angler.m_35311_().m_6643_(); ++i) {
            chestBoats += angler.m_35311_().m_8020_(i).m_150930_(Items.OAK_CHEST_BOAT) ? 1 : 0;
        }
        assertEquals(1, chestBoats);
    }

    /**
     * Builds a waystone whose tag holds the target block position under BlockPos, as the long from
     * m_121878_, and the dimension id string under Dimension.
     */
    private static ItemStack waystone(BlockPos pos, String dimension) {
        ItemStack stone = new ItemStack(com.Polarice3.Goety.common.items.ModItems.WAYSTONE.get());
        stone.m_41784_().m_128356_("BlockPos", pos.m_121878_());
        stone.m_41784_().m_128359_("Dimension", dimension);
        return stone;
    }

    @Test
    void aWaystoneFromAnotherDimensionOrAtNoContainerBindsNothing() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        AnglerServant angler = angler(level, player(server, level, "owner"));
        BlockPos pos = new BlockPos(3, 64, 3);
        // pos holds a plain block rather than a container, and here is the current level's
        // dimension id as a string.
        level.m_46597_(pos, Blocks.f_50069_.m_49966_());
        String here = level.m_46472_().m_135782_().toString();

        // A nether dimension id with true must give CONTAINER_INVALID. The reason is then reset to
        // NONE, so the next assert passes only if the same-dimension call sets it again.
        angler.bindFromWaystone(waystone(pos, "minecraft:the_nether"), true);
        assertEquals(AnglerState.Reason.CONTAINER_INVALID, angler.reason());
        angler.setReason(AnglerState.Reason.NONE);
        // Same dimension but no container at pos, passed with false, must also give
        // CONTAINER_INVALID and leave both the dump chest and chest positions unset.
        angler.bindFromWaystone(waystone(pos, here), false);

        assertEquals(AnglerState.Reason.CONTAINER_INVALID, angler.reason());
        assertNull(angler.getDumpChestPos());
        assertNull(angler.getChestPos());
    }
}
