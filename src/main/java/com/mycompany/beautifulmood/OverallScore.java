package com.mycompany.beautifulmood;

/**
 * tracks the power score for a single item
 */
public class OverallScore
{

    int score;
    int count; // the number of responses

    public OverallScore( double correlation, int count )
    {
        correlation = NumberUtils.roundToDecimals( correlation, 2 );

        // The correlation is scaled by 100 and cast to int, which drops any fraction toward zero.
        // A correlation of -1 gives -100.
        score = (int)(correlation * 100d);

        this.count = count;

    }

    public String describe()
    {
        return "overall:" + score + "(" + count + ")";
    }

}
