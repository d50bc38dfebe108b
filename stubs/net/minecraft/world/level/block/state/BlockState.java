// Stand-in for Minecraft's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block m_60734_, Map<Property<?>, Comparable<?>> values) {
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property.name());
        return (T) values.get(property);
    }

    /**
     * Makes a new record on each call, so equal states can differ under ==; Minecraft returns one
     * shared state for each set of values.
     */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        m_61143_(property);
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(m_60734_, changed);
    }

    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        return m_60734_.isSolid();
    }

    public boolean m_60795_() {
        return m_60734_ == Blocks.f_50016_;
    }

    public boolean m_60713_(Block block) {
        return m_60734_ == block;
    }
}
