// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

/**
 * Corners are kept as given; Minecraft's AABB sorts each axis into its min and max.
 */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB m_82400_(double by) {
        return new AABB(minX - by, minY - by, minZ - by, maxX + by, maxY + by, maxZ + by);
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }
}
