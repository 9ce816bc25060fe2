/*
 * Maps User objects to the USER table for greenDAO. It creates and drops the table, binds each
 * entity field to a numbered statement parameter for writes, and rebuilds entities from cursor
 * columns for reads. Bind indexes 1 to 16 and cursor offsets 0 to 15 follow one shared column
 * order, which is also the order of the CREATE TABLE list and the Properties ordinals. A new
 * column therefore has to go in at the same position in all four places. Null object fields are
 * left unbound and become NULL, while int and boolean fields are always bound.
 */
package com.raldevex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of User to table USER, with a Long key in column _id.
 */
public class UserDao extends AbstractDao<User, Long>
{
    /**
     * Same name as the quoted literal used in createTable and dropTable; the two have to stay in
     * step.
     */
    public static final String TABLENAME = "USER";

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept and no error is raised; with false,
        // creating the table a second time fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Object fields become nullable columns, while the primitive int and boolean fields become
        // INTEGER NOT NULL, which is why bindValues binds those fields unconditionally. The key
        // column is _id, and AUTOINCREMENT stops SQLite from reusing the row id of a deleted user.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ACCESS_TOKEN\" TEXT ," +
                "\"PHONE_NUMBER\" TEXT ," +
                "\"GENDER\" INTEGER NOT NULL ," +
                "\"ICON\" TEXT ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"CITY\" TEXT ," +
                "\"BABYS\" TEXT ," +
                "\"BABY_NUM\" INTEGER NOT NULL ," +
                "\"TUB_NUM\" INTEGER NOT NULL ," +
                "\"ENABLE\" INTEGER NOT NULL ," +
                "\"MYKODA_ID\" TEXT ," +
                "\"SHAREURL\" TEXT ," +
                "\"VIP\" INTEGER NOT NULL ," +
                "\"USERNAME\" TEXT ," +
                "\"IS_ANSWER\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Example: dropTable(db, true) runs DROP TABLE IF EXISTS "USER", which succeeds even when
        // the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clears the values left from the previous entity first; without this, a skipped null
        // field would keep the old value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, that is NULL, so SQLite picks a new row id for an
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(2, accessToken);
        }
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(3, phoneNumber);
        }
        // Primitive field, bound on every call to match its NOT NULL column.
        stmt.bindLong(4, entity.getGender());
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        stmt.bindLong(6, entity.getType());
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
        String babys = entity.getBabys();
        if (babys != null) {
            stmt.bindString(8, babys);
        }
        stmt.bindLong(9, entity.getBabyNum());
        stmt.bindLong(10, entity.getTubNum());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the read side turns
        // any non-zero value back into true.
        stmt.bindLong(11, entity.getEnable() ? 1L : 0L);
        String mykodaId = entity.getMykodaId();
        if (mykodaId != null) {
            stmt.bindString(12, mykodaId);
        }
        String shareurl = entity.getShareurl();
        if (shareurl != null) {
            stmt.bindString(13, shareurl);
        }
        stmt.bindLong(14, entity.getVIP());
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(15, username);
        }
        stmt.bindLong(16, entity.getIsAnswer());
    }

    /**
     * Same indexes and null handling as the DatabaseStatement version above; a change to one has
     * to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(2, accessToken);
        }
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(3, phoneNumber);
        }
        stmt.bindLong(4, entity.getGender());
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        stmt.bindLong(6, entity.getType());
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
        String babys = entity.getBabys();
        if (babys != null) {
            stmt.bindString(8, babys);
        }
        stmt.bindLong(9, entity.getBabyNum());
        stmt.bindLong(10, entity.getTubNum());
        stmt.bindLong(11, entity.getEnable() ? 1L : 0L);
        String mykodaId = entity.getMykodaId();
        if (mykodaId != null) {
            stmt.bindString(12, mykodaId);
        }
        String shareurl = entity.getShareurl();
        if (shareurl != null) {
            stmt.bindString(13, shareurl);
        }
        stmt.bindLong(14, entity.getVIP());
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(15, username);
        }
        stmt.bindLong(16, entity.getIsAnswer());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the row's first column after offset; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Cursor offsets are 0-based while bind indexes are 1-based, so column k is parameter k+1.
        // For example, babys is read at offset 7 and bound at index 8.
        return new User( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accessToken
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phoneNumber
                cursor.getInt(offset + 3), // gender
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
                cursor.getInt(offset + 5), // type
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // city
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // babys
                cursor.getInt(offset + 8), // babyNum
                cursor.getInt(offset + 9), // tubNum
                cursor.getShort(offset + 10) != 0, // enable
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mykodaId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // shareurl
                cursor.getInt(offset + 13), // VIP
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // username
                cursor.getInt(offset + 15) // isAnswer
        );
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Fills an existing User in place with the same offsets as the constructor form; a NULL
        // text column resets the field to null rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccessToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhoneNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.getInt(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBabys(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBabyNum(cursor.getInt(offset + 8));
        entity.setTubNum(cursor.getInt(offset + 9));
        // getShort compared with zero: a stored 1 reads as true and 0 reads as false.
        entity.setEnable(cursor.getShort(offset + 10) != 0);
        entity.setMykodaId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShareurl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVIP(cursor.getInt(offset + 13));
        entity.setUsername(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsAnswer(cursor.getInt(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Runs after an insert with the new row id; storing it in the entity makes a later update
        // or delete of the same object hit that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Needs a non-null entity; returns true once an id is set, for example after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Query handles, one per column, each giving the ordinal, the Java type, the property name,
     * the key flag and the column name. The ordinals equal the cursor offsets. UserUtils uses
     * AccessToken.eq to find a user by token.
     */
    public static class Properties
    {
        /**
         * Only Id is flagged as the primary key, and its column name _id differs from the property
         * name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccessToken = new Property(1, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property PhoneNumber = new Property(2, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property Gender = new Property(3, int.class, "gender", false, "GENDER");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
        public final static Property Babys = new Property(7, String.class, "babys", false, "BABYS");
        public final static Property BabyNum = new Property(8, int.class, "babyNum", false, "BABY_NUM");
        public final static Property TubNum = new Property(9, int.class, "tubNum", false, "TUB_NUM");
        /**
         * Declared boolean while the column holds the INTEGER values 0 and 1.
         */
        public final static Property Enable = new Property(10, boolean.class, "enable", false, "ENABLE");
        public final static Property MykodaId = new Property(11, String.class, "mykodaId", false, "MYKODA_ID");
        public final static Property Shareurl = new Property(12, String.class, "shareurl", false, "SHAREURL");
        public final static Property VIP = new Property(13, int.class, "VIP", false, "VIP");
        public final static Property Username = new Property(14, String.class, "username", false, "USERNAME");
        public final static Property IsAnswer = new Property(15, int.class, "isAnswer", false, "IS_ANSWER");
    }
}
