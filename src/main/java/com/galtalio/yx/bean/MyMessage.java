/*
 * Data holder for one message, with getters and setters only. Every field except selected is
 * filled from outside, and selected is toggled by the code that shows the list.
 */
package com.galtalio.yx.bean;

/**
 * 消息；type 1-5，time 为毫秒，selected 只在本地用。
 */
public class MyMessage {

    private int id;
    /**
     * pushType and type are separate ints, and nothing in this class relates one to the other.
     */
    private int pushType;
    private int type;
    private String name;
    private String content;
    private long time;
    /**
     * An int rather than a boolean. The code here does not define which values mean read.
     */
    private int read;
    /**
     * Defaults to false on a new object, so nothing starts out selected.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
