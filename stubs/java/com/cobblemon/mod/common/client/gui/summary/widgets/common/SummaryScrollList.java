package com.cobblemon.mod.common.client.gui.summary.widgets.common;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_350;

/**
 * Stand-in for the host mod's scroll list of the summary's side panel: a titled list, 100 wide
 * and five rows high.
 */
public abstract class SummaryScrollList<E extends class_350.class_351<E>> extends class_350<E> {
    private final int listX;
    private final int listY;
    private final class_2561 title;

    protected SummaryScrollList(int listX, int listY, class_2561 title, int slotHeight) {
        super(listX, listY, 100, slotHeight * 5, slotHeight);
        this.listX = listX;
        this.listY = listY;
        this.title = title;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_51439(class_310.method_1551().field_1772, title, listX, listY - 11, 0xFFFFFF, false);
        super.method_48579(context, mouseX, mouseY, delta);
    }
}
