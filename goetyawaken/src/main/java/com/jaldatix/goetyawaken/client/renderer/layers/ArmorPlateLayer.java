/*
 * Draws a separate armour-plate model over a living entity that implements IArmorEnhanceable and
 * reports an enhancement. Each frame it indexes the parent model's parts by name, rebuilding that
 * index only when the first base part's identity hash changes. It then finds the plate joint named
 * with the "plate_" prefix for each indexed name and copies that base part's pose onto it. Finally
 * it renders the whole plate root with a texture picked per entity. The base parts are supplied by
 * the caller, typically from basePartsOf.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import com.jaldatix.goetyawaken.api.IArmorEnhanceable;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ArmorPlateLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    /**
     * Compile-time switch checked before anything else in the render method.
     */
    public static final boolean ENABLE_ARMOR_PLATES = true;
    public static final String PLATE_PREFIX = "plate_";

    private final ModelLayerLocation layer;
    private final java.util.function.Function<T, ResourceLocation> plateTexture;
    /**
     * Roots to index; the first entry's part identity decides whether the cached index is still
     * valid.
     */
    private final List<NamedPart> baseRoots;

    /**
     * Name to base part, filled by baseIndex; the first part found for a name wins.
     */
    private Map<String, ModelPart> baseByName;
    private List<ModelPart> baseFlat;
    /**
     * Identity hash of the first base part when the index was last built; -1 when that part is
     * null.
     */
    private long liveStamp = -1L;
    private ModelPart[] cachedPlateJoints;

    public record NamedPart(String name, ModelPart part) {}


    /** Constructor with a single fixed texture. */
    public ArmorPlateLayer(RenderLayerParent<T, M> parent, ModelLayerLocation layer, ResourceLocation texture, List<NamedPart> baseRoots) {
        // Wraps the fixed texture in a function that ignores the entity.
        this(parent, layer, (e -> texture), baseRoots);
    }

    public ArmorPlateLayer(RenderLayerParent<T, M> parent, ModelLayerLocation layer,
                           java.util.function.Function<T, ResourceLocation> plateTexture, List<NamedPart> baseRoots) {
        super(parent);
        this.layer = layer;
        this.plateTexture = plateTexture;
        this.baseRoots = baseRoots;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!ENABLE_ARMOR_PLATES) return;
        if (!(entity instanceof IArmorEnhanceable armor) || !armor.hasArmorEnhancement()) return;

        ModelPart root = ArmorPlateModels.root(layer);
        // Returning on an empty list matters, because baseIndex reads element 0.
        if (root == null || baseRoots.isEmpty()) return;

        baseIndex();
        // The root is forced visible each frame; joints that are copied take their visibility from
        // the matching base part.
        root.f_104207_ = true;
        // Plate joints with no matching base name keep whatever pose they already had.
        for (var entry : baseByName.entrySet()) {
            ModelPart plate = findPlateJoint(root, entry.getKey());
            if (plate == null) continue;
            // Only copy the joint's transform.
            copyJoint(entry.getValue(), plate);
        }

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110464_(plateTexture.apply(entity)));
        float alpha = 1.0f;
        float r = 1.0f, g = 1.0f, b = 1.0f;
        // Overlay taken from the entity, so the plates flash along with it when it is hurt.
        int overlay = LivingEntityRenderer.m_115338_(entity, 0.0f);
        root.m_104306_(poseStack, consumer, packedLight, overlay, r, g, b, alpha);
    }

    private ModelPart findPlateJoint(ModelPart root, String name) {
        // Checks for a direct child first, then falls back to the depth-first search.
        ModelPart c = root.m_233562_(PLATE_PREFIX + name) ? root.m_171324_(PLATE_PREFIX + name) : null;
        if (c != null) return c;
        return findChild(root, PLATE_PREFIX + name);
    }

    private void baseIndex() {
        Object ref = baseRoots.get(0).part();
        // On the first call the stamp may equal the initial -1, but a null index still forces a
        // build.
        long stamp = (ref == null) ? -1L : System.identityHashCode(ref);
        if (baseByName != null && liveStamp == stamp) return;
        liveStamp = stamp;
        baseByName = new LinkedHashMap<>();
        baseFlat = new ArrayList<>();
        for (var e : baseRoots) {
            ModelPart p = e.part();
            if (p == null) continue;
            baseFlat.add(p);
            // An explicit name from the caller is kept over any part later found under the same
            // name; for hierarchical roots the name is null, so only the searched child names get
            // indexed.
            if (e.name() != null) baseByName.putIfAbsent(e.name(), p);
            for (ModelPart c : p.m_171331_().toList()) baseFlat.add(c);
            // Each listed name is searched under this root; for example, a jacket nested in a
            // humanoid body part is registered as "jacket".
            for (String n : CHILD_NAMES) {
                ModelPart m = findChild(p, n);
                if (m != null) { baseByName.putIfAbsent(n, m); baseFlat.add(m); }
            }
        }
    }

    /**
     * Hierarchical models yield one unnamed root, humanoid models yield six named limbs, models
     * with only a head yield just "head", and null or any other model yields an empty list.
     * Because of the check order, a hierarchical model that also has a head gets only its root.
     */
    public static List<NamedPart> basePartsOf(EntityModel<?> model) {
        List<NamedPart> out = new ArrayList<>();
        if (model == null) return out;
        if (model instanceof HierarchicalModel<?> h) { out.add(new NamedPart(null, h.m_142109_())); return out; }
        if (model instanceof HumanoidModel<?> hu) {
            out.add(new NamedPart("head", hu.f_102808_));
            out.add(new NamedPart("body", hu.f_102810_));
            out.add(new NamedPart("right_arm", hu.f_102811_));
            out.add(new NamedPart("left_arm", hu.f_102812_));
            out.add(new NamedPart("right_leg", hu.f_102813_));
            out.add(new NamedPart("left_leg", hu.f_102814_));
            return out;
        }
        if (model instanceof HeadedModel hd) out.add(new NamedPart("head", hd.m_5585_()));
        return out;
    }

    /**
     * Serves both as the names to index and as the only branches findChild descends into, so a
     * part nested under an unlisted child is never found.
     */
    private static final String[] CHILD_NAMES = {
            "head", "hat", "nose", "nose2", "face",
            "body", "clothes", "collar", "jacket", "coat", "cape",
            "arms", "arms_rotation", "arms_mirror", "arms_flipped",
            "left_arm", "right_arm", "left_leg", "right_leg",
            "head_armor", "helmet", "headwear", "mirrored", "hammer", "handle", "head2", "all",
            "left_shoulder", "right_shoulder", "chef_hat", "apron",
            "helmet_crest", "wing_left", "wing_right", "brim", "back_pack",
            "strap_left", "strap_right", "guard",
            "plate_left", "plate_right",
    };

    /**
     * Recursive search: returns a direct child if present, otherwise tries each listed child in
     * order and returns the first hit, or null.
     */
    private static ModelPart findChild(ModelPart part, String name) {
        if (part == null) return null;
        if (part.m_233562_(name)) return part.m_171324_(name);
        for (String c : CHILD_NAMES) {
            if (part.m_233562_(c)) {
                ModelPart m = findChild(part.m_171324_(c), name);
                if (m != null) return m;
            }
        }
        return null;
    }

    /**
     * Copies only the offset, rotations, scales and visibility; the plate's own cubes and children
     * are left alone.
     */
    private static void copyJoint(ModelPart from, ModelPart to) {
        to.f_104200_ = from.f_104200_; to.f_104201_ = from.f_104201_; to.f_104202_ = from.f_104202_;
        to.f_104203_ = from.f_104203_; to.f_104204_ = from.f_104204_; to.f_104205_ = from.f_104205_;
        to.f_233553_ = from.f_233553_; to.f_233554_ = from.f_233554_; to.f_233555_ = from.f_233555_;
        to.f_104207_ = from.f_104207_;
    }
}
