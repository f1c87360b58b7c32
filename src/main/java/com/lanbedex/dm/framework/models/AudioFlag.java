/*
 * This is a mutable bean with no checks, so time may be negative or past the end of the audio. As
 * an int of milliseconds, time overflows after 2,147,483,647 ms, which is about 24.8 days.
 */
package com.lanbedex.dm.framework.models;

/**
 * A flag on an audio attachment's seek bar: the media file flag it shows, its label and its
 * position in milliseconds.
 */
public class AudioFlag {
    private long mediaFlagId;
    private String label;
    private int time;

    public long getMediaFlagId() {
        return mediaFlagId;
    }

    public void setMediaFlagId(long mediaFlagId) {
        this.mediaFlagId = mediaFlagId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
