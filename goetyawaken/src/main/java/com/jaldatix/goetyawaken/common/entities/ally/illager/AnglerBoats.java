/*
 * Boat helpers for an angler servant. They classify boat items by item class and registry path,
 * and move single boat items between a container and the servant's offhand, inventory (m_35311_)
 * and catch box. They also place a boat from carried items, pick up an idle boat together with its
 * cargo, steer a boat toward a point, and search nearby blocks for shore, dock and launch spots.
 * Placing and depositing both locate their item through findBoatSource, whose
 * BoatSource.consumeOne writes the shrunken stack back where it was found. Each method that
 * changes the servant's items calls servant.storage.invalidateStats() afterwards.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.vehicle.ModBoat;
import com.Polarice3.Goety.common.entities.vehicle.ModChestBoat;
import com.Polarice3.Goety.common.items.ModBoatItem;
import com.jaldatix.goetyawaken.common.entities.ai.angler.AnglerStorage;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.ChestBoat;
import net.minecraft.world.entity.vehicle.ContainerEntity;
import net.minecraft.world.item.BoatItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public final class AnglerBoats {

   private AnglerBoats() {
   }

   /**
    * Empty stacks never count. Any BoatItem or ModBoatItem counts, and so does any other item
    * whose registry path ends in "_boat" or "_raft". Such other items pass here but keyOf rejects
    * them, so they count as boats without being placeable.
    */
   public static boolean isBoatItem(ItemStack stack) {
      if (stack.m_41619_()) {
         return false;
      } else if (stack.m_41720_() instanceof BoatItem) {
         return true;
      } else if (stack.m_41720_() instanceof ModBoatItem) {
         return true;
      } else {
         ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
         return id != null && hasBoatSuffix(id.m_135815_());
      }
   }

   /**
    * Chest status comes only from the path suffix: a boat item at "oak_chest_boat" is a chest
    * boat, one at "oak_boat" is not.
    */
   public static boolean isChestBoatItem(ItemStack stack) {
      if (!isBoatItem(stack)) {
         return false;
      }
      ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
      return id != null && hasChestSuffix(id.m_135815_());
   }

   /**
    * Placeable means keyOf can map the item to a concrete boat type. For example,
    * "minecraft:oak_boat" gives key (chest=false, type "oak", goety=false), as long as
    * vanillaType("oak") finds a match.
    */
   public static boolean isPlaceableBoatItem(ItemStack stack) {
      return keyOf(stack) != null;
   }

   @Nullable
   public static Container boatCargo(@Nullable Entity entity) {
      return entity instanceof Boat && entity instanceof Container container ? container : null;
   }

   public static boolean hasBoatItem(Container container) {
      for (int i = 0; i < container.m_6643_(); i++) {
         if (isBoatItem(container.m_8020_(i))) {
            return true;
         }
      }
      return false;
   }

   public static boolean hasPlaceableBoat(Container container) {
      for (int i = 0; i < container.m_6643_(); i++) {
         if (isPlaceableBoatItem(container.m_8020_(i))) {
            return true;
         }
      }
      return false;
   }

   /**
    * Looks at the offhand, then the inventory, then the catch box. Any boat item counts here, even
    * one that cannot be placed.
    */
   public static boolean holdsBoatItem(AnglerServant servant) {
      return isBoatItem(servant.m_21206_()) || hasBoatItem(servant.m_35311_()) || hasBoatItem(servant.getCatchBox());
   }

   public static boolean hasPlaceableBoatItemInInventory(AnglerServant servant) {
      return isPlaceableBoatItem(servant.m_21206_()) || hasPlaceableBoat(servant.m_35311_()) || hasPlaceableBoat(servant.getCatchBox());
   }

   /**
    * Simulates adding a one-item stack to the inventory plus a copy of the offhand, the same two
    * places insertBoatItem fills; the catch box is not part of this check.
    */
   public static boolean canHoldBoatItem(AnglerServant servant, ItemStack stack) {
      return holdSim(servant).add(stack.m_255036_(1), 0);
   }

   /**
    * Works on a copy, so the caller's stack is never changed here. The inventory is filled first,
    * and whatever is left goes to the offhand only if the offhand is empty. The returned remainder
    * is empty when everything was stored.
    */
   public static ItemStack insertBoatItem(AnglerServant servant, ItemStack stack) {
      ItemStack remainder = stack.m_41777_();
      if (!remainder.m_41619_()) {
         remainder = AnglerStorage.insertInto(servant.m_35311_(), remainder);
         servant.m_35311_().m_6596_();
      }
      if (!remainder.m_41619_() && servant.m_21206_().m_41619_()) {
         servant.m_8061_(EquipmentSlot.OFFHAND, remainder.m_41777_());
         remainder = ItemStack.f_41583_;
      }
      servant.storage.invalidateStats();
      return remainder;
   }

   /**
    * The offhand is copied into a throwaway one-slot container, so the simulation cannot touch the
    * real offhand.
    */
   private static AnglerStorage.TransferSim holdSim(AnglerServant servant) {
      SimpleContainer hold = new SimpleContainer(1);
      hold.m_6836_(0, servant.m_21206_().m_41777_());
      return new AnglerStorage.TransferSim(servant.m_35311_(), hold);
   }

   /**
    * Two passes: the first looks for a placeable chest boat, the second for any placeable boat.
    * The extra isPlaceableBoatItem test makes pass 0 skip chest boats that could not be placed.
    * Returns true only when one item has left the container and been stored on the servant.
    */
   public static boolean takeBoatItem(Container container, AnglerServant servant) {
      int chosen = -1;
      // The chosen < 0 condition skips the second pass once the first has found a slot.
      for (int preferChest = 0; preferChest < 2 && chosen < 0; preferChest++) {
         for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            boolean candidate = preferChest == 0 ? isChestBoatItem(stack) : isPlaceableBoatItem(stack);
            if (candidate && isPlaceableBoatItem(stack)) {
               chosen = i;
               break;
            }
         }
      }
      if (chosen < 0) {
         return false;
      }
      ItemStack stack = container.m_8020_(chosen);
      if (!canHoldBoatItem(servant, stack)) {
         return false;
      }
      // One item is split off the live slot stack. If it cannot be fully stored, the unstored
      // count is added back, so the container loses nothing on failure.
      ItemStack remainder = insertBoatItem(servant, stack.m_41620_(1));
      if (!remainder.m_41619_()) {
         stack.m_41769_(remainder.m_41613_());
         container.m_6596_();
         return false;
      }
      container.m_6596_();
      servant.m_5496_(SoundEvents.f_12019_, 1.0F, 1.0F);
      return true;
   }

   /**
    * Picks a boat with the same preference as placeBoat, chest boats first. The source is consumed
    * only after a one-item copy was fully accepted, so a full container leaves both sides
    * unchanged.
    */
   public static boolean depositBoatItem(Container container, AnglerServant servant) {
      BoatSource source = findBoatSource(servant);
      if (source == null) {
         return false;
      }
      ItemStack remainder = AnglerStorage.insertInto(container, source.stack.m_255036_(1));
      if (!remainder.m_41619_()) {
         return false;
      }
      source.consumeOne(servant);
      container.m_6596_();
      servant.storage.invalidateStats();
      servant.m_5496_(SoundEvents.f_12019_, 1.0F, 0.8F);
      return true;
   }

   @Nullable
   public static Boat placeBoat(AnglerServant servant, BlockPos pos) {
      // Nothing is consumed until the boat has been built and the level check on its bounding box
      // passes. Only then is one item taken and the boat added to the level. Every other path
      // returns null and leaves the items as they were.
      BoatSource source = findBoatSource(servant);
      if (source == null) {
         return null;
      }
      BoatKey spec = keyOf(source.stack);
      if (spec == null) {
         return null;
      }
      Boat boat = createBoat(servant.m_9236_(), spec, pos, servant.m_146908_());
      if (boat != null && servant.m_9236_().m_45756_(boat, boat.m_20191_())) {
         source.consumeOne(servant);
         servant.m_9236_().m_7967_(boat);
         servant.storage.invalidateStats();
         return boat;
      }
      return null;
   }

   @Nullable
   private static Boat createBoat(Level level, BoatKey spec, BlockPos pos, float yaw) {
      // Adding 0.5 centres the boat on the block in x and z, and 0.875 sets its height;
      // hasBoatRoom uses the same offsets, so its room check covers this exact spot.
      double fx = pos.m_123341_() + 0.5;
      double fy = pos.m_123342_() + 0.875;
      double fz = pos.m_123343_() + 0.5;
      // The type name is resolved again against the matching enum; if no constant matches, no boat
      // is built.
      if (spec.goety) {
         ModBoat.Type type = goetyType(spec.type);
         if (type == null) {
            return null;
         }
         ModBoat boat = spec.chest ? new ModChestBoat(level, fx, fy, fz) : new ModBoat(level, fx, fy, fz);
         boat.setType(type);
         boat.m_146922_(yaw);
         return boat;
      }
      Boat.Type type = vanillaType(spec.type);
      if (type == null) {
         return null;
      }
      Boat boat = spec.chest ? new ChestBoat(level, fx, fy, fz) : new Boat(level, fx, fy, fz);
      boat.m_28464_(type);
      boat.m_146922_(yaw);
      return boat;
   }

   @Nullable
   private static BoatSource findBoatSource(AnglerServant servant) {
      for (int pass = 0; pass < 2; pass++) {
         ItemStack offhand = servant.m_21206_();
         if (matchesPass(offhand, pass)) {
            return new BoatSource((Container)null, -1, offhand);
         }
         Container carried = servant.m_35311_();
         for (int i = 0; i < carried.m_6643_(); i++) {
            ItemStack stack = carried.m_8020_(i);
            if (matchesPass(stack, pass)) {
               return new BoatSource(carried, i, stack);
            }
         }
         Container hold = servant.getCatchBox();
         for (int i = 0; i < hold.m_6643_(); i++) {
            ItemStack stack = hold.m_8020_(i);
            if (matchesPass(stack, pass)) {
               return new BoatSource(hold, i, stack);
            }
         }
      }
      return null;
   }

   private static boolean matchesPass(ItemStack stack, int pass) {
      if (pass == 0) {
         return isPlaceableBoatItem(stack) && isChestBoatItem(stack);
      }
      return isPlaceableBoatItem(stack);
   }

   /**
    * A boat qualifies only when m_213877_ is false and it has no passengers. If it is a
    * ContainerEntity, its m_214142_ must also be null. Finally, the item made from m_38369_ must
    * pass isBoatItem.
    */
   public static boolean isCollectableBoat(Boat boat) {
      if (boat.m_213877_() || !boat.m_20197_().isEmpty()) {
         return false;
      }
      if (boat instanceof ContainerEntity container && container.m_214142_() != null) {
         return false;
      }
      return isBoatItem(new ItemStack(boat.m_38369_()));
   }

   public static boolean collectBoat(AnglerServant servant, Boat boat) {
      // Runs only on the server side (f_46443_ false). It also refuses while any player is within
      // 3 blocks of the boat's bounding box.
      if (servant.m_9236_().f_46443_ || !isCollectableBoat(boat)) {
         return false;
      }
      if (!servant.m_9236_().m_45976_(Player.class, boat.m_20191_().m_82400_(3.0)).isEmpty()) {
         return false;
      }
      ItemStack dropped = new ItemStack(boat.m_38369_());
      Container cargo = boatCargo(boat);
      // Cargo is first copied, so the simulation can use it without touching the boat.
      List<ItemStack> items = new ArrayList<>();
      if (cargo != null) {
         for (int i = 0; i < cargo.m_6643_(); i++) {
            ItemStack stack = cargo.m_8020_(i);
            if (!stack.m_41619_()) {
               items.add(stack.m_41777_());
            }
         }
      }
      SimpleContainer offhand = new SimpleContainer(1);
      offhand.m_6836_(0, servant.m_21206_().m_41777_());
      // The simulation gets the same stacks, in the same order, as the real transfers below. If
      // any one fails, the method returns before anything is moved, so the boat and its cargo stay
      // intact.
      AnglerStorage.TransferSim sim = new AnglerStorage.TransferSim(servant.getCatchBox(), servant.m_35311_(), offhand);
      for (ItemStack stack : items) {
         if (!sim.add(stack, 0, 2)) {
            return false;
         }
      }
      if (!sim.add(dropped, 1, 3)) {
         return false;
      }
      if (cargo != null) {
         for (int i = 0; i < cargo.m_6643_(); i++) {
            ItemStack stack = cargo.m_8020_(i);
            if (!stack.m_41619_()) {
               // Each slot keeps only what spreadInto could not place. An empty leftover is
               // written as ItemStack.f_41583_ so the slot is cleared.
               ItemStack leftover = AnglerStorage.spreadInto(stack, servant.getCatchBox(), servant.m_35311_());
               cargo.m_6836_(i, leftover.m_41619_() ? ItemStack.f_41583_ : leftover);
            }
         }
         cargo.m_6596_();
      }
      ItemStack leftover = AnglerStorage.spreadInto(dropped.m_41777_(), servant.m_35311_());
      // The boat item follows the same rule as in insertBoatItem: inventory first, then the
      // offhand only if the offhand is empty.
      if (!leftover.m_41619_() && servant.m_21206_().m_41619_()) {
         servant.m_8061_(EquipmentSlot.OFFHAND, leftover.m_41777_());
         leftover = ItemStack.f_41583_;
      }
      if (!leftover.m_41619_()) {
         // Anything still left is passed to m_19983_ rather than lost.
         servant.m_19983_(leftover);
      }
      servant.storage.invalidateStats();
      // The boat is removed only after its cargo and its item have been taken.
      boat.m_146870_();
      return true;
   }

   @Nullable
   private static BoatKey keyOf(ItemStack stack) {
      if (stack.m_41619_()) {
         return null;
      }
      Item item = stack.m_41720_();
      boolean vanilla = item instanceof BoatItem;
      boolean goety = item instanceof ModBoatItem;
      if (!vanilla && !goety) {
         return null;
      }
      ResourceLocation registryName = ForgeRegistries.ITEMS.getKey(item);
      if (registryName == null) {
         return null;
      }
      String path = registryName.m_135815_();
      boolean chest;
      String type;
      if (path.endsWith(CHEST_BOAT_SUFFIX)) {
         chest = true;
         type = path.substring(0, path.length() - CHEST_BOAT_SUFFIX.length());
      } else if (path.endsWith(CHEST_RAFT_SUFFIX)) {
         chest = true;
         type = path.substring(0, path.length() - CHEST_RAFT_SUFFIX.length());
      } else if (path.endsWith(BOAT_SUFFIX)) {
         chest = false;
         type = path.substring(0, path.length() - BOAT_SUFFIX.length());
      } else if (path.endsWith(RAFT_SUFFIX)) {
         chest = false;
         type = path.substring(0, path.length() - RAFT_SUFFIX.length());
      } else {
         return null;
      }
      if (type.isEmpty()) {
         return null;
      }
      if (vanilla) {
         if (!"minecraft".equals(registryName.m_135827_())) {
            return null;
         }
         if (vanillaType(type) == null) {
            return null;
         }
      } else {
         if (goetyType(type) == null) {
            return null;
         }
      }
      return new BoatKey(chest, type, goety);
   }

   private static boolean hasBoatSuffix(String path) {
      return path.endsWith(BOAT_SUFFIX) || path.endsWith(RAFT_SUFFIX);
   }

   private static boolean hasChestSuffix(String path) {
      return path.endsWith(CHEST_BOAT_SUFFIX) || path.endsWith(CHEST_RAFT_SUFFIX);
   }

   @Nullable
   public static Boat.Type vanillaType(String name) {
      for (Boat.Type type : Boat.Type.values()) {
         if (type.m_7912_().equals(name)) {
            return type;
         }
      }
      return null;
   }

   @Nullable
   public static ModBoat.Type goetyType(String name) {
      for (ModBoat.Type type : ModBoat.Type.values()) {
         if (type.m_7912_().equals(name)) {
            return type;
         }
      }
      return null;
   }

   public static void steer(Boat boat, Vec3 target, @Nullable Entity driver) {
      // With a driver given, the boat is steered only while its m_146895_ is that driver. A null
      // driver skips this check.
      if (driver != null && boat.m_146895_() != driver) {
         return;
      }
      double dx = target.f_82479_ - boat.m_20185_();
      double dz = target.f_82481_ - boat.m_20189_();
      // Stops within one block horizontally, since the squared distance is compared with 1.0.
      if (dx * dx + dz * dz <= 1.0) {
         return;
      }
      // The angle from dz and dx is converted to degrees and shifted by 90. The m_14148_ call then
      // turns the boat by at most 8 degrees per call. For a target due +z, the angle is 90
      // degrees, so the yaw is 0.
      float yaw = (float)(Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90.0F;
      boat.m_146922_(Mth.m_14148_(boat.m_146908_(), yaw, 8.0F));
      // The yaw goes back to radians with its sign flipped, and the push is 0.04 along that
      // heading. For yaw 0 the push is (0, 0, 0.04), which is toward +z.
      float heading = -boat.m_146908_() * 0.017453292F;
      boat.m_20256_(boat.m_20184_().m_82520_(Mth.m_14031_(heading) * 0.04, 0.0, Mth.m_14089_(heading) * 0.04));
      if (boat.m_9236_() instanceof ServerLevel level) {
         // Using f_19797_ modulo 5 and 10 limits particles to one burst every 5 ticks and the
         // sound to once every 10; both happen only on a ServerLevel.
         if (boat.f_19797_ % 5 == 0) {
            level.m_8767_(ParticleTypes.f_123769_, boat.m_20185_(), boat.m_20186_() + 0.1, boat.m_20189_(), 2, 0.3, 0.0, 0.3, 0.0);
         }
         if (boat.f_19797_ % 10 == 0) {
            level.m_6263_((Player)null, boat.m_20185_(), boat.m_20186_(), boat.m_20189_(), SoundEvents.f_11707_, SoundSource.NEUTRAL, 0.4F, 0.9F + boat.m_9236_().f_46441_.m_188501_() * 0.2F);
         }
      }
   }

   @Nullable
   public static BlockPos standableNear(Level level, BlockPos feet) {
      for (int dy = 0; dy >= -1; dy--) {
         for (Direction side : Direction.Plane.HORIZONTAL) {
            BlockPos at = feet.m_121945_(side).m_7918_(0, dy, 0);
            if (isStandable(level, at)) {
               return at;
            }
         }
      }
      for (Direction side : Direction.Plane.HORIZONTAL) {
         BlockPos at = feet.m_121945_(side).m_7494_();
         if (isStandable(level, at)) {
            return at;
         }
      }
      return null;
   }

   public static boolean hasLandAdjacent(Level level, BlockPos water) {
      return standableNear(level, water) != null;
   }

   @Nullable
   public static BlockPos findShore(Level level, BlockPos origin, int maxRadius) {
      BlockPos best = null;
      double bestDist = Double.MAX_VALUE;
      for (int radius = 1; radius <= maxRadius; radius++) {
         for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
               // Keeps only the border cells of the square. Radius 2, for example, gives 16 of its
               // 25 columns, since the inner ones belong to smaller rings.
               if (Math.abs(dx) != radius && Math.abs(dz) != radius) {
                  continue;
               }
               for (int dy = -2; dy <= 2; dy++) {
                  BlockPos at = origin.m_7918_(dx, dy, dz);
                  if (!isStandable(level, at)) {
                     continue;
                  }
                  double dist = at.m_123331_(origin);
                  if (dist < bestDist) {
                     bestDist = dist;
                     best = at;
                  }
               }
            }
         }
         if (best != null) {
            break;
         }
      }
      return best;
   }

   private static boolean isStandable(Level level, BlockPos at) {
      // The block must be loaded and have a sturdy top face (m_60783_ with UP). The two blocks
      // above it must have collision shapes for which m_83281_ is true, giving room to stand.
      if (!level.m_46805_(at) || !level.m_8055_(at).m_60783_(level, at, Direction.UP)) {
         return false;
      }
      BlockPos above = at.m_7494_();
      return level.m_8055_(above).m_60812_(level, above).m_83281_() && level.m_8055_(above.m_7494_()).m_60812_(level, above.m_7494_()).m_83281_();
   }

   @Nullable
   public static BlockPos findDock(Level level, BlockPos center, int radius) {
      for (int r = 1; r <= radius; r++) {
         for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
               if (Math.abs(dx) != r && Math.abs(dz) != r) {
                  continue;
               }
               for (int dy = -1; dy <= 1; dy++) {
                  BlockPos water = center.m_7918_(dx, dy, dz);
                  if (!level.m_46805_(water) || !level.m_6425_(water).m_205070_(FluidTags.f_13131_)) {
                     continue;
                  }
                  if (!hasBoatRoom(level, water)) {
                     continue;
                  }
                  if (hasLandAdjacent(level, water)) {
                     return water;
                  }
               }
            }
         }
      }
      return null;
   }

   @Nullable
   public static BlockPos findBoatSpot(Level level, BlockPos center, int radius) {
      for (int r = 1; r <= radius; r++) {
         for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
               if (Math.abs(dx) != r && Math.abs(dz) != r) {
                  continue;
               }
               for (int dy = -1; dy <= 1; dy++) {
                  BlockPos water = center.m_7918_(dx, dy, dz);
                  if (!level.m_46805_(water) || !level.m_6425_(water).m_205070_(FluidTags.f_13131_)) {
                     continue;
                  }
                  if (!level.m_8055_(water.m_7494_()).m_60812_(level, water.m_7494_()).m_83281_()) {
                     continue;
                  }
                  if (hasBoatRoom(level, water)) {
                     return water;
                  }
               }
            }
         }
      }
      return null;
   }

   /**
    * Builds a box 1.4 wide and 0.6 tall at the height a placed boat gets, then checks it with
    * m_45772_. For water at (10, 62, -3) the box spans x 9.8 to 11.2, y 62.875 to 63.475 and z
    * -3.2 to -1.8.
    */
   public static boolean hasBoatRoom(Level level, BlockPos water) {
      double x = water.m_123341_() + 0.5;
      double y = water.m_123342_() + 0.875;
      double z = water.m_123343_() + 0.5;
      return level.m_45772_(new AABB(x - 0.7, y, z - 0.7, x + 0.7, y + 0.6, z + 0.7));
   }

   /**
    * keyOf strips these suffixes, so each includes its leading underscore to leave a bare type
    * name such as "oak".
    */
   private static final String CHEST_BOAT_SUFFIX = "_chest_boat";
   private static final String CHEST_RAFT_SUFFIX = "_chest_raft";
   private static final String BOAT_SUFFIX = "_boat";
   private static final String RAFT_SUFFIX = "_raft";

   /**
    * The type is the registry path with its suffix removed. When goety is true it is matched
    * against ModBoat.Type, otherwise against Boat.Type.
    */
   private static final class BoatKey {

      private final boolean chest;
      private final String type;
      private final boolean goety;

      private BoatKey(boolean chest, String type, boolean goety) {
         this.chest = chest;
         this.type = type;
         this.goety = goety;
      }
   }

   /**
    * A null container stands for the offhand, and slot is then -1. The stack is the live item, not
    * a copy.
    */
   private static final class BoatSource {

      @Nullable
      private final Container container;
      private final int slot;
      private final ItemStack stack;

      private BoatSource(@Nullable Container container, int slot, ItemStack stack) {
         this.container = container;
         this.slot = slot;
         this.stack = stack;
      }

      /**
       * Shrinks the shared stack by one and writes it back to its slot or to the offhand. An empty
       * result is written as ItemStack.f_41583_.
       */
      private void consumeOne(AnglerServant servant) {
         this.stack.m_41774_(1);
         if (this.container == null) {
            servant.m_8061_(EquipmentSlot.OFFHAND, this.stack.m_41619_() ? ItemStack.f_41583_ : this.stack);
         } else {
            this.container.m_6836_(this.slot, this.stack.m_41619_() ? ItemStack.f_41583_ : this.stack);
            this.container.m_6596_();
         }
      }
   }
}
