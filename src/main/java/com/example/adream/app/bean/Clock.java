/*
 * Keeps one alarm's settings as a LitePal record that the ringing screens read back:
 * Moren_AlarmAlert and its subclasses pick the clock by closeclock, hour, minute and volume, play
 * music_slid or bendi_music, vibrate when shock is set, and on closing set clocktype to 0 and
 * save.
 */
package com.example.adream.app.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One alarm, a row of the LitePal table. The field names are the column names that the screens
 * write through ContentValues.
 */
public class Clock extends LitePalSupport {
    /**
     * Also the request code of the clock's alarm PendingIntent in Moren_AlarmAlert.close and
     * Delete_Clock, so a cancel finds the alarm made under the same id.
     */
    private int id;
    /**
     * Must equal a ringing screen's closename() exactly, or that screen never picks this clock.
     */
    private String closeclock;//默认|数学|摇晃|照片
    private int yao_cishu;//摇晃次数
    private int nandu;//数学难度 1-3
    private int shumu;//数学题数
    private String img_lujing;//照片路径
    private String repeat;
    private String clockname;
    private int hour;
    private int minute;
    /**
     * Moren_AlarmAlert matches the clock when the minutes since hour:minute are a multiple of
     * this: set for 7:00 with 10, it matches again at 7:20, since 20 % 10 = 0.
     */
    private int clocktime;//响铃分钟
    private int volume;//间隔分钟, 0 = 单次
    private String music;
    private int music_slid;//raw id, -1 = 本地
    /**
     * Null or "非本地" plays music_slid instead, and an unreadable path falls back to R.raw.xl1.
     */
    private String bendi_music;//本地路径
    private int clocktype;//1 开, 0 关
    private boolean shock;
    /**
     * Delete_Clock counts the rows whose quoted "check" column is 2 and deletes them.
     */
    private int check;//2 = 选中删除

    public int getId() { return id; }
    public String getCloseclock() { return closeclock; }
    public void setCloseclock(String closeclock) { this.closeclock = closeclock; }
    public int getYao_cishu() { return yao_cishu; }
    public void setYao_cishu(int yao_cishu) { this.yao_cishu = yao_cishu; }
    public int getNandu() { return nandu; }
    public void setNandu(int nandu) { this.nandu = nandu; }
    public int getShumu() { return shumu; }
    public void setShumu(int shumu) { this.shumu = shumu; }
    public String getImg_lujing() { return img_lujing; }
    public void setImg_lujing(String img_lujing) { this.img_lujing = img_lujing; }
    public String getRepeat() { return repeat; }
    public void setRepeat(String repeat) { this.repeat = repeat; }
    public String getClockname() { return clockname; }
    public void setClockname(String clockname) { this.clockname = clockname; }
    public int getHour() { return hour; }
    public void setHour(int hour) { this.hour = hour; }
    public int getMinute() { return minute; }
    public void setMinute(int minute) { this.minute = minute; }
    public int getClocktime() { return clocktime; }
    public void setClocktime(int clocktime) { this.clocktime = clocktime; }
    public int getVolume() { return volume; }
    public void setVolume(int volume) { this.volume = volume; }
    public String getMusic() { return music; }
    public void setMusic(String music) { this.music = music; }
    public int getMusic_slid() { return music_slid; }
    public void setMusic_slid(int music_slid) { this.music_slid = music_slid; }
    public String getBendi_music() { return bendi_music; }
    public void setBendi_music(String bendi_music) { this.bendi_music = bendi_music; }
    public int getClocktype() { return clocktype; }
    public void setClocktype(int clocktype) { this.clocktype = clocktype; }
    public boolean isShock() { return shock; }
    public void setShock(boolean shock) { this.shock = shock; }
    public int getCheck() { return check; }
}
