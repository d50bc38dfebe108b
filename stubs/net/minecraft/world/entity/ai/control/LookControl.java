// Stand-in for Minecraft's LookControl: where a mob wants to look.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private Vec3 wanted;

    public void m_24960_(Entity target, float maxYawChange, float maxPitchChange) {
        wanted = target.m_146892_();
    }
}
