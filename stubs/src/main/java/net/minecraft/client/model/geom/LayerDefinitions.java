// Stand-in for Minecraft's LayerDefinitions (host renderer, not available here).
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.collect.ImmutableMap;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * Every model layer known to the client: the host's own, then those registered on the
 * layer-definition event.
 */
public class LayerDefinitions {
    private static final Map<ModelLayerLocation, LayerDefinition> REGISTERED = new LinkedHashMap<>();

    /**
     * Only these layers are listed, and unlike the host this does not check that every known layer
     * location has a definition.
     */
    public static Map<ModelLayerLocation, LayerDefinition> m_171110_() {
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();
        LayerDefinition innerArmor = LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(0.5F), 0.0F), 64, 32);
        LayerDefinition outerArmor = LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(1.0F), 0.0F), 64, 32);
        roots.put(ModelLayers.f_171161_, IllagerModel.m_170689_());
        roots.put(ModelLayers.f_171147_, net.minecraft.client.model.EvokerFangsModel.createBodyLayer());
        roots.put(ModelLayers.f_171220_, net.minecraft.client.model.SkullModel.m_170947_());
        roots.put(ModelLayers.f_171210_, LayerDefinition.m_171565_(VillagerModel.createBodyModel(), 64, 64));
        roots.put(ModelLayers.f_171211_, IllagerModel.m_170689_());
        roots.put(ModelLayers.f_171236_, SkeletonModel.createBodyLayer());
        roots.put(ModelLayers.f_171182_, net.minecraft.client.model.GoatModel.createBodyLayer());
        roots.put(ModelLayers.f_171164_, innerArmor);
        roots.put(ModelLayers.f_171165_, outerArmor);
        roots.put(ModelLayers.f_171223_, LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 64));
        roots.put(ModelLayers.f_171226_, innerArmor);
        roots.put(ModelLayers.f_171227_, outerArmor);
        roots.put(ModelLayers.f_171238_, innerArmor);
        roots.put(ModelLayers.f_171239_, outerArmor);
        roots.put(ModelLayers.f_171241_, net.minecraft.client.model.SlimeModel.m_170958_());
        roots.put(ModelLayers.f_171242_, net.minecraft.client.model.SlimeModel.m_170961_());
        roots.put(ModelLayers.ZOMBIE, LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 64));
        roots.put(ModelLayers.ZOMBIE_INNER_ARMOR, innerArmor);
        roots.put(ModelLayers.ZOMBIE_OUTER_ARMOR, outerArmor);
        // A registered layer at a location listed above replaces that entry here, where the host's
        // map builder rejects duplicate keys.
        roots.putAll(REGISTERED);
        return ImmutableMap.copyOf(roots);
    }

    public static void register(ModelLayerLocation layer, LayerDefinition definition) {
        REGISTERED.put(layer, definition);
    }
}
