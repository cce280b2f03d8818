package com.fenririo.istrips.vo;

/**
 * EventBus event: a colour chosen for a group.
 */
public class EventColorData {
    private int groupId;
    private int color;

    public EventColorData(int groupId, int color) {
        this.groupId = groupId;
        this.color = color;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getColor() {
        return color;
    }
}
