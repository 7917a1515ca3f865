/*
 * Wraps a SQLite database, reached through DatabaseOpenHelper, with methods that turn rows into
 * model objects and write form values back as rows. Read methods run rawQuery on the shared
 * database field and walk the cursor row by row, so the caller must call open() before using them.
 * Every insert, update and delete method instead calls open() itself and calls close() before
 * returning. Because those write methods leave the field pointing at a closed database, a caller
 * that reads after any write must call open() again. Lookup lists, news and job listings, per-user
 * profile sections, and member and blood donor searches all go through this one shared handle.
 */
package com.mivenia.sakhipurgraduatessociety.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivenia.sakhipurgraduatessociety.model.BlogData;
import com.mivenia.sakhipurgraduatessociety.model.DonorUserData;
import com.mivenia.sakhipurgraduatessociety.model.JobData;
import com.mivenia.sakhipurgraduatessociety.model.OccupationData;
import com.mivenia.sakhipurgraduatessociety.model.User;
import com.mivenia.sakhipurgraduatessociety.model.UserProfile;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileAboutMe;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileAddress;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileEducation;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileJobHistory;

import java.util.ArrayList;

/**
 * Holds one helper and at most one live database handle at a time. Callers share that handle
 * between open() and close(), and the write methods open and close it on their own.
 */
public class DatabaseAdapter {

    /**
     * Created once per adapter in the constructor and reused by every open() call, so all methods
     * work on the database this one helper provides.
     */
    DatabaseOpenHelper dbHelper;
    /**
     * Null until open() runs. Readers use it directly, so calling any get or search method before
     * open() throws NullPointerException. After a write method has run, it still refers to the
     * database that method closed.
     */
    SQLiteDatabase database;

    /**
     * Only builds the helper. No database is opened until open() is called.
     */
    public DatabaseAdapter(Context context) {
        dbHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Takes a fresh handle from the helper each time and replaces whatever the field held. The
     * write methods call this themselves; the read methods expect the caller to have done it.
     */
    public void open() {
        database = dbHelper.getReadableDatabase();
    }

    /**
     * Closes the handle the field points to but leaves the field set, so a later read needs open()
     * again. Calling this before any open() throws NullPointerException because the field is still
     * null.
     */
    public void close() {
        database.close();
    }

    /**
     * Returns one BlogData per blog_news row, in whatever order SQLite yields them, since there is
     * no ORDER BY. An empty table gives an empty list, never null.
     */
    public ArrayList<BlogData> getBlogData() {
        ArrayList<BlogData> temp = new ArrayList<BlogData>();
        Cursor cursor = database.rawQuery("SELECT id, blog_id, title, description, news_show_date FROM blog_news", new String[]{});
        // The count check keeps moveToFirst off an empty cursor. The loop then runs exactly
        // getCount() times and reads the current row before moveToNext, so each row is read once.
        // Every list reader below uses this same pattern.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String blogID = cursor.getString(cursor.getColumnIndex("blog_id"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String description = cursor.getString(cursor.getColumnIndex("description"));
                String newsShowDate = cursor.getString(cursor.getColumnIndex("news_show_date"));
                // The integer id is passed on as text because BlogData takes it as a String; for
                // example, an id of 7 becomes "7".
                temp.add(new BlogData(String.valueOf(id), blogID, title, description, newsShowDate));
                cursor.moveToNext();
            }
        }
        // The cursor is closed before the list is returned. The list already holds the values
        // read, so it stays usable afterwards.
        cursor.close();
        return temp;

    }

    /**
     * Reads every job_circular row into a JobData object, with no ordering. An empty table yields
     * an empty list.
     */
    public ArrayList<JobData> getJobData() {
        ArrayList<JobData> temp = new ArrayList<JobData>();
        // Each column named here is later looked up by name with getColumnIndex. A column dropped
        // from this list makes that lookup return -1, and reading it then fails.
        Cursor cursor = database.rawQuery("SELECT id, job_id, vacancy, company_name, company_address, job_title, job_description, deadline, salary, contact_info FROM job_circular", new String[]{});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String jobId =cursor.getString(cursor.getColumnIndex("job_id"));
                String vacancy = cursor.getString(cursor.getColumnIndex("vacancy"));
                String companyName = cursor.getString(cursor.getColumnIndex("company_name"));
                String companyAddress =cursor.getString(cursor.getColumnIndex("company_address"));
                String jobTitle = cursor.getString(cursor.getColumnIndex("job_title"));
                String jobDescription = cursor.getString(cursor.getColumnIndex("job_description"));
                String deadline = cursor.getString(cursor.getColumnIndex("deadline"));
                String salary = cursor.getString(cursor.getColumnIndex("salary"));
                String contactInfo = cursor.getString(cursor.getColumnIndex("contact_info"));

                // jobId is selected second but passed as the last constructor argument. If the
                // columns or the constructor parameters are reordered, keep these positions in
                // step.
                temp.add(new JobData(String.valueOf(id), vacancy, companyName, companyAddress, jobTitle, jobDescription, deadline, salary, contactInfo, jobId));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return temp;
    }

    /**
     * Reads occupation_data as OccupationData pairs in table order. getOccupation reads the same
     * two columns but sorts them by name and wraps them as User objects.
     */
    public ArrayList<OccupationData> getOccupationData() {
        ArrayList<OccupationData> temp = new ArrayList<OccupationData>();
        Cursor cursor = database.rawQuery("SELECT occ_id, occupation_name FROM occupation_data", new String[]{});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                // occ_id is read with getString rather than getInt, so whatever value is stored
                // comes back as its string form.
                String id = cursor.getString(cursor.getColumnIndex("occ_id"));
                String occupationName = cursor.getString(cursor.getColumnIndex("occupation_name"));

                temp.add(new OccupationData(id, occupationName));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return temp;

    }

    /**
     * Opens the database, inserts one occupation_data row and closes it again.
     * SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails, for example on a
     * constraint violation.
     */
    public long OccupationListInsert(String occid, String occname) {
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("occ_id", occid);
        contentValues.put("occupation_name", occname);
        // Passing null as the second argument means SQLite does not add a NULL column for empty
        // ContentValues. Here the values are never empty, because both columns are always put.
        long id = database.insert("occupation_data", null, contentValues);
        close();
        return id;
    }

    /**
     * Adds one blog_news row without supplying an id value. Returns the new row ID, or -1 on
     * failure. The handle is closed afterwards, so call open() before reading again.
     */
    public long BlogListInsert(String blog_id, String title, String description, String newsShowDate) {
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("blog_id", blog_id);
        contentValues.put("title", title);
        contentValues.put("description", description);
        contentValues.put("news_show_date", newsShowDate);
        long id = database.insert("blog_news", null, contentValues);
        close();
        return id;
    }

    /**
     * Adds one job_circular row and stores all nine fields as text, vacancy and salary included.
     * Returns the new row ID, or -1 on failure.
     */
    public long JobListInsert(String jobId, String vacancy, String companyName, String companyAddress, String jobTitle, String jobDescription, String deadline, String salary, String contactInfo) {
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("job_id", jobId);
        contentValues.put("vacancy", vacancy);
        contentValues.put("company_name", companyName);
        contentValues.put("company_address", companyAddress);
        contentValues.put("job_title", jobTitle);
        contentValues.put("job_description", jobDescription);
        contentValues.put("deadline", deadline);
        contentValues.put("salary", salary);
        contentValues.put("contact_info", contactInfo);
        long id = database.insert("job_circular", null, contentValues);
        close();
        return id;
    }

    /**
     * Writes a userprofilelogged row using an id given by the caller. The body is the same as
     * UserProfileInsertLogged, and both write to the same table.
     */
    public long UserProfileInsert(String id, String user_id, String fatherName, String motherName, String bloodGroup, String lastBloodDate
            , String bloodDonor, String profilePicture, String hideMobileNumber, String occupation, String religion, String marriedStatus) {
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("user_id", user_id);
        contentValues.put("father_name", fatherName);
        contentValues.put("mother_name", motherName);
        contentValues.put("blood_group", bloodGroup);
        contentValues.put("last_blood_date", lastBloodDate);
        contentValues.put("blood_donor", bloodDonor);
        contentValues.put("profile_picture", profilePicture);
        contentValues.put("hide_mobile_number", hideMobileNumber);
        contentValues.put("occupation", occupation);
        contentValues.put("religion", religion);
        contentValues.put("married_status", marriedStatus);
        // The return value is SQLite's row ID for the inserted row, which need not equal the id
        // string stored above. A value of -1 signals failure.
        long rowId = database.insert("userprofilelogged", null, contentValues);
        close();
        return rowId;
    }

    /**
     * Writes one aboutmelogged row with an explicit id and user_id. Returns the row ID, or -1 on
     * failure.
     */
    public long UserAboutMeInsert(String id, String user_id,String aboutMe){
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("user_id", user_id);
        contentValues.put("about_me", aboutMe );
        long rowId = database.insert("aboutmelogged", null, contentValues);
        close();
        return rowId;
    }

    /**
     * Maps fourteen parameters to educationlogged columns by position. Several parameter names
     * differ from their columns: sscCollegeName goes to ssc_school_name and honsCollegeName to
     * hons_university_name.
     */
    public long UserEducationInsert(String id, String user_id, String primaryText, String primarySchoolname, String sscText, String sscCollegeName,
                                   String hscText, String hscCollegeName, String honsText, String honsCollegeName,
                                   String masterText, String masterUniversityname, String otherText, String otherDescription) {
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("user_id", user_id);
        contentValues.put("primary_title", primaryText);
        contentValues.put("primary_school_name", primarySchoolname);
        contentValues.put("ssc_title", sscText);
        contentValues.put("ssc_school_name", sscCollegeName);
        contentValues.put("hsc_title", hscText);
        contentValues.put("hsc_college_name", hscCollegeName);
        contentValues.put("hons_title", honsText);
        contentValues.put("hons_university_name", honsCollegeName);
        contentValues.put("master_title", masterText);
        contentValues.put("master_university", masterUniversityname);
        contentValues.put("other_title", otherText);
        contentValues.put("other_description", otherDescription);

        // This is an insert, not an upsert, so calling it twice for the same user_id leaves two
        // education rows unless deleteEducationLogged runs first.
        long rowId = database.insert("educationlogged", null, contentValues);
        close();
        return rowId;
    }

    /**
     * Adds one jobhistorylogged row. A user_id can collect many rows this way.
     * getUserProfileJobHistory later folds them by company_name, while
     * getUserProfileJobHistoryLogged keeps them all.
     */
    public long UserJobHistoryInsert(String id, String user_id, String jobTitle, String companyName, String companyAddress, String startDate, String endDate) {
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("user_id", user_id);
        contentValues.put("job_title", jobTitle);
        contentValues.put("company_name", companyName);
        contentValues.put("company_address", companyAddress);
        contentValues.put("start_date", startDate);
        contentValues.put("end_date", endDate);
        long rowId = database.insert("jobhistorylogged", null, contentValues);
        close();
        return rowId;
    }

    /**
     * Adds one useraddresslogged row. The union_name, area_name and address columns written here
     * are what getUser, searchUser and searchOccupationUser filter on.
     */
    public long UserAddressInsert(String id, String user_id, String unionName, String areaName, String permanentAddress, String presentAddress) {
        open();
        ContentValues contentValues = new ContentValues();

        contentValues.put("id", id);
        contentValues.put("user_id", user_id);
        contentValues.put("union_name", unionName);
        contentValues.put("area_name", areaName);
        contentValues.put("permanent_address", permanentAddress);
        contentValues.put("present_address", presentAddress);

        long rowId = database.insert("useraddresslogged", null, contentValues);
        close();
        return rowId;
    }
    /**
     * Adds a users row keyed by user_id. The name, email and phone stored here are the values the
     * member and donor searches return.
     */
    public long UsersInsert(String user_id, String name, String email, String phone){
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", user_id);
        contentValues.put("name", name);
        contentValues.put("email", email);
        contentValues.put("phone", phone);
        long id = database.insert("users", null, contentValues);
        close();
        return id;
    }


    /**
     * Reads the same two columns as getOccupationData, but sorted by occupation_name and passed to
     * the two-argument User constructor.
     */
    public ArrayList<User> getOccupation(){
        ArrayList<User> temp = new ArrayList<User>();
        // The ORDER BY makes the list alphabetical by occupation_name, under SQLite's default
        // binary collation.
        Cursor cursor = database.rawQuery("select occ_id,occupation_name from occupation_data order by occupation_name", new String[]{});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String id = cursor.getString(cursor.getColumnIndex("occ_id"));
                String occupationName = cursor.getString(cursor.getColumnIndex("occupation_name"));
                temp.add(new User(id, occupationName));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return temp;
    }
    /**
     * Lists union_list rows sorted by name, packed into two-argument User objects just as
     * getOccupation does.
     */
    public ArrayList<User> getUnionlist(){
        ArrayList<User> temp = new ArrayList<User>();
        Cursor cursor = database.rawQuery("select id,name from union_list order by name", new String[]{});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                temp.add(new User(id, name));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return temp;
    }

    /**
     * Finds members whose occupation or union_name exactly equals the given value. Returns one
     * User per user_id, sorted by name.
     */
    public ArrayList<User> getUser(String filtarName){
        ArrayList<User> temp = new ArrayList<User>();
        // String.valueOf turns a null argument into the text "null", so a null filter is bound as
        // that text rather than as SQL NULL.
        String filter = String.valueOf(filtarName);
        // The inner query joins users to userprofilelogged on user_id, and that result is joined
        // to useraddresslogged. A member therefore appears only when all three tables have a row
        // for them. The same value is bound to both placeholders, so it can match either column.
        // GROUP BY user_id folds the extra rows that arise when a user has several profile or
        // address rows into one.
        Cursor cursor = database.rawQuery("select tttable.user_id as user_id, name,email,phone from useraddresslogged inner join "  +
                "(select name,email,phone,users.user_id as user_id,hide_mobile_number,occupation from users inner join userprofilelogged on "   +
                "users.user_id=userprofilelogged.user_id) " +
                " as tttable on tttable.user_id=useraddresslogged.user_id " +
                "where   occupation = ? or union_name = ? group by  tttable.user_id order by name", new String[]{filter, filter});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String email = cursor.getString(cursor.getColumnIndex("email"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));

                // Uses User's four-argument constructor, unlike the two-argument lists above.
                temp.add(new User(user_id,name,email,phone));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return temp;
    }

    /**
     * Free-text member search: the term is matched as a substring of name, area_name,
     * present_address, permanent_address or occupation, across the same three-table join as
     * getUser.
     */
    public ArrayList<User> searchUser(String filtarName) {
        ArrayList<User> temp = new ArrayList<User>();
        // Wrapping the term in % turns LIKE into a contains test. For example, "eng" becomes
        // "%eng%", which matches "Engineer" because SQLite's LIKE ignores ASCII case. An empty
        // term becomes "%%" and matches every non-null value. A null term becomes "%null%".
        String like = "%" + filtarName + "%";
        // All five placeholders are bound to the same pattern, and a match in any one column is
        // enough. GROUP BY user_id keeps one row per member even when several columns or joined
        // rows match.
        Cursor cursor = database.rawQuery("select tttable.user_id as user_id, name,email,phone from useraddresslogged inner join " +
                "(select name,email,phone,users.user_id as user_id,hide_mobile_number,occupation from users inner join userprofilelogged on " +
                "users.user_id=userprofilelogged.user_id)  as tttable on tttable.user_id=useraddresslogged.user_id where " +
                "name like ? or area_name like ? or present_address like ? or " +
                "permanent_address like ? or occupation like ? group by  tttable.user_id order by name" , new String[]{like, like, like, like, like});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String email = cursor.getString(cursor.getColumnIndex("email"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));

                temp.add(new User(user_id,name, email, phone));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return temp;

    }
    /**
     * Narrows searchUser to one occupation or union. A row must have occupation or union_name
     * equal to the occupation argument, and must also contain filtarName in name, area_name,
     * present_address or permanent_address. Unlike searchUser, the text match here does not
     * include the occupation column.
     */
    public ArrayList<User> searchOccupationUser(String filtarName,String occupation) {
        ArrayList<User> temp = new ArrayList<User>();
        // As in getUser, valueOf binds a null occupation as the text "null".
        String occupationFilter = String.valueOf(occupation);
        String like = "%" + filtarName + "%";
        // The parentheses make the two OR groups combine with AND. Without them, AND would bind
        // tighter and let a row through on a single LIKE match. The bind order is the two equality
        // values followed by four patterns, matching the placeholder order. For example,
        // occupation "X" with filtarName "pur" keeps a member only when occupation or union_name
        // is "X" and one of the four text columns contains "pur".
        Cursor cursor = database.rawQuery("select tttable.user_id as user_id, name,email,phone from useraddresslogged inner join " +
                "(select name,email,phone,users.user_id as user_id,hide_mobile_number,occupation from users inner join userprofilelogged on " +
                "users.user_id=userprofilelogged.user_id)  as tttable on tttable.user_id=useraddresslogged.user_id where " +
                "(occupation = ? or union_name = ?) and (name like ? or area_name like ? or present_address like ? or " +
                "permanent_address like ?) group by  tttable.user_id order by name" ,
                new String[]{occupationFilter, occupationFilter, like, like, like, like});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String email = cursor.getString(cursor.getColumnIndex("email"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));

                temp.add(new User(user_id,name, email, phone));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return temp;

    }



    /**
     * Returns the userprofilelogged row for user_id, or null when there is none. It needs open()
     * to have been called, and it reads the same columns as getUserProfileLogged.
     */
    public UserProfile getUserProfile(String user_id) {
        UserProfile userProfile = null;
        // A local alias for the shared handle. Nothing here opens or closes it, so the caller owns
        // the connection.
        SQLiteDatabase db = database;

        // Query the profile of the given user
        String selectAllQuery = "SELECT id, user_id, father_name, mother_name, blood_group, last_blood_date, blood_donor, profile_picture, hide_mobile_number, occupation, religion, married_status FROM userprofilelogged"+ " " +"WHERE user_id"+" "+"=?";

        // Execute the query and retrieve the cursor
        Cursor cursor = db.rawQuery(selectAllQuery, new String[]{String.valueOf(user_id)});

        // Check if the cursor is not null and has at least one row

        if (cursor != null && cursor.getCount() > 0) {
            // Move the cursor to the first row
            cursor.moveToFirst();

            // Loop through each row in the cursor and extract user profile data
            for (int i = 0; i < cursor.getCount(); i++) {
                // Each pass overwrites userProfile, so if several rows share this user_id, the
                // last row read is the one returned.
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String userId = cursor.getString(cursor.getColumnIndex("user_id"));
                String fatherName = cursor.getString(cursor.getColumnIndex("father_name"));
                String motherName = cursor.getString(cursor.getColumnIndex("mother_name"));
                String bloodGroup = cursor.getString(cursor.getColumnIndex("blood_group"));
                String lastBloodDate = cursor.getString(cursor.getColumnIndex("last_blood_date"));
                String bloodDonor = cursor.getString(cursor.getColumnIndex("blood_donor"));
                String profilePicture = cursor.getString(cursor.getColumnIndex("profile_picture"));
                String hideMobileNumber = cursor.getString(cursor.getColumnIndex("hide_mobile_number"));
                String occupation = cursor.getString(cursor.getColumnIndex("occupation"));
                String religion = cursor.getString(cursor.getColumnIndex("religion"));
                String marriedStatus = cursor.getString(cursor.getColumnIndex("married_status"));

                // Create a new UserProfile object with the retrieved data
                userProfile = new UserProfile(id, userId, fatherName, motherName, bloodGroup, lastBloodDate, bloodDonor,
                        profilePicture, hideMobileNumber, occupation, religion, marriedStatus);

                // Move the cursor to the next row
                cursor.moveToNext();
            }
        }

        // Close the cursor
        cursor.close();

        return userProfile;
    }

    /**
     * Returns the educationlogged row for user_id as one object, or null when none exists. If
     * several rows match, the last one read is kept.
     */
    public UserProfileEducation getUserProfileEducation(String user_id) {
        UserProfileEducation userProfileEducation = null;
        SQLiteDatabase db = database;

        String selectAllQuery = "SELECT id, user_id, primary_title, primary_school_name, ssc_title, ssc_school_name, hsc_title, hsc_college_name, hons_title, hons_university_name, master_title, master_university, other_title, other_description FROM educationlogged"+ " " +"WHERE user_id"+" "+"=?";

        // Execute the query and retrieve the cursor
        Cursor cursor = db.rawQuery(selectAllQuery, new String[]{String.valueOf(user_id)});

        // Check if the cursor is not null and has at least one row

        if (cursor != null && cursor.getCount() > 0) {
            // Move the cursor to the first row
            cursor.moveToFirst();

            // Loop through each row in the cursor and extract user profile data
            for (int i = 0; i < cursor.getCount(); i++) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String userId = cursor.getString(cursor.getColumnIndex("user_id"));
                String primaryTitle = cursor.getString(cursor.getColumnIndex("primary_title"));
                String primarySchoolName = cursor.getString(cursor.getColumnIndex("primary_school_name"));
                String sscTitle = cursor.getString(cursor.getColumnIndex("ssc_title"));
                String sscSchoolName = cursor.getString(cursor.getColumnIndex("ssc_school_name"));
                String hscTitle = cursor.getString(cursor.getColumnIndex("hsc_title"));
                String hscCollegeName = cursor.getString(cursor.getColumnIndex("hsc_college_name"));
                String honsTitle = cursor.getString(cursor.getColumnIndex("hons_title"));
                String honsUniversityName = cursor.getString(cursor.getColumnIndex("hons_university_name"));
                String masterTitle = cursor.getString(cursor.getColumnIndex("master_title"));
                String masterUniversity = cursor.getString(cursor.getColumnIndex("master_university"));
                String otherTitle = cursor.getString(cursor.getColumnIndex("other_title"));
                String otherDescription = cursor.getString(cursor.getColumnIndex("other_description"));

                // Create a new UserProfileEducation object with the retrieved data
                userProfileEducation = new UserProfileEducation(id,userId,primaryTitle,primarySchoolName,sscTitle,sscSchoolName,hscTitle,hscCollegeName,
                        honsTitle,honsUniversityName,masterTitle,masterUniversity,otherTitle,otherDescription);

                // Move the cursor to the next row
                cursor.moveToNext();
            }
        }

        // Close the cursor
        cursor.close();

        return userProfileEducation;
    }

    /**
     * Returns the useraddresslogged row for user_id, or null. If repeated inserts left several
     * rows, the last one read is returned.
     */
    public UserProfileAddress getUserProfileAddress(String user_id) {
        UserProfileAddress userProfileAddress = null;
        SQLiteDatabase db = database;

        String selectAllQuery = "SELECT id, user_id, union_name, area_name, permanent_address, present_address FROM useraddresslogged"+ " " +"WHERE user_id"+" "+"=?";

        // Execute the query and retrieve the cursor
        Cursor cursor = db.rawQuery(selectAllQuery, new String[]{String.valueOf(user_id)});

        // Check if the cursor is not null and has at least one row

        if (cursor != null && cursor.getCount() > 0) {
            // Move the cursor to the first row
            cursor.moveToFirst();

            // Loop through each row in the cursor and extract user profile data
            for (int i = 0; i < cursor.getCount(); i++) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String userId = cursor.getString(cursor.getColumnIndex("user_id"));
                String unionName = cursor.getString(cursor.getColumnIndex("union_name"));
                String areaName = cursor.getString(cursor.getColumnIndex("area_name"));
                String permanentAddress = cursor.getString(cursor.getColumnIndex("permanent_address"));
                String presentAddress = cursor.getString(cursor.getColumnIndex("present_address"));

                // Create a new UserProfileAddress object with the retrieved data
                userProfileAddress = new UserProfileAddress(id, userId, unionName, areaName, permanentAddress, presentAddress);

                // Move the cursor to the next row
                cursor.moveToNext();
            }
        }

        // Close the cursor
        cursor.close();

        return userProfileAddress;
    }

    /**
     * Returns the aboutmelogged row for user_id, or null, using the same loop that keeps the last
     * row read.
     */
    public UserProfileAboutMe getUserProfileAboutMe(String user_id) {
        UserProfileAboutMe userProfileAboutMe = null;
        SQLiteDatabase db = database;

        String selectAllQuery = "SELECT id, user_id, about_me FROM aboutmelogged"+ " " +"WHERE user_id"+" "+"=?";

        // Execute the query and retrieve the cursor
        Cursor cursor = db.rawQuery(selectAllQuery, new String[]{String.valueOf(user_id)});

        // Check if the cursor is not null and has at least one row

        if (cursor != null && cursor.getCount() > 0) {
            // Move the cursor to the first row
            cursor.moveToFirst();

            // Loop through each row in the cursor and extract user profile data
            for (int i = 0; i < cursor.getCount(); i++) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String userId = cursor.getString(cursor.getColumnIndex("user_id"));
                String aboutMe = cursor.getString(cursor.getColumnIndex("about_me"));


                // Create a new UserProfileAboutMe object with the retrieved data
                userProfileAboutMe = new UserProfileAboutMe(id, userId, aboutMe);

                // Move the cursor to the next row
                cursor.moveToNext();
            }
        }

        // Close the cursor
        cursor.close();

        return userProfileAboutMe;
    }

    /**
     * Returns the user's job history with at most one entry per distinct company_name, ordered by
     * id descending. Needs open() first; no match gives an empty list.
     */
    public ArrayList<UserProfileJobHistory> getUserProfileJobHistory(String user_id) {
        ArrayList<UserProfileJobHistory> temp = new ArrayList<UserProfileJobHistory>();
        // GROUP BY company_name collapses all rows for the same company into one. SQLite then
        // takes the other selected columns from one row of that group, so two jobs at the same
        // company show up as a single entry.
        Cursor cursor = database.rawQuery("SELECT" +
                " "+"id, user_id, job_title, company_name, company_address, start_date, end_date" +
                " "+"FROM" +
                " "+"jobhistorylogged" +
                " "+"WHERE user_id"+" "+"=? group by company_name order by id DESC", new String[]{String.valueOf(user_id)});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String userId = cursor.getString(cursor.getColumnIndex("user_id"));
                String jobTitle = cursor.getString(cursor.getColumnIndex("job_title"));
                String companyName = cursor.getString(cursor.getColumnIndex("company_name"));
                String companyAddress = cursor.getString(cursor.getColumnIndex("company_address"));
                String startDate = cursor.getString(cursor.getColumnIndex("start_date"));
                String endDate = cursor.getString(cursor.getColumnIndex("end_date"));

                temp.add(new UserProfileJobHistory(id, userId,jobTitle,companyName,companyAddress,startDate,endDate));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return temp;
    }

//Logged

    public long UserProfileInsertLogged(String id, String user_id, String fatherName, String motherName, String bloodGroup, String lastBloodDate
            , String bloodDonor, String profilePicture, String hideMobileNumber, String occupation, String religion, String marriedStatus) {
        // Same body as UserProfileInsert: writes the same columns into userprofilelogged and
        // returns the row ID, or -1 on failure.
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("user_id", user_id);
        contentValues.put("father_name", fatherName);
        contentValues.put("mother_name", motherName);
        contentValues.put("blood_group", bloodGroup);
        contentValues.put("last_blood_date", lastBloodDate);
        contentValues.put("blood_donor", bloodDonor);
        contentValues.put("profile_picture", profilePicture);
        contentValues.put("hide_mobile_number", hideMobileNumber);
        contentValues.put("occupation", occupation);
        contentValues.put("religion", religion);
        contentValues.put("married_status", marriedStatus);
        long rowId = database.insert("userprofilelogged", null, contentValues);
        close();
        return rowId;
    }

    /**
     * Same body as UserAboutMeInsert, writing to aboutmelogged.
     */
    public long UserAboutMeInsertLogged(String id, String user_id,String aboutMe){
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("user_id", user_id);
        contentValues.put("about_me", aboutMe );
        long rowId = database.insert("aboutmelogged", null, contentValues);
        close();
        return rowId;
    }

    /**
     * Same mapping as UserEducationInsert, so sscCollegeName again lands in ssc_school_name and
     * honsCollegeName in hons_university_name.
     */
    public long UserEducationInsertLogged(String id, String user_id, String primaryText, String primarySchoolname, String sscText, String sscCollegeName,
                                          String hscText, String hscCollegeName, String honsText, String honsCollegeName,
                                          String masterText, String masterUniversityname, String otherText, String otherDescription) {
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("user_id", user_id);
        contentValues.put("primary_title", primaryText);
        contentValues.put("primary_school_name", primarySchoolname);
        contentValues.put("ssc_title", sscText);
        contentValues.put("ssc_school_name", sscCollegeName);
        contentValues.put("hsc_title", hscText);
        contentValues.put("hsc_college_name", hscCollegeName);
        contentValues.put("hons_title", honsText);
        contentValues.put("hons_university_name", honsCollegeName);
        contentValues.put("master_title", masterText);
        contentValues.put("master_university", masterUniversityname);
        contentValues.put("other_title", otherText);
        contentValues.put("other_description", otherDescription);

        long rowId = database.insert("educationlogged", null, contentValues);
        close();
        return rowId;
    }

    /**
     * Same as UserJobHistoryInsert: each call adds a row rather than replacing one.
     */
    public long UserJobHistoryInsertLogged(String id, String user_id, String jobTitle, String companyName, String companyAddress, String startDate, String endDate) {
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("user_id", user_id);
        contentValues.put("job_title", jobTitle);
        contentValues.put("company_name", companyName);
        contentValues.put("company_address", companyAddress);
        contentValues.put("start_date", startDate);
        contentValues.put("end_date", endDate);
        long rowId = database.insert("jobhistorylogged", null, contentValues);
        close();
        return rowId;
    }

    /**
     * Same as UserAddressInsert. Repeated calls for one user add further rows, and the single-row
     * readers then return the last one they read.
     */
    public long UserAddressInsertLogged(String id, String user_id, String unionName, String areaName, String permanentAddress, String presentAddress) {
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("user_id", user_id);
        contentValues.put("union_name", unionName);
        contentValues.put("area_name", areaName);
        contentValues.put("permanent_address", permanentAddress);
        contentValues.put("present_address", presentAddress);

        long rowId = database.insert("useraddresslogged", null, contentValues);
        close();
        return rowId;
    }

    /**
     * Removes every useraddresslogged row for user_id. Returns true when at least one row was
     * deleted and false when none matched. Calling this before an insert for the same user leaves
     * only the newly inserted row.
     */
    public boolean deleteAddressLogged(String user_id){
        open();
        int result = database.delete("useraddresslogged", "user_id" + " = ?", new String[]{String.valueOf(user_id)});
        close();
        return result > 0;
    }

    /**
     * Clears all jobhistorylogged rows for user_id at once, not a single entry, and returns
     * whether any were removed.
     */
    public boolean deleteJobLogged(String user_id){
        open();
        int result = database.delete("jobhistorylogged", "user_id" + " = ?", new String[]{String.valueOf(user_id)});
        close();
        return result > 0;
    }

    /**
     * Deletes every educationlogged row for user_id. A false result only means nothing matched,
     * not that an error occurred.
     */
    public boolean deleteEducationLogged(String user_id){
        open();
        int result = database.delete("educationlogged", "user_id" + " = ?", new String[]{String.valueOf(user_id)});
        close();
        return result > 0;
    }
    /**
     * Deletes every aboutmelogged row for user_id and returns true when the count removed is above
     * zero.
     */
    public boolean deleteAboutmeLogged(String user_id){
        open();
        int result = database.delete("aboutmelogged", "user_id" + " = ?", new String[]{String.valueOf(user_id)});
        close();
        return result > 0;
    }

    /**
     * Deletes every userprofilelogged row for user_id. Because getUser and searchUser inner-join
     * this table, the user drops out of those searches until a profile row is inserted again.
     */
    public boolean deleteProfileLogged(String user_id){
        open();
        int result = database.delete("userprofilelogged", "user_id" + " = ?", new String[]{String.valueOf(user_id)});
        close();
        return result > 0;
    }
    /**
     * Same query and last-row loop as getUserProfile. It also needs open() first and returns null
     * when user_id has no row.
     */
    public UserProfile getUserProfileLogged(String user_id) {
        UserProfile userProfile = null;
        SQLiteDatabase db = database;

        // Query the profile of the given user
        String selectAllQuery = "SELECT id, user_id, father_name, mother_name, blood_group, last_blood_date, blood_donor, profile_picture, hide_mobile_number, occupation, religion, married_status FROM userprofilelogged"+ " " +"WHERE user_id"+" "+"=?";

        // Execute the query and retrieve the cursor
        Cursor cursor = db.rawQuery(selectAllQuery, new String[]{String.valueOf(user_id)});

        // Check if the cursor is not null and has at least one row

        if (cursor != null && cursor.getCount() > 0) {
            // Move the cursor to the first row
            cursor.moveToFirst();

            // Loop through each row in the cursor and extract user profile data
            for (int i = 0; i < cursor.getCount(); i++) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String userId = cursor.getString(cursor.getColumnIndex("user_id"));
                String fatherName = cursor.getString(cursor.getColumnIndex("father_name"));
                String motherName = cursor.getString(cursor.getColumnIndex("mother_name"));
                String bloodGroup = cursor.getString(cursor.getColumnIndex("blood_group"));
                String lastBloodDate = cursor.getString(cursor.getColumnIndex("last_blood_date"));
                String bloodDonor = cursor.getString(cursor.getColumnIndex("blood_donor"));
                String profilePicture = cursor.getString(cursor.getColumnIndex("profile_picture"));
                String hideMobileNumber = cursor.getString(cursor.getColumnIndex("hide_mobile_number"));
                String occupation = cursor.getString(cursor.getColumnIndex("occupation"));
                String religion = cursor.getString(cursor.getColumnIndex("religion"));
                String marriedStatus = cursor.getString(cursor.getColumnIndex("married_status"));

                // Create a new UserProfile object with the retrieved data
                userProfile = new UserProfile(id, userId, fatherName, motherName, bloodGroup, lastBloodDate, bloodDonor,
                        profilePicture, hideMobileNumber, occupation, religion, marriedStatus);

                // Move the cursor to the next row
                cursor.moveToNext();
            }
        }

        // Close the cursor
        cursor.close();

        return userProfile;
    }

    /**
     * Reads the same columns as getUserProfileEducation, with the query written as one string, and
     * returns the same result: null when no row exists, otherwise the last row read.
     */
    public UserProfileEducation getUserProfileEducationLogged(String user_id) {
        UserProfileEducation userProfileEducation = null;
        SQLiteDatabase db = database;

        String selectAllQuery = "SELECT id, user_id, primary_title, primary_school_name, ssc_title, ssc_school_name, hsc_title, hsc_college_name, " +
                "hons_title, hons_university_name, master_title, master_university, other_title, other_description " +
                "FROM educationlogged WHERE user_id =?";

        // Execute the query and retrieve the cursor
        Cursor cursor = db.rawQuery(selectAllQuery, new String[]{String.valueOf(user_id)});

        // Check if the cursor is not null and has at least one row
        if (cursor != null && cursor.getCount() > 0) {
            // Move the cursor to the first row
            cursor.moveToFirst();

            // Loop through each row in the cursor and extract user profile data
            for (int i = 0; i < cursor.getCount(); i++) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String userId = cursor.getString(cursor.getColumnIndex("user_id"));
                String primaryTitle = cursor.getString(cursor.getColumnIndex("primary_title"));
                String primarySchoolName = cursor.getString(cursor.getColumnIndex("primary_school_name"));
                String sscTitle = cursor.getString(cursor.getColumnIndex("ssc_title"));
                String sscSchoolName = cursor.getString(cursor.getColumnIndex("ssc_school_name"));
                String hscTitle = cursor.getString(cursor.getColumnIndex("hsc_title"));
                String hscCollegeName = cursor.getString(cursor.getColumnIndex("hsc_college_name"));
                String honsTitle = cursor.getString(cursor.getColumnIndex("hons_title"));
                String honsUniversityName = cursor.getString(cursor.getColumnIndex("hons_university_name"));
                String masterTitle = cursor.getString(cursor.getColumnIndex("master_title"));
                String masterUniversity = cursor.getString(cursor.getColumnIndex("master_university"));
                String otherTitle = cursor.getString(cursor.getColumnIndex("other_title"));
                String otherDescription = cursor.getString(cursor.getColumnIndex("other_description"));

                // Create a new UserProfileEducation object with the retrieved data
                userProfileEducation = new UserProfileEducation(id, userId, primaryTitle, primarySchoolName, sscTitle, sscSchoolName,
                        hscTitle, hscCollegeName, honsTitle, honsUniversityName, masterTitle, masterUniversity, otherTitle, otherDescription);

                // Move the cursor to the next row
                cursor.moveToNext();
            }
        }

        // Close the cursor
        cursor.close();

        // Return the UserProfileEducation object
        return userProfileEducation;
    }

    /**
     * Same result as getUserProfileAddress: null when no row matches, otherwise the last matching
     * row read.
     */
    public UserProfileAddress getUserProfileAddressLogged(String user_id) {
        UserProfileAddress userProfileAddress = null;
        SQLiteDatabase db = database;

        String selectAllQuery = "SELECT id, user_id, union_name, area_name, permanent_address, present_address FROM useraddresslogged WHERE user_id "+"=?";

        // Execute the query and retrieve the cursor
        Cursor cursor = db.rawQuery(selectAllQuery, new String[]{String.valueOf(user_id)});

        // Check if the cursor is not null and has at least one row
        if (cursor != null && cursor.getCount() > 0) {
            // Move the cursor to the first row
            cursor.moveToFirst();

            // Loop through each row in the cursor and extract user profile data
            for (int i = 0; i < cursor.getCount(); i++) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String userId = cursor.getString(cursor.getColumnIndex("user_id"));
                String unionName = cursor.getString(cursor.getColumnIndex("union_name"));
                String areaName = cursor.getString(cursor.getColumnIndex("area_name"));
                String permanentAddress = cursor.getString(cursor.getColumnIndex("permanent_address"));
                String presentAddress = cursor.getString(cursor.getColumnIndex("present_address"));

                // Create a new UserProfileAddress object with the retrieved data
                userProfileAddress = new UserProfileAddress(id, userId, unionName, areaName, permanentAddress, presentAddress);

                // Move the cursor to the next row
                cursor.moveToNext();
            }
        }

        // Close the cursor
        cursor.close();

        return userProfileAddress;
    }

    /**
     * Same result as getUserProfileAboutMe: null when user_id has no row, otherwise the last row
     * read.
     */
    public UserProfileAboutMe getUserProfileAboutMeLogged(String user_id) {
        UserProfileAboutMe userProfileAboutMe = null;
        SQLiteDatabase db = database;

        String selectAllQuery = "SELECT id, user_id, about_me FROM aboutmelogged"+ " " +"WHERE user_id"+" "+"=?";

        // Execute the query and retrieve the cursor
        Cursor cursor = db.rawQuery(selectAllQuery, new String[]{String.valueOf(user_id)});

        // Check if the cursor is not null and has at least one row

        if (cursor != null && cursor.getCount() > 0) {
            // Move the cursor to the first row
            cursor.moveToFirst();

            // Loop through each row in the cursor and extract user profile data
            for (int i = 0; i < cursor.getCount(); i++) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String userId = cursor.getString(cursor.getColumnIndex("user_id"));
                String aboutMe = cursor.getString(cursor.getColumnIndex("about_me"));


                // Create a new UserProfileAboutMe object with the retrieved data
                userProfileAboutMe = new UserProfileAboutMe(id, userId, aboutMe);

                // Move the cursor to the next row
                cursor.moveToNext();
            }
        }

        // Close the cursor
        cursor.close();

        return userProfileAboutMe;
    }

    /**
     * Unlike getUserProfileJobHistory, this keeps every jobhistorylogged row for user_id, with no
     * grouping or ordering, so two jobs at the same company both appear.
     */
    public ArrayList<UserProfileJobHistory> getUserProfileJobHistoryLogged(String user_id) {
        ArrayList<UserProfileJobHistory> temp = new ArrayList<UserProfileJobHistory>();
        Cursor cursor = database.rawQuery("SELECT" +
                " "+"id, user_id, job_title, company_name, company_address, start_date, end_date" +
                " "+"FROM" +
                " "+"jobhistorylogged" +
                " "+"WHERE user_id"+" "+"=?", new String[]{String.valueOf(user_id)});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String userId = cursor.getString(cursor.getColumnIndex("user_id"));
                String jobTitle = cursor.getString(cursor.getColumnIndex("job_title"));
                String companyName = cursor.getString(cursor.getColumnIndex("company_name"));
                String companyAddress = cursor.getString(cursor.getColumnIndex("company_address"));
                String startDate = cursor.getString(cursor.getColumnIndex("start_date"));
                String endDate = cursor.getString(cursor.getColumnIndex("end_date"));

                temp.add(new UserProfileJobHistory(id, userId,jobTitle,companyName,companyAddress,startDate,endDate));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return temp;
    }


    //Edit

    public long UserProfileUpdateLogged(String id, String user_id, String fatherName, String motherName, String bloodGroup, String lastBloodDate, String bloodDonor,
                                        String profilePicture, String hideMobileNumber, String occupation, String religion, String marriedStatus) {
        // Updates userprofilelogged by its id column, not by user_id. Every column except id is
        // overwritten, user_id included, and a null argument clears its column.
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("father_name", fatherName);
        contentValues.put("user_id", user_id);
        contentValues.put("mother_name", motherName);
        contentValues.put("blood_group", bloodGroup);
        contentValues.put("last_blood_date", lastBloodDate);
        contentValues.put("blood_donor", bloodDonor);
        contentValues.put("profile_picture", profilePicture);
        contentValues.put("hide_mobile_number", hideMobileNumber);
        contentValues.put("occupation", occupation);
        contentValues.put("religion", religion);
        contentValues.put("married_status", marriedStatus);

        // update returns the number of rows changed, widened here to long. The result is 0 when no
        // row has this id, so callers can tell a missing row from a success.
        long rowsUpdated = database.update("userprofilelogged", contentValues, "id" + " = ?", new String[]{String.valueOf(id)});

        close();
        return rowsUpdated;
    }

    /**
     * Writes only about_me, to the row whose id matches, and returns the number of rows changed.
     */
    public long UserAboutMeUpdateLogged(String id, String user_id, String aboutMe) {
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("about_me", aboutMe);

        long rowsUpdated = database.update("aboutmelogged", contentValues, "id" + " = ?", new String[]{String.valueOf(id)});

        close();
        return rowsUpdated;
    }

    /**
     * Overwrites all twelve education fields in the row with this id, using the same
     * name-to-column mapping as the inserts.
     */
    public long UserEducationUpdateLogged(String id, String user_id, String primaryText, String primarySchoolName, String sscText, String sscCollegeName,
                                          String hscText, String hscCollegeName, String honsText, String honsCollegeName,
                                          String masterText, String masterUniversityName, String otherText, String otherDescription) {
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("primary_title", primaryText);
        contentValues.put("primary_school_name", primarySchoolName);
        contentValues.put("ssc_title", sscText);
        contentValues.put("ssc_school_name", sscCollegeName);
        contentValues.put("hsc_title", hscText);
        contentValues.put("hsc_college_name", hscCollegeName);
        contentValues.put("hons_title", honsText);
        contentValues.put("hons_university_name", honsCollegeName);
        contentValues.put("master_title", masterText);
        contentValues.put("master_university", masterUniversityName);
        contentValues.put("other_title", otherText);
        contentValues.put("other_description", otherDescription);

        // The row count returned is 0 when the id matches nothing. No new row is created in that
        // case.
        long rowsUpdated = database.update("educationlogged", contentValues, "id" + " = ?", new String[]{String.valueOf(id)});
        close();
        return rowsUpdated;
    }


    /**
     * Rewrites the five job fields of the one jobhistorylogged row with this id, so the user's
     * other entries are left unchanged.
     */
    public long UserJobHistoryUpdateLogged(String id, String user_id, String jobTitle, String companyName, String companyAddress, String startDate, String endDate) {
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("job_title", jobTitle);
        contentValues.put("company_name", companyName);
        contentValues.put("company_address", companyAddress);
        contentValues.put("start_date", startDate);
        contentValues.put("end_date", endDate);

        long rowsUpdated = database.update("jobhistorylogged", contentValues, "id" + " = ?", new String[]{String.valueOf(id)});

        close();
        return rowsUpdated;
    }

    /**
     * Rewrites the four address fields of the row with this id. Returns the number of rows
     * changed, 0 when none matched.
     */
    public long UserAddressUpdateLogged(String id, String user_id, String unionName, String areaName, String permanentAddress, String presentAddress) {
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("union_name", unionName);
        contentValues.put("area_name", areaName);
        contentValues.put("permanent_address", permanentAddress);
        contentValues.put("present_address", presentAddress);

        long rowsUpdated = database.update("useraddresslogged", contentValues, "id" + " = ?", new String[]{String.valueOf(id)});

        close();
        return rowsUpdated;
    }

    /**
     * Lists users whose profile has the given blood_group and a blood_donor value equal to 0, one
     * row per user, sorted by name ascending.
     */
    public ArrayList<DonorUserData> getDonorUser(String filtarName){
        ArrayList<DonorUserData> temp = new ArrayList<DonorUserData>();
        // Columns are aliased so getColumnIndex can find them by their bare names. Although
        // written as a LEFT JOIN, the WHERE test on userprofilelogged.blood_group drops users with
        // no profile row, because their NULL blood_group never equals the bound value. GROUP BY
        // users.user_id keeps one row per user when several profile rows exist.
        Cursor cursor = database.rawQuery("SELECT users.user_id as user_id, users.name as name, users.email as email , users.phone as phone, " +
                "userprofilelogged.blood_group as blood_group, " +
                "userprofilelogged.last_blood_date as last_blood_date, userprofilelogged.blood_donor as blood_donor, " +
                "userprofilelogged.profile_picture as profile_picture, userprofilelogged.hide_mobile_number as hide_mobile_number" +
                " "+"FROM users" +
                " "+"LEFT JOIN userprofilelogged ON users.user_id = userprofilelogged.user_id" +
                " "+"WHERE userprofilelogged.blood_group"+" "+"=? and userprofilelogged.blood_donor=0 group by users.user_id order by users.name ASC",
                new String[]{String.valueOf(filtarName)});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String email = cursor.getString(cursor.getColumnIndex("email"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                String blood_group = cursor.getString(cursor.getColumnIndex("blood_group"));
                String last_blood_date = cursor.getString(cursor.getColumnIndex("last_blood_date"));
                // blood_donor is read as a string, so the stored 0 that passed the filter comes
                // back as "0".
                String blood_donor = cursor.getString(cursor.getColumnIndex("blood_donor"));
                String profile_picture = cursor.getString(cursor.getColumnIndex("profile_picture"));
                String hide_mobile_number = cursor.getString(cursor.getColumnIndex("hide_mobile_number"));

                temp.add(new DonorUserData(user_id,name,email,phone,blood_group,last_blood_date,blood_donor,profile_picture,hide_mobile_number));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return temp;
    }

    /**
     * Combines the donor filter of getDonorUser with a name substring match. The pattern is "%" +
     * filtarName + "%", so, for example, "ra" matches any name containing those letters, ignoring
     * ASCII case.
     */
    public ArrayList<DonorUserData> searchDonorUser(String bloodgroup,String filtarName) {
        ArrayList<DonorUserData> temp = new ArrayList<DonorUserData>();
        // This query has no GROUP BY or ORDER BY. A user with several matching profile rows
        // appears once per row, and results come in SQLite's own order rather than by name.
        Cursor cursor = database.rawQuery("SELECT users.user_id as user_id, users.name as name, users.email as email , users.phone as phone, " +
                        "userprofilelogged.blood_group as blood_group, " +
                        "userprofilelogged.last_blood_date as last_blood_date, userprofilelogged.blood_donor as blood_donor, " +
                        "userprofilelogged.profile_picture as profile_picture, userprofilelogged.hide_mobile_number as hide_mobile_number" +
                        " "+"FROM users" +
                        " "+"LEFT JOIN userprofilelogged ON users.user_id = userprofilelogged.user_id" +
                        " "+"WHERE userprofilelogged.blood_group"+" "+"=? and users.name"+" "+"like"+" "+"?"+
                        " "+"and userprofilelogged.blood_donor=0"
                , new String[]{String.valueOf(bloodgroup), "%" + filtarName + "%"});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String email = cursor.getString(cursor.getColumnIndex("email"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                String blood_group = cursor.getString(cursor.getColumnIndex("blood_group"));
                String last_blood_date = cursor.getString(cursor.getColumnIndex("last_blood_date"));
                String blood_donor = cursor.getString(cursor.getColumnIndex("blood_donor"));
                String profile_picture = cursor.getString(cursor.getColumnIndex("profile_picture"));
                String hide_mobile_number = cursor.getString(cursor.getColumnIndex("hide_mobile_number"));

                temp.add(new DonorUserData(user_id,name,email,phone,blood_group,last_blood_date,blood_donor,profile_picture,hide_mobile_number));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return temp;

    }


    /**
     * Reads every blood_group row. The three-argument DonorUserData constructor carries id, blood
     * and blood_name.
     */
    public ArrayList<DonorUserData> getBloodgroup(){
        ArrayList<DonorUserData> temp = new ArrayList<DonorUserData>();

        // SELECT * requires the table to have columns named id, blood and blood_name. If one is
        // missing, getColumnIndex returns -1 and the getString call fails.
        Cursor cursor = database.rawQuery("select * from blood_group", new String[]{});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String blood = cursor.getString(cursor.getColumnIndex("blood"));
                String blood_name = cursor.getString(cursor.getColumnIndex("blood_name"));
                temp.add(new DonorUserData(id, blood, blood_name));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return temp;
    }


}
