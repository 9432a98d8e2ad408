// Stand-in for the parent mod's RitualRecipe (Goety, not available here).
package com.Polarice3.Goety.common.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.common.ritual.ModRitualFactory;
import com.Polarice3.Goety.common.ritual.Ritual;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * A ritual at the dark altar: the activation item, the pedestal ingredients, how long it runs, the
 * entity it summons (if any) and the ritual (an entry of the "ritual_factory" registry) that does
 * the work.
 */
public class RitualRecipe implements Recipe<Container> {
    public static final RecipeType<RitualRecipe> TYPE = RecipeType.simple("goety:ritual");
    public static final RecipeSerializer<RitualRecipe> SERIALIZER = new Serializer();
    private final ResourceLocation id;
    private final ResourceLocation ritualType;
    private final Ingredient activationItem;
    private final NonNullList<Ingredient> ingredients;
    private final EntityType<?> entityToSummon;
    private final int duration;
    private final ItemStack result;
    private Ritual ritual;

    public RitualRecipe(ResourceLocation id, ResourceLocation ritualType, Ingredient activationItem, NonNullList<Ingredient> ingredients, EntityType<?> entityToSummon, int duration, ItemStack result) {
        this.id = id;
        this.ritualType = ritualType;
        this.activationItem = activationItem;
        this.ingredients = ingredients;
        this.entityToSummon = entityToSummon;
        this.duration = duration;
        this.result = result;
    }

    public ResourceLocation getRitualType() {
        return ritualType;
    }

    /** The ritual of this recipe's type, made once from the "ritual_factory" registry. */
    public Ritual getRitual() {
        if (ritual != null) {
            return ritual;
        }
        ForgeRegistry<ModRitualFactory> factories = ForgeRegistries.byName(Goety.location("ritual_factory"));
        ModRitualFactory factory = factories.getValue(ritualType);
        if (factory == null) {
            throw new IllegalStateException("Unknown ritual type " + ritualType + " in " + id);
        }
        return ritual = factory.create(this);
    }

    public Ingredient getActivationItem() {
        return activationItem;
    }

    public EntityType<?> getEntityToSummon() {
        return entityToSummon;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return false;
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        return result.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return false;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return result;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return TYPE;
    }

    /** Reads "ritual_type", "activation_item", "ingredients", "entity_to_summon", "duration" and "result". */
    public static class Serializer implements RecipeSerializer<RitualRecipe> {
        @Override
        public RitualRecipe m_6729_(ResourceLocation id, JsonObject json) {
            if (!json.has("ritual_type") || !json.has("activation_item")) {
                throw new JsonParseException("Ritual recipe " + id + " needs a ritual_type and an activation_item");
            }
            ResourceLocation ritualType = new ResourceLocation(json.get("ritual_type").getAsString());
            Ingredient activation = Ingredient.m_43917_(json.get("activation_item"));
            NonNullList<Ingredient> ingredients = NonNullList.m_122779_();
            if (json.has("ingredients")) {
                for (JsonElement element : json.getAsJsonArray("ingredients")) {
                    ingredients.add(Ingredient.m_43917_(element));
                }
            }
            EntityType<?> entity = null;
            if (json.has("entity_to_summon")) {
                ResourceLocation entityId = new ResourceLocation(json.get("entity_to_summon").getAsString());
                entity = ForgeRegistries.ENTITY_TYPES.getValue(entityId);
                if (entity == null) {
                    throw new JsonParseException("Unknown entity " + entityId + " in ritual recipe " + id);
                }
            }
            int duration = json.has("duration") ? json.get("duration").getAsInt() : 60;
            ItemStack result = json.has("result") ? net.minecraft.world.item.crafting.ShapedRecipe.m_151274_(json.getAsJsonObject("result")) : ItemStack.f_41583_;
            return new RitualRecipe(id, ritualType, activation, ingredients, entity, duration, result);
        }

        @Override
        public RitualRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            ResourceLocation ritualType = buffer.m_130281_();
            Ingredient activation = Ingredient.m_43940_(buffer);
            NonNullList<Ingredient> ingredients = NonNullList.m_122779_();
            for (int n = buffer.m_130242_(); n > 0; n--) {
                ingredients.add(Ingredient.m_43940_(buffer));
            }
            EntityType<?> entity = buffer.readBoolean() ? ForgeRegistries.ENTITY_TYPES.getValue(buffer.m_130281_()) : null;
            int duration = buffer.m_130242_();
            return new RitualRecipe(id, ritualType, activation, ingredients, entity, duration, ItemStack.f_41583_);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, RitualRecipe recipe) {
            buffer.m_130085_(recipe.ritualType);
            recipe.activationItem.m_43923_(buffer);
            buffer.m_130130_(recipe.ingredients.size());
            recipe.ingredients.forEach(i -> i.m_43923_(buffer));
            buffer.writeBoolean(recipe.entityToSummon != null);
            if (recipe.entityToSummon != null) {
                buffer.m_130085_(ForgeRegistries.ENTITY_TYPES.getKey(recipe.entityToSummon));
            }
            buffer.m_130130_(recipe.duration);
        }
    }
}
