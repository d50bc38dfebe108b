/*
 * Holds one player's fear state: a fear level passed through bounds of 0 and 100, several tick
 * counters, two flags and sync bookkeeping. Each counter is set to a tick count and lowered by one
 * per call to its decrement method, stopping at 0. FearCapabilityProvider owns one instance and
 * delegates its NBT save and load to writeNBT and readNBT, which cover only part of the state.
 */
package org.pellevio.thanatophobia.capability;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;

public class FearCapability implements IFearCapability {
    private float fearLevel = 0f;
    private int panicCooldown = 0;
    private boolean meditating = false;
    private int mobDeathCooldown = 0;
    private int freezeCooldown = 0;
    private int maxFearFreezeCooldown = 0;
    private int hotbarGlitchCooldown = 0;
    private int goldenAppleTicks = 0;
    private boolean totemInOffhand = false;
    /**
     * Starts at -1 rather than 0, so it differs from the initial fear level of 0.
     */
    private float lastSyncedFear = -1f;
    /**
     * Unlike the other counters, its setter stores the value as given, negatives included. Only
     * decrementSyncTimer stops at 0.
     */
    private int syncTimer = 0;

    @Override
    public float getFearLevel() {
        return fearLevel;
    }

    @Override
    public void setFearLevel(float level) {
        // addFear also goes through this call, so 0 and 100 are the bounds for every fear change
        // made through this class's methods.
        this.fearLevel = Mth.m_14036_(level, 0f, 100f);
    }

    @Override
    public void addFear(float amount) {
        // A negative amount lowers fear. For example, 95 plus 10 is handed to setFearLevel as 105,
        // with the same bounds applied.
        setFearLevel(this.fearLevel + amount);
    }

    @Override
    public int getPanicCooldown() { return panicCooldown; }
    @Override
    public void setPanicCooldown(int ticks) { this.panicCooldown = Math.max(0, ticks); }
    /**
     * Stops at 0, so calling this every tick leaves an idle counter at 0.
     */
    @Override
    public void decrementPanicCooldown() { if (panicCooldown > 0) panicCooldown--; }

    @Override
    public boolean isMeditating() { return meditating; }
    @Override
    public void setMeditating(boolean meditating) { this.meditating = meditating; }

    @Override
    public int getMobDeathCooldown() { return mobDeathCooldown; }
    @Override
    public void setMobDeathCooldown(int ticks) { this.mobDeathCooldown = Math.max(0, ticks); }
    @Override
    public void decrementMobDeathCooldown() { if (mobDeathCooldown > 0) mobDeathCooldown--; }

    @Override
    public int getFreezeCooldown() { return freezeCooldown; }
    @Override
    public void setFreezeCooldown(int ticks) { this.freezeCooldown = Math.max(0, ticks); }
    @Override
    public void decrementFreezeCooldown() { if (freezeCooldown > 0) freezeCooldown--; }

    @Override
    public int getMaxFearFreezeCooldown() { return maxFearFreezeCooldown; }
    @Override
    public void setMaxFearFreezeCooldown(int ticks) { this.maxFearFreezeCooldown = Math.max(0, ticks); }
    @Override
    public void decrementMaxFearFreezeCooldown() { if (maxFearFreezeCooldown > 0) maxFearFreezeCooldown--; }

    @Override
    public int getHotbarGlitchCooldown() { return hotbarGlitchCooldown; }
    @Override
    public void setHotbarGlitchCooldown(int ticks) { this.hotbarGlitchCooldown = Math.max(0, ticks); }
    @Override
    public void decrementHotbarGlitchCooldown() { if (hotbarGlitchCooldown > 0) hotbarGlitchCooldown--; }

    @Override
    public int getGoldenAppleTicks() { return goldenAppleTicks; }
    @Override
    public void setGoldenAppleTicks(int ticks) { this.goldenAppleTicks = Math.max(0, ticks); }
    @Override
    public void decrementGoldenAppleTicks() { if (goldenAppleTicks > 0) goldenAppleTicks--; }

    @Override
    public boolean hasTotemInOffhand() { return totemInOffhand; }
    @Override
    public void setTotemInOffhand(boolean has) { this.totemInOffhand = has; }

    @Override
    public float getLastSyncedFear() { return lastSyncedFear; }
    @Override
    public void setLastSyncedFear(float level) { this.lastSyncedFear = level; }

    @Override
    public int getSyncTimer() { return syncTimer; }
    @Override
    public void setSyncTimer(int ticks) { this.syncTimer = ticks; }
    @Override
    public void decrementSyncTimer() { if (syncTimer > 0) syncTimer--; }

    @Override
    public CompoundTag writeNBT() {
        // Writes eight entries under fixed keys that readNBT reads back: the fear level, the
        // meditating flag and six counters. totemInOffhand, lastSyncedFear and syncTimer are not
        // written.
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("fearLevel", fearLevel);
        tag.m_128405_("panicCooldown", panicCooldown);
        tag.m_128379_("meditating", meditating);
        tag.m_128405_("mobDeathCooldown", mobDeathCooldown);
        tag.m_128405_("freezeCooldown", freezeCooldown);
        tag.m_128405_("maxFearFreezeCooldown", maxFearFreezeCooldown);
        tag.m_128405_("hotbarGlitchCooldown", hotbarGlitchCooldown);
        tag.m_128405_("goldenAppleTicks", goldenAppleTicks);
        return tag;
    }

    @Override
    public void readNBT(CompoundTag tag) {
        // Fields are assigned straight from the tag instead of through the setters, so neither the
        // fear bounds nor the 0 floor on counters is reapplied here.
        fearLevel = tag.m_128457_("fearLevel");
        panicCooldown = tag.m_128451_("panicCooldown");
        meditating = tag.m_128471_("meditating");
        mobDeathCooldown = tag.m_128451_("mobDeathCooldown");
        freezeCooldown = tag.m_128451_("freezeCooldown");
        maxFearFreezeCooldown = tag.m_128451_("maxFearFreezeCooldown");
        hotbarGlitchCooldown = tag.m_128451_("hotbarGlitchCooldown");
        goldenAppleTicks = tag.m_128451_("goldenAppleTicks");
    }
}
