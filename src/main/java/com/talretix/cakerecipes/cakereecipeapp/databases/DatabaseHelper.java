/*
 * Keeps the cake recipes in SQLite and hands them to the screens as model objects or single column
 * values. The tables are built and filled when a database is first opened, which happens on the
 * first getReadableDatabase or getWritableDatabase call, so the data file is parsed then and not
 * at construction. getInstance shares one helper per application context, the list queries return
 * rows in file order, and each by-id getter runs its own one-column query. Only the favorite
 * column is written after creation.
 */
package com.talretix.cakerecipes.cakereecipeapp.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talretix.cakerecipes.cakereecipeapp.R;
import com.talretix.cakerecipes.cakereecipeapp.models.ListItem;
import com.talretix.cakerecipes.cakereecipeapp.models.RowItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The recipe database: categories and recipes, created and filled from res/raw/recipes.json on first
 * use. Each recipe's favorite flag is 0 until the user marks it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "cake_recipes.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which rebuilds both tables from
     * the data file and resets every favorite to 0.
     */
    private static final int DATABASE_VERSION = 1;
    private static DatabaseHelper instance;
    /**
     * Application context from getInstance, kept so onCreate can open the raw data file.
     */
    private Context context;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * One helper for the running application.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A helper built for another application context is replaced, so each application gets a
        // helper tied to its own context.
        if (instance == null || instance.context != appContext) {
            instance = new DatabaseHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE categories (name TEXT PRIMARY KEY, image TEXT)");
        db.execSQL("CREATE TABLE recipes (id INTEGER PRIMARY KEY, name TEXT, category TEXT, time INTEGER, "
                + "serves INTEGER, calories INTEGER, ingredients TEXT, instructions TEXT, benefits TEXT, "
                + "image TEXT, favorite INTEGER NOT NULL DEFAULT 0)");
        InputStream in = context.getResources().openRawResource(R.raw.recipes);
        // The \A delimiter matches only the start of input, so next() returns the whole file as
        // one string.
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONObject data = new JSONObject(scanner.next());
            // Each row is a JSON array of values in column order; a recipe row has no id, so
            // SQLite assigns ids 1, 2, 3 in file order, and favorite takes its default 0.
            insertAll(db, "categories", new String[]{"name", "image"}, data.getJSONArray("categories"));
            insertAll(db, "recipes", new String[]{"name", "category", "time", "serves", "calories",
                    "ingredients", "instructions", "benefits", "image"}, data.getJSONArray("recipes"));
        } catch (JSONException e) {
            // A malformed file, a missing array or a row with fewer values than columns ends up
            // here.
            throw new IllegalStateException("res/raw/recipes.json is not valid", e);
        }
    }

    /**
     * Inserts each row of the data file, whose values stand in the order of columns.
     */
    private void insertAll(SQLiteDatabase db, String table, String[] columns, JSONArray rows) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            JSONArray row = rows.getJSONArray(i);
            ContentValues values = new ContentValues();
            for (int j = 0; j < columns.length; j++) {
                // Every value is stored as text; the INTEGER affinity of time, serves and calories
                // turns a value such as "70" back into the integer 70.
                values.put(columns[j], row.get(j).toString());
            }
            // A second category with the same name breaks the primary key and throws here.
            db.insertOrThrow(table, null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS categories");
        db.execSQL("DROP TABLE IF EXISTS recipes");
        onCreate(db);
    }

    public List<RowItem> getCategories() {
        List<RowItem> categories = new ArrayList<>();
        // rowid follows insertion, so categories come back in the order of the data file.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT name, image FROM categories ORDER BY rowid", null)) {
            while (cursor.moveToNext()) {
                categories.add(new RowItem(cursor.getString(0), cursor.getString(1)));
            }
        }
        return categories;
    }

    public List<ListItem> getRecipesByCategory(String category) {
        List<ListItem> recipes = new ArrayList<>();
        // Columns are read by position and passed to ListItem in this same order: id, name,
        // serves, calories, time, image. An unknown category gives an empty list.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, name, serves, calories, time, image FROM recipes WHERE category = ? ORDER BY id",
                new String[]{category})) {
            while (cursor.moveToNext()) {
                recipes.add(new ListItem(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
                        cursor.getInt(3), cursor.getInt(4), cursor.getString(5)));
            }
        }
        return recipes;
    }

    /**
     * Reads one column of the recipe with this id; the cursor has no row when there is no such recipe.
     */
    private Cursor queryById(int id, String column) {
        // column is pasted into the SQL text, so callers pass only the fixed column names below;
        // the caller closes the returned cursor.
        return getReadableDatabase().rawQuery("SELECT " + column + " FROM recipes WHERE id = ?",
                new String[]{String.valueOf(id)});
    }

    private String getStringById(int id, String column) {
        try (Cursor cursor = queryById(id, column)) {
            // A missing id gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private int getIntById(int id, String column) {
        try (Cursor cursor = queryById(id, column)) {
            // A missing id gives 0, the same as a NULL value.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public String getNameById(int id) {
        return getStringById(id, "name");
    }

    public String getTypeById(int id) {
        return getStringById(id, "category");
    }

    public int getTimeById(int id) {
        return getIntById(id, "time");
    }

    public int getServeById(int id) {
        return getIntById(id, "serves");
    }

    public int getCalorieById(int id) {
        return getIntById(id, "calories");
    }

    public String getIngredientsById(int id) {
        return getStringById(id, "ingredients");
    }

    public String getInstructionsById(int id) {
        return getStringById(id, "instructions");
    }

    public String getBenefitById(int id) {
        return getStringById(id, "benefits");
    }

    public String getImageUrlById(int id) {
        return getStringById(id, "image");
    }

    public int getFavoriteById(int id) {
        return getIntById(id, "favorite");
    }

    public void setFavoriteById(int id, boolean favorite) {
        ContentValues values = new ContentValues();
        values.put("favorite", favorite ? 1 : 0);
        // An id with no recipe matches no row, and nothing changes.
        getWritableDatabase().update("recipes", values, "id = ?", new String[]{String.valueOf(id)});
    }
}
