/*
 * Maps a coupon program between its public fields, the ContentValues written to the programs URI
 * of the application content provider, and a Cursor read back from it. toInsertContentValue and
 * READER use the same five column names, so a program written by one is read back whole by the
 * other. A column renamed in one of them must be renamed in the other too.
 */
package com.taltelin.mobile.digitalcoupons.domain;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.taltelin.mobile.provider.ApplicationContentProvider;
import com.taltelin.mobile.provider.util.CursorHelper;
import com.taltelin.mobile.provider.util.CursorReader;

import java.io.Serializable;

/**
 * A coupon program (a special offer group a coupon belongs to), as the coupon web service sends
 * it and as the program table stores it.
 */
public class Program implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String CONTENT_PATH_PROGRAMS = "programs";
    /**
     * Built from CONTENT_PATH_PROGRAMS; both the bulk writes of programs and the program lookups
     * go through this URI.
     */
    public static final Uri CONTENT_URI_PROGRAMS = ApplicationContentProvider.buildUri(CONTENT_PATH_PROGRAMS);

    public String id;
    public String name;
    public String displayName;
    public String description;
    public String color;

    /**
     * Falls back to name when the service sent no display name, so a null displayName with name
     * "Weekly" gives "Weekly"; an empty displayName is returned as it is.
     */
    public String getDisplayName() {
        return displayName != null ? displayName : name;
    }

    /**
     * Null fields are put as null values rather than left out, so each row carries all five
     * columns.
     */
    public static ContentValues toInsertContentValue(Program program) {
        ContentValues cv = new ContentValues();
        cv.put("programId", program.id);
        cv.put("programName", program.name);
        cv.put("programDisplayName", program.displayName);
        cv.put("programDescription", program.description);
        cv.put("programColor", program.color);
        return cv;
    }

    /** Reads the columns that toInsertContentValue writes. */
    public static final CursorReader<Program> READER = new CursorReader<Program>() {
        @Override
        public Program readFromCursor(Cursor cursor) {
            Program program = new Program();
            program.id = CursorHelper.getString(cursor, "programId");
            program.name = CursorHelper.getString(cursor, "programName");
            program.displayName = CursorHelper.getString(cursor, "programDisplayName");
            program.description = CursorHelper.getString(cursor, "programDescription");
            program.color = CursorHelper.getString(cursor, "programColor");
            return program;
        }
    };
}
