/*
 * SQLiteOpenHelper that builds its schema only when the database file does not exist yet. onCreate
 * runs every CREATE statement first and then loads the three asset files in a fixed order into
 * tables of the same name.
 */
package tryout.sun.smpprediksiun.system;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The app's local database. On first open it creates the tables that BoMapel reads and fills each
 * from the tab-separated file of the same name in assets, whose first line names the columns.
 */
public class Database extends SQLiteOpenHelper {

    /**
     * Column names here must match the header lines of the asset files, because load uses those
     * headers as ContentValues keys.
     */
    private static final String[] TABLES = {
            "CREATE TABLE tb_mapel (id INTEGER PRIMARY KEY, name TEXT, description TEXT)",
            "CREATE TABLE tb_packet (id INTEGER PRIMARY KEY, mapel_id INTEGER, name TEXT,"
                    + " description TEXT, time INTEGER)",
            "CREATE TABLE tb_soal (id INTEGER PRIMARY KEY, mapel_id INTEGER, packet_id INTEGER,"
                    + " no INTEGER, soal1 TEXT, soal2 TEXT, key TEXT, keyA TEXT, keyB TEXT, keyC TEXT,"
                    + " keyD TEXT, keyE TEXT, image TEXT NOT NULL DEFAULT '')"};

    private final Context context;

    public Database(Context context) {
        // Version 1. onCreate runs only for a new file, and a higher version would reach
        // onUpgrade, which leaves tables and rows as they are.
        super(context, "smpprediksiun.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every table must exist before any load, since insertOrThrow fails on a missing table.
        for (String table : TABLES) {
            db.execSQL(table);
        }
        load(db, "tb_mapel");
        load(db, "tb_packet");
        load(db, "tb_soal");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void load(SQLiteDatabase db, String table) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(table + ".tsv"), StandardCharsets.UTF_8))) {
            // The header is split without a limit, while rows below use -1 so that trailing empty
            // fields survive: "1\tx\t" gives 3 fields with -1 but 2 without. This keeps a blank
            // last column, such as image, present.
            String[] columns = reader.readLine().split("\t");
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] fields = line.split("\t", -1);
                ContentValues values = new ContentValues();
                for (int i = 0; i < columns.length; i++) {
                    // Each row needs at least as many fields as the header has columns, or
                    // indexing throws. Extra fields are ignored. Every value goes in as a string,
                    // and SQLite's column affinity stores digit strings in INTEGER columns as
                    // numbers.
                    values.put(columns[i], fields[i]);
                }
                // A duplicate id or any other constraint failure throws here instead of skipping
                // the row, which ends onCreate.
                db.insertOrThrow(table, null, values);
            }
        } catch (IOException e) {
            // Wrapped unchecked because onCreate cannot declare IOException, so a missing asset
            // fails the first open.
            throw new IllegalStateException("cannot read " + table + ".tsv", e);
        }
    }
}
