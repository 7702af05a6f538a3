/*
 * Holds one answer line as three fields, with no constructor logic.
 */
package com.mycompany.beautifulmood;

/**
 * One answer line given to a prompt: its label, the answer text and an optional note.
 */
public class PromptResponse {
    String label;
    String answer;
    String note;
}
