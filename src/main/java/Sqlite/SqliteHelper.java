package Sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The song database. createDataBase builds it from the SQL script in assets (one statement a
 * line) only when the file does not exist yet, so favourites survive the next start.
 */
public class SqliteHelper {

    static final String SCRIPT = "karaoke.sql";

    Context context;
    File file;
    SQLiteDatabase database;

    public SqliteHelper(Context context, String name) {
        this.context = context;
        file = context.getDatabasePath(name);
    }

    public void createDataBase() throws IOException {
        // Once the file exists the script never runs again, so changes to it reach only a new
        // install or a cleared database.
        if (file.exists())
            return;
        // The databases folder may not exist on first start, and openOrCreateDatabase needs it.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SCRIPT), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each non-blank line runs as one whole statement, so a statement split over lines
                // would run in pieces.
                if (!line.trim().isEmpty())
                    db.execSQL(line);
            }
        } finally {
            reader.close();
            db.close();
        }
    }

    public void openDataBase() {
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void close() {
        // openDataBase must have run first, or database is still null.
        database.close();
    }

    public void excute(String sql) {
        database.execSQL(sql);
    }

    // One map a row, from column name to its value as text
    public ArrayList<HashMap<String, String>> excuteQuery(String sql) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        // A NULL column gives a null value in the row map, not an empty string.
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            for (int i = 0; i < cursor.getColumnCount(); i++)
                row.put(cursor.getColumnName(i), cursor.getString(i));
            rows.add(row);
        }
        cursor.close();
        return rows;
    }
}
