/*
 * Listener that captures a PromptList, a Callback and a component when it is created. Each time it
 * fires, it passes all three, together with the event, to PromptList.access$4200.
 */
package com.mycompany.beautifulmood;

final class PromptListItemListener
  implements b.a.w.f1.b_2
{
  private final PromptList owner;
  
  private final Callback prompt;
  
  private final b.a.w.w0 component;
  private PromptListItemListener( PromptList promptList, Callback prompt,  b.a.w.w0 component)
  {
    this.owner = promptList;
    this.prompt = prompt;
    this.component = component;
  }
  
  public static b.a.w.f1.b_2 create( PromptList promptList, Callback prompt,  b.a.w.w0 component)
  {
    return new PromptListItemListener(promptList, prompt, component);
  }
  
  @Override
  public void p(b.a.w.f1.a_2 event)
  {
    PromptList.access$4200(this.owner, this.prompt, this.component, event);
  }
}
