/*
 * Connects the in-app purchase layer to a remote receipt store. createCallback returns the
 * purchase callback. On a purchase, it converts the receipt with toReceipt and posts it through
 * submitReceipt, then reports the outcome. It next stores an expiry one week ahead in settings
 * and, if the purchase started on the PlanChooser screen, moves on with navigateAfterPayment. On a
 * restore request, it pulls the user's receipts through fetchReceipts, keyed by the stored
 * PremiumEmail setting.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PremiumReceiptService {

  private static b.a.p.e_2[] fetchReceipts() {
    SettingsDatabase settings = new SettingsDatabase();
    List<b.a.p.e_2> items = new ArrayList<>();
    b.a.l.a0.b_2 request = b.a.l.a0.d_2.b("https://api.example/receipts");
    request.p("username", settings.getSetting("PremiumEmail"));
    request.p("X-API-KEY", "YOUR_API_KEY");

    request.q();
    // Each returned record becomes one purchase receipt. Times arrive in seconds and are scaled to
    // milliseconds for Date. A value of -1 for cancellation or expiry leaves that field unset.
    for (b.a.r.h item : (List<b.a.r.h>) (List) request.m(Receipt.class).b()) {
      Receipt r = (Receipt) item;
      b.a.p.e_2 exist = new b.a.p.e_2();
      exist.x(r.transactionId.b());
      exist.v(r.sku.b());
      // The value is widened to long before multiplying. An int product would overflow for any
      // time past about 2,147,483 seconds.
      long thisTime = 1000 * (long) r.purchaseDate.l();
      exist.t(new Date(thisTime));

      exist.u(1);

      long lastTime = r.cancellationDate.l();
      if (lastTime != -1) {
        exist.p(new Date(1000 * lastTime));
      }

      long expiryTime = r.expiryDate.l();
      if (expiryTime != -1) {
        exist.q(new Date(1000 * expiryTime));
      }
      System.out.println("fetch: " + r.sku.b());
      items.add(exist);
    }

    return items.toArray(new b.a.p.e_2[items.size()]);
  }

  private static Receipt toReceipt(b.a.p.e_2 receipt, int expiryTime) {
    Receipt result = new Receipt();
    result.transactionId.k(receipt.m());
    result.sku.k(receipt.k());
    // Milliseconds are divided back to whole seconds and narrowed to int, the unit that
    // fetchReceipts multiplies out again.
    result.purchaseDate.k((int) (receipt.i().getTime() / 1000));
    result.storeCode.k(receipt.h());
    result.orderData.k(receipt.l());
    SettingsDatabase settings = new SettingsDatabase();
    result.username.k(settings.getSetting("PremiumEmail"));
    // A new submission starts with no cancellation and no validation, both written as -1, the same
    // marker fetchReceipts treats as absent.
    result.cancellationDate.k(-1);
    result.expiryDate.k(expiryTime);
    result.lastValidated.k(-1);
    return result;
  }

  public static b.a.p.f createCallback() {
    return new b.a.p.f() {

      @Override
      public void a(b.a.p.e_2 receipt, b.a.x.n<Boolean> paymentResult) {
        System.out.println("Submitting...");

        // The expiry is the timestamp seven days from now. The GMT offset is subtracted only in
        // the copy sent to the server; the unadjusted value is the one saved locally.
        int semesteri = DateUtils.computeTimestamp(DateUtils.addDays(new Date(), 7), true);

        boolean hasBeenSubmitted = submitReceipt(receipt, semesteri - DateUtils.getGmtOffset());
        System.out.println("hasBeenSubmitted:" + hasBeenSubmitted);
        // The outcome is reported first. The expiry below is stored whether or not the server
        // accepted the receipt.
        paymentResult.b(hasBeenSubmitted);

        AppController app = new AppController();
        app.settings.putString("SubscriptionExpiry",
            Integer.toString(semesteri));

        // Navigation happens only when the current screen's name equals PlanChooser, ignoring
        // case; a null name skips it.
        String screenBeforeRequest = b.a.w.i.h().p1();
        if (screenBeforeRequest != null && screenBeforeRequest.equalsIgnoreCase("PlanChooser")) {
          navigateAfterPayment(app);
        }

      }

      @Override
      public void b(b.a.x.n<b.a.p.e_2[]> fetchResult) {
        System.out.println("Fetching...");
        fetchResult.b(fetchReceipts());
      }
    };

  }

  public static void navigateAfterPayment(AppController app) {
    app.pendingTarget = app.localizeText(
        "You're in! You can now use all of the premium features of Beautiful Mood!");
    String navType = app.settings.getSetting("NavAfterPayment");
    System.out.println("navType:" + navType);
    // Any value other than Settings or BujoDisplay (compared ignoring case) falls through to the
    // theme chooser.
    if (navType.equalsIgnoreCase("Settings")) {
      SettingsScreen theForm = new SettingsScreen(app);
      app.showWithLabel(theForm.buildSettingsForm(), "SettingsForm");
    } else if (navType.equalsIgnoreCase("BujoDisplay")) {
      new BujoMonthScreen(app).render(false, false);
    } else {
      new ThemeChooser(app).open();
    }
  }

  private static boolean submitReceipt(b.a.p.e_2 receipt, int expiryTime) {
    Receipt submittedReceipt = toReceipt(receipt, expiryTime);
    b.a.l.a0.b_2 request = b.a.l.a0.d_2.c("https://api.example/enterReceipt");
    request.q();
    request.p("X-API-KEY", "YOUR_API_KEY");
    request.g(submittedReceipt);
    int responseCode = request.l(Receipt.class).a();

    System.out.println("responseCode:" + responseCode);

    // Only status 200 counts as success; any other code, including other 2xx codes, yields false.
    return responseCode == 200;
  }
}
