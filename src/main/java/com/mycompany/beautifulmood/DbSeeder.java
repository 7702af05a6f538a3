/*
 * Seeds stored data from bundled text files whose lines have the form 'id,text'. Each loader adds
 * a missing leading slash to the path, turns the resource into strings split on '\n', and skips
 * blank lines, lines whose part before the first comma is not an integer, and lines with empty
 * text. loadDailyPrompts rebuilds the DailyPrompts table and loadTranslations adds to a
 * translation table, both through batched multi-row INSERT statements on a new SettingsDatabase;
 * loadPhraseMap instead builds an in-memory map and hands it to PreferenceStore or SettingsStore.
 * An exception inside a loader's try block is passed as text to b.a.l.q.i and ends that load.
 */
package com.mycompany.beautifulmood;

import java.util.HashMap;

public class DbSeeder {
    public void loadDailyPrompts(String filePath){
        SettingsDatabase conn = new SettingsDatabase();
        
        // 'prompts.txt' becomes '/prompts.txt'; an empty filePath throws here, outside the try
        // block, so the exception reaches the caller.
        if(!filePath.substring(0, 1).equals("/")){
            filePath = "/" + filePath;
        }

        try{            
            // Rows per INSERT statement; 250 valid lines run as statements of 99, 99 and 52 rows.
            int insertsPerLoop = 99;           
            // Dropping first means each call replaces all earlier prompts instead of adding to
            // them.
            conn.execute("DROP TABLE IF EXISTS DailyPrompts");
            
            conn.execute(
                "CREATE TABLE IF NOT EXISTS DailyPrompts (\n"
                + "  ID int, \n"
                + "  PromptText varchar, \n"
                + "  DateEpoch int \n"
                + ")"
            );

            conn.execute("CREATE INDEX IF NOT EXISTS dateEpoch_idx "
                + "ON DailyPrompts (DateEpoch)");

            StringBuilder sb = new StringBuilder(
                "INSERT INTO DailyPrompts (ID, PromptText, DateEpoch) VALUES "
            );
            
            // Length of the bare statement header; the final step compares against it to tell
            // whether any rows are waiting, which still holds after a reset because the new header
            // has the same text.
            int extensionLength = sb.length();
            
            int groupSize = 0;
            
            Iterable<String> filenames = b.a.x.m.c(
                    b.a.l.y.I(
                        b.a.w.t.e0().k0(this.getClass(), filePath), "UTF-8"),
                    '\n'
            );
            
            
            for (String line: filenames) {
                if(line.trim().equals("")){
                    continue;
                }
                
                line = line.trim();
                
                if(line.substring(line.length() - 1).trim().equals("")){
                    line = line.substring(0, line.length() - 1);
                }
                        
                String rawPrompt = "";
                String trimmedPrompt = "";
                int rawId;
                int dateEpoch;
                
                try {
                    // Splits at the first comma only, so '5,Hello, world' gives id 5 and text
                    // 'Hello, world'; with no comma indexOf returns -1, substring throws and the
                    // line is skipped, as is a line with a non-numeric id.
                    int commaIndex = line.indexOf(",");
                    rawId = Integer.parseInt(line.substring(0, commaIndex));
                    rawPrompt = line.substring(commaIndex + 1);
                
                }
                catch(Exception err){
                    continue;
                }
                
                if(rawPrompt.trim().equals("")){
                    continue;
                }
                
                // The text goes inside single quotes in the SQL, so its quotes are escaped first;
                // the epoch then grows by 86400 seconds per id, so id 3 gives 1631664000 + 259200
                // = 1631923200.
                trimmedPrompt = TextUtils.escapeSingleQuotes(rawPrompt);
                        
                // Each prompt ID is a number of days after the base epoch.
                dateEpoch = 1631664000 + (rawId * 86400);
                
                // Append this set of values.
                sb.append("(" + rawId + ", '" + trimmedPrompt + "', " + dateEpoch + "), ");
                
                groupSize++;
                
                // If we've hit our limit of inserts per loop, then carry out
                // the inserts and begin a fresh loop.
                if(groupSize >= insertsPerLoop){
                    // Removes the trailing ', ' left by the last appended row, so the statement
                    // ends with a closing parenthesis.
                    sb.delete(sb.length() - 2, sb.length());
                    
                    sb.append("\n");
                    
                    String query = sb.toString();
                    
                    conn.execute(query);
                    
                    // A fresh builder with the same header starts the next batch, and groupSize
                    // resets with it.
                    sb = new StringBuilder(
                        "INSERT INTO DailyPrompts (ID, PromptText, DateEpoch) VALUES "
                    );
                    
                    groupSize = 0;
                }
            }
            
            // If we might have inserts to make and our last loop wasn't long
            // enough to trigger a clean run, then do a final clean-up.
            if(sb.length() > extensionLength){
                // Same trim as a full batch but without the newline; reached only when at least
                // one row was appended after the last execute.
                sb.delete(sb.length() - 2, sb.length());

                String query = sb.toString();

                conn.execute(query);
            }
            
        } catch(Exception e){
            // A failure from execute or from reading stops the loop; batches already executed are
            // not undone here.
            b.a.l.q.i(e.toString());
        }
    }
    
    public void loadTranslations(String filePath, int languageId){
        SettingsDatabase conn = new SettingsDatabase();
        
        if(!filePath.substring(0, 1).equals("/")){
            filePath = "/" + filePath;
        }

        try{
            String queryStart = "INSERT INTO Translations (LanguageID, PhraseID, Phrase) VALUES ";           
            
            // Language 1 writes to EnglishTranslations with the id as EnglishTranslationID; any
            // other language writes to Translations with languageId as an extra first column. No
            // table is created or cleared here.
            if(languageId == 1){
                queryStart = "INSERT INTO EnglishTranslations (EnglishTranslationID, Phrase) VALUES ";           
            }

            int insertsPerLoop = 99;

            StringBuilder sb = new StringBuilder(queryStart);
            
            int groupSize = 0;
            
            Iterable<String> filenames = b.a.x.m.c(
                    b.a.l.y.I(
                        b.a.w.t.e0().k0(this.getClass(), filePath), "UTF-8"),
                    '\n'
            );
            
            
            for (String line: filenames) {
                if(line.trim().equals("")){
                    continue;
                }
                
                line = line.trim();
                
                if(line.substring(line.length() - 1).trim().equals("")){
                    line = line.substring(0, line.length() - 1);
                }
                        
                String rawPhrase = "";
                String trimmedPhrase = "";
                int rawId;
                
                try {
                    int commaIndex = line.indexOf(",");
                    rawId = Integer.parseInt(line.substring(0, commaIndex));
                    rawPhrase = line.substring(commaIndex + 1);
                
                }
                catch(Exception err){
                    continue;
                }
                
                if(rawPhrase.trim().equals("")){
                    continue;
                }
                
                trimmedPhrase = TextUtils.escapeSingleQuotes(rawPhrase);
                        
                // Append this set of values.
                if(languageId != 1){
                    // For example, language 2 and the line '7,Bonjour' append the row (2, 7,
                    // 'Bonjour') followed by a comma and a space, while language 1 appends (7,
                    // 'Bonjour') instead.
                    sb.append("(" + languageId + ", " + rawId + ", '" + trimmedPhrase + "'), ");
                } else {
                    sb.append("(" + rawId + ", '" + trimmedPhrase + "'), ");
                }
                
                groupSize++;
                
                // If we've hit our limit of inserts per loop, then carry out
                // the inserts and begin a fresh loop.
                if(groupSize >= insertsPerLoop){
                    sb.delete(sb.length() - 2, sb.length());
                    
                    sb.append("\n");
                    
                    String query = sb.toString();
                    
                    conn.execute(query);
                    
                    sb = new StringBuilder(queryStart);
                    
                    groupSize = 0;
                }
            }
            
            // If we might have inserts to make and our last loop wasn't long
            // enough to trigger a clean run, then do a final clean-up.
            if(sb.length() > queryStart.length()){
                sb.delete(sb.length() - 2, sb.length());

                String query = sb.toString();

                conn.execute(query);
            }
            
        } catch(Exception e){
            b.a.l.q.i(e.toString());
        }
    }
    
    public void loadPhraseMap(String filePath, int languageId){        
        if(!filePath.substring(0, 1).equals("/")){
            filePath = "/" + filePath;
        }

        try{
            // Filled across the whole file and stored only after the loop, so an exception
            // part-way through stores nothing from this call; a repeated key keeps the value from
            // the last line that has it.
            HashMap<String, Object> entryMap = new HashMap<String, Object>();

            Iterable<String> filenames = b.a.x.m.c(
                    b.a.l.y.I(
                        b.a.w.t.e0().k0(this.getClass(), filePath), "UTF-8"),
                    '\n'
            );
            
            
            for (String line: filenames) {
                if(line.trim().equals("")){
                    continue;
                }
                
                line = line.trim();
                
                if(line.substring(line.length() - 1).trim().equals("")){
                    line = line.substring(0, line.length() - 1);
                }
                        
                String rawPhrase = "";
                int rawId;
                
                try {
                    int commaIndex = line.indexOf(",");
                    rawId = Integer.parseInt(line.substring(0, commaIndex));
                    // Only the text part is passed through SettingsDatabase.escapeUnicode; the id
                    // is parsed as in the other loaders.
                    rawPhrase = SettingsDatabase.escapeUnicode(
                            line.substring(commaIndex + 1)
                    );
                
                }
                catch(Exception err){
                    continue;
                }
                
                if(rawPhrase.trim().equals("")){
                    continue;
                }
                
                // Language 1 maps phrases to IDs, the others map IDs to phrases.
                if(languageId == 1){
                    // Keys are lower-cased after escaping, so lines whose escaped phrases differ
                    // only in case share one key and the later line's id wins.
                    entryMap.put(rawPhrase.toLowerCase(), rawId);
                } else {
                    // Other languages key by the id as a string, e.g. '7', with the escaped phrase
                    // as the value.
                    entryMap.put(Integer.toString(rawId), rawPhrase);
                }
            }

            if(languageId == 1){
                PreferenceStore.putAll(entryMap);
            } else {
                SettingsStore.putAll(entryMap);
            }
            
        } catch(Exception e){
            b.a.l.q.i(e.toString());
        }
    }
}
