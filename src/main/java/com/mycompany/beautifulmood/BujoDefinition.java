/*
 * Declares the named properties of one bujo record and registers them, in one fixed list, on a
 * schema named "BujoPBO" that a() returns. String-valued properties use the two-type-parameter f
 * form and the rest use b_2. Each property is built with a name and later given the same name
 * again through j, so the string literals in both places must stay in step.
 */
package com.mycompany.beautifulmood;

public class BujoDefinition implements b.a.r.h {
    public final b.a.r.f<String, BujoDefinition> objectName = new b.a.r.f<>("objectName");
    public final b.a.r.f<String, BujoDefinition> mainBujoImageLocation = new b.a.r.f<>("mainBujoImageLocation");
    public final b.a.r.f<String, BujoDefinition> iconLocation = new b.a.r.f<>("iconLocation");
    public final b.a.r.f<String, BujoDefinition> topHowYouImageLocation = new b.a.r.f<>("topHowYouImageLocation");
    public final b.a.r.f<String, BujoDefinition> bottomHowYouImageLocation = new b.a.r.f<>("bottomHowYouImageLocation");
    public final b.a.r.f<String, BujoDefinition> mainBujoURL = new b.a.r.f<>("mainBujoURL");
    public final b.a.r.f<String, BujoDefinition> iconURL = new b.a.r.f<>("iconURL");
    public final b.a.r.f<String, BujoDefinition> topImageURL = new b.a.r.f<>("topImageURL");
    public final b.a.r.f<String, BujoDefinition> bottomImageURL = new b.a.r.f<>("bottomImageURL");
    public final b.a.r.b_2<BujoDefinition> objectID = new b.a.r.b_2<>("objectID");
    public final b.a.r.b_2<BujoDefinition> defaultColorSwatchID = new b.a.r.b_2<>("defaultColorSwatchID");
    public final b.a.r.b_2<BujoDefinition> isDisabled = new b.a.r.b_2<>("isDisabled");
    public final b.a.r.b_2<BujoDefinition> isFree = new b.a.r.b_2<>("isFree");
    public final b.a.r.b_2<BujoDefinition> bgColor=new b.a.r.b_2<>("bgColor");
    public final b.a.r.b_2<BujoDefinition> lastUpdated=new b.a.r.b_2<>("lastUpdated");
    public final b.a.r.b_2<BujoDefinition> isNew=new b.a.r.b_2<>("isNew");
    public final b.a.r.b_2<BujoDefinition> isSuggested=new b.a.r.b_2<>("isSuggested");
    public final b.a.r.f<String, BujoDefinition> mainBujoURLdark = new b.a.r.f<>("mainBujoURLdark");
    public final b.a.r.f<String, BujoDefinition> iconURLdark = new b.a.r.f<>("iconURLdark");
    public final b.a.r.f<String, BujoDefinition> topImageURLdark = new b.a.r.f<>("topImageURLdark");
    public final b.a.r.f<String, BujoDefinition> bottomImageURLdark = new b.a.r.f<>("bottomImageURLdark");
    public final b.a.r.f<String, BujoDefinition> createdBy=new b.a.r.f<>("createdBy");
    /**
     * Built in the constructor body, which runs after every property field initializer, so all
     * properties exist when they are handed over; a property left out of that list is not passed
     * to the schema.
     */
    public final b.a.r.j schema;

    public BujoDefinition (){
        // Passes this instance and all 22 property fields in declaration order, from objectName
        // through createdBy.
        schema = new b.a.r.j(this, "BujoPBO", objectName, mainBujoImageLocation, iconLocation,topHowYouImageLocation,bottomHowYouImageLocation,
                mainBujoURL,iconURL,topImageURL,bottomImageURL,objectID,defaultColorSwatchID,isDisabled,isFree,bgColor,lastUpdated,isNew,isSuggested,
		mainBujoURLdark,iconURLdark,topImageURLdark,bottomImageURLdark,createdBy);
        // Runs only after the schema is built, giving each of the 22 properties the same string it
        // was constructed with.
        objectName.j("objectName");
        mainBujoImageLocation.j("mainBujoImageLocation");
        iconLocation.j("iconLocation");
        topHowYouImageLocation.j("topHowYouImageLocation");
        bottomHowYouImageLocation.j("bottomHowYouImageLocation");
        mainBujoURL.j("mainBujoURL");
        iconURL.j("iconURL");
        topImageURL.j("topImageURL");
        bottomImageURL.j("bottomImageURL");
        objectID.j("objectID");
        defaultColorSwatchID.j("defaultColorSwatchID");
        isDisabled.j("isDisabled");
        isFree.j("isFree");
        bgColor.j("bgColor");
        lastUpdated.j("lastUpdated");
        isNew.j("isNew");
        isSuggested.j("isSuggested");
	mainBujoURLdark.j("mainBujoURLdark");
        iconURLdark.j("iconURLdark");
        topImageURLdark.j("topImageURLdark");
        bottomImageURLdark.j("bottomImageURLdark");
        createdBy.j("createdBy");
    }

    @Override
    public b.a.r.j a() {
        return schema;
    }
}
