// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/** A stack of 2D translations and scales; z is ignored. */
public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();
    private float[] pose = {0.0F, 0.0F, 1.0F, 1.0F};

    /** pushPose */
    public void m_85836_() {
        stack.push(pose.clone());
    }

    /** popPose */
    public void m_85849_() {
        pose = stack.pop();
    }

    /** translate */
    public void m_252880_(float x, float y, float z) {
        pose[0] += x * pose[2];
        pose[1] += y * pose[3];
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        pose[2] *= x;
        pose[3] *= y;
    }

    public int x(float x) {
        return Math.round(pose[0] + x * pose[2]);
    }

    public int y(float y) {
        return Math.round(pose[1] + y * pose[3]);
    }

    public float scale() {
        return pose[2];
    }
}
