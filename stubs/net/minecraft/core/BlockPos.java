// Stand-in for Minecraft's BlockPos: a block's whole-number position.
package net.minecraft.core;

public record BlockPos(int m_123341_, int m_123342_, int m_123343_) {
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(m_123341_ + dx, m_123342_ + dy, m_123343_ + dz);
    }

    public BlockPos m_7494_() {
        return m_7918_(0, 1, 0);
    }

    public double m_123331_(BlockPos other) {
        double dx = m_123341_ - other.m_123341_, dy = m_123342_ - other.m_123342_, dz = m_123343_ - other.m_123343_;
        return dx * dx + dy * dy + dz * dz;
    }
}
