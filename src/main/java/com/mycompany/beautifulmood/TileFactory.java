/*
 * Builds tile panels from layout objects: a base layer plus one stacked layer per merged weight,
 * each given margins proportional to its weight and to the sum of earlier weights, with label
 * panels optionally layered on top. The single-value methods wrap one number in a list and
 * delegate to buildTileGrid, which merges and sorts the weights with WEIGHT_ORDER and passes each
 * item's key to its layer's style.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Collections;

public class TileFactory{
    AppController app;
	public TileFactory(AppController app){
		this.app=app;
	}
	public b.a.w.q createLabelTile (String name, int corner,int width){

		// createTile(width, corner, width) reaches createTileRow(width, corner, corner, width), so
		// width is the single weight and the padding, and corner is both row widths.
		b.a.w.q tile = createTile(width,corner,width);
		b.a.w.g0 l = app.createLabelStyled(name,ThemeStyles.blackSmall(app.fontScale));
		b.a.w.q labelHolder = new b.a.w.q(new b.a.w.i1.e_2());
		labelHolder.e6(l);
		b.a.w.q ly = new b.a.w.q(new b.a.w.i1.i());
		ly.e6(tile);
		ly.e6(labelHolder);
		return ly;
	}
    public b.a.w.q createLabelTileAt (String name, int corner,int width, int x , int y){

        // createTileRow(x, corner, width, x): x is the only weight and the padding, corner and
        // width are the two row widths.
        b.a.w.q tile = createTileRow(x, corner,width,x);
        b.a.w.n l = app.createLabelStyled(name,ThemeStyles.blackSmall(app.fontScale));
        l.K0().i0(y);
        b.a.w.q labelHolder = new b.a.w.q(b.a.w.i1.b_2.u());
        labelHolder.e6(l);

        b.a.w.q ly = new b.a.w.q(new b.a.w.i1.i());
        ly.e6(tile);
        ly.e6(labelHolder);
        return ly;
    }

	public b.a.w.q createTile(int corner, int width, int padding) {
		return createTileRow(corner, width, width,padding);
	}

	public b.a.w.q createTile(int corner, int row1Width, int row2Width, int padding) {
		return createTileRow(corner, row1Width, row2Width, padding);
	}
		
	public b.a.w.q createTileRow(int cornerPercent, int row1Width, int row2Width,int padding) {
		
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(cornerPercent);
		return buildTileGrid(list, row1Width, row2Width, padding);		
	}
	public b.a.w.q createTileList(ArrayList<Integer> weights,int corner,int padding){

		return buildTileGrid(weights, corner, corner, padding);		
	}
	public b.a.w.q buildTileGrid(ArrayList<Integer> weights,int row1Width, int row2Width, int padding){
		double percentAdded = 0.0;
		double curWeight=1.0;
		
		WeightedItemBuilder builder = new WeightedItemBuilder();
		ArrayList<WeightedItem> items = builder.mergeWeights(weights);
		Collections.sort(items,WeightedItem.WEIGHT_ORDER);
		int borderAmount=1;
		// A row width of exactly 1 drops the border to 0, so heights equal the widths; otherwise
		// each height is the width minus 2, floored at 1, e.g. width 10 gives 8.
		if(row2Width==1||row1Width==1){
			borderAmount=0;
		}
		int row2Height = row2Width-(borderAmount*2);
		if(row2Height<1){
			row2Height=1;
		}
		int row1Height = row1Width-(borderAmount*2);
		if(row1Height<1){
			row1Height=1;
		}
		
		b.a.w.n l = new b.a.w.q(new b.a.w.i1.a_2());
		l.K0().o1(row2Height, 0, row1Height, 0);
		try{
			// An empty weight list makes get(0) throw; the catch leaves the base layer without a
			// key.
			l.K0().z0(items.get(0).key);
		}catch(Exception e){
			
		}
		l.K0().F0(255);
		b.a.w.i1.i layeredLy = new b.a.w.i1.i();
		b.a.w.q c = new b.a.w.q(layeredLy);
        c.e6(l);
		// the first failing weight ends the layering
		try{
			curWeight=items.get(0).weight;
			for(int y=1; y < items.size(); y++){
				WeightedItem i = items.get(y);
				b.a.w.n add = new b.a.w.q(new b.a.w.i1.a_2());
				
				// percentAdded sums all earlier weights: with sorted weights 0.5 then 0.3 and
				// row1Height 8, the second layer gets marginRight 8*2*0.5 = 8 and marginLeft
				// 8*2*0.3 = 4.8, truncated to 4.
				percentAdded=percentAdded+curWeight;
				
				int marginRight = (int)((double)row1Height*2.0*percentAdded);
				int marginLeft = (int)((double)row1Height*2.0*i.weight);
				
				if(row2Height<0){
					row2Height=0;
				}

				if(marginLeft<0){
					marginLeft=0;
				}
				
				add.K0().o1(row2Height, row2Height, marginLeft, 0);
				add.K0().z0(i.key);
				add.K0().F0(255);
				// Each later layer gets a larger fourth constraint value, since marginRight grows
				// with every weight added.
				layeredLy.E(add, "auto auto auto "+marginRight);
				c.e6(add);
				curWeight=i.weight;
			}
		}catch(Exception e){
			
		}
    c.K0().z0(padding);
    c.K0().F0(255);

    if(borderAmount<0){
        borderAmount=0;
    }
    // Same border on all four sides: 1, or 0 when either row width was 1.
    c.K0().o1(borderAmount,borderAmount,borderAmount,borderAmount);

	
	return c;
		
	}

}
