// Stand-in for Minecraft's Ingredient (host engine, not available here).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** What a recipe slot accepts: any of some items, or any item of a tag. */
public class Ingredient implements Predicate<ItemStack> {
    /** EMPTY */
    public static final Ingredient f_43901_ = new Ingredient(List.of(), List.of());
    private final List<Item> items;
    private final List<TagKey<Item>> tags;

    protected Ingredient(List<Item> items, List<TagKey<Item>> tags) {
        this.items = items;
        this.tags = tags;
    }

    /** of */
    public static Ingredient m_43929_(ItemLike... items) {
        List<Item> list = new ArrayList<>();
        Arrays.stream(items).forEach(i -> list.add(i.m_5456_()));
        return new Ingredient(list, List.of());
    }

    /** of(tag) */
    public static Ingredient m_204132_(TagKey<Item> tag) {
        return new Ingredient(List.of(), List.of(tag));
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (isEmptyIngredient()) {
            return stack.m_41619_();
        }
        if (stack.m_41619_()) {
            return false;
        }
        Item item = stack.m_41720_();
        return items.contains(item) || tags.stream().anyMatch(tag -> tag.contains(item));
    }

    private boolean isEmptyIngredient() {
        return items.isEmpty() && tags.isEmpty();
    }

    /** isEmpty */
    public boolean m_43947_() {
        return isEmptyIngredient();
    }

    /** fromJson: an object with "item" or "tag", or an array of them */
    public static Ingredient m_43917_(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            throw new JsonSyntaxException("Item cannot be null");
        }
        List<Item> items = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        if (json.isJsonObject()) {
            readValue(json.getAsJsonObject(), items, tags);
        } else if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            if (array.isEmpty()) {
                throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
            }
            for (JsonElement element : array) {
                if (!element.isJsonObject()) {
                    throw new JsonSyntaxException("Expected item to be object");
                }
                readValue(element.getAsJsonObject(), items, tags);
            }
        } else {
            throw new JsonSyntaxException("Expected item to be object or array of objects");
        }
        return new Ingredient(items, tags);
    }

    private static void readValue(JsonObject json, List<Item> items, List<TagKey<Item>> tags) {
        if (json.has("item") && json.has("tag")) {
            throw new JsonParseException("An ingredient entry is either a tag or an item, not both");
        }
        if (json.has("item")) {
            ResourceLocation id = new ResourceLocation(json.get("item").getAsString());
            Item item = ForgeRegistries.ITEMS.getValue(id);
            if (item == null) {
                throw new JsonSyntaxException("Unknown item '" + id + "'");
            }
            items.add(item);
        } else if (json.has("tag")) {
            tags.add(TagKey.m_203882_(Registries.ITEM, new ResourceLocation(json.get("tag").getAsString())));
        } else {
            throw new JsonParseException("An ingredient entry needs either a tag or an item");
        }
    }

    /** toNetwork: the items and the tag ids */
    public void m_43923_(FriendlyByteBuf buffer) {
        // Unlike Minecraft, whose Ingredient sends the item stacks it resolves to (its tags
        // expanded into their items), this stub writes the item ids and then the tag ids, each
        // list led by its size, and m_43940_ reads that same layout back.
        buffer.m_130130_(items.size());
        items.forEach(item -> buffer.m_130085_(ForgeRegistries.ITEMS.getKey(item)));
        buffer.m_130130_(tags.size());
        tags.forEach(tag -> buffer.m_130085_(tag.location()));
    }

    /** fromNetwork */
    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        List<Item> items = new ArrayList<>();
        for (int n = buffer.m_130242_(); n > 0; n--) {
            items.add(ForgeRegistries.ITEMS.getValue(buffer.m_130281_()));
        }
        List<TagKey<Item>> tags = new ArrayList<>();
        for (int n = buffer.m_130242_(); n > 0; n--) {
            tags.add(TagKey.m_203882_(Registries.ITEM, buffer.m_130281_()));
        }
        return new Ingredient(items, tags);
    }
}
