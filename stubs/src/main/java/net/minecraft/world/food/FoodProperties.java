// Stand-in for Minecraft's FoodProperties (host engine, not available here).
package net.minecraft.world.food;

/** What eating an item gives: nutrition and saturation. */
public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;

    FoodProperties(int nutrition, float saturationModifier) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
    }

    /** getNutrition */
    public int m_38744_() {
        return this.getNutrition();
    }

    public int getNutrition() {
        return this.nutrition;
    }

    public float getSaturationModifier() {
        return this.saturationModifier;
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;

        public Builder nutrition(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder saturationMod(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        public FoodProperties build() {
            // Only nutrition and saturation are built here, while the game's builder also keeps
            // meat, always-edible, fast-food and effect settings.
            return new FoodProperties(this.nutrition, this.saturationModifier);
        }
    }
}
