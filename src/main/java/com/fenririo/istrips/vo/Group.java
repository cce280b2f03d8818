/*
 * Plain holder for a group's storage id, its group number and its name. The id is a Long, so it
 * may be null, and the empty constructor leaves every field at its default.
 */
package com.fenririo.istrips.vo;

/**
 * A named device group, stored by GroupDao.
 */
public class Group {
    private Long id;
    private int groupId;
    private String groupName;

    public Group() {
    }

    public Group(Long id, int groupId, String groupName) {
        this.id = id;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
