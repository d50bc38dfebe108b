// Stand-in for Minecraft's Biome: only its key matters here, held by the level's biome Holder.
package net.minecraft.world.level.biome;

public class Biome {
}
