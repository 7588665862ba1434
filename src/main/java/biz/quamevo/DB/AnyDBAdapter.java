/*
 * Gives the app read and query access to a prebuilt SQLite database that ships as an app asset.
 * open() builds a DatabaseHelper, which sets the static DB_PATH, lets SQLiteOpenHelper create the
 * databases folder, copies the asset over the file there, and opens it read-write into the static
 * mDb. Every Select_ method then runs a parameterised rawQuery on that shared mDb, so open() must
 * come first. close() closes mDb and then the helper.
 */
package biz.quamevo.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/* Database Adapter */


public class AnyDBAdapter {
   
	//Database variables
	private static final int DATABASE_VERSION = 6;
	/**
	 * Serves as both the asset name read by copyDataBase and the file name under DB_PATH, so the
	 * two always match.
	 */
	private static final String DATABASE_NAME = "Quamevo.sqlite";
	/**
	 * Static and written by each DatabaseHelper constructor, so it is set before any helper method
	 * builds a path from it.
	 */
	private static String DB_PATH;
	/**
	 * Static, so every AnyDBAdapter shares one handle: a later open() replaces it, and any
	 * adapter's close() closes it for all. It stays null until open() succeeds.
	 */
	private static SQLiteDatabase mDb;
	private static final String TAG = "AnyDBAdapter";
	private final Context adapterContext;
	private DatabaseHelper mDbHelper;

	/**
	 * Wraps SQLiteOpenHelper so its version check and directory creation run before the asset is
	 * copied over the file.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		Context helperContext;
		
		DatabaseHelper(Context context) {
	    	super(context, DATABASE_NAME, null, DATABASE_VERSION);
	    	helperContext = context;
	    	// From API 17 the app's data directory comes from ApplicationInfo; older releases
	    	// build the same folder from the package name.
	    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
	    		DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
	    	}
	    	else
	    	{
	    		DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
	    	}
	    }
	
	  
	    @Override
	    public void onCreate(SQLiteDatabase db) {	    	
	    	//nothing to be done
	    	
	    }
	
	    /**
	     * SQLiteOpenHelper calls this when the file's stored version is below DATABASE_VERSION
	     * (6). It drops every user table and keeps SQLite's internal tables and android_metadata.
	     */
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    	// SQLite has no DROP DATABASE, so the old database is emptied table by table.
	    	Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
	    	// Each row holds one table name in column 0, and it is quoted so that names with
	    	// spaces still parse.
	    	while (tables.moveToNext()) {
	    		db.execSQL("DROP TABLE \"" + tables.getString(0) + "\"");
	    	}
	    	tables.close();
	    	// onCreate creates nothing, so after an upgrade the file holds no tables until
	    	// copyDataBase writes the asset over it.
	    	onCreate(db);
	    }
	
	    
	    
	    
	    /**
	     * Creates a empty database on the system and rewrites it with your own database.
	     * */
	    public void createDataBase() throws IOException {
	 
	    	// Fixed at false, so every call takes the else branch and copies the asset again. The
	    	// database file is therefore replaced on every open().
	    	boolean dbExist = false;
	 
	    	if(dbExist) {
	    		this.getWritableDatabase();	    		
	    	} else {
	 
	    		//By calling this method and empty database will be created into the default system path
	        	//of your application so we are gonna be able to overwrite that database with our database.
	        	this.getReadableDatabase();
	        	// An IOException from the copy is turned into an Error, so it leaves
	        	// createDataBase unchecked rather than as an IOException.
	        	try {
	    			copyDataBase();
	    		} catch (IOException e) {
	        		throw new Error("Error copying database");
	        	}
	    	}
	    }
	    
	    
	    /**
	     * Opens a second, read-only handle on the same file, separate from mDb. The caller owns it
	     * and must close it, because close() only closes mDb and the helper's own handle.
	     */
	    public SQLiteDatabase getDatabase() {
	 
	    	return SQLiteDatabase.openDatabase(DB_PATH+DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);

	    }
 
	    /**
	     * Check if the database already exists.
	     * @return true if it exists, false if it doesn't
	     */
	    private boolean checkDataBase() {
	 
	    	// Stays null when the open fails, and that null is what the method reports as a
	    	// missing file.
	    	SQLiteDatabase checkDB = null;
	 
	    	// Opening read-only checks that the file exists without creating it. Any
	    	// SQLiteException, such as a missing or unreadable file, counts as absent.
	    	try {
	    		checkDB = SQLiteDatabase.openDatabase(DB_PATH+DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);	    	
	    	} catch(SQLiteException e) {
	    		//database doesn't exist yet.
	    	}
	 
	    	// The test handle is closed at once, so it does not hold the file while it is copied
	    	// or opened again.
	    	if(checkDB != null ) {
	    		checkDB.close();
	    	}
	 
	    	return checkDB != null;
	    }
	
	 
	    /**
	     * Copies your database from your local assets-folder to the just created empty database in the
	     * system folder, from where it can be accessed and handled.
	     * This is done by transfering bytestream.
	     */
	    private void copyDataBase() throws IOException {
	 
	    	//Open your local db as the input stream
	    	InputStream myInput = helperContext.getAssets().open(DATABASE_NAME);
	 
	    	// Path to the just created empty db
	    	String outFileName = DB_PATH + DATABASE_NAME;
	 
	    	//Open the empty db as the output stream
	    	OutputStream myOutput = new FileOutputStream(outFileName);
	 
	    	//transfer bytes from the inputfile to the outputfile
	    	byte[] buffer = new byte[1024];
	    	// Holds how many bytes the last read returned. It is at most 1024 and is -1 at end of
	    	// stream.
	    	int length;
	    	// The loop stops when read returns -1. For example, a 2500-byte asset is written in
	    	// chunks of 1024, 1024 and 452 bytes. Only the first length bytes of the buffer are
	    	// written, so a short last read adds no stale bytes.
	    	while ((length = myInput.read(buffer))>0){
	    		myOutput.write(buffer, 0, length);
	    	}
	 
	    	//Close the streams
	    	myOutput.flush();
	    	// Flushing and then closing the output makes sure every byte is on disk before
	    	// openDataBase opens the file.
	    	myOutput.close();
	    	myInput.close();
	    }
	    
 
	    public void openDataBase() throws SQLException {
	 
	    	//Open the database
	        String myPath = DB_PATH + DATABASE_NAME;
	    	// Opens read-write and stores the handle in the static mDb that every query uses. A
	    	// failure is thrown here as SQLException.
	    	mDb = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	 
	    }
 
	    /**
	     * Closes the shared mDb first, then lets SQLiteOpenHelper close the handle it opened in
	     * getReadableDatabase.
	     */
	    @Override
		public synchronized void close() {
	    	    if(mDb != null)
	    		    mDb.close();
	    	    super.close();
		}
	    
	  
	}


	/**
	 * Only keeps the context. No helper or database exists until open() is called.
	 */
	public AnyDBAdapter(Context context)
	{
		adapterContext=context;
	}
	
	
	
	/**
     * Open the Keyboard database. If it cannot be opened, try to create a new
     * instance of the database. If it cannot be created, throw an exception to
     * signal the failure
     * 
     * @return this (self reference, allowing this to be chained in an
     *         initialization call)
     * @throws SQLException
     *             if the database could be neither opened or created
     */
	public AnyDBAdapter open() throws SQLException {
        // A fresh helper is built on every open(), which also sets DB_PATH again before
        // createDataBase and openDataBase use it.
        mDbHelper = new DatabaseHelper(adapterContext);
        try {
    		mDbHelper.createDataBase();
    	} 
    	catch (IOException ioe) {
    		throw new Error("Unable to create database");
    	}
    	
	    // An SQLException from openDataBase is passed on unchanged, and on success the adapter
	    // returns itself so the call can be chained.
	    try {
	    	mDbHelper.openDataBase();	       
	        return this;
	    } catch(SQLException sqle){
	        throw sqle;
	    }        
    }
    
    /**
     * Close the database
     */
    public void close() {
        // Works only after open(), because mDbHelper is first set there.
        mDbHelper.close();
    }
    
    
    
    //Start DB Queries
    
    public Cursor Select_User_Settings()
    {
    	// Returns every settings row. No filter applies, so the argument array is empty.
    	String Sql = "SELECT     * " +
    				 "FROM          tbl_SpS_User_Settings";
    	
    	return mDb.rawQuery(Sql,new String[]{});
    }
    
    public Cursor Select_Keyboards_From_User_Settings(String userSettings_id)
    {
    	// Links languages to keyboards, then matches each user setting on its keyboard language.
    	// The WHERE clause keeps only keyboards whose type equals the setting's keyboard type for
    	// the given setting id, so the result is that setting's keyboards.
    	String Sql = "SELECT     * " +
		 "FROM          tbl_SpS_Languages_per_Keyboard INNER JOIN  " +
		              "tbl_SpS_Languages ON tbl_SpS_Languages._id = tbl_SpS_Languages_per_Keyboard.langPerKeyboardLanguage_id INNER JOIN  " +
		              "tbl_SpS_Keyboards ON tbl_SpS_Keyboards._id = tbl_SpS_Languages_per_Keyboard.langPerKeyboardKeyboard_id INNER JOIN  " +
		              "tbl_SpS_User_Settings ON tbl_SpS_Languages._id = tbl_SpS_User_Settings.settingKeyboardLanguage_id  " +    			
        		      "WHERE" +
			          " \t\ttbl_SpS_Keyboards.keyboardKeyboardType_id = tbl_SpS_User_Settings.settingKeyboardType_id  AND"+
			          "\t\t\ttbl_SpS_User_Settings._id = ? ";
		
    	return mDb.rawQuery(Sql,new String[]{userSettings_id});
    }
    
    public Cursor Select_Language_by_ID(String settingMenuLanguage_id)
    {
    	// Returns at most one row when _id is the primary key, and an empty cursor when the id
    	// matches nothing.
    	String Sql = "SELECT * FROM tbl_SpS_Languages where tbl_SpS_Languages._id = ? ";    	
    	return mDb.rawQuery(Sql,new String[]{settingMenuLanguage_id});
    }
 
    public Cursor Select_Keyboard_Type_by_ID(String keyboard_type_id)
    {
    	String Sql = "SELECT * FROM tbl_SpS_Keyboard_Types where tbl_SpS_Keyboard_Types._id = ? ";
    	return mDb.rawQuery(Sql,new String[]{keyboard_type_id});
    }
    
    public Cursor Select_Languages_Per_Keyboard(String keyboard_id)
    {
    	// Returns each language attached to the keyboard, with the link row's columns placed
    	// before the language columns.
    	String Sql = "SELECT * FROM tbl_SpS_Languages_per_Keyboard INNER JOIN tbl_SpS_Languages  ON  tbl_SpS_Languages_per_Keyboard.langPerKeyboardLanguage_id = tbl_SpS_Languages._id " +
    							 " where tbl_SpS_Languages_per_Keyboard.langPerKeyboardKeyboard_id = ? ";
    	return mDb.rawQuery(Sql,new String[]{keyboard_id});
    }
    
    public Cursor Select_Languages_Per_Menu(String menu_id)
    {
    	// Same shape as the keyboard version, but through the per-menu link table.
    	String Sql="SELECT * FROM tbl_SpS_Languages_per_Menu INNER JOIN tbl_SpS_Languages  ON  tbl_SpS_Languages_per_Menu.langPerMenuLanguage_id = tbl_SpS_Languages._id " +
    								 " where tbl_SpS_Languages_per_Menu.langPerMenuMenu_id = ? ";
    	return mDb.rawQuery(Sql,new String[]{menu_id});
    }
    
    public Cursor Select_EntryPanels_of_a_Keyboard(String keyboard_id)
    {
    	// Returns the entry panels attached to the keyboard through the per-keyboard link table. A
    	// keyboard with no link rows gives an empty cursor.
    	String Sql = "SELECT * " +
		    		 "FROM\ttbl_SpS_EntryPanels INNER JOIN tbl_SpS_EntryPanels_per_Keyboard ON tbl_SpS_EntryPanels._id = tbl_SpS_EntryPanels_per_Keyboard.entryPanelPerKeyboardEntryPanel_id " +
		    		 "WHERE\ttbl_SpS_EntryPanels_per_Keyboard.entryPanelPerKeyboardKeyboard_id = ? ";

    	return  mDb.rawQuery(Sql,new String[]{keyboard_id});
    }
    
    public Cursor Select_KeyGroup_By_id(String keyboard_group_id)
    {
    	// Looks up a single key group by id. An unknown id gives an empty cursor.
    	String Sql = " SELECT * " +
	    		 	"FROM\ttbl_SpS_KeyGroups " +
	    		 	"WHERE\ttbl_SpS_KeyGroups._id = ? ";

    	return  mDb.rawQuery(Sql,new String[]{keyboard_group_id});
    }
    
    
    
    public Cursor Select_Keys_of_a_Keygroup(String keyboard_group_id, String menu_lang_id)
    {
    	// The first half keeps the group's key rows whose menu belongs to the language, plus
    	// generic rows whose menu id is null. EXCEPT then removes a key's generic rows when that
    	// key also has a row for one of the language's menus. For example, key 7 has a null row
    	// and a row for menu 12 in language 2: language 2 yields only the menu 12 row, while
    	// language 5 keeps the null row. Both halves list the same columns in the same order,
    	// because EXCEPT compares whole rows. The four parameters are bound in placeholder order:
    	// group, language, group, language.
    	String Sql="SELECT DISTINCT tbl_SpS_Keys._id, " +
		    		"tbl_SpS_Keys.keyCode, " +
		    		"tbl_SpS_Keys.keyLabel, " +
		    		"tbl_SpS_Keys.keyIcon, " +
		    		"tbl_SpS_Keys.keyType_id, " +
		    		"tbl_SpS_Keys.keyName, " +
		    		"tbl_SpS_Keys.keyUnKeyset_id, " +
		    		"tbl_SpS_Key_Types._id, " +
		    		"tbl_SpS_Key_Types.keyTypeName, " +
		    		"tbl_SpS_KeyInfo._id, " +
		    		"tbl_SpS_KeyInfo.keyInfoKey_id, " +
		    		"tbl_SpS_KeyInfo.keyInfoKeyGroup_id, " +
		    		"tbl_SpS_KeyInfo.keyInfoReplace, " +
		    		"tbl_SpS_KeyInfo.keyInfoSAT, " +
		    		"tbl_SpS_KeyInfo.keyInfoIsModifier, " +
		    		"tbl_SpS_KeyInfo.keyInfoIsSticky, " +
		    		"tbl_SpS_KeyInfo.keyInfoIsRepeatable, " +
		    		"tbl_SpS_KeyInfo.keyInfoWidth, " +
		    		"tbl_SpS_KeyInfo.keyInfoEdge, " +
		    		"tbl_SpS_KeyInfo.keyInfoPosX, " +
		    		"tbl_SpS_KeyInfo.keyInfoPosY, " +
		    		"tbl_SpS_KeyInfo.keyInfoIsKeyboardToggler, " +
					"tbl_SpS_KeyGroups._id, " +
					"tbl_SpS_KeyGroups.keyGroupName, " +
					"tbl_SpS_Un_Keysets._id, " +
					"tbl_SpS_Un_Keysets.unKeysetName, " +
					"tbl_SpS_Menu_per_Key.menuPerKeyKey_id, " +
					"tbl_SpS_Menu_per_Key.menuPerKeyMenu_id, " +
					"tbl_SpS_KeyInfo.popupHasHandedness,\t" +		
					"tbl_SpS_KeyInfo.popupHasTopRowHandedness, " +
					"tbl_SpS_KeyInfo.popupMiddleKeyInvisible, " +
					"tbl_SpS_KeyInfo.popupShowLabelNotIcon, " +
					"tbl_SpS_KeyInfo.noPopupInPortrait, " +
					"tbl_SpS_KeyInfo.noPopupInLandscape, " +
					"tbl_SpS_KeyInfo.noPrimaryPopupInPortrait, " +
					"tbl_SpS_KeyInfo.noPrimaryPopupInLandscape " +
					"FROM\ttbl_SpS_Keys INNER JOIN " +
					"\t\ttbl_SpS_Key_Types ON tbl_SpS_Keys.keyType_id = tbl_SpS_Key_Types._id INNER JOIN " +
					"\t\ttbl_SpS_KeyInfo ON tbl_SpS_Keys._id = tbl_SpS_KeyInfo.keyInfoKey_id INNER JOIN " +
					"\t\ttbl_SpS_KeyGroups ON tbl_SpS_KeyInfo.keyInfoKeyGroup_id = tbl_SpS_KeyGroups._id  INNER JOIN " +
					"\t\ttbl_SpS_Un_Keysets ON tbl_SpS_Keys.keyUnKeyset_id = tbl_SpS_Un_Keysets._id INNER JOIN " +
					"\t\ttbl_SpS_Menu_per_Key ON tbl_SpS_Keys._id = tbl_SpS_Menu_per_Key.menuPerKeyKey_id " +
					"WHERE\ttbl_SpS_KeyGroups._id = ? AND (tbl_SpS_Menu_per_Key.menuPerKeyMenu_id IN ( " +
							"\t\t\t\t\t\t\t\t\t\tSELECT langPerMenuMenu_id "  +
							"\t\t\t\t\t\t\t\t\t\tFROM tbl_SpS_Languages_per_Menu " +
							"\t\t\t\t\t\t\t\t\t\tWHERE tbl_SpS_Languages_per_Menu.langPerMenuLanguage_id = ?) "  +
							"OR tbl_SpS_Menu_per_Key.menuPerKeyMenu_id ISNULL) " +
					"EXCEPT " +
					"SELECT tbl_SpS_Keys._id, " +
					"tbl_SpS_Keys.keyCode, " +
		    		"tbl_SpS_Keys.keyLabel, " +
		    		"tbl_SpS_Keys.keyIcon, " +
		    		"tbl_SpS_Keys.keyType_id, " +
		    		"tbl_SpS_Keys.keyName, " +
		    		"tbl_SpS_Keys.keyUnKeyset_id, " +
		    		"tbl_SpS_Key_Types._id, " +
		    		"tbl_SpS_Key_Types.keyTypeName, " +
		    		"tbl_SpS_KeyInfo._id, " +
		    		"tbl_SpS_KeyInfo.keyInfoKey_id, " +
		    		"tbl_SpS_KeyInfo.keyInfoKeyGroup_id, " +
		    		"tbl_SpS_KeyInfo.keyInfoReplace, " +
		    		"tbl_SpS_KeyInfo.keyInfoSAT, " +
		    		"tbl_SpS_KeyInfo.keyInfoIsModifier, " +
		    		"tbl_SpS_KeyInfo.keyInfoIsSticky, " +
		    		"tbl_SpS_KeyInfo.keyInfoIsRepeatable, " +
		    		"tbl_SpS_KeyInfo.keyInfoWidth, " +
		    		"tbl_SpS_KeyInfo.keyInfoEdge, " +
		    		"tbl_SpS_KeyInfo.keyInfoPosX, " +
		    		"tbl_SpS_KeyInfo.keyInfoPosY, " +
		    		"tbl_SpS_KeyInfo.keyInfoIsKeyboardToggler, " +
		    		"tbl_SpS_KeyGroups._id, " +
					"tbl_SpS_KeyGroups.keyGroupName, " +
					"tbl_SpS_Un_Keysets._id, " +
					"tbl_SpS_Un_Keysets.unKeysetName, " +
					"tbl_SpS_Menu_per_Key.menuPerKeyKey_id, " +
					"tbl_SpS_Menu_per_Key.menuPerKeyMenu_id, " +
					"tbl_SpS_KeyInfo.popupHasHandedness,\t" +
					"tbl_SpS_KeyInfo.popupHasTopRowHandedness, " +
					"tbl_SpS_KeyInfo.popupMiddleKeyInvisible, " +
					"tbl_SpS_KeyInfo.popupShowLabelNotIcon, " +
					"tbl_SpS_KeyInfo.noPopupInPortrait, " +
					"tbl_SpS_KeyInfo.noPopupInLandscape, " +
					"tbl_SpS_KeyInfo.noPrimaryPopupInPortrait, " +
					"tbl_SpS_KeyInfo.noPrimaryPopupInLandscape " +
					"FROM\ttbl_SpS_Keys INNER JOIN " +
					"\t\ttbl_SpS_Key_Types ON tbl_SpS_Keys.keyType_id = tbl_SpS_Key_Types._id INNER JOIN " +
					"\t\ttbl_SpS_KeyInfo ON tbl_SpS_Keys._id = tbl_SpS_KeyInfo.keyInfoKey_id INNER JOIN " +
					"\t\ttbl_SpS_KeyGroups ON tbl_SpS_KeyInfo.keyInfoKeyGroup_id = tbl_SpS_KeyGroups._id  INNER JOIN " +
					"\t\ttbl_SpS_Un_Keysets ON tbl_SpS_Keys.keyUnKeyset_id = tbl_SpS_Un_Keysets._id INNER JOIN " +
					"\t\ttbl_SpS_Menu_per_Key ON tbl_SpS_Keys._id = tbl_SpS_Menu_per_Key.menuPerKeyKey_id " +
					"WHERE \ttbl_SpS_Menu_per_Key.menuPerKeyMenu_id ISNULL AND\t\t" +
							"tbl_SpS_KeyGroups._id = ? AND\t\t" +
							"tbl_SpS_Keys._id IN ( " +
								"\t\t\t\t\t\t\t\t\t\t\t\tSELECT \ttbl_SpS_Menu_per_Key.menuPerKeyKey_id " +
								"\t\t\t\t\t\t\t\t\t\t\t\tFROM\ttbl_SpS_Menu_per_Key " +
								"\t\t\t\t\t\t\t\t\t\t\t\tWHERE\ttbl_SpS_Menu_per_Key.menuPerKeyMenu_id IN " + 
								"\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t(SELECT langPerMenuMenu_id " +
								"\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tFROM tbl_SpS_Languages_per_Menu " +
								"\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tWHERE tbl_SpS_Languages_per_Menu.langPerMenuLanguage_id = ? " +
								"\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t) " +
								"\t\t\t\t\t\t\t\t\t\t\t\t) ";
    	 
	    
    	 // ids are bound as parameters; a null id is bound as the text "null" and matches no row
    	 return mDb.rawQuery(Sql, new String[]{String.valueOf(keyboard_group_id), String.valueOf(menu_lang_id),
    			 String.valueOf(keyboard_group_id), String.valueOf(menu_lang_id)});
    }
    
    public Cursor Select_Key_Type_By_ID(String keyboard_type_id)
    {
    	// Looks up one key type by id. It reads from tbl_SpS_Key_Types, not the keyboard type
    	// table used by Select_Keyboard_Type_by_ID.
    	String Sql = "SELECT *  " +
    				 "FROM\ttbl_SpS_Key_Types " +
    				 "WHERE\ttbl_SpS_Key_Types._id = ? ";
    	 
	    
    	 return mDb.rawQuery(Sql, new String[]{keyboard_type_id});
    }
    
    public Cursor Select_Menus_From_User_Settings(String user_setting_id)
    {
    	// Returns one row per menu attached to the setting's menu language, each with the
    	// setting's id, name and language. A language with no menus gives an empty cursor.
    	String Sql = "SELECT tbl_SpS_User_Settings._id, " +
    					"tbl_SpS_User_Settings.settingName, " +
    					"tbl_SpS_User_Settings.settingMenuLanguage_id, " +
    					"tbl_SpS_Menus._id, " +
    					"tbl_SpS_Menus.menuIsLanguageDefault, " +
    					"tbl_SpS_Menus.menuKeyGroupName_id " +
    					"FROM\ttbl_SpS_Languages_per_Menu INNER JOIN tbl_SpS_Languages ON tbl_SpS_Languages._id = tbl_SpS_Languages_per_Menu.langPerMenuLanguage_id " +
    					"INNER JOIN tbl_SpS_Menus ON tbl_SpS_Languages_per_Menu.langPerMenuMenu_id = tbl_SpS_Menus._id " +
    					"INNER JOIN tbl_SpS_User_Settings ON tbl_SpS_Languages_per_Menu.langPerMenuLanguage_id = tbl_SpS_User_Settings.settingMenuLanguage_id " +
  						"WHERE tbl_SpS_User_Settings._id = ?";
    	 
    	 return mDb.rawQuery(Sql, new String[]{user_setting_id});
    }
    
    
    
	
}
