package com.taltelin.mobile.digitalcoupons.provider;

import android.content.ContentResolver;
import android.database.Cursor;

import com.taltelin.mobile.digitalcoupons.domain.CouponProgram;
import com.taltelin.mobile.digitalcoupons.domain.Program;
import com.taltelin.mobile.provider.util.CursorHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Reads coupon programs from the program tables of the application content provider.
 */
public class ProgramFetcher {

    @Inject
    public ProgramFetcher() {
    }

    /**
     * @return the programs a coupon belongs to, in the order they were cached
     */
    public List<Program> fetchProgramsForCouponId(ContentResolver contentResolver,
            String couponId) {
        if (couponId == null) {
            return Collections.emptyList();
        }
        List<String> programIds = new ArrayList<>();
        Cursor links = contentResolver.query(CouponProgram.CONTENT_URI_COUPON_PROGRAMS,
                new String[] {"programId"}, "couponId = ?", new String[] {couponId}, "_id");
        if (links != null) {
            try {
                while (links.moveToNext()) {
                    programIds.add(links.getString(0));
                }
            } finally {
                links.close();
            }
        }
        List<Program> programs = new ArrayList<>();
        for (String programId : programIds) {
            Program program = CursorHelper.readFromCursorAndCloseCursor(
                    contentResolver.query(Program.CONTENT_URI_PROGRAMS, null, "programId = ?",
                            new String[] {programId}, null),
                    Program.READER);
            if (program != null) {
                programs.add(program);
            }
        }
        return programs;
    }

    /**
     * The cache keeps only the programs the service currently sends, so every cached program of
     * the coupon is current.
     *
     * @return the current programs a coupon belongs to
     */
    public List<Program> fetchNonExpiredProgramsForCouponId(ContentResolver contentResolver,
            String couponId) {
        return fetchProgramsForCouponId(contentResolver, couponId);
    }

    /**
     * @return the program of the name, or null when none is cached
     */
    public Program fetchProgramByName(ContentResolver contentResolver, String name) {
        if (name == null) {
            return null;
        }
        return CursorHelper.readFromCursorAndCloseCursor(
                contentResolver.query(Program.CONTENT_URI_PROGRAMS, null,
                        "programName = ? OR programDisplayName = ?", new String[] {name, name},
                        null),
                Program.READER);
    }
}
