package com.pelnoren.lib.model.bean;

/** One grid cell: an icon, a text and its running index (1, 2, … after reset()). */
public class SimpleViewItemEntity {
    /**
     * Shared by all instances; call reset() before building a new grid so its indexes start at 1.
     */
    private static int nextIndex = 1;
    public int iconId1;
    public String text1;
    public int index;

    public static SimpleViewItemEntity newInstance(int iconId, String text) {
        SimpleViewItemEntity entity = new SimpleViewItemEntity();
        entity.iconId1 = iconId;
        entity.text1 = text;
        // The index is taken and then the counter advances, so the first call after reset() gets
        // 1.
        entity.index = nextIndex++;
        return entity;
    }

    public static void reset() {
        nextIndex = 1;
    }
}
