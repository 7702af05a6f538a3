/*
 * Groups the answers to one prompt: JournalRepository.collect creates one per prompt and appends
 * to entries in the order the query sorted them.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * One journal prompt with the answers given to it in a report range. id is the PromptID of a
 * tracked prompt, or -1 for a one-off prompt, which is known only by its header.
 */
public class JournalPrompt {
    int id;
    String prompt;
    ArrayList<JournalEntry> entries = new ArrayList<>();

    public JournalPrompt(int id, String prompt) {
        this.id = id;
        this.prompt = prompt;
    }
}
