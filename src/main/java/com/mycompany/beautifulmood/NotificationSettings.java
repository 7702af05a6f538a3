/*
 * Declares four named fields and groups them, in the order notificationTimeGMT, deviceID, userID,
 * timeOffGMT, into one b.a.r.j labelled "DeviceIDAndTime" together with this object, which a()
 * returns.
 */
package com.mycompany.beautifulmood;

public class NotificationSettings implements b.a.r.h {
    public final b.a.r.b_2<NotificationSettings> notificationTimeGMT = new b.a.r.b_2<NotificationSettings>("notificationTimeGMT");
    public final b.a.r.f<String, NotificationSettings> deviceID = new b.a.r.f<String, NotificationSettings>("deviceID");
    public final b.a.r.b_2<NotificationSettings> userID = new b.a.r.b_2<NotificationSettings>("userID");
    public final b.a.r.b_2<NotificationSettings> timeOffGMT = new b.a.r.b_2<NotificationSettings>("timeOffGMT");

    public final b.a.r.j deviceIdAndTime = new b.a.r.j(this, "DeviceIDAndTime", notificationTimeGMT, deviceID, userID, timeOffGMT);

    public NotificationSettings(){
        // Each field is passed its own name again through j, matching the name given to its
        // constructor.
        this.notificationTimeGMT.j("notificationTimeGMT");
        this.deviceID.j("deviceID");
        this.userID.j("userID");
        this.timeOffGMT.j("timeOffGMT");
    }

    @Override
    public b.a.r.j a(){
        return deviceIdAndTime;
    }
}
