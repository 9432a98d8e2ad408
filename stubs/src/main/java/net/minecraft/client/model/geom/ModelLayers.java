// Stand-in for Minecraft's ModelLayers (host renderer, not available here).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/** The host's own model layers that the mod's renderers bake. */
public class ModelLayers {
    public static final ModelLayerLocation f_171147_ = main("evoker_fangs");
    public static final ModelLayerLocation f_171161_ = main("pillager");
    public static final ModelLayerLocation f_171164_ = register("player", "inner_armor");
    public static final ModelLayerLocation f_171165_ = register("player", "outer_armor");
    public static final ModelLayerLocation f_171182_ = main("goat");
    public static final ModelLayerLocation f_171210_ = main("villager");
    public static final ModelLayerLocation f_171211_ = main("vindicator");
    public static final ModelLayerLocation f_171220_ = main("wither_skeleton_skull");
    public static final ModelLayerLocation f_171223_ = main("giant");
    public static final ModelLayerLocation f_171226_ = register("giant", "inner_armor");
    public static final ModelLayerLocation f_171227_ = register("giant", "outer_armor");
    public static final ModelLayerLocation f_171236_ = main("skeleton");
    public static final ModelLayerLocation f_171238_ = register("skeleton", "inner_armor");
    public static final ModelLayerLocation f_171239_ = register("skeleton", "outer_armor");
    public static final ModelLayerLocation f_171241_ = main("slime");
    public static final ModelLayerLocation f_171242_ = register("slime", "outer");
    public static final ModelLayerLocation ZOMBIE = main("zombie");
    public static final ModelLayerLocation ZOMBIE_INNER_ARMOR = register("zombie", "inner_armor");
    public static final ModelLayerLocation ZOMBIE_OUTER_ARMOR = register("zombie", "outer_armor");

    private static ModelLayerLocation main(String model) {
        return register(model, "main");
    }

    /**
     * The host also records each location in its set of known layers and throws on a duplicate;
     * this stub only builds the location.
     */
    private static ModelLayerLocation register(String model, String layer) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", model), layer);
    }
}
