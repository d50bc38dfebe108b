// Stand-in for Minecraft's TrapDoorBlock: a non-solid block that is open or shut.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class TrapDoorBlock extends Block {
    public TrapDoorBlock() {
        super(false, Map.of(BlockStateProperties.f_61446_, false));
    }
}
