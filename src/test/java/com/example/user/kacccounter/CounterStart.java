package com.example.user.kacccounter;

import android.content.Intent;
import android.widget.TextView;

import com.example.user.kacccounter.Counter.Counter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, run by the README's start command and left out of the test run. It does Android's
 * part: one group header goes into the app's database, Counter is started with that row's id in
 * "group_id", and the labels of the opened screen are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class CounterStart {

    @Test
    public void start() {
        String groupId = Fixtures.header("2026-12-18", "Агуулах 1", "тооллого");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Counter.class).putExtra("group_id", groupId);
        Counter screen = Robolectric.buildActivity(Counter.class, intent).setup().get();
        for (int id : new int[]{R.id.date_label, R.id.loc_labael, R.id.headerName, R.id.rowCount}) {
            System.out.println(((TextView) screen.findViewById(id)).getText());
        }
    }
}
