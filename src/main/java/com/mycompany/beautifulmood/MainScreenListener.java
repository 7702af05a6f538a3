package com.mycompany.beautifulmood;

final class MainScreenListener implements b.a.w.f1.b_2 {
    /**
     * One shared, stateless instance. Every event opens the terms and conditions page.
     */
    private static final MainScreenListener INSTANCE = new MainScreenListener();
    
    private MainScreenListener() {
    }
    
    public static b.a.w.f1.b_2 getInstance() {
        return INSTANCE;
    }
    
    @Override
    public void p(b.a.w.f1.a_2 event) {
        b.a.w.t.e0().B("https://www.journal.example/terms-conditions");
    }
}
