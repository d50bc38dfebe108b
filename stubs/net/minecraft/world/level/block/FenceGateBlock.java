// Stand-in for Minecraft's FenceGateBlock: a non-solid block that is open or shut.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class FenceGateBlock extends Block {
    public FenceGateBlock() {
        super(false, Map.of(BlockStateProperties.f_61446_, false));
    }
}
