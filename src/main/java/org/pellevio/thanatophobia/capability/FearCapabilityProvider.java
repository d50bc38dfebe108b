/*
 * Exposes one FearCapability instance through Forge's capability system and saves it as a
 * CompoundTag by delegating to its writeNBT and readNBT. getCapability returns the shared
 * LazyOptional only for FEAR_CAPABILITY, and an empty one for any other capability.
 */
package org.pellevio.thanatophobia.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FearCapabilityProvider implements ICapabilitySerializable<CompoundTag> {
    /**
     * Forge fills this in once IFearCapability is registered. getCapability compares against it by
     * identity.
     */
    public static final Capability<IFearCapability> FEAR_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

    private final FearCapability fearCapability = new FearCapability();
    /**
     * Created once, so every caller shares the same optional. invalidate() makes it report empty
     * to everyone holding it.
     */
    private final LazyOptional<IFearCapability> optional = LazyOptional.of(() -> fearCapability);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == FEAR_CAPABILITY) {
            return optional.cast();
        }
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return fearCapability.writeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        fearCapability.readNBT(nbt);
    }

    public void invalidate() {
        optional.invalidate();
    }
}
