// Stand-in for Minecraft's Entity: position, rotation, tick count, fire, air, removal, and the capabilities Forge attaches.
package net.minecraft.world.entity;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Ticking here only counts ticks and burns fire down; the game's entity tick also moves the entity
 * and checks water, lava and portals.
 */
public abstract class Entity implements ICapabilityProvider {
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    private float yRot, xRot;
    public int f_19797_;
    public boolean f_19794_;
    private boolean noGravity;
    private boolean removed;
    public boolean eyeInWater;
    private int airSupply = 300;
    private int remainingFireTicks;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private boolean capabilitiesValid = true;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.capabilities = MinecraftForge.EVENT_BUS.post(new AttachCapabilitiesEvent<Entity>(this)).getCapabilities();
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public void m_8119_() {
        f_19797_++;
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    /** Yaw 0 faces +Z and yaw 90 faces -X; pitch 90 faces down. */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Eye height here is always 0.85 of the type's height, so a player's eyes sit at 1.53; the
     * game puts a standing player's eyes at 1.62.
     */
    public Vec3 m_146892_() {
        return new Vec3(x, y + type.height * 0.85, z);
    }

    public AABB m_20191_() {
        double half = type.width / 2;
        return new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public float m_20270_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public void m_146870_() {
        removed = true;
    }

    public boolean m_213877_() {
        return removed;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_20067_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    /**
     * Whether the eye is under water is a flag that callers set here, where the game works it out
     * from the fluid around the entity each tick.
     */
    public boolean m_5842_() {
        return eyeInWater;
    }

    public int m_20146_() {
        return airSupply;
    }

    public void m_20301_(int air) {
        airSupply = air;
    }

    public boolean m_6060_() {
        return remainingFireTicks > 0;
    }

    public void m_20254_(int seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    /** Saves the entity's own data and, under ForgeCaps, each serializable capability. */
    public CompoundTag m_20240_(CompoundTag tag) {
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> s) caps.m_128365_(key.toString(), s.serializeNBT());
        });
        tag.m_128365_("ForgeCaps", caps);
        m_7380_(tag);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void m_20258_(CompoundTag tag) {
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> s) {
                ((ICapabilitySerializable<CompoundTag>) s).deserializeNBT(caps.m_128469_(key.toString()));
            }
        });
        m_7378_(tag);
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return getCapability(cap, null);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (capabilitiesValid) {
            for (ICapabilityProvider provider : capabilities.values()) {
                LazyOptional<T> found = provider.getCapability(cap, side);
                if (found.isPresent()) return found;
            }
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        capabilitiesValid = false;
    }

    public void reviveCaps() {
        capabilitiesValid = true;
    }
}
