/*
 * Listener that captures a BoardPanelBuilder and a ColorSwatch when it is created. Each time it
 * fires, it passes both, together with the event, to the static BoardPanelBuilder.openEditor.
 */
package com.mycompany.beautifulmood;

final class BoardPanelSwatchListener
  implements b.a.w.f1.b_2
{
  private final BoardPanelBuilder owner;
  
  private final ColorSwatch swatch;
  private BoardPanelSwatchListener(BoardPanelBuilder boardPanelBuilder, ColorSwatch colorSwatch)
  {
    this.owner = boardPanelBuilder;
    this.swatch = colorSwatch;
  }
  
  public static b.a.w.f1.b_2 create(BoardPanelBuilder boardPanelBuilder,  ColorSwatch colorSwatch)
  {
    return new BoardPanelSwatchListener(boardPanelBuilder, colorSwatch);
  }
  
  @Override
  public void p(b.a.w.f1.a_2 event)
  {
    BoardPanelBuilder.openEditor(this.owner, this.swatch, event);
  }
}
