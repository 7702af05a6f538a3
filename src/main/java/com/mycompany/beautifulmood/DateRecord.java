package com.mycompany.beautifulmood;

import java.util.Date;

/**
 * allows us to record data for a date for the chart
 */
public class DateRecord
{
    int timestamp;
    int sequence;
    Date date;

    /**
     * Defaults to the current moment. timestamp comes from DateUtils.getTimestamp and sequence from
     * ColorTheme, not from arguments.
     */
    public DateRecord()
    {
        date =new Date();
        this.sequence=new ColorTheme( true ).lightGrayColor;
        timestamp = DateUtils.getTimestamp( date );
        DateUtils.getDayOfMonth( date );  // get the day of month

    }

    public DateRecord( Date d, int tot, int countOfCtegories, int seq )
    {
        this.date=d;
        this.timestamp = tot;
        this.sequence=seq;
    }
}
