/*
 * Stores and reads customer records in three local tables: NewhCrma through CrmInfo, NewhCrmb
 * through CrmPot and NewhCrmc through CrmWant. Saves open a writable database from the SQLite
 * helper, copy bean fields into ContentValues and insert with CONFLICT_REPLACE. List saves wrap
 * all their inserts in one transaction, and saving a single CrmInfo also increments BNum on the
 * matching NewhInfo row within the same transaction. Every write catches its exceptions and only
 * prints them, so callers get no sign of failure. Reads return the logged-in account's rows,
 * newest Time first.
 */
package com.velnenix.service.imp;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velnenix.bean.CrmInfo;
import com.velnenix.bean.CrmPot;
import com.velnenix.bean.CrmWant;
import com.velnenix.constant.Constant;
import com.velnenix.db.SQLite;
import com.velnenix.service.HouseCrmService;

import java.util.List;

/**
 * Function:客户
 */
public class HouseCrmServiceImp extends AConfig implements HouseCrmService {

    @Override
    public void saveCrmInfo(CrmInfo c) {
        SQLiteDatabase db = SQLite.getWritable();
        SQLiteStatement s = null;
        try {
            // The insert and the BNum increment share this transaction. If either throws,
            // setTransactionSuccessful is skipped and endTransaction in finally rolls both back,
            // so the counter never changes without the row.
            db.beginTransaction();

            ContentValues cv = new ContentValues();
            cv.put("Id", c.getId());
            cv.put("Uid", c.getUid());
            cv.put("Sid", c.getSid());
            cv.put("AA", c.getAa());
            cv.put("AB", c.getAb());
            cv.put("AC", c.getAc());
            cv.put("AK", c.getAk());
            cv.put("AO", c.getAo());
            cv.put("State", c.getState());
            cv.put("Time", c.getTime());
            // CONFLICT_REPLACE replaces a conflicting existing row instead of failing the insert.
            db.insertWithOnConflict("NewhCrma", null, cv, SQLiteDatabase.CONFLICT_REPLACE);

            // Each saved customer adds 1 to BNum of the NewhInfo row with the same Sid, for
            // example 4 becomes 5; when no row has that Sid, nothing changes.
            s = db.compileStatement("UPDATE NewhInfo SET BNum=(BNum+1) WHERE Sid=?");
            s.bindString(1, c.getSid());
            s.executeUpdateDelete();

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still runs after this return, so the transaction is ended and the
            // database and statement are released before the method leaves.
            return;
        } finally {
            db.endTransaction();
            SQLite.close(db, s);
        }
    }

    @Override
    public void updateCrmaTimeById(String id, long time,String remark,int tid) {
        SQLiteDatabase db = SQLite.getWritable();
        try {
            // tid picks the table: 1 means NewhCrma and 2 means NewhCrmb, and any other value
            // updates nothing; the remark is written to AK.
            if(tid==1){
                SQLite.update(db, "UPDATE NewhCrma SET Time=?, AK=? WHERE Id=?", time, remark,id);
            }else if(tid==2){
                SQLite.update(db, "UPDATE NewhCrmb SET Time=?, AK=? WHERE Id=?", time, remark,id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SQLite.close(db);
        }
    }

    @Override
    public void saveCrmInfo(List<CrmInfo> ls) {
        SQLiteDatabase db = SQLite.getWritable();
        try {
            db.beginTransaction();
            // One ContentValues is reused for every item; cv.clear() after each insert keeps one
            // item's values from carrying into the next.
            ContentValues cv = new ContentValues();
            for (CrmInfo c : ls) {
                cv.put("Id", c.getId());
                cv.put("Uid", c.getUid());
                cv.put("Sid", c.getSid());
                cv.put("AA", c.getAa());
                cv.put("AB", c.getAb());
                cv.put("AC", c.getAc());
                cv.put("AK", c.getAk());
                cv.put("AO", c.getAo());
                cv.put("State", c.getState());
                cv.put("Time", c.getTime());
                // Unlike the single save, the list save does not touch NewhInfo.BNum.
                db.insertWithOnConflict("NewhCrma", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                cv.clear();
            }

            // Reached only when every insert succeeds; an exception partway through rolls back the
            // whole list, and an empty list commits no rows.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            db.endTransaction();
            SQLite.close(db);
        }
    }

    @Override
    public void saveCrmWant(CrmWant c) {
        SQLiteDatabase db = SQLite.getWritable();
        try {
            // No transaction is opened here: it is a single insert, and a failure is only printed.
            ContentValues cv = new ContentValues();
            cv.put("Id", c.getId());
            cv.put("Uid", c.getUid());
            cv.put("AA", c.getAa());
            cv.put("AB", c.getAb());
            cv.put("AC", c.getAc());
            cv.put("AO", c.getAo());
            cv.put("Num", c.getNum());
            cv.put("State", c.getState());
            cv.put("Time", c.getTime());
            db.insertWithOnConflict("NewhCrmc", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            SQLite.close(db);
        }
    }

    @Override
    public void saveCrmPot(CrmPot c) {
        SQLiteDatabase db = SQLite.getWritable();
        try {
            ContentValues cv = new ContentValues();
            cv.put("Id", c.getId());
            cv.put("Uid", c.getUid());
            cv.put("AA", c.getAa());
            cv.put("AB", c.getAb());
            cv.put("AC", c.getAc());
            cv.put("AO", c.getAo());
            cv.put("AK", c.getAk());
            cv.put("Sid", c.getSid());
            cv.put("State", c.getState());
            cv.put("Time", c.getTime());
            // CrmPot rows go to NewhCrmb and also carry Sid and AK, which CrmWant rows in NewhCrmc
            // do not.
            db.insertWithOnConflict("NewhCrmb", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            SQLite.close(db);
        }
    }

    @Override
    public void saveCrmWant(List<CrmWant> ls) {
        SQLiteDatabase db = SQLite.getWritable();
        try {
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            for (CrmWant c : ls) {
                cv.put("Id", c.getId());
                cv.put("Uid", c.getUid());
                cv.put("AA", c.getAa());
                cv.put("AB", c.getAb());
                cv.put("AC", c.getAc());
                cv.put("AO", c.getAo());
                cv.put("Num", c.getNum());
                cv.put("State", c.getState());
                cv.put("Time", c.getTime());
                db.insertWithOnConflict("NewhCrmc", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                cv.clear();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            db.endTransaction();
            SQLite.close(db);
        }
    }

    @Override
    public List<CrmInfo> getCrmInfos(String state) {
        String sql;
        String[] args;
        // The string "0" means no state filter, so every row of the account is returned; any other
        // string is compared with State.
        if("0".equals(state)){
             sql = "SELECT * FROM NewhCrma  WHERE Uid=? ORDER BY Time DESC";
             args = new String[]{String.valueOf(Constant.ACCOUNT.getUid())};
        }else{
             sql = "SELECT * FROM NewhCrma  WHERE Uid=?  AND  State=?  ORDER BY Time DESC";
             args = new String[]{String.valueOf(Constant.ACCOUNT.getUid()),state};
        }

        return SQLite.getFetchAll(sql, args, CrmInfo.class);
    }

    @Override
    public List<CrmWant> getCrmWants() {
        // Lists NewhCrmc rows of the logged-in account in any state.
        String sql = "SELECT * FROM NewhCrmc  WHERE Uid=?  ORDER BY Time DESC";
        String[] args = new String[]{String.valueOf(Constant.ACCOUNT.getUid())};
        return SQLite.getFetchAllNew(sql, args, CrmWant.class);
    }

    @Override
    public List<CrmPot> getCrmPot() {
        String sql = "SELECT * FROM NewhCrmb  WHERE Uid=?  ORDER BY Time DESC";
        String[] args = new String[]{String.valueOf(Constant.ACCOUNT.getUid())};
        return SQLite.getFetchAllNew(sql, args, CrmPot.class);
    }

    @Override
    public void saveCrmPot(List<CrmPot> ls) {
        SQLiteDatabase db = SQLite.getWritable();
        try {
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            for (CrmPot c : ls) {
                cv.put("Id", c.getId());
                cv.put("Uid", c.getUid());
                cv.put("Sid", c.getSid());
                cv.put("AA", c.getAa());
                cv.put("AB", c.getAb());
                cv.put("AC", c.getAc());
                cv.put("AK", c.getAk());
                cv.put("AO", c.getAo());
                cv.put("State", c.getState());
                cv.put("Time", c.getTime());
                db.insertWithOnConflict("NewhCrmb", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                // Clearing after each insert matters because CrmPot fields are copied into the
                // same ContentValues on every pass.
                cv.clear();
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            db.endTransaction();
            SQLite.close(db);
        }
    }
}
