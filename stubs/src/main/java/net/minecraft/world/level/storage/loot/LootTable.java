// Stand-in for Minecraft's LootTable (host engine, not available here).
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A loot table read from its json: pools rolled a number of times (a number or min/max), each
 * roll picks one item entry by weight (plus quality times luck) and gives it with its count (the
 * "set_count" function, a number or min/max).
 */
public class LootTable {
    public static final LootTable f_79105_ = new LootTable(new ArrayList<>());

    private final List<JsonObject> pools;

    private LootTable(List<JsonObject> pools) {
        this.pools = pools;
    }

    static LootTable fromJson(JsonObject json) {
        List<JsonObject> pools = new ArrayList<>();
        if (json.has("pools")) {
            for (JsonElement pool : json.getAsJsonArray("pools")) {
                pools.add(pool.getAsJsonObject());
            }
        }
        return new LootTable(pools);
    }

    /** getRandomItems */
    public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        RandomSource random = params.m_287182_().m_213780_();
        for (JsonObject pool : this.pools) {
            if (!passes(pool, params)) {
                continue;
            }
            // A pool's bonus_rolls is not read, so luck never adds rolls here, unlike Minecraft,
            // which adds bonus_rolls times luck (rounded down) to the rolls.
            int rolls = number(pool.get("rolls"), random, 1);
            JsonArray entries = pool.getAsJsonArray("entries");
            for (int r = 0; r < rolls && entries != null && entries.size() > 0; ++r) {
                JsonObject entry = pick(entries, random, params.m_287214_());
                if (entry == null || !entry.has("name") || !passes(entry, params)) {
                    continue;
                }
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.get("name").getAsString()));
                if (item == null) {
                    continue;
                }
                int count = 1;
                // Only set_count is applied here, and any other item function, such as enchanting
                // or damaging the item, is skipped, while Minecraft applies each of an entry's
                // functions in order.
                if (entry.has("functions")) {
                    for (JsonElement f : entry.getAsJsonArray("functions")) {
                        JsonObject function = f.getAsJsonObject();
                        if (function.get("function").getAsString().endsWith("set_count")) {
                            count = number(function.get("count"), random, 1);
                        }
                    }
                }
                if (count > 0) {
                    out.add(new ItemStack(item, count));
                }
            }
        }
        return out;
    }

    /** Its conditions hold: "killed_by_player" needs the killing player; other conditions are not read here. */
    private static boolean passes(JsonObject json, LootParams params) {
        if (json.has("conditions")) {
            for (JsonElement c : json.getAsJsonArray("conditions")) {
                if (c.getAsJsonObject().get("condition").getAsString().endsWith("killed_by_player")
                        && params.m_287159_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81456_) == null) {
                    return false;
                }
            }
        }
        return true;
    }

    private static JsonObject pick(JsonArray entries, RandomSource random, float luck) {
        int total = 0;
        for (JsonElement e : entries) {
            total += weight(e.getAsJsonObject(), luck);
        }
        if (total <= 0) {
            return null;
        }
        int n = random.m_188503_(total);
        for (JsonElement e : entries) {
            n -= weight(e.getAsJsonObject(), luck);
            if (n < 0) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int weight(JsonObject entry, float luck) {
        int weight = entry.has("weight") ? entry.get("weight").getAsInt() : 1;
        int quality = entry.has("quality") ? entry.get("quality").getAsInt() : 0;
        return Math.max(0, (int) Math.floor(weight + quality * luck));
    }

    private static int number(JsonElement element, RandomSource random, int fallback) {
        if (element == null) {
            return fallback;
        }
        if (element.isJsonPrimitive()) {
            return (int) element.getAsFloat();
        }
        JsonObject range = element.getAsJsonObject();
        int min = (int) range.get("min").getAsFloat();
        int max = (int) range.get("max").getAsFloat();
        return max <= min ? min : min + random.m_188503_(max - min + 1);
    }
}
