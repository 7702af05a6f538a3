package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Plays a month as a rolling animation, one frame per day, each showing the moods recorded up to
 * that day.
 */
public class MonthAnimator {
    int frameDelay = 200;
    AppController host;

    public MonthAnimator(AppController host){
        this.host = host;
    }

    /**
     * Draws a frame only when the first collected habit falls on this day. An empty list also
     * skips the frame, and a skipped frame adds no delay.
     */
    private void renderFrame(ArrayList<Habit> animationHabits, ArrayList<Habit> allHabits, int day, ScreenParams reportParams, BujoMonthScreen sourceScreen, int animationIndex, b.a.w.y t){
        // This is used to make sure that each animation frame lasts the
        // appropriate number of milliseconds.

        long start = System.currentTimeMillis();

        // The list is reused for every frame and then set as reportParams.entries, so the screen
        // sees only this frame's moods.
        animationHabits.clear();

        // Generate our mood list to date
        for(Habit h: allHabits){
            if(h.position > day){
                continue;
            }

            animationHabits.add(h);
        }

        // If it's blank or the first mood is from an earlier day, don't
        // bother rendering the frame.
        try {
            if(animationHabits.get(0).position < day){
                return;
            }
        } catch(Exception ex){
            return;
        }

        reportParams.entries = animationHabits;

        b.a.w.q pnl = sourceScreen.buildScreen(reportParams, true);
        b.a.w.q interior = new b.a.w.q(new b.a.w.i1.a_2());
        host.styleBackground(interior);
        interior.g6("North", pnl);

        interior.K0().n1(0, animationIndex);

        host.navigator.showWithTitleInHost(interior, false, true, "", t);
        host.navigator.closePrevious(t);

        waitForFrame(start);

        b.a.w.i.h().I7();
    }

    /**
     * Pads each frame to frameDelay ms. Rendering in 150 ms waits 50 more, and a frame slower than
     * 200 ms still waits 50 so frames never run back to back.
     */
    private void waitForFrame(long start){
        long delayRemaining = start - System.currentTimeMillis();

        delayRemaining += this.frameDelay;

        // Never wait longer than one frame delay.
        if(delayRemaining > this.frameDelay){
            delayRemaining = this.frameDelay;
        }

        if(delayRemaining > 0){
            b.a.v.b_2.b((int) delayRemaining);
        } else {
            // just wait 50 ms.
            b.a.v.b_2.b(50);
        }
    }

    public void playCurrentMonth(){
        playMonth(host.currentDate);
    }

    public void playMonth(Date monthDate){
        playAnimation(monthDate, b.a.w.i.h(), true);
    }

    public void playAnimation(Date monthDate, b.a.w.y t, boolean verbose){
        int animationIndex = host.adjustForBar(0);

        BujoMonthScreen sourceScreen = new BujoMonthScreen(host);
        ScreenParams reportParams = sourceScreen.queryScreenParams(monthDate, -1);

        ArrayList<Habit> allHabits = reportParams.entries;
        Collections.sort(allHabits, Habit.byRank);

        int dayCount = 0;
        int currentDay = 0;

        // Counts position changes in sorted order. Because currentDay starts at 0, habits at
        // position 0 are not counted as a day.
        for(Habit h: allHabits){
            if(h.position != currentDay){
                currentDay = h.position;
                dayCount++;
            }

            // Once they've entered three different days worth of data, we know
            // we've got a decent days worth of moods to view.
            if(dayCount > 2){
                break;
            }
        }

        // With fewer than three days nothing plays. The explanation appears only when verbose is
        // set.
        if(dayCount < 3){
            if(verbose) {
                host.navigator.showMessage(host.localizeText(
                        "This button allows you to view your month's mood as an animation. However, it looks like you don't have enough days entered for it to work. Make sure you've added moods to at least 3 days and try again!"
                ));
            }
            return;
        }

        ArrayList<Habit> animationHabits = new ArrayList<Habit>();

        int daysInMonth = DateUtils.getDaysInMonthOf(monthDate);

        // First, we'll create a rolling view of what the month is like. So,
        // day 1 will just have day 1's content. Day 2 will contain day 2 and
        // day 1, etc.
        for(int i = 1; i <= daysInMonth; i++){
            renderFrame(animationHabits, allHabits, i, reportParams, sourceScreen, animationIndex, t);
        }

        host.navigator.showCurrent();
    }
}
