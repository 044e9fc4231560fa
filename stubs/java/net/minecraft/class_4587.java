package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in for Minecraft 1.21.1's matrix stack (class_4587), kept to the 2D part that the screens
 * use: a scale and a translation per entry. Depth is ignored.
 */
public class class_4587 {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new float[] {1F, 1F, 0F, 0F});
    }

    /** push */
    public void method_22903() {
        stack.push(stack.peek().clone());
    }

    /** pop */
    public void method_22909() {
        stack.pop();
    }

    /** translate */
    public void method_46416(float x, float y, float z) {
        float[] top = stack.peek();
        top[2] += top[0] * x;
        top[3] += top[1] * y;
    }

    /** scale */
    public void method_22905(float x, float y, float z) {
        float[] top = stack.peek();
        top[0] *= x;
        top[1] *= y;
    }

    /** The screen position of a point given in the current space. */
    public int[] transform(float x, float y) {
        float[] top = stack.peek();
        return new int[] {Math.round(top[0] * x + top[2]), Math.round(top[1] * y + top[3])};
    }
}
