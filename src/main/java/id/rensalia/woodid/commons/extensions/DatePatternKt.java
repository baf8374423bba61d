package id.rensalia.woodid.commons.extensions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DatePatternKt {

    /**
     * Reformats a date string from oldPattern to newPattern.
     * Returns null when the string does not match oldPattern.
     */
    public static final String adjustTimePattern(String time, String oldPattern, String newPattern) {
        // The formatter parses with oldPattern and is then switched to newPattern, and both use
        // the device's default locale, so month and day names follow the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(oldPattern, Locale.getDefault());

        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(time));
            simpleDateFormat.applyPattern(newPattern);
            return simpleDateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            return null;
        }
    }
}
