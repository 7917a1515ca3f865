package com.mivenia.sakhipurgraduatessociety.utils;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    //The folder where this context keeps its databases; set by the constructor.
    private static String DB_PATH = "/data/data/com.mivenia.sakhipurgraduatessociety/databases/";

    private SQLiteDatabase myDataBase;

    private final Context myContext;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    public DatabaseOpenHelper(Context context) {

        super(context, AppConfig.SQLITE_NAME, null, 1);
        this.myContext = context;
        DB_PATH = context.getDatabasePath(AppConfig.SQLITE_NAME).getParent() + "/";
    }

    public void createDataBase() throws IOException{

        boolean dbExist = checkDataBase();

        if(!dbExist){
            this.getReadableDatabase();
            this.close();
            try {
                copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    private boolean checkDataBase(){

        boolean dbExist = false;

        try{
            String myPath = DB_PATH + AppConfig.SQLITE_NAME;
            dbExist = new File(myPath).exists();

        }catch(SQLiteException e){
        }

        return dbExist;
    }

    private void copyDataBase() throws IOException{

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(AppConfig.SQLITE_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH + AppConfig.SQLITE_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public void openDataBase() throws SQLException {

        //Open the database
        String myPath = DB_PATH + AppConfig.SQLITE_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    @Override
    public synchronized void close() {

        if(myDataBase != null)
            myDataBase.close();

        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
