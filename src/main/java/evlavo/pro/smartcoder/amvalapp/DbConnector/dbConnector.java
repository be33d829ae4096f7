/*
 * Keeps a local SQLite store of two tables, Bazdid and BazdidItems, and wraps the reads and writes
 * made on them. The tables are built by create_Tables from the constructor rather than by
 * onCreate, so they exist once any dbConnector has been built. Each method fetches the database
 * through getWritableDatabase, which SQLiteOpenHelper opens once and then reuses. BazdidItems rows
 * point at their Bazdid row through BazdidId.
 */
package evlavo.pro.smartcoder.amvalapp.DbConnector;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class dbConnector extends SQLiteOpenHelper {

    /**
     * Both statements use IF NOT EXISTS, so constructing the helper again over an existing
     * database file leaves its tables and rows untouched.
     */
    public dbConnector(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

        create_Tables();


    }

    @Override
    public void onCreate(SQLiteDatabase db) {



    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void create_Tables()
    {
        // Bazdid has no primary key, so two rows may share an id; update and delete then act on
        // all of them.
        String CreateTable = "CREATE TABLE IF NOT EXISTS " + "Bazdid" + " (" +
                "id       " + " TEXT                                    " +
                ", Title    " + " TEXT                                    " +
                ", Date     " + " TEXT                                  " +
                ",   User     " + " TEXT                                   " +
                ",  Desc     " + " TEXT                                     " +

                ",DescEzafe     " + " TEXT                                     " +
                ",IsSeen     " + " INTEGER                                    " +
                ", Send     " + " INTEGER                                    " +
                ", SendDate     " + " TEXT                                     " +

                ",OnvanMarbot     " + " TEXT                                     " +
                ",MarbootB     " + " TEXT                                     " +
                ",TarikhDastor     " + " TEXT                                     " +
                ",SubmitDateShamsi     " + " TEXT                                     " +

                "); ";
        exec(CreateTable);


        String CreateTableBarcodeItem = "CREATE TABLE IF NOT EXISTS " + "BazdidItems" + " (" +
                "id          " + " INTEGER    PRIMARY KEY   AUTOINCREMENT " +
                ", BazdidId    " + " INTEGER                                    " +
                ", IsSendItem    " + " INTEGER                                    " +
                ", Code        " + " TEXT                                 " +
                "); ";
        exec(CreateTableBarcodeItem);

    }

    /**
     * Any exception, whether from opening the database or from the statement, is caught and
     * dropped, so the caller gets no signal that it failed.
     */
    public void exec(String query)
    {
        try{
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(query);
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Gives the new row id on success, -1 when SQLiteDatabase.insert rejects the row, and 0 only
     * when an exception escapes, as when the database cannot be opened.
     */
    public long insertEX(String table,ContentValues values)
    {
        long res = 0;
        try
        {
            SQLiteDatabase db = getWritableDatabase();
            res =  db.insert(table,null,values);
        }catch (Exception ex){
            res = 0;
        }

        return res;
    }

    /**
     * true means only that no exception was thrown; the row id from db.insert is not read, so a
     * row that SQLite rejects with -1 still yields true.
     */
    public Boolean insert(String table,ContentValues values)
    {
        Boolean res = true;
        try
        {
            SQLiteDatabase db = getWritableDatabase();
            db.insert(table,null,values);
        }catch (Exception ex){
            res = false;
        }

        return res;
    }

    /**
     * The query runs with no bind arguments, and the caller owns the returned Cursor and must
     * close it; errors are not caught here.
     */
    public Cursor select(String query)
    {
        Cursor res = null;


        SQLiteDatabase db = getWritableDatabase();



        res =  db.rawQuery(query,null);


        return res;
    }

    public long update(String id,ContentValues values)
    {
        long res = 0;
        SQLiteDatabase db = getWritableDatabase();
        String where = "id = ?";
        res = db.update("Bazdid",values,where,new String[]{id});
        return res;
    }
    /**
     * Leaves BazdidItems alone; call deleteBazdidItem with the same id to remove that row's items.
     * Always returns null.
     */
    public Integer delete(String id){
            SQLiteDatabase db = getWritableDatabase();
            db.delete("Bazdid","id = ?",new String[]{id});
            return null;
    }
    public Integer deleteBazdidItem(String id){
        SQLiteDatabase db = getWritableDatabase();
        db.delete("BazdidItems","BazdidId = ?",new String[]{id});
        return null;
    }

    /**
     * Matches on Code alone, so one call removes the code from every Bazdid it appears under.
     */
    public Integer deleteBazdidItem1(String Code){
        SQLiteDatabase db = getWritableDatabase();
        db.delete("BazdidItems","Code = ?",new String[]{Code});
        return null;
    }

    /**
     * Changes every item of one Bazdid, matched on BazdidId, and returns how many rows changed, 0
     * when none match.
     */
    public long updateBazdidItem(String id,ContentValues values)
    {
        long res = 0;
        SQLiteDatabase db = getWritableDatabase();
        String where = "BazdidId = ?";
        res = db.update("BazdidItems",values,where,new String[]{id});
        return res;
    }



}
