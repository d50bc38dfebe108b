// Stand-in for Minecraft's NBT Tag: a value in saved data.
package net.minecraft.nbt;

public interface Tag {
}
