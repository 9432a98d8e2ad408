// Stand-in for Forge's ModelData (host loader, not available here).
package net.minecraftforge.client.model.data;

/** Extra data a block entity hands its model; the stand-in carries none. */
public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
