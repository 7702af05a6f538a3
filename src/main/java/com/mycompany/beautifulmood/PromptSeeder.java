/*
 * Counts and seeds journaling prompts in the settings database by building SQL text in memory and
 * running it. insertPromptPack adds one PromptPacks row. insertPrompts adds 31 PromptsSingle rows
 * that point at a pack ID the caller supplies. The two count methods report how many packs exist
 * and how many prompts are linked to a pack. Each method creates its own SettingsDatabase, so the
 * methods share no state in this class.
 */
package com.mycompany.beautifulmood;

public class PromptSeeder {
    /**
     * Counts every PromptPacks row; the result does not depend on which pack or start date a row
     * has.
     */
    public static int countPromptPacks() {
        SettingsDatabase db = new SettingsDatabase();
        int count = db.queryInt("SELECT COUNT(*) FROM PromptPacks");
        return count;
    }

    public static int countSinglePrompts()  {
        SettingsDatabase db = new SettingsDatabase();
        // COALESCE turns a NULL PromptPacksStartedID into -1, so rows that are NULL and rows that
        // are -1 are both skipped; for example, rows with IDs 5, NULL and -1 give a count of 1.
        int count = db.queryInt("SELECT COUNT(*) FROM PromptsSingle WHERE COALESCE(PromptPacksStartedID, -1) <> -1");
        return count;
    }

    /**
     * packID is appended as a bare number into every row, so all 31 rows share the same
     * PromptPacksStartedID; nothing here checks that a pack with that ID exists.
     */
    public static void insertPrompts(int packID) {
        StringBuilder prompts = new StringBuilder();
        // All rows go into one multi-row INSERT, which a single execute call runs.
        prompts.append("INSERT INTO PromptsSingle (PromptPacksStartedID, PromptHeader, IsList, DefaultNumberOfItems, DateOrder) VALUES ");
        // Each tuple follows the column list: pack ID, header text, IsList 1,
        // DefaultNumberOfItems, then DateOrder, which runs from 1 to 31 in order. Apostrophes
        // inside a header are doubled, as SQL requires inside a single-quoted literal.
        prompts.append("(").append(packID).append(", 'Welcome to #2021nderful - It''s officially a new freaking year!! You have been strong through difficult days and you did not give up - you should be so, SO proud of that! Let us be (probably not) the first to welcome you to 2021 - a Happy NEW Year. We''ll start with an easy one. What''s one thing you want to do in this new year?', 1, 1, 1),");
        prompts.append("(").append(packID).append(", 'What are your favorites right now? Your favorite movie, book, song, band/artist, tv show, meal, outfit, meal/restaurant, activity, etc...', 1, 1, 2),");
        prompts.append("(").append(packID).append(", 'What did you learn about yourself this past year?', 1, 1, 3),");
        prompts.append("(").append(packID).append(", 'What are you feeling optimistic about in the future? And what''s something you''re nervous about?', 1, 1, 4),");
        prompts.append("(").append(packID).append(", 'In the last 24 hours, who or what has made you smile?', 1, 1, 5),");
        prompts.append("(").append(packID).append(", 'Looking back on 2020, what''s something you are proud of yourself for?', 1, 1, 6),");
        prompts.append("(").append(packID).append(", 'What''s one goal you have for this coming year and what can you do to help yourself accomplish it?', 1, 1, 7),");
        prompts.append("(").append(packID).append(", 'When do you feel your best?', 1, 1, 8),");
        prompts.append("(").append(packID).append(", 'What''s your ''I should do this'' list of projects or goals? Which one can you make time for first?', 1, 1, 9),");
        prompts.append("(").append(packID).append(", 'What activities make you feel the most alive? Are you engaging in these activities regularly? If not, why? And how can you make it happen?', 1, 1, 10),");
        prompts.append("(").append(packID).append(", 'What is your favorite memory of 2020? I know right, but we''ve all got at least one!', 1, 1, 11),");
        prompts.append("(").append(packID).append(", 'What is something that''s beyond your control? How can you accept it?', 1, 1, 12),");
        prompts.append("(").append(packID).append(", 'What does your perfect day look like? Where are you? What are you doing? Who are you with?', 1, 1, 13),");
        prompts.append("(").append(packID).append(", 'What really sucked in 2020? Let it all out knowing you''ll never have to live that year ever again.', 1, 1, 14),");
        prompts.append("(").append(packID).append(", 'What''s something that you want to learn? What''s the first step you''d need to take to start learning it?', 1, 1, 15),");
        prompts.append("(").append(packID).append(", 'What do you love the most about yourself?', 1, 1, 16),");
        prompts.append("(").append(packID).append(", 'What was something you got better at, or a new skill that you learned this past year?', 1, 1, 17),");
        // DefaultNumberOfItems is 3 here and in the rows with DateOrder 21 and 26; every other row
        // uses 1.
        prompts.append("(").append(packID).append(", 'What are you excited about in the future? Try to list at least 3 things...', 1, 3, 18),");
        prompts.append("(").append(packID).append(", 'Who is one of your favorite people? Why do you love them and what do they bring into your life?', 1, 1, 19),");
        prompts.append("(").append(packID).append(", 'Is there anybody you need to forgive - including yourself?', 1, 1, 20),");
        prompts.append("(").append(packID).append(", 'What 3 words would you use to describe the past year?', 1, 3, 21),");
        prompts.append("(").append(packID).append(", 'Life is freaking hard sometimes. What''s one thing you can do to make your life easier, or more simple?', 1, 1, 22),");
        prompts.append("(").append(packID).append(", 'What mistakes did you make in 2020 and what did you learn from them?', 1, 1, 23),");
        prompts.append("(").append(packID).append(", 'What''s one thing you can do to bring more joy into today?', 1, 1, 24),");
        prompts.append("(").append(packID).append(", 'What self-destructive or negative thoughts do you have about yourself? How can you be more kind or compassionate towards yourself going forward?', 1, 1, 25),");
        prompts.append("(").append(packID).append(", 'What happened this past year that you''re grateful for? Try to name at least 3 things...', 1, 3, 26),");
        prompts.append("(").append(packID).append(", 'What fears are holding you back? What would happen if you confronted those fears? What steps can you take to confront those fears?', 1, 1, 27),");
        prompts.append("(").append(packID).append(", 'Think about the goals you''ve set for yourself - what traits, habits, or skills do you need to develop to accomplish these goals?', 1, 1, 28),");
        prompts.append("(").append(packID).append(", 'What did you do last year to help those around you or give-back to your community?', 1, 1, 29),");
        prompts.append("(").append(packID).append(", 'What are you still holding onto? It''s time to let it go.', 1, 1, 30),");
        // The last tuple has no trailing comma, while every earlier one ends with one; a row added
        // after it needs a comma added here first.
        prompts.append("(").append(packID).append(", 'As our month of #2021nderful comes to a close, leave a note for your future self. ''Dear future me, I''d love you to know that...''', 1, 1, 31)");
        SettingsDatabase db = new SettingsDatabase();
        db.execute(prompts.toString());
    }

    /**
     * Writes one fixed PromptPacks row. This method makes no check before inserting, so whether a
     * repeat call adds a second row depends on the table's constraints.
     */
    public static void insertPromptPack() {
        StringBuilder pack = new StringBuilder();
        pack.append("INSERT INTO PromptPacks (PromptPackName, PromptPackDescription, StartDate, ");
        pack.append("UnansweredRollsToNextDate, LastUpdated, RemoteID) VALUES ");
        // The name literal is hand-written with its own quotes, and the opening quote of the
        // description is appended here and closed after the description.
        pack.append("('#2021nderful', '");
        // The description is written with plain apostrophes and run through
        // TextUtils.escapeSingleQuotes before it is placed between those quotes. Its line breaks
        // and non-breaking spaces are stored as part of the text.
        pack.append(TextUtils.escapeSingleQuotes(
                "Leave the dumpster fire called 2020 in the past and let's start 2021 off on the right foot! "
                        + "Join us for the #2021nderful journaling challenge on January 1st!\n\nEach day "
                        + "in January, you'll receive a different journaling prompt. These prompts will\u00a0be "
                        + "displayed\u00a0in the mood selection screen in your journal, just like any journaling\u00a0"
                        + "you currently do in the app! If there's a prompt you don't love, you can simply\u00a0"
                        + "skip it!\u00a0And no worries\u00a0if you miss a day or two, you can always go back to that "
                        + "date on the calendar and fill in the prompt afterwards.\n\nEveryone will receive "
                        + "the same prompts rooted in reflection, forward thinking and positivity. You'll be "
                        + "part of a community of people all over the world, learning and growing. To see what "
                        + "others are writing, or to share your thoughts, come check us out on instagram "
                        + "@dailyjournalpages."));
        pack.append("', ");
        // The values follow the column list by position: StartDate comes from
        // AppController.END_TIMESTAMP, UnansweredRollsToNextDate is 0, LastUpdated is the fixed
        // number below, and RemoteID is 1.
        pack.append(AppController.END_TIMESTAMP);
        pack.append(", ");
        pack.append("0");
        pack.append(", ");
        pack.append(1606338196);
        pack.append(", ");
        pack.append("1").append(")");

        // Runs once as a single statement; the new row's ID is not read back here, so
        // insertPrompts needs its packID from the caller.
        SettingsDatabase db = new SettingsDatabase();
        db.execute(pack.toString());
    }
}
