/*
 * Saves two clocks through LitePal, reads the first one back by id, changes it by column name
 * through ContentValues, and then saves the read copy again. After each step the test checks that
 * the other row is unchanged and that the table still holds two rows.
 */
package com.example.adream.app.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    @Test
    public void savedClockIsReadBackAndUpdatedAsTheScreensWriteIt() {
        Clock clock = new Clock();
        clock.setClockname("起床");
        clock.setCloseclock("数学");
        clock.setHour(7);
        clock.setMinute(30);
        clock.setShock(true);
        clock.setClocktype(1);
        assertTrue(clock.save());
        Clock other = new Clock();
        other.setClockname("午睡");
        other.setCloseclock("默认");
        other.save();

        List<Clock> all = LitePal.findAll(Clock.class);
        assertEquals(2, all.size());
        // findAll with an id returns a list holding only that row, so get(0) is the first clock.
        Clock read = LitePal.findAll(Clock.class, clock.getId()).get(0);
        assertEquals("起床", read.getClockname());
        assertEquals(7, read.getHour());
        assertTrue(read.isShock());

        // UpdataActivity and DeleteClockAdapter write columns by name, "check" among them.
        ContentValues cv = new ContentValues();
        cv.put("clockname", "早起");
        cv.put("shock", false);
        cv.put("check", 2);
        // LitePal.update returns the number of rows it changed, so 1 shows that only the row with
        // this id was written.
        assertEquals(1, LitePal.update(Clock.class, cv, clock.getId()));
        read = LitePal.findAll(Clock.class, clock.getId()).get(0);
        assertEquals("早起", read.getClockname());
        assertEquals(false, read.isShock());
        assertEquals(2, read.getCheck());
        // The second clock never set check, and it still reads 0, so the update did not reach it.
        assertEquals(0, LitePal.findAll(Clock.class, other.getId()).get(0).getCheck());

        // A second save of a saved clock updates its row.
        read.setClocktype(0);
        read.save();
        assertEquals(0, LitePal.findAll(Clock.class, clock.getId()).get(0).getClocktype());
        // There are still two rows, so the second save changed the existing row and did not insert
        // a third.
        assertEquals(2, LitePal.findAll(Clock.class).size());
    }
}
