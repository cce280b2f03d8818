package com.fenririo.istrips.base.app;

/**
 * The light state that the screens set and Protocol and BleProtocol send: the group it goes to,
 * mode, colour, brightness, speed, microphone rhythm and line sequence.
 */
public class DataManager {

    private static final DataManager INSTANCE = new DataManager();

    /** 1 is "control all"; groups 1 to 4 are ids 2 to 5. */
    private int groupId = 1;
    /** 0 is a plain colour; 1 to 12 are the mode tiles. */
    private int mode;
    private int colorIndex;
    private int curColor = 0xFFFF0000;
    private int light = 100;
    private int speed = 100;
    private byte fft;
    private int fftStatus;
    private boolean microphoneEnable;
    private int lineSequence;

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getCurColor() {
        return curColor;
    }

    public void setCurColor(int curColor) {
        this.curColor = curColor;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public byte getFft() {
        return fft;
    }

    public void setFft(byte fft) {
        this.fft = fft;
    }

    public int getFftStatus() {
        return fftStatus;
    }

    public void setFftStatus(int fftStatus) {
        this.fftStatus = fftStatus;
    }

    public boolean isMicrophoneEnable() {
        return microphoneEnable;
    }

    public void setMicrophoneEnable(boolean microphoneEnable) {
        this.microphoneEnable = microphoneEnable;
    }

    public int getLineSequence() {
        return lineSequence;
    }

    public void setLineSequence(int lineSequence) {
        this.lineSequence = lineSequence;
    }
}
