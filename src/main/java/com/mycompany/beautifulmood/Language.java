/*
 * Holds one selectable language as three package-private fields, all set by the one constructor.
 */
package com.mycompany.beautifulmood;

/**
 * One language the app can be shown in: its display name, its LanguageID and its phrase file.
 */
public class Language {
    String name;
    int id;
    String fileName;

    public Language(String name, int id, String fileName) {
        this.name = name;
        this.id = id;
        this.fileName = fileName;
    }
}
