/*
 * Describes the local premium-user table as three String-typed columns, each also named in the
 * constructor, grouped into the table object returned by a().
 */
package com.mycompany.beautifulmood;

/**
 * handles the persistent storage of the premium user
 * using a local database
 */
public class PremiumUserPBO implements b.a.r.h
{
    public final b.a.r.f<String, PremiumUserPBO> emailAddress =  new b.a.r.f("emailAddress");

    public final b.a.r.f<String, PremiumUserPBO> encryptedPassword =  new b.a.r.f("encryptedPassword");

    public final b.a.r.f<String, PremiumUserPBO> deviceGUID =  new b.a.r.f("deviceGUID");

    /**
     * This line must stay below the three column fields, because initialisers run in declaration
     * order and an earlier placement would pass nulls.
     */
    public final b.a.r.j premiumUserTable = new b.a.r.j(this, "PremiumUserPBO", emailAddress, encryptedPassword, deviceGUID);

    public PremiumUserPBO()
    {
        emailAddress.j("emailAddress");
        encryptedPassword.j("encryptedPassword");
        deviceGUID.j("deviceGUID");
    }

    @Override
    public b.a.r.j a()
    {
        return premiumUserTable;
    }
}
