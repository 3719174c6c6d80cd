/*
 * Captures the current moment once, in the default time zone, and turns its fields into English
 * names and display strings. The constructor builds the only Calendar, and it is never refreshed,
 * so every getter reports the instant the object was created. The name getters index the fixed
 * arrays with the zero-based numbers from getDayOfWeek and getMonth, and getDateStrings joins all
 * of these into eight ready-made phrasings.
 */
package com.fenvetia.cutpastephoto;

import java.util.Calendar;
import java.util.TimeZone;

public class DateHelper {
    /**
     * Set once by the constructor and read by every getter, so all results describe the same
     * instant.
     */
    private Calendar calendar = null;
    private final String[] monthNames = new String[] {
            "January", "February", "March", "April",
            "May", "June", "July", "August",
            "September", "October", "November", "December"
    };
    /**
     * Indexed by the same zero-based month as monthNames, so the two arrays must keep twelve
     * entries in the same order.
     */
    private final String[] shortMonthNames = new String[] {
            "Jan", "Feb", "Mar", "Apr",
            "May", "June", "July", "Aug",
            "Sept", "Oct", "Nov", "Dec"
    };
    private final String[] dayNames = new String[] {
            "Sunday", "Monday", "Tuesday", "Wednesday",
            "Thursday", "Friday", "Saturday"
    };

    public DateHelper() {
        calendar = Calendar.getInstance(TimeZone.getDefault());
    }

    public int getDayOfMonth() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getDayOfWeek() {
        // Calendar numbers Sunday as 1 through Saturday as 7, so subtracting one gives 0 to 6,
        // which matches the order of dayNames.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public int getMonth() {
        // Zero-based, so January is 0 and December is 11, matching the indexes of monthNames and
        // shortMonthNames.
        return calendar.get(Calendar.MONTH);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getHour() {
        // Shown beside AM/PM, so it counts 12, 1, ..., 11; Calendar.HOUR gives 0 for twelve.
        return calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public String getAmPm() {
        // Calendar.AM_PM is 0 before noon and 1 after it, and the empty-string branch covers any
        // other value.
        return calendar.get(Calendar.AM_PM) == 0? "AM" : calendar.get(Calendar.AM_PM) == 1? "PM" : "";
    }

    public String getDayName() {
        return dayNames[this.getDayOfWeek()];
    }

    public String getMonthName() {
        return monthNames[this.getMonth()];
    }

    public String getShortMonthName() {
        return shortMonthNames[this.getMonth()];
    }

    /**
     * The order of the eight entries is the order shown in any list built from this array. The
     * numeric entry adds one to the month, so the first day of the third month reads "3/1/"
     * followed by the year.
     */
    public String[] getDateStrings() {
        return new String[] {
                this.getMonthName() + " " + this.getDayOfMonth(),
                this.getDayName(),
                this.getMonthName() + " " + this.getYear() + " " + this.getHour() + ":" + this.getMinute() + this.getAmPm(),
                this.getShortMonthName() + ", " + this.getYear(),
                // Calendar.MONTH is zero-based
                (this.getMonth() + 1) + "/" + this.getDayOfMonth() + "/" + this.getYear(),
                this.getHour() + ":" + this.getMinute() + this.getAmPm(),
                this.getDayName() + ", " + this.getMonthName() + " " + this.getDayOfMonth() + ", " + this.getYear(),
                this.getDayName() + ", " + this.getMonthName() + " " + this.getDayOfMonth()
        };
    }
}
