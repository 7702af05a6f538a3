/*
 * Declares three properties, passes each its own quoted name through j, and exposes them all
 * through the descriptor that a() returns.
 */
package com.mycompany.beautifulmood;

public class BujoNameTranslation implements b.a.r.h
{
    public final b.a.r.f<String, BujoDefinition> bujoName = new b.a.r.f<String, BujoDefinition>("bujoName");
    public final b.a.r.b_2<BujoDefinition> languageId = new b.a.r.b_2<BujoDefinition>("languageID");
    public final b.a.r.b_2<BujoDefinition> remoteBujoId = new b.a.r.b_2<BujoDefinition>("remoteBujoID");
    /**
     * Field initializers run in textual order, so the three properties already exist when passed
     * here; moving this line above them would pass nulls.
     */
    public final b.a.r.j descriptor = new b.a.r.j(this, "BujoNameTranslationPBO", bujoName, languageId, remoteBujoId);

    @Override
    public b.a.r.j a() {
        return descriptor;
    }

    public BujoNameTranslation()
    {
        bujoName.j("bujoName");
        languageId.j("languageID");
        remoteBujoId.j("remoteBujoID");
    }

}
