package com.telvato.mileagecalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test (it asserts nothing): the app's start under Robolectric, its host here. It starts the
 * launcher activity that the manifest names, follows into the screen that it opens, and prints
 * what that screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Nav nav = Nav.launch();
        System.out.println("== " + nav.top().getClass().getSimpleName() + " ==");
        System.out.print(Screen.of(nav.top()));
    }
}
