// Stand-in for Forge's FluidType (host loader, not available here).
package net.minecraftforge.fluids;

/** A kind of fluid (water, lava) as Forge knows it. */
public class FluidType {
    private final String descriptionId;

    public FluidType(Properties properties) {
        this.descriptionId = properties.descriptionId;
    }

    public String getDescriptionId() {
        return this.descriptionId;
    }

    public static final class Properties {
        private String descriptionId = "";

        private Properties() {
        }

        public static Properties create() {
            return new Properties();
        }

        public Properties descriptionId(String descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }
    }
}
