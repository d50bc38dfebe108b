/*
 * Declares the per-player fear state used through the capability system: a fear level with set and
 * add operations, tick counters that each have get, set and decrement methods, two flags, a last
 * synced fear value, and conversion to and from a CompoundTag. FearCapability is the
 * implementation. FearCapabilityAttacher registers this interface as the capability type.
 */
package org.pellevio.thanatophobia.capability;

import net.minecraft.nbt.CompoundTag;

public interface IFearCapability {
    float getFearLevel();
    void setFearLevel(float level);
    void addFear(float amount);

    int getPanicCooldown();
    void setPanicCooldown(int ticks);
    void decrementPanicCooldown();

    boolean isMeditating();
    void setMeditating(boolean meditating);

    int getMobDeathCooldown();
    void setMobDeathCooldown(int ticks);
    void decrementMobDeathCooldown();

    int getFreezeCooldown();
    void setFreezeCooldown(int ticks);
    void decrementFreezeCooldown();

    int getMaxFearFreezeCooldown();
    void setMaxFearFreezeCooldown(int ticks);
    void decrementMaxFearFreezeCooldown();

    int getHotbarGlitchCooldown();
    void setHotbarGlitchCooldown(int ticks);
    void decrementHotbarGlitchCooldown();

    int getGoldenAppleTicks();
    void setGoldenAppleTicks(int ticks);
    void decrementGoldenAppleTicks();

    boolean hasTotemInOffhand();
    void setTotemInOffhand(boolean has);

    float getLastSyncedFear();
    void setLastSyncedFear(float level);

    int getSyncTimer();
    void setSyncTimer(int ticks);
    void decrementSyncTimer();

    CompoundTag writeNBT();
    void readNBT(CompoundTag tag);
}
