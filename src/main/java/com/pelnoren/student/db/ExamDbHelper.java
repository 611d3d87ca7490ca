package com.pelnoren.student.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelnoren.student.config.AppConfig;

/**
 * Reads the question bank (table topic, see db/drive.sql) that DatabaseInitializer copies to
 * AppConfig.dbPath. List queries return the topic ids in column 0; a count of -1 means no limit.
 */
public class ExamDbHelper {
    /**
     * Null before open() and after close(). Every query needs an open handle.
     */
    private SQLiteDatabase db;

    public ExamDbHelper(Context context) {
    }

    /**
     * Opens only when there is no open handle, so a second call keeps the same one. Returns this,
     * so new ExamDbHelper(c).open() chains.
     */
    public ExamDbHelper open() {
        if (db == null || !db.isOpen()) {
            // NO_LOCALIZED_COLLATORS opens the copied file without the android_metadata locale
            // table, which a read-only handle could not create.
            db = SQLiteDatabase.openDatabase(AppConfig.dbPath, null,
                    SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        return this;
    }

    /**
     * Calling this again, or before open(), does nothing.
     */
    public void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /** random: random order (random practice, mock exam); otherwise in id order. */
    public Cursor queryTopics(boolean random, int subjectType, int count) {
        // The count binds to the LIMIT ? that order() appends, so the arguments stay in this
        // order: subject, then count.
        return db.rawQuery("SELECT id FROM topic WHERE subject=?" + order(random),
                new String[]{String.valueOf(subjectType), String.valueOf(count)});
    }

    public Cursor queryTopicsByType(boolean random, int subjectType, int examType, int count) {
        // The arguments follow the placeholders: subject, then category, then the LIMIT count.
        return db.rawQuery("SELECT id FROM topic WHERE subject=? AND category=?" + order(random),
                new String[]{String.valueOf(subjectType), String.valueOf(examType), String.valueOf(count)});
    }

    /** The whole row, already positioned on it (callers read columns by position). */
    public Cursor queryTopic(int topicId) {
        Cursor cursor = db.rawQuery("SELECT * FROM topic WHERE id=?", new String[]{String.valueOf(topicId)});
        // When no topic has this id, the cursor holds no row and moveToFirst() leaves it
        // unpositioned.
        cursor.moveToFirst();
        return cursor;
    }

    private static String order(boolean random) {
        // Every list query ends in LIMIT ?, so each one must bind a count as its last argument.
        return (random ? " ORDER BY RANDOM()" : " ORDER BY id") + " LIMIT ?";
    }
}
