/*
 * Attaches a LifeFragment to a real activity that implements OnFragmentInteractionListener, so the
 * home tests can drive the tab as the main screen hosts it.
 */
package com.jalnevan.laborunion.home;

import android.support.v4.app.FragmentActivity;

import com.jalnevan.laborunion.life.LifeTests;

import org.robolectric.Robolectric;

/**
 * Hosts the Life tab as the main screen does (a FragmentActivity that is an
 * OnFragmentInteractionListener).
 */
public class LifeHost extends FragmentActivity implements OnFragmentInteractionListener {

    /** Shows a new Life tab and runs its first load (500 ms after its views are built). */
    static LifeFragment open() {
        LifeHost host = Robolectric.buildActivity(LifeHost.class).setup().get();
        LifeFragment tab = new LifeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        // Runs the commit at once so the tab's views exist before the clock moves; the 600 ms idle
        // then clears the 500 ms first-load delay.
        host.getSupportFragmentManager().executePendingTransactions();
        LifeTests.idleFor(600);
        return tab;
    }
}
