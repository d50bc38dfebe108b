// Stand-in for Minecraft's Block: a kind of block, solid or not, with the properties its states carry.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    final boolean solid;
    private final BlockState defaultState;

    public Block(boolean solid, Map<Property<?>, Comparable<?>> defaults) {
        this.solid = solid;
        this.defaultState = new BlockState(this, defaults);
    }

    public boolean isSolid() {
        return solid;
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
