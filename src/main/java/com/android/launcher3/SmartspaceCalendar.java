package com.android.launcher3;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import androidx.core.content.ContextCompat;

import projekt.launcher.App;

/**
 * The calendar events that the smartspace shows: those of today not yet over, from the calendars
 * picked in the smartspace settings (all calendars when none is picked), soonest first.
 */
public final class SmartspaceCalendar {
    public final Context context;

    public SmartspaceCalendar(Context context) {
        this.context = context;
    }

    public final ArrayList<Event> getEvents() {
        long now = System.currentTimeMillis();
        // The query window ends at the start of tomorrow in the device's time zone.
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(now);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Added after zeroing the fields, so the month and the year roll over: 14:30 on 31
        // December gives 00:00 on 1 January.
        midnight.add(Calendar.DAY_OF_MONTH, 1);

        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // Instances takes begin and end as path segments and returns instances overlapping the
        // range. An event that has started but is not over still counts.
        ContentUris.appendId(builder, now);
        ContentUris.appendId(builder, midnight.getTimeInMillis());
        // Null or empty means every calendar passes the filter below.
        Set<String> calendars = App.getPreferences().prefs.getStringSet("pref_calendar_events_values", null);

        ArrayList<Event> events = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(builder.build(), new String[]{
                CalendarContract.Instances.TITLE, CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END, CalendarContract.Instances.CALENDAR_DISPLAY_NAME},
                null, null, CalendarContract.Instances.BEGIN + " ASC")) {
            // A null cursor gives an empty list.
            while (cursor != null && cursor.moveToNext()) {
                // Index 3 is CALENDAR_DISPLAY_NAME, so the filter matches by name: two calendars
                // with the same name both pass or both fail.
                if (calendars != null && !calendars.isEmpty() && !calendars.contains(cursor.getString(3))) {
                    continue;
                }
                // Indexes follow the projection order: 0 title, 1 begin, 2 end.
                events.add(new Event(context, cursor.getString(0), new Date(cursor.getLong(1)),
                        new Date(cursor.getLong(2))));
            }
        }
        return events;
    }

    /**
     * The names of the device's calendars, which the smartspace settings offer to pick from; none
     * while the calendar permission is not granted.
     */
    public final HashSet<String> getListOfCalendars() {
        // A set, so calendars that share a display name appear once.
        HashSet<String> names = new HashSet<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            return names;
        }
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars.CALENDAR_DISPLAY_NAME}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    /**
     * The title of the next event, or null when there is none.
     */
    public final String getTitle() {
        ArrayList<Event> events = getEvents();
        // The first event is the soonest because the query sorts by BEGIN ascending. Each call
        // runs the query again.
        return events.isEmpty() ? null : events.get(0).title;
    }

    /**
     * One event: its title, start and end, with the formats for its times in the 24-hour and
     * 12-hour clock.
     */
    public static final class Event {
        public final Context context;
        public final String title;
        public final Date start;
        public final Date end;
        /**
         * Each event has its own formats, so none is shared between threads. The locale is fixed
         * when the event is made.
         */
        public final DateFormat format24Hour = new SimpleDateFormat("HH:mm", Locale.getDefault());
        public final DateFormat format12Hour = new SimpleDateFormat("h:mm a", Locale.getDefault());

        public Event(Context context, String title, Date start, Date end) {
            this.context = context;
            this.title = title;
            this.start = start;
            this.end = end;
        }
    }
}
