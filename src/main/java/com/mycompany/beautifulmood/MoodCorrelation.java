package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * uses method of pearsons correlation coefficient
 */
public class MoodCorrelation
{

    /**
     * calculates the Pearsons correlation coefficient value for 2 sets of data
     */
    private static double correlation( ArrayList<Double> x, ArrayList<Double> y )
    {

        double meanX = mean( x ), stdDevX = stdDev( meanX, x );
        double meanY = mean( y ), stdDevY = stdDev( meanY, y );
        double sum = 0, corr;

        // If either set has all values equal, 0 is returned rather than dividing by zero.
        if ( stdDevX == 0 || stdDevY == 0 )
            return 0;

        for ( int i = 0; i < x.size(); i++ )
            sum += ( x.get(i) - meanX ) * ( y.get(i) - meanY );


        // Example: x = 1,2,3 and y = 2,4,6 give sum 4 and deviations 1 and 2, so 4 / 2 / 2 = 1.
        corr = ( sum / (stdDevX*stdDevY) ) / (x.size()-1);

        return corr;
    }

    /**
     * calculates the correlation value over the queried mood averages
     */
    public static OverallScore correlationFor( boolean forTag, SettingsDatabase db, int id, DateRange dr ) {


        Object [][] rows = ActivityReport.queryMoodAverages( forTag, id, dr, db );

        ArrayList<Double> x = new ArrayList();
        ArrayList<Double> y = new ArrayList();

        for ( int i=0; i < rows.length; i++ )
        {
            // An odd whole number moves up to the next even one, so 3 becomes 4. A value like 2.5
            // stays as it is.
            double d1 = Double.parseDouble( rows[i][1].toString() );
            if ( d1 % 2 == 1 )
                d1++;

            double d2 = Double.parseDouble( rows[i][0].toString() );
            d2 = d2*2;



            x.add( d1 );
            y.add( d2 );
        }



        return new OverallScore( correlation( x, y ), x.size() );
    }

    public static double mean( ArrayList<Double> x )
    {

        double sum = 0.0;

        for ( double d : x )
            sum += d;

        // An empty list gives 0.0 / 0, which is NaN.
        return sum / x.size();
    }

    public static double stdDev( double mean, ArrayList<Double> x )
    {

        double stdDev = 0.0;

        for ( double d : x )
            stdDev += ( d - mean ) * ( d - mean );

        return Math.sqrt( stdDev / ( x.size() - 1 ) );
    }

}
