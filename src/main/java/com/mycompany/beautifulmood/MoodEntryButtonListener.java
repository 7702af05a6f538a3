/*
 * Listener that binds a MoodEntryScreen and a button when it is created. On every event it calls
 * showEntryTimePicker with that button and does not use the event.
 */
package com.mycompany.beautifulmood;

final class MoodEntryButtonListener
  implements b.a.w.f1.b_2
{
  private final MoodEntryScreen owner;
  
  private final b.a.w.f target;
  private MoodEntryButtonListener(MoodEntryScreen moodEntryScreen, b.a.w.f button)
  {
    this.owner = moodEntryScreen;
    this.target = button;
  }
  
  public static b.a.w.f1.b_2 create( MoodEntryScreen moodEntryScreen,  b.a.w.f button)
  {
    return new MoodEntryButtonListener(moodEntryScreen, button);
  }
  
  @Override
  public void p(b.a.w.f1.a_2 event)
  {
    this.owner.showEntryTimePicker(this.target);
  }
}
