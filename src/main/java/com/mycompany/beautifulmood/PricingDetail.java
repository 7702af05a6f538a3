/*
 * Declares seven properties, registers them with the descriptor named PricingDetailPBO that a()
 * returns, and in the constructor passes each property's own quoted name to j.
 */
package com.mycompany.beautifulmood;

/** Property business object holding the pricing details of a purchasable item */
public class PricingDetail implements b.a.r.h {

  public final b.a.r.f<String, PricingDetail> subtype =
          new b.a.r.f<String, PricingDetail>("subtype");

  /** Price of item, including currency */
  public final b.a.r.f<String, PricingDetail> price =
          new b.a.r.f<String, PricingDetail>("price");

  /** Price of item, excluding currency */
  public final b.a.r.f<String, PricingDetail> priceNoCurrency =
          new b.a.r.f<String, PricingDetail>("priceNoCurrency");

  public final b.a.r.b_2<PricingDetail> initialSaleEnds =
          new b.a.r.b_2<PricingDetail>("initialSaleEnds");

  public final b.a.r.b_2<PricingDetail> otherSaleEnds =
          new b.a.r.b_2<PricingDetail>("otherSaleEnds");

  public final b.a.r.b_2<PricingDetail> regularSaleEnds =
          new b.a.r.b_2<PricingDetail>("regularSaleEnds");

  public final b.a.r.b_2<PricingDetail> couldntFindLocale =
          new b.a.r.b_2<PricingDetail>("couldntFindLocale");

  /**
   * Initializers run top to bottom, so all seven properties exist here; they are handed over in
   * this listed order, with couldntFindLocale ahead of regularSaleEnds rather than in declaration
   * order.
   */
  public final b.a.r.j descriptor =
          new b.a.r.j(this, "PricingDetailPBO",
              subtype, price, priceNoCurrency, initialSaleEnds, otherSaleEnds, couldntFindLocale, regularSaleEnds);

  @Override
  public b.a.r.j a() {
    return descriptor;
  }

    public PricingDetail()
    {
            // j is called in declaration order, which differs from the descriptor's order for the
            // last two properties.
            subtype.j("subtype");
            price.j("price");
            priceNoCurrency.j("priceNoCurrency");
            initialSaleEnds.j("initialSaleEnds");
            otherSaleEnds.j("otherSaleEnds");
            regularSaleEnds.j("regularSaleEnds");
            couldntFindLocale.j("couldntFindLocale");
    }

}
