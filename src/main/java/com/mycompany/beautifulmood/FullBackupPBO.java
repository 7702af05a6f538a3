/*
 * Describes one local table of full-backup rows as five column fields. Each field is named again
 * in the constructor, and all five are grouped into the table object that a() returns for the
 * b.a.r.h interface.
 */
package com.mycompany.beautifulmood;

/**
 * handles the persistent storage of full backup data
 * using a local database
 */
public class FullBackupPBO implements b.a.r.h
{
    public final b.a.r.b_2<Object> premiumUserID =  new b.a.r.b_2("premiumUserID");

    public final b.a.r.f<String, Object> backupData =  new b.a.r.f("backupData");

    public final b.a.r.b_2<Object> backupYear =  new b.a.r.b_2("backupYear");

    public final b.a.r.b_2<Object> backupMonth =  new b.a.r.b_2("backupMonth");

    public final b.a.r.b_2<Object> backupTaken =  new b.a.r.b_2("backupTaken");

    /**
     * Fields initialise in declaration order, so this table line must stay below the five columns
     * it lists. Placed earlier, it would receive null references.
     */
    public final b.a.r.j fullBackupTable = new b.a.r.j(this, "FullBackupNewPBO", premiumUserID, backupData, backupYear, backupMonth, backupTaken);


    public FullBackupPBO()
    {
        premiumUserID.j("premiumUserID");
        backupData.j("backupData");
        backupYear.j("backupYear");
        backupMonth.j("backupMonth");
        backupTaken.j("backupTaken");
    }

    @Override
    public b.a.r.j a()
    {
        return fullBackupTable;
    }
}
