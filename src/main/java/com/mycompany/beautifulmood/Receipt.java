/*
 * Declares nine properties, five of them typed with String and four with b_2, registers them with
 * the descriptor named ReceiptPBO that a() returns, and passes each its own quoted name through j.
 */
package com.mycompany.beautifulmood;

/**
 * Property business object holding a store purchase receipt.
 */
public class Receipt implements b.a.r.h {
  /**
   * The quoted names need not match the field names: transactionId uses "transactionID" and
   * orderData uses "orderdata".
   */
  public final b.a.r.f<String, Receipt> transactionId =
          new b.a.r.f<String, Receipt>("transactionID");

  public final b.a.r.f<String, Receipt> username =
          new b.a.r.f<String, Receipt>("username");


  /** Stock-keeping unit of the purchased item **/
  public final b.a.r.f<String, Receipt> sku =
          new b.a.r.f<String, Receipt>("sku");

  public final b.a.r.f<String, Receipt> orderData =
          new b.a.r.f<String, Receipt>("orderdata");

  public final b.a.r.f<String, Receipt> storeCode =
          new b.a.r.f<String, Receipt>("storeCode");

  public final b.a.r.b_2<Receipt> purchaseDate =
          new b.a.r.b_2<Receipt>("purchaseDate");

  public final b.a.r.b_2<Receipt> expiryDate =
          new b.a.r.b_2<Receipt>("expiryDate");

  public final b.a.r.b_2<Receipt> cancellationDate =
          new b.a.r.b_2<Receipt>("cancellationDate");

  public final b.a.r.b_2<Receipt> lastValidated =
          new b.a.r.b_2<Receipt>("lastValidated");

  /**
   * The properties are listed in declaration order; because initializers run top to bottom, every
   * property is built before this line.
   */
  public final b.a.r.j descriptor =
          new b.a.r.j(this, "ReceiptPBO",
              transactionId, username, sku, orderData, storeCode, purchaseDate, expiryDate, cancellationDate,
          lastValidated);

  @Override
  public b.a.r.j a() {
    return descriptor;
  }

  public Receipt()
  {
    // Each j argument repeats the string from that property's constructor, so renaming one means
    // changing both places.
    transactionId.j("transactionID");
    username.j("username");
    sku.j("sku");
    orderData.j("orderdata");
    storeCode.j("storeCode");
    purchaseDate.j("purchaseDate");
    expiryDate.j("expiryDate");
    cancellationDate.j("cancellationDate");
    lastValidated.j("lastValidated");
  }
}
