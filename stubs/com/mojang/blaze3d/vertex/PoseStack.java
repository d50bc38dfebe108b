// Stand-in for the renderer's PoseStack: nothing here transforms, so it carries no state.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
