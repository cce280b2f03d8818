/*
 * Holds two separate schedules, one for switching on and one for switching off, each as four ints:
 * enable flag, hour, minute and week bitmask. Nothing here checks ranges, so callers keep the
 * values in bounds. A new instance has both enable flags and every other value at 0.
 */
package com.fenririo.istrips.vo;

/**
 * On and off timer settings: enable (0/1), hour, minute and week bits (Monday = bit 0).
 */
public class TimerData {
    private int timerOnEnable;
    private int timerOnHour;
    private int timerOnMin;
    /**
     * Week bitmask with Monday in bit 0, so Monday plus Wednesday is 1 + 4 = 5.
     */
    private int timerOnWeek;
    private int timerOffEnable;
    private int timerOffHour;
    private int timerOffMin;
    /**
     * Same layout as the on timer, kept in its own fields so the two schedules never share values.
     */
    private int timerOffWeek;

    public int getTimerOnEnable() {
        return timerOnEnable;
    }

    public void setTimerOnEnable(int timerOnEnable) {
        this.timerOnEnable = timerOnEnable;
    }

    public int getTimerOnHour() {
        return timerOnHour;
    }

    public void setTimerOnHour(int timerOnHour) {
        this.timerOnHour = timerOnHour;
    }

    public int getTimerOnMin() {
        return timerOnMin;
    }

    public void setTimerOnMin(int timerOnMin) {
        this.timerOnMin = timerOnMin;
    }

    public int getTimerOnWeek() {
        return timerOnWeek;
    }

    public void setTimerOnWeek(int timerOnWeek) {
        this.timerOnWeek = timerOnWeek;
    }

    public int getTimerOffEnable() {
        return timerOffEnable;
    }

    public void setTimerOffEnable(int timerOffEnable) {
        this.timerOffEnable = timerOffEnable;
    }

    public int getTimerOffHour() {
        return timerOffHour;
    }

    public void setTimerOffHour(int timerOffHour) {
        this.timerOffHour = timerOffHour;
    }

    public int getTimerOffMin() {
        return timerOffMin;
    }

    public void setTimerOffMin(int timerOffMin) {
        this.timerOffMin = timerOffMin;
    }

    public int getTimerOffWeek() {
        return timerOffWeek;
    }

    public void setTimerOffWeek(int timerOffWeek) {
        this.timerOffWeek = timerOffWeek;
    }
}
