package com.mycompany.beautifulmood;

/**
 * Holds the AppController and passes it with each event to BackupManager.requestBackupsAfterImport.
 */
final class BackupManagerListener implements b.a.w.f1.b_2 {
    private final AppController owner;
    
    private BackupManagerListener(AppController owner) {
        this.owner = owner;
    }
    
    public static b.a.w.f1.b_2 create(AppController owner) {
        return new BackupManagerListener(owner);
    }
    
    @Override
    public void p(b.a.w.f1.a_2 event) {
        BackupManager.requestBackupsAfterImport(this.owner);
    }
}
