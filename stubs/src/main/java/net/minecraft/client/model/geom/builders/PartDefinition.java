// Stand-in for Minecraft's PartDefinition (host renderer, not available here).
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final List<CubeDefinition> cubes;
    private final PartPose partPose;
    /**
     * Children keep their insertion order here, so baked parts come out in the order they were
     * added; the game keeps them in a hash map.
     */
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<CubeDefinition> cubes, PartPose partPose) {
        this.cubes = cubes;
        this.partPose = partPose;
    }

    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(cubes.getCubes(), pose);
        PartDefinition old = this.children.put(name, child);
        if (old != null) {
            child.children.putAll(old.children);
        }
        return child;
    }

    public ModelPart bake(int texWidth, int texHeight) {
        Map<String, ModelPart> parts = this.children.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey,
            e -> e.getValue().bake(texWidth, texHeight), (a, b) -> a, LinkedHashMap::new));
        List<ModelPart.Cube> baked = this.cubes.stream().map(c -> c.bake(texWidth, texHeight)).collect(Collectors.toList());
        ModelPart part = new ModelPart(baked, parts);
        part.setInitialPose(this.partPose);
        part.loadPose(this.partPose);
        return part;
    }
}
