package com.jaldatix.goetyawaken.utils;

import java.time.LocalDate;
import java.time.Month;

/**
 * Calendar checks for the holiday skins.
 */
public final class HolidayUtil {
    private HolidayUtil() {}

    public static boolean isChristmasMonth() {
        return LocalDate.now().getMonth() == Month.DECEMBER;
    }
}
