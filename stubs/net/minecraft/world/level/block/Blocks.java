// Stand-in for Minecraft's Blocks: only the blocks the mod names.
package net.minecraft.world.level.block;

import java.util.Map;

public class Blocks {
    public static final Block f_50016_ = new Block(false, Map.of()); // air
    public static final Block f_50069_ = new Block(true, Map.of()); // stone
    public static final Block f_50752_ = new Block(true, Map.of()); // bedrock
    public static final Block f_50080_ = new Block(true, Map.of()); // obsidian
}
