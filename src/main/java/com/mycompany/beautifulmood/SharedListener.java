package com.mycompany.beautifulmood;

/**
 * A stateless shared instance. Every click goes to PremiumScreen.openPrivacyPolicy.
 */
final class SharedListener implements b.a.w.f1.b_2 {
   private static final SharedListener INSTANCE = new SharedListener();

   private SharedListener() {
   }

   public static b.a.w.f1.b_2 instance() {
      return INSTANCE;
   }

   @Override
   public void p(b.a.w.f1.a_2 event) {
      PremiumScreen.openPrivacyPolicy();
   }
}
