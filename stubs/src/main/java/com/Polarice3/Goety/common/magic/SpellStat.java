// Stand-in for Goety's SpellStat (parent mod, not available here).
package com.Polarice3.Goety.common.magic;

/** The base values a spell computes its result from; setters return this for chaining. */
public class SpellStat {
    public int potency;
    public int duration;
    public int range;
    public double radius;
    public int burning;
    public float velocity;

    public SpellStat(int potency, int duration, int range, double radius, int burning, float velocity) {
        this.potency = potency;
        this.duration = duration;
        this.range = range;
        this.radius = radius;
        this.burning = burning;
        this.velocity = velocity;
    }

    public int getPotency() {
        return this.potency;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getRange() {
        return this.range;
    }

    public double getRadius() {
        return this.radius;
    }

    public int getBurning() {
        return this.burning;
    }

    public float getVelocity() {
        return this.velocity;
    }

    public SpellStat setPotency(int potency) {
        this.potency = potency;
        return this;
    }

    public SpellStat setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public SpellStat setRange(int range) {
        this.range = range;
        return this;
    }

    public SpellStat setRadius(double radius) {
        this.radius = radius;
        return this;
    }

    public SpellStat setBurning(int burning) {
        this.burning = burning;
        return this;
    }

    public SpellStat setVelocity(float velocity) {
        this.velocity = velocity;
        return this;
    }

    public SpellStat increasePotency(int amount) {
        return new SpellStat(this.potency + amount, this.duration, this.range, this.radius, this.burning, this.velocity);
    }
}
