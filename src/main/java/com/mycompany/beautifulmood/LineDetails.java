/*
 * Declares four column objects, objectID, dayNumber, x and y. It also builds a table object named
 * LineDetailsPBO from this instance and those columns, in that order. a() returns that table.
 */
package com.mycompany.beautifulmood;

public class LineDetails implements b.a.r.h
{
      public final b.a.r.b_2<LineDetails> objectIdColumn = new b.a.r.b_2("objectID");
      public final b.a.r.b_2<LineDetails> dayNumberColumn = new b.a.r.b_2("dayNumber");
      public final b.a.r.b_2<LineDetails> xColumn = new b.a.r.b_2("x");
      public final b.a.r.b_2<LineDetails> yColumn = new b.a.r.b_2("y");
      public final b.a.r.j lineDetailsTable = new b.a.r.j(this, "LineDetailsPBO", new b.a.r.b_2[]{this.objectIdColumn, this.dayNumberColumn, this.xColumn, this.yColumn});

      public LineDetails()
{
        // After the fields are set up, the constructor calls j on each column with the same name
        // it was created with.
        this.objectIdColumn.j("objectID");
        this.dayNumberColumn.j("dayNumber");
        this.xColumn.j("x");
        this.yColumn.j("y");
      }

        @Override
        public b.a.r.j a()
        {
          return this.lineDetailsTable;
        }
}
