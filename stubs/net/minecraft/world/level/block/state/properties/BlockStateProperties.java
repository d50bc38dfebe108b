// Stand-in for Minecraft's BlockStateProperties: only the properties the mod names.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final Property<Boolean> f_61446_ = new Property<>("open");
}
